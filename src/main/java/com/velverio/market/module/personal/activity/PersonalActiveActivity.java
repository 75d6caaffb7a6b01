/*
 * Shows the user's activity list as a pull-to-refresh list, paged five items at a time, with one
 * shared empty/failure view. onCreate wires the views in a fixed order, shows any cached list
 * first through fillAcache, then requests page 1 through getData. The network callbacks and the
 * cache loader do not update the adapter themselves. They replace or extend beans and post message
 * 0 (loaded) or 1 (failed) to mHandler, which pushes beans into the adapter, ends the refresh and
 * hides the spinner. pageNow and pageATotal are shared between the last-item listener and the
 * callbacks so paging stops at the last page.
 */
package com.velverio.market.module.personal.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.ActiveInfo;
import com.evdevan.comm.service.account.RequestActive;
import com.evdevan.comm.service.account.ResponseActive;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.adapter.ActiveAdapter;
import com.pulltorefresh.library.PullToRefreshBase;
import com.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

/** 活动列表  */
public class PersonalActiveActivity extends BasePersonalActivity implements View.OnClickListener {
	ImageButton mIbBack;

    private LinearLayout ll_content;//整体布局
    private RelativeLayout rl_title_bar;
    private TextView mTvStatusBar;

	
	private PullToRefreshSwipeListView mCvPTR;
	private SwipeMenuListView mPTRListView;

	/**
	 * The list shown by the adapter. getData and fillAcache may swap in a new list object, so it
	 * only reaches the adapter through mAdapter.update in mHandler.
	 */
	private ArrayList<ActiveInfo> beans;

	private View mFooterLayout;//上拉加载更多 布局
	
	/**
	 * The 1-based page last requested. Pull-to-refresh resets it to 1 and the last-item listener
	 * advances it.
	 */
	private int pageNow =1;//默认显示第几页
	/**
	 * Set from the server's count on each successful reply. Until the first reply it stays 1,
	 * equal to pageNow, so reaching the end does not page.
	 */
	private int pageATotal=1;//总页数
	
	private LayoutInflater inflater;
	private View blankView;
	
	private ActiveAdapter mAdapter;//活动列表适配器
	private ImageView loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.personal_activity_active);
		 
		// The order matters: initBase creates beans before initPullRefresh hands it to the
		// adapter, initBlankView builds blankView before initPullRefresh attaches it, and setViews
		// finds the views before the skin and listeners use them.
		initBase();
		initBlankView();//初始化无数据或者错误的提示
		setViews();
		changeViewSkin();
		setListeners();
		initPullRefresh();
		
		((AnimationDrawable) loading.getDrawable()).start();
		
		// 取缓存
		fillAcache();
		
		//激活活动情况
		getData(true,pageNow);
		
	}

    private void changeViewSkin() {
        ChangeSkinUtils skinUtils = ChangeSkinUtils.getInstance(context);
        skinUtils.changeTitleBar(mTvStatusBar,rl_title_bar,mIbBack);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(ll_content, BaseConfig.IS_NIGHT_SKIN);
    }
	//初始化
	private void initBase(){
		 
		beans = new ArrayList<ActiveInfo>();
		  
		mFooterLayout = View.inflate(context, R.layout.pull_to_load_footer, null);
		mFooterLayout.setVisibility(View.GONE);
		
		 
	}
	private ImageView blankImage,failImage;
	private TextView TvMessage;
	//初始化无数据、请求失败的页面
	private void initBlankView()
	{
		
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		blankView = inflater.inflate(R.layout.base_request_blank_layout,
				null);
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
		failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
		TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
	}

	private void setViews(){

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar the placeholder view is sized to the status-bar height;
        // otherwise it is hidden.
        if (mTranslucent) mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        else mTvStatusBar.setVisibility(View.GONE);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mCvPTR =  (PullToRefreshSwipeListView) findViewById(R.id.rtfl_lv);
        mPTRListView =  mCvPTR.getRefreshableView();
        loading = (ImageView) findViewById(R.id.iv_loading);
    }

	private void setListeners()
	{
		mIbBack.setOnClickListener(this);
	}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;

            default:
                break;
        }
    }

	//初始化 上拉刷新 控件
	private void initPullRefresh(){
		
		mAdapter =  new ActiveAdapter(PersonalActiveActivity.this, beans);
		mPTRListView.setAdapter(mAdapter);
		((ViewGroup) mCvPTR.getParent()).addView(blankView);
		mPTRListView.setEmptyView(blankView);
		mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// A pull restarts from page 1 with clear=true, so the reply replaces the list
				// instead of appending to it.
				pageNow = 1;
				getData(true,pageNow);
			}
		});
		
		mCvPTR.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			 
			@Override
			public void onLastItemVisible() {
				if(pageNow>=pageATotal)//最后一页了，不再请求数据
				{
					// Posting message 0 still ends the refresh state and hides the spinner, even
					// though no request is made.
					mHandler.sendEmptyMessage(0);
					JToast.toast(PersonalActiveActivity.this,context.getResources().getString(R.string.no_more_activity));
					return ;
				}
				
				// The page is advanced before the request; the failure callback steps it back for
				// these appending requests.
				pageNow++;
				getData(false,pageNow);
				
			}
		});
	}
	
	/**
	 * 获取激活活动数据
	 * @param clear
	 * @param page
	 */
	private void getData(final boolean clear,int page)
	{
		RequestActive rBase = putSession(new RequestActive());
		// Five items per page. The same 5 is used below to derive pageATotal, so both must change
		// together.
		rBase.page =page+"";
		rBase.num ="5";//pageSize
		rBase.type="all";
		
	      super.mPersonalLogic.queryActivePost(rBase, new SuccessCallBack(){
	            @Override
	            public void success(Response response)
	            {
	                // A reply arriving after the activity is destroyed is dropped so it touches no
	                // views.
	                if (isDestroyed()) return;

	                ResponseActive responseActive = (ResponseActive) response;

	
	                //判断总页数
					int countpage = responseActive.count/5;
					// Rounds count up to whole pages: count 12 gives 12/5=2 with remainder 2, so 3
					// pages; count 10 gives exactly 2; count 0 gives 0.
					pageATotal = responseActive.count%5==0?responseActive.count/5:(countpage+1);
					
					if(clear)
		            {
		            	// A first-page reply replaces the list object, and later pages append to
		            	// this same object.
		            	beans = responseActive.actives;
		            	if(beans.size()>0)
		            	{
		            		//获取mLastTime
		            		ActiveInfo temp = beans.get(0);
		            		// Only a non-empty first page records the first item's m_cd time as
		            		// hot_activity_lasttime and its m_pt under the user's uid followed by
		            		// active_title.
		            		long templast = JDate.dateTimeToMillis(temp.m_cd);
		            		
		            		JYB_User.getInstance(context).setLong("hot_activity_lasttime", templast);//第一个活动的时间
		            		
		            		
		            		
		            		JPreferences.getInstance(PersonalActiveActivity.this).setString(JYB_User.getInstance(PersonalActiveActivity.this).getString("uid", "")+"active_title", temp.m_pt);
		            	}
		            }else{
		            	beans.addAll(responseActive.actives);
		            }
					
					// Every successful reply caches the whole accumulated list under
					// beanActiveArrayList, which fillAcache reads back on the next launch or
					// failure.
					ACache.get(PersonalActiveActivity.this).put("beanActiveArrayList", beans, 30000000);	
					
					mPTRListView.setEmptyView(blankView);	
		            
		            mHandler.sendEmptyMessage(0);
	            }
	        } ,new FailedCallBack(){
	            @Override
	            public void failed(Response response)
	            {
	            	// Undoes the increment made by the last-item listener so the same page is
	            	// requested again next time.
	            	if(!clear) pageNow--;
	            	// The failure path only reloads the cache while the page is resumed; the refresh always ends.
	            	if(isPageResumed())
	            	{
		            	// fillAcache may post message 0 ahead of the message 1 below. Messages run
		            	// in order, so the failure text is what remains over an empty list.
		            	fillAcache();
		            	
		            	mPTRListView.setEmptyView(blankView);
		            	
		            	mHandler.sendEmptyMessage(1);	
		                handleInValidSessionError(response.m_result);
	            	}
	            	else
	            	{
	            		mHandler.sendEmptyMessage(1);
	            	}

	            }
	        });
	}
	 //填入acache缓存中存的活动数据
	private void fillAcache()
	{
           // The cached object is cast back to a list of ActiveInfo. When no entry exists nothing
           // is posted, and the spinner keeps running until the network reply.
           Object obj = ACache.get(this).getAsObject("beanActiveArrayList");  
           if(obj!=null)
           {
           	beans = (ArrayList<ActiveInfo>) obj;
               mHandler.sendEmptyMessage(0);
           }
		 
		 
	}
	


    private Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 0:
                	// Message 0 sets the empty view to the no-activity message; it only appears
                	// when beans is empty.
                	blankImage.setImageDrawable(getResources().getDrawable(R.drawable.base_new_request_fail));
                	blankImage.setVisibility(View.VISIBLE);
                	failImage.setVisibility(View.GONE);
                	TvMessage.setVisibility(View.VISIBLE);
                	TvMessage.setText(context.getResources().getString(R.string.no_activity_be_hope));
                	
                	
            		mAdapter.update(beans);
            		 
            		mCvPTR.onRefreshComplete();
            		
            		hideLoad();
                    break;
                case 1:
                	// Message 1 follows the same steps as 0, but the empty view shows the failure
                	// image and the network-error text.
                	blankImage.setVisibility(View.GONE);
                	failImage.setVisibility(View.VISIBLE);
                	TvMessage.setVisibility(View.VISIBLE);
                	TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
					mAdapter.update(beans);
	        		
					mCvPTR.onRefreshComplete();
					
					hideLoad();
                    break;
                default:
                    break;
            }
        };
    };
	
    //隐藏loading图标
    private void hideLoad()
    {
    	((AnimationDrawable) loading.getDrawable()).stop();
		loading.setVisibility(View.INVISIBLE);
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	// Stopping the spinner here covers leaving the page before any reply has arrived.
    	hideLoad();
	}
}

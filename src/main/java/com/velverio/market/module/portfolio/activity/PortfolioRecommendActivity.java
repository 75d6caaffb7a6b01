/*
 * Shows at most five "recommend" subjects in a pull-to-refresh list. Each onResume sends a
 * session-tagged request through StockSelectionLogic. The callbacks store the result in beans and
 * post a code to mHandler. The handler then sets the texts and images in the blank view, pushes
 * beans into the adapter, ends any refresh and stops the loading animation. Pulling to refresh
 * sends a new request only while the list is empty. onStop stops the animation and calls
 * SubjectsListTaskClear.
 */
package com.velverio.market.module.portfolio.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.RequestSubjectsList;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.portfolio.adapter.MyStockRecommendAdapter;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class PortfolioRecommendActivity extends MarketBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**更换皮肤相关*/
	private RelativeLayout rl_title_bar;
	private TextView mTvStatusBar;
	private ImageButton mIbBack;
	
	private ListView mListViewMyStock;
	private PullToRefreshListView mPTRListView;
	private MyStockRecommendAdapter mAdapterZXTJ;
	
	/**
	 * May be replaced by the response's own Vector, so the adapter sees the new data only through
	 * update in mHandler.
	 */
	private Vector<SubjectInList> beans;
	
	private LayoutInflater inflater;
	private ImageView blankImage;
	private ImageView failImage;
	private View blankView;
	private TextView TvMessage; 
	
	private ImageView loading;
	
	/**
	 * Created on the main thread, so messages run there and may touch views. Code 0 means the
	 * request succeeded and code 1 means it failed. Code 3 means a refresh was skipped and, unlike
	 * the others, does not update the adapter. The images and text set here belong to blankView,
	 * the list's empty view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 自选推荐界面
				blankImage.setVisibility(View.VISIBLE);
				failImage.setVisibility(View.GONE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(context.getResources().getString(R.string.mu_qing_meiyou_renhe_tuijian));
				mAdapterZXTJ.update(beans);
				mPTRListView.onRefreshComplete();
				hideLoad();
				break;
			case 1:
				blankImage.setVisibility(View.GONE);
				failImage.setVisibility(View.VISIBLE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
				mAdapterZXTJ.update(beans);
				mPTRListView.onRefreshComplete();
				hideLoad();
				break;
			case 3:
				blankImage.setVisibility(View.GONE);
				failImage.setVisibility(View.VISIBLE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
				mPTRListView.onRefreshComplete();
				hideLoad();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * initBlankView must run before init, because the list registers blankView as its empty view.
	 * initBase must also come first, because the adapter is built from beans. The views must be
	 * found before the skin is applied or listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portfolio_activity_recommend);
		initBlankView();
		initBase();
		setViews();
		changeViewSkin();
		setListeners();
		init();
	}

	
	private void changeViewSkin(){
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
	}
	
	private void initBlankView(){
		inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		blankView=inflater.inflate(R.layout.base_request_blank_layout, null);
		blankImage=(ImageView)blankView.findViewById(R.id.iv_blank);
		failImage=(ImageView)blankView.findViewById(R.id.iv_fail);
		TvMessage=(TextView)blankView.findViewById(R.id.tv_content);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化变量
	 */
	private void initBase() {
		beans = new Vector<SubjectInList>();
	}
	
	/**
	 * 获取或加载各个控件
	 */
	private void setViews() {
		rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		}else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mPTRListView = (PullToRefreshListView) findViewById(R.id.rtfl_lv);
		
		loading = (ImageView) findViewById(R.id.iv_loading);
	}
	
	/**
	 * 给几个控件加上侦听
	 */
	private void setListeners(){
		mIbBack.setOnClickListener(this);
	}

	private void init(){
		initPullDownToRefreshView();
		// The iv_loading drawable must be an AnimationDrawable, or this cast fails. The animation
		// runs until hideLoad.
		AnimationDrawable animationDrawable = (AnimationDrawable)loading.getDrawable();
		animationDrawable.start();
	}
  
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ib_back){
			// The analytics event is recorded only when isTradeBook is true, tagging the click as
			// "back" with value 0.
			if(MarketApplication.isTradeBook()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("clickWhich", "back");
				MobclickAgent.onEventValue(this, "clickOwnChooseAdd",
						map, 0);
			}

			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}		
	}

	
	/**
	 * Runs on first start and on every return to the screen, so the list is re-queried each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//初始化推荐数据
		RequestRecommend();

	}
  
	/** 初始化推荐列表控件 */
	private void initPullDownToRefreshView() {	
			// 初始化自选推荐界面
			mAdapterZXTJ = new MyStockRecommendAdapter(PortfolioRecommendActivity.this,beans);

			View headView = View.inflate(PortfolioRecommendActivity.this, R.layout.portfolio_recommend_headview, null);

			mListViewMyStock = mPTRListView.getRefreshableView();
			mListViewMyStock.setFooterDividersEnabled(false);
			mListViewMyStock.setHeaderDividersEnabled(false);
			mListViewMyStock.addHeaderView(headView);
			
			mPTRListView.setAdapter(mAdapterZXTJ);
			mPTRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

				@Override
				public void onRefresh(PullToRefreshBase refreshView) {
					// With data already shown, a pull does not reload. It only ends the refresh
					// through code 3, which also sets the failure image and network-error text.
					if (beans.size()>0) {
						mHandler.sendEmptyMessage(3);
					}else {
						//初始化推荐数据
						RequestRecommend();
					}
				}
			});
			mPTRListView.setOnItemClickListener(this);
			mPTRListView.setEmptyView(blankView);
	}
	
	/**
	 * 获得自选推荐数据
	 */
	private void RequestRecommend(){
		RequestSubjectsList requestSubjectsList=new RequestSubjectsList();
		// putSession returns the request it fills, so the result is reassigned.
		requestSubjectsList = AccountUtils.putSession(context,requestSubjectsList);
		requestSubjectsList.m_type="recommend";
		StockSelectionLogic.getInstance(this).querySubjectsList(
				requestSubjectsList, new ReqCallBack<ResponseSubjectsList>() {

					@Override
					public void success(ResponseSubjectsList response) {
						// Keeps only the first five. For example, 8 subjects leave indices 0 to 4
						// in beans. With five or fewer, beans becomes the response's list itself.
						if (response.m_subjects.size()>5) {
							//只取前5组数据
							beans.clear();
							for (int i = 0; i < 5; i++) {
								beans.add(response.m_subjects.get(i));
							}
						}else {
							beans=response.m_subjects;
						}					
						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void fail(Response response) {
						// The server's message is shown and beans keeps its earlier contents,
						// which code 1 passes back to the adapter.
						JToast.toast(PortfolioRecommendActivity.this, response.m_msg);
						mHandler.sendEmptyMessage(1);
					}
				});
	}
	
	private void hideLoad(){
		AnimationDrawable animationDrawable = (AnimationDrawable)loading.getDrawable();
		animationDrawable.stop();
		// INVISIBLE hides the spinner but keeps its space in the layout.
		loading.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stops the animation, then calls SubjectsListTaskClear on the shared StockSelectionLogic.
		hideLoad();
		StockSelectionLogic.getInstance(this).SubjectsListTaskClear();
	}

}

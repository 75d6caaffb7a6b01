/*
 * Shows two pull-to-refresh lists of brokerages for opening an account, one for market type "A"
 * and one for "E", in a ViewPager with a two-tab header and a sliding indicator. On creation it
 * first fills the lists from ACache if cached copies exist, then requests both lists through
 * mPersonalLogic. Every result, cached or fetched, reaches the UI as a message to mHandler: 0 and
 * 1 for loaded A and E data, 2 and 3 for failure. The lists live in mPersonalLogic.Abeans and
 * HKbeans, which the adapters, the cache loader and the handler all share. The size of the A list
 * decides whether its page and the tab header are shown, so each A result rebuilds the pager
 * adapter.
 */
package com.velverio.market.module.personal.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdevan.comm.adapter.ViewPagerAdapter;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestOpenAccountBrokeragesList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.adapter.OpenAccountAdapter;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Registers this screen under an ARouter path so other modules can open it by path.
 */
@Route(path = "/market/openAccount")
public class OpenAccountActivity extends BasePersonalActivity implements View.OnClickListener{

	public static final String TAG = "OpenAccountActivity";
	/**
	 * Number of A-market entries from the last handled message 0. When it is zero, the A page is
	 * left out of the pager and the tab header rl_t is hidden.
	 */
	private int mAStockNum = 0;
	private ViewPager vp;
	private RelativeLayout rl_t;
	private RelativeLayout rl_title_bar;
	/**
	 * Empty views for the A list (blankView) and the E list (blankView2). Each has a blank image,
	 * a failure image and a message, all hidden until a result picks one.
	 */
	private View blankView;
	private View blankView2;
	private ImageView blankImage;
	private ImageView failImage;
	private TextView TvMessage;  
	
	private ImageView blankImage2;
	private ImageView failImage2;
	private TextView TvMessage2;  
	
	
	private LayoutInflater inflater;

	private OpenAccountAdapter mAdapterMGG;
	private OpenAccountAdapter mAdapterHS;
    private PullToRefreshListView mPullToRefreshListViewMGG;
    private PullToRefreshListView mPullToRefreshListViewHS;
	private TextView mTvHs;
	private TextView mTvMGG;
	private ImageButton mIbBack;
	private LayoutInflater mLayoutInflater;
	private ArrayList<View> mViewPageMainViews;
	private ViewPagerAdapter mViewPagerAdpter;
	private TextView mTvStatusBar;
	private TabIndicator mTabIndicator;
	/**
	 * The order matters. initBlankView must run before initList, which attaches the blank views as
	 * empty views, and it also finds rl_title_bar. changeViewSkin needs rl_title_bar and the views
	 * found in setViews. init runs last because it needs mLayoutInflater and the blank views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_openaccount);
		initBlankView();
		initBase();
		setViews();
		changeViewSkin();
		setListeners();
		init();
	}

	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,rl_title_bar,mIbBack);
	}
	
	private void initBlankView() {
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
		failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
		TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
		blankView2 = inflater.inflate(R.layout.base_request_blank_layout, null);
		blankImage2 = (ImageView) blankView2.findViewById(R.id.iv_blank);
		failImage2 = (ImageView) blankView2.findViewById(R.id.iv_fail);
		TvMessage2 = (TextView) blankView2.findViewById(R.id.tv_content);
		blankImage2.setVisibility(View.GONE);
		failImage2.setVisibility(View.GONE);
		TvMessage2.setVisibility(View.GONE);
	}

	private void initBase() {
		mLayoutInflater = LayoutInflater.from(this);
	}

	private void setViews() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// When the window is translucent, the placeholder takes the status bar's height so the
		// title bar sits below it; otherwise it takes no space.
		if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
        	mTvStatusBar.setVisibility(View.GONE);
        }
		mIbBack = (ImageButton)findViewById(R.id.ib_back);
		vp = (ViewPager) findViewById(R.id.vp_openacount);
		mTvHs = (TextView) findViewById(R.id.tv_hs);
		mTvMGG = (TextView) findViewById(R.id.tv_mgg);
		rl_t = (RelativeLayout) findViewById(R.id.rl_t);
	}

	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mTvHs.setOnClickListener(this);
		mTvMGG.setOnClickListener(this);
	}

	private void init() {
		initList();
		// A failing cache read is swallowed so the two network requests below still go out. Cached
		// data, if any, is shown first through messages 0 and 1.
		try {
			fillAcache();
		} catch (Exception e) {
		}
		getOpenAccountList("A");
		getOpenAccountList("E");
	}

	/**
	 * Moves the tab indicator sideways as the pager scrolls. tabInterval is the distance it
	 * travels between the tabs: screen width minus a dimension resource and the indicator's own
	 * width, e.g. 1080 - 200 - 100 = 780 px.
	 */
	public class TabIndicator{
		public static final int TAB_NUM = 2;
		public int screenWidth;
		public float tabInterval;
		public float initOffset;
		public View indicator;
		public float indicatorWidth;
		public float mOffset;
		public TabIndicator(View view)
		{
			indicator = view;
			indicator.measure(0, 0);
			indicatorWidth = getResources().getDimension(R.dimen.personal_openaccount_animation_width);
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			tabInterval = (screenWidth - getResources().getDimension(R.dimen.personal_openaccount_animation_1) - indicatorWidth);
			initOffset = getResources().getDimension(R.dimen.personal_openaccount_animation_2);
			mOffset = getResources().getDimension(R.dimen.personal_openaccount_animation_2);
			indicator.setTranslationX(mOffset);
		}
		
		public void offSet(int i ,float positionOffset)
		{
			// The pager reports offset 0 when it is at rest, and returning here keeps the
			// indicator at its last position. With at most two pages, nonzero offsets only arrive
			// while position is 0, so the offset alone places the indicator.
			if(positionOffset==0.0f)
				return;
			System.out.println(positionOffset);
			// Example: initOffset 40 and tabInterval 780 at halfway (0.5) give 40 + 390 = 430 px.
			mOffset = initOffset+ positionOffset * tabInterval;
			indicator.setTranslationX(mOffset);
		}
	}
	
	/**
	 * Page 1 is the A list and page 0 the E list, matching the order in which setViewPagerAdapter
	 * adds them. The chosen tab turns blue and the other grey.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (id == R.id.tv_hs) {//沪深
			mTvHs.setTextColor(Color.parseColor("#308fff"));
			mTvMGG.setTextColor(Color.parseColor("#666666"));
			vp.setCurrentItem(1);
		} else if (id == R.id.tv_mgg) {//美港股
			mTvHs.setTextColor(Color.parseColor("#666666"));
			mTvMGG.setTextColor(Color.parseColor("#308fff"));
			vp.setCurrentItem(0);
		}
	}
	

	/**
	 * Rebuilds the pages from scratch each time it is called. The E list is always page 0, and the
	 * A list is added as page 1 only when mAStockNum > 0, with the tab header shown to match. A
	 * new TabIndicator is created, which puts the indicator back at its initial offset.
	 */
	private void setViewPagerAdapter() 
	{
		mViewPageMainViews = new ArrayList<View>();
		ImageView imgdTabIndicator = (ImageView) getWindow().getDecorView().findViewById(R.id.iv_tab_indicator);
		mTabIndicator = new TabIndicator(imgdTabIndicator);
		mViewPageMainViews.add(mPullToRefreshListViewMGG);
		if (mAStockNum > 0) {
			mViewPageMainViews.add(mPullToRefreshListViewHS);
			rl_t.setVisibility(View.VISIBLE);
		}else{
			rl_t.setVisibility(View.GONE);
		}
		mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
		vp.setAdapter(mViewPagerAdpter);
		// Removes the listener from an earlier rebuild so only one listener handles each scroll
		// and selection.
		vp.clearOnPageChangeListeners();
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
			{
				mTabIndicator.offSet(position, positionOffset);
			}
			
			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
					case 0:
						mTvHs.setTextColor(Color.parseColor("#666666"));
						mTvMGG.setTextColor(Color.parseColor("#308fff"));
						break;
					case 1:
						mTvHs.setTextColor(Color.parseColor("#308fff"));
						mTvMGG.setTextColor(Color.parseColor("#666666"));
						break;
				}
			}
		});
	}
	
	/**
	 * Both adapters start with the current mPersonalLogic lists. Later results pass the list to
	 * update because fillAcache may replace the list objects. Pull-to-refresh on either list
	 * re-requests only its own market type.
	 */
	private void initList() {
		//-沪深
		mPullToRefreshListViewHS = (PullToRefreshListView) 
				mLayoutInflater.inflate(R.layout.personal_openaccount_hs, null);
		mAdapterHS = new OpenAccountAdapter(this, mPersonalLogic.Abeans);
		mPullToRefreshListViewHS.setAdapter(mAdapterHS);
		mPullToRefreshListViewHS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				getOpenAccountList("A");
			}
		});
		mPullToRefreshListViewHS.setEmptyView(blankView);    
		//-美港股
		mPullToRefreshListViewMGG = (PullToRefreshListView) 
				mLayoutInflater.inflate(R.layout.personal_openaccount_mgg, null);
		mAdapterMGG = new OpenAccountAdapter(this, mPersonalLogic.HKbeans);
		mPullToRefreshListViewMGG.setAdapter(mAdapterMGG);
		mPullToRefreshListViewMGG.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				getOpenAccountList("E");
			}
		});
		mPullToRefreshListViewMGG.setEmptyView(blankView2);   
	}
	
	/**
	 * Applies all list and empty-view updates from the callbacks and the cache loader in the order
	 * they were posted. It runs on the thread the handler was created on, the activity's UI
	 * thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A data arrived. An empty list shows the no-data view and sets mAStockNum to 0;
			// otherwise the adapter is refreshed. The pager is then rebuilt so the A page appears
			// or disappears.
			case 0:
				mPullToRefreshListViewHS.onRefreshComplete();
				if (!mPersonalLogic.Abeans.isEmpty()) {
					mAdapterHS.update(mPersonalLogic.Abeans);
					hideEmptyView();
					mAStockNum = mPersonalLogic.Abeans.size();
				}
				else
				{
					mAStockNum = 0;
					showEmptyView(NODATA, LanguageTransferUtils.getInstance().NODATA);
				}
				setViewPagerAdapter();
				break;
			case 1:
				mAdapterMGG.update(mPersonalLogic.HKbeans);
				mPullToRefreshListViewMGG.onRefreshComplete();
				break;
				
			// Failure for the A list: the pager is rebuilt with the current mAStockNum, and the A
			// empty view switches to the failure image and network error text, which show while
			// the list is empty.
			case 2:
				setViewPagerAdapter();
				blankImage.setVisibility(View.GONE);
				failImage.setVisibility(View.VISIBLE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
				mAdapterHS.update(mPersonalLogic.Abeans);
				mPullToRefreshListViewHS.onRefreshComplete();
				break;
			// Same failure handling for the E list's empty view, without touching the pager.
			case 3:
				blankImage2.setVisibility(View.GONE);
				failImage2.setVisibility(View.VISIBLE);
				TvMessage2.setVisibility(View.VISIBLE);
				TvMessage2.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
				mAdapterMGG.update(mPersonalLogic.HKbeans);
				mPullToRefreshListViewMGG.onRefreshComplete();
				break;
			default:
				break;
			}

		};
	};
	
	/**
	 * 获取开户列表
	 */
	public void getOpenAccountList(final String type) 
	{
		RequestOpenAccountBrokeragesList request = new RequestOpenAccountBrokeragesList();
		
		//发送参数
		AccountUtils.putSession(context, request);
		// Type "A" feeds the A list and any other value feeds the E list. Only the first page of
		// up to 50 entries is requested.
		request.m_martket = type;//-类型A,E
		request.m_mode = "android";
		request.m_page = 1;
		request.m_pageNumber = 50;
		
		ArrayList<String> cmdList = new ArrayList<String>();
		mPersonalLogic.queryOpenAccountBrokeragesList(request, new SuccessCallBack() {
			@Override
			public void success(Response resp) {
				// Success only signals which list changed; the handler reads the data from
				// mPersonalLogic.
				if(type.equals("A"))//-A股
				{
					mHandler.sendEmptyMessage(0);
				}
				else
				{
					mHandler.sendEmptyMessage(1);
				}
			}
		}, new FailedCallBack() {
			@Override
			public void failed(Response resp) {
				// Either request failing falls back to the cache and then sends both failure
				// messages, so both lists show the failure state whenever they are empty. Any
				// cached messages 0 and 1 are queued before 2 and 3 and are handled first.
				JToast.toast(OpenAccountActivity.this, resp.m_msg);
				try {
					fillAcache();
				} catch (Exception e) {
				}
				mHandler.sendEmptyMessage(2);
				mHandler.sendEmptyMessage(3);
			}
			
		});
	}
	
	/**
	 * 填充缓存数据
	 */
	private void fillAcache() {
		Object aObject =ACache.get(this).getAsObject("beanOpenAccountAArrayList");
		if (aObject != null) {
			mPersonalLogic.Abeans = (ArrayList) aObject;
			mHandler.sendEmptyMessage(0);
		}
		
	   aObject =ACache.get(this).getAsObject("beanOpenAccountHKArrayList");
		if (aObject != null) {
			mPersonalLogic.HKbeans = (ArrayList) aObject;
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mPersonalLogic.queryOpenAccountBrokeragesListClear();
	}
	
	/**
	 * Page start and end are reported under the same condition and page name, so each visit is
	 * bracketed by onResume and onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		if (MarketApplication.isTradeBook()) {
			MobclickAgent.onPageStart("clickOpenAccount"); // 统计页面
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (MarketApplication.isTradeBook()) {
			MobclickAgent.onPageEnd("clickOpenAccount");
		}
	}
	
	/**
	 * Sets only the A list's empty view. NODATA shows the blank image with the given text; FAILURE
	 * shows the failure image with the network error text and ignores text. Any other type changes
	 * no visibility. In every case the message color is reapplied for the current day or night
	 * skin.
	 */
	public void showEmptyView(int type, String text) {
		if (type == NODATA) {
			blankImage.setVisibility(View.VISIBLE);
			failImage.setVisibility(View.GONE);
			TvMessage.setVisibility(View.VISIBLE);
			TvMessage.setText(text);
			blankImage.setVisibility(View.VISIBLE);
		} else if (type == FAILURE) {
			blankImage.setVisibility(View.GONE);
			failImage.setVisibility(View.VISIBLE);
			TvMessage.setVisibility(View.VISIBLE);
			TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
		}
		ChangeSkinUtils.getInstance().setBase666Color(TvMessage, MarketConfig.IS_NIGHT_SKIN);
	}
	/**
	 * Hides every part of the A empty view; used once the A list has entries.
	 */
	public void hideEmptyView() {
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
		blankImage.setVisibility(View.GONE);
	}
	/**
	 * Same states as showEmptyView, applied to the E list's empty view.
	 */
	public void showEmptyView2(int type, String text) {
		if (type == NODATA) {
			blankImage2.setVisibility(View.VISIBLE);
			failImage2.setVisibility(View.GONE);
			TvMessage2.setVisibility(View.VISIBLE);
			TvMessage2.setText(text);
			blankImage2.setVisibility(View.VISIBLE);
		} else if (type == FAILURE) {
			blankImage2.setVisibility(View.GONE);
			failImage2.setVisibility(View.VISIBLE);
			TvMessage2.setVisibility(View.VISIBLE);
			TvMessage2.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
		}
		ChangeSkinUtils.getInstance().setBase666Color(TvMessage2, MarketConfig.IS_NIGHT_SKIN);
	}
}

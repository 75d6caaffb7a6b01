/*
 * Shows a two-page screen of new share issues: one pull-to-refresh list of issues open for
 * subscription and one of the user's own subscriptions, with tab labels and a sliding indicator
 * kept in step with the ViewPager. Each list is loaded by an AsyncTask that fetches it from
 * AYERS_EipoDataService and, when the cache says so, queries display names for its stock codes. On
 * the main thread it then fills names and prices from the new-stock info map in AYERS_DataGlobal,
 * or first requests that map through a JybNewStockInterface listener when it is empty. initView
 * must run before initData, because the tasks use the list views, adapters and listener fields it
 * creates.
 */
package com.ixnelia.eipo.versionB.lff.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter.UpdateListener;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService.JybNewStockInterface;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 	新股列表主页
 */
public class LFF_EipoMainActivity extends AYERS_EipoBaseActivity implements OnClickListener {

	public static final String TAG = "AYERS_EipoMainActivity";

	private PullToRefreshListView mPullToRefreshListViewOS;
	
	private PullToRefreshListView mPullToRefreshListViewMS;

	private LayoutInflater mLayoutInflater;

	/**
	 * Last open-subscription result with a non-null result code, set in onPostExecute; the fill
	 * methods and both listeners read this field rather than a task result.
	 */
	private AYERS_NewStockMain newStockMain;
	private AYERS_OpenSubscribeViewAdapter mAdapterOS;

	private AYERS_MySubscribeViewAdapter mAdapterMS;
	
	/**
	 * Last my-subscription result, set for any non-null result; fillStockNameMySub walks its list.
	 */
	private AYERS_MySubscribeStockMain mySubscribeStockMain;

	private ViewPager vp;
	
	private TextView tvOpenSubscribeTab;
	
	private TextView tvMySubscribeTab;

	private View mOpenSubscribeContainer;

	private View mMySubscribeContainer;
	
	private EipoTabIndicatorUtil mTabIndicator;
	
	private ArrayList<View> mViewPageMainViews;

	private ViewPagerAdapter mViewPagerAdpter;
	
	private TextView mTvStatusBar;
	
	private boolean isBuy;
	
	/**
	 * Index of the last selected page, written in onPageSelected; onPageScrolled uses it to choose
	 * which tab the indicator slides from.
	 */
	private int mPosition = 0;

	/**
	 * Fetched again in initData if null.
	 */
	private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views, adapters and listeners are built before initData starts the loads that use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayers_eipo_activity_main);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView() {
		setStatusBarDrawable();
		tvTitle.setText(getString(R.string.eipo_newstock_apply));
		vp = (ViewPager) findViewById(R.id.vp_openacount);
		tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
		tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// initList must precede setViewPagerAdapter, which pages the containers it inflates, and
		// setListeners, which attaches to the list views found inside them.
		setViews();
		initList();
		setViewPagerAdapter();
		setListeners();
	}

	private void setListeners() {
		tvOpenSubscribeTab.setOnClickListener(this);
		tvMySubscribeTab.setOnClickListener(this);
		
		// Rows in the my-subscription list react to no click.
		mPullToRefreshListViewMS.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
				
			}
		});
		mPullToRefreshListViewOS.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list counts its loading header as position 0, so clicked
				// position 1 maps to adapter item 0.
				AYERS_NewStockInfo info = (AYERS_NewStockInfo) mAdapterOS
						.getItem(position - 1);

				String stockName;
				// The detail title uses the cached info name when the code has an entry, else the
				// row's own name, then the code with a Hong Kong suffix, e.g. name "Foo" and code
				// 01234 give "Foo(01234.HK)".
				if (AYERS_DataGlobal.jybNewStockInfos == null
						|| AYERS_DataGlobal.jybNewStockInfos.size() == 0
						|| AYERS_DataGlobal.jybNewStockInfos.get(info.stockCode) == null) {
					stockName = info.stockName + "(" + info.stockCode + ".HK" + ")";
				} else {
					stockName = AYERS_DataGlobal.jybNewStockInfos.get(info.stockCode).stockName + "(" + info.stockCode + ".HK" + ")";
				}
				EipoRouteUtils.startNewStockDetailsActivity(context, info.stockCode, stockName);
			}
		});

		// Used when the new-stock info map was empty at load time. State 1 caches the returned
		// map, fills names and prices, and publishes the list; on any other state the adapter
		// still gets the list, unfilled.
		JybStockInfoOpenSubListenr = new JybNewStockInterface() {
			@Override
			public void onDataGet(int state, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
				mPullToRefreshListViewOS.onRefreshComplete();
				if (state == 1) {
					AYERS_DataGlobal.jybNewStockInfos = jybNewStockInfos;
					fillStockNameAndPriceOpenSub(jybNewStockInfos);
					AYERS_DataGlobal.newStockMain = newStockMain;
				}
				mAdapterOS.setData(newStockMain.newStockList);
				mAdapterOS.notifyDataSetChanged();
			}
		};

		// Same flow for the my-subscription list, finishing the refresh spinner first so it stops
		// even on failure.
		JybStockInfoMySubListenr = new JybNewStockInterface() {

			@Override
			public void onDataGet(int state, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos0) {
				mPullToRefreshListViewMS.onRefreshComplete();
				if (state == 1) {
					AYERS_DataGlobal.jybNewStockInfos = jybNewStockInfos0;
					fillStockNameMySub(jybNewStockInfos0);
					AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
				}
				mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
				mAdapterMS.notifyDataSetChanged();
			}
		};

	}
	
	private void setViews() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// When the window is translucent the spacer takes the status bar height so content starts
		// below it; otherwise it is hidden.
		if (mTranslucent) mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		else mTvStatusBar.setVisibility(View.GONE);
	}
	
	private void setViewPagerAdapter() {
		mViewPageMainViews = new ArrayList<View>();
		final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
		// Page order fixes the indices used everywhere else: 0 is open subscriptions, 1 is my
		// subscriptions.
		mViewPageMainViews.add(mOpenSubscribeContainer); 
		mViewPageMainViews.add(mMySubscribeContainer);

		mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
		vp.setAdapter(mViewPagerAdpter);
		// Posting waits for layout so getOffset can measure the tab and indicator; the page
		// listener is added in the same runnable, so it never runs while mTabIndicator is still
		// null.
		mIvTabIndicator.post(new Runnable() {
			@Override
			public void run() {
				mTabIndicator = new EipoTabIndicatorUtil(LFF_EipoMainActivity.this, 
						mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
				vp.addOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						// positionOffset goes from 0 to 1 during a swipe, so the indicator moves
						// by that fraction from the current tab's offset.
						switch (mPosition) {
						case 0:
							mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvOpenSubscribeTab));
							break;
						case 1:
							mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvMySubscribeTab));
							break;
						}
					}
					
					@Override
					public void onPageSelected(int position) {
						mPosition = position;
						// The selected tab turns blue and the other grey, and the indicator snaps
						// to the tab with zero fraction.
						switch (position) {
						case 0:
							tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));
							tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));
							mTabIndicator.offSet(mPosition, 0, mTabIndicator.getOffset(tvOpenSubscribeTab));
							break;
						case 1:
							tvOpenSubscribeTab.setTextColor(Color.parseColor("#666666"));
							tvMySubscribeTab.setTextColor(Color.parseColor("#308fff"));
							mTabIndicator.offSet(mPosition, 0, mTabIndicator.getOffset(tvMySubscribeTab));
							break;
						}
					}
					
					@Override
					public void onPageScrollStateChanged(int state) {
						
					}
				});	
			}
		});
	}

	private void initList() {
		// A broker key "ABC" gives layout "abc_eipo_open_subscribe_list"; that layout is inflated
		// when it exists, else the default, and either must contain the list view id below.
		String openSubscribeLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
		if (ResHelper.isResExist(context, openSubscribeLayoutName, "layout")) {
			int customLayout = ResHelper.getRes(context, openSubscribeLayoutName, "layout");
			mOpenSubscribeContainer = mLayoutInflater.inflate(customLayout, null);
		} else {
			mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.lff_eipo_open_subscribe_list, null);
		}
		mPullToRefreshListViewOS = (PullToRefreshListView)mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
		// The adapter class is picked by the factory from the same broker key.
		mAdapterOS = AYERS_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(
				EipoConfig.currentBrokerKey, LFF_EipoMainActivity.this, 
				mLayoutInflater);
		mPullToRefreshListViewOS.setAdapter(mAdapterOS);
		
		String mySubscribeLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
		if (ResHelper.isResExist(context, mySubscribeLayoutName, "layout")) {
			int customLayout = ResHelper.getRes(context, mySubscribeLayoutName, "layout");
			mMySubscribeContainer = mLayoutInflater.inflate(customLayout, null);
		} else {
			mMySubscribeContainer = mLayoutInflater.inflate(R.layout.ayers_eipo_my_subscribe_list, null);
		}
		mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer
				.findViewById(R.id.lv_eipo_my_subscribe);
		mAdapterMS = AYERS_MySubscribeAdapterFactory.getMySubscribeAdapter(
				EipoConfig.currentBrokerKey, LFF_EipoMainActivity.this, 
				mLayoutInflater);
		
		// The adapter calls back here to reload the my-subscription list, for example after a row
		// action changes it.
		UpdateListener updateListener = new UpdateListener() {
			
			@Override
			public void onUpdate() {
				execMySubscribe();
			}
		};
		mAdapterMS.setUpdateListener(updateListener);
		
		mPullToRefreshListViewMS.setAdapter(mAdapterMS);
		
		mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
		mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
		
		// A pull starts a reload; each task's onPostExecute calls onRefreshComplete to hide the
		// spinner.
		mPullToRefreshListViewOS.setOnRefreshListener(new OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execOpenSubscribe();
			}
		});

		mPullToRefreshListViewMS.setOnRefreshListener(new OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execMySubscribe();
			}
		});
	}
	
	private void initData() {
		if (mDataService == null)
			mDataService = AYERS_EipoDataService.getInstance();

		// The market name key comes from the broker key string: "cts" or "lff" are passed as these
		// literals, any other value passes org_2.
		if ("cts".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
			EipoConfig.getMarketNameFirst("cts");
		} else if ("lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
			EipoConfig.getMarketNameFirst("lff");
		} else {
			EipoConfig.getMarketNameFirst(org_2);
		}

		// Shared caches are cleared so the first loads fetch fresh names and info.
		AYERS_DataGlobal.clear();
		execOpenSubscribe();

		// The my-subscription load starts 500 ms later on the main thread; this gives no order
		// guarantee with the open-subscription task, whose result fillStockNameMySub reads inside
		// a try.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				execMySubscribe();
			}
		}, 500);

	}

	private void execOpenSubscribe() {
		// THREAD_POOL_EXECUTOR lets this task run in parallel with the my-subscription task
		// instead of queuing behind it on the serial default.
		new AsyncTask<Void, Void, AYERS_NewStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_NewStockMain doInBackground(Void... arg0) {
				// The result is stored in the field by onPostExecute, on the main thread, because
				// the fill methods and the listener callbacks read newStockMain rather than the
				// task result.
				AYERS_NewStockMain newStockMain = mDataService.getIpoListInfo();
				if (newStockMain != null && newStockMain.newStockList != null) {
					ArrayList<String> stockCodeList = newStockMain
							.getStockCodeList();
					// Names are queried only when the cache reports that these codes need it, so a
					// reload with the same codes skips the lookup.
					if (AYERS_DataGlobal
							.isStockNameInfosNewStockNeedUpdate(stockCodeList)) {
						AYERS_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService
								.getInstance().queryStockName(stockCodeList,
										LFF_EipoMainActivity.this);
					}
				}
				return newStockMain;
			}

			@Override
			protected void onPostExecute(AYERS_NewStockMain result) {
				super.onPostExecute(result);
				// The spinner is stopped before any early return so a failed load never leaves it
				// spinning.
				mPullToRefreshListViewOS.onRefreshComplete();
				// A null result or result code leaves the current list and newStockMain unchanged.
				if (result == null || result.result == null) {
					return;
				}
				newStockMain = result;
				String resultCode = result.result;
				// Code "1" is success; if the info map is empty it is requested first and the
				// listener finishes the fill, otherwise the list is filled and shown at once.
				if (resultCode.equals("1")) {
					if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) {
						EipoCommDataService.getInstance().getNewStockHomePage(
								LFF_EipoMainActivity.this,
								JybStockInfoOpenSubListenr);
					} else {
						fillStockNameAndPriceOpenSub(AYERS_DataGlobal.jybNewStockInfos);
						AYERS_DataGlobal.newStockMain = newStockMain;
						mAdapterOS.setData(newStockMain.newStockList);
						mAdapterOS.notifyDataSetChanged();
					}
				} else {
					// An error message is shown only while the open-subscription page is visible,
					// so a failed background load of a hidden page stays quiet.
					int currentIndex = vp.getCurrentItem();
					if (currentIndex == 0) {
						Toast.makeText(LFF_EipoMainActivity.this, result.errMsg,
								Toast.LENGTH_LONG).show();
					}
				}

			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private JybNewStockInterface JybStockInfoOpenSubListenr;

	private JybNewStockInterface JybStockInfoMySubListenr;

	/**
	 * Updates the items of newStockMain in place, so the adapter and AYERS_DataGlobal see the
	 * filled names and prices.
	 */
	private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos1) { 
		for (AYERS_NewStockInfo info : newStockMain.newStockList) {
			String stockNamePrefix = BaseApplication.baseContext.getString(R.string.org_broker_key);
			// When the current market key equals the broker key, every name is replaced, first
			// from the info map, else from the name-query cache unless that entry is missing or
			// holds the unknown-stock text.
			if (EipoConfig.currentMarketNameKey.equalsIgnoreCase(stockNamePrefix)) {
				EipoJYBNewStockInfo jybNewStockInfo = jybNewStockInfos1
						.get(info.stockCode);
				if (jybNewStockInfo != null) {
					info.stockName = jybNewStockInfo.stockName;
				} else if (AYERS_DataGlobal.jybStockNameInfosNewStock
						.get(info.stockCode) == null
						|| AYERS_DataGlobal.jybStockNameInfosNewStock
						.get(info.stockCode).getName()
						.equals(getString(R.string.ayers_eipo_unknow_stock))) {
				} else {
					info.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock
							.get(info.stockCode).getName();
				}
			} else {
				// For other markets only empty names are filled, with the same lookup order.
				if (info.stockName == null || info.stockName.equals("")) {
					EipoJYBNewStockInfo jybNewStockInfo = jybNewStockInfos1
							.get(info.stockCode);
					if (jybNewStockInfo != null) {
						info.stockName = jybNewStockInfo.stockName;
					} else if (AYERS_DataGlobal.jybStockNameInfosNewStock
							.get(info.stockCode) == null
							|| AYERS_DataGlobal.jybStockNameInfosNewStock
							.get(info.stockCode).getName()
							.equals(getString(R.string.ayers_eipo_unknow_stock))) {
					} else {
						info.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock
								.get(info.stockCode).getName();
					}
				}
			}
			
			// A price of null, empty or the text "null" is taken from the info map when the code
			// has an entry; otherwise it stays as it is.
			if (info.issuedPrice == null || info.issuedPrice.equals("") || info.issuedPrice.equals("null")) {
				EipoJYBNewStockInfo jybNewStockInfo = jybNewStockInfos1.get(info.stockCode);
				if (jybNewStockInfo != null)
					info.issuedPrice = jybNewStockInfo.stockPrice;
			}
		}
	}
	
	@SuppressLint("StaticFieldLeak")
	private void execMySubscribe() {
		// Runs on the thread pool like the open-subscription task.
		new AsyncTask<Void,Void,AYERS_MySubscribeStockMain>(){
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
			}
			
			@Override
			protected AYERS_MySubscribeStockMain doInBackground(Void... arg0) {
				AYERS_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
				if (mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockList != null) {
					ArrayList<String> stockCodeList = mySubscribeStockMain.getStockCodeList();
					// The my-subscription list keeps its own name cache, separate from the
					// new-issue one.
					if (AYERS_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) {
						AYERS_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance()
								.queryStockName(stockCodeList,
										LFF_EipoMainActivity.this);
					}
				}
				return mySubscribeStockMain;
			}
			
			@Override
			protected void onPostExecute(AYERS_MySubscribeStockMain result) {
				super.onPostExecute(result);
				mPullToRefreshListViewMS.onRefreshComplete();
				// Only a null result returns early; a null result code falls to the error branch,
				// where TextUtils.equals compares it without throwing.
				if (result == null) {
					return;
				}
				String resultCode = result.result;
				mySubscribeStockMain = result;
				// On code "1", as with open subscriptions, the list is filled at once or after the
				// info map arrives through the listener.
				if (TextUtils.equals("1", resultCode)) {
					if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) {
						EipoCommDataService.getInstance().getNewStockHomePage(
								LFF_EipoMainActivity.this,
								JybStockInfoMySubListenr);
					} else {
						fillStockNameMySub(AYERS_DataGlobal.jybNewStockInfos);
						AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
						mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
						mAdapterMS.notifyDataSetChanged();
					}
				} else {
					int currentIndex = vp.getCurrentItem();
					// Code "-10" still publishes the result to AYERS_DataGlobal; every non-success
					// result also replaces the adapter data.
					if ("-10".equals(resultCode)) AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
					// The message shows only while the my-subscription page is visible.
					if (currentIndex == 1) {
						Toast.makeText(LFF_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG).show();
					}
					mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
					mAdapterMS.notifyDataSetChanged();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	
	}
	
	private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos0) {
		for (AYERS_MySubscribeStockInfo info : mySubscribeStockMain.mySubscribeStockList) {
			// Only rows with an empty name are filled; existing names are kept.
			if (info.stockName == null || info.stockName.equals("")) {
				EipoJYBNewStockInfo jybNewStockInfo = jybNewStockInfos0.get(info.stockCode);
				if (jybNewStockInfo != null) {
					info.stockName = jybNewStockInfos0.get(info.stockCode).stockName;
					// An info-map match ends the lookup for this row and skips the new-issue
					// fallback.
					continue;
				} else if (AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockCode) == null
						|| AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) {
				} else {
					info.stockName = AYERS_DataGlobal.jybStockNameInfosMySubscribe
							.get(info.stockCode).getName();
				}
				
				try {
					//新股好像不出来，再给你从newstock里面筛一次
					String stockNamePrefix = BaseApplication.baseContext.getString(R.string.org_broker_key);
					// If the name is still empty and the market key equals the broker key, the
					// row's code is matched against the open-subscription list; the loop does not
					// break, so the last match wins.
					if (EipoConfig.currentMarketNameKey
							.equalsIgnoreCase(stockNamePrefix)
							&& TextUtils.isEmpty(info.stockName)
							&& newStockMain.newStockList.size() > 0) {
						for (AYERS_NewStockInfo newStock : newStockMain.newStockList) {
							if (info.stockCode.equals(newStock.stockCode)) {
								info.stockName = newStock.stockName;
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Tapping a tab label switches pages; onPageSelected then updates colours and the
		// indicator.
		int id = v.getId(); 
		if (id == R.id.tv_public_subscribe) {
			vp.setCurrentItem(0);
		} else if (id == R.id.tv_my_subscribe) {
			vp.setCurrentItem(1);
		} 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int result_success = AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS;
		// A successful order from the confirm screen reloads the my-subscription list so the new
		// order appears.
		if(resultCode == result_success){
			execMySubscribe();
        }
	}

}

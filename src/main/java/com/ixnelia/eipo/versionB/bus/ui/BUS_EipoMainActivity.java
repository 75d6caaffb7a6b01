/*
 * Shows new-stock offers in a two-page ViewPager: offers open for subscription on page 0 and the
 * user's own subscriptions on page 1, each in a pull-to-refresh list. onCreate builds the views,
 * then initData clears AYERS_DataGlobal, loads the open list at once and the own list 500 ms
 * later. Each load calls the data service in a thread-pool AsyncTask and may query stock names in
 * the background. Back on the UI thread it fills missing names and prices from the shared
 * AYERS_DataGlobal.jybNewStockInfos map. When that map is empty, it calls getNewStockHomePage
 * first and finishes in the matching JybNewStockInterface listener. Loaded results are kept both
 * in this activity's fields and in AYERS_DataGlobal, and a successful order result reloads the own
 * list.
 */
package com.ixnelia.eipo.versionB.bus.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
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

public class BUS_EipoMainActivity extends AYERS_EipoBaseActivity implements View.OnClickListener
{
	public static final String TAG = "AYERS_EipoMainActivity";
	
	// header
	private ViewPager vp;

	// 공모주 청약(만기 안된것 인 리스트)
	private AYERS_MySubscribeViewAdapter mAdapterMS;
	private View mOpenSubscribeContainer;
	private PullToRefreshListView mPullToRefreshListViewOS;
	private AYERS_OpenSubscribeViewAdapter mAdapterOS;
	
	// 내신청내역
	private boolean isBuy;
	private View mMySubscribeContainer;
	private PullToRefreshListView mPullToRefreshListViewMS;
	// 데이터 서비스
	private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
	/**
	 * Set only in execMySubscribe's onPostExecute for a non-null result. The MS listener,
	 * fillStockNameMySub and the error branch all dereference it, so they must only run after that
	 * assignment.
	 */
	private AYERS_MySubscribeStockMain mySubscribeStockMain;	// 나의청약 데이터소스
	/**
	 * Set only in execOpenSubscribe's onPostExecute once the result and its code are non-null.
	 * fillStockNameAndPriceOpenSub and the OS listener read it rather than a parameter.
	 */
	private AYERS_NewStockMain newStockMain;					// 공모주평약 데이터소스
	private LayoutInflater mLayoutInflater;

	// views
	private EipoTabIndicatorUtil mTabIndicator;
	private TextView tvOpenSubscribeTab;
	private TextView tvMySubscribeTab;
	private TextView mTvStatusBar;

	/**
	 * Holds the last page chosen in onPageSelected. onPageScrolled reads it instead of its own
	 * position argument to pick which tab's offset to use.
	 */
	private int mPosition = 0;
	private ViewPagerAdapter mViewPagerAdpter;
	private ArrayList<View> mViewPageMainViews;

	/**
	 * Both listeners are created in setListeners, during initView, so they exist before initData
	 * starts the first loads that may pass them to getNewStockHomePage.
	 */
	private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;
	private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayers_eipo_activity_main);
		// initView must come before initData, because the loads' onPostExecute uses the list
		// views, adapters and listeners that initView creates.
		initView();
		initData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView()
	{
		setStatusBarDrawable();
		tvTitle.setText(getString(R.string.eipo_newstock_apply));
		vp = (ViewPager) findViewById(R.id.vp_openacount);
		tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
		tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Order matters: initList inflates the two page containers that setViewPagerAdapter adds
		// to the pager, and setListeners attaches to the list views that initList finds.
		setViews();
		initList();
		setViewPagerAdapter();
		setListeners();
	}

	private void setListeners()
	{
		tvOpenSubscribeTab.setOnClickListener(this);
		tvMySubscribeTab.setOnClickListener(this);
		mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}
		});
		mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The adapter index is one less than the click position, so a tap reported at
				// position 1 reads the adapter's first item.
				AYERS_NewStockInfo info = (AYERS_NewStockInfo) mAdapterOS.getItem(position - 1);
				
				String strStockName;
				String strStockCode = info.stockCode;
				// The name comes from the shared map when it has an entry for this code, otherwise
				// from the list item. Both get the code and ".HK" appended, e.g. name "Abc" with
				// code "01234" gives "Abc(01234.HK)".
				if (AYERS_DataGlobal.jybNewStockInfos != null && AYERS_DataGlobal.jybNewStockInfos.size() != 0
						&& AYERS_DataGlobal.jybNewStockInfos.get(info.stockCode) != null) 
				{
					strStockName = AYERS_DataGlobal.jybNewStockInfos.get(info.stockCode).stockName + "(" + info.stockCode + ".HK)";
				} else 
				{
					strStockName = info.stockName + "(" + info.stockCode + ".HK)";
				}
				
				EipoRouteUtils.startNewStockDetailsActivity(context, strStockCode, strStockName);
			}
		});

		// Called back after getNewStockHomePage. The spinner stops and the adapter is refreshed
		// for any option, but only option 1 stores the map and fills names and prices; other
		// options show the list as loaded.
		JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
			@Override
			public void onDataGet(int option, HashMap<String, EipoJYBNewStockInfo> map) {
				mPullToRefreshListViewOS.onRefreshComplete();
				if (option == 1) {
					AYERS_DataGlobal.jybNewStockInfos = map;
					fillStockNameAndPriceOpenSub(map);
					// The filled list is published to the global only after
					// fillStockNameAndPriceOpenSub has changed its items.
					AYERS_DataGlobal.newStockMain = newStockMain;
				}

				mAdapterOS.setData(newStockMain.newStockList);
				mAdapterOS.notifyDataSetChanged();

			}
		};
		JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
			@Override
			public void onDataGet(int option, HashMap<String, EipoJYBNewStockInfo> map) {
				mPullToRefreshListViewMS.onRefreshComplete();
				if (option == 1) 
				{
					AYERS_DataGlobal.jybNewStockInfos = map;
					fillStockNameMySub(map);
					// As in the open-list listener, the global copy is set only after the names
					// are filled.
					AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
				}
				mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
				mAdapterMS.notifyDataSetChanged();
			}
		};
	}
	
	/**
	 * The status bar placeholder is sized to the real status bar height when mTranslucent is set,
	 * and hidden otherwise.
	 */
	private void setViews() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
	}

	/** Sets up the two pages and the tab indicator that follows page changes. */
	private void setViewPagerAdapter(){

		// page container
		mViewPageMainViews = new ArrayList<View>();

		// tab indicator
		final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);

		// pages
		mViewPageMainViews.add(mOpenSubscribeContainer);
		mViewPageMainViews.add(mMySubscribeContainer);

		// pageAdapter
		mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
		vp.setAdapter(mViewPagerAdpter);

		// Deferred with post so getOffset works on the tab and indicator once they are attached
		// and measured. The page listener is added inside, so mTabIndicator is already set before
		// any of its callbacks use it.
		mIvTabIndicator.post(new Runnable() {
			@Override
			public void run() {

				mTabIndicator = new EipoTabIndicatorUtil(BUS_EipoMainActivity.this, mIvTabIndicator,
						EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));

				vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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

						// The selected tab gets the first color and the other tab the second. The
						// indicator snaps to the selected tab with a scroll fraction of 0.
						mPosition = position;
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
							default:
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

		String listName = null;
		// The layout name is built from the broker key, e.g. key "XYZ" gives
		// "xyz_eipo_open_subscribe_list". If no layout of that name exists, the fixed default is
		// used; the two lists fall back to different default layouts.
		listName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
		if ( ResHelper.isResExist(context, listName, "layout") ){
			mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, listName, "layout"), null);
		}else {
			mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.bus_eipo_open_subscribe_list, null);
		}

		mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
		// The factory picks the adapter class from the current broker key.
		mAdapterOS = AYERS_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, BUS_EipoMainActivity.this,
				mLayoutInflater);
		mPullToRefreshListViewOS.setAdapter(mAdapterOS);


		listName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
		if ( ResHelper.isResExist(context, listName, "layout") ){
			mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, listName, "layout"), null);
		}else {
			mMySubscribeContainer = mLayoutInflater.inflate(R.layout.ayers_eipo_my_subscribe_list, null);
		}

		mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
		mAdapterMS = AYERS_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, BUS_EipoMainActivity.this,
				mLayoutInflater);
		// Lets the own-subscription adapter ask the activity to reload that list.
		AYERS_MySubscribeViewAdapter.UpdateListener updateListener = new AYERS_MySubscribeViewAdapter.UpdateListener() {

			@Override
			public void onUpdate() {
				execMySubscribe();
			}
		};
		mAdapterMS.setUpdateListener(updateListener);
		mPullToRefreshListViewMS.setAdapter(mAdapterMS);

		mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
		mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

		// Pulling either list reloads only that list's data.
		mPullToRefreshListViewOS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execOpenSubscribe();
			}
		});
		mPullToRefreshListViewMS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execMySubscribe();
			}
		});
	}

	private void initData() {

		if (mDataService == null) {
			mDataService = AYERS_EipoDataService.getInstance();
		}

		// The broker key resource chooses the argument to getMarketNameFirst: "cts" or "bus" (any
		// case) pass that key, and any other value passes org_2.
		if ( "cts".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ) {
			EipoConfig.getMarketNameFirst("cts");
		} else if ( "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ) {
			EipoConfig.getMarketNameFirst("bus");
		} else {
			EipoConfig.getMarketNameFirst(org_2);
		}
		// The global cache is cleared before the first loads, so the name and stock maps are
		// rebuilt for this screen.
		AYERS_DataGlobal.clear();
		execOpenSubscribe();
		// The Handler is created on the UI thread here, so the own-list load also starts from the
		// UI thread, 500 ms after the open-list load.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				execMySubscribe();
			}
		}, 500);
	}
	
	//공모주청약 리스트 가져오기
	private void execOpenSubscribe() {
		new AsyncTask<Void, Void, AYERS_NewStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_NewStockMain doInBackground(Void... params) 
			{
				// Stored in the field on the UI thread in onPostExecute, because the fill methods
				// and the listeners read newStockMain rather than the task result.
				AYERS_NewStockMain result = mDataService.getIpoListInfo();
				if (result != null && result.newStockList != null) 
				{
					ArrayList<String> stockCodeList = result.getStockCodeList();
					// Names are queried only for a result with a list, and only when the data
					// global reports that its cached names for these codes need updating.
					if (AYERS_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeList)) 
					{
						AYERS_DataGlobal.jybStockNameInfosNewStock 
						= EipoCommDataService.getInstance().queryStockName(stockCodeList, BUS_EipoMainActivity.this);
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(AYERS_NewStockMain map) {
				super.onPostExecute(map);
				// The refresh spinner stops for every outcome, including a null result.
				mPullToRefreshListViewOS.onRefreshComplete();
				// With no result or no result code the method returns early, and the list keeps
				// its previous rows.
				if (map == null || map.result == null) {
					return;
				}
				newStockMain = map;
				// "1" is the success code. The shared map decides the path: when it is empty,
				// getNewStockHomePage is requested and the OS listener fills and shows the list;
				// otherwise the list is filled and shown here.
				if (map.result.equals("1")) {// success

					if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) 
					{
						EipoCommDataService.getInstance().getNewStockHomePage(BUS_EipoMainActivity.this, JybStockInfoOpenSubListenr);
					} else 
					{
						fillStockNameAndPriceOpenSub(AYERS_DataGlobal.jybNewStockInfos);
						AYERS_DataGlobal.newStockMain = newStockMain;

						mAdapterOS.setData(newStockMain.newStockList);
						mAdapterOS.notifyDataSetChanged();
					}
				} else {
					// The error text is shown only if page 0 is on screen, so a failure behind the
					// other page shows no toast.
					int currentItem = vp.getCurrentItem();
					if (currentItem == 0) {
						Toast.makeText(BUS_EipoMainActivity.this, map.errMsg, Toast.LENGTH_LONG).show();
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 补充公墓主界面的股票名称和价格
	 * 
	 */
	private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> map) {

		// Changes the items of newStockMain in place. When the current market name key equals the
		// broker key resource, each name is overwritten from the map. Otherwise the name-query
		// cache is used, unless it holds the "unknown stock" text. For any other market only null
		// or empty names are filled that way. A missing issued price is then taken from the map's
		// stockPrice.
		for (AYERS_NewStockInfo info : newStockMain.newStockList) 
		{
			String brokerKey = BaseApplication.baseContext.getString(R.string.org_broker_key);
			if ( EipoConfig.currentMarketNameKey.equalsIgnoreCase(brokerKey) )
			{
				if (map.get(info.stockCode) != null)
				{
					info.stockName = map.get(info.stockCode).stockName;
				}
				else if ( AYERS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode) != null && !AYERS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) 
				{
					info.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName();
				}
			}
			else 
			{
				if (info.stockName == null || info.stockName.equals("")) 
				{
					if (map.get(info.stockCode) != null)
					{
						info.stockName = map.get(info.stockCode).stockName;
					}
					else if ( AYERS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode) != null && !AYERS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) 
					{
						info.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName();
					}
				}
			}
			
			// The literal text "null" counts as a missing price, like null or "".
			if (info.issuedPrice == null || info.issuedPrice.equals("") || info.issuedPrice.equals("null")) 
			{
				EipoJYBNewStockInfo jybNewStockInfo 
				= map.get(info.stockCode);
				if (jybNewStockInfo != null) {
					info.issuedPrice = jybNewStockInfo.stockPrice;
				}
			}
		}
	}
	
	@SuppressLint("StaticFieldLeak")
	private void execMySubscribe() 
	{
		new AsyncTask<Void, Void, AYERS_MySubscribeStockMain>() 
		{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_MySubscribeStockMain doInBackground(Void... params) 
			{
				AYERS_MySubscribeStockMain result = mDataService.getMyIpoListInfo();
				if (result != null 
					&& result.mySubscribeStockList != null) 
				{
					ArrayList<String> stockCodeList = result.getStockCodeList();
					// Same rule as the open list, but with the separate my-subscribe name cache.
					if (AYERS_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) 
					{
						AYERS_DataGlobal.jybStockNameInfosMySubscribe
								= EipoCommDataService
										.getInstance()
										.queryStockName(stockCodeList, BUS_EipoMainActivity.this);
					}

				}
				return result;
			}

			@Override
			protected void onPostExecute(AYERS_MySubscribeStockMain map) 
			{
				super.onPostExecute(map);
				mPullToRefreshListViewMS.onRefreshComplete();
				// Only a null result returns early. A null result code fails TextUtils.equals and
				// goes to the error branch, which still reads the result's list.
				if (map == null) {
					return;
				}
				mySubscribeStockMain = map;
				if (TextUtils.equals("1", map.result)) {// success

					// Same two paths as the open list: an empty shared map defers to the MS
					// listener, otherwise the list is filled here.
					if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) 
					{
						EipoCommDataService.getInstance().getNewStockHomePage(BUS_EipoMainActivity.this, JybStockInfoMySubListenr);
					} 
					else {
						fillStockNameMySub(AYERS_DataGlobal.jybNewStockInfos);
						AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;

						mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
						mAdapterMS.notifyDataSetChanged();
					}
				} 
				else 
				{// 请求失败
					int currentItem = vp.getCurrentItem();
					// A "-10" result is still published to the global, though it takes the failure
					// path. Every failure still gives the adapter whatever list the result
					// carries, and the toast appears only when page 1 is on screen.
					if ("-10".equals(map.result)) {
						AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
					}
					if (currentItem == 1) {
						Toast.makeText(BUS_EipoMainActivity.this, map.errMsg, Toast.LENGTH_LONG).show();
					}
					mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
					mAdapterMS.notifyDataSetChanged();
				}
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Only items with a null or empty name are filled, first from the map (continue skips the
	 * other steps). Then comes the my-subscribe name cache, excluding the "unknown stock" text.
	 * When the market key equals the broker key and the name is still empty, the name of the
	 * matching entry in newStockMain's list is used, and the last match wins.
	 */
	private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> map) 
	{

		for (AYERS_MySubscribeStockInfo info : mySubscribeStockMain.mySubscribeStockList) 
		{
			if (info.stockName == null || info.stockName.equals("")) 
			{
				EipoJYBNewStockInfo info2 = map.get(info.stockCode);
				if (info2 != null) 
				{
					info.stockName = map.get(info.stockCode).stockName;
					continue;
				}
				else if ( AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockCode) != null && !AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) 
				{
					info.stockName = AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockCode).getName();
				}

				// If the open list has not loaded yet, newStockMain is null. The exception is
				// caught and printed, and the loop goes on to the next item.
				try 
				{
					String brokerKey = BaseApplication.baseContext.getString(R.string.org_broker_key);
					if ( EipoConfig.currentMarketNameKey.equalsIgnoreCase(brokerKey)
							&& (TextUtils.isEmpty(info.stockName)) && newStockMain.newStockList.size() > 0) 
					{
						for (AYERS_NewStockInfo stockInfo : newStockMain.newStockList) 
						{
							if (info.stockCode.equals(stockInfo.stockCode)) 
							{
								info.stockName = stockInfo.stockName;
							}
						}
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Tapping a tab only changes the page; onPageSelected then updates the tab colors and the
	 * indicator.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.tv_public_subscribe) {
			vp.setCurrentItem(0);
		} else if (id == R.id.tv_my_subscribe) {
			vp.setCurrentItem(1);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The own list is reloaded only for the confirm screen's success code; other results
		// change nothing.
		if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS)
		{
			execMySubscribe();
		}
	}

}

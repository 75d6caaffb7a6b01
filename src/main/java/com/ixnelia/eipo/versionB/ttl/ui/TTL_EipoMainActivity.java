/*
 * Shows an IPO screen with two swipeable pull-to-refresh lists: open subscriptions on page 0 and
 * the user's own subscriptions on page 1. onCreate builds the views and listeners first, then
 * initData starts both list fetches on background AsyncTasks. Each fetch either asks
 * EipoCommDataService once for the shared jybNewStockInfos map through a callback or reuses the
 * map already cached in TTL_DataGlobal. It then fills in missing names and prices, publishes the
 * list to TTL_DataGlobal and hands it to its adapter. Row taps open detail screens, and tab taps
 * or swipes move an underline indicator and recolour the tab labels.
 */
package com.ixnelia.eipo.versionB.ttl.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.ixnelia.eipo.versionB.ttl.adapters.TTL_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ttl.adapters.TTL_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ttl.service.TTL_DataGlobal;
import com.ixnelia.eipo.versionB.ttl.service.TTL_EipoDataService;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_OpenSubscribeAdapterFactory;
import com.fennoto.baseeipo.model.ttl.TTL_EIPOMySubscribeDetailInfo;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新股主页
 * 
 */
public class TTL_EipoMainActivity extends TTL_EipoBaseActivity implements View.OnClickListener {

	public static final String TAG = "TTL_EipoMainActivity";

	private LayoutInflater mLayoutInflater; 
	/**
	 * Root views of the two pages, inflated in initList; setViewPagerAdapter adds them in this
	 * order, so index 0 is the open list and index 1 is the user's list.
	 */
	private View mOpenSubscribeContainer,mMySubscribeContainer;
	private PullToRefreshListView mPullToRefreshListViewMS;
	private PullToRefreshListView mPullToRefreshListViewOS;
	/**
	 * Adapters come from broker-keyed factories, so their concrete class depends on
	 * EipoConfig.currentBrokerKey.
	 */
	private TTL_OpenSubscribeViewAdapter mAdapterOS;
	private TTL_MySubscribeViewAdapter mAdapterMS;
	private boolean isBuy;
	private TextView tvOpenSubscribeTab,tvMySubscribeTab;
	private ViewPager vp;// 页卡内容
	private ArrayList<View> mViewPageMainViews;// Tab页面列表
	private ViewPagerAdapter mViewPagerAdpter;// 滑动页面适配器
	private TextView mTvStatusBar;
	private EipoTabIndicatorUtil mTabIndicator;
	/**
	 * Last open-subscribe response with a non-null result code, including failed ones; the fill
	 * method and the open-list callback both read its newStockList.
	 */
	private TTL_NewStockMain newStockMain;

	/**
	 * Callbacks for the shared stock-info request, created in setListeners; that runs inside
	 * initView before initData starts any fetch, so they are set before a response can arrive.
	 */
	private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
	private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;

	/**
	 * Last my-subscribe response with a non-null result code; the detail flow also searches it to
	 * pair a detail result with its list row.
	 */
	private TTL_MySubscribeStockMain mySubscribeStockMain;

	private TTL_EipoDataService mDataService = TTL_EipoDataService.getInstance();
	/**
	 * Written from the detail task's background thread and not read anywhere in this class.
	 */
	private TTL_EIPOMySubscribeDetailInfo mySubscribeDetailInfo;
	/** 
	 * 当前位置 
	 */  
	private int mPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because the fetch callbacks use the adapters, list
		// views and listeners that initView creates.
		setContentView(R.layout.ttl_eipo_activity_main);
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

	/**
	 * 初始化界面
	 * 
	 */
	private void initView() {
		setStatusBarDrawable();
		tvTitle.setText(getString(R.string.eipo_newstock_apply));
		vp = (ViewPager) findViewById(R.id.vp_openacount);
		tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
		tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Order matters: initList creates the page containers that setViewPagerAdapter adds, and
		// setListeners attaches to list views and adapters that initList creates.
		setViews();
		initList();
		setViewPagerAdapter();
		setListeners();
	}

	private void setListeners() {
		// 点击新股申请这些字，切换到新股申请部分的内容
		tvOpenSubscribeTab.setOnClickListener(this);
		tvMySubscribeTab.setOnClickListener(this);
		mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on the user's list do nothing when the current broker key is "msn",
				// compared case-insensitively.
				if(!(EipoConfig.currentBrokerKey.toLowerCase().equals("msn"))){
				// The pull-to-refresh ListView places a header row before the adapter items, so
				// the tapped position is shifted down by one to index the adapter.
				TTL_MySubscribeStockInfo stock = (TTL_MySubscribeStockInfo) mAdapterMS.getItem(position-1);
				execMySubscribeDetail(stock.EntitlementID, stock.stockCode);
				}
			}
		});
		mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TTL_NewStockInfo stock = (TTL_NewStockInfo) mAdapterOS.getItem(position-1);
				String stockTitle = "";

				// Prefers the name from the shared stock-info map and falls back to the row's own
				// name; e.g. name "ABC" with code "01234" gives the title "ABC(01234.HK)".
				if(TTL_DataGlobal.jybNewStockInfos == null || TTL_DataGlobal.jybNewStockInfos.size() == 0 || TTL_DataGlobal.jybNewStockInfos.get(stock.stockCode) == null){
					stockTitle = stock.stockName+"(" + stock.stockCode + ".HK)";
				}else{
					EipoJYBNewStockInfo jybNewStockInfo = TTL_DataGlobal.jybNewStockInfos.get(stock.stockCode);
					stockTitle = jybNewStockInfo.stockName+"(" + stock.stockCode + ".HK)";
				}
				// The detail screen is opened with the stock code prefixed by "E".
				EipoRouteUtils.startNewStockDetailsActivity(context,"E" + stock.stockCode, stockTitle);
			}
		});
		// Runs when the shared stock-info request returns; the spinner always stops, and the map
		// is cached and used for filling only when flag is 1.
		JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface(){
			@Override
			public void onDataGet(int flag, HashMap<String, EipoJYBNewStockInfo> infos) {
				mPullToRefreshListViewOS.onRefreshComplete();
				if(flag == 1){
					TTL_DataGlobal.jybNewStockInfos = infos;
					fillStockNameAndPriceOpenSub(infos);
					TTL_DataGlobal.newStockMain = newStockMain;
				}
				// The adapter is reloaded even when flag is not 1, so the list still appears, just
				// without the filled-in names or prices.
				mAdapterOS.setData(newStockMain.newStockList);
				mAdapterOS.notifyDataSetChanged();
			}
		};
		JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface(){
			@Override
			public void onDataGet(int flag , HashMap<String, EipoJYBNewStockInfo> infos) {
				mPullToRefreshListViewMS.onRefreshComplete();
				if(flag == 1){
					TTL_DataGlobal.jybNewStockInfos = infos;
					fillStockNameMySub(infos);
					TTL_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
				}
				mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
				mAdapterMS.notifyDataSetChanged();
			}
		};
	}

	/**
	 * Loads the detail for one entitlement off the main thread, then opens the broker-specific
	 * detail screen on success or shows the error message on failure.
	 */
	private void execMySubscribeDetail(final String entitlement_id, final String stock_code){
		new AsyncTask<Void, Void, TTL_EIPOMySubscribeDetailInfo>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected TTL_EIPOMySubscribeDetailInfo doInBackground(Void... params) {
				mySubscribeDetailInfo = mDataService.getEipoMyApplyStockDetailInfo(entitlement_id , stock_code);
				return mySubscribeDetailInfo;
			}
			@Override
			protected void onPostExecute(TTL_EIPOMySubscribeDetailInfo result) {
				super.onPostExecute(result);
				// A null response or a missing result code is dropped with no message to the user.
				if(result == null || result.result == null){
					return;
				}
				// Only "1" counts as success, as in the two list fetches.
				if(result.result.equals("1")){
					TTL_MySubscribeStockInfo mySubscribeStockInfo = new TTL_MySubscribeStockInfo();
					// Finds the list row with the same stock code; the last match wins, and if
					// none matches an empty info object is passed on.
					for(TTL_MySubscribeStockInfo tmp : mySubscribeStockMain.mySubscribeStockList){
						if(tmp.stockCode.equals(result.stockCode)){
							mySubscribeStockInfo = tmp;
						}
					}
					// The detail Activity class is picked by the factory from the current broker
					// key.
					Intent intent = new Intent(context,TTL_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
					intent.putExtra("STOCK_INFO", result);
					intent.putExtra("MY_STOCK_INFO", mySubscribeStockInfo);
					context.startActivity(intent);
				}else{
					Toast.makeText(TTL_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG).show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void setViews() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// mTranslucent comes from the base activity; the placeholder view stands in for the system
		// status bar only when that bar is translucent.
		if (mTranslucent) {
			// 透明状态栏时，占位高度设为系统状态栏高度
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
	}

	/**
	 * ViewPager的一些操作
	 * 
	 */
	private void setViewPagerAdapter() {

		// Order in this list sets page indexes, and onClick and the toast checks depend on it: 0
		// is open, 1 is mine.
		mViewPageMainViews = new ArrayList<View>();
		// 获取下划线imageview
		final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
		// 添加两个列表页面
		mViewPageMainViews.add(mOpenSubscribeContainer);
		mViewPageMainViews.add(mMySubscribeContainer);
		mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
		vp.setAdapter(mViewPagerAdpter);
		/** 
		 * 等待布局完成后，再设置下划线的偏移量
		 */  
		mIvTabIndicator.post(new Runnable() {
			@Override
			public void run() {
				// 设置平移动画
				mTabIndicator = new EipoTabIndicatorUtil(TTL_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
				// The page listener is registered only inside the posted runnable, after
				// mTabIndicator exists, because its callbacks dereference mTabIndicator.
				vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						/** 
						 * 按当前页的偏移量平移下划线
						 */  
						switch(mPosition){    
							case 0:    
								// Uses mPosition, the last selected page, rather than the scrolled
								// position, so the underline moves relative to the tab it starts
								// from.
								mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvOpenSubscribeTab));
							break;
							case 1:
								mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvMySubscribeTab));
							break;
						} 
					}
					@Override
					public void onPageSelected(int position) {
						/** 
						 * 将当前位置赋值给mPosition
						 */
						mPosition = position;
						/** 
						 * 根据当前位置定位底部横线，同时设置字体颜色
						 */
						switch (mPosition) {
							case 0:
								// Selected tab text gets the blue shade and the other tab gets
								// grey, and the underline snaps with offset 0.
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

	/**
	 * 初始化list
	 */
	private void initList() {
		// Each broker may ship its own list layout named after its lowercased key, e.g. key "ABC"
		// gives "abc_eipo_open_subscribe_list"; otherwise the default layout is used. Either
		// layout must contain lv_eipo_new_stock_list.
		String openListLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
		if(ResHelper.isResExist(context, openListLayoutName, "layout")){
			mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, openListLayoutName, "layout"),null);
		}else{
			mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.ttl_eipo_open_subscribe_list,null);
		}
		mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
		mAdapterOS = TTL_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this,mLayoutInflater);
		mPullToRefreshListViewOS.setAdapter(mAdapterOS);

		// The same broker-layout lookup as above, for the user's subscription list, which must
		// contain lv_eipo_my_subscribe.
		String mySubListLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
		if(ResHelper.isResExist(context, mySubListLayoutName, "layout")){
			mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, mySubListLayoutName, "layout"),null);
		}else{
			mMySubscribeContainer = mLayoutInflater.inflate(R.layout.ttl_eipo_my_subscribe_list,null);
		}
		mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
		mAdapterMS = TTL_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this,mLayoutInflater);
		// After the adapter reports a finished cancellation, the user's list is fetched again to
		// show the new state.
		TTL_MySubscribeViewAdapter.CancelListener cancelListener = new TTL_MySubscribeViewAdapter.CancelListener(){
			@Override
			public void cancelFinish() {
				execMySubscribe();
			}
		};
		mAdapterMS.setCancelListener(cancelListener);
		mPullToRefreshListViewMS.setAdapter(mAdapterMS);
		

		mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));// 颜色
		mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));// 颜色
		
		// A pull on either list reruns that list's fetch; each fetch path ends in
		// onRefreshComplete to stop the spinner.
		mPullToRefreshListViewOS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execOpenSubscribe();
			}
		});
		mPullToRefreshListViewMS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execMySubscribe();
			}
		});
	}

	/**
	 * 
	 * 执行初始化数据
	 * 
	 */
	private void initData() {
		// The field initializer already sets the service, so this only re-obtains it if that
		// returned null.
		if (mDataService == null) {
			mDataService = TTL_EipoDataService.getInstance();
		}
		// 清除全局变量
		TTL_DataGlobal.clear();

		// The open list is fetched at once; the user's list starts 500 ms later from a main-thread
		// Handler.
		execOpenSubscribe();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				execMySubscribe();
			}
		}, 500);
	}

	private void execOpenSubscribe(){
		new AsyncTask<Void, Void, TTL_NewStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected TTL_NewStockMain doInBackground(Void... params) {
			// This local hides the field; the field is set only in onPostExecute on the main
			// thread.
			TTL_NewStockMain newStockMain = mDataService.getIpoListInfo();
			if(newStockMain != null && newStockMain.newStockList != null){
				ArrayList<String> stockCodeList = newStockMain.getStockCodeList();
				// A stock-name lookup runs only when TTL_DataGlobal reports the cached names stale
				// for these codes, and it is done here on the background thread.
				if (TTL_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeList)) {
					TTL_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockCodeList,TTL_EipoMainActivity.this);
				}
			}
			return newStockMain;
			}
			@Override
			protected void onPostExecute(TTL_NewStockMain result) {
				super.onPostExecute(result);
				// With no response or no result code, the spinner stops and the list keeps its
				// previous data.
				if(result == null || result.result == null){
					mPullToRefreshListViewOS.onRefreshComplete();
					return;
				}
				// Stored before the success check, so a failed response also replaces the previous
				// one.
				newStockMain = result;
				if(result.result.equals("1")){
					// An empty shared map means it has not been fetched yet, so the request goes
					// out and the callback finishes the refresh; otherwise the cached map is
					// applied right away.
					if(TTL_DataGlobal.jybNewStockInfos.size()==0){
						EipoCommDataService.getInstance().getNewStockHomePage(TTL_EipoMainActivity.this,JybStockInfoOpenSubListenr);
					}else{
						mPullToRefreshListViewOS.onRefreshComplete();
						fillStockNameAndPriceOpenSub(TTL_DataGlobal.jybNewStockInfos);
						TTL_DataGlobal.newStockMain=newStockMain;
						mAdapterOS.setData(newStockMain.newStockList);
						mAdapterOS.notifyDataSetChanged();
					}
				}
				else{
					mPullToRefreshListViewOS.onRefreshComplete();
					// The toast is shown only while this tab is in view.
					if(vp.getCurrentItem() == 0){ // 仅在当前处于第一个tab时提示错误
						Toast.makeText(TTL_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG).show();
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 补全新股列表中的股票名称和缺少的发行价
	 */
	private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> infos){
		// Each row takes the name from the shared map when the map has its code, else from the
		// cached name lookup; a row with no match in either keeps its own name.
		for(TTL_NewStockInfo newStockInfo : newStockMain.newStockList){
			EipoJYBNewStockInfo tmp = infos.get(newStockInfo.stockCode);
			if(tmp != null){
				newStockInfo.stockName = tmp.stockName;
			}else{
				if(TTL_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode) != null){
					newStockInfo.stockName = TTL_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName();
				}
			}
			// The issue price is copied from the shared map only when missing or empty; e.g.
			// issuedPrice "" with a map price of "3.50" becomes "3.50", while an existing "2.80"
			// is kept.
			if(newStockInfo.issuedPrice == null || newStockInfo.issuedPrice.equals("")){
				EipoJYBNewStockInfo temp = infos.get(newStockInfo.stockCode);
				if(temp!=null){
					newStockInfo.issuedPrice = temp.stockPrice;
				}
			}
		}
		
	}

	/**
	 * Same flow as execOpenSubscribe, applied to the user's subscription list and its own cached
	 * names.
	 */
	private void execMySubscribe(){
		new AsyncTask<Void, Void, TTL_MySubscribeStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected TTL_MySubscribeStockMain doInBackground(Void... params) {
				TTL_MySubscribeStockMain mySubscribeStockMain= mDataService.getMyIpoListInfo();
				if(mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockList != null ){
					ArrayList<String> stockCodeList = mySubscribeStockMain.getStockCodeList();
					if (TTL_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) {
						// Uses a separate name cache from the open list, refreshed only when
						// TTL_DataGlobal reports it stale.
						TTL_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockCodeList,TTL_EipoMainActivity.this);
					}
				}
				return mySubscribeStockMain;
			}
			@Override
			protected void onPostExecute(TTL_MySubscribeStockMain result) {
				super.onPostExecute(result);
				// With no response or no result code, the spinner stops and the previous list
				// stays.
				if(result == null || result.result == null){
					mPullToRefreshListViewMS.onRefreshComplete();
					return;
				}
				mySubscribeStockMain = result;
				if(result.result.equals("1")){
					// Shares the same jybNewStockInfos map as the open list, so if the open fetch
					// has already filled it this path skips the network request.
					if(TTL_DataGlobal.jybNewStockInfos.size()==0){
						EipoCommDataService.getInstance().getNewStockHomePage(TTL_EipoMainActivity.this,JybStockInfoMySubListenr);
					}else{
						mPullToRefreshListViewMS.onRefreshComplete();
						fillStockNameMySub(TTL_DataGlobal.jybNewStockInfos);
						TTL_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
						mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
						mAdapterMS.notifyDataSetChanged();
					}
				}
				else{
					mPullToRefreshListViewMS.onRefreshComplete();
					// The error toast shows only while page 1 is the current page.
					if(vp.getCurrentItem() == 1){
						Toast.makeText(TTL_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG).show();
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 补全我的认购列表中缺少的股票名称
	 */
	private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> infos){
		// Unlike the open list, rows that already have a non-empty name are left untouched; only
		// blank or null names are filled.
		for(TTL_MySubscribeStockInfo mySubscribeStockInfo : mySubscribeStockMain.mySubscribeStockList){
			if(mySubscribeStockInfo
					.stockName!=null&&!mySubscribeStockInfo.stockName.equals("")){
				continue;
			}
			EipoJYBNewStockInfo tmp = infos.get(mySubscribeStockInfo.stockCode);
			if(tmp!=null){
				mySubscribeStockInfo.stockName = infos.get(mySubscribeStockInfo.stockCode).stockName;
			}else{
				// Fallback to the cached name lookup when the shared map lacks this code; the name
				// stays blank if neither source has it.
				if(TTL_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode)!=null){
					mySubscribeStockInfo.stockName = TTL_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Tab labels switch pages by index, which triggers onPageSelected to recolour the labels
		// and move the underline.
		int id = v.getId();
		if (id == R.id.tv_public_subscribe) {
			vp.setCurrentItem(0);
		} else if (id == R.id.tv_my_subscribe) {
			vp.setCurrentItem(1);
		}
	}

	
}

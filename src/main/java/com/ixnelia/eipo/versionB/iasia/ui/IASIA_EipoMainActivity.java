/*
 * Shows two swipeable pages of IPO stocks, offerings open for subscription and the user's own
 * subscriptions, each in a pull-to-refresh list. Each page loads through an AsyncTask that fetches
 * its list and queries stock names in the background. It then fills names, and missing prices for
 * offerings, from the quote map cached in IASIA_DataGlobal, or first requests that map when it is
 * empty. Results are kept in IASIA_DataGlobal's static fields, so a launch with IS_NEED_DATE false
 * redraws both lists without loading. Tab clicks, swipes, an order-success result and
 * UpdateMySubscribeEvent drive page switches and subscription reloads.
 */
package com.ixnelia.eipo.versionB.iasia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.evdevan.comm.utils.StockCodeUtil;
import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_OpenSubscribeAdapterFactory;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockMain;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已开放打新股和我的认购列表
 */
public class IASIA_EipoMainActivity extends IASIA_EipoBaseActivity implements
		View.OnClickListener {
	public static final String TAG = "IASIA_EipoMainActivity";

	/**
	 * Last successful open-subscription result; its newStockList is edited in place by
	 * fillStockNameAndPriceOpenSub before being handed to the adapter.
	 */
	private IASIA_NewStockMain newStockMain;
	private ViewPager vp;
	private ViewPagerAdapter mViewPagerAdpter;
	private ArrayList<View> mViewPageMainViews;
	private EipoTabIndicatorUtil mTabIndicator;
	private View mOpenSubscribeContainer;
	private View mMySubscribeContainer;
	private TextView tvOpenSubscribeTab,tvMySubscribeTab;
	private PullToRefreshListView mPullToRefreshListViewOS;
	private PullToRefreshListView mPullToRefreshListViewMS;
	private LayoutInflater mLayoutInflater;
	private TextView mTvStatusBar;
	/**
	 * Last successful my-subscription result; its buyList gets missing names filled before the
	 * adapter receives it.
	 */
	private IASIA_MySubscribeStockMain mySubscribeStockMain;
	private IASIA_OpenSubscribeViewAdapter mAdapterOS;
	private IASIA_MySubscribeViewAdapter mAdapterMS;
	private LoadingDialog loadingDialog;
	private IASIA_EipoDataService mDataService = IASIA_EipoDataService
			.getInstance();
	/**
	 * True from onPreExecute until onPostExecute of the open-subscription task.
	 */
	private boolean isOpenSubRequesting = false;
	/**
	 * Updated only in onPageSelected, so during a drag it still holds the page the drag started
	 * from.
	 */
	private int mPosition = 0; // 页卡编号
	private boolean isBuy;

	/**
	 * initView must run before initData, because the load tasks started there use the adapters,
	 * list views and quote callbacks built in initView. EventBus registration comes last and is
	 * undone in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.iasia_eipo_activity_main);

		initView();
		initData();

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * setListeners runs after initList because it attaches handlers to the list views that
	 * initList inflates; setViewPagerAdapter likewise needs both page containers from initList.
	 */
	private void initView() {
		setStatusBarDrawable();
		tvTitle.setText(getString(R.string.eipo_newstock_apply));
		vp = (ViewPager) findViewById(R.id.vp_openacount);
		tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
		tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);

		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setViews();// 状态栏
		initList();// ListView控制器
		setViewPagerAdapter();// VIewPager设置
		setListeners();
	}

	private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
	private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;

	private void setListeners() {
		tvOpenSubscribeTab.setOnClickListener(this);
		tvMySubscribeTab.setOnClickListener(this);

		mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
			}
		});
		
		// Tapping an open-subscription row opens the stock detail screen for that offering.
		mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position is reduced by one before indexing the adapter, so list position 1
				// maps to adapter item 0.
				IASIA_NewStockInfo info = (IASIA_NewStockInfo) mAdapterOS
						.getItem(position - 1);

				// The label prefers the name from the cached quote map and falls back to the row's
				// own name; for name "ABC" and code "1234" it becomes "ABC(1234.HK)".
				String stockName = "";
				if (IASIA_DataGlobal.jybNewStockInfos != null
						&& IASIA_DataGlobal.jybNewStockInfos.size() != 0
						&& IASIA_DataGlobal.jybNewStockInfos
								.get(info.stockCode) != null) {
					stockName = IASIA_DataGlobal.jybNewStockInfos
							.get(info.stockCode).stockName + "("
							+ info.stockCode + ".HK)";

				} else {
					stockName = info.stockName + "(" + info.stockCode + ".HK)";
				}

				// The code goes through fillStockCodeByZero only after the label is built, so the
				// label keeps the shorter code; the new value is written onto the object returned
				// by getItem.
				if (info.stockCode.length() < 5) {
					info.stockCode = StockCodeUtil
							.fillStockCodeByZero(info.stockCode);
				}

				// The route receives the code with an "E" prefix in front of it.
				EipoRouteUtils.startNewStockDetailsActivity(context,
						"E" + info.stockCode, stockName);
			}

		});
		
		
		

		// Callback for the open-subscription page when the quote map had to be requested; it ends
		// the refresh animation whatever the error code.
		JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {

			@Override
			public void onDataGet(int errorCode,
					HashMap<String, EipoJYBNewStockInfo> map) {
				mPullToRefreshListViewOS.onRefreshComplete();
				// Only errorCode 1 stores the map and fills names and prices; on any other code
				// the adapter is still given newStockMain.newStockList with the names it arrived
				// with.
				if (errorCode == 1) {
					IASIA_DataGlobal.jybNewStockInfos = map;
					fillStockNameAndPriceOpenSub(map);
					IASIA_DataGlobal.newStockMain = newStockMain;
				}
				mAdapterOS.setData(newStockMain.newStockList);
				mAdapterOS.notifyDataSetChanged();
			}

		};

		// Same sequence as the open-subscription callback, but fills names of the subscription
		// buyList and caches mySubscribeStockMain.
		JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {

			@Override
			public void onDataGet(int errorCode,
					HashMap<String, EipoJYBNewStockInfo> map) {
				mPullToRefreshListViewMS.onRefreshComplete();
				if (errorCode == 1) {
					IASIA_DataGlobal.jybNewStockInfos = map;
					fillStockNameMySub(map);
					IASIA_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
				}
				mAdapterMS.setData(mySubscribeStockMain.buyList);
				mAdapterMS.notifyDataSetChanged();
			}

		};
	}

	private void setViews() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);

		// With a translucent status bar the placeholder view takes the status bar's height so
		// content starts below it; otherwise the placeholder is removed from layout.
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置ViewPager的适配器
	 */
	private void setViewPagerAdapter() {
		// The order added here fixes the page indices used everywhere else: 0 is the
		// open-subscription list, 1 is the user's subscriptions.
		mViewPageMainViews = new ArrayList<View>();
		final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);

		// 将要分页显示的View装入数组中
		mViewPageMainViews.add(mOpenSubscribeContainer);
		mViewPageMainViews.add(mMySubscribeContainer);

		mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
		vp.setAdapter(mViewPagerAdpter);

		// Creating the tab indicator is posted to the indicator view so it runs after the pending
		// layout, when tab and indicator positions can be measured; the page listener is added in
		// the same runnable so it never sees a null mTabIndicator.
		mIvTabIndicator.post(new Runnable() {

			@Override
			public void run() {
				mTabIndicator = new EipoTabIndicatorUtil(
						IASIA_EipoMainActivity.this, mIvTabIndicator,
						EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));

				vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					// 页面滚动时调用
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

						// Uses the last selected page rather than the scrolled position, passing
						// the drag fraction (0 up to 1) and the offset of that page's tab.
						switch (mPosition) {
						case 0:
							mTabIndicator.offSet(mPosition, positionOffset,
									mTabIndicator.getOffset(tvOpenSubscribeTab));
							break;

						case 1:
							mTabIndicator.offSet(mPosition, positionOffset,
									mTabIndicator.getOffset(tvMySubscribeTab));
							break;

						}
					}

					// 显示在屏幕中的page发生变化时，调用
					public void onPageSelected(int position) {
						// The selected tab text gets the first colour and the other tab the
						// second, and the indicator snaps to the selected tab with a zero
						// fraction.
						mPosition = position;
						switch (position) {

						case 0:
							tvOpenSubscribeTab.setTextColor(Color
									.parseColor("#308fff"));
							tvMySubscribeTab.setTextColor(Color
									.parseColor("#666666"));
							mTabIndicator.offSet(mPosition, 0,
									mTabIndicator.getOffset(tvOpenSubscribeTab));
							break;

						case 1:
							tvOpenSubscribeTab.setTextColor(Color
									.parseColor("#666666"));
							tvMySubscribeTab.setTextColor(Color
									.parseColor("#308fff"));
							mTabIndicator.offSet(mPosition, 0,
									mTabIndicator.getOffset(tvMySubscribeTab));
							break;
						}
					}

					// 当viewPager被手指拖动且发生变化时，调用
					public void onPageScrollStateChanged(int state) {

					}
				});
			}
		});

	}

	/**
	 * Builds both page containers and their adapters. A broker can supply its own layout named
	 * from its key, e.g. key "ABC" gives "abc_eipo_open_subscribe_list"; otherwise the bundled
	 * layout is used. Either layout must contain the list view id looked up below.
	 */
	private void initList() {
		String openSubEipoLayoutName = EipoConfig.currentBrokerKey
				.toLowerCase()
				+ "_eipo_open_subscribe_list";

		if (ResHelper.isResExist(context, openSubEipoLayoutName, "layout")) {
			mOpenSubscribeContainer = mLayoutInflater
					.inflate(ResHelper.getRes(context, openSubEipoLayoutName, "layout"),
							null);
		} else {
			mOpenSubscribeContainer = mLayoutInflater.inflate(
					R.layout.iasia_eipo_open_subscribe_list, null);
		}

		mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer
				.findViewById(R.id.lv_eipo_new_stock_list);

		mAdapterOS = IASIA_OpenSubscribeAdapterFactory
				.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this,
						mLayoutInflater);

		mPullToRefreshListViewOS.setAdapter(mAdapterOS);

		String mySubscribeEipoLayoutName = EipoConfig.currentBrokerKey
				.toLowerCase()
				+ "_eipo_my_subscribe_list";

		if (ResHelper.isResExist(context, mySubscribeEipoLayoutName, "layout")) {
			mMySubscribeContainer = mLayoutInflater
					.inflate(ResHelper.getRes(context, mySubscribeEipoLayoutName, "layout"),
							null);
		} else {
			mMySubscribeContainer = mLayoutInflater.inflate(
					R.layout.iasia_eipo_my_subscribe_list, null);
		}

		mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer
				.findViewById(R.id.lv_eipo_my_subscribe);

		mAdapterMS = IASIA_MySubscribeAdapterFactory.getMySubscribeAdapter(
				EipoConfig.currentBrokerKey, this, mLayoutInflater);

		// After a subscription is cancelled from a row, the my-subscription list is reloaded.
		IASIA_MySubscribeViewAdapter.CancelListener cancelListener = new IASIA_MySubscribeViewAdapter.CancelListener() {

			@Override
			public void cancelFinish() {
				execMySubscribe();

			}
		};
		mAdapterMS.setCancelListener(cancelListener);

		mPullToRefreshListViewMS.setAdapter(mAdapterMS);
		
		mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
		mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

		// Pulling down on either list re-runs only that page's load task.
		mPullToRefreshListViewOS
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						execOpenSubscribe();
					}

				});

		mPullToRefreshListViewMS
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						execMySubscribe();
					}

				});
	}

	/**
	 * loadingDialog is created here before any task uses it in onPreExecute.
	 */
	private void initData() {
		loadingDialog = new LoadingDialog(this);
		if (mDataService == null) {
			mDataService = IASIA_EipoDataService.getInstance();
		}
		getIntent();
		// With IS_NEED_DATE true or absent, the shared cache is cleared and both lists load from
		// the network; with false, both lists are drawn from the cache via setDate.
		boolean isNeedDate = getIntent().getBooleanExtra("IS_NEED_DATE", true);
		if (isNeedDate) {
			IASIA_DataGlobal.clear();
			execOpenSubscribe();
			execMySubscribe();
		} else {
			setDate();
		}
	}

	/**
	 * Loads open offerings. The background step fetches the list and, only when
	 * IASIA_DataGlobal.isStockNameInfosNewStockNeedUpdate returns true for its codes, queries
	 * names into jybStockNameInfosNewStock. The UI step then fills from the cached quote map or
	 * requests it first.
	 */
	private void execOpenSubscribe() {
		new AsyncTask<Void, Void, IASIA_NewStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isOpenSubRequesting = true;
				// The dialog is shared with the my-subscription task, so it is shown once and
				// dismissed by whichever task finishes first.
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			@Override
			protected IASIA_NewStockMain doInBackground(Void... params) {
				// The new object is replaced by the service result, which can be null; the null
				// checks here and in onPostExecute cover that.
				IASIA_NewStockMain newStockMain = new IASIA_NewStockMain();
				newStockMain = mDataService.getIpoListInfo();
				if (newStockMain != null
						&& newStockMain.newStockList != null) {
					final ArrayList<String> stockCodeList = newStockMain
							.getStockCodeList();

					if (IASIA_DataGlobal
							.isStockNameInfosNewStockNeedUpdate(stockCodeList)) {
						IASIA_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService
								.getInstance()
								.queryStockName(stockCodeList,
										IASIA_EipoMainActivity.this);
					}

				}

				return newStockMain;
			}

			@Override
			protected void onPostExecute(IASIA_NewStockMain result) {
				super.onPostExecute(result);
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				isOpenSubRequesting = false;
				if (result != null && result.result != null) {
					// "1" is the success value of result; anything else is handled as an error
					// result.
					if (result.result.equals("1")) {
						newStockMain = result;
						// An empty quote map triggers an asynchronous request, and
						// JybStockInfoOpenSubListenr then completes the refresh and fills the
						// list; otherwise the cached map is applied right away.
						if (IASIA_DataGlobal.jybNewStockInfos.size() == 0) {
							EipoCommDataService
									.getInstance()
									.getNewStockHomePage(
											IASIA_EipoMainActivity.this,JybStockInfoOpenSubListenr);
						} else {
							mPullToRefreshListViewOS.onRefreshComplete();
							fillStockNameAndPriceOpenSub(IASIA_DataGlobal.jybNewStockInfos);
							IASIA_DataGlobal.newStockMain = newStockMain;
							mAdapterOS.setData(newStockMain.newStockList);
							mAdapterOS.notifyDataSetChanged();
						}
					} else {
						mPullToRefreshListViewOS.onRefreshComplete();
						// A relogin result leaves through forceExitTrade and skips any toast.
						if (result.result
								.equals(CommonErrorResult.reloginResult)) {
							forceExitTrade();
							return;
						}
						// The error message is shown only while the open-subscription page is
						// visible, so a failure on the hidden page stays silent.
						if (vp.getCurrentItem() == 0) {

							if (!TextUtils.isEmpty(result.errMsg))
								Toast.makeText(IASIA_EipoMainActivity.this,
										result.errMsg, Toast.LENGTH_LONG).show();

						}

					}

				} else {
					// A null result or null result code only stops the refresh animation; the list
					// keeps its previous data.
					mPullToRefreshListViewOS.onRefreshComplete();
				}

			}

		}.execute();
	}

	/**
	 * Fills each offering in place. Name precedence: the quote map's name, else the queried name
	 * unless it equals the unknown-stock string, else the list's own name. The price comes from
	 * the quote map only when ipoPrice is null or empty, e.g. ipoPrice "" with a quote entry
	 * priced "10.5" becomes "10.5".
	 */
	private void fillStockNameAndPriceOpenSub(
			HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {

		for (IASIA_NewStockInfo info : newStockMain.newStockList) {

			if (jybNewStockInfos.get(info.stockCode) != null) {

				info.stockName = jybNewStockInfos.get(info.stockCode).stockName;

			} else if (IASIA_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode) != null
					&& !IASIA_DataGlobal.jybStockNameInfosNewStock.get(
							info.stockCode).getName()
							.equals(getString(R.string.iasia_eipo_unknow_stock))) {
				info.stockName = IASIA_DataGlobal.jybStockNameInfosNewStock.get(
						info.stockCode).getName();
			}

			if (info.ipoPrice == null || info.ipoPrice.equals("")) {

				if (jybNewStockInfos.get(info.stockCode) != null) {
					info.ipoPrice = jybNewStockInfos.get(info.stockCode).stockPrice;

				}

			}
		}

	}

	/**
	 * Loads the user's subscriptions with the same steps as execOpenSubscribe, using
	 * jybStockNameInfosMySubscribe, JybStockInfoMySubListenr and page 1 for error toasts; it does
	 * not touch isOpenSubRequesting.
	 */
	private void execMySubscribe() {
		new AsyncTask<Void, Void, IASIA_MySubscribeStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			@Override
			protected IASIA_MySubscribeStockMain doInBackground(
					Void... params) {
				IASIA_MySubscribeStockMain mySubscribeStockMain = new IASIA_MySubscribeStockMain();
				mySubscribeStockMain = mDataService.getMyIpoListInfo();
				if (mySubscribeStockMain != null
						&& mySubscribeStockMain.buyList != null) {
					ArrayList<String> stockCodeList = mySubscribeStockMain
							.getStockCodeList();
					if (IASIA_DataGlobal
							.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) {
						IASIA_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService
								.getInstance()
								.queryStockName(stockCodeList,
										IASIA_EipoMainActivity.this);
					}
				}
				return mySubscribeStockMain;
			}

			@Override
			protected void onPostExecute(IASIA_MySubscribeStockMain result) {
				super.onPostExecute(result);
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (result != null && result.result != null) {
					if (result.result.equals("1")) {
						mySubscribeStockMain = result;
						// Same choice as the open-subscription task: request the quote map when it
						// is empty, otherwise apply the cached one.
						if (IASIA_DataGlobal.jybNewStockInfos.size() == 0) {

							EipoCommDataService
									.getInstance()
									.getNewStockHomePage(
											IASIA_EipoMainActivity.this,JybStockInfoMySubListenr);
						} else {
							mPullToRefreshListViewMS.onRefreshComplete();
							fillStockNameMySub(IASIA_DataGlobal.jybNewStockInfos);
							IASIA_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
							mAdapterMS.setData(mySubscribeStockMain.buyList);
							mAdapterMS.notifyDataSetChanged();
						}

					} else {
						mPullToRefreshListViewMS.onRefreshComplete();
						if (result.result
								.equals(CommonErrorResult.reloginResult)) {
							forceExitTrade();
							return;
						}
						if (vp.getCurrentItem() == 1) {

							if (!TextUtils.isEmpty(result.errMsg))
								Toast.makeText(IASIA_EipoMainActivity.this,
										result.errMsg, Toast.LENGTH_LONG).show();

						}

					}
				} else {
					mPullToRefreshListViewMS.onRefreshComplete();

				}

			}

		}.execute();

	}

	/**
	 * Only rows with a null or empty name are touched. It reads IASIA_DataGlobal.newStockMain,
	 * which the open-subscription path stores after filling its names.
	 */
	private void fillStockNameMySub(
			HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {

		for (IASIA_MySubscribeStockInfo info : mySubscribeStockMain.buyList) {
			if (info.stockName == null || info.stockName.equals("")) {

				// Take the name from the open-subscription list, then prefer
				// the quote service's name, then the queried stock names.
				for (IASIA_NewStockInfo newStockInfo : IASIA_DataGlobal.newStockMain.newStockList) {

					// There is no break, so when several offerings share the code the last match
					// wins; the sources below can still overwrite it.
					if (info.stockCode.equals(newStockInfo.stockCode)) {
						info.stockName = newStockInfo.stockName;

					}
				}

				if (jybNewStockInfos.get(info.stockCode) != null) {
					info.stockName = jybNewStockInfos.get(info.stockCode).stockName;
				} else if (IASIA_DataGlobal.jybStockNameInfosMySubscribe
						.get(info.stockCode) != null
						&& !IASIA_DataGlobal.jybStockNameInfosMySubscribe
								.get(info.stockCode).getName()
								.equals(getString(R.string.iasia_eipo_unknow_stock))) {
					info.stockName = IASIA_DataGlobal.jybStockNameInfosMySubscribe
							.get(info.stockCode).getName();
				}
			}

		}

	}

	/**
	 * Redraws both lists from IASIA_DataGlobal without loading; both cached objects are
	 * dereferenced directly, so they must have been stored by an earlier load.
	 */
	private void setDate() {
		newStockMain = new IASIA_NewStockMain();
		newStockMain = IASIA_DataGlobal.newStockMain;
		mAdapterOS.setData(newStockMain.newStockList);
		mAdapterOS.notifyDataSetChanged();

		mySubscribeStockMain = IASIA_DataGlobal.mySubscribeStockMain;
		mAdapterMS.setData(mySubscribeStockMain.buyList);
		mAdapterMS.notifyDataSetChanged();

	}

	/**
	 * Tab clicks only move the pager; recolouring and the indicator move happen in onPageSelected.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_public_subscribe) {
			vp.setCurrentItem(0);
		} else if (id == R.id.tv_my_subscribe) {
			vp.setCurrentItem(1);
		}
	}



	/**
	 * Only the order-success code from IASIA_EipoConfirmActivity reloads the subscription list;
	 * other results change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS)
			execMySubscribe();
	}


	/**
	 * Delivered on the main thread, which lets it start the AsyncTask in execMySubscribe directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UpdateMySubscribeEvent event) {
		execMySubscribe();
	}

}

/*
 * Shows new share offerings on two swipeable pages: open offerings and the user's own
 * subscriptions. Each page is a pull-to-refresh list with a broker-chosen adapter. onCreate builds
 * the views, then initData starts the open-list fetch and, 500 ms later, the subscription fetch.
 * Each fetch loads its list on a background thread. Back on the main thread it fills missing stock
 * names (and, for open offerings, prices) from the shared map in AYERS_DataGlobal, or first
 * requests that map and fills in its callback. Pull-to-refresh, adapter updates and order results
 * rerun the fetches.
 */
package com.ixnelia.eipo.versionB.fss.ui;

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
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoMainActivity;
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

public class FSS_EipoMainActivity extends AYERS_EipoMainActivity implements
		View.OnClickListener {
	public static final String TAG = "AYERS_EipoMainActivity";
	private ViewPager vp;
	private TextView tvOpenSubscribeTab;// 公开认购Tab
	private TextView tvMySubscribeTab;// 我的申请Tab
	@SuppressWarnings("unused")
	private boolean isBuy = false;
	private LayoutInflater mLayoutInflater;
	private View mMySubscribeContainer;
	private ViewPagerAdapter mViewPagerAdpter;
	private ArrayList<View> mViewPageMainViews;
	private PullToRefreshListView mPullToRefreshListViewOS;// 公开认购
	private PullToRefreshListView mPullToRefreshListViewMS;// 我的申请
	private View mOpenSubscribeContainer;
	private AYERS_OpenSubscribeViewAdapter mAdapterOS;// 公开认购适配器
	private AYERS_MySubscribeViewAdapter mAdapterMS;// 我的申请适配器
	private EipoTabIndicatorUtil mTabIndicator;
	/**
	 * Index of the last page reported by onPageSelected; onPageScrolled reads it, not its own
	 * position argument, to pick which tab the indicator offset is measured from.
	 */
	private int mPosition = 0;
	/**
	 * Latest open-offering result accepted in onPostExecute. fillStockNameAndPriceOpenSub and the
	 * open-list callback read and change its list, so it must be set before either runs.
	 */
	private AYERS_NewStockMain newStockMain;
	/**
	 * Latest subscription result, set in execMySubscribe's onPostExecute before fillStockNameMySub
	 * or the subscription callback can use it.
	 */
	private AYERS_MySubscribeStockMain mySubscribeStockMain;
	private TextView mTvStatusBar;// 状态栏

	/**
	 * Shared data-service instance; initData fetches it again if this is null.
	 */
	private AYERS_EipoDataService mDataService = AYERS_EipoDataService
			.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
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

	/**
	 * Order matters: initList creates the two page containers that setViewPagerAdapter adds, and
	 * setListeners attaches to the list views initList creates.
	 */
	private void initView() {
		setStatusBarDrawable();
		tvTitle.setText(getString(R.string.eipo_newstock_apply));
		vp = (ViewPager) findViewById(R.id.vp_openacount); // vp是整个伸缩页面的ViewPager
		tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
		// 公开认购
		tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
		// 我的申请
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setViews();
		initList();
		setViewPagerAdapter();
		setListeners();
	}

	private void setListeners() {

		tvOpenSubscribeTab.setOnClickListener(this);
		tvMySubscribeTab.setOnClickListener(this);

		// ----------------------------我的申请
		mPullToRefreshListViewMS
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Rows of the subscription list have no tap action.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		// ------------公开认购
		mPullToRefreshListViewOS
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 某一只新股被点击后
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The adapter is read at position - 1, so list row 1 maps to
								// adapter item 0.
								AYERS_NewStockInfo openSubscribeStockInfo = (AYERS_NewStockInfo) mAdapterOS
										.getItem(position - 1);

								// -----------------电新股详情-------------------------
								String stockTitle = "";
								// The title prefers the name from the shared home-page map and
								// falls back to the row's own name, giving e.g. "Name(00001.HK)"
								// for code "00001".
								if (AYERS_DataGlobal.jybNewStockInfos != null
										&& AYERS_DataGlobal.jybNewStockInfos.size() != 0
										&& AYERS_DataGlobal.jybNewStockInfos
												.get(openSubscribeStockInfo.stockCode) != null)
									stockTitle = AYERS_DataGlobal.jybNewStockInfos
											.get(openSubscribeStockInfo.stockCode).stockName
											+ "("
											+ openSubscribeStockInfo.stockCode
											+ ".HK" + ")";
								else
									stockTitle = openSubscribeStockInfo.stockName
											+ "("
											+ openSubscribeStockInfo.stockCode
											+ ".HK" + ")";
								EipoRouteUtils.startNewStockDetailsActivity(
										context,
										openSubscribeStockInfo.stockCode,
										stockTitle);
							}
						});

		// Runs when the home-page map requested by execOpenSubscribe arrives; it ends the refresh
		// spinner in every case.
		JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
			@Override
			public void onDataGet(int result,
					HashMap<String, EipoJYBNewStockInfo> jybStockInfos) {
				mPullToRefreshListViewOS.onRefreshComplete();
				// Only on result 1 is the map cached globally and used to fill names and prices
				// before the filled result is published.
				if (result == 1) {
					AYERS_DataGlobal.jybNewStockInfos = jybStockInfos;
					fillStockNameAndPriceOpenSub(jybStockInfos);

					AYERS_DataGlobal.newStockMain = newStockMain;
				}
				// The list is shown even when the map request fails, then with names and prices as
				// the server sent them.
				mAdapterOS.setData(newStockMain.newStockList);
				mAdapterOS.notifyDataSetChanged();
			}
		};
		// Same flow as the open-list callback, but fills only names and publishes the subscription
		// result.
		JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
			@Override
			public void onDataGet(int result,
					HashMap<String, EipoJYBNewStockInfo> jybStockInfos) {
				// 查询股票名称的结果
				mPullToRefreshListViewMS.onRefreshComplete();
				if (result == 1) {
					AYERS_DataGlobal.jybNewStockInfos = jybStockInfos;
					fillStockNameMySub(jybStockInfos);

					AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
				}
				mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
				mAdapterMS.notifyDataSetChanged();
			}
		};

	}

	/**
	 * The status-bar spacer takes the status-bar height when the inherited mTranslucent flag is
	 * set; otherwise it is hidden.
	 */
	private void setViews() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
	}

	/**
	 * viewPageSetAdapter
	 */
	private void setViewPagerAdapter() {
		// Page 0 is the open-offering list and page 1 the subscription list; onClick,
		// onPageSelected and the toast checks in the fetches rely on this order.
		mViewPageMainViews = new ArrayList<View>();
		final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
		// 只有公开认购和我的申请两页
		mViewPageMainViews.add(mOpenSubscribeContainer);
		mViewPageMainViews.add(mMySubscribeContainer);

		mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
		vp.setAdapter(mViewPagerAdpter);

		// Posting delays building the indicator until the views are laid out, so getOffset can
		// measure the tab widths. The page listener is added inside the same runnable, so
		// mTabIndicator exists before any page event reaches it.
		mIvTabIndicator.post(new Runnable() {
			@Override
			public void run() {
				mTabIndicator = new EipoTabIndicatorUtil(
						FSS_EipoMainActivity.this, mIvTabIndicator,
						EipoTabIndicatorUtil
								.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
				vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						// Moves the indicator by the scroll fraction, measured from the tab of the
						// page selected last.
						switch (mPosition) {
						case 0:
							mTabIndicator.offSet(mPosition, positionOffset,
									mTabIndicator
											.getOffset(tvOpenSubscribeTab));
							break;
						case 1:
							mTabIndicator.offSet(mPosition, positionOffset,
									mTabIndicator.getOffset(tvMySubscribeTab));
							break;
						}
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageSelected(int position) {
						// The selected tab gets the first colour and the other tab the second, and
						// the indicator snaps to the selected tab with zero scroll fraction.
						mPosition = position;
						switch (position) {
						case 0:
							tvOpenSubscribeTab.setTextColor(Color
									.parseColor("#308fff"));
							tvMySubscribeTab.setTextColor(Color
									.parseColor("#666666"));
							mTabIndicator.offSet(mPosition, 0,
									mTabIndicator
											.getOffset(tvOpenSubscribeTab));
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
				});

			}
		});
	}

	/**
	 * 初始化list
	 */
	private void initList() {
		// A broker can supply its own layout named from its key, e.g. key "ABC" looks for layout
		// "abc_eipo_open_subscribe_list". Otherwise the default layout is used.
		String openSubscribListKey = EipoConfig.currentBrokerKey.toLowerCase()
				+ "_" + "eipo_open_subscribe_list";
		if (ResHelper.isResExist(context, openSubscribListKey,
				"layout")) {
			mOpenSubscribeContainer = mLayoutInflater
					.inflate(ResHelper.getRes(context, openSubscribListKey,
							"layout"), null);
		} else {
			mOpenSubscribeContainer = mLayoutInflater.inflate(
					R.layout.fss_eipo_open_subscribe_list, null);
		}
		// Any override layout must contain a view with this id, as it is looked up in either case.
		mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer
				.findViewById(R.id.lv_eipo_new_stock_list);
		// -------------------设置公开认购的Adapter----------公开认购-------------------------
		mAdapterOS = AYERS_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(
				EipoConfig.currentBrokerKey, this, mLayoutInflater);
		// The adapter comes from a factory keyed by the current broker, so its class may vary by
		// broker.
		mPullToRefreshListViewOS.setAdapter(mAdapterOS);

		String mySubscribeKey = EipoConfig.currentBrokerKey.toLowerCase() + "_"
				+ "eipo_my_subscribe_list";
		if (ResHelper.isResExist(context, mySubscribeKey, "layout")) {
			mMySubscribeContainer = mLayoutInflater
					.inflate(ResHelper.getRes(context, mySubscribeKey,
							"layout"), null);
		} else {
			mMySubscribeContainer = mLayoutInflater.inflate(
					R.layout.fss_eipo_my_subscribe_list, null);
		}
		mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer
				.findViewById(R.id.lv_eipo_my_subscribe);
		// The subscription page resolves its layout and adapter the same way, under the
		// "eipo_my_subscribe_list" suffix.
		mAdapterMS = AYERS_MySubscribeAdapterFactory.getMySubscribeAdapter(
				EipoConfig.currentBrokerKey, this, mLayoutInflater);

		// When the adapter signals an update, the subscription list is fetched again from the
		// service.
		AYERS_MySubscribeViewAdapter.UpdateListener updateListener = new AYERS_MySubscribeViewAdapter.UpdateListener() {
			@Override
			public void onUpdate() {
				execMySubscribe();
			}
		};
		mAdapterMS.setUpdateListener(updateListener);

		mPullToRefreshListViewMS.setAdapter(mAdapterMS);

		// Both lists get the same one-colour divider.
		mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context
				.getResources().getColor(R.color.jyb_base_color_e5e5)));
		mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context
				.getResources().getColor(R.color.jyb_base_color_e5e5)));

		// Pulling either list reruns its fetch; each fetch's onPostExecute ends the spinner.
		mPullToRefreshListViewOS
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> listView) {
						execOpenSubscribe();
					}
				});
		mPullToRefreshListViewMS
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> listView) {
						execMySubscribe();
					}
				});
	}

	/**
	 * Created in setListeners during onCreate, before initData, so both exist by the time a fetch
	 * hands one to getNewStockHomePage.
	 */
	private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr, JybStockInfoMySubListenr;

	private void initData() {
		if (mDataService == null) {
			mDataService = AYERS_EipoDataService.getInstance();
		}
		EipoConfig.getMarketNameFirst(org_2);
		// The shared globals are cleared before the first fetches, which read and write them.
		AYERS_DataGlobal.clear();

		execOpenSubscribe();
		// The subscription fetch starts 500 ms after the open one. If the open fetch has filled
		// the shared home-page map by then, the subscription fetch fills names from it directly
		// instead of requesting it again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				execMySubscribe();
			}
		}, 500);
	}

	private void execOpenSubscribe() {
		// Runs on the thread pool, so it can overlap a concurrent subscription fetch instead of
		// waiting behind it.
		new AsyncTask<Void, Void, AYERS_NewStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_NewStockMain doInBackground(Void... params) {
				// This keeps the result in a local. onPostExecute receives this same object and
				// stores it in the field on the main thread.
				AYERS_NewStockMain newStockMain = mDataService.getIpoListInfo();
				// The name lookup is a blocking call made here off the main thread, and only when
				// AYERS_DataGlobal reports that the cached names do not cover these codes.
				if (newStockMain != null && newStockMain.newStockList != null) {
					ArrayList<String> stockCodeList = newStockMain
							.getStockCodeList();
					if (AYERS_DataGlobal
							.isStockNameInfosNewStockNeedUpdate(stockCodeList)) {
						AYERS_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService
								.getInstance().queryStockName(stockCodeList,
										FSS_EipoMainActivity.this);
					}
				}
				return newStockMain;
			}

			@Override
			protected void onPostExecute(AYERS_NewStockMain newStockMain) {
				super.onPostExecute(newStockMain);
				// The spinner stops before any early return, so a failed fetch still ends the
				// pull.
				mPullToRefreshListViewOS.onRefreshComplete();

				// A null response or missing result code leaves the field and the list as they
				// were.
				if (newStockMain == null || newStockMain.result == null) {
					return;
				}
				FSS_EipoMainActivity.this.newStockMain = newStockMain;
				String retCode = newStockMain.result;
				// Result "1" is success. With an empty home-page map, the map is requested and the
				// filling is done in JybStockInfoOpenSubListenr; otherwise the cached map is used
				// at once.
				if (retCode.equals("1")) {
					if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) {
						EipoCommDataService.getInstance().getNewStockHomePage(
								FSS_EipoMainActivity.this,
								JybStockInfoOpenSubListenr);
					} else {
						fillStockNameAndPriceOpenSub(AYERS_DataGlobal.jybNewStockInfos);
						AYERS_DataGlobal.newStockMain = FSS_EipoMainActivity.this.newStockMain;
						mAdapterOS.setData(FSS_EipoMainActivity.this.newStockMain.newStockList);
						mAdapterOS.notifyDataSetChanged();
					}
				} else {
					// An error message is toasted only while the open-offering page is visible, so
					// it does not show over the other page.
					if (vp.getCurrentItem() == 0) {
						Toast.makeText(FSS_EipoMainActivity.this,
								newStockMain.errMsg, Toast.LENGTH_LONG).show();
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Changes the items of the newStockMain field in place; the map argument only supplies names
	 * and prices.
	 */
	private void fillStockNameAndPriceOpenSub(
			HashMap<String, EipoJYBNewStockInfo> jybStockInfos2) {
		// ========查询到的新股详细信息不为空，直接填充================
		for (AYERS_NewStockInfo newStockInfo : newStockMain.newStockList) {
			// When the current market key equals org_2 (ignoring case), names are replaced even if
			// already set; for any other market only blank names are filled.
			if (EipoConfig.currentMarketNameKey
					.equalsIgnoreCase(org_2)) {
				// The home-page map wins. The queried-name map is used next, but not when its name
				// equals the unknown-stock text, so that placeholder never replaces a name.
				if (jybStockInfos2.get(newStockInfo.stockCode) != null) {
					newStockInfo.stockName = jybStockInfos2
							.get(newStockInfo.stockCode).stockName;
				} else if (AYERS_DataGlobal.jybStockNameInfosNewStock
						.get(newStockInfo.stockCode) != null
						&& !AYERS_DataGlobal.jybStockNameInfosNewStock
								.get(newStockInfo.stockCode)
								.getName()
								.equals(getString(
										R.string.ayers_eipo_unknow_stock))) {
					newStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock
							.get(newStockInfo.stockCode).getName();
				}
			} else {

				if (newStockInfo.stockName == null
						|| newStockInfo.stockName.equals("")) {
					if (jybStockInfos2.get(newStockInfo.stockCode) != null) {
						newStockInfo.stockName = jybStockInfos2
								.get(newStockInfo.stockCode).stockName;
					} else if (AYERS_DataGlobal.jybStockNameInfosNewStock
							.get(newStockInfo.stockCode) != null
							&& !AYERS_DataGlobal.jybStockNameInfosNewStock
									.get(newStockInfo.stockCode)
									.getName()
									.equals(getString(R.string.ayers_eipo_unknow_stock))) {
						newStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock
								.get(newStockInfo.stockCode).getName();
					}

				}
			}

			// A price is taken from the home-page map only when it is null, empty or the literal
			// text "null"; prices the server sent are kept.
			if (newStockInfo.issuedPrice == null
					|| newStockInfo.issuedPrice.equals("")
					|| newStockInfo.issuedPrice.equals("null")) {

				if (jybStockInfos2.get(newStockInfo.stockCode) != null) {
					newStockInfo.issuedPrice = jybStockInfos2
							.get(newStockInfo.stockCode).stockPrice;
				}
			}
		}
	}

	/**
	 * Fetches the subscription list in the same way as execOpenSubscribe, with its own cached-name
	 * map and callback.
	 */
	private void execMySubscribe() {
		new AsyncTask<Void, Void, AYERS_MySubscribeStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_MySubscribeStockMain doInBackground(Void... params) {
				// Queries names for the codes only when the cached subscription names do not cover
				// them.
				AYERS_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
				if (mySubscribeStockMain != null
						&& mySubscribeStockMain.mySubscribeStockList != null) {
					ArrayList<String> stockCodeList = mySubscribeStockMain
							.getStockCodeList();
					if (AYERS_DataGlobal
							.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) {// 本地记录的名字中没有该代码的名字
						AYERS_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService
								.getInstance().queryStockName(stockCodeList,
										FSS_EipoMainActivity.this);
					}
				}
				return mySubscribeStockMain;
			}

			@Override
			protected void onPostExecute(
					AYERS_MySubscribeStockMain lMySubscribeStockMain) {
				super.onPostExecute(lMySubscribeStockMain);
				mPullToRefreshListViewMS.onRefreshComplete();
				// A null response or missing result code leaves the field and the list unchanged.
				if (lMySubscribeStockMain == null || lMySubscribeStockMain.result == null) {
					return;
				}
				// The field is set before either branch, because the failure branch below also
				// hands its list to the adapter.
				mySubscribeStockMain = lMySubscribeStockMain;
				String retCode = lMySubscribeStockMain.result;
				if (retCode.equals("1")) {
					if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) {
						EipoCommDataService.getInstance().getNewStockHomePage(
								FSS_EipoMainActivity.this,
								JybStockInfoMySubListenr);
					} else {
						fillStockNameMySub(AYERS_DataGlobal.jybNewStockInfos);
						AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
						mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
						mAdapterMS.notifyDataSetChanged();
					}
				} else {
					// For a failed result, "-10" still publishes the response globally, and the
					// toast appears only while the subscription page is visible.
					int currentItem = vp.getCurrentItem();
					if (lMySubscribeStockMain.result
							.equals("-10")) {
						AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
					}
					if (currentItem == 1) {// 我的申请
						Toast.makeText(FSS_EipoMainActivity.this,
								lMySubscribeStockMain.errMsg, Toast.LENGTH_LONG).show();
					}
					// On failure the list still shows the response's list, which may be null or
					// empty.
					mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
					mAdapterMS.notifyDataSetChanged();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Changes the items of the mySubscribeStockMain field in place, and unlike the open list only
	 * fills blank names.
	 */
	private void fillStockNameMySub(
			HashMap<String, EipoJYBNewStockInfo> jybStockInfos) {
		// ========查询到的新股详细信息不为空，直接填充================
		for (AYERS_MySubscribeStockInfo mySubscribeStockInfo : mySubscribeStockMain.mySubscribeStockList) {
			// Same priority as the open list: home-page map first, then the queried name unless it
			// equals the unknown-stock text.
			if (mySubscribeStockInfo.stockName == null
					|| mySubscribeStockInfo.stockName.equals("")) {
				if (jybStockInfos.get(mySubscribeStockInfo.stockCode) != null) {
					mySubscribeStockInfo.stockName = jybStockInfos
							.get(mySubscribeStockInfo.stockCode).stockName;
				} else if (AYERS_DataGlobal.jybStockNameInfosMySubscribe
						.get(mySubscribeStockInfo.stockCode) != null
						&& !AYERS_DataGlobal.jybStockNameInfosMySubscribe
								.get(mySubscribeStockInfo.stockCode).getName()
								.equals(getString(R.string.ayers_eipo_unknow_stock))) {
					mySubscribeStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosMySubscribe
							.get(mySubscribeStockInfo.stockCode).getName();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tapping a tab only changes the page; colours and the indicator update through
		// onPageSelected.
		if (id == R.id.tv_public_subscribe) {
			vp.setCurrentItem(0);
		} else if (id == R.id.tv_my_subscribe) {
			vp.setCurrentItem(1);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the confirm screen reports success or failure of an order, the subscription list
		// is fetched again to show the new state.
		if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
				|| resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
			execMySubscribe();
		}
	}
}

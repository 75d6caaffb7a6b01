/*
 * Shows two pull-to-refresh lists on a two-page ViewPager: page 0 holds open IPO subscriptions and
 * page 1 holds the user's own subscriptions. Each list is loaded by an AsyncTask that fetches it
 * in the background. Back on the main thread, the task either asks EipoCommDataService for the
 * shared new-stock info map, when AFE_DataGlobal.jybNewStockInfos is empty, or fills names and
 * prices from that map directly, then hands the rows to the adapter. Results are cached in
 * AFE_DataGlobal, and setDate reads that cache when the launching intent asks not to reload.
 * Filling the my-subscription names reads the cached open list, so on first load the
 * my-subscription request starts only after the open-list request ends.
 */
package com.ixnelia.eipo.versionB.afe.ui;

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
import com.evdevan.comm.utils.AccountUtils;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.adapters.AFE_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.afe.adapters.AFE_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.afe.service.AFE_DataGlobal;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.afe.utils.AFE_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.afe.utils.AFE_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockMain;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class AFE_EipoMainActivity extends AFE_EipoBaseActivity implements View.OnClickListener {

	public static final String TAG = "AFE_EipoMainActivity";

	/**
	 * Latest open-subscription response, set in onPostExecute before any fill;
	 * fillStockNameAndPriceOpenSub and the open listener both need it non-null.
	 */
	private AFE_NewStockMain newStockMain;
	/**
	 * Latest my-subscription response, read by fillStockNameMySub and the my-subscription
	 * listener.
	 */
	private AFE_MySubscribeStockMain mySubscribeStockMain;
	private PullToRefreshListView mPullToRefreshListViewOS;
	private PullToRefreshListView mPullToRefreshListViewMS;
	private AFE_OpenSubscribeViewAdapter mAdapterOS;
	private AFE_MySubscribeViewAdapter mAdapterMS;
	private TextView mTvStatusBar;
	private TextView tvOpenSubscribeTab;
	private TextView tvMySubscribeTab;

	private View mOpenSubscribeContainer;
	private View mMySubscribeContainer;
	private LayoutInflater mLayoutInflater;

	/**
	 * Page 0 is the open list and page 1 the my-subscription list; the current page decides which
	 * list may show an error toast.
	 */
	private ViewPager vp;
	private ViewPagerAdapter mViewPagerAdpter;
	private ArrayList<View> mViewPageMainViews;
	private AFE_EipoDataService mDataService = AFE_EipoDataService.getInstance();
	private EipoTabIndicatorUtil mTabIndicator;

	/**
	 * Passed to getNewStockHomePage only when the shared map is empty; on result 1 it caches the
	 * map, fills names and prices and publishes newStockMain, and on any result it shows the list.
	 */
	private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;// OS是指OpenSubcribeView

	private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;// MS是指MySubcribeView
	/**
	 * Volatile because it is written on the main thread by the open loader and polled by the
	 * background thread started in initData.
	 */
	private volatile boolean isOpenSubRequesting = false;
	/**
	 * Index of the last selected page, set in onPageSelected; onPageScrolled uses it rather than
	 * its own position argument.
	 */
	private int mPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.afe_eipo_activity_main);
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
		// The title string depends on the account's broker key.
		if(TextUtils.equals(AccountUtils.getBrokerKey(), "ecg")){
			tvTitle.setText(getString(R.string.ecg_eipo_newstock_apply));
		}else{
			tvTitle.setText(getString(R.string.eipo_newstock_apply));
		}
		
		vp = (ViewPager) findViewById(R.id.vp_openacount);
		tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
		tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// initList must run before setViewPagerAdapter, which pages the containers it inflates,
		// and before setListeners, which attaches to the list views and adapters it creates.
		setViews();
		initList();
		setViewPagerAdapter();
		setListeners();
	}

	private void setListeners() {
		tvOpenSubscribeTab.setOnClickListener(this);
		tvMySubscribeTab.setOnClickListener(this);
		mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 我认购的item不跳转
			}

		});

		mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracting one maps the list position to the adapter index, so a tap reported
				// at position 1 reads adapter item 0.
				AFE_NewStockInfo info = (AFE_NewStockInfo) mAdapterOS.getItem(position - 1);
				String stockTitle = "";
				// Prefers the name from the shared map for this code, else the row's own name;
				// e.g. code 01234 with name X gives the title X(01234.HK).
				if (AFE_DataGlobal.jybNewStockInfos != null && AFE_DataGlobal.jybNewStockInfos.size() != 0 && AFE_DataGlobal.jybNewStockInfos.get(info.stockCode) != null) {
					stockTitle = AFE_DataGlobal.jybNewStockInfos.get(info.stockCode).stockName + "(" + info.stockCode + ".HK)";
				} else {
					stockTitle = info.stockName + "(" + info.stockCode + ".HK)";
				}
				// The detail screen receives the code with an E prefix.
				EipoRouteUtils.startNewStockDetailsActivity(context, "E" + info.stockCode, stockTitle);
			}
		});

		JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {

			public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
				// The spinner is stopped before the result check so that it also ends on failure.
				mPullToRefreshListViewOS.onRefreshComplete();
				if (result == 1) {
					AFE_DataGlobal.jybNewStockInfos = jybNewStockInfos;
					fillStockNameAndPriceOpenSub(jybNewStockInfos);
					AFE_DataGlobal.newStockMain = newStockMain;
				}
				// On failure the rows are still shown as fetched, without the shared map's names
				// or prices.
				mAdapterOS.setData(newStockMain.newStockList);
				mAdapterOS.notifyDataSetChanged();
			}

		};
		JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
			public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
				// Mirrors the open listener for the my-subscription list and cache.
				mPullToRefreshListViewMS.onRefreshComplete();
				if (result == 1) {
					AFE_DataGlobal.jybNewStockInfos = jybNewStockInfos;
					fillStockNameMySub(jybNewStockInfos);
					AFE_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
				}
				mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
				mAdapterMS.notifyDataSetChanged();
			}
		};
	}

	private void setViews() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// When translucent, the placeholder is sized to the status bar height so the content
		// starts below it; otherwise it is hidden.
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
	}

	private void setViewPagerAdapter() {
		mViewPageMainViews = new ArrayList<View>();
		/*
		 * 两个list布局
		 */
		final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
		mViewPageMainViews.add(mOpenSubscribeContainer);
		mViewPageMainViews.add(mMySubscribeContainer);
		mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
		vp.setAdapter(mViewPagerAdpter);
		// Posting defers the indicator setup until after the current layout pass, so the offsets
		// are measured from laid-out views; the page listener is registered only then.
		mIvTabIndicator.post(new Runnable() {
			public void run() {
				mTabIndicator = new EipoTabIndicatorUtil(AFE_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
				vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					public void onPageScrollStateChanged(int state) {
					}

					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						// The indicator slides from the selected tab's offset by the scroll
						// fraction of the current swipe.
						switch (mPosition) {
						case 0:
							mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvOpenSubscribeTab));
							break;
						case 1:
							mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvMySubscribeTab));
							break;
						}
					}

					public void onPageSelected(int position) {
						// The selected tab gets the first color and the other tab the second, and
						// the indicator snaps to the selected tab with no fraction.
						mPosition = position;
						switch (mPosition) {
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
				});
			}
		});
	}

	private void initList() {

		// OPEN_SUBSCRIBE
		String layoutNameOS = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
		if (ResHelper.isResExist(context, layoutNameOS, "layout")) {
			mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, layoutNameOS, "layout"), null);
		} else {
			mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.afe_eipo_open_subscribe_list, null);
		}
		mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
		// The adapter class is chosen by the factory from the broker key.
		mAdapterOS = AFE_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
		mPullToRefreshListViewOS.setAdapter(mAdapterOS);

		// MY_SUBSCRIBE
		String layoutNameMS = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
		if (ResHelper.isResExist(context, layoutNameMS, "layout")) {
			mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, layoutNameMS, "layout"), null);
		} else {
			mMySubscribeContainer = mLayoutInflater.inflate(R.layout.afe_eipo_my_subscribe_list, null);
		}
		mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
		mAdapterMS = AFE_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
		// After a cancel finishes, the my-subscription list is reloaded.
		AFE_MySubscribeViewAdapter.CancelListener cancelClicker = new AFE_MySubscribeViewAdapter.CancelListener() {
			public void cancelFinish() {
				execMySubscribe();
			}
		};
		mAdapterMS.setCancelListener(cancelClicker);
		mPullToRefreshListViewMS.setAdapter(mAdapterMS);

		mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
		mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

		// Pulling either list reruns its own loader.
		mPullToRefreshListViewOS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execOpenSubscribe();
			}

		});
		mPullToRefreshListViewMS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execMySubscribe();
			}
		});
	}

	private void initData() {
		// Re-fetches the singleton if the field is null.
		if (mDataService == null) {
			mDataService = AFE_EipoDataService.getInstance();
		}
		getIntent();
		// The extra defaults to true, so a plain launch clears the cache and reloads; false reuses
		// the cached lists through setDate.
		if (getIntent().getBooleanExtra("IS_NEED_DATE", true)) {
			AFE_DataGlobal.clear();
			execOpenSubscribe();
			// isOpenSubRequesting is already true here because onPreExecute runs when
			// execOpenSubscribe starts the task; after 500 ms a thread polls it until it turns
			// false.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					new Thread() {
						public void run() {
							// 等公开认购列表请求结束后再请求我的认购
							while (true) {
								if (!isOpenSubRequesting) {
									break;
								}
							}
							execMySubscribe();
						}
					}.start();
				}
			}, 500);
		} else {
			setDate();
		}
	}

	/**
	 * 获取可认购的新股列表
	 */
	private void execOpenSubscribe() {
		// onPreExecute raises the requesting flag, doInBackground fetches the list and names, and
		// onPostExecute clears the flag and shows the rows.
		AsyncTask<Void, Void, AFE_NewStockMain> task = new AsyncTask<Void, Void, AFE_NewStockMain>() {
			protected void onPreExecute() {
				super.onPreExecute();
				isOpenSubRequesting = true;
			}

			protected AFE_NewStockMain doInBackground(Void... params) {
				// The result is kept in a local here; onPostExecute stores it in the field on the
				// main thread.
				AFE_NewStockMain newStockMain = mDataService.getIpoListInfo();
				// Names are queried only when the response has a list and AFE_DataGlobal reports
				// the cached names need an update for these codes.
				if (newStockMain != null && newStockMain.newStockList != null) {
					ArrayList<String> stockCodeList = newStockMain.getStockCodeList();

					if (AFE_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeList)) {
						AFE_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockCodeList, AFE_EipoMainActivity.this);
					}
				}
				return newStockMain;
			}

			protected void onPostExecute(AFE_NewStockMain newStockMain) {
				super.onPostExecute(newStockMain);
				// The flag is cleared before any early return, so the waiting thread in initData
				// also proceeds after a failed request.
				isOpenSubRequesting = false;
				// A null response or result keeps the previous newStockMain and rows and only ends
				// the refresh.
				if (newStockMain == null || newStockMain.result == null) {
					mPullToRefreshListViewOS.onRefreshComplete();
					return;
				}
				AFE_EipoMainActivity.this.newStockMain = newStockMain;
				// Result 1 is success; with an empty shared map the listener finishes the work,
				// otherwise names and prices are filled here from the cached map.
				if (newStockMain.result.equals("1")) {
					if (AFE_DataGlobal.jybNewStockInfos.size() == 0) {
						EipoCommDataService.getInstance().getNewStockHomePage(AFE_EipoMainActivity.this, JybStockInfoOpenSubListenr);
					} else {
						mPullToRefreshListViewOS.onRefreshComplete();
						fillStockNameAndPriceOpenSub(AFE_DataGlobal.jybNewStockInfos);
						AFE_DataGlobal.newStockMain = AFE_EipoMainActivity.this.newStockMain;
						mAdapterOS.setData(AFE_EipoMainActivity.this.newStockMain.newStockList);
						mAdapterOS.notifyDataSetChanged();
					}
				} else {
					// 只在当前页提示错误
					mPullToRefreshListViewOS.onRefreshComplete();
					if (vp.getCurrentItem() == 0) {
						Toast.makeText(AFE_EipoMainActivity.this, newStockMain.errMsg, Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		// The thread-pool executor lets this task run alongside the my-subscription task instead
		// of queuing behind it on the serial default executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Rewrites names and prices of newStockMain's rows in place, so the same object stored
	 * afterwards in AFE_DataGlobal carries them.
	 */
	private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
		for (AFE_NewStockInfo stockInfo : newStockMain.newStockList) {

			// 先填充交易宝给予的stockName
			EipoJYBNewStockInfo jybStockInfo = jybNewStockInfos.get(stockInfo.stockCode);
			if (jybStockInfo != null) {
				stockInfo.stockName = jybStockInfo.stockName;
			} else {
				// 交易宝没给（不应有），就填充我们自己得到的stockName
				if (AFE_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode) != null && !AFE_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName().equals(getString(R.string.afe_eipo_unknow_stock))) {
					stockInfo.stockName = AFE_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName();
				}
			}

			// 没有认购价时用交易宝给的价格
			if (stockInfo.orderPrice == null || stockInfo.orderPrice.equals("")) {
				EipoJYBNewStockInfo jybStockInfo2 = jybNewStockInfos.get(stockInfo.stockCode);
				if (jybStockInfo2 != null) {
					stockInfo.orderPrice = jybStockInfo2.stockPrice;
				}
			}
		}
	}

	/**
	 * 我的认购
	 */
	private void execMySubscribe() {
		AsyncTask<Void, Void, AFE_MySubscribeStockMain> task = new AsyncTask<Void, Void, AFE_MySubscribeStockMain>() {
			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected AFE_MySubscribeStockMain doInBackground(Void... params) {
				// Same flow as the open loader, without the requesting flag.
				AFE_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
				if (mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockList != null) {
					ArrayList<String> stockCodeList = mySubscribeStockMain.getStockCodeList();
					if (AFE_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) {
						AFE_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockCodeList, AFE_EipoMainActivity.this);
					}
				}
				return mySubscribeStockMain;
			}

			protected void onPostExecute(AFE_MySubscribeStockMain mySubStkMs) {
				super.onPostExecute(mySubStkMs);
				// A null response or result keeps the previous rows and only ends the refresh.
				if (mySubStkMs == null || mySubStkMs.result == null) {
					mPullToRefreshListViewMS.onRefreshComplete();
					return;
				}
				// Stored before the result check, so a failed response replaces the field while
				// the adapter keeps showing the old rows.
				mySubscribeStockMain = mySubStkMs;
				if (mySubStkMs.result.equals("1")) {
					// Result 1 is success; the branches mirror the open loader but use the
					// my-subscription listener and cache.
					if (AFE_DataGlobal.jybNewStockInfos.size() == 0) {
						EipoCommDataService.getInstance().getNewStockHomePage(AFE_EipoMainActivity.this, JybStockInfoMySubListenr);
					} else {
						mPullToRefreshListViewMS.onRefreshComplete();
						fillStockNameMySub(AFE_DataGlobal.jybNewStockInfos);
						AFE_DataGlobal.mySubscribeStockMain = AFE_EipoMainActivity.this.mySubscribeStockMain;
						mAdapterMS.setData(AFE_EipoMainActivity.this.mySubscribeStockMain.mySubscribeStockList);
						mAdapterMS.notifyDataSetChanged();
					}
				} else {
					// 只在当前页提示错误
					mPullToRefreshListViewMS.onRefreshComplete();
					if (vp.getCurrentItem() == 1) {
						Toast.makeText(AFE_EipoMainActivity.this, mySubStkMs.errMsg, Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * 填充我的认购中缺少的股票名：先从公开认购列表中找，交易宝有则用交易宝的，否则用查询到的名称
	 * 
	 * @param jybNewStockInfos
	 */
	private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
		// Only rows with a null or empty name change; a name copied from a matching open-list row
		// is then overwritten by the shared map's name or, if the map lacks the code, by a known
		// queried name. This reads AFE_DataGlobal.newStockMain, which must already be set.
		for (AFE_MySubscribeStockInfo stockInfo : mySubscribeStockMain.mySubscribeStockList) {
			if (stockInfo.stockName == null || stockInfo.stockName.equals("")) {
				for (AFE_NewStockInfo stockInfo2 : AFE_DataGlobal.newStockMain.newStockList) {
					if (stockInfo.stockCode.equals(stockInfo2.stockCode)) {
						stockInfo.stockName = stockInfo2.stockName;
					}
				}

				EipoJYBNewStockInfo jybStockInfo = jybNewStockInfos.get(stockInfo.stockCode);
				if (jybStockInfo != null) {
					stockInfo.stockName = jybNewStockInfos.get(stockInfo.stockCode).stockName;
				} else {
					if (AFE_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode) != null && !AFE_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode).getName().equals(getString(R.string.afe_eipo_unknow_stock))) {
						stockInfo.stockName = AFE_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode).getName();
					}
				}
			}
		}
	}

	/**
	 * Needs both lists already cached in AFE_DataGlobal by an earlier load.
	 */
	private void setDate() {
		newStockMain = AFE_DataGlobal.newStockMain;
		mAdapterOS.setData(newStockMain.newStockList);
		mAdapterOS.notifyDataSetChanged();
		mySubscribeStockMain = AFE_DataGlobal.mySubscribeStockMain;
		mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
		mAdapterMS.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tab clicks only switch the page; onPageSelected then recolors the tabs and moves the
		// indicator.
		if (id == R.id.tv_public_subscribe) {
			vp.setCurrentItem(0);
		} else if (id == R.id.tv_my_subscribe) {
			vp.setCurrentItem(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code equal to the confirm screen's success code reloads the my-subscription
		// list.
		if (resultCode == AFE_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS) {
			execMySubscribe();
		}
	}

}

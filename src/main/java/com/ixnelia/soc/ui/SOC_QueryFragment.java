/*
 * Shows today's filled trades for the logged-in trading account in a pull-to-refresh list, with
 * buttons to the history screens and an exit action. execTodayTrade runs on resume, when the
 * fragment becomes visible again, and on a pull-down. It fetches the order and trade list on a
 * background thread and fills in stock names from the local stock database or from live market
 * data. updateTodayTrade then keeps only the rows dated today. mTradeList holds the kept
 * SOC_TradeInfo objects in the same order as the adapter rows, and tapping a row opens a detail
 * dialog for the matching trade.
 */
package com.ixnelia.soc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.db.bean.SOC_StockInfo;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.TradeItem;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.database.utils.StockInfoDaoUtil;
import com.ixnelia.soc.model.SOC_OrderCommissionFee;
import com.ixnelia.soc.model.SOC_OrderInfo;
import com.ixnelia.soc.model.SOC_TradeInfo;
import com.ixnelia.soc.model.SOC_TradeMain;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.service.SOC_TradeProtocalHandler;
import com.ixnelia.soc.tradebookmodule.util.JToast;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.adapter.SOC_TodayTradeAdapter;
import com.fennoto.basebrokers.utils.BrokerGlobalFlag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SOC_QueryFragment extends SOC_BaseFragment implements
		View.OnClickListener {
	private View mCvHead;
	private PullToRefreshListView mCvPTR;
	private ListView mLvTodayOrder;
	private Button mBtHisOrder, mBtHisDelegation;
	private TextView mTvExit;
	private SOC_TradeDataService mDataService;
	private SOC_TodayTradeAdapter mAdapter;
	private ArrayList<TradeItem> mTradeDatas;
	private HashMap<String, String> mPriceTypeMap, mDelegationStateMap;
	private String ORDER_TYPE_BUY,ORDER_TYPE_SELL;
	/**
	 * Parallel to the adapter's rows: index k here is the trade shown in row k, which is how a tap
	 * is mapped back to its SOC_TradeInfo.
	 */
	private ArrayList<SOC_TradeInfo> mTradeList = new ArrayList<SOC_TradeInfo>();
	private SOC_OrderCommissionFee orderCommissionFee;
	private SOC_TradeDetailDialog tradeDetailDialog;
	/**
	 * Held from attach to detach and passed to the market-data call and the detail dialog; once it
	 * is null, isSelected returns false.
	 */
	private Activity mParentActivity;
	private Handler mHandler = new Handler();
	private LoadingDialog loadingDialog;
	/**
	 * True while a request started by onResume is pending, so a visibility change in the same
	 * moment does not start a second request. It is reset when that request finishes or is
	 * skipped.
	 */
	private boolean isResumeRequest=false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mParentActivity = activity;
	}

	@Override
    public void onDetach() {
        super.onDetach();
        mParentActivity = null;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// With no login or no connected socket, any open trade detail dialog is closed so it does
		// not stay up without a live session.
		if(!SOC_TradeGlobal.flag_trade_logined
				|| null == mDataService.socket_conn
				|| !mDataService.socket_conn.isConnected()){
			if (tradeDetailDialog != null && tradeDetailDialog.isShowing()) {
				tradeDetailDialog.dismiss();
			}
		}
		if (this.isSelected()) {
			// The flag is set before the request so that onHiddenChanged, if it fires during this
			// resume, sees a request already under way.
			isResumeRequest=true;
			execTodayTrade();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			if (this.isSelected()) {
				// Skipped when onResume has already started a load that has not yet completed.
				if (!isResumeRequest) {
					execTodayTrade();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.soc_fragment_query, container,
				false);
		// Views must exist first: setListeners and initData both use mLvTodayOrder and mCvPTR.
		setViews(view);
		setListeners();
		initData();
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.bt_his_order == id) {
			Intent i = new Intent(getActivity(),SOC_QueryTradeActivity.class);
			// Both history screens get the value 2 under their own extra key.
			i.putExtra("trade_type", 2);
			startActivity(i);
			getActivity().overridePendingTransition(
					R.anim.right_in, R.anim.left_out);
		} else if (R.id.bt_his_delegation == id) {
			Intent i = new Intent(getActivity(),SOC_QueryDelegationActivity.class);
			i.putExtra("delegation_type", 2);
			startActivity(i);
			getActivity().overridePendingTransition(
					R.anim.right_in, R.anim.left_out);
		} else if (R.id.tv_exit == id) {
			comfirmExit();
		}
	}

	private void setViews(View view) {
		// The header is added before initData sets the adapter, which older Android versions
		// require for addHeaderView.
		mCvHead = getActivity().getLayoutInflater().inflate(
				R.layout.soc_fragment_query_head, null);
		mCvPTR = (PullToRefreshListView) view.findViewById(R.id.cv_ptr);
		mLvTodayOrder = mCvPTR.getRefreshableView();
		mLvTodayOrder.addHeaderView(mCvHead);
		mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mBtHisOrder = (Button) view.findViewById(R.id.bt_his_order);
		mBtHisDelegation = (Button) view.findViewById(R.id.bt_his_delegation);
		mTvExit = (TextView) view.findViewById(R.id.tv_exit);
		loadingDialog = new LoadingDialog(getActivity());
	}

	private void setListeners() {
		mBtHisOrder.setOnClickListener(this);
		mBtHisDelegation.setOnClickListener(this);
		mTvExit.setOnClickListener(this);
		mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				execTodayTrade();
			}
		});

		final AbsListView.OnScrollListener flingListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 2 is AbsListView.SCROLL_STATE_FLING: pulling is disabled while the list
				// flings and restored once it stops or is touched.
				if (2 == scrollState) {
					if (mCvPTR.getMode() != PullToRefreshBase.Mode.DISABLED) {
						mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else {
					if (mCvPTR.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
						mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		};
		mCvPTR.setOnScrollListener(flingListener);

		mLvTodayOrder
				.setOnScrollListener(new ListView.OnScrollListener() {

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// A pull-down is allowed only while the first item, the header, is at the
						// top of the list, so dragging mid-list scrolls instead of refreshing.
						if (firstVisibleItem == 0) {
							mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
						}
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// State changes are forwarded so the fling rule still applies to the inner
						// list.
						flingListener.onScrollStateChanged(view, scrollState);
					}

				});
		mLvTodayOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.e(
							"mLvTodayOrder :  ", position + "");
				// The header row reports id -1 and is ignored. Otherwise id is used as the index
				// into mTradeList, which must stay aligned with the adapter rows.
				if (id < 0) {
					return;
				}
				getCommission(mTradeList.get((int) id));
			}
		});
	}

	private void initData() {
		this.mDataService = SOC_TradeDataService.getInstance();
		ORDER_TYPE_BUY = getResources().getString(
				R.string.soc_trade_order_type_buy);
		ORDER_TYPE_SELL = getResources().getString(
				R.string.soc_trade_order_type_sell);
		mPriceTypeMap = ResConfigHelper.getOrderPriceTypeMap(getActivity(),
				R.array.soc_trade_order_price_type);
		mDelegationStateMap = ResConfigHelper.getDelegationStateMap(
				getActivity(), R.array.soc_trade_delegation_state);
		this.mTradeDatas = new ArrayList<TradeItem>();
		mAdapter = new SOC_TodayTradeAdapter(getActivity(), mTradeDatas,
				ORDER_TYPE_BUY,ORDER_TYPE_SELL);
		mLvTodayOrder.setAdapter(mAdapter);
	}

	public static SOC_QueryFragment newInstance() {
		return new SOC_QueryFragment();
	}

	@SuppressLint("StaticFieldLeak")
	private void execTodayTrade() {
		// With no session there is nothing to load. The pending-resume flag is cleared, and a
		// pull-down spinner is ended after 100 ms.
		if(!SOC_TradeGlobal.flag_trade_logined
				|| null == mDataService.socket_conn
				|| !mDataService.socket_conn.isConnected()){
			isResumeRequest=false;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mCvPTR.onRefreshComplete();
				}
			}, 100);
			return;
		}
		// Runs on the thread pool, so it does not wait behind other AsyncTasks on the default
		// serial executor.
		new AsyncTask<Void, Void, SOC_TradeMain>() {
			protected void onPreExecute() {
				super.onPreExecute();
				// mTradeList is cleared and refilled only when the result is "1", so after a
				// failure it still matches the rows shown.
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			protected SOC_TradeMain doInBackground(Void... params) {

				SOC_TradeMain retData = new SOC_TradeMain();
				// Both Calendars are set to now, so the start and end of the requested range fall
				// on the current date.
				SOC_TradeMain orderstockList = (SOC_TradeMain) SOC_TradeProtocalHandler
						.getOrdersOrTradeList(Calendar.getInstance(),
								Calendar.getInstance(), false);
				if (null != orderstockList && null != orderstockList.result) {
					// A duplicate-login result is returned unchanged; onPostExecute checks it
					// again on the UI thread.
					if (handleDulplicateLogin(orderstockList.result)) {
						return orderstockList;
					}
					List<Map<String, String>> marketData = mDataService
							.getTradeStockMarket2(
									orderstockList.getStockCodes(),
									mParentActivity);
					// Names come from the local stock database first. Market data is only
					// consulted for codes not found there, and only if the market data is
					// non-empty.
					Map<String, SOC_StockInfo> stockList = StockInfoDaoUtil
							.getInstance(BaseApplication.baseContext)
							.queryByTradeInfos(
									orderstockList.getOtherMarketCodes());

					for (SOC_TradeInfo tradeInfo : orderstockList.tradeList) {
						if (stockList.containsKey(tradeInfo.stockCode)) {
							tradeInfo.stockName = stockList
									.get(tradeInfo.stockCode).getStockName();
						} else {
							if (null == marketData || 0 == marketData.size()) {
								continue;
							}
							// Every entry is scanned without breaking, so if a code appears twice
							// the last entry's name and currency win.
							for (Map<String, String> stock : marketData) {
								if (tradeInfo.stockCode.equals(
										stock.get("Code"))) {
									tradeInfo.stockName = stock.get("Name");
									tradeInfo.ccyCode = stock
											.get("CurrencyCode");
								}
							}
						}
					}

				}

				return orderstockList;
			}

			protected void onPostExecute(SOC_TradeMain orderstockList) {
				super.onPostExecute(orderstockList);
				// The flag, spinner and loading dialog are reset before any early return, so a
				// failed or empty result does not leave them active.
				isResumeRequest=false;
				mCvPTR.onRefreshComplete();
				loadingDialog.dismiss();
				if (null == orderstockList)
					return;
				if (handleDulplicateLogin(orderstockList.result)) {
					return;
				}
				// Only "1" counts as success; any other result shows errMsg and leaves the current
				// rows and mTradeList untouched.
				if ("1".equals(orderstockList.result)) {
					
					updateTodayTrade(orderstockList);
				} else {
					JToast.toast(getActivity(), orderstockList.errMsg);
				}
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Builds a trade record from an order. The order price becomes the trade price, date and time
	 * are copied into both the trade fields and td/tt, and ccyCode is taken from marketCode.
	 */
	private SOC_TradeInfo orderToTrade(SOC_OrderInfo info) {
		SOC_TradeInfo trade = new SOC_TradeInfo();
		trade.result = info.result;
		trade.orderId = info.orderId;
		trade.orderSide = info.orderSide;
		trade.filledQty = info.filledQuantity;
		trade.tradePrice = info.orderPrice;

		trade.tradeDate = info.date;
		trade.tradeTime = info.time;

		trade.td = info.date;
		trade.tt = info.time;

		trade.marketCode = info.marketCode;
		trade.result = info.result;
		trade.stockCode = info.stockCode;
		trade.stockName = info.stockName;
		trade.ccyCode = info.marketCode;
		trade.tradeType = info.tradeType;
		trade.tradeType = info.tradeType;
		return trade;
	}


	@SuppressLint("StaticFieldLeak")
	private void getCommission(
			final SOC_TradeInfo tradeInfo) {
		// A new dialog is created only when none is showing, so a second tap while one is open
		// does nothing.
		if (tradeDetailDialog == null || !tradeDetailDialog.isShowing()) {
			tradeDetailDialog = new SOC_TradeDetailDialog(mParentActivity,
					tradeInfo);
			tradeDetailDialog.setCanceledOnTouchOutside(true);
			tradeDetailDialog.show();
		}

	}

	/**
	 * Rebuilds the rows from scratch. A trade is kept only when its formatted date equals the
	 * device's date as yyyy-MM-dd, for example "2024-03-05". Kept trades are appended to
	 * mTradeList, which is cleared first.
	 */
	private void updateTodayTrade(SOC_TradeMain tradeMain) {
		// A new list is passed to the adapter, while mTradeList is the same object cleared in
		// place.
		mTradeDatas = new ArrayList<>();
		mTradeList.clear();
		for (int i = 0; i < tradeMain.tradeList.size(); ++i) {
			TradeItem item = new TradeItem();
			item.orderId = tradeMain.tradeList.get(i).orderId;
			item.mOrderType = tradeMain.tradeList.get(i).orderSide;
			item.mStockCode = tradeMain.tradeList.get(i).stockCode;
			item.mStockName = tradeMain.tradeList.get(i).stockName;
			item.mTradeDateTime = tradeMain.tradeList.get(i)
					.getFormattedTime();
			item.mTradeNumber = tradeMain.tradeList.get(i).filledQty;
			
			item.ccyCode = tradeMain.tradeList.get(i).ccyCode;
			item.mMarketType = tradeMain.tradeList.get(i).marketCode;
			item.mPriceType = tradeMain.tradeList.get(i).tradeType;

			// Decimal places depend on the market and on the price itself, as chosen by
			// StockCodeUtil.
			item.mTradePrice = StringHelper
					.keepDecimal(
							tradeMain.tradeList.get(i).tradePrice,
							StockCodeUtil.getDecimalByMarketCode(
									tradeMain.tradeList.get(i).marketCode,
									tradeMain.tradeList.get(i).tradePrice));

			// Today's date is taken fresh for each trade, so every comparison uses the device's
			// current date.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Calendar calendar = Calendar.getInstance();
			String todayDate = formatter.format(calendar.getTime());

			// only today's trades are listed
			if (tradeMain.tradeList.get(i).getFormattedDate()
					.equals(todayDate)) {
				mTradeDatas.add(item);
				mTradeList.add(tradeMain.tradeList.get(i));
			}
		}
		mAdapter.updateData(mTradeDatas);
	}
	
	/**
	 * True only when attached, not hidden, resumed, and the broker trade screen is flagged as
	 * shown; requests from onResume and onHiddenChanged depend on all four.
	 */
	public boolean isSelected() {
		return mParentActivity != null && !isHidden() && isResumed()
		&& BrokerGlobalFlag.isTradeFragmentShow();
	}
	
}

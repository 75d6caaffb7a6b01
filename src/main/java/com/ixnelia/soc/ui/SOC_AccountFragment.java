/*
 * Shows the logged-in trading account: a funds summary header and a pull-to-refresh list of stock
 * positions, each converted into the currency chosen in a popup. execReqFundsAndStockHolding
 * queries the trade service on a worker thread, and updateFundsAndStockHolding rebuilds the
 * position rows and socketCodes, subscribes to live prices and hands the funds to setFundsInfo for
 * rate conversion and display. Live price events rewrite the matching rows and the shared
 * fundsAndStockHolding, then start a 100 ms timer whose Handler messages re-total the assets until
 * two seconds pass with no price change. EventBus events trigger reloads and subscription, and
 * lifecycle and visibility callbacks start or stop requests and price subscriptions.
 */
package com.ixnelia.soc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.moduleconfig.IMarketModuleService;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.ixnelia.soc.R;
import com.ixnelia.soc.SOC_Agent;
import com.ixnelia.soc.comm.bean.CurrencyItem;
import com.ixnelia.soc.comm.bean.StockPositionItem;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.comm.view.TradeCurrencyTypePopWindow;
import com.ixnelia.soc.comm.view.TradePieView2;
import com.ixnelia.soc.comm.view.TradeToOrderPopWindow;
import com.ixnelia.soc.event.SOC_CurrencyEvent;
import com.ixnelia.soc.event.SOC_ReLoginEvent;
import com.ixnelia.soc.model.SOC_AccountMain;
import com.ixnelia.soc.model.SOC_CurrencyAssets;
import com.ixnelia.soc.model.SOC_ExchangeRate;
import com.ixnelia.soc.model.SOC_ExchangeRateMain;
import com.ixnelia.soc.model.SOC_FundsAndStockHolding;
import com.ixnelia.soc.model.SOC_FundsCurrencyInfo;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_TradeStock;
import com.ixnelia.soc.model.SOC_TradeStockInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.JToast;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.adapter.SOC_StockPositionAdapter;
import com.ixnelia.soc.util.NumberUtil;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.bean.Broker_ItemBaseInfo;
import com.fennoto.basebrokers.event.RegisterEvent;
import com.fennoto.basebrokers.fragment.ITradeFragment;
import com.fennoto.basebrokers.utils.BrokerGlobalFlag;
import com.fennoto.basebrokers.utils.BrokerLogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SOC_AccountFragment extends SOC_BaseFragment implements View.OnClickListener,ITradeFragment {
	/**
	 * Message code sent by the push-data timer and handled by handler to redraw positions and
	 * totals after live price changes.
	 */
	private static final int REFRESH_HOLDING_STOCK_LAST_PRICE = 1;
	public  static  final String TAG = SOC_BaseFragment.class.getSimpleName();

	private SOC_AccountMain accountMain;

	private TextView mTvTotalCash;
	private TextView mTvTotalCashSymbol;
	/**
	 *	可用现金
	 */
	private TextView mTvAvailableCash;
	/**
	 *	预留金
	 */
	private TextView mTvCashOnHold;
	private TextView mTvTotalProfit;
	/**
	 *	总资产
	 */
	private TextView mTvTotalAssets;
	private RelativeLayout mRlTransfer;
	private ImageButton mIbExpand;
	private RelativeLayout mRlExpand;
	private RelativeLayout mRlTotalCashLayout;

	private TextView mTvAccountId;
	private TextView mTvMarketType;
	private TextView mTvExit;
	private TextView mTvSort;
	private LinearLayout mLlBriefFunds;
	private View mCvFunds;

	//资金明细
	/**
	 * 资金明细容器
	 */
	private LinearLayout mLlDetailsContainer;
	private LinearLayout mLlDetailsChart;

	private TextView mTvDetailAvailCash;
	private TextView mTvDetailMarginValue;
	private TextView mTvDetailTotalProfit;
	private TextView mTvDetailLoadLimit;

	private TextView mTvPieInfoTitle1;
	private TextView mTvPieInfoTitle2;
	private TextView mTvPieInfoTitle3;
	private TextView mTvPieInfoValue1;
	private TextView mTvPieInfoValue2;
	private TextView mTvPieInfoValue3;

	private TradePieView2 mTpvFunds;

	private Button mBtBuy;
	private Button mBtSell;

	private LinearLayout mLlDetailFunds;

	private PullToRefreshListView mCvPTR;
	private ListView mLvStockPosition;
	private SOC_StockPositionAdapter mStockPositionAdapter;
	/**
	 * Rebuilt on each successful update; each item's sortNum is its index in
	 * fundsAndStockHolding.mHolding.stockList, so price updates can reach the source row even
	 * after the adapter re-sorts.
	 */
	private ArrayList<StockPositionItem> mStockPosition;

	private Activity mParentActivity;
	private LoadingDialog mLoadingDialog;

	/**
	 * Latest response that passed both result checks in updateFundsAndStockHolding; until then it
	 * is an empty object. Live price events write nominalPrice into its stock list.
	 */
	private SOC_FundsAndStockHolding fundsAndStockHolding = new SOC_FundsAndStockHolding();

	private SOC_TradeDataService mDataService = null;

	private ArrayList<CurrencyItem> mCurrencyList;
	/**
	 * Currency the totals are shown in; set to the first entry of the resource list in initData
	 * and changed by the currency popup.
	 */
	private CurrencyItem mCurrencyType;

	HashMap<String, String> mAccountTypeMap;

	private IMarketModuleService marketService;

	/**
	 * Rate string for mCurrencyType, found by setFundsInfo; fundsMultiRate divides every amount by
	 * it. It keeps its previous value when no rate matches the currency.
	 */
	private String currentRate;
	private String mbalance;
	/**
	 * Prefixed codes (market prefix plus stock code) of the current positions; used both to
	 * subscribe to live prices and to filter incoming price events.
	 */
	private ArrayList<String> socketCodes = new ArrayList<String>();
	/**
	 * Non-null only while the push-data timer runs; created and cleared under the fragment's
	 * monitor in startPushDataTimer and closePushDataTimer.
	 */
	private Timer timerUpdatePushdata = null;

	/**
	 * Deadline in epoch milliseconds for the timer; each price change moves it two seconds ahead.
	 * Volatile because the event thread writes it and the timer thread reads it.
	 */
	private volatile long updateTime = 0;

	public SOC_AccountFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	private boolean isChangeAccountToGetFunds = false;



	@Override
	public void onStop() {
		super.onStop();
		// Live price subscriptions end whenever the fragment stops, whatever its visibility.
		unregisterPrice();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because registration happens in onCreateView, which may not have run.
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		unregisterPrice();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.soc_fragment_account, container, false);
		// setViews needs mParentActivity from onAttach, and initData needs the list view that
		// setViews finds, so this order is required.
		setViews(v);
		setListener();
		initData();

		// Registered after the views exist, because every handler below touches them.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return v;
	}

	@Subscribe(threadMode= ThreadMode.MAIN)
	public void onEventMainThread(SessionInvalidEvent event){
		BrokerLogUtil.e("SOC_AccountFragment", "SessionInvalidEvent   ");
		// Only the tip text is refreshed; the user preference it reads may have changed.
		setHeguiTips();
	}

	@Subscribe(threadMode=ThreadMode.MAIN)
	public void onEventReFlash(SOC_ReLoginEvent event){
		// Only result 0 reloads, after a 200 ms delay on the main handler; other results are
		// ignored.
		if (event.result == 0){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("onEventReFlash", "已接收");
                    execReqFundsAndStockHolding();
                }
            },200);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventCurrencyUpdate(SOC_CurrencyEvent event) {
		if (event != null) {
			// Null events are skipped; the map is looked up by the current currency code.
			updateCurrencyAssets(event.currencyAssetsMap);
		}
	}


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRegister(RegisterEvent event){
       // POSTING mode runs this on the thread that posted the event, which re-subscribes
       // socketCodes to live prices.
       registerPrice();
    }


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mParentActivity = getActivity();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// The arrow, its row, the brief funds area and the chart all toggle the same detail panel.
		if (R.id.rl_expand == viewId) {
			execShowOrHideFundsDetail();

		} else if (R.id.ib_expand == viewId) {
			execShowOrHideFundsDetail();

		} else if (R.id.ll_funds_details_chart == viewId) {
			execShowOrHideFundsDetail();

		} else if (R.id.ll_brief_funds == viewId) {
			execShowOrHideFundsDetail();

		} else if (R.id.tv_market_type == viewId) {
			execSelectCurrencyType();

		} else if (R.id.tv_account_id == viewId) {
			execSelectAccount();

		} else if (R.id.bt_buy == viewId) {
			String title = getResources().getString(R.string.soc_trade_order_type_buy);
			SOC_OrderActivity.intentMe(mParentActivity, title, "","","");

		} else if (R.id.bt_sell == viewId) {
			String title = getResources().getString(R.string.soc_trade_order_type_sell);
			SOC_OrderActivity.intentMe(mParentActivity, title, "","","");
		} else  if(R.id.tv_exit == viewId){
			comfirmExit();
		}else if (R.id.tv_sort == viewId){//排序点击
			// The adapter reorders rows and updates the sort label; row sortNum values stay tied
			// to the original list order.
			mStockPositionAdapter.sort(mTvSort);

		} else if (R.id.rl_transfer == viewId) {

		}
	}

	private void execShowOrHideFundsDetail() {
		// isShown also needs every ancestor visible, so a panel hidden with its parent counts as
		// hidden and the next tap shows it.
		if (mLlDetailsContainer.isShown()) {
			mLlDetailsContainer.setVisibility(View.GONE);
			mIbExpand.setImageResource(R.drawable.trade_icon_account_down_arrow);

		} else {
			mLlDetailsContainer.setVisibility(View.VISIBLE);
			mIbExpand.setImageResource(R.drawable.trade_icon_account_up_arrow);
		}
	}

	private void setViews(View parent) {
		// The funds summary is a header row of the position list, so it scrolls with the
		// positions.
		mCvFunds = mParentActivity.getLayoutInflater().inflate(R.layout.soc_fragment_account_funds, null);

		mCvPTR = (PullToRefreshListView) parent.findViewById(R.id.cv_ptr);
		mLvStockPosition = mCvPTR.getRefreshableView();
		mLvStockPosition.addHeaderView(mCvFunds);
		// Pull only from the top; the scroll listener below switches this on and off while
		// scrolling.
		mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mTvExit = (TextView) parent.findViewById(R.id.tv_exit);
		mTvAccountId = (TextView) parent.findViewById(R.id.tv_account_id);
		mTvMarketType = (TextView) parent.findViewById(R.id.tv_market_type);
		mTvTotalCash = (TextView)  parent.findViewById(R.id.account_funds_tv_total_cash2);
		mTvTotalCashSymbol = (TextView) parent.findViewById(R.id.accout_funds_tv_total_cash);
		mTvAvailableCash = (TextView) parent.findViewById(R.id.tv_funds_avalible_cash);

		mTvCashOnHold = (TextView) parent.findViewById(R.id.tv_funds_total_market_value);
		mLlBriefFunds = (LinearLayout) parent.findViewById(R.id.ll_brief_funds);
		mTvTotalProfit = (TextView) parent.findViewById(R.id.tv_funds_total_profit);
		mTvTotalAssets = (TextView) parent.findViewById(R.id.tv_funds_total_assets);
		mRlTransfer = (RelativeLayout) parent.findViewById(R.id.rl_transfer);
		mLlDetailFunds = (LinearLayout) parent.findViewById(R.id.ll_detail_funds);

		mIbExpand = (ImageButton) parent.findViewById(R.id.ib_expand);
		mRlExpand = (RelativeLayout) parent.findViewById(R.id.rl_expand);
		mLlDetailsContainer = (LinearLayout) parent.findViewById(R.id.ll_funds_details_container);
		// The detail panel starts collapsed; execShowOrHideFundsDetail toggles it.
		mLlDetailsContainer.setVisibility(View.GONE);
		mLlDetailsChart = (LinearLayout) parent.findViewById(R.id.ll_funds_details_chart);
		mRlTotalCashLayout = (RelativeLayout) parent.findViewById(R.id.rl_all_cash);

		mTvDetailAvailCash = (TextView) parent.findViewById(R.id.tv_funds_detail_avalible_cash);
		mTvDetailMarginValue = (TextView) parent.findViewById(R.id.tv_funds_detail_marin_value);
		mTvDetailTotalProfit = (TextView) parent.findViewById(R.id.tv_funds_detail_total_profit);
		mTvDetailLoadLimit = (TextView) parent.findViewById(R.id.tv_funds_detail_load_limit);
		mBtBuy = (Button) parent.findViewById(R.id.bt_buy);
		mBtSell = (Button) parent.findViewById(R.id.bt_sell);

		mTvPieInfoTitle1 = (TextView) parent.findViewById(R.id.tv_pie_info_1);
		mTvPieInfoTitle2 = (TextView) parent.findViewById(R.id.tv_pie_info_2);
		mTvPieInfoTitle3 = (TextView) parent.findViewById(R.id.tv_pie_info_3);
		mTvPieInfoValue1 = (TextView) parent.findViewById(R.id.tv_pie_info_value_1);
		mTvPieInfoValue2 = (TextView) parent.findViewById(R.id.tv_pie_info_value_2);
		mTvPieInfoValue3 = (TextView) parent.findViewById(R.id.tv_pie_info_value_3);

		mTpvFunds = (TradePieView2) parent.findViewById(R.id.tpv_pie_nfo);

		mTvSort = (TextView) parent.findViewById(R.id.tv_sort);

		view_tips = (TextView) parent.findViewById(R.id.market_provider_and_pt);
		// view_tips is assigned just above, so the tip can be set before any event arrives.
		setHeguiTips();
		mLoadingDialog = new LoadingDialog(mParentActivity);
	}
	private TextView view_tips;
	private void setHeguiTips(){
		// A stored value of 1 for "user_market_pt" picks the second tip; any other value,
		// including the default 0, picks the first. registerPrice and unregisterPrice test the
		// same value.
		int pt = Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 0);

		if(1 == pt){
			view_tips.setText(getString(R.string.soc_teletext_brokerlist_tip2));
		}else{
			view_tips.setText(getString(R.string.soc_teletext_brokerlist_tip));
		}

	}

	private void setListener() {
		mBtBuy.setOnClickListener(this);
		mBtSell.setOnClickListener(this);
		mTvExit.setOnClickListener(this);
		mIbExpand.setOnClickListener(this);
		mRlExpand.setOnClickListener(this);
		mTvMarketType.setOnClickListener(this);
		mLlDetailsContainer.setOnClickListener(this);
		mLlDetailsChart.setOnClickListener(this);
		mRlTransfer.setOnClickListener(this);
		mLlBriefFunds.setOnClickListener(this);
		mTvSort.setOnClickListener(this);
		mTvAccountId.setOnClickListener(this);

		mCvPTR.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 2 is AbsListView's fling state; pull-to-refresh is disabled during a fling
				// and restored once scrolling settles.
				if (2 == scrollState) {
					if (mCvPTR.getMode() != PullToRefreshBase.Mode.DISABLED) {
						mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
					}

				} else {
					if(mCvPTR.getMode() != PullToRefreshBase.Mode.PULL_FROM_START){
						mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull is allowed only while the first row is visible, so a pull gesture mid-list
				// scrolls instead of refreshing.
				if (firstVisibleItem == 0){
					mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
				}

			}
		});

		mLvStockPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
									long id) {
				// Positions below 2 are not stock rows; the adapter index of a stock row is
				// position minus 2.
				if (position < 2) {
					return;
				}
				StockPositionItem item1 = mStockPositionAdapter.getItem(position - 2);
				Map<String, String> map = ResConfigHelper.getStringMap(getActivity(), R.array.soc_trade_order_market_type);

				// Only markets listed in the soc_trade_order_market_type resource open the action
				// popup; others get a toast.
				if (map.containsKey(item1.stockMarket)) {
					TradeToOrderPopWindow popWindow = new TradeToOrderPopWindow(mParentActivity, getView(),
							new TradeToOrderPopWindow.ToOrderListener() {
								@Override
								public void toRead() {
									StockPositionItem stockPositionItem = mStockPositionAdapter.getItem(position - 2);
									// The AUS, UKG, SGX and JPN markets can still be bought or
									// sold from the popup, but they show a toast here instead of
									// opening stock detail.
									if(!stockPositionItem.stockMarket.equals("AUS") && !stockPositionItem.stockMarket.equals("UKG")
											&& !stockPositionItem.stockMarket.equals("SGX") && !stockPositionItem.stockMarket.equals("JPN")){
										Vector<Broker_ItemBaseInfo> _vectorCollectStock = new Vector<Broker_ItemBaseInfo>();
										Broker_ItemBaseInfo _found = new Broker_ItemBaseInfo();
										_found.m_name = stockPositionItem.stockName;
										_found.m_itemcode = StockCodeUtil.marketCodeToPrefix(stockPositionItem.stockMarket) + stockPositionItem.stockCode;

										// sortNum is the row's index in stockList, whatever the
										// current sort order. A null ItemType falls back to "A".
										_found.m_type =fundsAndStockHolding.mHolding.stockList.get(stockPositionItem.sortNum).ItemType==null?"A": fundsAndStockHolding.mHolding.stockList.get(stockPositionItem.sortNum).ItemType;
										_vectorCollectStock.add(_found);
										new SOC_Agent().startStockDetail(mParentActivity, _found, stockPositionItem.stockMarket);

									}else{
										JToast.toastCenter(getActivity(), getString(R.string.soc_not_support_mark));
									}
								}

								@Override
								public void toSell() {
									StockPositionItem stockPositionItem = mStockPositionAdapter.getItem(position - 2);
									String code = stockPositionItem.stockCode;
									String type = getResources().getString(R.string.soc_trade_order_type_sell);
									SOC_OrderActivity.intentMe(mParentActivity, type, code,stockPositionItem.stockName,stockPositionItem.stockMarket);
								}

								@Override
								public void toBuy() {
									StockPositionItem stockPositionItem = mStockPositionAdapter.getItem(position - 2);
									String code = stockPositionItem.stockCode;
									String type = getResources().getString(R.string.soc_trade_order_type_buy);
									SOC_OrderActivity.intentMe(mParentActivity, type, code,stockPositionItem.stockName,stockPositionItem.stockMarket);
								}

								@Override
								public void cancel() {

								}
							});
					popWindow.show();

				} else {
					// context is a field of SOC_BaseFragment.
					JToast.toastCenter(getActivity(), context.getResources().getString(R.string.soc_not_support));
				}
			}
		});

		mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh reloads both funds and positions; the request ends the refresh
				// animation when it finishes or is skipped.
				execReqFundsAndStockHolding();
			}
		});

	}

	private void initData() {
		// marketService is looked up through ARouter once and reused for price registration.
		mDataService = SOC_TradeDataService.getInstance();
		if(null == marketService){
			marketService = ARouter.getInstance().navigation(IMarketModuleService.class);
		}

		mStockPosition = new ArrayList<StockPositionItem>();
		mStockPositionAdapter = new SOC_StockPositionAdapter(mParentActivity, mStockPosition);
		mLvStockPosition.setAdapter(mStockPositionAdapter);

		mCurrencyList = new ArrayList<CurrencyItem>();
		mCurrencyList = ResConfigHelper.getCurrencyList(getActivity(),
				R.array.soc_trade_currency_list);
		// The first configured currency is the default, so the currency resource list must not be
		// empty.
		mCurrencyType = mCurrencyList.get(0);
		mTvMarketType.setText(mCurrencyType.currencyName);
		
		SOC_FundsCurrencyInfo currencyInfo = new SOC_FundsCurrencyInfo();
	}

	/**
	 * Fills the three legend rows and the pie chart in the same order, with paired light and dark
	 * colours per slice.
	 */
	private void setPieInfo(String title1,String value1,String title2,String value2,String title3,String value3){

		mTvPieInfoTitle1.setText(title1);
		mTvPieInfoTitle2.setText(title2);
		mTvPieInfoTitle3.setText(title3);

		mTvPieInfoValue1.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, value1));
		mTvPieInfoValue2.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, value2));
		mTvPieInfoValue3.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, value3));

		mTpvFunds.setPieValue(getResources().getColor(R.color.pie_color_1),getResources().getColor(R.color.pie_color_dark_1),value1,title1,
				getResources().getColor(R.color.pie_color_2),getResources().getColor(R.color.pie_color_dark_2),value2,title2,
				getResources().getColor(R.color.pie_color_3),getResources().getColor(R.color.pie_color_dark_3),value3,title3);
	}

	private void execSelectCurrencyType() {
		new TradeCurrencyTypePopWindow(mParentActivity, mTvMarketType, mCurrencyList, new TradeCurrencyTypePopWindow.OnClickOkListener() {
			@Override
			public void onClickOk(int position, CurrencyItem model) {
				mCurrencyType = model;
				mTvMarketType.setText(mCurrencyType.currencyName);
				// Re-renders the stored response with the new currency; no request is made.
				updateFundsAndStockHolding(fundsAndStockHolding);
			}
		}).show(mTvMarketType);
	}

	private void execSelectAccount() {
	}

	@SuppressLint("StaticFieldLeak")
	private void execReqFundsAndStockHolding() {
		// Skips the request when not logged in or when the trade socket is missing or
		// disconnected. It still ends any running pull-to-refresh and loading dialog after 100 ms.
		if(!SOC_TradeGlobal.flag_trade_logined||(mDataService.socket_conn == null || (mDataService.socket_conn != null && !mDataService.socket_conn.isConnected())) ){//未连接  交易服务器直接返回
			// Cleared so a later onHiddenChanged can issue its own request.
			isResumeRequest = false;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mCvPTR.onRefreshComplete();
					if (mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}
				}
			},100);

			return;
		}
		// Runs on the thread-pool executor, so it does not queue behind other AsyncTasks such as
		// the serial exchange-rate query in setFundsInfo.
		new AsyncTask<Void, Void, SOC_FundsAndStockHolding>() {
			@Override
			protected void onPreExecute() {
				if (!mLoadingDialog.isShowing()) {
					mLoadingDialog.show();
				}
			}

			@Override
			protected SOC_FundsAndStockHolding doInBackground(Void... params) {
				SOC_FundsAndStockHolding fundsAndStockHolding = new SOC_FundsAndStockHolding();

				Map<String, Object> reqMap = new HashMap<>();
				// The request carries only the login id, under the "PDA" key.
				reqMap.put("PDA", SOC_TradeGlobal.tradeLoginId);
				Map<String, Object> resMap;
				resMap = mDataService.queryFundsAndHoldingStock(reqMap);

				SOC_FundsInfo funds = SOC_DataConverter.getDataModel(resMap, SOC_FundsInfo.class);
				SOC_TradeStock holding;
				fundsAndStockHolding.mFunds = funds;
				try {
					// The per-currency assets map is optional; a failed cast is caught and leaves
					// it unset.
					fundsAndStockHolding.currencyAssetsMap = (Map<String, SOC_CurrencyAssets>) resMap.get("CCYR");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				// When funds.result is anything but "1", the task returns null and onPostExecute
				// stops after ending the refresh.
				if (!TextUtils.isEmpty(funds.result) && "1".equals(funds.result)) {
					holding = SOC_DataConverter.getDataModel(resMap, SOC_TradeStock.class);
					fundsAndStockHolding.mHolding = holding;
					List<Map<String, String>> nameAndMarketString = mDataService.getTradeStockMarket2(holding.getStockCodes(), mParentActivity);
					for (SOC_TradeStockInfo stock : holding.stockList) {
						// With no name and market data, no stock is enriched, but the holding is
						// still returned.
						if (nameAndMarketString == null || nameAndMarketString.size() == 0) {
							break;
						} else {
							for (Map<String, String> info : nameAndMarketString) {
								if (stock.stock_code.equals(info.get("Code"))) {
									stock.stockName = info.get("Name");
									stock.ccy = info.get("CurrencyCode");
									stock.ItemType = info.get("ItemType");
									// A lookup price of 0 or an unparsable one keeps the price
									// from the holdings response.
									if (0 != NumberUtil.getDouble(info.get("Price"), 0)){
										stock.nominalPrice = info.get("Price");
									}
								}
							}
						}
					}
				} else {
					if (mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}
					return null;
				}
				return fundsAndStockHolding;
			}

			@Override
			protected void onPostExecute(SOC_FundsAndStockHolding fundsAndStockHolding) {
				// Cleared first so the resume flag never stays set, whatever the outcome.
				isResumeRequest = false;

				// The fragment may have been detached while the query ran; then no view is
				// touched.
				if(!isAdded()){
					return;
				}
				if (mLoadingDialog .isShowing()) {
					mLoadingDialog.dismiss();
				}
				mCvPTR.onRefreshComplete();
				if (fundsAndStockHolding == null) {
					return;
				}

				// handleDulplicateLogin comes from SOC_BaseFragment; when it returns true, this
				// screen does nothing more.
				if (handleDulplicateLogin(fundsAndStockHolding.mFunds.result)) {
					return;
				}

				if (!fundsAndStockHolding.mFunds.result.equals("1")) {
					if (isChangeAccountToGetFunds) {
						JToast.toastCenter(mParentActivity, context.getResources().getString(R.string.soc_Switch_account_information));
						isChangeAccountToGetFunds = false;
					} else {
						JToast.toastCenter(getActivity(), context.getResources().getString(R.string.soc_request_failed) + fundsAndStockHolding.mFunds.errMsg);
					}

				} else if(!fundsAndStockHolding.mHolding.result.equals("1")){
					JToast.toastCenter(getActivity(), context.getResources().getString(R.string.soc_request_failed)+fundsAndStockHolding.mHolding.errMsg);
				}else {
					updateFundsAndStockHolding(fundsAndStockHolding);

				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void updateFundsAndStockHolding(SOC_FundsAndStockHolding fundsAndStockHolding) {
		if (!isAdded()){
			return;
		}
		// Both funds and holding must report "1"; otherwise nothing is shown or stored, including
		// the global copy in SOC_TradeGlobal.
		if("1".equals(fundsAndStockHolding.mFunds.result) && "1".equals(fundsAndStockHolding.mHolding.result)) {
			SOC_TradeGlobal.fundsAndStockHolding = fundsAndStockHolding;
			this.fundsAndStockHolding = fundsAndStockHolding;

			updateUserInfo();

		// A new list replaces the old one, and socketCodes is cleared so that it lists only
		// current positions.
		mStockPosition = new ArrayList<StockPositionItem>();
			socketCodes.clear();
		for (SOC_TradeStockInfo stockInfo : fundsAndStockHolding.mHolding.stockList) {
			StockPositionItem item = new StockPositionItem(stockInfo.stockName, stockInfo.stock_code, stockInfo.marketCode, StringHelper.keepDecimal(stockInfo.prevClose, 3),
					StringHelper.formatDecimalReal(NumberUtil.formatDouble(stockInfo.getMarketValue()), 2),
					StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockInfo.nominalPrice, 0), 3),
					"", StringHelper.cutInteger(stockInfo.qty), StringHelper.cutInteger(String.valueOf(stockInfo.getAvailableQty())),
					"", "");

			// sortNum records the index in stockList before any sorting; onreciveLastprice1 uses
			// it to write prices back.
			item.sortNum = mStockPosition.size();
			mStockPosition.add(item);
			// Example: a stock code prefixed with StockCodeUtil.marketCodeToPrefix of its market
			// code, matching the code format of incoming price events.
			socketCodes.add(StockCodeUtil.marketCodeToPrefix(stockInfo.marketCode) + stockInfo.stock_code);
		}					

		// New data arrives in server order, so the sort indicator returns to the neutral up-down
		// arrow.
		mTvSort.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.base_icon_updown_arrow,0);
		mStockPositionAdapter.updateData(mStockPosition);
			// Subscribes to the newly built socketCodes; this only happens when the stored
			// "user_market_pt" value is 1.
			registerPrice();



		updateCurrencyAssets(fundsAndStockHolding.currencyAssetsMap);

        // Runs last, because calculateMarketValue reads this.fundsAndStockHolding, which is
        // assigned above.
        setFundsInfo(fundsAndStockHolding);
		}
	}

    private void setFundsInfo(SOC_FundsAndStockHolding fundsAndStockHolding) {
        // Exchange rates are cached in SOC_TradeGlobal; only a missing or empty cache triggers a
        // network query.
        if (SOC_TradeGlobal.exchangeRateMain == null || SOC_TradeGlobal.exchangeRateMain.rateList == null || SOC_TradeGlobal.exchangeRateMain.rateList.size() <= 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            // Uses plain execute, so it runs on AsyncTask's serial executor. The result is stored
            // globally before rendering, so later updates take the cached branch.
            new AsyncTask<Void, Void, Map<String, Object>>(){
				@Override
				protected Map<String, Object> doInBackground(Void... voids) {
					Map <String, Object> reqMap = new HashMap<>();
					Map <String, Object> resMap = mDataService.queryExchangeRate(reqMap);
					SOC_TradeGlobal.exchangeRateMain = SOC_DataConverter.getDataModel(resMap, SOC_ExchangeRateMain.class);
					return resMap;
				}

				@Override
				protected void onPostExecute(Map<String, Object> resMap) {
					mLoadingDialog.dismiss();
					try {
						// Reads the raw "CCYRATE" list. Any exception, such as a null response or
						// a missing list, is caught, and then no funds are shown.
						List<Map> rateMapList = (List<Map>) resMap.get("CCYRATE");
						for (Map rateMap : rateMapList) {
							if (rateMap.get("CCY").toString().equals(mCurrencyType.currencyCode)) {
								currentRate = (String) rateMap.get("RATE");
							}
						}
						// Only the first funds entry is displayed; an empty fundsList throws here
						// and is caught.
						SOC_FundsCurrencyInfo  currencyInfo  =  fundsAndStockHolding.mFunds.fundsList.get(0);
						setCurrencyFundsInfo(fundsMultiRate(currencyInfo));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.execute();
        } else {
            // If several entries match, the last one wins; if none match, currentRate keeps its
            // earlier value.
            for (SOC_ExchangeRate exchangeRate : SOC_TradeGlobal.exchangeRateMain.rateList) {
                if (exchangeRate.currency.equals(mCurrencyType.currencyCode)) {
                    currentRate = exchangeRate.rate;
                }
            }
			SOC_FundsCurrencyInfo  currencyInfo  =  fundsAndStockHolding.mFunds.fundsList.get(0);
            setCurrencyFundsInfo(fundsMultiRate(currencyInfo));
        }
    }

	/**
	 * 设置货币资金相关信息
	 * @param info 查询资金信息获取的数据对象
	 */
	private void setCurrencyFundsInfo(SOC_FundsCurrencyInfo info ) {
		if (info == null) {
			return;
		}

		String currentCash = StringHelper.keepDecimal(info.marketValue, 2);
		// Example: marketValue "780" kept as "780.00" plus balance "125.00" gives about 905, which
		// is passed to handleTotalCashStyle.
		currentCash = StringHelper.add(currentCash, StringHelper.add(info.balance, ""));//总资产 = 市值+现金
		mTvTotalCash.setText(handleTotalCashStyle(currentCash));//当前资产
		try {
			// HKD, CNY and USD get symbols; any other code is shown as the code itself. The catch
			// covers a null currency code.
			if(mCurrencyType.currencyCode.equals("HKD"))
			{
				mTvTotalCashSymbol.setText("HK" + "$");
			}
			else if(mCurrencyType.currencyCode.equals("CNY"))
			{
				mTvTotalCashSymbol.setText( "￥");
			}else if(mCurrencyType.currencyCode.equals("USD"))
			{
				mTvTotalCashSymbol.setText( "$");
			}else
			{
				mTvTotalCashSymbol.setText(mCurrencyType.currencyCode);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		mTvAvailableCash.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, info.balance));

		// An empty purchase clears the field instead of formatting it.
		if(TextUtils.isEmpty(info.purchase))
			mTvCashOnHold.setText("");
		else
		mTvCashOnHold.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, StringHelper.keepDecimal(info.purchase, 2), 2));

		// userCostPower is displayed in mTvTotalProfit, and marketValue in mTvTotalAssets.
		String totalProfit = info.userCostPower;
		mTvTotalProfit.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, StringHelper.keepDecimal(totalProfit, 2)));
		mTvTotalAssets.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, StringHelper.keepDecimal(info.marketValue, 2)));

		mTvDetailAvailCash.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, info.cashOnHold));

		// typeIndicator "1" shows N/A for margin value and for the field that otherwise shows
		// loanLimit.
		if ("1".equals(info.typeIndicator)) {
			mTvDetailMarginValue.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, "N/A"));
			mTvDetailTotalProfit.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, "N/A"));
		} else {
			mTvDetailMarginValue.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, info.marginValue));
			if(TextUtils.isEmpty(info.loanLimit))
				mTvDetailTotalProfit.setText("");
			else
			mTvDetailTotalProfit.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, info.loanLimit));
		}
		if(TextUtils.isEmpty(info.purchaseValue))
			mTvDetailLoadLimit.setText("");
		else
		mTvDetailLoadLimit.setText(TextStyledHelper.getFundsNormalStyle(mParentActivity, info.purchaseValue));

		// setPieInfo reads resources through this.context, so it runs only while the fragment is
		// attached.
		if (isAdded()){

			String pm = "";
			if(!TextUtils.isEmpty(info.purchase))
				pm = StringHelper.keepDecimal(info.purchase, 2);
			setPieInfo(this.context.getResources().getString(R.string.soc_balance), StringHelper.keepDecimal(info.balance, 2),this.context.getResources().getString(R.string.soc_market_value),pm,this.context.getResources().getString(R.string.soc_Total_value), StringHelper.keepDecimal(info.marketValue,2));


		}

	}

	/**
	 * Returns a copy of info with each amount divided by currentRate and formatted to two
	 * decimals. Example: balance "1000" with currentRate "8" gives 125. marketValue is instead
	 * recomputed per stock by calculateMarketValue, and totalProfit is left empty.
	 */
	public  SOC_FundsCurrencyInfo fundsMultiRate(SOC_FundsCurrencyInfo info){
		SOC_FundsCurrencyInfo fundsInfo  = new SOC_FundsCurrencyInfo();
		fundsInfo.typeIndicator = info.typeIndicator;
		try{
			// A null or unparsable currentRate throws on this first division; the catch then
			// returns an object that holds only typeIndicator.
			fundsInfo.balance=NumberUtil.decimalFormat(NumberUtil.getDouble(info.balance,0)/Double.parseDouble(currentRate),2);
			// mbalance keeps the unconverted balance string.
			mbalance = info.balance;
			if(TextUtils.isEmpty(info.purchase))
				fundsInfo.purchase ="";
			else
				fundsInfo.purchase=NumberUtil.decimalFormat(NumberUtil.getDouble(info.purchase,0)/Double.parseDouble(currentRate),2);
			fundsInfo.cashOnHold=NumberUtil.decimalFormat(NumberUtil.getDouble(info.cashOnHold,0)/Double.parseDouble(currentRate),2);
			fundsInfo.todayBuy=NumberUtil.decimalFormat(NumberUtil.getDouble(info.todayBuy,0)/Double.parseDouble(currentRate),2);
			fundsInfo.todaySell=NumberUtil.decimalFormat(NumberUtil.getDouble(info.todaySell,0)/Double.parseDouble(currentRate),2);
			fundsInfo.maxExplosure=NumberUtil.decimalFormat(NumberUtil.getDouble(info.maxExplosure,0)/Double.parseDouble(currentRate),2);
			fundsInfo.marginValue=NumberUtil.decimalFormat(NumberUtil.getDouble(info.marginValue,0)/Double.parseDouble(currentRate),2);
			fundsInfo.commissionValue=NumberUtil.decimalFormat(NumberUtil.getDouble(info.commissionValue,0)/Double.parseDouble(currentRate),2);
			if(TextUtils.isEmpty(info.purchaseValue))
				fundsInfo.purchaseValue ="";
			else
				fundsInfo.purchaseValue=NumberUtil.decimalFormat(NumberUtil.getDouble(info.purchaseValue,0)/Double.parseDouble(currentRate),2);
			fundsInfo.fetchBalance=NumberUtil.decimalFormat(NumberUtil.getDouble(info.fetchBalance,0)/Double.parseDouble(currentRate),2);//可提资金
			fundsInfo.transferBalance=NumberUtil.decimalFormat(NumberUtil.getDouble(info.transferBalance,0)/Double.parseDouble(currentRate),2);
			if(TextUtils.isEmpty(info.loanLimit))
				fundsInfo. loanLimit="";
			else
				fundsInfo.loanLimit=NumberUtil.decimalFormat(NumberUtil.getDouble(info.loanLimit,0)/Double.parseDouble(currentRate),2);//融资限额
			fundsInfo.loanValue=NumberUtil.decimalFormat(NumberUtil.getDouble(info.loanValue,0)/Double.parseDouble(currentRate),2);//负债
			fundsInfo.userCostPower=NumberUtil.decimalFormat(NumberUtil.getDouble(info.userCostPower,0)/Double.parseDouble(currentRate),2);
			// Not derived from info.marketValue: the per-stock sum uses the latest nominal prices
			// that live events wrote into the holdings.
			fundsInfo.marketValue =  NumberUtil.decimalFormat(calculateMarketValue(),2);//总市值
			fundsInfo.totalProfit = "";//盈亏

		}catch (Exception e) {
			Log.e("SOC_AccountFragment","方法fundsMultiRate()资金乘以汇率出错");
		}
		return fundsInfo;
	}

	/**
	 * Sums each stock's profit or loss in the selected currency, using the same conversion as
	 * calculateMarketValue. Zero entries are skipped, and an exception keeps the total reached so
	 * far.
	 */
	private double getTotalProfitLoss() {
		double total = 0;
		try{
			Map<String,Double> rateMap = new HashMap<String,Double>();
			for(SOC_ExchangeRate rate:SOC_TradeGlobal.exchangeRateMain.rateList){
				rateMap.put(rate.currency,NumberUtil.getDouble(rate.rate,0));
			}
			for (SOC_TradeStockInfo stock : fundsAndStockHolding.mHolding.stockList) {

				if(stock.getProfitLoss()==0){
					continue;
				}
				if( mCurrencyType.currencyCode.equals(stock.ccy)){
					total += stock.getProfitLoss();
				}else{
					// A currency missing from the rate map makes get return null, and unboxing it
					// throws into the catch.
					total += stock.getProfitLoss() * rateMap.get(stock.ccy) / rateMap.get(mCurrencyType.currencyCode);
				}
			}
		}catch (Exception e) {
			Log.e("SOC_AccountFragment","计算总盈亏出错");
		}

		return total;
	}

	/**
	 * Builds currency-to-rate pairs from the cached rate list, then converts each non-zero market
	 * value into the selected currency and rounds the sum half-up to two decimals. Example: 100 in
	 * a currency at rate 7.8, with the selected currency at rate 1, adds 780.
	 */
	public double calculateMarketValue(){
		double total = 0;
		try{
			Map<String,Double> rateMap = new HashMap<String,Double>();
			for(SOC_ExchangeRate rate:SOC_TradeGlobal.exchangeRateMain.rateList){
				rateMap.put(rate.currency,NumberUtil.getDouble(rate.rate,0));
			}
			for (SOC_TradeStockInfo stock : fundsAndStockHolding.mHolding.stockList) {

				if(stock.getMarketValue()==0){
					continue;
				}
				if( mCurrencyType.currencyCode.equals(stock.ccy)){
					total += stock.getMarketValue();
				}else{
					// Converts through the rates: value times the stock currency's rate, divided
					// by the selected currency's rate.
					total += stock.getMarketValue() * rateMap.get(stock.ccy) / rateMap.get(mCurrencyType.currencyCode);
				}
			}
		}catch (Exception e) {
			Log.e("SOC_AccountFragment","计算总市值出错");
		}

		// Any failure above, such as a missing rate cache, leaves the partial total, which is
		// still rounded and returned.
		BigDecimal b = new BigDecimal(total);
		total = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return total;
	}

	/**
	 * Set when onResume starts a request, so onHiddenChanged does not start a second one before it
	 * completes.
	 */
	private boolean isResumeRequest = false;

	@Override
	public void onResume() {
		super.onResume();

		// Requests only when logged in, connected and actually showing; isSelected also needs the
		// shared trade-fragment flag.
		if (SOC_TradeGlobal.flag_trade_logined &&  mDataService.socket_conn != null && mDataService.socket_conn.isConnected() && isSelected()) {
			isResumeRequest = true;
			execReqFundsAndStockHolding();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			// 设置合规提示
			setHeguiTips();
			// Skips the load when onResume has already started one.
			if (isSelected() && !isResumeRequest) {
				execReqFundsAndStockHolding();
			}
		}else{
			// Hiding the fragment stops live prices and, when subscribed, the refresh timer.
			unregisterPrice();
		}
	}

	public static SOC_AccountFragment newInstance() {
		SOC_AccountFragment pageFragment = new SOC_AccountFragment();

		return pageFragment;
	}

	/**
	 * Parses the total with 0 as the fallback, adds thousands separators, then styles the main and
	 * tail parts with two different text styles.
	 */
	private SpannableString handleTotalCashStyle(String totalCash) {
		double total = StringHelper.getDouble(totalCash, 0);
		String mainPart = TextStyledHelper.formatFundsWithComma(total);
		SpannableString result = TextStyledHelper.formatFundsWithCustomStyle(mParentActivity, mainPart,
				R.style.trade_funds_total_cash_main_text_style,
				R.style.trade_funds_total_cash_tail_text_style);
		return result;
	}

	private void updateCurrencyAssets(Map<String, SOC_CurrencyAssets> currencyAssetsMap) {
		if (currencyAssetsMap != null) {
			SOC_CurrencyAssets currentCurrencyItem = currencyAssetsMap.get(mCurrencyType.currencyCode);
		}
	}

	private void updateUserInfo() {
		mTvAccountId.setText(SOC_TradeGlobal.tradeLoginId);
	}

	/**
	 * 是否选中了资金界面
	 */
	public boolean isSelected(){
		// Needs a host activity, a visible and resumed fragment, and the global flag that the
		// trade screen is showing.
		return null != mParentActivity && !isHidden() && isResumed() && BrokerGlobalFlag.isTradeFragmentShow();
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onreciveLastprice1(StockInfoSocketReceiveEvent event) {

		// The event code is compared in its prefixed form, the same form that
		// updateFundsAndStockHolding stored.
		if (socketCodes.contains(event.stockCode)) {

			String value = event.itemReport.m_nominal + "";
			// A zero price is ignored, so a displayed price is never replaced with zero.
			if (StringHelper.stringIsZero(value)) {
				return;
			}
			if (mStockPositionAdapter.getCount() > 0) {

				for (int i = 0; i < mStockPositionAdapter.getCount(); i++) {
					StockPositionItem item2 = mStockPositionAdapter.getItem(i);

					// Adapter items hold unprefixed codes, so the prefix is stripped before
					// comparing; every matching row is updated.
					if (item2.stockCode.equals(StockCodeUtil.getStockCodeNoPrefix(event.stockCode))) {
						double nominal = NumberUtil.getDouble(item2.stockMainData1, 0);
						double durationHigh = NumberUtil.getDouble(value, 0);
						// An unchanged price does nothing, so repeated ticks neither extend the
						// timer deadline nor restart it.
						if (nominal != durationHigh) {

							item2.stockMainData1 = StringHelper.keepDecimal(value,
									StockCodeUtil.getDecimalByMarketCode(item2.stockMarket, value));

							// The row value is recomputed as price times stockMainData2 and kept
							// to two decimals.
							item2.stockValue = StringHelper.multiply(item2.stockMainData1, item2.stockMainData2);
							item2.stockValue = StringHelper.keepDecimal(item2.stockValue, 2);
							mStockPosition.set(i, item2);
							mStockPositionAdapter.update(mStockPosition);
							//更新相应的数据
							fundsAndStockHolding.mHolding.stockList.get(item2.sortNum).nominalPrice = value;
							// Each real change gives two more seconds of timer refresh after the
							// latest tick.
							updateTime = System.currentTimeMillis()+2*1000;
							startPushDataTimer();
						}
					}

				}

			}
		}
	}

	/**
	 * Does nothing if a timer is already running. It sends REFRESH_HOLDING_STOCK_LAST_PRICE every
	 * 100 ms, starting at once, until the updateTime deadline passes; for example, a single tick
	 * at time T gives roughly 20 refreshes before the timer closes itself.
	 */
	private synchronized void startPushDataTimer() {
		if(null != timerUpdatePushdata){
			return;
		}
		timerUpdatePushdata = new Timer();
		timerUpdatePushdata.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (SOC_AccountFragment.this) {
					// Checked under the same lock as start and close, so the deadline check and
					// the cancel cannot interleave with a new start.
					if(updateTime <  System.currentTimeMillis()){//已经过了2s还没有到 就停止定时
						LogUtil.e("startTimer ", "-----超过时间 关闭定时器");
						closePushDataTimer();
						return;
					}
				}
				Message msg;

				msg = new Message();
				msg.what = REFRESH_HOLDING_STOCK_LAST_PRICE;

				handler.sendMessage(msg);
			}
		}, 0,100  );
	}

	/**
	 * Clearing the field lets the next price change start a fresh timer.
	 */
	private synchronized void closePushDataTimer() {
		if(null != timerUpdatePushdata){
			LogUtil.e("closeTimer ", "-----关闭定时器");
			timerUpdatePushdata.cancel();
			timerUpdatePushdata=null;

		}
		
	}

	private void registerPrice() {
		// Subscription happens only when the stored "user_market_pt" value is 1, the same test
		// that setHeguiTips uses.
		int pt = Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 0);
		if(1 == pt) {
			marketService.registerLastPrice(getActivity(), socketCodes);
		}
	}
	private void unregisterPrice() {
		int pt = Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 0);
		if(1 == pt) {
			marketService.unRegisterLastPrice(socketCodes);
			// The timer is stopped only on this branch, together with the unsubscribe.
			closePushDataTimer();
		}
	}

	@Override
	public void onParentFragmentHidden() {
		LogUtil.e(TAG, "onParentFragmentHidden: hidden");
		unregisterPrice();
	}

	@Override
	public void onParentFragmentShow() {
		LogUtil.e(TAG, "onParentFragmentShow: show");

	}

	/**
	 * Created on the thread that constructs the fragment; it runs the delayed reload and guard
	 * tasks and handles the timer's refresh messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (REFRESH_HOLDING_STOCK_LAST_PRICE == msg.what) {

				mStockPositionAdapter.notifyDataSetChanged();

				// Recomputes the converted funds from the first funds entry, so the total picks up
				// market values built from the latest pushed prices.
				SOC_FundsCurrencyInfo currencyInfo  =  fundsAndStockHolding.mFunds.fundsList.get(0);
				SOC_FundsCurrencyInfo currencyInfo1  = fundsMultiRate(currencyInfo);
				String currentCash = StringHelper.keepDecimal(currencyInfo1.marketValue, 2);
				currentCash = StringHelper.add(currentCash, StringHelper.add(currencyInfo1.balance, ""));//总资产 = 市值+现金
				mTvTotalCash.setText(handleTotalCashStyle(currentCash));



				// The pie is redrawn only while the detail panel is open; the header total is
				// refreshed regardless.
				if(isAdded() && mLlDetailsContainer.getVisibility() == View.VISIBLE){
					String pm = "";
					if(!TextUtils.isEmpty(currencyInfo1.purchase))
						pm = StringHelper.keepDecimal(currencyInfo1.purchase, 2);
					setPieInfo(context.getResources().getString(R.string.soc_balance), StringHelper.keepDecimal(currencyInfo1.balance, 2),context.getResources().getString(R.string.soc_usemarket_value),pm,context.getResources().getString(R.string.soc_Total_value), StringHelper.keepDecimal(currencyInfo1.marketValue,2));
				}


			}
		}

	};

}

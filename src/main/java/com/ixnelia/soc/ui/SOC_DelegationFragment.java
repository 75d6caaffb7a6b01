/*
 * Shows the trading account's orders in two lists: a swipeable, pull-to-refresh list of open
 * orders, whose swipe menu offers edit and cancel, and a footer list of completed orders.
 * execTodayOrder is the one refresh path and is started by onResume, onHiddenChanged or a pull. It
 * checks login and socket state, fetches orders in the background, fills in stock names, then
 * splits the results by order status into the two adapters. Tapping a row opens a detail dialog
 * for the matching SOC_OrderInfo, taken from lists kept in the same order as the adapter data.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.db.bean.SOC_StockInfo;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;
import com.ixnelia.soc.comm.bean.MarketTypeItem;
import com.ixnelia.soc.comm.bean.PriceTypeItem;
import com.ixnelia.soc.comm.model.QuotationInfo;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.view.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenu;
import com.swipemenulistview.SwipeMenuCreator;
import com.swipemenulistview.SwipeMenuItem;
import com.swipemenulistview.SwipeMenuListView;
import com.ixnelia.soc.database.utils.StockInfoDaoUtil;
import com.ixnelia.soc.model.SOC_DelegationWrapper;
import com.ixnelia.soc.model.SOC_OrderCommissionFee;
import com.ixnelia.soc.model.SOC_OrderInfo;
import com.ixnelia.soc.model.SOC_OrderMain;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.model.SOC_TradeInfo;
import com.ixnelia.soc.service.SOC_Tools;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.service.SOC_TradeProtocalHandler;
import com.ixnelia.soc.tradebookmodule.util.JDate;
import com.ixnelia.soc.tradebookmodule.util.JToast;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.tradebookmodule.util.PixelUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.adapter.SOC_TodayDelegationAdapter;
import com.ixnelia.soc.ui.adapter.SOC_TodayFinishDelegationAdapter;
import com.fennoto.basebrokers.utils.BrokerGlobalFlag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen fragment for the current account's orders; it needs onAttach to run before onCreateView,
 * because setViews builds the loading dialog from mParentActivity.
 */
public class SOC_DelegationFragment extends SOC_BaseFragment {

    /**
     * Backs the swipe list of open orders; it receives a fresh list through updateData on each
     * refresh.
     */
    private SOC_TodayDelegationAdapter mDelegationAdapter;
    /**
     * Backs mLvFinished, the list placed inside the main list's footer.
     */
    private SOC_TodayFinishDelegationAdapter mFinishDelegationAdapter;
    /**
     * Replaced by a new list on every refresh rather than cleared, so the adapter only sees new
     * data through updateData.
     */
    private ArrayList<DelegationItem> mUnfinishedDelegations;
    private ArrayList<DelegationItem> mFinishedDelegations;
    /**
     * Set in onAttach and used as the context for dialogs, toasts and the edit and cancel screens.
     */
    private Activity mParentActivity;

    private PullToRefreshSwipeListView mCvPTR;
    private SwipeMenuListView mLvDelegation;
    private ListView mLvUnfinished;
    private ListView mLvFinished;
    private TextView mTvExit;
    private LinearLayout mLlFinished;
    /**
     * 交易数据接口
     */
    private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();

    /**
     * 访问网络获得的数据，封装在{@link SOC_DelegationWrapper}
     */
    private SOC_DelegationWrapper mDataWrapper = new SOC_DelegationWrapper();

    // orderList
    private ArrayList<SOC_OrderInfo> mUnfinishedorderList = new ArrayList<SOC_OrderInfo>();
    /**
     * Cleared and refilled in step with mFinishedDelegations, so a row position in mLvFinished
     * also indexes the matching order here.
     */
    private ArrayList<SOC_OrderInfo> mFinishedorderList = new ArrayList<SOC_OrderInfo>();

    /**
     * Loaded from string resources in initData and handed to both adapters together with
     * ORDER_TYPE_SELL.
     */
    private String ORDER_TYPE_BUY;
    private String ORDER_TYPE_SELL;

    /**
     * Loaded from an array resource in initData; it starts as an empty list until then.
     */
    private ArrayList<PriceTypeItem> mPriceTypeList = new ArrayList<>();
    private ArrayList<MarketTypeItem> mMarketList = new ArrayList<>();
    /**
     * Created with the thread that builds the fragment and used to delay onRefreshComplete when no
     * fetch can run.
     */
    private Handler mHandler = new Handler();
    private SOC_OrderResult orderResult = new SOC_OrderResult();
    private QuotationInfo quotationStockInfo = new QuotationInfo();

    /**
     * Kept so that getCommission can tell whether a detail dialog is already on screen, and so
     * onResume can close it once the session drops.
     */
    private SOC_DelegationDetailDialog delegationDetailDialog;
    /**
     * Created in setViews; shown by each background task before it starts and dismissed when it
     * finishes.
     */
    private LoadingDialog loadingDialog;
    private SOC_OrderCommissionFee orderCommissionFee;
    private HashMap<String, String> mPriceTypeMap;
    /**
     * Built from the delegation state array and shared with both adapters for their status text.
     */
    private HashMap<String, String> mDelegationStateMap;
    /**
     * True from onResume's fetch until that fetch finishes or is skipped; while it is set,
     * onHiddenChanged does not start a second fetch.
     */
    private boolean isResumeRequest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.soc_fragment_delegation, container, false);
        setViews(view);
        setListener();
        initData();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mParentActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!SOC_TradeGlobal.flag_trade_logined || mDataService.socket_conn == null || !mDataService.socket_conn.isConnected()) {
            if (delegationDetailDialog != null && delegationDetailDialog.isShowing()) {
                delegationDetailDialog.dismiss();
            }
        }
        if(isSelected()){
            // The flag is raised before the call, so an onHiddenChanged that arrives while this
            // fetch is pending does not repeat it.
            isResumeRequest = true;
            execTodayOrder();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isResumeRequest) {
            execTodayOrder();
        }
    }

    /**
     * The header and footer are inflated with no parent and attached here, before initData sets
     * the adapter. The finished list lives inside the footer, so it scrolls with the open-order
     * list and has to be sized by setListViewHeight.
     */
    private void setViews(View view) {

        View headerView = getActivity().getLayoutInflater().inflate(R.layout.soc_fragment_deletation_head, null);
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.soc_fragment_delegation_footer, null);

        mCvPTR = (PullToRefreshSwipeListView) view.findViewById(R.id.cv_ptr);
        // Only a pull from the top triggers a refresh; the scroll listener turns this on and off.
        mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLvDelegation = mCvPTR.getRefreshableView();
        mLvDelegation.addHeaderView(headerView);
        mLvDelegation.addFooterView(footerView);
        mTvExit = (TextView) view.findViewById(R.id.tv_exit);
        loadingDialog = new LoadingDialog(mParentActivity);
        // The finished list is found in the footer view, not in the fragment's root view.
        mLvFinished = (ListView) footerView.findViewById(R.id.lv_finished);

    }

    private void setListener() {
        mTvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comfirmExit();
            }
        });

        // Index 0 is the edit item and any other index is cancel, matching the order in which the
        // menu creator in initData adds them.
        mLvDelegation.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (index == 0) {
                    // Only orders whose market code is "HKG" may be edited; for any other market
                    // the user gets a toast and nothing opens.
                    if (!"HKG".equals(mDelegationAdapter.getItem(position).stockMarket)) {
                        JToast.toast(mParentActivity, context.getResources().getString(R.string.soc_No_change_allowed));
                    } else {
                        execEdidtOrder(mDelegationAdapter.getItem(position));
                    }

                } else {
                    execCancelOrder(mDelegationAdapter.getItem(position));
                }
                return false;
            }
        });

        mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                execTodayOrder();
            }
        });

        // Pull-to-refresh is switched off while flinging and whenever the first visible row is not
        // row 0, so a pull only refreshes from the top. Both callbacks set the mode, so whichever
        // runs last wins.
        mCvPTR.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
                    if (PullToRefreshBase.Mode.DISABLED != mCvPTR.getMode()) {
                        mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    if (PullToRefreshBase.Mode.PULL_FROM_START != mCvPTR.getMode()) {
                        mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
        mLvDelegation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("mLvDelegation    :", "" + position);
                // The header and footer rows report an id of -1 through the wrapping header
                // adapter, so they are skipped. For data rows the id is used as an index into
                // mUnfinishedorderList, which requires the adapter's ids to equal positions in
                // that list.
                if (id >= 0) {
                    SOC_OrderInfo item = mUnfinishedorderList.get((int) id);
                    getCommission(item);
                }
            }
        });
        mLvFinished.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("mLvFinished    :", "" + position);
                // The position indexes mFinishedorderList directly; this works because that list
                // is built in the same order as mFinishedDelegations.
                SOC_OrderInfo item = mFinishedorderList.get(position);
                getCommission(item);

            }
        });
    }

    /**
     * Opens the order detail dialog for the tapped order, but only when no dialog is showing, so
     * rapid taps do not stack dialogs. Each call builds a new dialog for the given item.
     */
    private void getCommission(SOC_OrderInfo item) {
        if (delegationDetailDialog == null || !delegationDetailDialog.isShowing()) {
            delegationDetailDialog = new SOC_DelegationDetailDialog(mParentActivity, item);
            delegationDetailDialog.setCanceledOnTouchOutside(true);
            delegationDetailDialog.show();

        }
    }

    /**
     * Loads the resource-driven lists and maps, then binds both adapters to empty lists, which
     * execTodayOrder later replaces. It also installs the two-item swipe menu on the open-order
     * list.
     */
    private void initData() {

        mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(getActivity(), R.array.soc_trade_order_price_type);
        mMarketList = ResConfigHelper.getOrderMarketTypeList(getActivity(), R.array.soc_trade_order_market_type);
        ORDER_TYPE_BUY = getResources().getString(R.string.soc_trade_order_type_buy);
        ORDER_TYPE_SELL = getResources().getString(R.string.soc_trade_order_type_sell);
        mPriceTypeMap = ResConfigHelper.getOrderPriceTypeMap(mParentActivity, R.array.soc_trade_order_price_type);
        mDelegationStateMap = ResConfigHelper.getDelegationStateMap(mParentActivity, R.array.soc_trade_delegation_state);

        mUnfinishedDelegations = new ArrayList<>();
        mFinishedDelegations = new ArrayList<>();
        mDelegationAdapter = new SOC_TodayDelegationAdapter(getActivity(), mUnfinishedDelegations, ORDER_TYPE_BUY, ORDER_TYPE_SELL, mDelegationStateMap);
        mFinishDelegationAdapter = new SOC_TodayFinishDelegationAdapter(getActivity(), mFinishedDelegations, ORDER_TYPE_BUY, ORDER_TYPE_SELL, mDelegationStateMap);
        mLvDelegation.setAdapter(mDelegationAdapter);
        mLvFinished.setAdapter(mFinishDelegationAdapter);

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getActivity());
                item1.setBackground(new ColorDrawable(Color.rgb(0x30, 0x8f, 0xff)));
                item1.setWidth((int) PixelUtil.dp2px(getActivity(), 64));
                item1.setTitle(context.getString(R.string.soc_edit_order));
                item1.setTitleColor(Color.WHITE);
                item1.setTitleSize(16);
                menu.addMenuItem(item1);

                SwipeMenuItem item2 = new SwipeMenuItem(getActivity());
                item2.setBackground(new ColorDrawable(Color.rgb(0xEB, 0x50, 0x46)));
                item2.setWidth((int) PixelUtil.dp2px(getActivity(), 64));
                item2.setTitle(context.getString(R.string.soc_cancle_order));
                item2.setTitleColor(Color.WHITE);
                item2.setTitleSize(16);
                menu.addMenuItem(item2);
            }
        };
        // set creator
        mLvDelegation.setMenuCreator(creator);
    }

    /**
     * Looks up a quote in the background using the market prefix plus the stock code, then opens
     * the edit screen. When result is 1, the quote's lot size is passed on. Otherwise the edit
     * screen still opens, with 1000 as the lot size, and the user is told the stock lookup failed.
     */
    private void execEdidtOrder(final DelegationItem item) {

        AsyncTask<Void, Void, QuotationInfo> task = new AsyncTask<Void, Void, QuotationInfo>() {
            @Override
            protected void onPreExecute() {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected QuotationInfo doInBackground(Void... params) {
                String preStr = StockCodeUtil.marketCodeToPrefix(item.stockMarket);
                return mDataService.queryStockDetail2(preStr + item.stockCode, mParentActivity);
            }

            @Override
            protected void onPostExecute(QuotationInfo stockInfo) {
                loadingDialog.dismiss();
                if (stockInfo.result == 1) {
                    SOC_EditOrderActivity.intentMe(mParentActivity, item, stockInfo.lotSize, stockInfo);
                } else {
                    SOC_EditOrderActivity.intentMe(mParentActivity, item, 1000, stockInfo);
                    JToast.toast(mParentActivity, context.getResources().getString(R.string.soc_get_stock_information_fail));
                }
                return;
            }
        };
        // Runs on the thread pool instead of the default serial executor, so the quote does not
        // wait behind a refresh started with execute().
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Cancelling needs no quote, so the cancel screen opens straight away with the delegation
     * item.
     */
    private void execCancelOrder(final DelegationItem item) {
        SOC_CancleOrderActivity.intentMe(mParentActivity, item);
    }

    private void execTodayOrder() {
        // With no login or connection, nothing is fetched: the pending-resume flag is cleared and
        // the pull spinner is stopped 100 ms later rather than inside the refresh callback itself.
        if (!SOC_TradeGlobal.flag_trade_logined || mDataService.socket_conn == null || !mDataService.socket_conn.isConnected()) {
            isResumeRequest = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCvPTR.onRefreshComplete();
                }
            }, 100L);
            return;
        }
        new AsyncTask<Void, Void, SOC_DelegationWrapper>() {
            @Override
            protected void onPreExecute() {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected SOC_DelegationWrapper doInBackground(Void... params) {
                SOC_DelegationWrapper result = new SOC_DelegationWrapper();
                // The query covers the range from this moment one day ago up to now.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                result.orderMain = (SOC_OrderMain) SOC_TradeProtocalHandler.getOrdersOrTradeList(calendar, Calendar.getInstance(), true);
                // Names are filled in only for a successful response whose result is "1"; other
                // responses keep the names the server sent.
                if (result.orderMain != null
                        && result.orderMain.result != null
                        && "1".equals(result.orderMain.result)) {
                    getStockName(result, 1);
                }
                return result;
            }

            @Override
            protected void onPostExecute(SOC_DelegationWrapper result) {
                // The flag reset, the loading dismissal and the end of the pull animation all
                // happen before any result check, so the UI unblocks even on failure.
                isResumeRequest = false;
                mDataWrapper = result;
                loadingDialog.dismiss();
                mCvPTR.onRefreshComplete();
                if (result == null || result.orderMain == null) {
                    return;
                }
                // When the inherited duplicate-login check handles the response, the lists are
                // left untouched.
                if (handleDulplicateLogin(""))
                    return;
                // The fragment may have been detached while the task ran, so views and toasts are
                // touched only when it is still added.
                if (isAdded()) {
                    if ("1".equals(result.orderMain.result)) {
                        updateTodayOrder(result.orderMain);
                        updateTodayTrade(result.orderMain);
                    } else {
                        // An empty server message falls back to a generic failure string.
                        if (TextUtils.isEmpty(result.orderMain.errMsg)) {
                            Toast.makeText(mParentActivity, context.getResources().getString(R.string.soc_request_failed1), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mParentActivity, result.orderMain.errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
            }
        }.execute();
    }

    /**
     * Runs on the background thread and fills in stockName for each order. It first tries the
     * local stock database, keyed by stock code for the other-market codes. Otherwise it searches
     * the network snapshot rows for a matching "Code", taking "Name" and "CurrencyCode" from it;
     * if several rows match, the last one wins.
     */
    private void getStockName(SOC_DelegationWrapper result, int index) {


        List<Map<String, String>> snapshotList = mDataService.getTradeStockMarket2(result.orderMain.getStockCodes(), mParentActivity);
        Map<String, SOC_StockInfo> marketCodes = StockInfoDaoUtil.getInstance(BaseApplication.baseContext).queryByOrderInfos(result.orderMain.getOtherMarketCodes());
        for (SOC_OrderInfo info : result.orderMain.orderList) {
            if (marketCodes.containsKey(info.stockCode)) {
                info.stockName = marketCodes.get(info.stockCode).getStockName();
            } else {
                if (snapshotList != null && snapshotList.size() != 0) {
                    for (Map<String, String> map : snapshotList) {
                        if (info.stockCode.equals(map.get("Code"))) {
                            info.stockName = map.get("Name");
                            info.ccyCode = map.get("CurrencyCode");
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps orders with status 1 to 4, and status 6 only when the price type is not "S", because
     * && binds tighter than ||. It then reverses the list: source orders A, B, C that are all open
     * show as C, B, A.
     */
    private void updateTodayOrder(SOC_OrderMain orderMain) {
        mUnfinishedDelegations = new ArrayList<>();
        mUnfinishedorderList.clear();

        for (int i = 0; i < orderMain.orderList.size(); i++) {
            if (orderMain.orderList.get(i).orderStatus.equals("1")
                    || orderMain.orderList.get(i).orderStatus.equals("2")
                    || orderMain.orderList.get(i).orderStatus.equals("3")
                    || orderMain.orderList.get(i).orderStatus.equals("4")
                    || orderMain.orderList.get(i).orderStatus.equals("6") && !"S".equals(orderMain.orderList.get(i).priceType)) {
                // Both lists are filled at the same time so that the same index refers to the same
                // order in each.
                mUnfinishedDelegations.add(setOrderDelegationItem(orderMain.orderList.get(i)));
                mUnfinishedorderList.add(orderMain.orderList.get(i));
            }
        }
        Collections.reverse(mUnfinishedDelegations);
        Collections.reverse(mUnfinishedorderList);
        mDelegationAdapter.updateData(mUnfinishedDelegations);
    }

    /**
     * Keeps status 0, 5, 7 and 8, plus status 6 with price type "S", which is exactly the status 6
     * case that updateTodayOrder leaves out. It reverses orderMain.orderList in place, filters,
     * then reverses the result back, so finished orders A, B, C show as A, B, C. This must run
     * after updateTodayOrder, which reads the source list in its original order.
     */
    private void updateTodayTrade(SOC_OrderMain orderMain) {
        mFinishedDelegations = new ArrayList<>();
        mFinishedorderList.clear();
        Collections.reverse(orderMain.orderList);
        for (int i = 0; i < orderMain.orderList.size(); i++) {
            if ("0".equals(orderMain.orderList.get(i).orderStatus)
                    || "5".equals(orderMain.orderList.get(i).orderStatus)
                    || "7".equals(orderMain.orderList.get(i).orderStatus)
                    || "8".equals(orderMain.orderList.get(i).orderStatus)
                    || "6".equals(orderMain.orderList.get(i).orderStatus) && "S".equals(orderMain.orderList.get(i).priceType)) {
                mFinishedDelegations.add(setOrderDelegationItem(orderMain.orderList.get(i)));
                mFinishedorderList.add(orderMain.orderList.get(i));
            }
        }
        Collections.reverse(mFinishedDelegations);
        Collections.reverse(mFinishedorderList);
        // The height is computed from the newly built mFinishedDelegations before the adapter
        // receives it.
        setListViewHeight(mLvFinished);
        mFinishDelegationAdapter.updateData(mFinishedDelegations);
    }

    /**
     * Gives the nested list a fixed height large enough to show every row without scrolling inside
     * the footer. Each row is built through the adapter and measured with unspecified constraints,
     * and the divider heights between rows are added. For example, three rows of 60 px with a 1 px
     * divider give 180 + 1 × 2 = 182 px.
     */
    public void setListViewHeight(final ListView listView) {

        // Nothing can be measured before initData has created the adapter.
        if (mFinishDelegationAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (DelegationItem temp : mFinishedDelegations) {
            View listItem = mFinishDelegationAdapter.getView(temp, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, mFinishDelegationAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度 //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Copies one order into a display item. Both the edit and cancel ids take the order id, the
     * price is formatted with the decimal count for its market, and a time such as "093015"
     * becomes "09:30:15".
     */
    private DelegationItem setOrderDelegationItem(SOC_OrderInfo orderInfo) {
        DelegationItem item = new DelegationItem();
        item.accountId = SOC_TradeGlobal.tradeLoginId;
        item.editOrderId = orderInfo.orderId;
        item.cancelOrderId = orderInfo.orderId;
        item.stockMarket = orderInfo.marketCode;
        item.stockCode = orderInfo.stockCode;
        item.stockName = orderInfo.stockName;
        item.orderType = orderInfo.orderSide;
        item.priceType = orderInfo.priceType;
        item.averagePrice = "";
        item.delegationPrice = StringHelper.formatDecimalReal(orderInfo.orderPrice, StockCodeUtil.getDecimalByMarketCode(orderInfo.marketCode, orderInfo.orderPrice));
        item.mTradeNumber = orderInfo.filledQuantity;
        item.mDelegationNumber = orderInfo.orderQuantity;
        item.ccyCode = orderInfo.ccyCode;
        item.mDateTime = JDate.getFormatDate(orderInfo.getTime(), "HHmmss", "HH:mm:ss");
        item.mDelegationState = orderInfo.orderStatus;
        item.averagePrice = orderInfo.averagePrice;
        return item;
    }

    /**
     * Builds a display item from a trade record instead of an order. The price type is left empty,
     * the market is not set, and both price fields show the trade price with three decimals.
     */
    private DelegationItem setTradeDelegationItem(SOC_TradeInfo item) {
        DelegationItem data = new DelegationItem();
        data.accountId = SOC_TradeGlobal.tradeLoginId;
        data.editOrderId = item.orderId;
        data.cancelOrderId = item.orderId;
        data.stockCode = item.stockCode;
        data.stockName = item.stockName;
        data.orderType = item.orderSide;
        data.priceType = "";
        data.averagePrice = StringHelper.formatDecimalReal(item.tradePrice, 3);
        data.delegationPrice = StringHelper.formatDecimalReal(item.tradePrice, 3);
        data.mTradeNumber = item.filledQty;
        data.mDateTime = JDate.getFormatDate(item.tt, "HHmmss", "HH:mm:ss");
        data.mDelegationState = item.orderStatus;
        return data;
    }

    /**
     * Today's date as an eight-digit year-month-day string, taken from the device clock.
     */
    public String getTodayDate() {
        return SOC_Tools.calendarToString(Calendar.getInstance(), "yyyyMMdd");
    }

    public static SOC_DelegationFragment newInstance() {
        return new SOC_DelegationFragment();
    }

    /**
     * True only when the fragment is attached, not hidden, resumed, and the shared flag says the
     * trade screen is showing; onResume fetches only in that case.
     */
    public boolean isSelected() {
        return mParentActivity != null && !isHidden() && isResumed() && BrokerGlobalFlag.isTradeFragmentShow();
    }
}

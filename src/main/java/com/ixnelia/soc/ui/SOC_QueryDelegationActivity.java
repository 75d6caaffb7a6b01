/*
 * Shows stock order delegations in a pull-to-refresh list, in a today mode or a history mode
 * chosen by an int intent extra. onCreate builds the views, wires the listeners, then initData
 * reads the mode, sets the title and default dates and attaches the adapter. onResume, a pull and
 * the refresh button each reload according to the mode. History loads run on an AsyncTask: the
 * background step fetches orders for the mStartDate to mEndDate range and fills in stock names,
 * then the UI step stores the response in orderMain and rebuilds the shared list the adapter
 * shows. The two date pickers edit the shared Calendar fields in place and reload only when the
 * range passes their checks.
 */
package com.ixnelia.soc.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.db.bean.SOC_StockInfo;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;
import com.ixnelia.soc.comm.util.DateHelper;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.database.utils.StockInfoDaoUtil;
import com.ixnelia.soc.model.SOC_OrderInfo;
import com.ixnelia.soc.model.SOC_OrderMain;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.service.SOC_TradeProtocalHandler;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.adapter.SOC_QueryDelegationAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当日委托/历史委托查询Activity
 */
public class SOC_QueryDelegationActivity extends SOC_TradeBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose int value selects the mode, either TYPE_TODAY_DELEGATION or
     * TYPE_HISTORY_DELEGATION.
     */
    public static final String INTENT_EXTRA_TYPE_NAME = "delegation_type";
    public static final int TYPE_HISTORY_DELEGATION = 2;
    public static final int TYPE_TODAY_DELEGATION = 1;

    private TextView mTvTitle;

    private PullToRefreshListView mCvPTR;
    private ListView mLvDelegation;

    private ImageButton mIbBack;

    /**
     * These labels and the two maps below are built once in initData from resources and handed to
     * the adapter for display.
     */
    private String ORDER_TYPE_BUY;
    private String ORDER_TYPE_SELL;
    private HashMap<String, String> mPriceTypeMap;
    private HashMap<String, String> mDelegationStateMap;

    /**
     * Single list instance given to the adapter once; setDelegationItem clears and refills it
     * rather than replacing it.
     */
    private ArrayList<DelegationItem> mDelegationDatas;
    private SOC_QueryDelegationAdapter mAdapter;
    private RelativeLayout mRlTopBar;
    private LinearLayout mLlDateBar;
    private Button mBtStartDate;
    private Button mBtEndDate;
    /**
     * Query range bounds; the pickers change these same objects in place, and the AsyncTask reads
     * them from a background thread.
     */
    private Calendar mStartDate;
    private Calendar mEndDate;

    private TextView mTopStatusBar;

    /**
     * Overwritten in initData from the intent; any value other than TYPE_HISTORY_DELEGATION takes
     * the today path everywhere.
     */
    private int orderType = TYPE_TODAY_DELEGATION;
    private String pattern = "yyyyMMdd";

    private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
    private Object socgetOrderMain;
    /**
     * Holds the last successful history response; replaced only when onPostExecute sees result
     * "1", then read by setDelegationItem.
     */
    private SOC_OrderMain orderMain = new SOC_OrderMain();
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_query_delegation_activity);
        // Order matters: the views must exist before setListeners and initData use them, and
        // setViews adds the list header before initData sets the adapter.
        setViews();
        setListeners();
        initData();
        setStatusBarDrawable();
        brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first load happens here and every return to the
        // screen reloads.
        if (orderType == TYPE_HISTORY_DELEGATION) {
            getHistoryOrderThread();
        } else {
            getTodayOrderThread();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.bt_start_time == id) {
            execSelectStartTime();
        } else if (R.id.bt_end_time == id) {
            execSelectEndTime();
        } else if (R.id.ib_back == id) {
            // Same exit and slide animation as the back key in onKeyDown.
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (R.id.ib_refresh == id) {
            if (orderType == TYPE_HISTORY_DELEGATION) {
                getHistoryOrderThread();
            } else {
                getTodayOrderThread();
            }
        }
    }

    private void setViews() {
        View headView = getLayoutInflater().inflate(R.layout.soc_activity_query_delegation_head, null);
        mCvPTR = (PullToRefreshListView) findViewById(R.id.cv_ptr);
        // The pull-to-refresh view wraps a real ListView; the header and the adapter go on that
        // inner list.
        mLvDelegation = mCvPTR.getRefreshableView();
        mLvDelegation.addHeaderView(headView);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mLlDateBar = (LinearLayout) findViewById(R.id.ll_date_bar);
        mBtStartDate = (Button) findViewById(R.id.bt_start_time);
        mBtEndDate = (Button) findViewById(R.id.bt_end_time);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);

        mBtStartDate.setOnClickListener(this);
        mBtEndDate.setOnClickListener(this);

        // A pull reloads by mode; on the history path every outcome of getHistoryOrderThread calls
        // onRefreshComplete, so the spinner stops.
        mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (orderType == TYPE_HISTORY_DELEGATION) {
                    getHistoryOrderThread();
                } else {
                    getTodayOrderThread();
                }

            }

        });

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, which falls through to the today mode.
        orderType = bundle.getInt(INTENT_EXTRA_TYPE_NAME);

        // The date range bar is hidden by default and shown only in history mode.
        mLlDateBar.setVisibility(View.GONE);

        if (orderType == TYPE_HISTORY_DELEGATION) {
            mTvTitle.setText(context.getString(R.string.soc_History_entrusted_record));
            mLlDateBar.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText(context.getString(R.string.soc_Today_Commission_record));
        }

        ORDER_TYPE_BUY = getResources().getString(R.string.soc_trade_order_type_buy);
        ORDER_TYPE_SELL = getResources().getString(R.string.soc_trade_order_type_sell);

        mPriceTypeMap = ResConfigHelper.getOrderPriceTypeMap(this, R.array.soc_trade_order_price_type_for_check);
        mDelegationStateMap = ResConfigHelper.getDelegationStateMap(this, R.array.soc_trade_delegation_state);

        mStartDate = Calendar.getInstance();
        // With the end at yesterday, the defaults give a seven-day difference, well inside the
        // 91-day limit the pickers enforce.
        mStartDate.add(Calendar.DAY_OF_MONTH, -8);// 起始时间默认为八天前
        mEndDate = Calendar.getInstance();
        mEndDate.add(Calendar.DAY_OF_MONTH, -1);// 结束默认为前一天
        mBtStartDate.setText(DateHelper.getFormatDateTime(mStartDate, "yyyy-MM-dd"));
        mBtEndDate.setText(DateHelper.getFormatDateTime(mEndDate, "yyyy-MM-dd"));
        mDelegationDatas = new ArrayList<DelegationItem>();
        mAdapter = new SOC_QueryDelegationAdapter(this, mDelegationDatas,
                ORDER_TYPE_BUY,
                ORDER_TYPE_SELL,
                mPriceTypeMap,
                mDelegationStateMap);
        mLvDelegation.setAdapter(mAdapter);
    }


    private void execSelectStartTime() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // Each dialog gets a new listener, so this flag limits handling to the first onDateSet
            // call of that dialog.
            boolean isFirst = false;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (!isFirst) {
                    isFirst = true;
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, dayOfMonth);

                    // The pick is stored and shown before validation, so a rejected date still
                    // becomes the start on the button; only the query is skipped.
                    mStartDate.set(year, monthOfYear, dayOfMonth);
                    mBtStartDate.setText(DateHelper.getFormatDateTime(mStartDate, "yyyy-MM-dd"));

                    // A positive compareTime for the chosen start against mEndDate shows the
                    // out-of-range toast and stops.
                    if (DateHelper.compareTime(calendar, mEndDate) > 0) {
                        Toast.makeText(SOC_QueryDelegationActivity.this, getResources().getString(R.string.soc_query_time_beyond), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Spans above 91 by getBetweenDay are refused; a span of exactly 91 passes.
                    if (DateHelper.getBetweenDay(calendar, mEndDate) > 91) {
                        Toast.makeText(SOC_QueryDelegationActivity.this, getResources().getString(R.string.soc_query_time_limit), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getHistoryOrderThread();
                }
            }
        }, mStartDate.get(Calendar.YEAR), mStartDate.get(Calendar.MONTH), mStartDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void execSelectEndTime() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            boolean isFirst = false;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (!isFirst) {
                    isFirst = true;
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, dayOfMonth);

                    mEndDate.set(year, monthOfYear, dayOfMonth);
                    mBtEndDate.setText(DateHelper.getFormatDateTime(mEndDate, "yyyy-MM-dd"));

                    // Mirror of the start picker's check: a positive compareTime for mStartDate
                    // against the chosen end is refused.
                    if (DateHelper.compareTime(mStartDate, calendar) > 0) {
                        Toast.makeText(SOC_QueryDelegationActivity.this, getResources().getString(R.string.soc_query_time_beyond), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // As yyyyMMdd integers, dates compare in calendar order because the year
                    // digits dominate, then the month, then the day.
                    int intEndDate = NumberUtil.getInt(DateHelper.getFormatDateTime(mEndDate, "yyyyMMdd"), 0, 10);
                    int intCurDate = NumberUtil.getInt(DateHelper.getFormatDateTime(Calendar.getInstance(), "yyyyMMdd"), 0, 10);

                    // Equal counts as beyond, so yesterday is the latest end date accepted.
                    if (intEndDate >= intCurDate) {
                        Toast.makeText(SOC_QueryDelegationActivity.this, getResources().getString(R.string.soc_query_time_beyond_today), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (DateHelper.getBetweenDay(mStartDate, calendar) > 91) {
                        Toast.makeText(SOC_QueryDelegationActivity.this, getResources().getString(R.string.soc_query_time_limit), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getHistoryOrderThread();
                }
            }
        }, mEndDate.get(Calendar.YEAR), mEndDate.get(Calendar.MONTH), mEndDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    private void getHistoryOrderThread() {
        // Without a connected socket no task starts; only the pull-to-refresh spinner is stopped
        // so it doesn't stay spinning.
        if (mDataService.socket_conn == null || !mDataService.socket_conn.isConnected()) {
            mCvPTR.onRefreshComplete();
            return;
        }
        // Created on the UI thread, shown in onPreExecute and dismissed in onPostExecute.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        new AsyncTask<Void, Void, SOC_OrderMain>() {

            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog.show();
            }

            @Override
            protected SOC_OrderMain doInBackground(Void... params) {
                DateHelper.getFormatDateTime(mStartDate, pattern);
                DateHelper.getFormatDateTime(mEndDate, pattern);
                // The response stays local here; onPostExecute puts it in the field orderMain on
                // the UI thread, where setDelegationItem reads it.
                SOC_OrderMain main = (SOC_OrderMain) SOC_TradeProtocalHandler.getOrdersOrTradeList(mStartDate, mEndDate, true);

                // Names are resolved only for a successful response, off the UI thread, and
                // written into the order objects before they are returned.
                if (main != null && main.result != null && main.result.equals("1")) {
                    getStockName(main);
                }

                return main;
            }

            @Override
            protected void onPostExecute(SOC_OrderMain result) {
                super.onPostExecute(result);
                // Spinner and dialog are closed before any early return, so each finished task
                // clears them.
                mCvPTR.onRefreshComplete();
                loadingDialog.dismiss();
                // 解决弱网情况下，点击“刷新”菜单 切换账户，返回消息“请重新登录”，检查socket是否连接，重连，但是返回的消息为null
                if (result == null || result.result == null) {
                    return;
                }

                // A true result from handleDulplicateLogin stops further handling of this
                // response.
                if (handleDulplicateLogin("")) {
                    return;
                }

                if ("1".equals(result.result)) {
                    // Only a success replaces orderMain, so a failed reload keeps the previous
                    // rows on screen and just shows errMsg.
                    orderMain = result;
                    setDelegationItem();
                } else {
                    Toast.makeText(SOC_QueryDelegationActivity.this, result.errMsg, Toast.LENGTH_SHORT).show();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    private void getTodayOrderThread() {

    }

    /**
     * 获取股票名称
     * 首先查询本地数据库，然后查询老行情
     */
    private void getStockName(SOC_OrderMain orderMain) {
        // 从老行情中查询股票名称
        List<Map<String, String>> stockInfo = mDataService.getTradeStockMarket2(orderMain.getStockCodes(), this);
        // Local database lookup keyed by stock code; its hits take priority over the market data
        // fetched above.
        Map<String, SOC_StockInfo> maps = StockInfoDaoUtil.getInstance(BaseApplication.baseContext).queryByOrderInfos(orderMain.getOtherMarketCodes());
        for (SOC_OrderInfo info : orderMain.orderList) {
            // A database hit skips the market data for that order, so ccyCode is left as it was.
            if (maps.containsKey(info.stockCode)) {
                info.stockName = maps.get(info.stockCode).getStockName();
                continue;
            }
            // With no market data, orders missing from the database keep whatever name they
            // arrived with.
            if (stockInfo == null || stockInfo.size() == 0) {
                continue;
            }

            // No break here: if several entries share a code, the last one's name and currency
            // remain.
            for (Map<String, String> map : stockInfo) {
                if (info.stockCode.equals(map.get("Code"))) {
                    info.stockName = map.get("Name");
                    info.ccyCode = map.get("CurrencyCode");
                }
            }
        }

    }

    private void setDelegationItem() {

        try {
            // Clearing and refilling the shared list keeps the adapter pointed at the same
            // instance.
            mDelegationDatas.clear();
            for (int i = 0; i < orderMain.orderList.size(); i++) {
                DelegationItem item = new DelegationItem();
                item.accountId = SOC_TradeGlobal.tradeLoginId;
                // Edit and cancel both use the same order id.
                item.editOrderId = orderMain.orderList.get(i).orderId;
                item.cancelOrderId = orderMain.orderList.get(i).orderId;
                item.stockMarket = orderMain.orderList.get(i).marketCode;
                item.stockCode = orderMain.orderList.get(i).stockCode;
                item.stockName = orderMain.orderList.get(i).stockName;
                item.orderType = orderMain.orderList.get(i).orderSide;
                item.priceType = orderMain.orderList.get(i).tradeType;
                // Prices are cut to the decimal count StockCodeUtil gives for the market code and
                // the price itself.
                item.averagePrice = StringHelper.cutDecimal(orderMain.orderList.get(i).averagePrice, StockCodeUtil.getDecimalByMarketCode(
                        orderMain.orderList.get(i).marketCode, orderMain.orderList.get(i).averagePrice));
                item.delegationPrice = StringHelper.cutDecimal(orderMain.orderList.get(i).orderPrice, StockCodeUtil.getDecimalByMarketCode(
                        orderMain.orderList.get(i).marketCode, orderMain.orderList.get(i).orderPrice));
                item.mTradeNumber = orderMain.orderList.get(i).filledQuantity;
                item.mDelegationNumber = orderMain.orderList.get(i).orderQuantity;
                item.priceType = orderMain.orderList.get(i).priceType;
                // Date and time are joined with one space into a single display string.
                item.mDateTime = orderMain.orderList.get(i).date + " " + orderMain.orderList.get(i).getTime();
                item.mDelegationState = orderMain.orderList.get(i).orderStatus;
                mDelegationDatas.add(item);
            }
            mAdapter.updateData(mDelegationDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors ib_back; returning true consumes the key so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

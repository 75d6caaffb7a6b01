/*
 * Drives a stock order entry screen for buy and sell orders. The user picks a market and a stock
 * from a search popup that is filled from the broker search service, a local stock table or the
 * current holdings. execSearchStock then loads the quote into quotationInfo, and
 * updataQuotationInfo and execQueryPrice fill in the default price, the quantity and the bid/ask
 * ladder. Listeners on price, quantity and the seek bar feed one another through mMaxAmount and
 * mLot, and the isClickSeekBar and isClickSearchPopwindowItem flags stop each write from echoing
 * back. Orders are validated and then handed to SOC_OrderConfirmActivity, while funds and holdings
 * are read from the static SOC_TradeGlobal.fundsAndStockHolding.
 */
package com.ixnelia.soc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.comm.db.bean.SOC_StockInfo;
import com.evdevan.comm.moduleconfig.IMarketModuleService;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.MarketTypeItem;
import com.ixnelia.soc.comm.bean.PriceItem;
import com.ixnelia.soc.comm.bean.PriceTypeItem;
import com.ixnelia.soc.comm.bean.StockSearchItem;
import com.ixnelia.soc.comm.model.QuotationInfo;
import com.ixnelia.soc.comm.model.StockPriceTen;
import com.ixnelia.soc.comm.util.CalculateHelper;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.util.StringHelperBigAsk5;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.comm.view.RangedSeekBar3;
import com.ixnelia.soc.comm.view.TradeMarketTypePopWindow;
import com.ixnelia.soc.comm.view.TradePriceTypePopWindow;
import com.ixnelia.soc.comm.view.TradeStockSearchPopWindow;
import com.ixnelia.soc.database.utils.StockInfoDaoUtil;
import com.ixnelia.soc.model.SOC_ClickNumInfo;
import com.ixnelia.soc.model.SOC_FundsAndStockHolding;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_OrderCommissionFee;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.model.SOC_OrderWrapper;
import com.ixnelia.soc.model.SOC_PowerInfo;
import com.ixnelia.soc.model.SOC_TradeStock;
import com.ixnelia.soc.model.SOC_TradeStockInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_GlobalUtilTrade;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.JToast;
import com.ixnelia.soc.tradebookmodule.util.KeyBoardUtil;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.adapter.SOC_RealPriceAdapter;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.base.ReqCallBack;
import com.fennoto.basebrokers.bean.Broker_ItemSearchInfo;
import com.fennoto.basebrokers.event.RegisterEvent;
import com.fennoto.basebrokers.logic.Broker_PortfolioLogic;
import com.fennoto.basebrokers.request.Broker_RequestSearchStocks;
import com.fennoto.basebrokers.response.Broker_Response;
import com.fennoto.basebrokers.response.Broker_ResponseSearchStocks;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下單主頁面fragment
 */
public class SOC_OrderFragment extends SOC_BaseFragment implements View.OnClickListener {

    public static final int REQUEST_STOCK = 1;
    public static final int REQUEST_ORDER = 2;
    /**
     * Value of msg.what for the messages that carry a bid/ask snapshot from the push relay timer
     * to the handler below, which passes it to the list adapter.
     */
    private static final int REFRESH_BID_ASK_5 = 1;
    /**
     * Largest quantity, in shares, that the order may take. For buys it is recomputed from funds
     * and the typed price each time the price changes; for sells it is the sellable holding. The
     * seek bar steps and the add-quantity warning are measured against it, and execClear resets it
     * to 0.
     */
    private long mMaxAmount;
    /**
     * Holds one of the resource strings ORDER_TYPE_BUY or ORDER_TYPE_SELL. Every buy/sell branch
     * compares it against those strings with equals, so it only has meaning after initData has
     * loaded them.
     */
    private String mOrderType;
    private String mStockCode = "";
    private String mStockCurrency;
    private String mStockName = "";
    private PriceTypeItem mPriceType;
    private MarketTypeItem mMarketType;
    /**
     * Lot size used to round quantities. updataQuotationInfo takes it from the quote and replaces
     * a lot size of 0 with 1, and execClear sets it back to 1, so it never holds 0 here.
     */
    private int mLot = 1;
    /**
     * Price type code of an order without a limit price. initData loads it from a resource and
     * execSelectPriceType replaces it with M for US and A elsewhere. While mPriceType has this
     * code, the price box shows N/A, price steps are ignored, buy orders ignore the seek bar, and
     * validation checks only the quantity.
     */
    private String auctionType = "";
    /**
     * Down tick at the quote's last price, set in execSearchStock and written to both tick labels
     * as their starting value.
     */
    private double mPriceDiff = 0.01f;
    /**
     * Confirmation dialog shared by the price band check and the order size check; confirming
     * either one calls execOrder.
     */
    private SOC_AlertDialog dialog;
    private LoadingDialog loadingDialog;
    /**
     * Host activity, assigned in onAttach and used for the custom keyboard, the input method,
     * search request sessions and as the context for popups and dialogs.
     */
    private SOC_OrderActivity mParentActivity;
    /**
     * Quantity text captured when the order button is pressed. Validation and execOrder read this
     * copy rather than the field, and checkMaxNumCanOrder replaces it with the capped count before
     * ordering.
     */
    private String mOrderNum;
    private SOC_OrderWrapper mOrderWrapper = new SOC_OrderWrapper();
    /**
     * Quote for the selected stock: lot size, currency, best bid and ask, last price, result code
     * and the itemType and spreadtype that every tick lookup passes on. execSearchStock replaces
     * it and execClear empties it.
     */
    private QuotationInfo quotationInfo = new QuotationInfo();
    /**
     * Bid/ask ladder snapshot shared across threads. execQueryPrice replaces it, push events
     * overwrite its rows in place, and the relay timer sends this same object to the handler.
     */
    private StockPriceTen stockPriceTen = new StockPriceTen();
    private SOC_PowerInfo buyMaxInfo = new SOC_PowerInfo();
    private SOC_OrderResult orderResult = new SOC_OrderResult();
    private SOC_TradeDataService mDataService = SOC_TradeDataService
            .getInstance();
    private SOC_OrderCommissionFee orderCommissionFee;
    /**
     * Relay timer for pushed bid/ask data. It is null while not running, which lets
     * startPushDataTimer refuse to start a second one, and it is read and written only under the
     * fragment's lock.
     */
    private Timer timerUpdatePushdata = null;
    /**
     * Time in epoch milliseconds until which the relay timer keeps sending snapshots. Each applied
     * push moves it to 2000 ms after that push.
     */
    private long updateTime = 0;
    /**
     * Used only to delay focusing the stock code field by 100 ms.
     */
    private Handler mHandler = new Handler();
    private long lastRealPriceRefreshTime = -1;
    private boolean existThisStockCode = false;
    /**
     * Raised while selectStock writes the chosen code back into the search field, so that the
     * field's TextWatcher does not start another search for that text.
     */
    private boolean isClickSearchPopwindowItem = false;
    private int clickSeekBarPosition = -1;
    /**
     * Raised while the seek bar writes a quantity, so that the quantity watcher does not move the
     * bar to a different step from the one just chosen.
     */
    private boolean isClickSeekBar = false;
    /**
     * Quote polling timer. A cancelled Timer cannot be scheduled again, so startTimer always
     * builds a new one.
     */
    private Timer timerQueryPrice = new Timer();
    /**
     * Starts true so that the first onResume looks up a stock passed in the arguments.
     * onActivityResult sets it from the confirm screen's isOrder extra, and onResume sets it back
     * to false.
     */
    private boolean isOrder = true;
    /**
     * Set when a quote reply is applied. The spinning refresh icon checks it on each animation
     * repeat, stops on the next cycle after it turns true, and clears it.
     */
    private boolean queryPriceOver = false;
    //綁定數據的控件
    private TextView mTvStockCodeName;
    private EditText mEtStockCodeName;
    private TextView mTvLot;
    private TextView mTvPower;
    private TextView mTvPowerTitle;
    private TextView mTvUsableFunds;
    private TextView mTvPreferenceCash;
    private TextView mTvPreferenceCashUnitSymbol;
    private TextView mTvPreferenceCashCapital;
    private TextView mTvAccountUnit;
    private TextView mTvPriceType;
    private TextView mTvMarketType;
    private EditText mEtPrice;
    private TextView mTvAddNumber;
    private TextView mTvSubNumber;
    private TextView mTvAddPrice;
    private TextView mTvSubPrice;
    private EditText mEtNumber;
    private ListView mLvRealPrice;
    private ImageView mIvBlurRealPriceBg;
    private ImageButton mIbClickRefreshPrice;
    private RelativeLayout mRlRefresh;
    private ImageView mIvRefresh;
    private RangedSeekBar3 mRsbAmount;
    private TextView mTvRefresh;
    private Button mBtClear;
    private Button mBtOrder;
    private RelativeLayout mRlUsableFunds;
    private SOC_RealPriceAdapter mRealPriceAdapter;
    private TextView tvClickPriceTime;
    private TradeStockSearchPopWindow searchPopwindow;
    private ArrayList<MarketTypeItem> mMarketList;//绑定填充的市场类型数
    private ArrayList<PriceTypeItem> mPriceTypeList;//绑定填充的价格类型数组
    private Broker_PortfolioLogic mSearchLogic;
    TextView view_tips;
    private StockInfoDaoUtil stockInfoDaoUtil;
    /**
     * Handler() binds to the Looper of the thread that builds the fragment, so the relay timer's
     * snapshots reach the adapter on that thread and not on the timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //设置买卖盘
                case REFRESH_BID_ASK_5:
                    // msg.obj is the shared stockPriceTen object itself rather than a copy, so the
                    // adapter also picks up rows that pushes have written after the message was
                    // sent.
                    StockPriceTen stockPrice = (StockPriceTen) msg.obj;
                    mRealPriceAdapter.updateData(stockPrice.stockPriceTenListBuy, stockPrice.stockPriceTenListSell, stockPrice.PrvClose);
                    break;
            }
        }
    };


    /**
     * Market module service, looked up through ARouter in initData; bid/ask subscribe and
     * unsubscribe calls go through it.
     */
    public IMarketModuleService marketService;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * setViews must create the widgets before setListeners and initData use them. initData also
     * sets mMarketType and mPriceType, which onResume reads straight afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.soc_fragment_order, container, false);
        setViews(view);
        setListeners();
        initData();
        return view;
    }

    /**
     * Cancels quote polling and closes any loading dialog left up by a request that has not
     * finished. The bid/ask subscription and the EventBus registration stay in place until
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        stopTimer();
    }

    /**
     * Cancels polling, drops the bid/ask subscription (which also stops the relay timer when
     * user_market_pt is 1) and unregisters from EventBus, so no further push events reach this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        unregisterBidAsk5Price();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The cast needs the host to be a SOC_OrderActivity; any other host throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mParentActivity = (SOC_OrderActivity) getActivity();
    }

    /**
     * The tick labels are first set for price 0 and are then recomputed by the price watcher. A
     * preset stock is looked up only while isOrder is true and a code is set. After a confirmed
     * order, execClear has already emptied the code, so only the flag is reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更新输入框下面买卖价差
        mTvAddPrice.setText(NumberUtil.formatDouble(StockCodeUtil
                .getPriceUpDiffForMarket(0, mMarketType.marketCode,
                        quotationInfo.itemType, quotationInfo.spreadtype)));
        mTvSubPrice.setText(NumberUtil.formatDouble(StockCodeUtil
                .getPriceDownDiffForMarket(0, mMarketType.marketCode,
                        quotationInfo.itemType, quotationInfo.spreadtype)));
        if (isOrder) {
            if (mStockCode != null && !"".equals(mStockCode)) {
                mTvStockCodeName.setText(mStockName + " ( " + mStockCode + " )");//设置股票
                execSearchStock();
            }
            isOrder = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every view registered in setListeners by its id. The masked refresh button
        // calls execQueryPrice with isfirst true, so its reply also fills the price box when
        // user_market_pt is not 1; the small refresh area passes false and refreshes only the
        // ladder.
        int id = v.getId();
        if (id == R.id.tv_sub_price || id == R.id.tv_add_price) {
            //价格加减
            execSubOrAddPrice(id);
        } else if (id == R.id.tv_sub_number || id == R.id.tv_add_number) {
            //数量加减
            execSuborAddNum(id);
        } else if (id == R.id.bt_clear) {
            //清除按钮
            execClear();
        } else if (id == R.id.ib_order) {
            //下單按鈕
            mOrderNum = mEtNumber.getText().toString();
            // For HKG and US orders, CheckOrderCondition places the order itself after its price
            // checks and returns false, so execOrder runs only once either way.
            if (CheckOrderCondition())
                execOrder();
        } else if (id == R.id.tv_price_type) {
            execSelectPriceType();
        } else if (id == R.id.tv_market) {
            execSelectMarketType();
        } else if (id == R.id.tv_stock_code_name) {
            //清除数据
            execClear();
            // Tapping the stock label clears the whole form first and then swaps the read-only
            // label for the editable code field.
            mTvStockCodeName.setText("");
            mEtStockCodeName.setVisibility(View.VISIBLE);
            mEtStockCodeName.setText("");
            // Focus and the custom keyboard are applied 100 ms later through mHandler. Sell orders
            // only take focus, and the focus listener then lists the holdings instead of opening
            // the custom keyboard.
            mTvStockCodeName.setVisibility(View.GONE);
            //弹出键盘
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtStockCodeName.requestFocus();
                    if (!mOrderType.equals(ORDER_TYPE_SELL)) {
                        mParentActivity.hideInputMethod(mParentActivity, mEtStockCodeName.getWindowToken());
                        mParentActivity.showJYBkeyboard(mParentActivity, mParentActivity.getBaseContext(), mEtStockCodeName, R.id.keyboard_symbol_view,
                                R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2);
                        setKeyboardEnterListener();
                    }
                }
            }, 100);
        } else if (id == R.id.et_stock_code_name) {
            //弹出键盘
            if (!mOrderType.equals(ORDER_TYPE_SELL)) {
                // For buy orders, the system input method is hidden and the activity's custom
                // stock keyboard is shown for the code field, with its Enter key bound again.
                mParentActivity.hideInputMethod(mParentActivity, mEtStockCodeName.getWindowToken());
                mParentActivity.showJYBkeyboard(mParentActivity, mParentActivity.getBaseContext(), mEtStockCodeName, R.id.keyboard_symbol_view,
                        R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2);
                setKeyboardEnterListener();
            }
        } else if (id == R.id.ib_click_refresh_price) {
            //获取报价
            execQueryPrice(mStockCode, true);
        } else if (id == R.id.rl_refresh) {
            //获取报价
            execQueryPrice(mStockCode, false);
        }
    }

    /**
     * Loaded from string resources in initData. mOrderType and the orderType argument are compared
     * with these strings, so callers must pass exactly the same resource text.
     */
    public String ORDER_TYPE_BUY;
    public String ORDER_TYPE_SELL;

    /**
     * Stores the four values as arguments under the keys that initData reads. A null or empty
     * orderType later becomes a buy order, and a marketCode that is not in the market list leaves
     * the first configured market selected.
     */
    public static SOC_OrderFragment newInstance(String orderType, String stockCode, String stockName,String marketCode) {
        SOC_OrderFragment f = new SOC_OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stockName", stockName);
        bundle.putString("stockCode", stockCode);
        bundle.putString("orderType", orderType);
        bundle.putString("marketCode", marketCode);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Runs after onAttach, so mParentActivity is already set for the popup, the adapter and the
     * loading dialog. The ladder adapter starts with empty buy and sell lists; initQueryPrice and
     * quote replies fill it later.
     */
    private void setViews(View root) {
        mTvStockCodeName = root.findViewById(R.id.tv_stock_code_name);
        mEtStockCodeName = root.findViewById(R.id.et_stock_code_name);
        // The search popup is anchored to the editable code field and calls back into selectStock
        // when an item is picked.
        searchPopwindow = new TradeStockSearchPopWindow(mParentActivity, mEtStockCodeName);

        mTvSubPrice = root.findViewById(R.id.tv_sub_price);
        mEtPrice = root.findViewById(R.id.et_price);
        mTvAddPrice = root.findViewById(R.id.tv_add_price);
        mTvLot = root.findViewById(R.id.tv_lot);
        mTvPowerTitle = root.findViewById(R.id.tv_power_title);
        mTvPower = root.findViewById(R.id.tv_power);
        mTvSubNumber = root.findViewById(R.id.tv_sub_number);
        mEtNumber = root.findViewById(R.id.et_number);
        mTvAddNumber = root.findViewById(R.id.tv_add_number);
        mLvRealPrice = root.findViewById(R.id.lv_real_price);
        mIvBlurRealPriceBg = root.findViewById(R.id.iv_blur_real_price_bg);
        mIbClickRefreshPrice = root.findViewById(R.id.ib_click_refresh_price);
        mRlRefresh = root.findViewById(R.id.rl_refresh);
        mIvRefresh = root.findViewById(R.id.iv_refresh);
        mTvRefresh = root.findViewById(R.id.tv_refresh);
        mRlUsableFunds = root.findViewById(R.id.rl_usable_funds);
        mTvUsableFunds = root.findViewById(R.id.tv_funds);
        mRsbAmount = root.findViewById(R.id.rsb_amount);
        mTvPriceType = root.findViewById(R.id.tv_price_type);
        mTvMarketType = root.findViewById(R.id.tv_market);
        mTvPreferenceCash = root.findViewById(R.id.tv_preference_cash_1);
        mTvPreferenceCashUnitSymbol = root.findViewById(R.id.tv_cash_unit_symbol);
        mTvPreferenceCashCapital = root.findViewById(R.id.tv_preference_cash_capital);
        mTvAccountUnit = root.findViewById(R.id.tv_account_unit);
        mBtClear = root.findViewById(R.id.bt_clear);
        mBtOrder = root.findViewById(R.id.ib_order);
        view_tips = (TextView) root.findViewById(R.id.market_provider_and_pt);
        tvClickPriceTime = root.findViewById(R.id.tv_order_fragment_click_price_time);
        mRealPriceAdapter = new SOC_RealPriceAdapter(mParentActivity,
                new ArrayList<PriceItem>(), new ArrayList<PriceItem>(), "0");
        mLvRealPrice.setAdapter(mRealPriceAdapter);
        loadingDialog = new LoadingDialog(mParentActivity);
    }

    /**
     * 港股市场时显示提示信息
     */
    private void setHeguiTips() {
        // The tip text is set on every call but is visible only for HKG; other markets hide it
        // with INVISIBLE, so it still takes up its space.
        if (mMarketType.marketCode.equals("HKG")) {
            view_tips.setVisibility(View.VISIBLE);
        } else {
            view_tips.setVisibility(View.INVISIBLE);
        }
        view_tips.setText(getString(R.string.soc_teletext_brokerlist_tip2));
    }

    /**
     * Wires the form together: code text to search, popup choice to execSearchStock, quantity to
     * the seek bar and the estimate, price to the tick labels and the maximum, seek bar to
     * quantity, and ladder row to price.
     */
    private void setListeners() {
        mTvStockCodeName.setOnClickListener(this);
        mEtStockCodeName.setOnClickListener(this);
        mTvSubPrice.setOnClickListener(this);
        mTvAddPrice.setOnClickListener(this);
        mTvSubNumber.setOnClickListener(this);
        mTvAddNumber.setOnClickListener(this);
        mTvPriceType.setOnClickListener(this);
        mTvMarketType.setOnClickListener(this);
        mBtClear.setOnClickListener(this);
        mBtOrder.setOnClickListener(this);
        mIbClickRefreshPrice.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);

        //股票查询框输入变化
        mEtStockCodeName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text only hides the popup and starts no search.
                String key = s.toString().trim();
                if ("".equals(key)) {
                    if (searchPopwindow.isShowing()) {
                        searchPopwindow.hide();
                    }
                    return;
                }
                // Skipped while selectStock is writing the chosen code into the field, so picking
                // a result does not search for it again.
                if (!isClickSearchPopwindowItem) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = key;
                    execSearch(key);
                }
            }
        });

        mEtStockCodeName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // For sell orders, gaining focus lists every holding through execSearch with an
                // empty key, because the sell branch of execSearch ignores the key.
                if(hasFocus && mOrderType.equals(ORDER_TYPE_SELL))
                    execSearch("");
            }
        });
        searchPopwindow.setOnSelectedStockListener(new TradeStockSearchPopWindow.OnSelectedStockListener() {

            @Override
            public void selectStock(StockSearchItem item) {

                // The no-match row has an empty code and the no-match text as its name. Picking it
                // clears both code views and changes nothing else.
                if (item.stockName.startsWith(context.getString(R.string.soc_no_matching_stock))) {
                    mEtStockCodeName.setText("");
                    mTvStockCodeName.setText("");
                } else {
                    //港股不要前面的字母
                    if (mOrderType.equals(ORDER_TYPE_BUY)) {
                        // For buy orders, items whose market is AU, SG, UK or JP keep their whole
                        // code. Every other item loses its first character, the market letter that
                        // broker search codes begin with (execSearch keeps E codes as HKG and N
                        // codes as US).
                        if (item.marketCode.equals("AU") || item.marketCode.equals("SG") || item.marketCode.equals("UK") || item.marketCode.equals("JP")) {
                            mStockCode = item.stockCode;
                        } else {
                            mStockCode = item.stockCode.substring(1);
                        }
                    } else {
                        // Sell items carry the full holding market codes, so the keep-whole test
                        // uses AUS, SGX, UKG and JPN. Other holdings lose the first character of
                        // the prefix that execSearch put in front of stock_code.
                        if (item.marketCode.equals("AUS") || item.marketCode.equals("SGX") || item.marketCode.equals("UKG") || item.marketCode.equals("JPN")) {
                            mStockCode = item.stockCode;
                        } else {
                            mStockCode = item.stockCode.substring(1);
                        }
                    }
                    mStockName = item.stockName;
                    mTvStockCodeName.setText(mStockName + " ( " + mStockCode + " )");
                    // The flag brackets the setText so that the search watcher ignores this write.
                    // The field receives the code without its prefix, as
                    // StockCodeUtil.getStockCodeNoPrefix returns it.
                    isClickSearchPopwindowItem = true;

                    mEtStockCodeName.setText(StockCodeUtil.getStockCodeNoPrefix(mStockCode));
                    isClickSearchPopwindowItem = false;
                    mEtStockCodeName.setVisibility(View.GONE);
                    searchPopwindow.hide();
                    mTvStockCodeName.setVisibility(View.VISIBLE);
                    mTvPowerTitle.setVisibility(View.VISIBLE);
                    mTvPower.setVisibility(View.VISIBLE);
                    //查看当前代码
                    if (mStockCode != null && !"".equals(mStockCode)) {
                        mTvStockCodeName.setText(mStockName + " ( " + mStockCode + " )");//设置股票
                        //隐藏键盘
                        mParentActivity.hideInputMethod(mParentActivity, mTvStockCodeName.getWindowToken());
                        mParentActivity.hideJYBkeyboard(mParentActivity, mParentActivity.getBaseContext(), mEtStockCodeName, R.id.keyboard_symbol_view,
                                R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2);
                        setKeyboardEnterListener();
                        //检查卖单市场
                        if (mOrderType.equals(ORDER_TYPE_SELL)) {
                            // For sell orders the market is switched to the holding's market
                            // before the lookup, because execSearchStock builds its request from
                            // mMarketType. A market code that is not in mMarketList leaves the
                            // current market unchanged.
                            String marketCode = item.marketCode;
                            if (marketCode != null && !"".equals(marketCode)) {
                                for (final MarketTypeItem marketTypeItem : mMarketList) {
                                    if (marketTypeItem.marketCode.equals(marketCode)) {
                                        changeMarket(marketTypeItem);
                                        break;
                                    }
                                }
                            }
                        }
                        //查询股票信息获得当前股票必要信息
                        execSearchStock();
                    }
                }
            }
        });


        // 输入数量更改
        mEtNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Moves the seek bar to match a typed or stepped quantity. It does nothing before
                // a stock is chosen or while the seek bar itself is writing the number.
                if (mStockCode != null && !"".equals(mStockCode) && !isClickSeekBar) {
                    setProgessByNumber();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty quantity leaves the previous estimate on screen; any other text
                // recomputes it.
                String number = s.toString().trim();
                if (number.equals("")) {
                } else {
                    updatePreferenceCash();
                }
            }
        });

        // 输入价格更改
        mEtPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString().trim();
                // N/A is the text the auction price type writes into the box. It and empty text
                // are ignored, so no tick or maximum is computed from them.
                if (price.equals("") || "N/A".equals(s.toString())) {
                    return;
                } else {
                    // Without a chosen stock there is no quote to compute ticks or a maximum from.
                    if (TextUtils.isEmpty(mStockCode))
                        return;
                    price = price.replace("", "");
                    // The tick labels follow the typed price, because getPriceUpDiffForMarket and
                    // getPriceDownDiffForMarket take the price as input together with the market
                    // and the quote's type values.
                    mTvAddPrice.setText(NumberUtil
                            .formatDouble(StockCodeUtil.getPriceUpDiffForMarket(
                                    StringHelper.getDouble(price, 0),
                                    mMarketType.marketCode,
                                    quotationInfo.itemType,
                                    quotationInfo.spreadtype)));
                    mTvSubPrice.setText(NumberUtil
                            .formatDouble(StockCodeUtil.getPriceDownDiffForMarket(
                                    StringHelper.getDouble(price, 0),
                                    mMarketType.marketCode,
                                    quotationInfo.itemType,
                                    quotationInfo.spreadtype)));

                    // The buy maximum depends on the market. HKG uses getMaxBuyQTY on the funds as
                    // they stand. US, SHA/SGT and AUS/SGX/UKG/JPN pass the stock currency's rate
                    // from SOC_TradeGlobal, parsed with default 0, to methods that divide the
                    // funds by it. Any other market code leaves mMaxAmount as it was.
                    if (mOrderType.equals(ORDER_TYPE_BUY)) {
                        if (mMarketType.marketCode.equals("HKG")) {
                            mMaxAmount = NumberUtil.getLong(
                                    getMaxBuyQTY(mStockCode.substring(1)),
                                    0, 10);
                        } else if (mMarketType.marketCode.equals("US")) {
                            double exchangeRate = NumberUtil.getDouble(
                                    SOC_TradeGlobal.getCurrencyRate(mStockCurrency), 0);
                            mMaxAmount = getMaxBuyForUS(
                                    NumberUtil.getDouble(price, 0),
                                    exchangeRate);
                        } else if ("SHA".equals(mMarketType.marketCode)
                                || "SGT".equals(mMarketType.marketCode)) {
                            double exchangeRate = NumberUtil
                                    .getDouble(
                                            SOC_TradeGlobal
                                                    .getCurrencyRate(mStockCurrency),
                                            0);
                            mMaxAmount = getMaxBuyForCN(
                                    NumberUtil.getDouble(price, 0),
                                    exchangeRate);
                        } else if ("AUS".equals(mMarketType.marketCode)) {
                            double exchangeRate = NumberUtil
                                    .getDouble(
                                            SOC_TradeGlobal
                                                    .getCurrencyRate(mStockCurrency),
                                            0);
                            mMaxAmount = getMaxBuyForOther(
                                    NumberUtil.getDouble(price, 0),
                                    exchangeRate);
                        } else if ("SGX".equals(mMarketType.marketCode)) {
                            double exchangeRate = NumberUtil
                                    .getDouble(
                                            SOC_TradeGlobal
                                                    .getCurrencyRate(mStockCurrency),
                                            0);
                            mMaxAmount = getMaxBuyForOther(
                                    NumberUtil.getDouble(price, 0),
                                    exchangeRate);
                        } else if ("UKG".equals(mMarketType.marketCode)) {
                            double exchangeRate = NumberUtil
                                    .getDouble(
                                            SOC_TradeGlobal
                                                    .getCurrencyRate(mStockCurrency),
                                            0);
                            mMaxAmount = getMaxBuyForOther(
                                    NumberUtil.getDouble(price, 0),
                                    exchangeRate);
                        } else if ("JPN".equals(mMarketType.marketCode)) {
                            double exchangeRate = NumberUtil
                                    .getDouble(
                                            SOC_TradeGlobal
                                                    .getCurrencyRate(mStockCurrency),
                                            0);
                            mMaxAmount = getMaxBuyForOther(
                                    NumberUtil.getDouble(price, 0),
                                    exchangeRate);
                        }
                    } else {
                        // The sell maximum is the sellable holding for mStockCode whatever the
                        // price. A stock that is not held gives an empty string, parsed here with
                        // default 0.
                        mMaxAmount = NumberUtil.getLong(
                                getMaxSellQty(mStockCode), 0, 10);
                    }

                    // updatePreferenceCash runs last so that the estimate uses the new price.
                    mTvPower.setText(TextStyledHelper.formatIntegerWithComma(String.valueOf(mMaxAmount)) + "股");
                    updatePreferenceCash();

                }
            }
        });

        //可 买 滑动条数量更改
        mRsbAmount.setListener(new RangedSeekBar3.OnSelectedNodeListener() {
            @Override
            public void onSelected(int index) {
                // Buy orders with the auction price type ignore the seek bar; updatePreferenceCash
                // shows -- as the limit in that case.
                if (mPriceType.priceTypeCode.equals(auctionType) && mOrderType.equals(ORDER_TYPE_BUY)){
                    return;
                }
                String number = "";
                // The steps are fractions of mMaxAmount taken through handleCount: step 1 is a
                // quarter, step 2 a third and step 3 a half, each rounded down to whole lots but
                // never below one lot. Step 0 is one lot and step 4 the full maximum. With
                // mMaxAmount 1000 and lot 100 the steps give 100, 200, 300, 500 and 1000.
                switch (index) {
                    case 0:// 0/4(0)
                        number = String.valueOf(mLot);
                        break;
                    case 1:// 1/4
                        number = handleCount(mMaxAmount, 4);
                        break;
                    case 2:// 2/4
                        number = handleCount(mMaxAmount, 3);
                        break;
                    case 3:// 3/4
                        number = handleCount(mMaxAmount, 2);
                        break;
                    case 4:// 4/4
                        number = String.valueOf(mMaxAmount);
                        break;
                    default:
                        break;
                }
                // isClickSeekBar is raised around the write so the quantity watcher keeps the
                // chosen step instead of recomputing it from the new number.
                isClickSeekBar = true;
                mEtNumber.setText(number);
                mEtNumber.setSelection(mEtNumber.getText().length());
                updatePreferenceCash();
                isClickSeekBar = false;
            }
        });

        //点击买卖盘设置价格
        mLvRealPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                PriceItem item = mRealPriceAdapter.getItem(pos);
                try {
                    // The row's price is trimmed to the market's decimal count before it goes into
                    // the price box, and the price watcher then updates the ticks and the maximum.
                    // A malformed row is only logged.
                    mEtPrice.setText(StringHelper.cutDecimal(item.price,
                            StockCodeUtil.getDecimalByMarketCode(mMarketType.marketCode, item.price)));
                    mEtPrice.setSelection(mEtPrice.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Enter on the custom keyboard acts like tapping whatever item the popup lists first, which
     * can be the no-match row; with an empty list it does nothing.
     */
    private void setKeyboardEnterListener() {
        mParentActivity.setJYBkeyboardEnterListener(new KeyBoardUtil.EnterListener() {
            @Override
            public void onEnter() {
                if (searchPopwindow != null && searchPopwindow.getmDatas() != null && searchPopwindow.getmDatas().size() > 0) {
                    StockSearchItem item = searchPopwindow.getmDatas().get(0);
                    searchPopwindow.onItemClick(item);
                }
            }
        });
    }

    private void initData() {
        // The isRegistered check stops a second registration when the view is rebuilt, because
        // EventBus throws if a subscriber registers twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The service is looked up once and kept for the fragment's lifetime.
        if (marketService == null) {
            marketService = ARouter.getInstance().navigation(IMarketModuleService.class);
        }
        //股票信息保存数据库的dao层
        stockInfoDaoUtil = StockInfoDaoUtil.getInstance(mParentActivity);
        //进行搜索股票的接口对象
        mSearchLogic = Broker_PortfolioLogic.getInstance(mParentActivity);

        //市场类型与交易类型
        ORDER_TYPE_BUY = getResources().getString(R.string.soc_trade_order_type_buy);
        ORDER_TYPE_SELL = getResources().getString(R.string.soc_trade_order_type_sell);
        mMarketList = ResConfigHelper.getOrderMarketTypeList(getActivity(), R.array.soc_trade_order_market_type);
        // The first configured market stays the default unless the marketCode argument matches
        // another one.
        mMarketType = mMarketList.get(0);
        auctionType = getResources().getString(R.string.soc_trade_order_auction_type);

        // A null or empty orderType means a buy order. stockName is read only when a non-empty
        // stockCode was passed.
        String extraOrderType = getArguments().getString("orderType");
        String stockCode = getArguments().getString("stockCode");
        String marketCode = getArguments().getString("marketCode");
        if (extraOrderType != null) {
            if (!"".equals(extraOrderType)) {
                mOrderType = extraOrderType; //设置买单卖单
            } else {
                mOrderType = ORDER_TYPE_BUY;
            }
        } else {
            mOrderType = ORDER_TYPE_BUY;
        }
        if (stockCode != null) {
            if (!"".equals(stockCode)) {
                mStockCode = stockCode;
                mStockName = getArguments().getString("stockName");
            }
        }
        // 检查市场，匹配出具体所选市场的信息
        if (marketCode != null) {
            // A marketCode that is not in mMarketList leaves the default market.
            if (!"".equals(marketCode)) {
                for (final MarketTypeItem marketTypeItem : mMarketList) {
                    if (marketTypeItem.marketCode.equals(marketCode)) {
                        mMarketType = marketTypeItem;
                        break;
                    }
                }
            }
        }
        mTvMarketType.setText(mMarketType.marketName);//设置市场
        //填充价格输入框下的价格类型
        if (mMarketType.marketCode.equals("HKG")) {
            //港股
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type);
        } else if (mMarketType.marketCode.equals("SHA") || mMarketType.marketCode.equals("SGT")) {
            //陆股
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_cny);
        } else if (mMarketType.marketCode.equals("US")) {
            //美股
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_usa);
        } else if (mMarketType.marketCode.equals("SGX")) {
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_sgx);
        } else if (mMarketType.marketCode.equals("AUS")) {
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_aus);
        } else {
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_cny);
        }
        // Each market has its own price type list, and any market not named above uses the CNY
        // list. The first entry is preselected, so auction mode is never active on entry unless
        // that first entry carries the auction code.
        mPriceType = mPriceTypeList.get(0);
        mTvPriceType.setText(mPriceType.priceTypeName);//设置价格类型名称
        // Sell orders change the limit title and the button style, and hide the usable funds row.
        if (mOrderType.equals(ORDER_TYPE_SELL)) {
            //卖单
            mTvPowerTitle.setText(context.getString(R.string.soc_to_sell_quantity) + ":");
            mBtOrder.setBackgroundResource(R.drawable.trade_account_sell_bt);
            mBtOrder.setText(context.getString(R.string.soc_sell));
            mRlUsableFunds.setVisibility(View.GONE);
        } else {
            //买单
            mTvPowerTitle.setText(context.getString(R.string.soc_can_buy_number));
            mBtOrder.setBackgroundResource(R.drawable.trade_account_buy_bt);
            mBtOrder.setText(context.getString(R.string.soc_buy));
        }
        // The ladder starts with placeholder rows until a quote arrives.
        initQueryPrice();//设置买卖盘初始
        //设置买卖盘遮罩
        if (1 == Broker_User.getInstance(mParentActivity).getInt(
                "user_market_pt", 2) ||
                "AUS".equals(marketCode) || "SGX".equals(marketCode) ||
                "UKG".equals(marketCode) || "JPN".equals(marketCode)) {
            // The condition above leaves the ladder unmasked when user_market_pt is 1 or the
            // marketCode argument, not mMarketType, is AUS, SGX, UKG or JPN. Otherwise
            // setQueryPriceDim(true) masks it, which changes something only for HKG.
            setQueryPriceDim(false);
        } else {
            setQueryPriceDim(true);
        }
        //延迟显示的提示

        setHeguiTips();
    }

    /******************************逻辑操作******************************/

    /**
     * 下單操作
     */
    private void execOrder() {
        // If no stock was picked from the popup, the typed text with the market's prefix in front
        // becomes the code, so a typed code can still be ordered. An empty field with no chosen
        // stock sends an empty code.
        String stockCodeName = mEtStockCodeName.getText().toString();
        String stockcode = "";
        if (TextUtils.isEmpty(mStockCode)) {
            if (!TextUtils.isEmpty(stockCodeName)) {
                stockcode = StockCodeUtil.marketCodeToPrefix(mMarketType.marketCode) + stockCodeName;
            }
        } else {
            stockcode = mStockCode;
        }
        // The confirm screen receives the estimate exactly as shown, the captured quantity and the
        // lot size as text.
        SOC_OrderConfirmActivity.intentMe(this,
                mOrderType, mPriceType.priceTypeCode, mStockName, stockcode, mEtPrice
                        .getText().toString(), mOrderNum,
                mTvPreferenceCash.getText().toString(),
                mMarketType.marketCode, mStockCurrency, mLot + "");

    }

    /**
     * Resets the form to having no stock. The bid/ask subscription is dropped first, while
     * mHttpStockCode still names the old code. Then the quote, lot, maximum and every field are
     * cleared, the placeholder ladder and the mask are restored, polling stops and the code entry
     * returns to its label form.
     */
    private void execClear() {
        unregisterBidAsk5Price();
        quotationInfo.ClearData();
        mLot = 1;
        mMaxAmount = 0;
        // mStockCode is emptied before the fields below are cleared, so the price and quantity
        // watchers return early instead of recomputing from a blank value.
        mStockCode = "";
        mStockName = "";
        mTvStockCodeName.setText("");
        mEtPrice.setText("");
        mTvLot.setText("--");
        mTvPower.setText("--");
        mTvUsableFunds.setText("--");
        mEtNumber.setText("");
        mTvPreferenceCash.setText("--");
        mTvPreferenceCashUnitSymbol.setText("");
        mTvPreferenceCashCapital.setText("--");
        tvClickPriceTime.setText("");
        mRsbAmount.setProgress(0);
        setPriceEditEnable();
        initQueryPrice();
        setQueryPriceDim(true);
        mTvRefresh.setText("");
        stopTimer();
        mEtStockCodeName.setVisibility(View.GONE);
        searchPopwindow.hide();
        mTvStockCodeName.setVisibility(View.VISIBLE);
        //隐藏键盘
        mParentActivity.hideJYBkeyboard(mParentActivity, mParentActivity.getBaseContext(), mEtStockCodeName, R.id.keyboard_symbol_view,
                R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2);
        setKeyboardEnterListener();
    }

    private void execSubOrAddPrice(int id) {
        // Price steps are ignored for the auction price type.
        if (getPriceType().priceTypeCode.equals(auctionType)) {
            return;
        }
        double currentPrice = 0;
        double price = 0;
        try {
            // Text that does not parse, including an empty box, counts as 0.
            currentPrice = NumberUtil.getDouble(mEtPrice.getText().toString(), 0.0d);
        } catch (Exception e) {
        }

        if (id == R.id.tv_add_price) {
            //价格加一个价位
            price = NumberUtil.getDouble(StringHelper.add(String.valueOf(currentPrice),
                    String.valueOf(StockCodeUtil
                            .getPriceUpDiffForMarket(currentPrice,
                                    this.mMarketType.marketCode,
                                    quotationInfo.itemType,
                                    quotationInfo.spreadtype))), 0);
        } else {
            //价格减一个价位
            price = NumberUtil.getDouble(StringHelper.sub(String.valueOf(currentPrice),
                    String.valueOf(StockCodeUtil.getPriceDownDiffForMarket(
                            currentPrice, mMarketType.marketCode,
                            quotationInfo.itemType,
                            quotationInfo.spreadtype))), 0);
            // A down step is clamped at 0; an up step has no upper limit.
            if (price < 0) {
                price = 0;
            }
        }
        // The stepped value is reformatted to the market's decimal count. For example, 9.99 plus
        // an up tick of 0.01 becomes 10.00 when the market shows two decimals.
        mEtPrice.setText(StringHelper.keepDecimal("" + NumberUtil.formatDouble(price),
                StockCodeUtil.getDecimalByMarketCode(mMarketType.marketCode, "" + NumberUtil.formatDouble(price))));
        mEtPrice.setSelection(mEtPrice.getText().length());

        // Both tick labels are recomputed at the new price, since the tick at 10.00 can differ
        // from the tick at 9.99.
        mTvAddPrice.setText(NumberUtil.formatDouble(StockCodeUtil
                .getPriceUpDiffForMarket(price, mMarketType.marketCode,
                        quotationInfo.itemType,
                        quotationInfo.spreadtype)));
        mTvSubPrice.setText(NumberUtil.formatDouble(StockCodeUtil
                .getPriceDownDiffForMarket(price, mMarketType.marketCode,
                        quotationInfo.itemType,
                        quotationInfo.spreadtype)));
        updatePreferenceCash();
    }

    private void execSuborAddNum(int id) {
        //判断股票代码是否有值
        if ("".equals(mStockCode)) {
            // Quantity steps need a chosen stock; otherwise only a toast is shown.
            JToast.toast(mParentActivity, context.getString(R.string.soc_stockcode_empty));
            return;
        } else {
            long currentNum = 0;
            try {
                // Text that does not parse, including an empty box, counts as 0.
                currentNum = Long.valueOf(mEtNumber.getText().toString());
            } catch (Exception e) {
            }
            if (id == R.id.tv_add_number) {
                //数量加1手
                currentNum = mLot + currentNum;
                // Adds one lot, then rounds down to whole lots through handleAddCount. For
                // example, 250 with lot 100 becomes 350 and then 300.
                long num = handleAddCount(currentNum, mLot);
                // Going above mMaxAmount only shows a warning; the number is still written. The
                // auction price type skips the warning.
                if (num > mMaxAmount && !getPriceType().priceTypeCode.equals(auctionType)) {
                    if (mOrderType.equals(ORDER_TYPE_BUY)) {
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.soc_trade_order_beyond_max_buy_num), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.soc_trade_order_beyond_max_sell_num), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                mEtNumber.setText(String.valueOf(num));
                mEtNumber.setSelection(mEtNumber.getText().length());
            } else {
                //数量减1手
                long num = handleCutCount(currentNum - mLot, mLot);

                // A result below zero is shown as 0.
                num = num > 0 ? num : 0;
                mEtNumber.setText(String.valueOf(num));

                mEtNumber.setSelection(mEtNumber.getText().length());
            }
        }
    }

    /**
     * 获取买卖盘
     *
     * @param stockCode 需要显示的股票
     */
    @SuppressLint("StaticFieldLeak")
    private void execQueryPrice(String stockCode, final boolean isfirst) {
        // An empty code only shows a toast. Otherwise the ladder is fetched on the thread pool for
        // quotationInfo.stockCode, and the stockCode argument is used only to drop replies that
        // arrive after the selection has changed.
        if ("".equals(stockCode)) {
            JToast.toast(mParentActivity, context.getString(R.string.soc_stockcode_empty));
        } else {
            new AsyncTask<Void, Void, StockPriceTen>() {

                // The spinner runs only for HKG when user_market_pt is not 1. It repeats until a
                // reply sets queryPriceOver, then stops on the next repeat.
                @Override
                protected void onPreExecute() {
                    //显示刷新动画
                    Animation animation = AnimationUtils.loadAnimation(mParentActivity, R.anim.broker_rotate_loading);
                    //港股请求买卖盘执行动画
                    if (1 != Broker_User.getInstance(mParentActivity).getInt(
                            "user_market_pt", 2) && mMarketType.marketCode.equals("HKG")) {
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                if (1 != Broker_User.getInstance(mParentActivity).getInt(
                                        "user_market_pt", 2) && mMarketType.marketCode.equals("HKG") && queryPriceOver) {
                                    mIvRefresh.clearAnimation();
                                    queryPriceOver = false;
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }
                        });
                        mIvRefresh.startAnimation(animation);
                    }
                }

                @Override
                protected StockPriceTen doInBackground(Void... voids) {
                    // Runs off the main thread and uses the code of the last quote that
                    // execSearchStock loaded.
                    return mDataService.queryQuoteDetail_2(getActivity(), quotationInfo.stockCode);
                }

                @Override
                protected void onPostExecute(StockPriceTen result) {
                    // The reply is dropped when the fragment is not resumed or the user has picked
                    // another stock since the request started.
                    if (isResumed() && stockCode.equals(mStockCode)) {
                        queryPriceOver = true;
                        //港股执行点击次数获取操作
                        if (1 != Broker_User.getInstance(mParentActivity).getInt(
                                "user_market_pt", 2) && mMarketType.marketCode.equals("HKG")) {
                            // Each applied HKG reply, when user_market_pt is not 1, also refreshes
                            // the click count shown by the refresh area.
                            execgetClickCount();
                        }
                        if (result.result == 1) {
                            // Now becomes the best ask for buys and the best bid for sells, taken
                            // from the first row of the matching list.
                            if (mOrderType.equals(ORDER_TYPE_BUY)) {
                                //卖1设置成当前价格
                                result.Now = String.valueOf(result.stockPriceTenListSell.get(0).price);
                            } else {
                                //买1设置成当前价格
                                result.Now = String.valueOf(result.stockPriceTenListBuy.get(0).price);
                            }


                            try {
                                // Only an isfirst request fills the price box, and only when
                                // user_market_pt is not 1; otherwise the typed price is left
                                // alone. The decimal count comes from the market that
                                // StockCodeUtil.getPreMatketCode returns for mStockCode.
                                if (isfirst && 1 != Broker_User.getInstance(mParentActivity).getInt(
                                        "user_market_pt", 2)) {
                                    mEtPrice.setText(StringHelper.cutDecimal(result.Now,
                                            StockCodeUtil.getDecimalByMarketCode(StockCodeUtil.getPreMatketCode(mStockCode), result.Now)));
                                    mEtPrice.setSelection(mEtPrice.getText().toString().length());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The reply becomes the shared snapshot that later pushes edit in
                            // place.
                            stockPriceTen = result;
                            //放开点击 刷新按钮
                            setQueryPriceDim(false);
                            //填充买卖盘的内容
                            mRealPriceAdapter.updateData(
                                    stockPriceTen.stockPriceTenListBuy,
                                    stockPriceTen.stockPriceTenListSell, stockPriceTen.PrvClose);
                            tvClickPriceTime.setText(stockPriceTen.date != null ? stockPriceTen.date : "");
                            if (1 == Broker_User.getInstance(mParentActivity).getInt(
                                    "user_market_pt", 0)) { //方案PT为1时，注册买卖盘
                                registerBidAsk5Price();
                            }
                        } else {
                            // A failed reply still unmasks the ladder but keeps the rows it showed
                            // before.
                            setQueryPriceDim(false);
                        }

                    }
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * 刷新数据
     */
    public void updataQuotationInfo() {
        // Applies quotationInfo to the form: lot, currency, a default price, a default quantity
        // and the currency label, then the estimate. For the auction price type,
        // updatePreferenceCash at the end writes N/A again, so the box ends as N/A whatever the
        // price branches below set.
        if (getPriceType().priceTypeCode.equals(auctionType)) {
            mEtPrice.setText("N/A");

        }
        // A lot size of 0 becomes 1 for the arithmetic, while the label still shows the raw value.
        mLot = quotationInfo.lotSize == 0 ? 1 : quotationInfo.lotSize;
        mTvLot.setText(String.valueOf(quotationInfo.lotSize));
        mStockCurrency = quotationInfo.currency;

        //设置价格，港股特有处理
        if (mMarketType.marketCode.equals("HKG") && 1 != Broker_User.getInstance(mParentActivity).getInt(
                "user_market_pt", 0)) {
            // For HKG without user_market_pt 1 no default price is filled in; one arrives only
            // from a ladder reply with isfirst set.
            mEtPrice.setText("");
            mEtPrice.setSelection(mEtPrice.getText().length());
        } else {

            // Buys default to the best ask and sells to the best bid. A NaN or zero side falls
            // back to the last price, and a NaN last price leaves the box empty.
            if (mOrderType.equals(ORDER_TYPE_BUY)) {
                if (!Float.isNaN(quotationInfo.sell_1) && quotationInfo.sell_1 != 0) {
                    mEtPrice.setText(StringHelper.decimalFormatNoGrouping(quotationInfo.sell_1,
                            StockCodeUtil.getDecimalByMarketCode(mMarketType.marketCode, "" + quotationInfo.sell_1)));
                    mEtPrice.setSelection(mEtPrice.getText().length());
                } else if (!Float.isNaN(quotationInfo.nowPrice)) {
                    mEtPrice.setText(StringHelper.decimalFormatNoGrouping(quotationInfo.nowPrice,
                            StockCodeUtil.getDecimalByMarketCode(mMarketType.marketCode, "" + quotationInfo.nowPrice)));
                    mEtPrice.setSelection(mEtPrice.getText().length());
                } else {
                    mEtPrice.setText("");
                }
            } else {
                if (!Float.isNaN(quotationInfo.buy_1) && quotationInfo.buy_1 != 0) {
                    mEtPrice.setText(StringHelper.decimalFormatNoGrouping(quotationInfo.buy_1,
                            StockCodeUtil.getDecimalByMarketCode(mMarketType.marketCode, "" + quotationInfo.buy_1)));
                    mEtPrice.setSelection(mEtPrice.getText().length());
                } else if (!Float.isNaN(quotationInfo.nowPrice)) {
                    mEtPrice.setText(StringHelper.decimalFormatNoGrouping(quotationInfo.nowPrice,
                            StockCodeUtil.getDecimalByMarketCode(mMarketType.marketCode, "" + quotationInfo.nowPrice)));
                    mEtPrice.setSelection(mEtPrice.getText().length());
                } else {
                    mEtPrice.setText("");
                }
            }
        }

        //设置当前的最大购买数量，或者最大卖单数量
        if (mOrderType.equals(ORDER_TYPE_BUY)) {
            // Buys start at one lot. Sells start at the whole sellable quantity, which also
            // becomes the new maximum and the limit label.
            mEtNumber.setText(String.valueOf(quotationInfo.lotSize));
            mEtNumber.setSelection(mEtNumber.getText().length());

        } else {
            mMaxAmount = NumberUtil.getLong(getMaxSellQty(mStockCode), 0, 10);
            mTvPower.setText(TextStyledHelper.formatIntegerWithComma(String.valueOf(mMaxAmount)) + "股");
            mEtNumber.setText(String.valueOf(mMaxAmount));
            mEtNumber.setSelection(mEtNumber.getText().length());
        }

        //设置币种
        try {
            // Currencies other than these three get an empty label. If anything throws, the label
            // falls back to the HKD text.
            if ("HKD".equals(quotationInfo.currency)) {
                mTvAccountUnit.setText(context.getString(R.string.soc_denominated_in_HKD));
            } else if ("CNY".equals(quotationInfo.currency)) {
                mTvAccountUnit.setText(context.getString(R.string.soc_denominated_in_CNY));
            } else if ("USD".equals(quotationInfo.currency)) {
                mTvAccountUnit.setText(context.getString(R.string.soc_denominated_in_USD));
            } else {
                mTvAccountUnit.setText("");
            }
        } catch (Exception e) {
            mTvAccountUnit.setText(context.getString(R.string.soc_denominated_in_HKD));
            e.printStackTrace();
        }
        //设置当前预期金额
        updatePreferenceCash();
    }

    /**
     * 更新预估购买费用
     */
    private void updatePreferenceCash() {
        // Auction orders show placeholders and N/A instead of an amount, and for buys the limit
        // label becomes -- as well.
        if (getPriceType().priceTypeCode.equals(auctionType)) {
            mTvPreferenceCash.setText("--");
            mTvPreferenceCash.setTextColor(0xff7f7f7f);
            mTvPreferenceCashCapital.setText("--");
            mEtPrice.setText("N/A");
            if (mOrderType.equals(ORDER_TYPE_BUY)) {
                mTvPower.setText("--");
            }
            return;
        }
        try {
            // The estimate is the price box times the quantity box through StringHelper.multiply.
            // An exception anywhere below is logged and leaves the labels it had not reached yet
            // unchanged.
            String preferenceCash = StringHelper.multiply(mEtPrice
                    .getText().toString(), mEtNumber.getText()
                    .toString());
            //设置币种符号
            if (quotationInfo.currency.equals("HKD")) {
                mTvPreferenceCashUnitSymbol.setText("HK$");
            } else if (quotationInfo.currency.equals("CNY")) {
                mTvPreferenceCashUnitSymbol.setText("￥");
            } else if (quotationInfo.currency.equals("USD")) {
                mTvPreferenceCashUnitSymbol.setText("$");
            }
            //下单时处理预计金额 小于0.001显示4位小数点 小于0.01 显示三位小数点
            if (mOrderType.equals(ORDER_TYPE_BUY)) {
                // Small non-zero amounts get more decimals: 0.0005 is shown with 4, 0.005 with 3,
                // and 12.5 or 0 with the default formatting.
                if (StringHelper.getDouble(preferenceCash, 0) < 0.001 && StringHelper.getDouble(preferenceCash, 0) != 0) {
                    mTvPreferenceCash.setText(TextStyledHelper.formatFundsWithCustomStyle(getActivity(), TextStyledHelper.formatFundsWithComma(preferenceCash, 4), R.style.trade_560007_text_style, R.style.trade_280006_text_style));
                } else if (StringHelper.getDouble(preferenceCash, 0) < 0.01 && StringHelper.getDouble(preferenceCash, 0) != 0) {
                    mTvPreferenceCash.setText(TextStyledHelper.formatFundsWithCustomStyle(getActivity(), TextStyledHelper.formatFundsWithComma(preferenceCash, 3), R.style.trade_560007_text_style, R.style.trade_280006_text_style));
                } else {
                    mTvPreferenceCash.setText(TextStyledHelper.formatFundsWithCustomStyle(getActivity(), TextStyledHelper.formatFundsWithComma(preferenceCash), R.style.trade_560007_text_style, R.style.trade_280006_text_style));
                }
            } else {
                if (StringHelper.getDouble(preferenceCash, 0) < 0.001 && StringHelper.getDouble(preferenceCash, 0) != 0) {
                    mTvPreferenceCash.setText(TextStyledHelper.formatFundsWithCustomStyle(getActivity(), TextStyledHelper.formatFundsWithComma(preferenceCash, 4), R.style.trade_560007_text_style, R.style.trade_280006_text_style));
                } else if (StringHelper.getDouble(preferenceCash, 0) < 0.01 && StringHelper.getDouble(preferenceCash, 0) != 0) {
                    mTvPreferenceCash.setText(TextStyledHelper.formatFundsWithCustomStyle(getActivity(), TextStyledHelper.formatFundsWithComma(preferenceCash, 3), R.style.trade_560007_text_style, R.style.trade_280006_text_style));
                } else {
                    mTvPreferenceCash.setText(TextStyledHelper.formatFundsWithCustomStyle(getActivity(), TextStyledHelper.formatFundsWithComma(preferenceCash), R.style.trade_560007_text_style, R.style.trade_280006_text_style));
                }
            }
            // The written-out amount from formatFundsToCHN is shown only when the estimate text is
            // all digits by StringHelper.isAllNum; otherwise it shows --.
            if (StringHelper.isAllNum(preferenceCash)) {
                mTvPreferenceCashCapital.setText(TextStyledHelper.formatFundsToCHN(String.valueOf(preferenceCash)));
            } else {
                mTvPreferenceCashCapital.setText("--");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Largest buy quantity at the current price, found by searching over whole lots so that lots
     * times price plus calcCommission stays within the purchase value of the first funds entry; no
     * exchange rate is applied. Returns an empty string for the auction price type, and "0" for a
     * zero price, an empty funds list, funds under 100 or no whole lot.
     */
    private String getMaxBuyQTY(String forGHK) {

        String maxBuyQty = "";
        if (mPriceType.priceTypeCode.equals(auctionType)) {
            mTvPower.setText("");
            return maxBuyQty;
        }

        double orderPrice = NumberUtil.getDouble(mEtPrice.getText().toString(), 0.0);
        int lot = mLot == 0 ? 1 : mLot;
        if (Math.abs(orderPrice) - 1E-16d <= 0) {
            return "0";
        }
        if (SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList != null
                && SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList.size() > 0) {
            double funds = NumberUtil.getDouble(
                    SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList
                            .get(0).purchase, 0.0d);
            if (funds >= 100.0d) {
                // 二分查找可买手数
                long low = 0l;
                // high starts one lot above what the funds buy without a fee, and the loop narrows
                // low and high until mid equals one of them. With funds 10000, price 10, lot 100
                // and a fee of 50 on each try: high 10 and mid 5 (5050 fits, low 5), mid 7 (low
                // 7), mid 8 (low 8), mid 9 (9050, low 9), then mid stays 9 and the loop ends,
                // giving 900.
                long high = (long) (funds / (orderPrice + 0.00001) / lot) + 1;
                long mid = (low + high) / 2;
                while (mid > low && mid < high) {
                    long newNum = mid * lot;
                    double commFee = mDataService.calcCommission(orderPrice,
                            newNum, NumberUtil.getDouble(
                                    SOC_TradeGlobal
                                            .getCurrencyRate(mStockCurrency),
                                    1));
                    double newAmount = mid * orderPrice * lot + commFee;
                    if (newAmount > funds) {
                        high = mid;
                        mid = (low + high) / 2;
                    } else {
                        if (newAmount < funds) {
                            low = mid;
                            mid = (low + high) / 2;
                        } else {
                            // An exact match with the funds stops the search with mid as the
                            // answer.
                            if (funds == newAmount) {
                                break;
                            }
                        }
                    }
                }
                long orderNum = mid;
                orderNum *= lot;
                // A mid of 0 leaves the result empty, and the fallback below turns it into "0".
                if (orderNum > 0) {
                    maxBuyQty = String.valueOf(orderNum);
                }
            }
        }
        if (TextUtils.isEmpty(maxBuyQty)) {
            maxBuyQty = "0";
        }
        return maxBuyQty;

    }

    /**
     * Same whole-lot search as getMaxBuyQTY, but the funds are divided by exchangeRate, the fee
     * comes from calcCommissionByCN, and there is no minimum of 100. Any exception, for example
     * from an empty funds list, gives 0.
     */
    public long getMaxBuyForCN(double price, double exchangeRate) {
        String maxBuyQty = "0";
        int lot = mLot == 0 ? 1 : mLot;
        try {
            if (Math.abs(price) - 1E-16d <= 0) {
                return 0;
            }
            double funds = NumberUtil.getDouble(
                    SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList
                            .get(0).purchase, 0.0);
            // The funds are converted by dividing by the rate; for example, 7800 with rate 7.8
            // gives 1000.
            funds = funds / exchangeRate;
            long low = 0;
            long high = (long) (funds / (price + 0.00001) / lot) + 1;
            long mid = (low + high) / 2;
            while (mid > low && mid < high) {
                long newNum = mid * lot;
                double commFee = mDataService.calcCommissionByCN(price, newNum,
                        NumberUtil.getDouble(
                                SOC_TradeGlobal
                                        .getCurrencyRate(mStockCurrency), 1));
                double newAmount = mid * price * lot + commFee;
                if (newAmount > funds) {
                    high = mid;
                    mid = (low + high) / 2;
                } else if (newAmount < funds) {
                    low = mid;
                    mid = (low + high) / 2;
                } else if (funds == newAmount) {
                    break;
                }
            }
            if (mid * lot > 0) {
                maxBuyQty = "" + (mid * lot);
            }
        } catch (Exception e) {
            e.printStackTrace();
            maxBuyQty = "0";
        }
        return StringHelper.getLong(maxBuyQty, 0, 10);
    }

    /**
     * 计算美股的最大购买数量
     *
     * @param price
     * @param exchangeRate
     */
    public long getMaxBuyForUS(double price, double exchangeRate) {
        // Same whole-lot search with the fee from calcCommissionByUS. The continue statements give
        // the same branching as the else-if chain in getMaxBuyForCN, and an exception gives 0.
        String maxBuyQty = "";
        int lot = mLot == 0 ? 1 : mLot;
        try {
            if (Math.abs(price) - 1E-16d <= 0) {
                return 0;
            }
            double funds = NumberUtil.getDouble(
                    SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList
                            .get(0).purchase, 0.0);
            funds = funds / exchangeRate;
            long low = 0;
            long high = (long) (funds / (price + 0.00001) / lot) + 1;
            long mid = (low + high) / 2;
            // The loop stops once mid meets low or high, or when lots plus fee equal the funds
            // exactly.
            while (mid > low && mid < high) {
                long newNum = mid * lot;
                double commFee = mDataService.calcCommissionByUS(price, newNum,
                        NumberUtil.getDouble(
                                SOC_TradeGlobal
                                        .getCurrencyRate(mStockCurrency), 1));
                double newAmount = mid * price * lot + commFee;
                if (newAmount > funds) {
                    high = mid;
                    mid = (low + high) / 2;
                    continue;
                }
                if (newAmount < funds) {
                    low = mid;
                    mid = (low + high) / 2;
                    continue;
                }
                if (funds == newAmount) {
                    break;
                }
            }
            if (mid * lot > 0) {
                maxBuyQty = "" + (mid * lot);
            }
        } catch (Exception e) {
            e.printStackTrace();
            maxBuyQty = "0";
        }
        return StringHelper.getLong(maxBuyQty, 0, 10);
    }

    /**
     * 计算其他国家的最大购买数量
     *
     * @param price        成交价
     * @param exchangeRate 汇率
     */
    public long getMaxBuyForOther(double price, double exchangeRate) {
        // No fee and no search: the result is the funds over the rate over the price, cut down to
        // whole lots. A price of 0 or less returns 0, and an exception, for example from an empty
        // funds list, also leaves 0.
        long result = 0;
        if (price <= 0) {
            return 0;
        }
        try {
            int lot = mLot == 0 ? 1 : mLot;
            double funds = NumberUtil.getDouble(
                    SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList
                            .get(0).purchase, 0.0);
            double fundsChange = funds / exchangeRate;
            // With funds 10000, rate 1, price 3 and lot 100, this gives 3333.3 / 100, truncated to
            // 33 lots, so the result is 3300.
            long amount = (long) (fundsChange / price / lot);
            result = amount * lot;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取股票最大卖出数量
     */
    public String getMaxSellQty(String stockCode) {
        // Scans the global holdings for a stock_code equal to stockCode and returns its available
        // quantity as whole shares. The last match wins, no match returns an empty string, and a
        // null holdings object also returns an empty string.
        String result = "";
        if (SOC_TradeGlobal.fundsAndStockHolding != null) {
            for (SOC_TradeStockInfo stockInfo : SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList) {
                if (stockCode.equals(stockInfo.stock_code)) {
                    String availableQty = String.valueOf(stockInfo.getAvailableQty());
                    int lot = mLot == 0 ? 1 : mLot;
                    // The fractional part is cut off, so 1500.0 gives 1500.
                    if (availableQty.indexOf(".") > 0) {
                        availableQty = availableQty.substring(0,
                                availableQty.indexOf("."));
                    }
                    result = String.valueOf(NumberUtil.getLong(availableQty, 0, 10));
                }
            }
        }
        return result;
    }

    /**
     * 显示数据是否要被放开
     *
     * @param type true 挂在遮罩
     */
    private void setQueryPriceDim(boolean type) {
        // Masking happens only for HKG when user_market_pt is not 1; in every other case true
        // changes nothing. Unmasking always shows the list, and shows the refresh area only in
        // that same HKG case.
        if (type) {
            // getInt is called with default 2 here and with 0 elsewhere. Both defaults differ from
            // 1, so an unset user_market_pt behaves as "not 1" everywhere.
            if (1 != Broker_User.getInstance(mParentActivity).getInt(
                    "user_market_pt", 2) && mMarketType.marketCode.equals("HKG")) {
                mIvBlurRealPriceBg.setVisibility(View.VISIBLE);
                mIbClickRefreshPrice.setVisibility(View.VISIBLE);
                mLvRealPrice.setVisibility(View.INVISIBLE);
                mIvRefresh.setVisibility(View.INVISIBLE);
            }
        } else {
            mIvBlurRealPriceBg.setVisibility(View.INVISIBLE);
            mIbClickRefreshPrice.setVisibility(View.INVISIBLE);
            mLvRealPrice.setVisibility(View.VISIBLE);
            if (1 != Broker_User.getInstance(mParentActivity).getInt(
                    "user_market_pt", 2) && mMarketType.marketCode.equals("HKG")) {
                mRlRefresh.setVisibility(View.VISIBLE);
                mIvRefresh.setVisibility(View.VISIBLE);
            } else {
                mRlRefresh.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the ladder with the placeholder rows from StockPriceTen.initData, passing its Now
     * where quote replies pass PrvClose.
     */
    private void initQueryPrice() {
        StockPriceTen stockPriceTenTmp = new StockPriceTen();
        stockPriceTenTmp.initData();
        mRealPriceAdapter.updateData(stockPriceTenTmp.stockPriceTenListBuy,
                stockPriceTenTmp.stockPriceTenListSell, stockPriceTenTmp.Now);
    }

    /**
     * 设置限价编辑框是否要被放开
     */
    public void setPriceEditEnable() {
        // The price box is editable only for price types other than the auction code.
        if (getPriceType().priceTypeCode.equals(auctionType)) {
            mEtPrice.setEnabled(false);
        } else {
            mEtPrice.setEnabled(true);
        }
    }

    /**
     * 判断下单参数是否合法
     *
     * @return true 合法 false 拦截
     */
    private boolean CheckOrderCondition() {
        // Checks the form before execOrder; a false result means a toast, a dialog or an order
        // already placed here has handled the click.
        String code = quotationInfo.stockCode;
        String price = mEtPrice.getText().toString();
        String count = mOrderNum;
        // Auction orders need a chosen or typed code and a non-zero whole-lot quantity; the price
        // is not checked.
        if (getPriceType().priceTypeCode.equals(auctionType)) {
            if ((mStockCode.equals("") && mEtStockCodeName.getText().toString().equals("")) || count.equals("")
                    || StringHelper.getLong(count, 0, 10) == 0) {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.soc_order_error_warning_1), Toast.LENGTH_SHORT).show();
                return false;
            } else if (StringHelper.getLong(count, 0, 10) % mLot != 0) {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.soc_order_error_warning_3), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }
        // Limit orders need a code and a non-zero price first, and then a non-zero quantity.
        if ((mStockCode.equals("") && mEtStockCodeName.getText().toString().equals("")) || price.equals("")
                || StringHelper.getDouble(price, 0) == 0.0) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.soc_order_error_warning_1), Toast.LENGTH_SHORT).show();
            return false;
        } else if (count.equals("") || StringHelper.getLong(count, 0, 10) == 0) {
            JToast.toast(mParentActivity, getResources().getString(R.string.soc_order_error_empty_number));
            return false;
        } else if (StringHelper.getLong(count, 0, 10) % mLot != 0) {
            // A quantity that is not a whole number of lots is refused; 250 with lot 100 leaves
            // 50. Only SHA and SGT sell orders accept it, and they fall through to return true
            // without any price check.
            if (("SHA".equals(mMarketType.marketCode) || "SGT"
                    .equals(mMarketType.marketCode))
                    && mOrderType.equals(ORDER_TYPE_SELL)) {
                // 陆股卖单允许碎股
            } else {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.soc_order_error_warning_3), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (mMarketType.marketCode.equals("HKG")) {
            //港股价位检查
            if (CheckPriceDiff()) {
                // HKG and US orders are placed here once the price passes the tick check, and
                // false is returned so onClick does not place them again. These checks are reached
                // only with a whole-lot quantity.
                execOrder();
            }
            return false;
        } else if (mMarketType.marketCode.equals("US")) {
            if (checkPriceDiffForUS()) {
                execOrder();
            }
            return false;
        }
        return true;
    }

    /**
     * 检查报价是否符合价位
     *
     * @return true 正确 false 错误
     */
    private boolean checkPriceDiffForUS() {
        // The price must be a whole multiple of the tick at that price: the down tick for buys and
        // the up tick for sells. Both sides are scaled by 1000, or 100000 below 1, before the
        // remainder test. So 12.35 with tick 0.01 gives 12350 % 10 = 0 and passes, while 12.355
        // leaves 5 and fails.
        double inputPrice = Double.parseDouble(mEtPrice.getText().toString());
        double priceDiff;
        if (mOrderType.equals(ORDER_TYPE_BUY)) {
            priceDiff = StockCodeUtil.getPriceDownDiffForMarket(inputPrice,
                    mMarketType.marketCode, quotationInfo.itemType,
                    quotationInfo.spreadtype);
        } else {
            priceDiff = StockCodeUtil.getPriceUpDiffForMarket(inputPrice,
                    mMarketType.marketCode, quotationInfo.itemType,
                    quotationInfo.spreadtype);
        }
        // When the quote did not load with result 1, the check is skipped and the order goes
        // ahead.
        if (1 != quotationInfo.result) {
            return true;
        }
        double multiple = inputPrice < 1 ? 100000d : 1000d;
        // A tick of 0 always fails the check.
        if (priceDiff != 0
                && CalculateHelper.accurateCalculate_Mul(inputPrice,
                multiple)
                % (priceDiff * multiple) == 0) {
            return true;
        }
        Toast.makeText(getActivity(),
                R.string.soc_order_error_price_diff_error, Toast.LENGTH_LONG)
                .show();
        return false;
    }

    /**
     * 报价防错
     *
     * @return true 正确 false 错误
     */
    private boolean CheckPriceDiff() {
        // Applies the same tick test, scaled by 1000, and only when quotationInfo.result is 1; any
        // other result lets the order go ahead.
        double inputPrice = Double.parseDouble(mEtPrice.getText().toString());
        double priceDiff = 0;
        if (mOrderType.equals(ORDER_TYPE_BUY)) {
            priceDiff = StockCodeUtil.getPriceDownDiffForMarket(inputPrice,
                    mMarketType.marketCode, quotationInfo.itemType,
                    quotationInfo.spreadtype);
        } else {
            priceDiff = StockCodeUtil.getPriceUpDiffForMarket(inputPrice,
                    mMarketType.marketCode, quotationInfo.itemType,
                    quotationInfo.spreadtype);
        }
        if (1 == quotationInfo.result) {
            if (priceDiff != 0
                    && CalculateHelper.accurateCalculate_Mul(inputPrice, 1000)
                    % (priceDiff * 1000) == 0) {
                // For HKG with user_market_pt 1, the price must also lie strictly inside a band
                // running from 23 ticks below the best bid to 23 ticks above the best ask, each
                // tick taken at the running price. A price outside it asks for confirmation in a
                // dialog, and confirming places the order.
                if (mMarketType.marketCode.equals("HKG")
                        && 1 == Broker_User.getInstance(mParentActivity).getInt(
                        "user_market_pt", 0)) {
                    double max = 0.0, min = 0.0;
                    if (mOrderType.equals(ORDER_TYPE_BUY)) {
                        min = quotationInfo.buy_1;
                        for (int j = 0; j < 23; j++) {
                            min -= StockCodeUtil.getPriceDownDiff(min);
                        }
                        max = quotationInfo.sell_1;
                        for (int j = 0; j < 23; j++) {
                            max += StockCodeUtil.getPriceUpDiff(max);
                        }
                    } else {
                        min = quotationInfo.buy_1;
                        for (int j = 0; j < 23; j++) {
                            min -= StockCodeUtil.getPriceDownDiff(min);
                        }
                        max = quotationInfo.sell_1;
                        for (int j = 0; j < 23; j++) {
                            max += StockCodeUtil.getPriceUpDiff(max);
                        }
                    }
                    // The 0.00001 margins exclude prices that equal the band edges.
                    if (inputPrice < max - 0.00001
                            && inputPrice > min + 0.00001) {
                        return true;
                    }
                    dialog = new SOC_AlertDialog(getActivity(),
                            getString(GetPriceDiffTip()));
                    dialog.setOnClickOkListener(new SOC_AlertDialog.onClickCMIDialogListener() {

                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            execOrder();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Returning false leaves the order to the dialog's confirm button.
                    return false;
                }
                return true;
            }
            // A price off the tick grid is refused with a toast and no dialog.
            Toast.makeText(getActivity(),
                    R.string.soc_order_error_price_diff_error, Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Chooses the buy or sell wording for the price band dialog.
     */
    private int GetPriceDiffTip() {
        if (mOrderType.equals(ORDER_TYPE_BUY)) {
            return R.string.soc_order_buy_tips;
        } else {
            return R.string.soc_order_sale_tips;
        }
    }

    /**
     * 判断该股票是否大于最大单次购买量
     *
     * @return true或者false
     */
    private boolean checkMaxNumCanOrder() {
        // Only HKG orders are size-limited. An empty or zero quantity shows a warning but is not
        // rejected here. A quantity above the limit opens a dialog whose confirm places the order
        // for exactly the limit; with lot 500 that is 75000000 shares.
        if (!mMarketType.marketCode.equals("HKG"))
            return true;
        final long maxLot = mLot * 150000L; // 单次下单数量上限为150000手

        String strNumber = mOrderNum;
        if (strNumber.equals("") || StringHelper.getLong(strNumber, 0, 10) == 0) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.soc_order_error_warning_1), Toast.LENGTH_SHORT).show();
        }
        // Returns true when the quantity is within the limit; otherwise it returns false and
        // leaves the order to the dialog.
        if (maxLot < StringHelper.getLong(strNumber, 0, 10)) {
            dialog = new SOC_AlertDialog(getActivity(), context.getString(R.string.soc_System_restriction) + mLot * 3000 + context.getString(R.string.soc_Total_amount_commission) + mLot * 3000 * 50 + context.getString(R.string.soc_want_to_delegate));

            dialog.setOnClickOkListener(new SOC_AlertDialog.onClickCMIDialogListener() {

                @Override
                public void comfirm() {
                    dialog.dismiss();
                    mOrderNum = maxLot + "";
                    execOrder();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查下单的结果
     */
    private void CheckOrderResult() {
        // Reads orderResult: a result of "1" shows success and clears the form, another non-empty
        // result shows errMsg, and an empty result shows a connection error.
        if (orderResult.result.equals("1")) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.soc_order_result_success), Toast.LENGTH_SHORT).show();
            // 下单成功清空数据
            execClear();
        } else {
            if (!orderResult.result.equals("")
                    && orderResult.result != null) {
                if (!orderResult.errMsg.equals("")
                        || orderResult.errMsg != null) {
                    Toast.makeText(getActivity(), orderResult.errMsg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.soc_trade_order_result_conn_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the quote for mStockCode in the current market and applies it to the form; it does
     * nothing without a code.
     */
    @SuppressLint("StaticFieldLeak")
    public void execSearchStock() {
        //查询股票信息获得当前股票必要信息
        if (mStockCode == null || "".equals(mStockCode)) {
            return;
        }
        new AsyncTask<Void, Void, QuotationInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog is shared with execgetClickCount, so it is shown only when it
                // is not already up.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected QuotationInfo doInBackground(Void... params) {
                QuotationInfo result = null;
                // AUS and SGX read the local stock table under the first two letters of the market
                // code (AU or SG). Every other market asks the data service for the market prefix
                // plus the code.
                if (mMarketType.marketCode.equals("AUS") ||
                        mMarketType.marketCode.equals("SGX")) {
                    String topMarketCode = mMarketType.marketCode.substring(0, 2);
                    SOC_StockInfo stockInfo = null;
                    try {
                        stockInfo = stockInfoDaoUtil.queryStockInfo(topMarketCode, mStockCode);
                        if (stockInfo != null) {
                            result = QuotationInfo.socStockInfoToQuotatioInfo(stockInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //查询接口详细信息
                    result = mDataService.queryStockDetail2(StockCodeUtil.marketCodeToPrefix(mMarketType.marketCode)
                            + mStockCode, mParentActivity);
                }
                return result;
            }

            @Override
            protected void onPostExecute(QuotationInfo result) {
                // The dialog is dismissed even when the fragment is no longer resumed; in that
                // case the result is dropped.
                loadingDialog.dismiss();
                if (isResumed()) {
                    try {
                        if (result != null) {
                            quotationInfo = result;
                            // Both tick labels show the down tick at the last price as a starting
                            // point, until the price watcher recomputes them for the price
                            // actually in the box.
                            mPriceDiff = StockCodeUtil
                                    .getPriceDownDiffForMarket(
                                            quotationInfo.nowPrice,
                                            mMarketType.marketCode,
                                            quotationInfo.itemType,
                                            quotationInfo.spreadtype);
                            mTvAddPrice.setText(NumberUtil
                                    .formatDouble(mPriceDiff));
                            mTvSubPrice.setText(NumberUtil
                                    .formatDouble(mPriceDiff));
                            // The quantity step labels show the lot size of the new quote.
                            mTvAddNumber.setText(String.valueOf(result.lotSize));
                            mTvSubNumber.setText(String.valueOf(result.lotSize));
                            updataQuotationInfo(); // 刷新 界面
                            //非港股执行一次报价查询买卖盘，港股必须更新方案成功才执行，
                            if (1 == Broker_User.getInstance(mParentActivity).getInt(
                                    "user_market_pt", 2) || !mMarketType.marketCode.equals("HKG")) {
                                // HKG without user_market_pt 1 waits for the user to unmask the
                                // ladder; every other case fetches it now.
                                execQueryPrice(mStockCode, false);
                            }
                            // These overrides run after updataQuotationInfo: a last price of 0
                            // empties the box, and quotes flagged isOtherMarket put their raw last
                            // price in it.
                            if (quotationInfo.nowPrice == 0) {
                                //如果开始获取的当前成交价是0，则把输入框清空
                                mEtPrice.setText("");
                            }
                            //其他市场设置价格
                            if (quotationInfo.isOtherMarket) {
                                mEtPrice.setText(quotationInfo.nowPrice + "");
                                mEtPrice.setSelection(mEtPrice.getText().length());
                            }
                        } else {
                            // A failed lookup still runs updataQuotationInfo with the previous
                            // quote so the form is refreshed, then empties the price box.
                            updataQuotationInfo();
                            mEtPrice.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private void execgetClickCount() {
        // Fetches the click count shown in the refresh area; it runs after each applied HKG ladder
        // reply when user_market_pt is not 1. A result other than "1" shows its errMsg.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        new AsyncTask<Void, Void, SOC_ClickNumInfo>() {
            @Override
            protected SOC_ClickNumInfo doInBackground(Void... voids) {
                SOC_ClickNumInfo result = mDataService
                        .getClickTime(getActivity(), "");
                return result;
            }

            @Override
            protected void onPostExecute(SOC_ClickNumInfo result) {
                loadingDialog.dismiss();
                if (result.result.equals("1")) {
                    mTvRefresh.setText(result.count);
                } else {
                    JToast.toast(mParentActivity, result.errMsg);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 数量与seekbar
     */
    private void setProgessByNumber() {
        // Maps the quantity to the seek bar's five positions, using the same fractions as the seek
        // bar steps. With mMaxAmount 1000 and lot 100 the cut points are 200, 300 and 500, so 100
        // gives 0, 250 gives 25, 400 gives 50, 600 gives 75, and 1000 or more gives 100. A maximum
        // of 0 or less keeps the bar at 0.
        long maxtmp = StringHelper.getLong(mMaxAmount + "", 0, 10);
        if (maxtmp <= 0) {
            mRsbAmount.setProgress(0);
            return;
        }
        long max = StringHelper.getLong(
                handleCount(StringHelper.getLong(mMaxAmount + "", 0, 10), 2), 0, 10);
        long max1 = StringHelper.getLong(
                handleCount(StringHelper.getLong(mMaxAmount + "", 0, 10), 3), 0, 10);
        long max2 = StringHelper.getLong(
                handleCount(StringHelper.getLong(mMaxAmount + "", 0, 10), 4), 0, 10);
        long min = StringHelper.getLong(mLot + "", 0, 10);
        long numTmp = StringHelper.getLong(mEtNumber.getText().toString(), 0, 10);
        if (numTmp == 0) {
            mRsbAmount.setProgress(0);
        } else if (min == numTmp) {// 最小
            mRsbAmount.setProgress(0);
        } else if (numTmp < max2) {// 小于1/4
            mRsbAmount.setProgress(0);
        } else if (numTmp >= max2 && numTmp < max1) {// 大于1/4，
            // 小于1/3
            mRsbAmount.setProgress(25);
        } else if (numTmp >= max1 && numTmp < max) {// 大于1/3
            // 小于1/2
            mRsbAmount.setProgress(50);

        } else if (numTmp >= max && numTmp < maxtmp) {// 大于1/2
            // 小于最大值
            mRsbAmount.setProgress(75);
        } else if (numTmp >= maxtmp) {// 最大值
            mRsbAmount.setProgress(100);
        }
    }

    /**
     * 处理最大值，1/2 1/3 1/4的最大值 max 最大值 num 1/2 或者1/3 或者1/4
     */
    private String handleCount(long max, int num) {
        // num is the divisor: the maximum is divided by it, raised to one lot if smaller, and
        // rounded down to whole lots. For example, 1000 / 4 = 250 becomes 200 with lot 100, and
        // 300 / 4 = 75 becomes 100. A zero maximum or divisor returns "0".
        long tmpMax = 0;
        if (max == 0 || num == 0) {
            return "0";
        }
        tmpMax = max / num;
        // 判断是否小于最小份数
        if (mLot == 0) {
            return "0";
        }
        // Raising a fraction to one lot means a small maximum, such as 50 with lot 100, yields 100
        // here, which is above the maximum itself.
        if (tmpMax < mLot) {
            tmpMax = mLot;
        }

        if ((tmpMax % mLot) == 0) {
            return "" + tmpMax;
        } else {
            return "" + (tmpMax / mLot) * mLot;
        }

    }

    /**
     * 当前数量+1份
     */
    private long handleAddCount(long maxLot, int lot) {
        // For a positive lot the remainder is always below the lot, so this returns the count
        // rounded down to whole lots; for example, 350 with lot 100 gives 300. A count or lot of 0
        // gives 0.
        if (maxLot == 0 || lot == 0) {
            return 0;
        }
        if (maxLot % lot < lot) {
            return maxLot / lot * lot;
        }
        return maxLot;
    }

    /**
     * 当前数量-1份
     */
    private long handleCutCount(long maxLot, int lot) {
        // A count of exactly 0 or a lot of 0 returns 0 without rounding.
        if (maxLot == 0 || lot == 0) {
            return 0;
        }
        // Rounds up to the next whole lot. Example: 250 minus 100 is 150, returned as 200. Java
        // division truncates toward zero, which already rounds a negative value up, so -50 with
        // lot 100 gives 0. An exact -100 is returned as is and clamped to 0 by the caller.
        if (maxLot % lot == 0) {
            return maxLot;
        } else {
            return ((maxLot / lot) + (maxLot > 0 ? 1 : 0)) * lot;
        }
    }

    /**
     * 执行股票查询
     *
     * @param key 需要查询的股票号
     */
    @SuppressLint("StaticFieldLeak")
    private void execSearch(final String key) {
        // Fills the search popup from one of three sources: the local stock table for buys in AUS
        // or SGX, the broker search service for buys in other markets, and the global holdings for
        // sells, where the key is not used.
        if (mOrderType.equals(ORDER_TYPE_BUY)) {
            if (mMarketType.marketCode.equals("AUS") || mMarketType.marketCode.equals("SGX")) {
                //进行后台查询股票列表
                new AsyncTask<Void, Void, List<SOC_StockInfo>>() {

                    @Override
                    protected List<SOC_StockInfo> doInBackground(Void... params) {
                        // The local table is keyed by the first two letters of the market code,
                        // the same way execSearchStock reads it.
                        String topMarketCode = mMarketType.marketCode.substring(0, 2);
                        return stockInfoDaoUtil.queryStockInfos(topMarketCode, key);
                    }

                    @Override
                    protected void onPostExecute(List<SOC_StockInfo> result) {
                        // Any local match replaces the popup contents; no match shows only the
                        // no-match row.
                        if (result != null && result.size() > 0) {
                            //有搜索结果
                            ArrayList<StockSearchItem> items = new ArrayList<StockSearchItem>();
                            for (int i = 0; i < result.size(); i++) {
                                SOC_StockInfo info = result.get(i);
                                items.add(new StockSearchItem(info.getStockName(), info.getStockCode(), info.getMarketCode()));
                            }
                            if (items.size() > 0) {
                                searchPopwindow.updateData(items);
                                if (!searchPopwindow.isShowing() && mParentActivity != null && getActivity() != null && !getActivity().isFinishing()) {
                                    //显示
                                    searchPopwindow.show(mEtStockCodeName);
                                }
                                existThisStockCode = true;
                            }
                        } else {
                            //没有结果
                            ArrayList<StockSearchItem> items = new ArrayList<>();
                            StockSearchItem item = new StockSearchItem();
                            item.stockCode = "";
                            item.stockName = context.getString(R.string.soc_no_matching_stock);
                            items.add(item);
                            //显示搜索弹窗
                            searchPopwindow.updateData(items);
                            if (!searchPopwindow.isShowing() && mParentActivity != null && getActivity() != null && !getActivity().isFinishing()) {
                                searchPopwindow.show(mEtStockCodeName);
                            }
                            existThisStockCode = false;
                        }
                    }

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                //通过券商接口进行检索
                final Broker_RequestSearchStocks getStockList = new Broker_RequestSearchStocks();
                mParentActivity.putSession(getStockList);
                getStockList.m_lang = SOC_GlobalUtilTrade.m_lang;
                getStockList.m_key = key; // 输入的搜索的股票
                // m_markets holds the single prefix of the current market, so only that market is
                // searched.
                getStockList.m_markets = StockCodeUtil.marketCodeToPrefix(mMarketType.marketCode);
                mSearchLogic.searchStocksGet(getStockList,
                        new ReqCallBack<Broker_ResponseSearchStocks>() {

                            @Override
                            public void success(
                                    Broker_ResponseSearchStocks getStockListResponse) {
                                // A reply whose key no longer matches the field text is dropped,
                                // so a slow reply for an earlier keystroke cannot replace newer
                                // results.
                                if (mEtStockCodeName.getText().toString().equals(key)) {
                                    ArrayList<StockSearchItem> items = new ArrayList<>();
                                    for (Broker_ItemSearchInfo info : getStockListResponse.m_items) {
                                        // Results are filtered by the chosen market. SHA keeps
                                        // codes without an A whose text from the second character
                                        // starts with 6, SGT keeps codes containing A, and any
                                        // other market keeps E codes as HKG and N codes as US.
                                        if (mMarketType.marketCode.equals("SHA")) {
                                            if (!info.m_itemcode.contains("A") && info.m_itemcode.substring(1).startsWith("6")) { // A股
                                                items.add(new StockSearchItem(info.m_name, info.m_itemcode, "SHA"));
                                            }
                                        } else if (mMarketType.marketCode.equals("SGT")) {
                                            if (info.m_itemcode.contains("A")) {
                                                items.add(new StockSearchItem(info.m_name, info.m_itemcode, "SGT"));
                                            }
                                        } else {
                                            //港股
                                            if (info.m_itemcode.startsWith("E")) {
                                                items.add(new StockSearchItem(info.m_name, info.m_itemcode, "HKG"));
                                            } else if (info.m_itemcode.startsWith("N")) {
                                                //美股
                                                items.add(new StockSearchItem(info.m_name, info.m_itemcode, "US"));

                                            }
                                        }
                                    }
                                    // When nothing passes the filter, the popup keeps its previous
                                    // contents, unlike the local and failure paths, which show the
                                    // no-match row.
                                    if (items.size() > 0) {
                                        searchPopwindow.updateData(items);
                                        if (!searchPopwindow.isShowing() && mParentActivity != null && getActivity() != null && !getActivity().isFinishing()) {
                                            //显示
                                            searchPopwindow.show(mEtStockCodeName);
                                        }
                                        existThisStockCode = true;
                                    } else {
                                        existThisStockCode = false;
                                    }
                                }
                            }

                            @Override
                            public void fail(Broker_Response errorResponse) {
                                // A failure that arrives after the fragment has detached is
                                // ignored; otherwise the popup shows only the no-match row.
                                if (!SOC_OrderFragment.this.isAdded())
                                    return;
                                ArrayList<StockSearchItem> items = new ArrayList<>();
                                StockSearchItem item = new StockSearchItem();
                                item.stockCode = "";
                                item.stockName = context.getString(R.string.soc_no_matching_stock);
                                items.add(item);
                                searchPopwindow.updateData(items);
                                if (!searchPopwindow.isShowing() &&  getActivity() != null && !getActivity().isFinishing() ) {
                                    searchPopwindow.show(mEtStockCodeName);
                                }
                                existThisStockCode = false;
                            }

                        });
                }

        } else {
            // Sell search lists every holding regardless of the key, putting the market prefix in
            // front of each stock_code so that selectStock can strip it the same way it strips a
            // search code.
            ArrayList<StockSearchItem> items = new ArrayList<>();
            for (int i = 0; i < SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.size(); i++) {
                String tmpStockCode= StockCodeUtil.marketCodeToPrefix(SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).marketCode);
                items.add(new StockSearchItem(SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).stockName,
                        tmpStockCode + SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).stock_code,SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).marketCode));
            }
            if (items.size() > 0) {
                searchPopwindow.updateData(items);
                //显示
                if (!searchPopwindow.isShowing() && mParentActivity != null && getActivity() != null && !getActivity().isFinishing()) {
                    //显示
                    searchPopwindow.show(mEtStockCodeName);
                }
                existThisStockCode = true;
            } else {
                // With no holdings, the popup shows only the no-match row.
                ArrayList<StockSearchItem> items2 = new ArrayList<>();
                StockSearchItem item = new StockSearchItem();
                item.stockCode = "";
                item.stockName = context.getString(R.string.soc_no_matching_stock);
                items2.add(item);
                searchPopwindow.updateData(items2);
                if (!searchPopwindow.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                    searchPopwindow.show(mEtStockCodeName);
                }
                //显示
                existThisStockCode = false;
            }
        }

    }

    /**
     * Builds the same holdings list as the sell branch of execSearch and shows it in the popup.
     */
    private void getSellStock() {
        ArrayList<StockSearchItem> items = new ArrayList<>();
        for (int i = 0; i < SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.size(); i++) {
            String tmpStockCode= StockCodeUtil.marketCodeToPrefix(SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).marketCode);
            items.add(new StockSearchItem(SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).stockName,
                    tmpStockCode + SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).stock_code,SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).marketCode));
        }
        if (items.size() > 0) {
            searchPopwindow.updateData(items);
            //显示
            if (!searchPopwindow.isShowing() && mParentActivity != null && getActivity() != null && !getActivity().isFinishing()) {
                //显示
                searchPopwindow.show(mEtStockCodeName);
            }
            existThisStockCode = true;
        } else {
            ArrayList<StockSearchItem> items2 = new ArrayList<>();
            StockSearchItem item = new StockSearchItem();
            item.stockCode = "";
            item.stockName = context.getString(R.string.soc_no_matching_stock);
            items2.add(item);
            searchPopwindow.updateData(items2);
            if (!searchPopwindow.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                searchPopwindow.show(mEtStockCodeName);
            }
            //显示
            existThisStockCode = false;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void execReqFundsAndStockHolding() {
        // Reloads funds and holdings on the thread pool and publishes them by replacing
        // SOC_TradeGlobal.fundsAndStockHolding. getMaxBuyQTY, the other maximum methods,
        // getMaxSellQty and the sell search read the new data from then on.
        new AsyncTask<Void, Void, SOC_FundsAndStockHolding>() {

            @Override
            protected SOC_FundsAndStockHolding doInBackground(Void... params) {
                SOC_FundsAndStockHolding data = new SOC_FundsAndStockHolding();

                Map<String, Object> params1 = new HashMap<String, Object>();
                // The request is keyed only by the trade login id held in SOC_TradeGlobal.
                params1.put("PDA", SOC_TradeGlobal.tradeLoginId);
                Map<String, Object> resp = mDataService
                        .queryFundsAndHoldingStock(params1);
                data.mFunds = SOC_DataConverter
                        .getDataModel(resp, SOC_FundsInfo.class);

                // An empty or non-1 funds result returns null and keeps the previous global data.
                if (TextUtils.isEmpty(data.mFunds.result)
                        || !"1".equals(data.mFunds.result)) {
                    return null;
                }

                data.mHolding = SOC_DataConverter
                        .getDataModel(resp, SOC_TradeStock.class);
                List<Map<String, String>> datas = mDataService
                        .getTradeStockMarket2(data.mHolding.getStockCodes(), mParentActivity);
                // Each holding takes its name, currency, item type and price from the market data
                // row whose Code equals its stock_code. A zero or unparsable Price keeps the
                // existing nominalPrice, and empty market data leaves the holdings as parsed.
                for (SOC_TradeStockInfo stock : data.mHolding.stockList) {
                    if (datas == null || datas.size() == 0)
                        break;
                    for (Map<String, String> map : datas) {
                        if (stock.stock_code.equals(map.get("Code"))) {
                            stock.stockName = map.get("Name");
                            stock.ccy = map.get("CurrencyCode");
                            stock.ItemType = map.get("ItemType");
                            if (com.ixnelia.soc.util.NumberUtil.getDouble(map.get("Price"), 0.0) != 0) {
                                stock.nominalPrice = map.get("Price");
                            }
                        }
                    }
                }
                // The global is replaced only after every holding has been filled in, so readers
                // never see a half-built list through it.
                SOC_TradeGlobal.fundsAndStockHolding = data;
                return data;
            }

            @Override
            protected void onPostExecute(SOC_FundsAndStockHolding result) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void execSelectPriceType() {
        new TradePriceTypePopWindow(mParentActivity,
                mTvPriceType, mPriceTypeList,
                new TradePriceTypePopWindow.OnClickOkListener() {

                    @Override
                    public void onClickOk(int index, PriceTypeItem value) {
                        // Picking a type sets auctionType to M for US and A otherwise, replacing
                        // the resource value from initData. The price box is then enabled or
                        // disabled, and the quote is applied again so the price, quantity and
                        // estimate match the new type.
                        mPriceType = value;
                        mTvPriceType.setText(mPriceType.priceTypeName);
                        if (mMarketType.marketCode.equals("US")) {
                            auctionType = "M";
                        } else {
                            auctionType = "A";
                        }
                        setPriceEditEnable();
                        updataQuotationInfo();
                    }

                }).show(mTvPriceType);
    }

    /**
     * 清除方法
     */
    public void clearPriceType() {
        // Returns to the market's first price type; auctionType and the enabled state of the price
        // box are left as they are.
        mPriceType = mPriceTypeList.get(0);
        mTvPriceType.setText(mPriceType.priceTypeName);
    }

    /**
     * 获取价格类型
     */
    public PriceTypeItem getPriceType() {
        return mPriceType;
    }

    private void execSelectMarketType() {
        // changeMarket runs first, then execClear empties the stock, the quote and the fields.
        new TradeMarketTypePopWindow(mParentActivity,
                mTvMarketType, mMarketList,
                new TradeMarketTypePopWindow.OnClickOkListener() {

                    @Override
                    public void onClickOk(int index, MarketTypeItem value) {
                        changeMarket(value);
                        execClear();
                    }

                }).show(mTvMarketType);
    }

    /**
     * Swaps in the market and its price type list. For HKG the ladder is masked or unmasked
     * according to user_market_pt; SHA, SGT, US and markets not named below are unmasked, while
     * SGX and AUS keep the mask as it was. The first price type of the new list becomes current,
     * and the price box and HKG tip follow it.
     */
    private void changeMarket(MarketTypeItem value) {
        mMarketType = value;
        mTvMarketType.setText(mMarketType.marketName);//刷新市场类型
        if (mMarketType.marketCode.equals("HKG")) {
            //港股
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type);
            if (1 == Broker_User.getInstance(mParentActivity).getInt(
                    "user_market_pt", 2)) {
                setQueryPriceDim(false);
            } else {
                setQueryPriceDim(true);
            }
        } else if (mMarketType.marketCode.equals("SHA") || mMarketType.marketCode.equals("SGT")) {
            //陆股
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_cny);
            setQueryPriceDim(false);
        } else if (mMarketType.marketCode.equals("US")) {
            //美股
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_usa);
            setQueryPriceDim(false);
        } else if (mMarketType.marketCode.equals("SGX")) {
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_sgx);
        } else if (mMarketType.marketCode.equals("AUS")) {
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_aus);
        } else {
            mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type_cny);
            setQueryPriceDim(false);
        }
        mPriceType = mPriceTypeList.get(0);
        mTvPriceType.setText(mPriceType.priceTypeName);

        setPriceEditEnable();
        setHeguiTips();
    }

    /**
     * Polls the ladder every 5000 ms, starting 100 ms after the call, for whatever mStockCode
     * holds at each tick. It does nothing without a code, and execQueryPrice is then called from
     * the timer thread.
     */
    private void startTimer() {
        if ((mStockCode == null) || (mStockCode.equals(""))) {
            return;
        }
        if (timerQueryPrice != null) {
            // The previous timer is cancelled so that only one poll runs at a time.
            timerQueryPrice.cancel();
        }
        timerQueryPrice = new Timer();

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                execQueryPrice(mStockCode, false);
            }
        };

        timerQueryPrice.schedule(task, 100, 5000);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // A cancelled timer stays as it is; startTimer replaces it with a new one.
        if (timerQueryPrice != null) {
            timerQueryPrice.cancel();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying an isOrder extra of true clears the form and reloads funds and
        // holdings. isOrder keeps that value until the next onResume resets it.
        if (data != null) {
            isOrder = data.getExtras().getBoolean("isOrder", false);
            if (isOrder) {
                execClear();
                execReqFundsAndStockHolding();
            }
        }
    }

    /**************************************************设置买卖盘**********************************************************************/
    private synchronized void startPushDataTimer() {
        // At most one relay timer runs; calls made while it exists do nothing, and updateTime
        // decides when it stops.
        if (timerUpdatePushdata != null) {
            return;
        }
        timerUpdatePushdata = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (SOC_OrderFragment.this) {
                    // Every 50 ms the task either stops the timer, once 2000 ms have passed
                    // without a push extending updateTime, or sends the current snapshot to the
                    // handler. It holds the fragment's lock, so stopping cannot interleave with a
                    // push handler restarting the timer.
                    if (updateTime < System
                            .currentTimeMillis()) {
                        LogUtil.e("startTimer ", "-----超过时间 关闭定时器");
                        closePushDataTimer();
                    } else {
                        Message msg = new Message();
                        msg.what = REFRESH_BID_ASK_5;
                        msg.obj = stockPriceTen;
                        handler.sendMessage(msg);
                    }
                }
            }
        };
        // The first run comes with no delay, right after the push that started the timer.
        timerUpdatePushdata.schedule(timerTask, 0, 50);
    }

    private synchronized void closePushDataTimer() {
        // Cancels the timer and sets it to null, so the next push starts a new one.
        if (timerUpdatePushdata != null) {
            LogUtil.e("closeTimer ", "-----关闭定时器");
            timerUpdatePushdata.cancel();
            timerUpdatePushdata = null;
        }
    }

    /**
     * Subscribes to bid/ask again on a RegisterEvent, on the posting thread. registerBidAsk5Price
     * does nothing unless user_market_pt is 1.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRegister(RegisterEvent event) {
        //注册买卖盘
        registerBidAsk5Price();
    }


    //买卖盘返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockInfoReceiveEvent(StockInfoSocketReceiveEvent event) {
        // With MAIN this runs on the main thread, where the adapter reads the snapshot, so it only
        // edits the snapshot and leaves drawing to the timer and handler. Only receiveType 2 for
        // the subscribed code is applied.
        if (event.receiveType == 2) {
            // mHttpStockCode is the code that registerBidAsk5Price subscribed, so events for other
            // codes are skipped.
            if (mHttpStockCode.equals(event.stockCode)) {
                if (event.itemReport != null) {
                    // Row j of each side is overwritten in place with price j, trimmed to the
                    // market's decimals, and volume j as plain decimal text. The snapshot's lists
                    // must already hold at least as many rows as the event sends.
                    if (event.itemReport.m_buyPrice != null && event.itemReport.m_buyPrice.length > 0) {
                        for (int j = 0; j < event.itemReport.m_buyPrice.length; j++) {
                            PriceItem priceItem = stockPriceTen.stockPriceTenListBuy.get(j);
                            priceItem.price = StringHelperBigAsk5.keepDecimal("" + event.itemReport.m_buyPrice[j],
                                    StockCodeUtil.getDecimalByMarketCode(mMarketType.marketCode, "" + event.itemReport.m_buyPrice[j]));
                            stockPriceTen.stockPriceTenListBuy.set(j, priceItem);
                        }
                    }
                    if (event.itemReport.m_buyVol != null && event.itemReport.m_buyVol.length > 0) {
                        for (int j = 0; j < event.itemReport.m_buyPrice.length; j++) {
                            PriceItem priceItem = stockPriceTen.stockPriceTenListBuy.get(j);
                            priceItem.number = StringHelper.formatQueryPriceNum(new BigDecimal(event.itemReport.m_buyVol[j]).toPlainString(), "");
                            stockPriceTen.stockPriceTenListBuy.set(j, priceItem);
                        }

                    }
                    if (event.itemReport.m_sellPrice != null && event.itemReport.m_sellPrice.length > 0) {
                        for (int j = 0; j < event.itemReport.m_sellPrice.length; j++) {
                            PriceItem priceItem = stockPriceTen.stockPriceTenListSell.get(j);
                            priceItem.price = StringHelperBigAsk5.keepDecimal("" + event.itemReport.m_sellPrice[j],
                                    StockCodeUtil.getDecimalByMarketCode(mMarketType.marketCode, "" + event.itemReport.m_sellPrice[j]));
                            stockPriceTen.stockPriceTenListSell.set(j, priceItem);
                        }
                    }

                    if (event.itemReport.m_sellVol != null && event.itemReport.m_sellVol.length > 0) {
                        for (int j = 0; j < event.itemReport.m_sellVol.length; j++) {

                            PriceItem priceItem = stockPriceTen.stockPriceTenListSell.get(j);
                            priceItem.number = StringHelper.formatQueryPriceNum(new BigDecimal(event.itemReport.m_sellVol[j]).toPlainString(), "");
                            stockPriceTen.stockPriceTenListSell.set(j, priceItem);

                        }
                    }
                    // Pushes the relay deadline to 2000 ms from now and starts the relay timer if
                    // it is not running, under the same lock the timer task takes.
                    synchronized (this) {
                        updateTime = System
                                .currentTimeMillis() + 2000;
                        startPushDataTimer();
                    }
                }
            }
        }

    }

    //bidask
    private String mHttpStockCode = "";

    /**
     * 注册买卖盘信息，用于存储
     */
    private void registerBidAsk5Price() {
        // Subscribes only when user_market_pt is 1. A code already in mHttpStockCode is kept, so a
        // new stock is not subscribed until unregisterBidAsk5Price has emptied it; execClear does
        // this before another stock is chosen.
        if (1 == Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 0)) {//方案PT为1时，注册买卖盘
            if (TextUtils.isEmpty(mHttpStockCode)) {
                mHttpStockCode = mStockCode;
            }
            LogUtil.e("orderfragment", "bidask  订阅 code = " + mHttpStockCode);
            marketService.getTradeAbidASK5(getActivity(), mHttpStockCode);

        }
    }

    /**
     * 取消注册买卖盘信息
     */
    private void unregisterBidAsk5Price() {
        // Cancels the subscription for mHttpStockCode, empties it and stops the relay timer, again
        // only when user_market_pt is 1.
        if (1 == Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 0)) {//方案PT为1时，取消注册买卖盘
            LogUtil.e("orderfragment", "bidask  取消订阅 code = " + mHttpStockCode);
            marketService.unRegisterBidASK5(mHttpStockCode);
            mHttpStockCode = "";
            closePushDataTimer();
        }
    }
}

/*
 * Lets the user change the price and quantity of an existing pending order, then sends that change
 * to the trade service. intentMe starts the screen with the order, its quote data and the lot size
 * as extras. initData copies these into the views and records the original price and quantity. The
 * price field's text watcher recomputes the tick steps and the quantity cap, mMaxAmount, from the
 * shared funds and holdings in SOC_TradeGlobal. The step buttons read that cap. On submit,
 * CheckOrderCondition validates the input and execOrder posts the modify request on a worker
 * thread, closing the screen when the result is "1".
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;
import com.ixnelia.soc.comm.model.QuotationInfo;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.model.SOC_PowerInfo;
import com.ixnelia.soc.model.SOC_TradeStockInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.ButtonUtils;
import com.ixnelia.soc.tradebookmodule.util.JToast;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the four step buttons, the submit button and the back button;
 * onClick routes each one by view id.
 */
public class SOC_EditOrderActivity extends SOC_TradeBaseActivity implements View.OnClickListener {
    private TextView mTvAccountId;
    private TextView mTvOrderId;
    private TextView mTvMarketType;
    private TextView mTvOrderType;
    private TextView mTvStockCode;
    private TextView mTvStockName;
    private TextView mTvPriceType;
    private EditText mEtNumber;
    private EditText mEtPrice;
    private TextView mTvAddPrice;
    private TextView mTvAddNumber;
    private TextView mTvSubPrice;
    private TextView mTvSubNumber;
    private Button mBtOrder;
    private ImageButton mIbBack;

    /**
     * The order being edited, read from the "item" extra; almost every method reads it, so it must
     * be set before any listener fires.
     */
    private DelegationItem mDelegationItem;
    private TextView mTopStatusBar;
    private RelativeLayout mRlTopBar;
    private SOC_TradeDataService mDataService;
    /**
     * Tick step shown on both price buttons at start; initData replaces this default with the
     * down-step at the original order price.
     */
    private double mPriceDiff = 0.01f;
    private HashMap<String, String> mPriceTypeMap;
    private String mOrderTypeName;
    /**
     * Upper bound for the "+" quantity button, recomputed by the price watcher on every price
     * edit; left at 0 until the first recompute.
     */
    private long mMaxAmount;
    /**
     * Set to the order's traded quantity; the "-" button clamps to it and CheckOrderCondition
     * rejects any quantity at or below it.
     */
    private long mMinAmount;
    /**
     * Lot size from the "lot" extra; quantity steps and the multiple-of-lot check both use it, and
     * the size calculations treat 0 as 1.
     */
    private int mLot = 1000;
    /**
     * Price-type code meaning an auction order: the resource string, or "M" for the USA market.
     * For such orders the price is locked and only quantity is checked.
     */
    private String actionPriceType = "";
    private String mPriceType = "";
    private SOC_PowerInfo buyMaxInfo = new SOC_PowerInfo();
    private LoadingDialog loadingDialog;
    /**
     * Snapshot of the starting price and quantity, used to reject a submit that changes neither;
     * price stays 0 for auction orders.
     */
    private double origenalPrice = 0;
    private long origenalNum = 0;
    private long delegationMax = 0;
    private long delegationMin = 0;
    private QuotationInfo quotationInfo;

    /**
     * Order-side labels loaded from resources in initData and compared against
     * mDelegationItem.orderType to tell buy from sell.
     */
    public String ORDER_TYPE_BUY;
    public String ORDER_TYPE_SELL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setViews must run before setListeners and initData, since both use the view fields.
        // initData runs last so that filling the price field fires the watcher and computes
        // mMaxAmount.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_activity_delegation_confirm);
        setViews();
        setListeners();
        initData();
        setStatusBarDrawable();
        brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.bt_order == id) {
            // Drops a second tap that arrives too soon, so one edit is not sent twice.
            if (ButtonUtils.isFastDoubleClick(R.id.bt_order))
                return;
            if (!CheckOrderCondition()) {
                return;
            }
            execOrder();
        } else if (R.id.tv_add_price == id || R.id.tv_sub_price == id) {
            execPriceChange(id);
        } else if (R.id.tv_add_number == id || R.id.tv_sub_number == id) {
            execNumChange(id);
        } else if (id==R.id.ib_back)
        {
            // Leaves without sending anything, playing the reverse of the slide-in animation.
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }


    /**
     * Builds a local list holding a "no expiry" label followed by the next seven calendar days
     * formatted as yyyy-MM-dd; the list is not returned or stored.
     */
    private void execSelectTradeTime() {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        dates.add("无有效期");
        for (int i = 1; i <= 7; i++) {
            calendar.add(Calendar.DATE, 1);
            dates.add(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
        }
    }

    /**
     * Auction orders only need a non-zero quantity that is a multiple of the lot. Other orders
     * need a non-zero price and quantity, a change from the original values, a quantity above the
     * traded amount, and a whole number of lots unless it is a CHY sell. Example: lot 1000 and
     * traded 2000; 2500 fails the lot check and 2000 fails the minimum check.
     */
    private boolean CheckOrderCondition() {
        String priceString = mEtPrice.getText().toString();
        String amountString = mEtNumber.getText().toString();
        if (mDelegationItem.priceType.equals(actionPriceType)) {
            long temp_number = StringHelper.getLong(amountString, 0, 10);
            if (temp_number == 0 || temp_number % mLot != 0) {
                Toast.makeText(this, getResources().getString(R.string.soc_order_error_warning_3), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (priceString.equals("") || StringHelper.getDouble(priceString, 0) == 0 ||
                    amountString.equals("") || StringHelper.getLong(amountString, 0, 10) == 0) {
                Toast.makeText(this, getResources().getString(R.string.soc_order_error_warning_1), Toast.LENGTH_SHORT).show();
                return false;
            }

            // Both sides are parsed the same way, so unchanged text compares equal even for values
            // such as 1.10 and 1.1.
            if (StringHelper.getDouble(priceString, 0) == origenalPrice && StringHelper.getLong(amountString, 0, 10) == origenalNum) {
                Toast.makeText(this, getResources().getString(R.string.soc_order_error_warning), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (StringHelper.getLong(amountString, 0, 10) <= mMinAmount) {
                Toast.makeText(this, getResources().getString(R.string.soc_trade_order_beyond_min_sell_num), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Example: lot 500 and quantity 1200 leave a remainder of 200, which is rejected
            // unless the market is CHY and the side is sell.
            if (StringHelper.getLong(amountString, 0, 10) % mLot != 0) {
                if (!(mDelegationItem.stockMarket.equals("CHY")
                        && mDelegationItem.orderType.equals(ORDER_TYPE_SELL))) {
                    Toast.makeText(this, getResources().getString(R.string.soc_order_error_warning_3), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The loading dialog blocks further input. Both text fields are read here on the main thread
     * and captured as finals, so the worker thread never touches views.
     */
    private void execOrder() {
        if(!loadingDialog.isShowing())
            loadingDialog.show();
        final String number = mEtNumber.getText().toString();
        final String price = mEtPrice.getText().toString();
        AsyncTask<Void, Void, SOC_OrderResult> task = new AsyncTask<Void, Void, SOC_OrderResult>() {
            @Override
            protected void onPreExecute() {
                if(!loadingDialog.isShowing())
                    loadingDialog.show();
            }

            @Override
            protected SOC_OrderResult doInBackground(Void... voids) {
                // OAT "2" together with OID marks this as a change to the existing order. EC
                // carries the market code converted for order submission, and TPW is sent empty.
                Map<String, Object> params = new HashMap<>();
                Map<String,String> lotNames = new HashMap<>();
                String orderType = mDelegationItem.orderType;
                String stockCode = mDelegationItem.stockCode;
                String priceType = mDelegationItem.priceType;
                params.put("OAT", "2");
                params.put("OID", mDelegationItem.editOrderId);
                params.put("AID", SOC_TradeGlobal.tradeLoginId);
                params.put("SC", stockCode);
                params.put("OS", orderType);
                params.put("OP", price);
                params.put("OQ", number);
                params.put("TPW","");
                params.put("OTP", priceType);
                params.put("EC",SOC_DataConverter.marketCodeConvertForDownOrder(mDelegationItem.stockMarket));
                Map resultMaps = mDataService.handleOrder(params);
                SOC_OrderResult result = new SOC_OrderResult();
                // String concatenation turns a missing "result" into the text "null", which then
                // takes the failure path instead of throwing.
                result.result =""+resultMaps.get("result");
                //errInfo
                if(!result.result.equals("1")){
                    try {
                        // When the map has no "system_errInfo", the call throws; errMsg becomes
                        // empty and the generic failure text is shown instead.
                        result.errMsg = resultMaps.get("system_errInfo").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.errMsg = "";
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(SOC_OrderResult result) {
                // The dialog is dismissed first so that every return path below leaves it closed.
                // handleDulplicateLogin gets the first look at the result code and can end
                // handling here.
                loadingDialog.dismiss();
                if(result ==null)
                {
                    return;
                }
                boolean isDulplicate = handleDulplicateLogin(result.result);
                if(isDulplicate)
                    return;
                // Only result "1" counts as success; it shows a toast and closes the screen so the
                // caller can refresh.
                if (result.result.equals("1")) {
                    JToast.toast(SOC_EditOrderActivity.this, context.getString(R.string.soc_order_result_success));
                    finish();
                } else{
                    if(TextUtils.isEmpty(result.errMsg)){
                        JToast.toast(SOC_EditOrderActivity.this, context.getString(R.string.soc_Failure_change_sheets));
                    } else {
                        JToast.toast(SOC_EditOrderActivity.this, result.errMsg);
                    }
                }
            }
        };

        // Runs on the shared thread pool rather than the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 得到交易界面最大可以卖多少股或者买多少股
     */
    private String getCanSaleOrBuyQTY(String stockCode) {
        // Auction orders get "" here; the caller parses that with a default of 0, so the "+"
        // button is capped at 0.
        if (mPriceType.equals(actionPriceType)) {
            return "";
        }
        String result = "";
        if (mDelegationItem.orderType.equals(ORDER_TYPE_BUY))//buy
        {
            double buyPrice = NumberUtil.getDouble(mEtPrice.getText().toString(), 0.0);
            int mStockLotSize = mLot;
            if (mStockLotSize == 0) {
                mStockLotSize = 1;
            }
            // A price of about zero gives "0", and so does a purchase balance below 100.
            if (Math.abs(buyPrice) <= 1E-16) {
                result = "0";
            } else {
                double allAvailableMoney = NumberUtil.getDouble(SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList.get(0).purchase, 0.0);
                if (allAvailableMoney >= 100)
                {
                    // Starts one lot above the cash-only estimate and steps down a lot at a time
                    // until cash exceeds cost plus commission. Example: cash 10000, price 1.0, lot
                    // 1000 gives int_value 9 and a start of 10000. 10000 is not less than 10000
                    // plus commission, so if commission is under 1000 the result is 9000.
                    long int_value = (long) (allAvailableMoney / (buyPrice + 0.00001) / mStockLotSize);
                    long buyAmount = int_value * mStockLotSize + mStockLotSize;
                    int maxLoop = 100000;
                    double affordAmount = 0;
                    int i;
                    for (i = 0; i < maxLoop && buyAmount >= mStockLotSize; i++) {
                        double commision = mDataService.calcCommission(buyPrice, buyAmount,NumberUtil.getDouble(SOC_TradeGlobal.getCurrencyRate(mDelegationItem.ccyCode),1.0));
                        if (allAvailableMoney > buyPrice * buyAmount + commision) {
                            affordAmount = buyAmount;
                            break;
                        }
                        buyAmount -= mStockLotSize;
                    }
                    // If the loop ran at least 10000 times without a fit, the last tried amount is
                    // used; otherwise the fitted amount, or 0 when none fitted.
                    if (i >= 10000 && affordAmount == 0) {
                        result = String.valueOf(buyAmount);
                    } else {
                        result = String.valueOf((long) affordAmount);
                    }
                } else {
                    result = "0";
                }
            }
        } else {
            result = getMaxSellQty();
        }
        mMinAmount = NumberUtil.getLong(mDelegationItem.mTradeNumber, 0, 10);
        //精度丢失处理
        int i = result.indexOf(".");
        if(i >0){
            result = result.substring(0,i);
        }
        // For buys, adds the order's untraded quantity (delegated minus traded), since those
        // shares are already in this order. Example: 9000 affordable, 5000 delegated and 2000
        // traded give 12000.
        if (mDelegationItem.orderType.equals(ORDER_TYPE_BUY))
            return NumberUtil.formatDouble(NumberUtil.getDouble(result, 0.0) + (NumberUtil.getDouble(mDelegationItem.mDelegationNumber, 0.0) - NumberUtil.getDouble(mDelegationItem.mTradeNumber, 0.0)));
        else
            return result;
    }

    /**
     * Adds the available quantity of every holding with this stock code to the order's own
     * delegated quantity, then rounds down to whole lots. Example: 3000 delegated and 4500
     * available at lot 1000 give 7000. With no holdings loaded, only the delegated quantity
     * counts.
     */
    private String getMaxSellQty() {
        String result;
        //sell
        String totalStockNum = mDelegationItem.mDelegationNumber;
        if (SOC_TradeGlobal.fundsAndStockHolding != null)
            for (int i = 0; i < SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.size(); i++) {
                SOC_TradeStockInfo stock = SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i);
                if (mDelegationItem.stockCode.equals(stock.stock_code)) {
                    totalStockNum = String.valueOf(NumberUtil.getLong(totalStockNum, 0, 10) + stock.getAvailableQty());
                }
            }
        int mStockLotSize = mLot;
        if (mStockLotSize == 0) {
            mStockLotSize = 1;
        }
        //精度丢失处理
        int index = totalStockNum.indexOf(".");
        if(index > 0){
            totalStockNum = totalStockNum.substring(0,index);
        }
        long l_value = NumberUtil.getInt(totalStockNum, 0, 10);
        long temp_num = 0;
        // An empty or zero total skips the division and yields "0".
        if (l_value != 0) {
            temp_num = l_value / mStockLotSize;
            temp_num *= mStockLotSize;
        }
        result = String.valueOf(temp_num);
        mMinAmount = NumberUtil.getLong(mDelegationItem.mTradeNumber, 0, 10);
       //精度丢失处理
        int i = result.indexOf(".");
        if(i >0){
            result = result.substring(0,i);
        }
        return result;
    }

    /**
     * 计算美股最多可以买多少股或者卖多少股
     */
    public long getMaxBuyForUS(double mBuyPrice, double usdToHkd) {
        // Buy converts the HKD purchase balance to USD by dividing by usdToHkd. If 0.3% of that is
        // under 20, 20 is taken off first. The rest is divided by price, floored to whole lots,
        // clamped at 0, and the untraded quantity is added. Example: 7800 at rate 7.8 is 1000; 980
        // at price 10 with lot 1 gives 98, and 50 untraded makes 148.
        double allAvailableMoney;
        long buyAmount = 0;
        if (mDelegationItem.orderType.equals(ORDER_TYPE_BUY)) {
            allAvailableMoney = NumberUtil.getDouble(SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList.get(0).purchase, 0.0) / usdToHkd;
            if (0.003 * allAvailableMoney < 20) {
                allAvailableMoney = (allAvailableMoney - 20) / mBuyPrice;
            } else {
                allAvailableMoney = allAvailableMoney / mBuyPrice;
            }
            buyAmount = (long) (allAvailableMoney / mLot) * mLot;
            if (buyAmount < 0)
                buyAmount = 0;
            buyAmount += (long) (NumberUtil.getDouble(mDelegationItem.mDelegationNumber, 0.0) - NumberUtil.getDouble(mDelegationItem.mTradeNumber, 0.0));
            return buyAmount;
        } else {
            return NumberUtil.getLong(getMaxSellQty(), 0, 10);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Auction orders keep their locked "N/A" price, so the buttons do nothing for them.
     */
    private void execPriceChange(int id) {
        if (mDelegationItem.priceType.equals(actionPriceType))
            return;
        double temp_price = 0;
        try {
            temp_price = NumberUtil.getDouble(mEtPrice.getText().toString(), 0.0);
        } catch (Exception e) {
        }
        // The step depends on the current price, market, item type and spread type, so up and down
        // steps can differ at a band boundary; down is clamped at 0.
        if (id == R.id.tv_add_price) {

            temp_price = NumberUtil.getDouble(StringHelper.add(String.valueOf(temp_price), String.valueOf(StockCodeUtil.getPriceUpDiffForMarket(temp_price, mDelegationItem.stockMarket, quotationInfo.itemType, quotationInfo.spreadtype))), 0.0);
        } else {
            temp_price = NumberUtil.getDouble(StringHelper.sub(String.valueOf(temp_price), String.valueOf(StockCodeUtil.getPriceDownDiffForMarket(temp_price, mDelegationItem.stockMarket, quotationInfo.itemType, quotationInfo.spreadtype))), 0.0);
            if (temp_price < 0) {
                temp_price = 0;
            }
        }
        // Trims to the market's decimal places and moves the cursor to the end. setText fires the
        // watcher, which refreshes the cap; the labels are then written again in String.valueOf
        // form.
        mEtPrice.setText(StringHelper.cutDecimal("" + temp_price, StockCodeUtil.getDecimalByMarketCode(mDelegationItem.stockMarket, "" + temp_price)));
        mEtPrice.setSelection(mEtPrice.getText().toString().length());
        mTvAddPrice.setText(String.valueOf(StockCodeUtil.getPriceUpDiffForMarket(temp_price, mDelegationItem.stockMarket, quotationInfo.itemType, quotationInfo.spreadtype)));
        mTvSubPrice.setText(String.valueOf(StockCodeUtil.getPriceDownDiffForMarket(temp_price, mDelegationItem.stockMarket, quotationInfo.itemType, quotationInfo.spreadtype)));

    }

    /**
     * Unparsable text counts as 0. "+" adds a lot and does nothing if that passes mMaxAmount; "-"
     * subtracts a lot and clamps at mMinAmount. Example: lot 1000, quantity 3000, minimum 2000:
     * "-" gives 2000 and then stays at 2000.
     */
    private void execNumChange(int id) {
        long temp_num = 0;
        try {
            temp_num = Long.valueOf(mEtNumber.getText().toString());
        } catch (Exception e) {

        }
        if (id == R.id.tv_add_number) {
            temp_num += mLot;
            if (temp_num > mMaxAmount)
                return;
        } else {
            temp_num -= mLot;
            if (temp_num < mMinAmount) {
                temp_num = mMinAmount;
            }
        }
        mEtNumber.setText(String.valueOf(temp_num));
        mEtNumber.setSelection(mEtNumber.getText().toString().length());
    }

    private void setViews() {
        mTvAccountId = (TextView) findViewById(R.id.tv_account_id);
        mTvOrderId = (TextView) findViewById(R.id.tv_order_id);
        mTvMarketType = (TextView) findViewById(R.id.tv_market_type);
        mTvOrderType = (TextView) findViewById(R.id.tv_order_type);
        mTvStockCode = (TextView) findViewById(R.id.tv_stock_code);
        mTvStockName = (TextView) findViewById(R.id.tv_stock_name);
        mTvPriceType = (TextView) findViewById(R.id.tv_price_type);

        mEtNumber = (EditText) findViewById(R.id.et_number);
        mEtPrice = (EditText) findViewById(R.id.et_price);

        mTvAddPrice = (TextView) findViewById(R.id.tv_add_price);
        mTvAddNumber = (TextView) findViewById(R.id.tv_add_number);
        mTvSubPrice = (TextView) findViewById(R.id.tv_sub_price);
        mTvSubNumber = (TextView) findViewById(R.id.tv_sub_number);

        mBtOrder = (Button) findViewById(R.id.bt_order);
        mIbBack = (ImageButton)findViewById(R.id.ib_back);

        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // execOrder reuses this one dialog for every submit.
        loadingDialog = new LoadingDialog(this);
    }

    private void setListeners() {
        mTvAddPrice.setOnClickListener(this);
        mTvSubPrice.setOnClickListener(this);
        mTvAddNumber.setOnClickListener(this);
        mTvSubNumber.setOnClickListener(this);
        mBtOrder.setOnClickListener(this);
        mIbBack.setOnClickListener(this);

        // Each non-empty price edit refreshes both tick labels for the new price and recomputes
        // mMaxAmount. HKD and CNY use getCanSaleOrBuyQTY; USD uses getMaxBuyForUS with the order's
        // original price, not the typed one. Other currencies leave the cap unchanged.
        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().equals(""))
                    return;

                double tempPrice = StringHelper.getDouble(editable.toString().trim(), 0);
                mTvAddPrice.setText(NumberUtil.formatDouble(StockCodeUtil.getPriceUpDiffForMarket(tempPrice, mDelegationItem.stockMarket, quotationInfo.itemType, quotationInfo.spreadtype)));
                mTvSubPrice.setText(NumberUtil.formatDouble(StockCodeUtil.getPriceDownDiffForMarket(tempPrice, mDelegationItem.stockMarket, quotationInfo.itemType, quotationInfo.spreadtype)));

                if (mDelegationItem.ccyCode.equals("HKD") || mDelegationItem.ccyCode.equals("CNY")) {
                    mMaxAmount = NumberUtil.getLong(getCanSaleOrBuyQTY(mDelegationItem.stockCode), 0, 10);
                } else if (mDelegationItem.ccyCode.equals("USD")) {
                    double tempDelegationPrice = NumberUtil.getDouble(mDelegationItem.delegationPrice, 0.0);
                    mMaxAmount = getMaxBuyForUS(tempDelegationPrice, NumberUtil.getDouble(SOC_TradeGlobal.getCurrencyRate("USD"),0.0));
                    mMinAmount = NumberUtil.getLong(mDelegationItem.mTradeNumber, 0, 10);
                }
            }
        });
    }

    private void initData() {
        // All three extras come from intentMe; getExtras must not return null here.
        mDelegationItem = (DelegationItem) getIntent().getExtras().getSerializable("item");
        quotationInfo = (QuotationInfo) getIntent().getExtras().getSerializable("quotationInfo");
        mLot = getIntent().getExtras().getInt("lot");
        // The price buttons start with the down-step at the original order price; the watcher
        // replaces them once the price text is set.
        mPriceDiff = StockCodeUtil.getPriceDownDiffForMarket(NumberUtil.getDouble(mDelegationItem.delegationPrice, 0.0), mDelegationItem.stockMarket, quotationInfo.itemType, quotationInfo.spreadtype);

        mTvAddPrice.setText(String.valueOf(mPriceDiff));
        mTvSubPrice.setText(String.valueOf(mPriceDiff));
        mTvAddNumber.setText(String.valueOf(mLot));
        mTvSubNumber.setText(String.valueOf(mLot));

        ORDER_TYPE_BUY = getResources().getString(R.string.soc_trade_order_type_buy);
        ORDER_TYPE_SELL = getResources().getString(R.string.soc_trade_order_type_sell);
        mDataService = SOC_TradeDataService.getInstance();
        mPriceTypeMap = ResConfigHelper.getOrderPriceTypeMap(this, R.array.soc_trade_order_price_type);
        int color;
        if (mDelegationItem.orderType.equals(ORDER_TYPE_BUY)) {
            color = getResources().getColor(R.color.c0015);
            mOrderTypeName = getString(R.string.soc_buy);
        } else {
            color = getResources().getColor(R.color.c0010);
            mOrderTypeName = getString(R.string.soc_sell);
        }
        // USA orders use "M" as their auction code in place of the resource value.
        actionPriceType = getResources().getString(R.string.soc_trade_order_auction_type);
        if (mDelegationItem.stockMarket.equals("USA")) {
            actionPriceType = "M";
        }
        mTvOrderType.setTextColor(color);
        mTvStockCode.setTextColor(color);
        mEtPrice.setTextColor(color);
        mTvAccountId.setText(SOC_TradeGlobal.tradeLoginId);
        mPriceType = mDelegationItem.priceType;
        // Auction orders get a disabled price field showing "N/A", and origenalPrice stays 0.
        if (mDelegationItem.priceType.equals(actionPriceType)) {
            if (mPriceType.equals(actionPriceType)) {
                mEtPrice.setEnabled(false);
                mEtPrice.setText("N/A");
            } else {
                mEtPrice.setEnabled(true);
            }
        } else {
            // This setText fires the price watcher. It depends on quotationInfo, ORDER_TYPE_BUY
            // and mDataService being assigned above, so moving those lines below this one would
            // break it.
            mEtPrice.setText(StringHelper.cutDecimal(mDelegationItem.delegationPrice, StockCodeUtil.getDecimalByMarketCode(mDelegationItem.stockMarket, mDelegationItem.delegationPrice)));
            mEtPrice.setSelection(mEtPrice.getText().toString().length());
            origenalPrice = NumberUtil.getDouble(mEtPrice.getText().toString(), 0);
        }
        // Falls back to the raw price-type code when the configured map has no label for it.
        String pt = mPriceTypeMap.get(mDelegationItem.priceType);
        mTvPriceType.setText(pt == null ? mDelegationItem.priceType : pt);
        mTvMarketType.setText(StockCodeUtil.getMarketNameByCode(mDelegationItem.stockMarket));
        mTvOrderId.setText(mDelegationItem.editOrderId);
        mTvOrderType.setText(mOrderTypeName);
        mTvStockCode.setText(mDelegationItem.stockCode);
        mTvStockName.setText(mDelegationItem.stockName);
        // Keeps only the integer part of the delegated quantity; origenalNum is read back from the
        // field so it matches what CheckOrderCondition later parses.
        mEtNumber.setText(StringHelper.cutInteger(mDelegationItem.mDelegationNumber));
        mEtNumber.setSelection(mEtNumber.getText().toString().length());
        origenalNum = NumberUtil.getLong(mEtNumber.getText().toString(), 0, 10);
        delegationMax = NumberUtil.getLong(StringHelper.cutInteger(mDelegationItem.mDelegationNumber), 0, 10);
        delegationMin = NumberUtil.getLong(StringHelper.cutInteger(mDelegationItem.mTradeNumber), 0, 10);
    }

    /**
     * The extra keys "item", "lot" and "quotationInfo" must match the ones read in initData; the
     * screen enters with a bottom slide.
     */
    public static void intentMe(Activity activity, DelegationItem item, int lot, QuotationInfo quotationInfo) {
        Intent intent = new Intent(activity, SOC_EditOrderActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("lot", lot);
        intent.putExtra("quotationInfo", quotationInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.alpha_1_0);

    }
}

/*
 * Fills in and checks an IPO subscription form, then passes the chosen values to a confirmation
 * screen. It runs in one of two modes: a new application built from a new-stock record, or an edit
 * built from an existing subscription. initData picks the margin-type list and the
 * subscription-amount "gear" list from the intent and the shared IASIA_DataGlobal data. setDate
 * then fills the labels in a fixed order, because each setter reads the text an earlier setter
 * wrote. The pickers and margin inputs rerun the affected setters, checkCondition gates the
 * confirm button, and onEnsureClick turns the label texts into intent extras.
 */
package com.ixnelia.eipo.versionB.cis.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.iasia.bean.IASIA_MarginTypeItem;
import com.ixnelia.eipo.versionB.iasia.bean.IASIA_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.iasia.IASIA_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_StockGearInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Most figures are kept as the text of TextViews and read back for later sums, so the order of
 * setter calls decides which values are current.
 */
public class CIS_EipoApplyStockFillActivity extends IASIA_EipoBaseActivity implements View.OnClickListener{

    public static final String TAG = "CIS_EipoApplyStockFillActivity";

    //帐户号码
    private TextView tvAccountNumber;
    //帐户可用资金
    private ReflectionTextView tvAccountMoney;
    //申请股票名称
    private TextView tvStockName;
    //申请股票代码
    private TextView tvStockCode;
    //申请股票发行价格
    private TextView tvStockPrice;
    //申请类型
    private TextView tvMarginType;
    //现金孖展
    private LinearLayout llMarginCash;
    /**
     * Margin amount typed by the user in MC mode; every edit reruns setNeedCash through its
     * TextWatcher.
     */
    private EditText etMarginCash;
    private TextView tvMaxMarginCash;
    //孖展比率
    private LinearLayout llMarginRate;
    /**
     * Margin percentage typed by the user in MR mode; every edit reruns setNeedCash through its
     * TextWatcher.
     */
    private EditText etMarginRate;
    private TextView tvMaxMarginRate;
    //申请数量
    private TextView tvApplyNum;
    //申请金额
    private TextView tvApplyCashCharge;
    //申请费用
    private TextView tvApplyCharge;
    //申请需要现金(i22)
    private TextView tvNeededCash;
    //申请数上限要现金
    private LinearLayout llMaxApplyNum;
    /**
     * Shows the gear entry's max_apply_quantity, formatted to two decimals.
     */
    private TextView tvMaxApplyNum;

    /**
     * Row for the gear entry's there_after value, shown only for the MR and MC margin types.
     */
    private LinearLayout llMaxApplyNumMul;
    private TextView tvMaxApplyNumMul;
    //申请
    private Button btConfirm;

    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();
    /**
     * Replaced on a background thread by the funds task; the UI reads the task result rather than
     * this field.
     */
    private IASIA_FundsCurrencyInfo fundsInfo = new IASIA_FundsCurrencyInfo();
    /**
     * Only one of these two records drives the screen: newStockInfo when isModify is false,
     * mySubscribeStockInfo when it is true.
     */
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();

    /**
     * Display names and type items are loaded from the same resource array, so one index,
     * currentMargin, addresses both lists in step.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>();
    private ArrayList<IASIA_MarginTypeItem> marginTypeList = new ArrayList<IASIA_MarginTypeItem>();
    /**
     * Index of the selected margin type; 0 (the first type) until the picker changes it.
     */
    private int currentMargin = 0;

    /**
     * Picker labels ("amount" + currency text + "money") and amount items are filled in the same
     * loop, so currentNumber indexes both lists in step.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>();
    private ArrayList<IASIA_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<IASIA_StockMoneyAmountItem>();
    /**
     * Index of the selected subscription amount. In edit mode it starts at the gear entry whose
     * amount equals the existing subscribeAmount.
     */
    private int currentNumber = 0;

    private String interestRate = "";

    /**
     * True when the intent's IS_MODIFY extra asks to edit an existing subscription.
     */
    private boolean isModify = false;
    /**
     * Kept so onDestroy can cancel the balance request if the screen closes before it returns.
     */
    private AsyncTask<Void, Void, IASIA_FundsCurrencyInfo> mFundsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_apply_new_stock_fillinfo);
        // Views must be bound before listeners are attached and before initData sets the title.
        initView();
        setListener();
        initData();
        // An empty amount list happens when no gear entry matches the stock code; setDate would
        // then fail on get(currentNumber), so the screen closes instead.
        if (applyNumInfoArray.isEmpty()) {
            finish();
            return;
        }
        setDate();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onPostExecute from writing to views after the activity has been
        // destroyed.
        if (mFundsTask != null) {
            mFundsTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id){
            finish();
        }else if (id == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        }else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        }else if (id == R.id.eipo_fill_btn_ensure) {// 按钮处理
            // The confirm screen opens only when the margin input for the selected type passes
            // validation.
            if (checkCondition()) {
                onEnsureClick();
            }
        }
    }

    private void initView(){
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        llMarginCash = (LinearLayout) findViewById(R.id.eipo_margin_cash);
        etMarginCash = (EditText) findViewById(R.id.eipo_fill_margin_cash);
        tvMaxMarginCash = (TextView) findViewById(R.id.max_cash);
        llMarginRate = (LinearLayout) findViewById(R.id.eipo_margin_rate);
        etMarginRate = (EditText) findViewById(R.id.eipo_fill_margin_rate);
        tvMaxMarginRate = (TextView) findViewById(R.id.max_rate);
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCashCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash_charge);
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        tvNeededCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        llMaxApplyNum = (LinearLayout) findViewById(R.id.eipo_fill_apply_max_num);
        tvMaxApplyNum = (TextView) findViewById(R.id.eipo_fill_tv_apply_max_num);
        llMaxApplyNumMul = (LinearLayout)findViewById(R.id.eipo_fill_max_applay_num_mul);
        tvMaxApplyNumMul = (TextView) findViewById(R.id.eipo_fill_tv_max_applay_num_mul);
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    /**
     * The back button, the two picker labels and the confirm button all route to onClick; the
     * margin fields recompute needed cash on each change.
     */
    private void setListener(){
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        etMarginCash.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMarginRate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reads the intent extras and builds the margin-type and amount lists. It does not touch the
     * numeric labels; setDate does that.
     */
    private void initData(){
        setBaseParams();
        newStockInfo = (IASIA_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        // The mode flag decides the title and which record and global gear list are used from here
        // on.
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);
        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_apply_title));
        }
        currentMargin = 0;
        if (isModify) {
            // In edit mode the existing subscribeType decides the choice: "FINANCING" offers the
            // multi-type list, any other value only the single-type list.
            if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply);
            } else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single);
            }
        } else {
            // A new stock offers the multi-type list only if its fin_percent parses above 0.1; for
            // example "90" qualifies, while "0" does not.
            if (NumberUtil.getDouble(newStockInfo.fin_percent, 0) > 0.1) {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply);
            } else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single);
            }
        }
        // Resets the amount selection; in edit mode the loop below may move it to the existing
        // amount.
        currentNumber = 0;
        ArrayList<Map<String, String>> gearList = new ArrayList<Map<String, String>>();
        if (isModify) {
            // Finds the gear entry for this stock code in the subscription data. If none matches,
            // gearList stays empty and onCreate closes the screen.
            for (IASIA_StockGearInfo gearInfo : IASIA_DataGlobal.mySubscribeStockMain.gearInfoList) {
                if (mySubscribeStockInfo.stockCode.equals(gearInfo.stock_code)) {
                    gearList = gearInfo.data_list;
                    break;
                }
            }
            for (Map<String, String> map : gearList) {
                numberPopArray.add(map.get("amount") + getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + map.get("money"));
                applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(map.get("stockcode"), map.get("amount"), map.get("money")));
                // Compares the amounts as base-10 longs, so "1000" and "01000" count as equal. If
                // several entries match, the last one checked wins.
                if (NumberUtil.getLong(mySubscribeStockInfo.subscribeAmount, 0, 10) == NumberUtil.getLong(map.get("amount"), 0, 10)) {
                    currentNumber = gearList.indexOf(map);
                }
            }
        } else {
            // New applications read their gear list from the new-stock data and keep the first
            // amount selected.
            for (IASIA_StockGearInfo gearInfo : IASIA_DataGlobal.newStockMain.gearInfoList) {
                if (newStockInfo.stockCode.equals(gearInfo.stock_code)) {
                    gearList = gearInfo.data_list;
                    break;
                }
            }
            for (Map<String, String> map : gearList) {
                numberPopArray.add(map.get("amount") + getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + map.get("money"));
                applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(map.get("stockcode"), map.get("amount"), map.get("money")));
            }
        }
    }

    /**
     * Fills the screen once at startup. The order matters: the apply fee is written before the
     * total that adds it, the total before needed cash that subtracts from it, and the max rate
     * before the max margin cash that reads it back.
     */
    private void setDate() {
        // Starts the balance request; it finishes later, independent of the rest of setDate.
        execFunds();
        // In edit mode the fees, max percent and issue price are first copied from the new-stock
        // list, so the price and charge displays below see them.
        if (isModify) {
            setMySubscribeStockInfo();
        }
        //帐户号码
        tvAccountNumber.setText(getString(R.string.iasia_eipo_apply_account_id)+BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        if (isModify) {
            //申请股票名称
            tvStockName.setText(mySubscribeStockInfo.stockName);
            //申请股票代码
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            //申请股票发行价格
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice,0), 2) + " HKD");
        } else {
            //申请股票名称
            tvStockName.setText(newStockInfo.stockName);
            //申请股票代码
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            //申请股票发行价格
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.ipoPrice,0), 2) + " HKD");
        }
        //申请数量
        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
        //申请类型
        tvMarginType.setText(marginPopArray.get(currentMargin));
        //显示隐藏资金框
        showHideView();
        //申请费用
        setApplyCharge();
        //申请金额 = 申请费用+申请数量申请金额
        setApplyCashCharge();
        //申请需要现金
        setNeedCash();
        //孖展比率
        setMaxMarginRate();
        //最多孖展金额
        setMaxMarginCash();
        //最大可申请数上限
        setMaxApplyNum();
        //max_applay_num_mul
        setMaxApplyNumMul();
    }

    /**
     * Shows the input row and max-amount rows that belong to the selected type. C hides all four
     * rows, MR shows the rate row, MC shows the cash row, and any other code leaves visibility
     * unchanged.
     */
    private void showHideView() {
        /*
         * C 显示申请费用
         * MC显示孖展金额
         * MR显示孖展比率
         */
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
            llMaxApplyNum.setVisibility(View.GONE);
            llMaxApplyNumMul.setVisibility(View.GONE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
            llMaxApplyNum.setVisibility(View.VISIBLE);
            llMaxApplyNumMul.setVisibility(View.VISIBLE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);
            llMaxApplyNum.setVisibility(View.VISIBLE);
            llMaxApplyNumMul.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the account funds off the UI thread and shows buyCapacity to two decimals with
     * grouping.
     */
    private void execFunds() {
        mFundsTask = new AsyncTask<Void,Void,IASIA_FundsCurrencyInfo>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected IASIA_FundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getFundsInfo();

                return fundsInfo;
            }

            @Override
            protected void onPostExecute(IASIA_FundsCurrencyInfo fundsCurrencyInfo) {
                super.onPostExecute(fundsCurrencyInfo);
                if (fundsCurrencyInfo != null) {
                    // Result "1" shows the balance; the relogin code forces the user out of
                    // trading; a null result or any other code leaves the label unchanged.
                    if (fundsCurrencyInfo.result.equals("1")) {
                        tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fundsCurrencyInfo.buyCapacity,0), 2));
                    } else if (fundsCurrencyInfo.result.equals(CommonErrorResult.reloginResult)) {
                        forceExitTrade();
                    }
                }
            }
        }.execute();
    }

    /**
     * A subscription record lacks fee and max-percent data, so they are taken from the new-stock
     * entry with the same code. Nulls become "", and if no entry matches, the fields keep their
     * earlier values.
     */
    private void setMySubscribeStockInfo() {
        //fin_apply_fee,cash_apply_fee,fin_percent
        for (IASIA_NewStockInfo info : IASIA_DataGlobal.newStockMain.newStockList) {
            if (mySubscribeStockInfo.stockCode.equals(info.stockCode)) {
                mySubscribeStockInfo.fin_apply_fee = info.fin_apply_fee == null ? "" : info.fin_apply_fee;
                mySubscribeStockInfo.cash_apply_fee = info.cash_apply_fee == null ? "" : info.cash_apply_fee;
                // The new stock's fin_percent becomes the subscription's fin_max_percent, which
                // setMaxMarginRate shows as the cap.
                mySubscribeStockInfo.fin_max_percent = info.fin_percent == null ? "" : info.fin_percent;
                mySubscribeStockInfo.ipoPrice = info.ipoPrice == null ? "" : info.ipoPrice;
                break;
            }
        }
    }

    /**
     * Picks the apply fee by margin type: the cash fee for C, the financing fee for every other
     * type. It is written without grouping so later sums can parse it back.
     */
    private void setApplyCharge() {
        //申请费用
        String cashCharge = "";
        String finCharge = "";
        if (isModify) {
            cashCharge = mySubscribeStockInfo.cash_apply_fee;
            finCharge = mySubscribeStockInfo.fin_apply_fee;
        } else {
            cashCharge = newStockInfo.cash_apply_fee;
            finCharge = newStockInfo.fin_apply_fee;
        }
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cashCharge,0), 2));
        } else {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(finCharge,0), 2));
        }
    }

    /**
     * The total to pay is the amount's money value plus the fee text set by setApplyCharge. For
     * example, 5000 plus 50.00 gives "5050.00".
     */
    private void setApplyCashCharge() {
        //申请金额 = 申请费用+申请数量申请金额
        String applyCash =applyNumInfoArray.get(currentNumber).applyCash.toString();
        String cCashCharge = tvApplyCharge.getText().toString();
        // The fee must come from tvApplyCharge, so setApplyCharge has to run first whenever the
        // margin type changes.
        String applyCashCharge = StringHelper.add(applyCash, cCashCharge);
        tvApplyCashCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge,0), 2));
    }

    /**
     * Needed cash is the total less the margin financed. For C, or for an empty or non-positive
     * margin input, it equals the whole total.
     */
    private void setNeedCash() {
        //申请需要现金(i22) = 申请金额 - 孖展金额（手动输入，或按孖展比率算出来）
        String cCashCharge = tvApplyCashCharge.getText().toString().replace(",", "");
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cCashCharge,0), 2));
        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")){
            String marginPer = etMarginRate.getText().toString();
            if (marginPer.equals("") || NumberUtil.getDouble(marginPer, 0) <= 0) {
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cCashCharge,0), 2));
                return;
            }
            // The MR margin is taken on the amount's money value, not on the fee-inclusive total.
            // For example, with money 5000, a rate of 90 and a total of 5050, needed cash is 5050
            // - 4500 = 550.00.
            String tempS = StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, marginPer);
            String tempE = StringHelper.divide(tempS, "100", 2);
            // Nothing here limits the result; checkCondition caps the rate at the maximum when the
            // user confirms.
            String apCashCharge = StringHelper.sub(cCashCharge, tempE);
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(apCashCharge,0), 2));
        }else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            String marginCash = etMarginCash.getText().toString();
            if (marginCash.equals("") || NumberUtil.getDouble(marginCash, 0) <= 0) {
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cCashCharge,0), 2));
                return;
            }
            // MC subtracts the typed amount directly: with a total of 5050 and 3000 typed, needed
            // cash is 2050.00.
            String apCashCharge = StringHelper.sub(cCashCharge, marginCash);
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(apCashCharge,0), 2));
        }
    }

    /**
     * Shows the cap percentage as the raw stored text plus "%". setMaxMarginCash and
     * checkCondition read it back after removing the "%".
     */
    private void setMaxMarginRate() {
        //孖展比率
        if (isModify) {
            tvMaxMarginRate.setText(mySubscribeStockInfo.fin_max_percent + "%");
        } else {
            tvMaxMarginRate.setText(newStockInfo.fin_percent + "%");
        }
    }

    /**
     * Depends on tvMaxMarginRate already holding the percentage. For example, money 5000 at 90%
     * gives a maximum margin of 4500.00.
     */
    private void setMaxMarginCash() {
        //最多孖展金额
        //申请数量申请金额 * 最大可孖展比率
        String percent = tvMaxMarginRate.getText().toString().replace("%", "");
        String temp = StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, percent);
        String max_cash = StringHelper.divide(temp, "100", 2);
        tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(max_cash,0), 2));
    }

    /**
     * Looks up the stock's gear entry in the mode's global list. If no code matches, the label
     * keeps its previous text.
     */
    private void setMaxApplyNum() {
        //最大可申请数上
        ArrayList<IASIA_StockGearInfo> gearInfoList = new ArrayList<IASIA_StockGearInfo>();
        String tCode = "";
        if (isModify) {
            gearInfoList = IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
            tCode = mySubscribeStockInfo.stockCode;
        } else {
            gearInfoList = IASIA_DataGlobal.newStockMain.gearInfoList;
            tCode = newStockInfo.stockCode;
        }
        for (IASIA_StockGearInfo gearInfo : gearInfoList) {
            if (tCode.equals(gearInfo.stock_code)) {
                // The quantity is parsed as a double and shown with two decimals, like the money
                // fields.
                tvMaxApplyNum.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(gearInfo.max_apply_quantity,0), 2));
                break;
            }
        }
    }

    /**
     * Same lookup as setMaxApplyNum, but shows the entry's there_after value.
     */
    private void setMaxApplyNumMul() {
        //max_applay_num_mul
        ArrayList<IASIA_StockGearInfo> gearInfoList = new ArrayList<IASIA_StockGearInfo>();
        String tCode = "";
        if (isModify) {
            gearInfoList = IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
            tCode = mySubscribeStockInfo.stockCode;
        } else {
            gearInfoList = IASIA_DataGlobal.newStockMain.gearInfoList;
            tCode = newStockInfo.stockCode;
        }
        for (IASIA_StockGearInfo gearInfo : gearInfoList) {
            if (tCode.equals(gearInfo.stock_code)) {
                tvMaxApplyNumMul.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(gearInfo.there_after,0), 2));
                break;
            }
        }
    }

    /**
     * Clearing both fields fires their TextWatchers, so needed cash drops back to the full total.
     */
    private void clearMarginInput() {
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    /*弹出申请类型*/
    private void showMarginTypePopWin() {
        // After a type is picked, the fee, total and needed cash are recalculated, because the fee
        // depends on the type. The max margin values depend only on the amount and are left as
        // they are.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 滚动位置处理
                currentMargin = options1;
                // options1 indexes marginPopArray and marginTypeList alike because both come from
                // the same resource array.
                tvMarginType.setText(marginPopArray.get(currentMargin));
                showHideView();
                //申请费用
                setApplyCharge();
                //申请金额 = 申请费用+申请数量申请金额
                setApplyCashCharge();
                //申请需要现金
                setNeedCash();
                // Clears the inputs last: a value typed for one type should not carry over to the
                // other, and clearing recomputes needed cash again.
                clearMarginInput();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.iasia_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /*弹出申请数量*/
    private void showApplyNumPopWin() {
        // A new amount changes the total, needed cash and maximum margin cash. The fee is
        // unchanged, and typed margin input is kept and applied to the new amount.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 滚动位置处理
                currentNumber = options1;
                // The label shows only the quantity; the money value is read from
                // applyNumInfoArray by index.
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                // 申请金额 = 申请费用+申请数量申请金额
                setApplyCashCharge();
                // 申请需要现金
                setNeedCash();
                // 最多孖展金额
                setMaxMarginCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.iasia_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * Checks only the input of the active margin type: it must be present, positive and no greater
     * than its displayed maximum. Type C, or any other code, always passes.
     */
    private boolean checkCondition() {
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            String value = etMarginRate.getText().toString();
            if (value.equals("") || NumberUtil.getDouble(value, 0) <= 0) {
                Toast.makeText(CIS_EipoApplyStockFillActivity.this, getResources().getString(R.string.iasia_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                return false;
            }
            // The cap comes from the label text. For example, if the label reads "90%", a typed 95
            // is rejected and 90 is accepted.
            String maxValue = tvMaxMarginRate.getText().toString().replace("%", "");
            if (NumberUtil.getDouble(value, 0) > NumberUtil.getDouble(maxValue, 0)) {
                Toast.makeText(CIS_EipoApplyStockFillActivity.this, getResources().getString(R.string.iasia_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            String value = etMarginCash.getText().toString();
            if (value.equals("") || NumberUtil.getDouble(value, 0) <= 0) {
                Toast.makeText(CIS_EipoApplyStockFillActivity.this, getResources().getString(R.string.iasia_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return false;
            }
            // The cap is tvMaxMarginCash, the amount's money value times the max percentage,
            // rounded to two decimals.
            String maxValue = tvMaxMarginCash.getText().toString().replace(",", "");
            if (NumberUtil.getDouble(value, 0) > NumberUtil.getDouble(maxValue, 0)) {
                Toast.makeText(CIS_EipoApplyStockFillActivity.this, getResources().getString(R.string.iasia_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    //按钮处理
    private void onEnsureClick(){
        // The confirm screen class is chosen by the current broker key; every value below is
        // passed as a string taken from the screen.
        Intent intent = new Intent(CIS_EipoApplyStockFillActivity.this, IASIA_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        // The display suffix ".HK" is removed so the plain stock code is passed on.
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH_CHARGE", tvApplyCashCharge.getText().toString());
        intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString());
        // For MR the margin amount is worked out again from the typed rate, on the total less the
        // fee. For example, (5050 - 50) * 90 / 100 = 4500.00.
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH", StringHelper.decimalFormatNoGrouping(
                    NumberUtil.getDouble(StringHelper.divide(
                            StringHelper.multiply(StringHelper.sub(
                                    tvApplyCashCharge.getText().toString().replace(",", ""),
                                    tvApplyCharge.getText().toString().replace(",", "")),
                                    etMarginRate.getText().toString()), "100", 10), 0), 2));
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            // 孖展比率 = 孖展金额 / (申请金额 - 申请费用) * 100
            String temp = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""),
                    tvApplyCharge.getText().toString().replace(",", ""));
            // For MC the rate is worked out from the amount, divided at scale 10 and then kept to
            // 2 places. For example, 3000 / (5050 - 50) * 100 gives 60.
            String temp1 = StringHelper.divide(etMarginCash.getText().toString(), temp, 10);
            String temp2 = StringHelper.multiply(temp1, "100");
            String temp3 = StringHelper.keepDecimal(temp2, 2);
            intent.putExtra("MARGIN_RATE", temp3);
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        } else {
            // Type C sends both fields as they are; they are hidden in this mode and normally
            // empty.
            intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        }
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString().replace(",", ""));
        intent.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);
        // Edits also pass the existing order id. The price comes from whichever record the mode
        // uses, which in edit mode was refreshed by setMySubscribeStockInfo.
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            intent.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
            intent.putExtra("STOCK_PRICE", mySubscribeStockInfo.ipoPrice);
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", newStockInfo.ipoPrice);
        }
        // Request code 0 is not checked in onActivityResult; only the result code matters there.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form closes after the order succeeds or fails. Any other result, such as backing out
        // of the confirm screen, keeps the form open for changes.
        if (resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            finish();
        }
    }
}

/*
 * Runs a share-subscription form, for a new order or a change to an existing one. It reads the
 * stock from the launching intent and starts three background loads: account funds, the ladder of
 * quantity/amount pairs, and the financing-rate tiers. Whenever the margin type, quantity or
 * margin input changes, it recomputes fee, needed cash, interest, total and maxima. Several of
 * these methods read earlier results back from TextView text, so setApplyCharge and setInterest
 * must run before setApplyAllCash, and setMaxMarginRate before setMaxMarginCash. On confirm,
 * checkCondition gates onEnsureClick, which hands the values to a confirm screen chosen by broker
 * key; a success or fail result from it closes this form.
 */
package com.ixnelia.eipo.versionB.xya.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.hunds.bean.HUNDS_MarginTypeItem;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.xya.utils.XYA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinancingRateInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountMain;
import com.fennoto.baseeipo.model.xya.XYA_FundsCurrencyInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class XYA_EipoApplyStockFillActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener{
    public static final String TAG = "XYA_EipoApplyStockFillActivity";
    /**
     * Shared singleton; its two calls below run on AsyncTask background threads, not the main
     * thread.
     */
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();
    /**
     * Starts as an empty object so that checkCondition has something to read if it runs before
     * execFunds delivers a result; a null response from the funds task leaves this default in
     * place.
     */
    private XYA_FundsCurrencyInfo fundsInfo = new XYA_FundsCurrencyInfo();
    /**
     * Stays null until a rate response has result "1" and at least one tier; while null, dealRate
     * uses only the stock's ipoInterestRate.
     */
    private HUNDS_FinacingRateMain mFinacingRateMain;
    /**
     * Both defaults are overwritten from intent extras in initData and become null if the extra is
     * missing. Which of the two supplies code and name depends on isModify.
     */
    private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();
    private HUNDS_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS_MySubscribeStockInfo();
    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;
    private TextView tvMarginType;
    private LinearLayout llMarginCash;
    private EditText etMarginCash;
    private TextView tvMaxMarginCash;
    private LinearLayout llMarginRate;
    private EditText etMarginRate;
    private TextView tvMaxMarginRate;
    private TextView tvApplyNum;
    private TextView tvMaxApplyNum;
    private TextView tvApplyCash;
    private TextView tvApplyAllCash;
    private TextView tvNeededCash;
    private TextView tvApplyCharge;
    private TextView tvInterest;
    private TextView tvFinancingDay;
    private Button btConfirm;
    /**
     * Applied amount as a decimal string, fed to the StringHelper string arithmetic. It is null
     * until execApplyNum or the quantity picker sets it.
     */
    private String mApplyCash;
    private String mApplyAllCash;
    /**
     * mNeedCash and mApplyAllCash keep the unformatted values; onEnsureClick sends these rather
     * than the grouped display text.
     */
    private String mNeedCash;

    /**
     * Parallel lists filled from the same array resource; the picker index currentMargin addresses
     * both.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    private ArrayList<HUNDS_MarginTypeItem> marginTypeList = new ArrayList<>();
    private int currentMargin = 0;//默认选择第一个保证金类型
    /**
     * Parallel lists appended together in execApplyNum; currentNumber, the quantity picker index,
     * addresses both.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<HUNDS_StockMoneyAmountInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;//默认选择第一个数量
    /**
     * Rate multiplied into setInterest; dealRate replaces it with a tier rate when the applied
     * amount falls in a tier.
     */
    private String interestRate = "";//利息率
    private boolean isModify = false;//预设是否为修改订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xya_eipo_apply_new_stock_fillinfo);
        // Views must be bound before setListener attaches to them, and initData must fill the
        // margin lists and isModify before setDate reads them.
        initView();
        setListener();
        initData();
        setDate();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // mIBack is inherited from the base activity and bound in initView.
        int id = v.getId();
        if(R.id.ib_back == id){//左上角的返回箭头
            finish();
        }else if(id == R.id.eipo_fill_et_margin_type){//选择保证金类型可自主输入融资百分比
            showMarginTypePopWin();
        }else if(id == R.id.eipo_fill_et_number){//选择申购数量
            showApplyNumPopWin();
        }else if(id == R.id.eipo_fill_btn_ensure){//点击确定按钮
            // Navigation happens only when every check passes; checkCondition shows its own toast
            // or dialog on failure.
            if (checkCondition()) {
                onEnsureClick();
            }
        }
    }

    private void initView() {
        // setStatusBarDrawable and mIBack come from HUNDS_EipoBaseActivity.
        setStatusBarDrawable();
        mIBack = findViewById(R.id.ib_back);
        tvAccountNumber = findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = findViewById(R.id.eipo_fill_et_margin_type);
        llMarginCash = findViewById(R.id.eipo_margin_cash);
        etMarginCash = findViewById(R.id.eipo_fill_margin_cash);
        tvMaxMarginCash = findViewById(R.id.max_cash);
        llMarginRate = findViewById(R.id.eipo_margin_rate);
        etMarginRate = findViewById(R.id.eipo_fill_margin_rate);
        tvMaxMarginRate = findViewById(R.id.max_rate);
        tvApplyNum = findViewById(R.id.eipo_fill_et_number);
        tvMaxApplyNum = findViewById(R.id.max_num);
        tvApplyCash = findViewById(R.id.eipo_fill_tv_apply_cash);
        tvNeededCash = findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        tvApplyCharge = findViewById(R.id.eipo_fill_tv_apply_charge);
        tvApplyAllCash = findViewById(R.id.eipo_fill_tv_apply_all_cash);
        tvInterest = findViewById(R.id.eipo_fill_tv_interest);
        tvFinancingDay = findViewById(R.id.eipo_fill_tv_financing_day);
        btConfirm = findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        // Any edit of the cash amount reprices the order. setApplyAllCash reads tvInterest, so
        // setInterest must run before it. Programmatic setText in the margin picker also fires
        // this watcher.
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        });
        // Same recomputation for the percentage input, in the same order for the same reason.
        etMarginRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        });
    }

    private void initData() {
        // Base-class setup; it must run before tvTitle is used below.
        setBaseParams();
        Intent intent = getIntent();
        newStockInfo = (HUNDS_NewStockInfo) intent.getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (HUNDS_MySubscribeStockInfo) intent.getSerializableExtra("MY_SUB_STOCK_INFO");
        // IS_MODIFY switches the screen to a change of an existing order, described by
        // MY_SUB_STOCK_INFO.
        isModify =  intent.getBooleanExtra("IS_MODIFY", false);
        if (newStockInfo != null) {
            // Fallback rate until dealRate can pick a tier.
            interestRate = newStockInfo.ipoInterestRate;//先给个默认利息率
        }
        if (isModify) {//设置标题,若是修改订单  标题显示<修改订单>
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_apply_title));
        }
        currentMargin = 0;//默认选择第一个保证金类型
        // A new application with a positive deposit_rate is offered the multiple-margin type list;
        // a change of an order, which this form prices without a loan, and any other offering get
        // the single one. Both lists are loaded from the same array resource, so their indexes match.
        if (!isModify && NumberUtil.getDouble(newStockInfo.deposit_rate, 0) > 0) {
            //多倍保证金
            marginPopArray = XYA_ResHelper.getEipoApplyTypeName(this, R.array.xya_eipo_type_multiply);
            marginTypeList = XYA_ResHelper.getEipoApplyType(this, R.array.xya_eipo_type_multiply);
        } else {
            //单倍保证金
            marginPopArray = XYA_ResHelper.getEipoApplyTypeName(this, R.array.xya_eipo_type_single);
            marginTypeList = XYA_ResHelper.getEipoApplyType(this, R.array.xya_eipo_type_single);
        }
        currentNumber = 0;//默认选择第一个数量
    }

    private void setDate() {
        //从接口获取数据
        execFunds();//资金
        execApplyNum();//申购数量及金额
        execGetFinancingRate();//融资信息和利息率

        // The login id is looked up under the lower-cased broker key.
        tvAccountNumber.setText(getString(R.string.hunds_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT)));

        // Without both offer dates the financing-day row is hidden and setMarginDay is skipped, so
        // tvFinancingDay keeps its layout text.
        if (newStockInfo == null || newStockInfo.dateEnds_sf == null || newStockInfo.dateBegins_sf == null) {
            findViewById(R.id.eipo_fill_financing_day_group).setVisibility(View.GONE);
        } else{
            setMarginDay();
        }

        if (isModify) {
            // For a change of order only the issue-price label and currency are shown, with no
            // price.
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            String issuePrice = getString(R.string.hunds_eipo_apply_issue_price) + "  " + "HKD";
            tvStockPrice.setText(issuePrice);
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            String issuePrice = newStockInfo.issuedPrice;
            if (issuePrice != null && !issuePrice.equals("")){
                tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
            } else {
                //无发行价时显示最高价
                String maxPriceStr = String.format("%.2f", StringHelper.getDouble(newStockInfo.maxPrice, 0));
                // With no issue price the maximum price is shown to two decimals instead, so "3.5"
                // becomes "3.50". String.format here uses the default locale.
                tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + maxPriceStr + " HKD");
            }
        }
        // Shows the first margin type; showHideView then shows the input that type needs.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        showHideView();
    }

    private void showHideView() {

        // "C" hides both margin inputs, "MR" shows only the percentage, and "MC" shows only the
        // cash amount. Any other code leaves visibility as it was.
        if (marginTypeList.get(currentMargin).marginRate.equals("C")) {
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);

        } else if (marginTypeList.get(currentMargin).marginRate.equals("MR")) {
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);

        } else if (marginTypeList.get(currentMargin).marginRate.equals("MC")) {
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);

        }

    }

    @SuppressLint("StaticFieldLeak")
    private void execFunds() {
        new AsyncTask<Void, Void, XYA_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected XYA_FundsCurrencyInfo doInBackground(Void... voids) {
                // This runs on the background thread; onPostExecute stores a non-null result in
                // the field that checkCondition later reads ipo_balance and marginValue from.
                return getFunds();//资金
            }

            @Override
            protected void onPostExecute(XYA_FundsCurrencyInfo fundsInfo) {
                super.onPostExecute(fundsInfo);
                // A null result keeps the default fundsInfo and leaves the account balance text
                // unchanged.
                if (fundsInfo == null) {
                    return;
                }
                // Stored even when result is not "1", so checkCondition reads whatever balance
                // fields this response carries.
                XYA_EipoApplyStockFillActivity.this.fundsInfo = fundsInfo;
                if (fundsInfo.result.equals("1")) {
                    //资金更新
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fundsInfo.ipo_balance, 0),2));
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void execApplyNum() {
        new AsyncTask<Void, Void, HUNDS_StockMoneyAmountMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_StockMoneyAmountMain doInBackground(Void... params) {
                // The stock code comes from the order being changed or from the new offering,
                // matching isModify.
                String stockCode = "";
                if (isModify) {
                    stockCode = mySubscribeStockInfo.stockCode;
                } else {
                    stockCode = newStockInfo.stockCode;
                }
                // Leading zeros are removed before the request, so "00700" becomes "700".
                stockCode = stockCode.replaceFirst("^0*", "");//去掉前置0
                return mDataService.getGearAndMoney(stockCode, "");
            }

            @Override
            protected void onPostExecute(HUNDS_StockMoneyAmountMain hundsStockMoneyAmountMain) {
                super.onPostExecute(hundsStockMoneyAmountMain);
                if (hundsStockMoneyAmountMain == null) {
                    return;
                }
                // Items are appended without clearing the lists; this task is started only once,
                // from setDate.
                if (hundsStockMoneyAmountMain.result.equals("1")) {
                    //申购数量更新
                    for (HUNDS_StockMoneyAmountInfo item : hundsStockMoneyAmountMain.stockMoneyAmountList) {
                        // Picker label is the share count, a localized separator string, then the
                        // amount.
                        numberPopArray.add(item.sharedApplied  + getString(R.string.hunds_eipo_apply_margin_type_stock_HKD) + item.appliedAmount);
                        applyNumInfoArray.add(item);
                    }
                    // When changing an order, the existing order's quantity and amount are shown
                    // instead of the first ladder entry, and currentNumber stays 0.
                    if(isModify){
                        tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
                        mApplyCash = mySubscribeStockInfo.apply_amount;
                        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyCash, 0),2));
                    } else if(applyNumInfoArray.size() > 0){
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);
                        mApplyCash = applyNumInfoArray.get(currentNumber).appliedAmount;//申请金额
                        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyCash, 0),2));
                    }
                }

            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void execGetFinancingRate() {
        new AsyncTask<Void, Void, HUNDS_FinacingRateMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FinacingRateMain doInBackground(Void... params) {
                String stockCode = "";
                if (isModify) {
                    stockCode = mySubscribeStockInfo.stockCode;
                } else{
                    stockCode = newStockInfo.stockCode;
                }
                stockCode = stockCode.replaceFirst("^0*", "");//去掉前置0
                return mDataService.getFinancingRate(stockCode, "");
            }

            @Override
            protected void onPostExecute(HUNDS_FinacingRateMain hundsFinacingRateMain) {
                super.onPostExecute(hundsFinacingRateMain);
                // The tier table is kept only for a successful, non-empty response; otherwise
                // dealRate keeps the default rate.
                if (hundsFinacingRateMain != null && hundsFinacingRateMain.result.equals("1")) {
                    if (hundsFinacingRateMain.financingRateList.size() > 0) {
                        mFinacingRateMain = hundsFinacingRateMain;
                        dealRate();//融资利息率
                    }

                }
                // Runs even when the rate request failed, because this is the first point where
                // funds, quantity and rate have all been tried. Order matters: charge and interest
                // feed the total, and setMaxMarginRate writes the percentage that setMaxMarginCash
                // and setMaxAppllyNum parse back.
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
                setMaxMarginRate();
                setMaxMarginCash();
                setMaxAppllyNum();
            }
        }.execute();
    }

    //手续费
    private void setApplyCharge(){
        // A changed order reuses its recorded handling fee. A new order uses applicationfee_sf for
        // margin types and handlingCharge for cash only. The text is written without grouping
        // because setApplyAllCash and checkCondition add it back as a number.
        if(isModify){
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0), 2));
        } else {
            if(!marginTypeList.get(currentMargin).marginRate.equals("C")){//非仅供现金
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.applicationfee_sf, 0), 2));
            } else {//仅供现金
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.handlingCharge, 0), 2));
            }
        }
    }

    private void setNeedCash() {
        // Needed cash is the applied amount minus the financed part. For "MR" with 10000 applied
        // and 90 entered: 10000 × 90 / 100 = 9000 financed, so 1000 is needed. For "MC" with 8000
        // entered: 10000 − 8000 = 2000. Cash only needs the full 10000.
        HUNDS_MarginTypeItem item = marginTypeList.get(currentMargin);//取得当前保证金类型的对象
        if (!item.marginRate.equals("C")) {
            if (item.marginRate.equals("MR")) {
                mNeedCash = StringHelper.sub(mApplyCash, StringHelper.divide(StringHelper.multiply(mApplyCash, etMarginRate.getText().toString()), "100", 10) );//所需现金
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mNeedCash, 0),2));
            } else {
                mNeedCash = StringHelper.sub(mApplyCash, etMarginCash.getText().toString());
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mNeedCash, 0),2));
            }
        } else {
            mNeedCash = mApplyCash;
            tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mNeedCash, 0),2)); //所需现金
        }
    }

    //总金额(申购金额  + 手续费 + 利息)
    private void setApplyAllCash() {
        // Reads the fee and interest back from their TextViews, so both must be current. With
        // margin: 10000 + 100 fee + 5.92 interest = 10105.92. Cash only leaves out interest: 10000
        // + 100 = 10100.
        if (!marginTypeList.get(currentMargin).marginRate.equals("C")) {
            mApplyAllCash = StringHelper.add(StringHelper.add(mApplyCash, tvApplyCharge.getText().toString()), tvInterest.getText().toString());//申请总金额(申请金额  + 手续费 + 利息)
            tvApplyAllCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyAllCash, 0), 2));
        } else {
            mApplyAllCash = StringHelper.add(mApplyCash, tvApplyCharge.getText().toString());//申请总金额(申请金额  + 手续费)
            tvApplyAllCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyAllCash, 0), 2));
        }
    }

    //利息
    private void setInterest() {
        // A changed order always shows zero interest here.
        if(isModify){
            tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
        } else {
            HUNDS_MarginTypeItem item = marginTypeList.get(currentMargin);//取得当前保证金类型的对象
            if (!item.marginRate.equals("C")) {//仅供现金不计利息
                String financingValue = "";
                if (item.marginRate.equals("MR")) {//按百分比
                    // Financed amount as a percentage of the applied amount, with 10 decimal
                    // places kept before rounding.
                    financingValue = StringHelper.divide(StringHelper.multiply(mApplyCash, etMarginRate.getText().toString()), "100", 10);//融资金额(mApplyCash 和 百分比  运算)
                } else {//按金额
                    financingValue =  etMarginCash.getText().toString();
                }
                // "1" is used only if reading the text throws. Otherwise the "天" suffix that
                // setMarginDay writes is stripped to leave the day count.
                String day = "1";
                try {
                    day = tvFinancingDay.getText().toString().replace("天", "");//天数
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Interest is financed × rate × days / 365. With 9000 financed, interestRate
                // "0.03" and 8 days: 9000 × 0.03 × 8 / 365 ≈ 5.92.
                String in = StringHelper.divide(StringHelper.multiply(StringHelper.multiply(financingValue, interestRate), day), "365", 10);
                // Ungrouped, so setApplyAllCash and checkCondition can add this text as a number.
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(in, 0), 2));

            } else {//仅供现金
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
            }
        }

    }

    //最大保证金比率
    private void setMaxMarginRate() {
        if(!isModify){
            // deposit_rate is scaled to a percentage, so "0.9" displays as "90.00%". When changing
            // an order, this label keeps its layout text.
            String deposit_rate = StringHelper.multiply(newStockInfo.deposit_rate, "100");//保证金比率最大值
            tvMaxMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(deposit_rate, 0), 2) + "%");
        }
    }

    //可用/最大保证金
    private void setMaxMarginCash() {
        // Takes the maximum percentage back out of the label, so setMaxMarginRate must run first.
        String maxRate = tvMaxMarginRate.getText().toString().replace("%", "");//最大保证金率

        BrokerLogUtil.e("tvApplyCash   ", tvApplyCash.getText().toString());
        BrokerLogUtil.e("rate   "       , maxRate);
        BrokerLogUtil.e("rate%   "      , StringHelper.divide(maxRate, "100", 10));

        // The cash limit is the smaller of two caps. The first is maximum percent of the applied
        // amount: 10000 × 0.9 = 9000. The second is the balance grossed up by the maximum percent:
        // 500 / (1 − 0.9) = 5000. The result here is 5000.
        String mayCash1 = StringHelper.multiply(tvApplyCash.getText().toString().replace(",", ""), StringHelper.divide(maxRate, "100", 10));//投资总金额 * 最大融资百分比
        String mayCash2 = StringHelper.divide(tvAccountMoney.getText().toString().replace(",", ""), StringHelper.sub("1", StringHelper.divide(maxRate, "100", 10)), 10);//账户余额 / (1- 最大融资百分比)
        // The minimum is taken on doubles and concatenated into a string such as "5000.0";
        // cutDecimal then limits it to two decimals.
        String mayCash = "" + Math.min(NumberUtil.getDouble(mayCash1, 0), NumberUtil.getDouble(mayCash2, 0));//取最小值
        tvMaxMarginCash.setText(StringHelper.cutDecimal(mayCash, 2));
    }

    //最大申购数量
    private void setMaxAppllyNum() {
        String accountMoney = tvAccountMoney.getText().toString().replace(",", "");//账户余额
        String maxRate = tvMaxMarginRate.getText().toString().replace("%", "");//最大保证金率

        String maxCanUsedMoney = "0";
        // Cash only can spend just the balance. Margin types can reach balance / (1 − max%), the
        // same gross-up as setMaxMarginCash.
        if(marginTypeList.get(currentMargin).marginRate.equals("C")){//仅供现金,最大现金即账户余额
            maxCanUsedMoney = tvAccountMoney.getText().toString().replace(",", "");//账户余额
        } else {//否则
            maxCanUsedMoney = StringHelper.divide(accountMoney, StringHelper.sub("1",  StringHelper.divide(maxRate, "100", 10)), 10);//账户余额 / (1- 最大融资百分比)
        }

        String maxNumber = "0";
        // Walks the ladder in list order and stops at the first amount above the limit, taking the
        // previous entry. With a limit of 5000 and entries (100 shares, 3000) and (200 shares,
        // 6000), the result is 100. If the first entry is already too dear it is 0, and if every
        // entry fits it is the last one. The result is the largest affordable entry only when
        // amounts rise along the list.
        for(int i=0; i<applyNumInfoArray.size(); i++) {
            double maxCanUsedMoneyDouble = NumberUtil.getDouble(maxCanUsedMoney, 0);
            double applyCashDouble = NumberUtil.getDouble(applyNumInfoArray.get(i).appliedAmount, 0);
            if (maxCanUsedMoneyDouble < applyCashDouble) {
                if (i == 0) {
                    maxNumber = "0";
                } else {
                    maxNumber = applyNumInfoArray.get(i - 1).sharedApplied;
                }
                break;
            } else {
                maxNumber = applyNumInfoArray.get(i).sharedApplied;
            }
        }
        tvMaxApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(maxNumber, 0), 0));
    }

    //融资天数
    private void setMarginDay() {
        // Cash only borrows nothing, so it shows zero days.
        if (marginTypeList.get(currentMargin).marginRate.equals("C")) {
            tvFinancingDay.setText("0" + "天");
        } else {
            long day = daysBetween(newStockInfo.dateBegins_sf, newStockInfo.dateEnds_sf);
            // An inclusive count: begin and end one week apart gives 7 + 1 = 8 days.
            day = day + 1;//首尾两天都计入
            tvFinancingDay.setText(day + "天");
        }

    }

    //显示保证金选择
    private void showMarginTypePopWin() {
        // context is inherited; the picker opens on the current selection.
        EipoPopWinUtils.showEipoPop(context, onOptionsSelectListener, onDismissListener, marginPopArray, getString(R.string.hunds_eipo_apply_margin_type_pop_title), currentMargin);
    }

    //显示申购数量
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, onNumberOptionsSelectListener, onDismissListener, numberPopArray, getString(R.string.hunds_eipo_apply_applya_num_pop_title), currentNumber);
    }


    //保证金选择的点击事件
    private OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // The type change can change visibility, rate, days and fee, so those are refreshed
            // before the cash values that depend on them.
            currentMargin = options1;//选择出来的融资信息
            tvMarginType.setText(marginPopArray.get(currentMargin));
            showHideView();
            dealRate();//融资利息率
            if (newStockInfo != null && newStockInfo.dateEnds_sf != null && newStockInfo.dateBegins_sf != null) {
                setMarginDay();//融资天数
            }
            setApplyCharge();
            setNeedCash();
            setInterest();//利息
            setApplyAllCash();//申请总金额
            setMaxAppllyNum();
            // Pre-fills both inputs with their maxima. Each setText fires its TextWatcher, which
            // recomputes needed cash, interest and total with these values. tvMaxMarginCash itself
            // is not recomputed here.
            etMarginCash.setText(tvMaxMarginCash.getText().toString().replace(",", ""));//默认最大值
            etMarginRate.setText(tvMaxMarginRate.getText().toString().replace("%", ""));
        }
    };

    //申购数量选择的点击事件
    private OptionsPickerView.OnOptionsSelectListener onNumberOptionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // The index into applyNumInfoArray comes from numberPopArray, whose entries were added
            // in the same loop.
            currentNumber = options1;//选择出的股票申购数量
            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);//申请数量
            mApplyCash = applyNumInfoArray.get(currentNumber).appliedAmount;//申请金额
            tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyCash, 0),2));

            // The tier depends on the applied amount, so the rate is re-picked before interest.
            // setMaxMarginCash is refreshed because its first cap scales with tvApplyCash. The fee
            // and the maximum quantity do not depend on quantity.
            dealRate();//融资利息率
            setNeedCash();
            setInterest();//利息
            setApplyAllCash();//申请总金额
            setMaxMarginCash();
        }
    };

    //弹窗取消事件
    private OnDismissListener onDismissListener = new OnDismissListener() {
        // Dismissing either picker changes nothing.
        @Override
        public void onDismiss(Object o) {

        }
    };


    //处理融资利息率
    private void dealRate() {
        // Resets to the offer's default first, so a rate from an earlier amount never survives
        // when no tier matches now.
        if (newStockInfo != null) {
            interestRate = newStockInfo.ipoInterestRate;//默认
        }
        if (mFinacingRateMain != null){
            // Tiers are inclusive at both ends and the first match wins. An amount equal to one
            // tier's end and the next tier's begin takes the earlier tier.
            for (HUNDS_FinancingRateInfo rateInfo : mFinacingRateMain.financingRateList) {
                if (NumberUtil.getDouble(mApplyCash, 0) >= NumberUtil.getDouble(rateInfo.financing_amount_begin, 0) && NumberUtil.getDouble(mApplyCash, 0) <= NumberUtil.getDouble(rateInfo.financing_amount_end, 0)) {
                    interestRate = rateInfo.interest_rate;
                    break;
                }
            }
            // A matching tier with an empty rate also falls back to the default.
            if (TextUtils.isEmpty(interestRate) && newStockInfo != null) {
                interestRate = newStockInfo.ipoInterestRate;//默认
            }
        }

    }

    //条件检查
    private boolean checkCondition() {
        String head = "";
        boolean r = true;

        // A failed margin check shows a toast but does not return, so the balance check below can
        // still show its dialog.
        if (marginTypeList.get(currentMargin).marginRate.equals("MR")) {
            String marginRate = etMarginRate.getText().toString();
            if (marginRate.equals("") || NumberUtil.getDouble(marginRate, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.xya_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                r = false;
            } else {
                String maxRate = tvMaxMarginRate.getText().toString().replace("%", "");
                // Compares against the displayed maximum percentage, so the percentage must not
                // exceed setMaxMarginRate's value.
                if (NumberUtil.getDouble(marginRate, 0) > NumberUtil.getDouble(maxRate, 0)) {
                    Toast.makeText(this, getResources().getString(R.string.xya_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                    r = false;
                }
            }
        } else if (marginTypeList.get(currentMargin).marginRate.equals("MC")) {
            String marginCash = etMarginCash.getText().toString();
            if (marginCash.equals("") || NumberUtil.getDouble(marginCash, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.xya_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                r = false;
            } else {
                String maxCash = tvMaxMarginCash.getText().toString().replace(",", "");
                // Compares against the maximum cash shown by setMaxMarginCash, after removing
                // grouping commas.
                if (NumberUtil.getDouble(marginCash, 0) > NumberUtil.getDouble(maxCash, 0)) {
                    Toast.makeText(this, getResources().getString(R.string.xya_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                    r = false;
                }
            }
        }
        //需准备金额判断逻辑  allow_overflow=0或者2 不允许超过账户余额,
        // allow_overflow=其他值 不做判断
        // include_marginvalue=1 账户余额加上融资金额
        String allow_overflow = newStockInfo.allow_overflow;
        String include_marginvalue = newStockInfo.include_marginvalue;
        if ("0".equals(allow_overflow) || "2".equals(allow_overflow)) {
            // Example: 1000 needed + 100 fee + 5.92 interest = 1105.92. Against an ipo_balance of
            // 1000 this blocks with the dialog and returns false. With include_marginvalue "1",
            // marginValue is added to the balance first.
            String needCashAll = StringHelper.add(StringHelper.add(tvNeededCash.getText().toString(), tvApplyCharge.getText().toString()), tvInterest.getText().toString());//账户需要金额=所需现金 + 申购手续费 + 融资利息
            String ipo_balance = fundsInfo.ipo_balance; //账户额
            String ipoBalance = "1".equals(include_marginvalue) ? StringHelper.add(ipo_balance, fundsInfo.marginValue) : ipo_balance;
            if (NumberUtil.getDouble(needCashAll, 0) > NumberUtil.getDouble(ipoBalance, 0)) {
                head = getString(R.string.xya_eipo_fill_activity_err);
                showErrDialog(head);
                return false;
            }
        }
        return r;
    }

    private void showErrDialog(String head) {
        // A one-button dialog whose only action dismisses it; the form stays open for correction.
        final EipoAlertDialog dialog = new EipoAlertDialog(context, head, "");

        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

            @Override
            public void comfirm() {
                dialog.dismiss();
            }
        });
        dialog.setTitleVisiable(false);
        dialog.show();
    }

    //点击确认申购付诸行动
    private void onEnsureClick() {

        // The factory picks the confirm activity class for the current broker key.
        Intent intent = new Intent(this, HUNDS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

        if(isModify){
            intent.putExtra("STOCK_CODE",mySubscribeStockInfo.stockCode);
            intent.putExtra("STOCK_NAME",mySubscribeStockInfo.stockName);
        }else {
            intent.putExtra("STOCK_CODE",newStockInfo.stockCode);
            intent.putExtra("STOCK_NAME",newStockInfo.stockName);
        }
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH",mApplyCash);
        if (!marginTypeList.get(currentMargin).marginRate.equals("C")) {
            intent.putExtra("IS_MARGIN",getString(R.string.hunds_eipo_confirm_is_apply_by_margin));
        } else {
            intent.putExtra("IS_MARGIN",getString(R.string.hunds_eipo_confirm_no_apply_by_margin));
        }

        // The margin rate is sent as a percentage string. "MR" sends the entered value. "MC"
        // derives it: 8000 / 10000 × 100 gives "80.00%". Cash only sends "0.00%".
        if (marginTypeList.get(currentMargin).marginRate.equals("MR")){
            String percent = StringHelper.keepDecimal(etMarginRate.getText().toString(), 2) + "%";
            intent.putExtra("MARGIN_RATE",percent);
        } else if (marginTypeList.get(currentMargin).marginRate.equals("MC")){
            String percent = StringHelper.keepDecimal(StringHelper.multiply(StringHelper.divide(etMarginCash.getText().toString(), mApplyCash, 10), "100"), 2) + "%";
            intent.putExtra("MARGIN_RATE",percent);
        } else {
            String percent = StringHelper.keepDecimal("0", 2) + "%";
            intent.putExtra("MARGIN_RATE",percent);
        }

        intent.putExtra("MARGIN_TYPE",marginTypeList.get(currentMargin).marginRate);
        // Needed cash and total go as unformatted strings, while charge and interest go as their
        // displayed text.
        intent.putExtra("NEEDED_CASH",mNeedCash);
        intent.putExtra("APPLY_CHARGE",tvApplyCharge.getText().toString());
        intent.putExtra("APPLY_ALL_CASH",mApplyAllCash);
        intent.putExtra("INTEREST",tvInterest.getText().toString());
        if(isModify){
            intent.putExtra("IS_MODIFY",true);
            intent.putExtra("STOCK_PRICE","");
        }else {
            intent.putExtra("IS_MODIFY",false);
            intent.putExtra("STOCK_PRICE",newStockInfo.issuedPrice);
        }

        // Request code 0; onActivityResult closes this form on either order outcome.
        startActivityForResult(intent, 0);
    }

    //下单成功或失败后关闭本页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as returning without ordering, leaves the form open for
        // another try.
        if (resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {

            finish();
        }
    }

    //两个yyyyMMdd日期之间相差的天数
    public long daysBetween(String smdate,String bdate)
    {
        // Both dates are parsed as yyyyMMdd in the default time zone, and the millisecond
        // difference is divided down to whole days, dropping any remainder.
        long days;
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(smdate));
            long sTime = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long eTime = cal.getTimeInMillis();
            long date = (eTime - sTime) / (1000*3600*24);
            // A day count beyond int range makes parseInt throw, which sends control to the
            // fallback.
            days = Integer.parseInt(String.valueOf(date));
        } catch (Exception e) {
            // On any failure the two strings are subtracted as plain numbers. If they are not
            // numeric either, the NumberFormatException leaves this method.
            days = Long.parseLong(bdate) - Long.parseLong(smdate);
            return days;
        }
        return days;
    }

    public XYA_FundsCurrencyInfo getFunds() {
        // Returned unchanged when any of the caught reflection errors occurs, so the caller gets
        // an empty object rather than null.
        XYA_FundsCurrencyInfo universalFinancingInfo = new XYA_FundsCurrencyInfo();
        try {
            // The class name is built from the current broker key, lower case in the package and
            // upper case in the class name. Key "abc" resolves to
            // com.ixnelia.abc.service.ABC_UniversalEIPOGetData, whose getFundsInfo(String) is
            // called with "HKD".
            Class<?> cls = Class.forName("com.ixnelia."+ EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT)+".service." + EipoConfig.currentBrokerKey.toUpperCase(Locale.ROOT)+"_UniversalEIPOGetData");
            // newInstance needs an accessible no-argument constructor.
            Object obj = cls.newInstance();
            // getDeclaredMethod finds only a method declared on that class itself, not an
            // inherited one.
            Method method = cls.getDeclaredMethod("getFundsInfo",String.class);
            // The cast needs the method to return an XYA_FundsCurrencyInfo. A ClassCastException
            // or any other unchecked exception is not among the catches and propagates.
            universalFinancingInfo = (XYA_FundsCurrencyInfo) method.invoke(obj, "HKD");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return universalFinancingInfo;
    }
}

/*
 * Builds the fill-in form for a new-stock subscription. The form shows the stock, lets the user
 * pick a trading account, a financing ratio and a share quantity, works out the fee, cash needed,
 * interest and total, and hands them to a broker-specific confirmation screen. onCreate starts the
 * account load in the background, initData reads the stock from the intent, and setDate starts
 * three background loads: available funds, quantity tiers and financing-rate tiers. Amounts are
 * always recomputed as fee, needed cash, interest, then total, because the total adds back the fee
 * and interest text that the earlier steps write. Broker-specific account calls are made by
 * reflection on class names built from EipoConfig.currentBrokerKey.
 */
package com.ixnelia.eipo.versionB.adn.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.evdevan.comm.utils.JToast;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.DateHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.hunds.bean.HUNDS_MarginTypeItem;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.adn.ADN_AccountInfo;
import com.fennoto.baseeipo.model.adn.ADN_AccountMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinancingRateInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountMain;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 新股申购填单界面
 */
public class ADN_EipoApplyStockFillActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "ADN_EipoApplyStockFillActivity";

    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;

    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;


    private TextView tvAccountType;
    private TextView tvMarginType;
    private TextView tvApplyNum;

    private TextView tvApplyCash;
    //保证金申购所需保证金
    private TextView tvNeededCash;
    private TextView tvApplyCharge;
    //保证金申购所需总款项
    private TextView tvApplyAllCash;

    private TextView tvInterest;
    private TextView tvFinancingDay;//融资天数
    private Button btConfirm;

    /**
     * Shared data-service instance; its getters are called from AsyncTask worker threads, never
     * from the main thread here.
     */
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();

    //资金信息
    private HUNDS_FundsCurrencyInfo fundsInfo = new HUNDS_FundsCurrencyInfo();
    //新股信息
    private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();
    //编辑页面传递过来的股票信息
    private HUNDS_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS_MySubscribeStockInfo();

    //融资比例弹框数据源
    private ArrayList<String> marginPopArray = new ArrayList<>();
    //融资比例具体值
    private ArrayList<HUNDS_MarginTypeItem> marginTypeList = new ArrayList<>();
    //融资比例弹框选择结果
    private int currentMargin = 0;

    //申购数量弹框数据源
    private ArrayList<String> numberPopArray = new ArrayList<>();
    //申购数量弹框具体值
    private ArrayList<HUNDS_StockMoneyAmountInfo> applyNumInfoArray = new ArrayList<>();
    //申购股数弹框选择结果
    private int currentNumber = 0;

    //账号弹框数据源
    private ArrayList<String> accountPopArray = new ArrayList<>();
    //账号具体数据
    private ADN_AccountMain mAccountMain = new ADN_AccountMain();
    //账号弹框选择结果
    private int currentAccount = 0;


    //融资利率
    private HUNDS_FinacingRateMain mFinacingRateMain;

    //保证金申购需要现金
    private String mNeedCash;
    //现金申购现金
    private String mApplyCash;
    //全部款项
    private String mApplyAllCash;
    //利率
    private String interestRate = "";

    /**
     * When true, the form edits an existing order: values come from mySubscribeStockInfo, only the
     * no-margin option is offered, and interest is fixed at zero.
     */
    private boolean isModify = false;//是否是修改申购订单

    /**
     * Order matters: views must be bound before listeners are set, and initData must fill
     * newStockInfo, isModify and the margin lists before setDate reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adn_eipo_apply_new_stock_fillinfo);
        initView();
        setListener();
        // Starts asynchronously, so the account label may fill in after the rest of the form.
        execAccount();
        initData();
        setDate();
        BrokerLogUtil.e("ADN_EipoApplyStockFillActivity"," "+" onCreate ....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Single click handler for the back button, the three picker fields and the confirm button,
     * dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        int id= v.getId();
        if (R.id.ib_back == id) {
            finish();
        }else if (id == R.id.eipo_fill_et_account_type) {
            showAccountTypePopWin();
        }else if (id == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        }else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        }else if (id == R.id.eipo_fill_btn_ensure) {
            onEnsureClick();
        }
    }

    /**
     * mIBack and tvTitle belong to the base activity; this method only binds mIBack, and tvTitle
     * is used as already set up.
     */
    private void initView() {
        setStatusBarDrawable();
        mIBack = findViewById(R.id.ib_back);
        tvAccountNumber = findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = findViewById(R.id.eipo_tv_fill_stock_price);
        tvAccountType = findViewById(R.id.eipo_fill_et_account_type);
        tvMarginType = findViewById(R.id.eipo_fill_et_margin_type);
        tvApplyNum = findViewById(R.id.eipo_fill_et_number);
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
        tvAccountType.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    /**
     * Also called again after an account switch, once the caller has cleared the lists it appends
     * to, so each run rebuilds the margin options from scratch.
     */
    private void initData() {
        setBaseParams();

        //获取传递过来的股票信息
        newStockInfo = (HUNDS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // May be null for a new subscription; it is only read on the isModify paths.
        mySubscribeStockInfo = (HUNDS_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);
        // interestRate starts from the stock's own IPO rate; dealRate may later replace it with a
        // tier rate.
        if (newStockInfo != null){
            interestRate = newStockInfo.ipoInterestRate;
        }

        //如果是修改申购，则设置title
        if (isModify){
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_edit_title));
        }else{
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_apply_title));
        }

        //融资比例
        currentMargin = 0;
        marginPopArray.add(getString(R.string.hunds_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new HUNDS_MarginTypeItem(getString(R.string.hunds_eipo_apply_margin_type_no_margin),"0"));
        //如果是修改订单则不展示保证金信息
        if (!isModify && NumberUtil.getDouble(newStockInfo.deposit_rate, 0) > 0) {
            marginPopArray.add(StringHelper.cutInteger(StringHelper.multiply(newStockInfo.deposit_rate,"100")) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new HUNDS_MarginTypeItem(StringHelper.cutInteger(StringHelper.multiply(newStockInfo.deposit_rate,"100")) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent),StringHelper.multiply(newStockInfo.deposit_rate,"100")));
        }

        //申购股数
        currentNumber = 0;

    }


    /**
     * The three loads run in parallel and finish in no fixed order; execGetFinancingRate's
     * completion is what fills the fee, needed cash, interest and total.
     */
    private void setDate() {
        execFunds();
        execApplyNum();
        execGetFinancingRate();
        tvAccountNumber.setText(getString(R.string.hunds_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this,EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT)));

        // 融资天数 = 起止日期相隔天数 + 1
        if (newStockInfo != null && newStockInfo.dateEnds_sf != null && newStockInfo.dateBegins_sf != null) {
            // The count includes both end dates: begin and end four days apart give 4 + 1 = 5
            // days.
            long days = daysBetween(newStockInfo.dateBegins_sf, newStockInfo.dateEnds_sf) + 1;
            tvFinancingDay.setText(days + "天");
        }else {
            findViewById(R.id.eipo_fill_financing_day_group).setVisibility(View.GONE);
        }

        //如果是编辑申购的来源
        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);//新股名称
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");//股份代码
            // In modify mode no price is available, so only the label and currency are shown.
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + "  HKD");//新股发行价

        } else {
            tvStockName.setText(newStockInfo.stockName);//新股名称
            tvStockCode.setText(newStockInfo.stockCode + ".HK");//股份代码
            // A non-empty issued price is shown as it stands; otherwise maxPrice is formatted to
            // two decimals, so "3.5" shows as 3.50.
            if (newStockInfo.issuedPrice != null && !newStockInfo.issuedPrice.equals("")) {
                tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");//新股发行价
            } else {
                String price = String.format("%.2f", StringHelper.getDouble(newStockInfo.maxPrice, 0));
                tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + price + " HKD");//新股发行价
            }

        }

        // currentMargin is 0 after initData, so this shows the no-margin label.
        tvMarginType.setText(marginPopArray.get(currentMargin));

    }

    /**
     * 交易账户获取
     */
    @SuppressLint("StaticFieldLeak")
    private void execAccount() {
        new AsyncTask<Void, Void, ADN_AccountMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog();
            }

            @Override
            protected ADN_AccountMain doInBackground(Void... voids) {
                return getAccountList();
            }

            @Override
            protected void onPostExecute(ADN_AccountMain mAccountMain) {
                super.onPostExecute(mAccountMain);
                closeLoadingDialog();
                // A null result or an empty result code is ignored without a message; a non-empty
                // code other than "1" shows the server's errMsg.
                if (null != mAccountMain&&!TextUtils.isEmpty(mAccountMain.result)) {
                    //存下账号信息，切换账号时使用
                    ADN_EipoApplyStockFillActivity.this.mAccountMain = mAccountMain;
                    if (mAccountMain.result.equals("1")) {
                        if (mAccountMain.accountList != null && mAccountMain.accountList.size() > 0) {
                            //判断当前选择的账号
                            String tradeId = getTradeId();

                            for (int i = 0; i < mAccountMain.accountList.size(); i++) {
                                ADN_AccountInfo adnAccountInfo = mAccountMain.accountList.get(i);
                                // If several entries match, the last one wins; if none match,
                                // currentAccount keeps its earlier value.
                                if (tradeId.equals(adnAccountInfo.accountId))
                                    currentAccount = i;
                                // Only accounts of type "0" and "M" get a label. The market part
                                // of the label depends on whether the account id starts with "28";
                                // the second part names a cash or a financing account.
                                if (adnAccountInfo.account_type.equals("0")) {//现金账户
                                    if (adnAccountInfo.accountId.startsWith("28")) {
                                        accountPopArray.add("[" + context.getString(R.string.adn_tv_cn_market) + "-" +
                                                context.getString(R.string.adn_tv_cash_account) + "]" + "  " + adnAccountInfo.accountId);
                                    } else {
                                        accountPopArray.add("[" + context.getString(R.string.adn_tv_hk_market) + "-" +
                                                context.getString(R.string.adn_tv_cash_account) + "]" + "  " + adnAccountInfo.accountId);
                                    }
                                } else if (adnAccountInfo.account_type.equals("M")) {//杠杆账号
                                    if (adnAccountInfo.accountId.startsWith("28")) {
                                        accountPopArray.add("[" + context.getString(R.string.adn_tv_cn_market) + "-" +
                                                context.getString(R.string.adn_tv_finance_account) + "]" + "  " + adnAccountInfo.accountId);
                                    } else if (adnAccountInfo.accountId.startsWith("98")) {
                                        accountPopArray.add("[" + context.getString(R.string.adn_tv_hk_market) + "-" +
                                                context.getString(R.string.adn_tv_finance_account) + "]" + "  " + adnAccountInfo.accountId);
                                    } else
                                        accountPopArray.add("[" + context.getString(R.string.adn_tv_hk_market) + "-" +
                                                context.getString(R.string.adn_tv_finance_account) + "]" + "  " + adnAccountInfo.accountId);
                                }
                            }
                        }
                        //设置当前选择的账号
                        if (currentAccount < accountPopArray.size()) {
                            tvAccountType.setText(accountPopArray.get(currentAccount));
                        }

                    } else {
                        JToast.toast(context, mAccountMain.errMsg);
                    }
                }

            }
        }.execute();
    }

    /**
     * 获取资金信息
     */
    private void execFunds() {
        new AsyncTask<Void, Void, HUNDS_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FundsCurrencyInfo doInBackground(Void... voids) {
                // Also stores the result in fundsInfo; the assignment happens on the worker
                // thread.
                fundsInfo = mDataService.getUsableMoney();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(HUNDS_FundsCurrencyInfo mFundsInfo) {
                super.onPostExecute(mFundsInfo);
                // A null response simply leaves the balance view unchanged.
                if (mFundsInfo == null) {
                    return;
                }
                if (mFundsInfo.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mFundsInfo.purchase,0),2));//可申购金额
                }
            }
        }.execute();
    }

    /**
     * 申购股数和金额
     */
    private void execApplyNum() {
        new AsyncTask<Void, Void, HUNDS_StockMoneyAmountMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_StockMoneyAmountMain doInBackground(Void... voids) {
                String stockCode = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
                // Leading zeros are stripped before the request, so "00700" is sent as "700".
                stockCode = stockCode.replaceFirst("^0*","");
                return mDataService.getGearAndMoney(stockCode, "");
            }

            @Override
            protected void onPostExecute(HUNDS_StockMoneyAmountMain stockMain) {
                super.onPostExecute(stockMain);
                if (null != stockMain&&!TextUtils.isEmpty(stockMain.result)) {
                    if (stockMain.result.equals("1")) {
                        // numberPopArray and applyNumInfoArray are filled in step, so a picker
                        // index selects the matching tier. Both lists are only appended to here;
                        // the account-switch path clears them before reloading.
                        for (HUNDS_StockMoneyAmountInfo stockGear : stockMain.stockMoneyAmountList) {
                            numberPopArray.add(stockGear.sharedApplied + getString(R.string.hunds_eipo_apply_margin_type_stock_HKD) + stockGear.appliedAmount);
                            applyNumInfoArray.add(stockGear);
                        }

                        // An edited order keeps its own quantity and amount instead of taking a
                        // tier from the list.
                        if (isModify) {
                            tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
                            mApplyCash = mySubscribeStockInfo.apply_amount;
                            tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyCash, 0), 2));
                        } else {
                            // With no tiers, quantity and cash stay unset.
                            if (applyNumInfoArray.size() > 0) {
                                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);
                                mApplyCash = applyNumInfoArray.get(currentNumber).appliedAmount;
                                tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble( mApplyCash, 0), 2));
                            }
                        }

                    }
                }
            }
        }.execute();
    }

    /**
     * 融资利率
     */
    private void execGetFinancingRate() {
        new AsyncTask<Void, Void, HUNDS_FinacingRateMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FinacingRateMain doInBackground(Void... voids) {
                String stockCode = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
                stockCode = stockCode.replaceFirst("^0*","");
                return mDataService.getFinancingRate(stockCode, "");
            }

            @Override
            protected void onPostExecute(HUNDS_FinacingRateMain finacingRateMain) {
                super.onPostExecute(finacingRateMain);
                // The tiers are stored only when the result is "1" and the list is non-empty;
                // otherwise mFinacingRateMain keeps its earlier value and dealRate is skipped.
                if (finacingRateMain != null && finacingRateMain.result.equals("1")) {
                    if (finacingRateMain.financingRateList.size() > 0) {
                        mFinacingRateMain = finacingRateMain;
                        dealRate();//融资利息率
                    }
                }

                // Runs whether or not tiers arrived, so the fee and totals still appear, using the
                // stock's default interest rate.
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();

            }
        }.execute();

    }


    /**
     * Picks the fee source. An edited order uses its stored handling_fee, a margin choice uses
     * applicationfee_sf, and a cash choice uses handlingCharge. It uses the no-grouping formatter
     * because setApplyAllCash reads this text back as an addend.
     */
    private void setApplyCharge() {
        //申请费
        if (isModify) {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0), 2));
        } else {
            //如果融资比例大于0，需用取保证金申购时费用
            if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.applicationfee_sf, 0), 2));
            } else {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.handlingCharge, 0), 2));
            }
        }
    }

    /**
     * 计算需用现金
     */
    private void setNeedCash() {
        // Needed cash is the part of the subscription not financed. With 10000 applied at rate 90
        // it is 10000 - 10000*90/100 = 1000; with no margin it equals the applied cash.
        HUNDS_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);
        //以保证金比例来申购
        if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
            // The division keeps 10 decimal places so rounding happens only when the value is
            // formatted for display.
            mNeedCash = StringHelper.sub(mApplyCash, StringHelper.divide(StringHelper.multiply(mApplyCash,marginTypeItem.marginRate), "100", 10));
            tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mNeedCash,0),2));
        } else {
            mNeedCash = mApplyCash;
            tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mNeedCash,0),2));
        }
    }


    /**
     * 计算需用总金额
     */
    private void setApplyAllCash() {
        //以保证金比例来申购
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            // With margin, the total is cash + fee + interest: for example 10000 + 50 + 8.63 =
            // 10058.63. Without margin the interest is left out.
            mApplyAllCash = StringHelper.add( StringHelper.add(mApplyCash,tvApplyCharge.getText().toString()),tvInterest.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyAllCash,0),2));
        } else {
            mApplyAllCash = StringHelper.add(mApplyCash,tvApplyCharge.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyAllCash,0),2));
        }
    }

    /**
     * 计算利息
     */
    private void setInterest() {
        if (isModify) {
            tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
        } else {
            HUNDS_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);

            if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
                // With 10000 applied at rate 90, the financed amount is 9000.
                String mless = StringHelper.divide(StringHelper.multiply(mApplyCash,marginTypeItem.marginRate), "100", 10); // 融资金额 = 申购现金 * 融资比例 / 100
                // Falls back to one day if DateHelper throws on the deduction or refund dates.
                String days = "1";
                try {
                    days = "" + DateHelper.getBetweenDay(newStockInfo.deductMoneyDate, newStockInfo.returnMoneyDate, "yyyyMMdd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Interest is financed amount × rate × days ÷ 365. With 9000, rate 0.05 and 7 days
                // this is 3150 / 365 ≈ 8.63.
                String interest = StringHelper.divide(StringHelper.multiply(StringHelper.multiply(mless, interestRate), days), "365", 10);
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(interest, 0), 2));
            } else {
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
            }
        }
    }



    /**
     * 账号选择框
     */
    private void showAccountTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentAccount = options1;
                // The picker index is used directly on both accountPopArray and
                // mAccountMain.accountList.
                tvAccountType.setText(accountPopArray.get(currentAccount));

                setTradeAccount(mAccountMain.accountList.get(currentAccount));

                // Posts the chosen account on the default EventBus so subscribers elsewhere hear
                // about the switch.
                EventBus.getDefault().post(mAccountMain.accountList.get(currentAccount));

                //重新设置数据
                marginPopArray.clear();
                marginTypeList.clear();
                numberPopArray.clear();
                applyNumInfoArray.clear();
                initData();
                setDate();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, accountPopArray, getString(R.string.adn_tv_account_choose), currentAccount);
    }


    /**
     * 融资比例选择框
     */
    private void showMarginTypePopWin() {

        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The margin choice changes which fee applies, so all four amounts are recomputed,
                // fee included.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));

                //处理利率
                dealRate();
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, marginPopArray, getString(R.string.hunds_eipo_apply_margin_type_pop_title), currentMargin);

    }


    /**
     * 申购数量选择框
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);
                // A new quantity changes mApplyCash, which can move it into another rate tier.
                // dealRate therefore runs before setInterest. The fee does not depend on quantity,
                // so setApplyCharge is not called.
                mApplyCash = applyNumInfoArray.get(currentNumber).appliedAmount;
                tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mApplyCash,0),2));

                //处理利率
                dealRate();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.hunds_eipo_apply_applya_num_pop_title), currentNumber);
    }


    /**
     * 处理利率
     */
    private void dealRate() {

        if (newStockInfo != null) {
            // Reset first so an earlier tier's rate does not carry over when the new amount
            // matches no tier.
            interestRate = newStockInfo.ipoInterestRate;
        }

        //利率
        if (mFinacingRateMain != null) {
            for (HUNDS_FinancingRateInfo mFinacingRate : mFinacingRateMain.financingRateList) {
                // The first matching tier wins, so with tiers 0–100000 and 100000–500000 an amount
                // of exactly 100000 gets the first tier's rate.
                if (NumberUtil.getDouble(mApplyCash, 0) >= NumberUtil.getDouble(mFinacingRate.financing_amount_begin, 0)
                        && NumberUtil.getDouble(mApplyCash, 0) <= NumberUtil.getDouble(mFinacingRate.financing_amount_end, 0)) {
                    interestRate = mFinacingRate.interest_rate;
                    break;
                }
            }
            // A matched tier with an empty rate falls back to the stock's default.
            if (TextUtils.isEmpty(interestRate) && newStockInfo != null) {
                interestRate = newStockInfo.ipoInterestRate;
            }
        }

    }


    /**
     * Collects the form's values as intent extras and opens the confirmation screen chosen by the
     * factory for the current broker key.
     */
    private void onEnsureClick(){
        Intent i = new Intent(this, HUNDS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

        if (isModify) {
            i.putExtra("STOCK_CODE", mySubscribeStockInfo.stockCode);
            i.putExtra("STOCK_NAME", mySubscribeStockInfo.stockName);
        } else {
            i.putExtra("STOCK_CODE", newStockInfo.stockCode);
            i.putExtra("STOCK_NAME", newStockInfo.stockName);
        }

        i.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        // Sends the raw amount strings, while fee and interest are sent as their two-decimal
        // display text.
        i.putExtra("APPLY_CASH", mApplyCash);

        //是否融资购买
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            i.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_is_apply_by_margin));
        } else {
            i.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_no_apply_by_margin));
        }

        // The rate goes through keepDecimal at two places and gets a "%" suffix; the no-margin
        // option sends a rate built from "0".
        i.putExtra("MARGIN_RATE", StringHelper.keepDecimal(marginTypeList.get(currentMargin).marginRate,2) + "%");
        i.putExtra("NEEDED_CASH", mNeedCash);//需用现金

        i.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString());
        i.putExtra("APPLY_ALL_CASH", mApplyAllCash);
        i.putExtra("INTEREST", tvInterest.getText().toString());

        if (isModify) {
            i.putExtra("IS_MODIFY", true);
            i.putExtra("STOCK_PRICE", "");//发行价
        } else {
            i.putExtra("IS_MODIFY", false);
            i.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);//发行价
        }
        // Request code 0; the result is handled in onActivityResult.
        startActivityForResult(i, 0);

    }


    /**
     * A confirmed order and a failed one both return success to this screen's caller and close the
     * form. Any other result code, such as plain back navigation, leaves the form open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
            finish();
        }
    }

    /**
     * 获取相隔天数，日期格式 yyyyMMdd
     */
    public static long daysBetween(String smdate, String bdate) {

        long between_days = 0;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            //间隔天数
            between_days = (time2 - time1) / (1000 * 3600 * 24);
            // Round-trips the value through int, so the result must fit in an int.
            between_days = Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
            between_days = Long.parseLong(bdate) - Long.parseLong(smdate);
        }

        return between_days;
    }

    /**
     * Called only from execAccount's doInBackground, so the broker class's work runs off the main
     * thread. Each call creates a new instance through the no-argument constructor.
     */
    private ADN_AccountMain getAccountList(){
        ADN_AccountMain accountMain = new ADN_AccountMain();
        try {
            // The class name is built from the broker key. For a key "Abc" it is
            // com.ixnelia.abc.service.ABC_UniversalEIPOGetData. On any reflection failure the
            // exception is printed and the freshly created ADN_AccountMain is returned.
            Class<?> clazz = Class.forName("com.ixnelia." + EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + ".service." + EipoConfig.currentBrokerKey.toUpperCase(Locale.ROOT) + "_UniversalEIPOGetData");
            Object instance = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("getAccountList");

            accountMain = (ADN_AccountMain) method.invoke(instance);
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
        return accountMain;
    }

    /**
     * Uses the broker's "_Agent" class, which sits in the broker-key package itself rather than
     * its service subpackage. Failures only print a stack trace, so the picker still shows the new
     * account even if the agent was not updated.
     */
    private void setTradeAccount(ADN_AccountInfo adnAccountInfo){
        try {
            Class<?> clazz = Class.forName("com.ixnelia." + EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "." + EipoConfig.currentBrokerKey.toUpperCase(Locale.ROOT) + "_Agent");
            Object instance = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("setTradeAccount",ADN_AccountInfo.class);

            method.invoke(instance,adnAccountInfo);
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

    }

    /**
     * Reflects on the same "_Agent" class as setTradeAccount and returns "" on any reflection
     * failure.
     */
    private String getTradeId(){
        String tradeId = "";
        try {
            Class<?> clazz = Class.forName("com.ixnelia." + EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "." + EipoConfig.currentBrokerKey.toUpperCase(Locale.ROOT) + "_Agent");
            Object instance = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("getTradeId");

            tradeId = (String) method.invoke(instance);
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
        return tradeId;

    }

}

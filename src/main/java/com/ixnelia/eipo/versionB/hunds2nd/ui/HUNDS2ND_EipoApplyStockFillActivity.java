/*
 * Builds the form for applying for, or editing, a new-share subscription, and passes the chosen
 * values on to a confirm screen. Reading the intent fills either newStockInfo (new application) or
 * mySubscribeStockInfo (edit), chosen by isModify, and sets up the financing choices. Two
 * background loads then start: the usable funds, and the quantity tiers. When the tier load ends
 * it starts the rate query, and that query's result updates the needed cash, the interest and the
 * total. The financing and quantity pickers change currentMargin or currentNumber and run the rate
 * query again. The text views hold the amounts that later calculations read back, so the order in
 * which those views are filled matters.
 */
package com.ixnelia.eipo.versionB.hunds2nd.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.DateHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.hunds2nd.bean.HUNDS2ND_MarginTypeItem;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_DataGlobal;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_EipoDataService;
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_StockMoneyAmountMain;

import java.util.ArrayList;

/**
 * Every clickable view goes to the single onClick below, which branches on the view id.
 */
public class HUNDS2ND_EipoApplyStockFillActivity extends HUNDS2ND_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "HUNDS2ND_EipoApplyStockFillActivity";
    //数据相关
    private HUNDS2ND_EipoDataService mDataService = HUNDS2ND_EipoDataService.getInstance();
    /**
     * Overwritten on a worker thread by execFunds. Nothing else in this class reads it after that.
     */
    private HUNDS2ND_FundsCurrencyInfo fundsInfo = new HUNDS2ND_FundsCurrencyInfo();
    /**
     * Replaced in initData by the "STOCK_INFO" extra. It is only read when isModify is false.
     */
    private HUNDS2ND_NewStockInfo newStockInfo = new HUNDS2ND_NewStockInfo();
    /**
     * Replaced in initData by the "MY_SUB_STOCK_INFO" extra. It is only read when isModify is
     * true.
     */
    private HUNDS2ND_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS2ND_MySubscribeStockInfo();

    /**
     * Picker labels, in step with marginTypeList: index i of one matches index i of the other.
     * Entry 0 is always the no-financing choice.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    private ArrayList<HUNDS2ND_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index into both margin lists. Many methods use it to decide whether a financing rate above
     * zero applies.
     */
    private int currentMargin = 0;

    /**
     * Picker labels, in step with applyNumInfoArray. Both stay empty if the tier load fails.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<HUNDS2ND_StockMoneyAmountInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    /**
     * Taken from the first entry of a successful rate query. Otherwise it keeps its earlier value,
     * and it starts empty.
     */
    private String interestRate = "";
    private boolean isModify = false;

    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;
    private TextView tvMarginType;
    private TextView tvApplyNum;
    private TextView tvApplyCash;
    private TextView tvNeededCash;
    private TextView tvApplyCharge;
    private TextView tvApplyAllCash;
    private TextView tvInterest;
    private Button btConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds2nd_eipo_apply_new_stock_fillinfo);
        // Views must exist before listeners are attached, and initData must set isModify and the
        // margin lists before setDate reads them.
        initView();
        setListener();
        initData();
        setDate();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        //返回按键
        if (R.id.ib_back == id) {
            finish();
        }
        //选择融资类型
        else if (id == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        }
        //选择认购数量
        else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        }
        //点击提交按钮
        else if (id == R.id.eipo_fill_btn_ensure) {
            onEnsureClick();
        }
    }

    private void initView() {
        //状态栏
        setStatusBarDrawable();

        // mIBack is not declared here; this assigns a field from the base class.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash);
        tvNeededCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        tvApplyAllCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_all_cash);
        tvInterest = (TextView) findViewById(R.id.eipo_fill_tv_interest);
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        //认购新股信息
        newStockInfo = (HUNDS2ND_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (HUNDS2ND_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.hunds2nd_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.hunds2nd_eipo_apply_title));
        }

        // Financing choices are rebuilt from scratch each time: the no-financing entry carries a
        // rate of "0".
        currentMargin = 0;
        //融资下拉 提示值
        marginPopArray.add(getString(R.string.hunds2nd_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new HUNDS2ND_MarginTypeItem(getString(R.string.hunds2nd_eipo_apply_margin_type_no_margin), "0"));
        // Only a new application whose cashRatio parses above zero gets a second, financed choice.
        // For example, cashRatio 0.9 times 100 gives a rate of 90, and the label starts with the
        // double form "90.0". In edit mode the && stops before newStockInfo is touched.
        if (!isModify && NumberUtil.getDouble(newStockInfo.cashRatio, 0) > 0) {
            marginPopArray.add(NumberUtil.getDouble(StringHelper.multiply(newStockInfo.cashRatio, "100"), 0) + getString(R.string.hunds2nd_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new HUNDS2ND_MarginTypeItem(NumberUtil.getDouble(StringHelper.multiply(newStockInfo.cashRatio, "100"), 0) + getString(R.string.hunds2nd_eipo_apply_margin_type_loan_percent), StringHelper.multiply(newStockInfo.cashRatio, "100")));
        }
        currentNumber = 0;
    }

    private void setDate() {
        // The handling fees must be copied into mySubscribeStockInfo before setApplyCharge reads
        // them further down.
        if (isModify) {
            setMySubscribeStockInfo();
        }

        //执行资金
        execFunds();
        //执行申购数量
        execApplyNum();

        //设置账户显示
        tvAccountNumber.setText(getString(R.string.hunds2nd_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

        // 设置新股详情 修改申购的设置
        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            // In edit mode the price line shows only the label and currency, with no price value.
            tvStockPrice.setText(getString(R.string.hunds2nd_eipo_apply_issue_price) + "  " + "HKD");
        }
        //设置新股显示
        else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds2nd_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " " + "HKD");
        }

        //显示当前融资类型
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // Runs straight away, before the background loads end, so tvApplyCharge is already filled
        // when setApplyAllCash later adds it in.
        setApplyCharge();
        // The rate query runs once the quantity load has filled the cash view.
    }

    private void setMySubscribeStockInfo() {
        // Finds the first stock in the global list with the same code and copies its two fees,
        // using "" in place of null. If no code matches, the fees are left unchanged.
        for (HUNDS2ND_NewStockInfo newStockInfo : HUNDS2ND_DataGlobal.newStockMain.newStockList) {
            if (mySubscribeStockInfo.stockCode.equals(newStockInfo.stockCode)) {
                mySubscribeStockInfo.handling_fee = newStockInfo.handlingCharge == null ? "" : newStockInfo.handlingCharge;
                mySubscribeStockInfo.financingHandleFee = newStockInfo.financingHandleFee == null ? "" : newStockInfo.financingHandleFee;
                break;
            }
        }
    }

    //查询资金
    private void execFunds() {
        // The result appears only in the account-money view; none of the later sums use it.
        new AsyncTask<Void, Void, HUNDS2ND_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS2ND_FundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getUsableMoney();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(HUNDS2ND_FundsCurrencyInfo fundsCurrencyInfo) {
                super.onPostExecute(fundsCurrencyInfo);
                // A null result, or a result code other than "1", leaves the money view unchanged.
                if (fundsCurrencyInfo == null) return;
                if (fundsCurrencyInfo.result.equals("1")) {
                    // The purchase amount is shown to 2 decimal places, with 0 used when it cannot
                    // be parsed.
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fundsCurrencyInfo.purchase, 0), 2));
                }
            }
        }.execute();
    }

    //查询新股的可调节数量和金额
    private void execApplyNum() {
        // This is the first step of the chain: its onPostExecute starts the rate query, which in
        // turn fills the calculated fields.
        new AsyncTask<Void, Void, HUNDS2ND_StockMoneyAmountMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS2ND_StockMoneyAmountMain doInBackground(Void... params) {
                String stockCode;
                String marketCode;
                if (isModify) {
                    stockCode = mySubscribeStockInfo.stockCode;
                    marketCode = mySubscribeStockInfo.marketCode;
                } else {
                    stockCode = newStockInfo.stockCode;
                    marketCode = newStockInfo.marketCode;
                }

                //去掉code前面的0
                stockCode = stockCode.replaceFirst("^0*", "");
                return mDataService.getGearAndMoney(stockCode, marketCode);
            }

            @Override
            protected void onPostExecute(HUNDS2ND_StockMoneyAmountMain stockMoneyAmountMain) {
                super.onPostExecute(stockMoneyAmountMain);

                // Each tier is appended to both lists in the same order, so picker index i maps to
                // applyNumInfoArray.get(i).
                if (stockMoneyAmountMain != null && stockMoneyAmountMain.result.equals("1")) {
                    for (HUNDS2ND_StockMoneyAmountInfo stockMoneyAmountInfo : stockMoneyAmountMain.stockMoneyAmountList) {
                        numberPopArray.add(stockMoneyAmountInfo.applyQty + getString(R.string.hunds2nd_eipo_apply_margin_type_stock_HKD) + stockMoneyAmountInfo.applyBalance);
                        applyNumInfoArray.add(stockMoneyAmountInfo);
                    }

                    // Edit mode shows the quantity and amount already subscribed rather than a
                    // tier. New mode shows tier 0, and only if there is one.
                    if (isModify) {
                        tvApplyNum.setText(StringHelper.cutInteger(mySubscribeStockInfo.apply_qty));
                        tvApplyCash.setText(mySubscribeStockInfo.applyBalance);
                    } else {
                        if (applyNumInfoArray.size() > 0) {
                            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).applyBalance, 0), 2));
                        }
                    }
                }
                //执行利率
                execGetFinancingRate();
            }
        }.execute();
    }

    //执行利率Method
    private void execGetFinancingRate() {
        // The cash text is read on the main thread when this method is called. The background step
        // then uses that snapshot, even if the view changes later.
        final String applyCash = tvApplyCash.getText().toString();
        new AsyncTask<Void, Void, HUNDS2ND_FinacingRateMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS2ND_FinacingRateMain doInBackground(Void... params) {
                String stockCode;
                String marketCode;
                if (isModify) {
                    stockCode = mySubscribeStockInfo.stockCode;
                    marketCode = mySubscribeStockInfo.marketCode;
                } else {
                    stockCode = newStockInfo.stockCode;
                    marketCode = newStockInfo.marketCode;
                }
                // currentMargin is read when the background step runs, not when the task is
                // started.
                HUNDS2ND_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);

                String financingAmount;
                //有融资
                if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
                    financingAmount = StringHelper.divide(StringHelper.multiply(applyCash, marginTypeItem.marginRate), "100", 10);
                }
                //无融资
                else {
                    financingAmount = applyCash;
                }

                //去掉code前面的0
                stockCode = stockCode.replaceFirst("^0*", "");
                return mDataService.getFinancingRate(stockCode, marketCode, financingAmount);
            }

            @Override
            protected void onPostExecute(HUNDS2ND_FinacingRateMain financingRateMain) {
                super.onPostExecute(financingRateMain);
                // The rate changes only for result "1" with a non-empty list. In every other case
                // the earlier interestRate is used in the updates below.
                if (financingRateMain != null && financingRateMain.result != null && financingRateMain.result.equals("1")) {
                    if (financingRateMain.financingRateList.size() > 0) {
                        interestRate = financingRateMain.financingRateList.get(0).ipoInterest;
                    }
                }


                // setInterest must run before setApplyAllCash, because the total with financing
                // reads tvInterest.
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }.execute();
    }

    /**
     * Edit mode always shows the subscription's handling fee. A new application shows the
     * financing fee when the chosen rate is above zero, and the plain handling charge otherwise.
     * Any value that does not parse is shown as 0.00.
     */
    private void setApplyCharge() {
        if(isModify){
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0), 2));
        }else{
            if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.financingHandleFee, 0), 2));
            } else {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.handlingCharge, 0), 2));
            }
        }
    }

    //所需现金
    private void setNeedCash() {
        HUNDS2ND_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);

        //有融资
        if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
            String applyCash = tvApplyCash.getText().toString();
            //融资额度
            String financingAmount = StringHelper.divide(StringHelper.multiply(applyCash, marginTypeItem.marginRate), "100", 10);
            String neededCash = StringHelper.sub(applyCash, financingAmount);

            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(neededCash, 0), 2));
        }
        //无融资
        else {
            // Without financing, the cash text is copied as it is, without reformatting.
            tvNeededCash.setText(tvApplyCash.getText().toString());
        }
    }

    //总认购金额
    private void setApplyAllCash() {
        //有融资
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            // For example, cash 10000, charge 100 and interest 6.16 give a total of 10106.16.
            String applyAllCash = StringHelper.add(StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString()), tvInterest.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyAllCash, 0), 2));
        }
        //无融资
        else {
            // Without financing the interest is left out, so the total is cash plus charge.
            String applyAllCash = StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyAllCash, 0), 2));
        }
    }

    //融资利息
    private void setInterest() {
        // Edit mode shows an interest of 0.00 and skips all of the calculation below.
        if(isModify){
            tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
        }
        HUNDS2ND_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);
        //有融资
        if(!isModify){
        if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
            String financingAmount = StringHelper.divide(StringHelper.multiply(tvApplyCash.getText().toString(), marginTypeItem.marginRate), "100", 10);
            // Falls back to one day if the finance dates cannot be parsed or counted.
            String useDays = "1";
            try {
                // Both dates are given as yyyyMMdd, and 1 is added so the count includes both
                // ends. For example, dates four days apart give 5.
                useDays = "" + DateHelper.getBetweenDay(newStockInfo.financeingEndDate, newStockInfo.financeingBeginDate, "yyyyMMdd");
                useDays = StringHelper.add(useDays, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            BrokerLogUtil.e("interestRate :    ",interestRate);
            // Interest = financed amount × rate × days ÷ 365, but never less than
            // minFinancingInterest. For example, 9000 × 0.05 × 5 ÷ 365 ≈ 6.16; with a minimum of
            // 10, the interest shown is 10.00.
            String interest = "" + Math.max(NumberUtil.getDouble(StringHelper.divide(StringHelper.multiply(StringHelper.multiply(financingAmount, interestRate), useDays), "365", 10), 0), NumberUtil.getDouble(newStockInfo.minFinancingInterest, 0));
            tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(interest, 0), 2));
        }
        //无融资
        else {
            tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
        }
    }

    }


    //显示融资类型选择
    private void showMarginTypePopWin() {
        // Opens on the current choice. In edit mode the list holds only the no-financing entry.
        EipoPopWinUtils.showEipoPop(context, //
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The charge is recomputed here and the rate is queried again, because a
                        // change of financing alters the fee, the financed amount, the interest
                        // and the total.
                        currentMargin = options1;
                        tvMarginType.setText(marginPopArray.get(currentMargin));
                        setApplyCharge();
                        execGetFinancingRate();
                    }

                }, //
                new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }, //
                marginPopArray, //
                getString(R.string.hunds2nd_eipo_apply_margin_type_pop_title), //
                currentMargin);
    }

    //认购数量选择
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, //
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Only the quantity and cash are updated. The charge does not depend on
                        // the tier, so setApplyCharge is not called; the rate query recomputes the
                        // rest.
                        currentNumber = options1;
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).applyBalance, 0), 2));
                        execGetFinancingRate();
                    }

                }, //
                new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }, //
                numberPopArray, //
                getString(R.string.hunds2nd_eipo_apply_applya_num_pop_title), //
                currentNumber);
    }

    //确认点击
    private void onEnsureClick() {
        // The confirm screen's class is chosen by the current broker key.
        Intent intent = new Intent(HUNDS2ND_EipoApplyStockFillActivity.this, HUNDS2ND_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        if (isModify) {
            intent.putExtra("STOCK_CODE", mySubscribeStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", mySubscribeStockInfo.stockName);
            intent.putExtra("MARKET_CODE", mySubscribeStockInfo.marketCode);
        } else {
            intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", newStockInfo.stockName);
            intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        }

        // Every amount is taken from the text shown on screen, so the next screen gets the same
        // formatted strings the user saw.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());

        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            intent.putExtra("IS_MARGIN", getString(R.string.hunds2nd_eipo_confirm_is_apply_by_margin));
        } else {
            intent.putExtra("IS_MARGIN", getString(R.string.hunds2nd_eipo_confirm_no_apply_by_margin));
        }

        // Passed as the rate text with "%" added, for example "90%" or "0%".
        intent.putExtra("MARGIN_RATE", marginTypeList.get(currentMargin).marginRate + "%");
        intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString());
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString());
        intent.putExtra("APPLY_ALL_CASH", tvApplyAllCash.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());

        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            // Edit mode passes an empty price, matching the price line shown without a value.
            intent.putExtra("STOCK_PRICE", "");
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        }
        // Request code 0; onActivityResult below does not check it.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form closes only on the confirm screen's success or failure code. Any other result
        // code leaves it open, so the values can be changed.
        if (resultCode == HUNDS2ND_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == HUNDS2ND_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            finish();
        }
    }

}

/*
 * Drives a form for subscribing to a newly issued stock, or for editing an existing subscription:
 * the caller passes the stock or the prior order in the intent, and the user picks a margin type
 * and a quantity tier, optionally entering a financing percentage or amount. Two background tasks
 * load the account's purchase balance and the stock's quantity tiers, and when the tiers arrive
 * the derived totals are recomputed. Fee, cash-plus-fee, required cash and maximum financing
 * values are chained through the text of the on-screen views, so each setter reads what an earlier
 * one wrote and their call order matters. Confirming validates the inputs, packs every value as a
 * string into an intent for a broker-specific confirmation screen, and closes this screen once
 * that screen reports success or failure.
 */
package com.ixnelia.eipo.versionB.vmi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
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
import com.fennoto.baseeipo.model.iasia.IASIA_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_StockGearInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks on the back button, the two picker fields and the confirm button; onClick routes
 * each by view id, and confirm proceeds only after checkCondition passes.
 */
public class VMI_EipoApplyStockFillActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "VMI_EipoApplyStockFillActivity";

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

    private TextView tvApplyCashCharge;

    private TextView tvApplyCharge;

    private TextView tvNeededCash;

    private LinearLayout llMaxApplyNum;
    private TextView tvMaxApplyNum;

    private LinearLayout llMaxApplyNumMul;
    private TextView tvMaxApplyNumMul;

    private Button btConfirm;

    /**
     * Shared data service used inside the background tasks for the funds and tier requests.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();
    /**
     * Replaced by the background funds request; the initial empty object only serves until then.
     */
    private IASIA_FundsCurrencyInfo fundsInfo = new IASIA_FundsCurrencyInfo();

    /**
     * Both are overwritten in initData from intent extras; which one the rest of the screen reads
     * depends on isModify.
     */
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();

    /**
     * Parallel lists filled once in initData: the picker shows the names while currentMargin
     * indexes the matching type entry, so both must keep the same order and length.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    private ArrayList<IASIA_MarginTypeItem> marginTypeList = new ArrayList<>();
    private int currentMargin = 0;

    /**
     * Parallel lists filled by execApplyNum, one entry per quantity tier; currentNumber indexes
     * both and stays 0 until the tiers load or the user picks one.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<IASIA_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    private String interestRate = "";

    /**
     * True when editing a prior order, in which case mySubscribeStockInfo supplies the stock data
     * instead of newStockInfo.
     */
    private boolean isModify = false;
    /**
     * Written on the background thread by execApplyNum and later read on the main thread by
     * setMaxApplyNum and setMaxApplyNumMul.
     */
    private IASIA_StockGearInfo stockGearInfo = new IASIA_StockGearInfo();

    /**
     * The four setup steps run in this order because the views must be bound before listeners or
     * text are set, and initData fills the margin type lists that setDate indexes right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_apply_new_stock_fillinfo);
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
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {
            if(checkCondition()) {
                onEnsureClick();
            }
        }
    }

    // view 初始化
    private void initView() {
        // Binds every view that the later steps write to; mIBack is not declared here, so it is a
        // field of the base activity.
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
        tvApplyCashCharge = findViewById(R.id.eipo_fill_tv_apply_cash_charge);
        tvApplyCharge = findViewById(R.id.eipo_fill_tv_apply_charge);
        tvNeededCash = findViewById(R.id.eipo_fill_tv_num_of_need_cash);

        llMaxApplyNum = findViewById(R.id.eipo_fill_apply_max_num);
        tvMaxApplyNum = findViewById(R.id.eipo_fill_tv_apply_max_num);

        llMaxApplyNumMul = findViewById(R.id.eipo_fill_max_applay_num_mul);
        tvMaxApplyNumMul = findViewById(R.id.eipo_fill_tv_max_applay_num_mul);

        btConfirm = findViewById(R.id.eipo_fill_btn_ensure);
    }

    // 设置监听器
    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        // Each keystroke in either financing input recomputes required cash, which also raises a
        // toast when the value exceeds the shown maximum.
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMarginRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 初始化数据
    private void initData() {
        // Reads the intent extras and chooses the margin type list: a financed order being edited,
        // or a new stock whose fin_percent parses above 0.1, gets the multiple-type list, and
        // anything else gets the single-type list. For example, fin_percent "0.1", or a value that
        // fails to parse and becomes 0, yields the single list.
        setBaseParams();

        newStockInfo = (IASIA_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        if (isModify){
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_apply_title));
        }

        // 余资
        currentMargin = 0;
        if (isModify) {
            if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) {        //融资
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(VMI_EipoApplyStockFillActivity.this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(VMI_EipoApplyStockFillActivity.this, R.array.iasia_eipo_type_multiply);
            } else {    //非融资
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(VMI_EipoApplyStockFillActivity.this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(VMI_EipoApplyStockFillActivity.this, R.array.iasia_eipo_type_single);
            }
        } else {
            if (NumberUtil.getDouble(newStockInfo.fin_percent, 0) > 0.1) {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(VMI_EipoApplyStockFillActivity.this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(VMI_EipoApplyStockFillActivity.this, R.array.iasia_eipo_type_multiply);
            } else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(VMI_EipoApplyStockFillActivity.this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(VMI_EipoApplyStockFillActivity.this, R.array.iasia_eipo_type_single);
            }
        }

        // 申购数量
        currentNumber = 0;

    }


    /**
     * Starts both network tasks, then fills the static labels at once; values that depend on the
     * tier stay empty here because applyNumInfoArray is still empty, and they are filled when
     * execApplyNum finishes.
     */
    private void setDate() {
        execFunds();
        execApplyNum();
        if (isModify) {
            // For an edit, the fees, price and maximum percent are copied from the global stock
            // list before the labels and charges below read them.
            setMySubscribeStockInfo();
        }

        tvAccountNumber.setText(getString(R.string.iasia_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice, 0), 2) + " HKD");
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.ipoPrice, 0), 2) + " HKD");
        }

        // Index 0 of the chosen list is the initial margin type, and the visibility, fee and
        // maximum-rate views follow from it.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        showHideView();
        // The fee text must exist before the tier callback runs, because setApplyCashCharge adds
        // it to the tier cash. onPostExecute runs on the main thread after onCreate returns, so
        // this order holds.
        setApplyCharge();
        setMaxMarginRate();
        setMaxMarginCash();
    }


    // 申购数量
    @SuppressLint("StaticFieldLeak")
    private void execApplyNum() {
        // Loads the quantity tiers for the stock off the main thread, then builds the picker
        // labels and tier items and refreshes every value that depends on the selected tier.
        new AsyncTask<Void, Void, IASIA_StockGearInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_StockGearInfo doInBackground(Void... voids) {
                String stock_code = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
                Map<String, String> param = new HashMap<>();
                param.put("stock_code", stock_code);
                // Also stored in the field so that setMaxApplyNum and setMaxApplyNumMul can check
                // its stock code.
                stockGearInfo = mDataService.ipoGearDetail(param);
                return stockGearInfo;
            }

            @Override
            protected void onPostExecute(IASIA_StockGearInfo stockGearInfo) {
                super.onPostExecute(stockGearInfo);
                // A null reply leaves the tier lists empty, so values that depend on the quantity
                // stay blank.
                if (stockGearInfo == null)
                    return;

                if (isModify) {
                    for (Map<String, String> item : stockGearInfo.concurrent_data_list) {
                        numberPopArray.add(item.get("amount") + getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + item.get("money"));
                        applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(item.get("stockcode"), item.get("amount"), item.get("money")));

                        // Preselects the tier whose amount equals the existing order's amount,
                        // both parsed as base-10 longs with 0 as fallback; if no tier matches,
                        // currentNumber stays 0.
                        if (NumberUtil.getLong(mySubscribeStockInfo.subscribeAmount, 0, 10) ==
                                NumberUtil.getLong(item.get("amount"), 0, 10)) {
                            currentNumber = stockGearInfo.concurrent_data_list.indexOf(item);
                        }
                    }
                    if (applyNumInfoArray.size() > 0) {
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                    }

                } else {
                    for (Map<String, String> item : stockGearInfo.concurrent_data_list) {
                        numberPopArray.add(item.get("amount") + getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + item.get("money"));
                        applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(item.get("stockcode"), item.get("amount"), item.get("money")));
                    }

                    if (applyNumInfoArray.size() > 0) {
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                    }
                }

                // Cash-plus-fee is written before setNeedCash because setNeedCash subtracts from
                // that label.
                setApplyCashCharge();
                setNeedCash();
                setMaxApplyNum();
                setMaxApplyNumMul();
                setMaxMarginCash();
            }
        }.execute();
    }

    /**
     * Shows only the input that matches the selected type: none for "C", the percentage for "MR"
     * and the amount for "MC". The two maximum-quantity rows appear for both financed types, and
     * any other type code leaves visibility as it was.
     */
    private void showHideView() {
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

    // 账户余额
    @SuppressLint("StaticFieldLeak")
    private void execFunds() {
        // Fetches the account funds off the main thread and shows the purchase amount to two
        // decimals only when the reply's result is "1"; a null reply or any other result leaves
        // the balance label unchanged.
        new AsyncTask<Void, Void, IASIA_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_FundsCurrencyInfo doInBackground(Void... voids) {
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(IASIA_FundsCurrencyInfo fundsCurrencyInfo) {
                super.onPostExecute(fundsCurrencyInfo);
                if (fundsCurrencyInfo == null)
                    return;

                if (fundsCurrencyInfo.result.equals("1")) {
                        tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fundsCurrencyInfo.purchase, 0), 2));
                }
            }
        }.execute();
    }

    /**
     * Fills the edited order's fees, maximum financing percent and price from the first stock in
     * the global new-stock list with the same code, turning nulls into empty strings; if no code
     * matches, the order keeps its own values.
     */
    private void setMySubscribeStockInfo() {
        for (IASIA_NewStockInfo stockItem : IASIA_DataGlobal.newStockMain.newStockList) {
            if (mySubscribeStockInfo.stockCode.equals(stockItem.stockCode)) {
                mySubscribeStockInfo.fin_apply_fee = stockItem.fin_apply_fee == null ? "" : stockItem.fin_apply_fee;
                mySubscribeStockInfo.cash_apply_fee = stockItem.cash_apply_fee == null ? "" : stockItem.cash_apply_fee;
                mySubscribeStockInfo.fin_max_percent = stockItem.fin_percent == null ? "" : stockItem.fin_percent;
                mySubscribeStockInfo.ipoPrice = stockItem.ipoPrice == null ? "" : stockItem.ipoPrice;
                break;
            }
        }

    }

    // 融资申购手续费  现金申购手续费
    private void setApplyCharge() {
        // Shows the cash fee for type "C" and the financing fee for every other type, each parsed
        // with 0 as fallback and formatted to two decimals.
        String cashApplyFee, finApplyFee;
        if (isModify) {
            cashApplyFee = mySubscribeStockInfo.cash_apply_fee;
            finApplyFee = mySubscribeStockInfo.fin_apply_fee;
        } else {
            cashApplyFee = newStockInfo.cash_apply_fee;
            finApplyFee = newStockInfo.fin_apply_fee;
        }

        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(cashApplyFee, 0), 2));

        } else {
            tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(finApplyFee, 0), 2));
        }
    }

    //  申购现金+申购手续费
    private void setApplyCashCharge() {
        // Adds the selected tier's cash to the fee text, after removing commas because the fee
        // label holds formatted text; tier cash 5050.40 plus a fee of 100.00 shows 5150.40. It
        // does nothing until the tiers have loaded.
        if(applyNumInfoArray.size() > 0) {
            String cash = StringHelper.add(applyNumInfoArray.get(currentNumber).applyCash.toString(),
                    tvApplyCharge.getText().toString().replace(",", ""));

            tvApplyCashCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(cash, 0), 2));
        }
    }

    //  所需现金
    private void setNeedCash() {
        // Recomputes required cash from the cash-plus-fee label. A percentage or amount above the
        // shown maximum only raises a toast and keeps the previous value; the limits are compared
        // after removing "%" or commas from their labels.
        if(marginTypeList.get(currentMargin).marginType.equals("MR")){
            String marginRate = etMarginRate.getText().toString();
            String finMaxPerecnt = tvMaxMarginRate.getText().toString().replace("%","");
            if(NumberUtil.getDouble(marginRate,0) > NumberUtil.getDouble(finMaxPerecnt,0)){
                Toast.makeText(this,getResources().getString(R.string.iasia_eipo_apply_err_msg_more_percent),Toast.LENGTH_LONG).show();
                return;
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            String marginCash = etMarginCash.getText().toString();
            String finMaxCash = tvMaxMarginCash.getText().toString().replace(",","");
            if(NumberUtil.getDouble(marginCash,0) > NumberUtil.getDouble(finMaxCash,0)){
                Toast.makeText(this,getResources().getString(R.string.iasia_eipo_apply_err_msg_more_money),Toast.LENGTH_LONG).show();
                return;
            }
        }
        String applayCashCharge = tvApplyCashCharge.getText().toString().replace(",","");
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {  //现金 =  所需现金
            tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applayCashCharge, 0), 2));

        } else {
            if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
                String marginRate = etMarginRate.getText().toString();
                if (marginRate.equals("") || NumberUtil.getDouble(marginRate,0) <= 0) {  // 杠杆 为空或者小于等于0 = 现金
                    tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applayCashCharge, 0), 2));
                } else {
                    if(applyNumInfoArray.size()>0) {

                        // Subtracts the financed share of the tier cash, rounded to two decimals,
                        // from cash-plus-fee: with tier cash 5050.40, a fee of 100.00 and 50
                        // percent, 5150.40 minus 2525.20 gives 2625.20.
                        String cash = StringHelper.sub(applayCashCharge,
                                StringHelper.divide(
                                        StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, marginRate), "100", 2)
                                );
                        tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(cash, 0), 2));
                    }
                }

            } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
                String marginCash = etMarginCash.getText().toString();
                // As with the percentage, an empty or non-positive amount leaves the full
                // cash-plus-fee required; otherwise the amount is subtracted directly, so 5150.40
                // minus 2000 gives 3150.40.
                if (marginCash.equals("") || NumberUtil.getDouble(marginCash,0) <= 0) {
                    tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applayCashCharge, 0), 2));

                } else {
                    String cash = StringHelper.sub(applayCashCharge, marginCash);
                    tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(cash, 0), 2));
                }
            }
        }

    }

    // 最大可质押比例
    private void setMaxMarginRate() {
        // The label keeps the raw percent string with a "%" suffix, which setNeedCash,
        // setMaxMarginCash and checkCondition remove before parsing.
        if (isModify) {
            tvMaxMarginRate.setText(mySubscribeStockInfo.fin_max_percent + "%");
        } else {
            tvMaxMarginRate.setText(newStockInfo.fin_percent + "%");
        }
    }

    // 最大可质押金额
    private void setMaxMarginCash() {

        // Takes the maximum percentage from the label written by setMaxMarginRate and applies it
        // to the selected tier's cash, rounded to two decimals and formatted without grouping:
        // 5050.40 at 90 percent gives 4545.36.
        String maxPercent = tvMaxMarginRate.getText().toString().replace("%", "");
        if(applyNumInfoArray.size()>0) {

            String cost = StringHelper.divide(
                    StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, maxPercent),
                    "100", 2);

            tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cost.replace(",", ""), 0), 2));
        }
    }

    // 最大可申购股数
    private void setMaxApplyNum() {
        // Shows the tier data's max apply quantity only when its stock code matches this screen's
        // stock; it is called only from the tier callback, after the field has been written.
        String stockCode = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
        if (stockCode.equals(stockGearInfo.stock_code)) {
            tvMaxApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockGearInfo.max_apply_quantity, 0), 2));
        }
    }

    // 实际可申购股数
    private void setMaxApplyNumMul() {
        // Uses the same stock-code check as setMaxApplyNum, applied to the there_after value.
        String stockCode = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
        if (stockCode.equals(stockGearInfo.stock_code)) {
            tvMaxApplyNumMul.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockGearInfo.there_after, 0), 2));
        }
    }

    // 余资发生变化, 清空杠杆和质押
    private void clearMarginInput() {
        // Setting the text fires both inputs' text watchers, which recompute required cash for the
        // newly chosen type.
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    /**
     * Opens a picker over the margin type names, preselected at currentMargin. A choice updates
     * the index, then visibility, fee, cash-plus-fee and required cash in that order, because each
     * step reads the previous result; it then clears the inputs and refreshes the relevant
     * maximum.
     */
    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                showHideView();
                setApplyCharge();
                setApplyCashCharge();
                setNeedCash();
                clearMarginInput();
                // Any exception while refreshing the maximum is printed and swallowed, so the
                // selection still stands.
                try {
                    if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
                        setMaxMarginRate();
                    } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
                        setMaxMarginCash();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.iasia_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /**
     * Opens a picker over the tier labels, which stays empty until execApplyNum finishes. A choice
     * updates the index and quantity, then cash-plus-fee and the maximum financing amount before
     * required cash, because setNeedCash compares an entered amount against that maximum.
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                setApplyCashCharge();
                setMaxMarginCash();
                setNeedCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.iasia_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * Returns false with a toast when the selected financed type has an empty, non-positive or
     * above-maximum input; type "C" and any other code pass without checks.
     */
    private boolean checkCondition(){

        if(marginTypeList.get(currentMargin).marginType.equals("MR")){
            String marginCash = etMarginRate.getText().toString();
            if(marginCash.equals("")||NumberUtil.getDouble(marginCash,0)<=0.0){
                Toast.makeText(this,getResources().getString(R.string.iasia_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                return false;
            }
            String finMaxCash = tvMaxMarginRate.getText().toString().replace("%","");
            if(NumberUtil.getDouble(marginCash,0) > NumberUtil.getDouble(finMaxCash,0)){
                Toast.makeText(this,getResources().getString(R.string.iasia_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            String marginCash = etMarginCash.getText().toString();
            if(marginCash.equals("")||NumberUtil.getDouble(marginCash,0)<=0.0){
                Toast.makeText(this,getResources().getString(R.string.iasia_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return false;
            }
            String finMaxCash = tvMaxMarginCash.getText().toString().replace(",","");
            if(NumberUtil.getDouble(marginCash,0) > NumberUtil.getDouble(finMaxCash,0)){
                Toast.makeText(this,getResources().getString(R.string.iasia_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Sends the form's values to the broker's confirmation screen as strings, taken mostly from
     * the labels with commas removed and ".HK" stripped from the code, and waits for a result.
     */
    private void onEnsureClick() {
        Intent intentData = new Intent(this, IASIA_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intentData.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        intentData.putExtra("STOCK_NAME", tvStockName.getText().toString());

        intentData.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intentData.putExtra("APPLY_CASH_CHARGE", tvApplyCashCharge.getText().toString().replace(",", ""));
        intentData.putExtra("NEEDED_CASH", tvNeededCash.getText().toString().replace(",", ""));
        // For a percentage, the financed amount is cash-plus-fee minus fee, times the percent,
        // divided by 100 at ten decimals and then formatted to two: (5150.40 - 100.00) x 50 / 100
        // = 2525.20.
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            String cost = StringHelper.multiply(  StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""),
                    tvApplyCharge.getText().toString().replace(",", "")) ,
                    etMarginRate.getText().toString());
            String cost2 = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble( StringHelper.divide(cost, "100", 10), 0), 2);
            intentData.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intentData.putExtra("MARGIN_CASH", cost2);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            // For an amount, the percent is the amount divided by cash-plus-fee minus fee, times
            // 100, kept to two decimals: 2525.20 / 5050.40 x 100 = 50.00.
            String costWithoutCharge = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""), tvApplyCharge.getText().toString().replace(",", ""));
            String cost3 = StringHelper.divide(etMarginCash.getText().toString(),costWithoutCharge,10);
            cost3 = StringHelper.multiply(cost3,"100");
            intentData.putExtra("MARGIN_RATE", StringHelper.keepDecimal(cost3,2));
            intentData.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        } else {
            // Type "C" passes the raw input texts, which clearMarginInput empties on every change
            // of margin type.
            intentData.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intentData.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        }

        intentData.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString().replace(",", ""));
        intentData.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);

        // An edit also passes the existing order id; both cases pass the issue price from
        // whichever stock object is in use.
        if (isModify) {
            intentData.putExtra("IS_MODIFY", true);
            intentData.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
            intentData.putExtra("STOCK_PRICE", mySubscribeStockInfo.ipoPrice);
        } else {
            intentData.putExtra("IS_MODIFY", false);
            intentData.putExtra("STOCK_PRICE", newStockInfo.ipoPrice);
        }
        startActivityForResult(intentData, 0);
    }

    /**
     * Closes this form when the confirmation screen reports either success or failure of the
     * order; any other result code keeps the form open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            this.finish();
        }
    }
}

/*
 * Collects an IPO subscription order on one screen. It reads the offering from the launching
 * Intent, and the existing subscription too when an order is being changed, then fills the
 * margin-type and quantity pickers and shows available funds, fee, cash needed and financing
 * interest. onCreate binds the views, attaches the listeners and builds the picker lists, then
 * starts the financing-band query and fills the labels, which also starts the funds and fee
 * queries; setDate depends on initData having filled the lists. Three AsyncTasks replace the
 * shared fields fundsInfo, eipoFeeInfo and eipoFinancingList. The margin-rate watcher, the
 * quantity picker and the fee callback each recompute the displayed totals from those fields and
 * from currentMargin and currentNumber. On confirm, the input is checked against its limits and
 * against available funds, then passed as extras to a broker-specific confirm activity, whose
 * success or failure result closes this screen with the same code.
 */
package com.ixnelia.eipo.versionB.ecg.ui;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.bean.AFE_MarginTypeItem;
import com.ixnelia.eipo.versionB.afe.bean.AFE_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoBaseActivity;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.afe.utils.AFE_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.afe.utils.AFE_ResHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.afe.AFE_EipoFeeInfo;
import com.fennoto.baseeipo.model.afe.AFE_EipoFinancing;
import com.fennoto.baseeipo.model.afe.AFE_EipoFinancingList;
import com.fennoto.baseeipo.model.afe.AFE_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockNumInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Form activity that handles its own clicks through onClick, which dispatches on the view id.
 */
public class ECG_EipoApplyStockFillActivity extends AFE_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "ECG_EipoApplyStockFillActivity";

    /**
     * Shared data service instance; every query below goes through it from an AsyncTask background
     * thread.
     */
    private AFE_EipoDataService mDataService = AFE_EipoDataService.getInstance();

    /**
     * Replaced by execFunds with whatever the service returns, which can be null; onClick reads
     * purchase from it for the funds check.
     */
    private AFE_FundsCurrencyInfo fundsInfo = new AFE_FundsCurrencyInfo();
    /**
     * Placeholder only until initData replaces it with the STOCK_INFO extra, which later steps
     * read for codes, limits, price and intd.
     */
    private AFE_NewStockInfo newStockInfo = new AFE_NewStockInfo();
    /**
     * Replaced by the MY_SUB_STOCK_INFO extra; read only when isModify is true, for name, code,
     * market code and order id.
     */
    private AFE_MySubscribeStockInfo mySubscribeStockInfo = new AFE_MySubscribeStockInfo();
    /**
     * Replaced by each setApplyCharge call in its background thread; its fee and needCash feed the
     * cash-needed label, the funds check and the ALL_CASH extra.
     */
    private AFE_EipoFeeInfo eipoFeeInfo = new AFE_EipoFeeInfo();

    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockPrice;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvMarginType;

    /**
     * Display names parallel to marginTypeList; both come from the same resource array, so a
     * picker index selects the matching type code.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Type codes compared throughout: "C", "MR" and "MC" choose which inputs show, how cash needed
     * is computed and which checks run.
     */
    private ArrayList<AFE_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index into marginPopArray and marginTypeList; reset to 0 in initData and set from the margin
     * picker.
     */
    private int currentMargin = 0;

    private LinearLayout llMarginCash;
    private EditText etMarginCash;
    private TextView tvMinMarginCash;// MC
    private TextView tvMaxMarginCash;// MC
    private LinearLayout llMarginRate;
    private EditText etMarginRate;
    private TextView tvMinMarginRate;// MR
    private TextView tvMaxMarginRate;// MR
    /** 融资 费率 begin */
    private TextView tvRate;
    /**
     * For "MR", applyCash × (100 − rate) / 100, set by the rate watcher and the quantity picker;
     * it stays null until one of them runs for "MR".
     */
    private String allcash;
    /**
     * For "MR", applyCash × rate / 100; it selects the financing band, is the base of the interest
     * and is sent as MARGIN_CASH.
     */
    private String precentMoney;
    private RelativeLayout rlInterest;
    /** 融资 费率 end */

    private ArrayList<String> numberPopArray = new ArrayList<>();
    /**
     * Parallel to numberPopArray: index i holds the orderId, quantity and amount of the i-th
     * offered lot, so the picker index addresses both lists.
     */
    private ArrayList<AFE_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<>();
    /**
     * Index into applyNumInfoArray; reset to 0 in initData and set from the quantity picker.
     */
    private int currentNumber = 0;
    private TextView tvApplyNum;
    private TextView tvNeedCash;
    private TextView tvInterest;
    private TextView tvApplyCharge;// 经纪费
    private Button btConfirm;

    private String interestRate = "";

    /**
     * Set from the IS_MODIFY extra; it switches the title, the source of the name and code, the
     * fee market code, and whether an order id or a price is sent.
     */
    private boolean isModify = false;

    /**
     * Replaced with the financing query result, which can be null; the interest blocks check for
     * null before use.
     */
    private AFE_EipoFinancingList eipoFinancingList = new AFE_EipoFinancingList();
    /**
     * Picker labels built from eipoFinancingList as "applyMoney rate"; the rate click opens the
     * picker only when this list is non-empty.
     */
    private ArrayList<String> eipoFinancingArray = new ArrayList<>();

    /**
     * Starts true, so a null funds reply triggers at most one retry.
     */
    private boolean isRequestFundsEmpty = true;// 是否需要重新请求查询资金接口

    /**
     * Order matters: views must exist before listeners attach, and initData must fill the picker
     * lists and newStockInfo before execFinancing and setDate read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecg_eipo_apply_new_stock_fillinfo);
        initView();
        setListener();
        initData();
        // Runs on the thread pool, so it is not queued behind the funds and fee tasks, which use
        // execute() and its default serial executor.
        execFinancing();
        setDate();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes clicks by view id; the confirm path first validates the limits, then compares the
     * total cash needed with the available purchase funds before opening the confirm screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {// 保证金类型
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {// 申请数量
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {
            if (checkCondition()) {
                try {
                    // Funds check: for "MR" the total is fee + allcash, otherwise fee + needCash
                    // from the fee reply. For example, fee 100 and allcash 9000.00 against
                    // purchase "8,500.00" gives 9100 > 8500, so a toast shows and nothing is
                    // submitted.
                    if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                        if (NumberUtil.getDouble(StringHelper.add(eipoFeeInfo.fee, allcash), 0.00) > NumberUtil.getDouble(fundsInfo.purchase.replace(",", ""), 0.00)) {
                            Toast.makeText(ECG_EipoApplyStockFillActivity.this, getResources().getString(R.string.ecg_eipo_apply_err_msg_insufficient_funds_available), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        if (NumberUtil.getDouble(StringHelper.add(eipoFeeInfo.fee, eipoFeeInfo.needCash), 0.00) > NumberUtil.getDouble(fundsInfo.purchase.replace(",", ""), 0.00)) {
                            Toast.makeText(ECG_EipoApplyStockFillActivity.this, getResources().getString(R.string.ecg_eipo_apply_err_msg_insufficient_funds_available), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onEnsureClick();
            }
        } else if (id == R.id.eipo_fill_et_rate) {// 费率
            // The rate picker needs bands from execFinancing; before they arrive, or when none
            // came back, a toast shows instead.
            if (eipoFinancingArray != null && eipoFinancingArray.size() > 0) {
                showRatePopWin();
            } else {
                Toast.makeText(ECG_EipoApplyStockFillActivity.this, getResources().getString(R.string.ecg_afe_eipo_apply_err_msg_no_rate), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds the view fields; this must run before setListener and setDate, which dereference them.
     */
    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        tvRate = (TextView) findViewById(R.id.eipo_fill_et_rate);
        llMarginCash = (LinearLayout) findViewById(R.id.eipo_margin_cash);
        etMarginCash = (EditText) findViewById(R.id.eipo_fill_margin_cash);
        tvMinMarginCash = (TextView) findViewById(R.id.min_cash);
        tvMaxMarginCash = (TextView) findViewById(R.id.max_cash);
        llMarginRate = (LinearLayout) findViewById(R.id.eipo_margin_rate);
        rlInterest = (RelativeLayout) findViewById(R.id.eipo_fill_interest);
        etMarginRate = (EditText) findViewById(R.id.eipo_fill_margin_rate);
        tvMinMarginRate = (TextView) findViewById(R.id.min_rate);
        tvMaxMarginRate = (TextView) findViewById(R.id.max_rate);
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvNeedCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        tvInterest = (TextView) findViewById(R.id.eipo_fill_tv_interest);
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    /**
     * Hooks the clickable labels and the button to onClick and adds watchers to the two margin
     * inputs; only the rate watcher recomputes anything.
     */
    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvRate.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Rate watcher: on each edit it recomputes precentMoney and allcash for "MR", refreshes
        // cash needed and looks up interest from the financing bands. setText calls also fire it,
        // including those in clearMarginInput.
        etMarginRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /** 融资 费率 begin */
                if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                    String message_rate = etMarginRate.getText().toString();
                    // precentMoney = applyCash × rate / 100 at 2 decimals; with applyCash 10000
                    // and rate 10 it is 1000.00, the amount used for the band lookup and the
                    // interest.
                    precentMoney = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, message_rate), "100", 2);
                    // The rate is subtracted from 100. For example, rate 10 gives 100 - 10 = 90.
                    String message_rate2 = StringHelper.sub("100", message_rate);
                    // Continuing the example: 10000 * 90 / 100 = 9000.00.
                    allcash = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, message_rate2), "100", 2);//保证金
                }
                /** 融资 费率 end */
                try {
                    /** 申购费用 begin */
                    if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                        // Cash needed uses eipoFeeInfo as last returned by the fee query, so it
                        // can lag until the setApplyCharge callback refreshes it.
                        tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.add(eipoFeeInfo.fee, allcash), 0.0), 2));
                    } else {
                        tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.add(eipoFeeInfo.fee, eipoFeeInfo.needCash), 0.0), 2));
                    }
                    /** 申购费用 end */
                    /** 融资利息 begin */
                    if (eipoFinancingList == null) {
                        return;
                    }
                    // Interest is computed only for a successful reply ("1") and type "MR"; the
                    // label is reset to 0.00 first, so it stays 0.00 when no band matches.
                    if (eipoFinancingList.result.equals("1")) {
                        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                            if (eipoFinancingList.eipoFinancingList.size() == 0) {
                                tvInterest.setText("0.00");
                            } else {
                                tvInterest.setText("0.00");
                                for (AFE_EipoFinancing dataItem : eipoFinancingList.eipoFinancingList) {
                                    // Bands are "low-high" ranges. Spaces are stripped in place on
                                    // the shared item, and both ends, with commas removed, must
                                    // bracket precentMoney inclusively. Each matching band
                                    // overwrites the label, so the last match wins.
                                    if (dataItem.applyMoney.contains("-")) {
                                        dataItem.applyMoney = dataItem.applyMoney.replace(" ", "");
                                        String[] pmoney = dataItem.applyMoney.split("-");
                                        if (pmoney.length == 2 && NumberUtil.getDouble(pmoney[0].replace(",", ""), 0.00) <= NumberUtil.getDouble(precentMoney.replace(",", ""), 0.00) && NumberUtil.getDouble(pmoney[1].replace(",", ""), 0.00) >= NumberUtil.getDouble(precentMoney.replace(",", ""), 0.00)) {
                                            String[] prate = new String[0];
                                            if (!TextUtils.isEmpty(dataItem.rate)) {
                                                // The rate text is split on spaces and its last
                                                // token is taken, or "0" when the text is empty.
                                                prate = dataItem.rate.split(" ");
                                            }
                                            String rate = "0";
                                            if (prate != null && prate.length > 0) {
                                                rate = prate[prate.length - 1];
                                            }
                                            // A % token gives precentMoney × rate × intd / 365 /
                                            // 100, each division at 2 decimals: 1000.00 × 3.5 × 7
                                            // = 24500, / 365 = 67.12, / 100 = 0.67.
                                            if (rate.contains("%")) {
                                                String allRate = StringHelper.divide(StringHelper.divide(StringHelper.multiply(StringHelper.multiply(precentMoney.replace(",", ""), rate.replace("%", "")), newStockInfo.intd), "365", 2), "100", 2);
                                                tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(allRate, 0.0), 2));
                                            } else {
                                                tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(rate, 0.0), 2));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    /** 融资利息 end */
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads the launch extras, sets the title and builds the two parallel pairs of picker lists
     * that setDate and the pickers index.
     */
    private void initData() {
        setBaseParams();
        // Overwrites the field initializer with the extra; getSerializableExtra yields null when
        // the key is absent.
        newStockInfo = (AFE_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (AFE_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);
        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.afe_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.afe_eipo_apply_title));
        }
        /** 申请类型 begin */
        currentMargin = 0;
        // The margin-type and quantity lists come from the offering, for an application and a change alike.
        // "T" offers the multiple-type list, otherwise only the single-type list. The "ecg"
        // broker key uses its own multiple-type resource.
        if (newStockInfo.financalFlag.equals("T")) {
            if ("ecg".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                marginPopArray = AFE_ResHelper.getEipoApplyTypeName(this, R.array.ecg_eipo_type_multiply);
                marginTypeList = AFE_ResHelper.getEipoApplyType(this, R.array.ecg_eipo_type_multiply);
            } else {
                marginPopArray = AFE_ResHelper.getEipoApplyTypeName(this, R.array.afe_eipo_type_multiply);
                marginTypeList = AFE_ResHelper.getEipoApplyType(this, R.array.afe_eipo_type_multiply);
            }
        } else {
            marginPopArray = AFE_ResHelper.getEipoApplyTypeName(this, R.array.afe_eipo_type_single);
            marginTypeList = AFE_ResHelper.getEipoApplyType(this, R.array.afe_eipo_type_single);
        }
        /** 申请类型 end */
        /** 申购数量 begin */
        currentNumber = 0;
        // Each offered lot adds a label and an item at the same index; the label joins the
        // comma-grouped quantity, a resource string and the amount at 2 decimals. An empty lot
        // list leaves both lists empty.
        for (AFE_NewStockNumInfo numInfo : newStockInfo.newStockNumList) {
            numberPopArray.add(StringHelper.formatIntegerWithComma(numInfo.qty) + getString(R.string.afe_eipo_apply_margin_type_stock_HKD) + StringHelper.formatDoubleWithComma(StringHelper.formatScientificToString(numInfo.exchange_amt), 2));
            applyNumInfoArray.add(new AFE_StockMoneyAmountItem(numInfo.orderId, numInfo.qty, numInfo.exchange_amt));
        }
        /** 申购数量 end */
    }

    /**
     * Fills the labels from the loaded data and starts the funds and fee queries; it requires
     * initData to have run, since it reads marginPopArray at currentMargin.
     */
    private void setDate() {
        execFunds();
        // The account label takes the login id for the current broker key, lower-cased.
        tvAccountNumber.setText(getString(R.string.afe_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        // When modifying, the name and code come from the existing subscription and no issue price
        // is shown.
        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.afe_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.orderPrice, 0.0), 2) + " HKD");
        }
        // The quantity label is set only when lots exist; setApplyCharge then parses this label
        // for QTY.
        if (applyNumInfoArray.size() > 0) {
            tvApplyNum.setText(StringHelper.formatIntegerWithComma(applyNumInfoArray.get(currentNumber).applyQty));
        }
        tvMarginType.setText(marginPopArray.get(currentMargin));
        showHideView();
        // The fee query reads tvApplyNum, tvStockCode and currentMargin, so it runs after those
        // are set.
        setApplyCharge();
        setMinMarginRate();
        setMaxMarginRate();
        setMinMarginCash();
        setMaxMarginCash();
    }

    /**
     * Shows the input rows that fit the chosen type; a code other than the three listed leaves
     * visibility unchanged.
     */
    private void showHideView() {
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {// 全款
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
            rlInterest.setVisibility(View.GONE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
            rlInterest.setVisibility(View.VISIBLE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {// 融资
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);
            rlInterest.setVisibility(View.GONE);
        }
    }

    /**
     * 查询资金可用额度
     */
    private void execFunds() {
        // Fetches available funds off the UI thread. doInBackground writes fundsInfo directly, so
        // a null reply also replaces the object that the funds check reads.
        new AsyncTask<Void, Void, AFE_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AFE_FundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AFE_FundsCurrencyInfo data) {
                super.onPostExecute(data);
                // A null reply retries once. The flag is cleared right after the retry starts, and
                // the retry's result arrives later on the UI thread, when the flag is already
                // false.
                if (data == null) {
                    if (isRequestFundsEmpty) {
                        execFunds();
                        isRequestFundsEmpty = false;
                    }
                } else {
                    isRequestFundsEmpty = false;
                    // The available purchase amount is shown at 2 decimals.
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(data.purchase, 0.00), 2));
                }
            }
        }.execute();
    }

    /**
     * 获取交易费用
     */
    private void setApplyCharge() {
        // Queries the fee for the current quantity, stock code and type, then refreshes the
        // charge, cash needed and interest from the reply. It is called from setDate, the margin
        // picker and the quantity picker.
        new AsyncTask<Void, Void, AFE_EipoFeeInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AFE_EipoFeeInfo doInBackground(Void... params) {
                // Request keys: MK is the market code, taken from the existing subscription when
                // modifying; QTY is the quantity label without commas; SC is the code label
                // without ".HK"; AT is "F" for type "C" and "T" otherwise.
                Map<String, Object> map = new HashMap();
                if (isModify) {
                    map.put("MK", mySubscribeStockInfo.marketCode);
                } else {
                    map.put("MK", newStockInfo.marketCode);
                }
                map.put("QTY", NumberUtil.getInt(tvApplyNum.getText().toString().replace(",", ""), 0, 10));
                map.put("SC", tvStockCode.getText().toString().replace(".HK", ""));
                if (marginTypeList.get(currentMargin).marginType.equals("C")) {// 全款
                    map.put("AT", "F");
                } else {
                    map.put("AT", "T");
                }
                // eipoFeeInfo is replaced even when the reply is null or unsuccessful, and the
                // funds check and ALL_CASH then read that reply.
                eipoFeeInfo = mDataService.getIpoFee(map);
                return eipoFeeInfo;
            }

            @Override
            protected void onPostExecute(AFE_EipoFeeInfo data) {
                super.onPostExecute(data);
                // Only a reply with result "1" updates the labels.
                if (data == null) return;
                if (data.result.equals("1")) {
                    tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(data.fee, 0.0), 2));
                    try {
                        /**申购费用 begin */
                        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                            tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.add(eipoFeeInfo.fee, allcash), 0.0), 2));
                        } else {
                            tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.add(eipoFeeInfo.fee, eipoFeeInfo.needCash), 0.0), 2));
                        }
                        /** 申购费用 end */
                        /** 融资利息 begin */
                        if (eipoFinancingList == null) {
                            return;
                        }
                        if (eipoFinancingList.result.equals("1")) {
                            if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                                if (eipoFinancingList.eipoFinancingList.size() == 0) {
                                    tvInterest.setText("0.00");
                                } else {
                                    tvInterest.setText("0.00");
                                    for (AFE_EipoFinancing dataItem : eipoFinancingList.eipoFinancingList) {
                                        if (dataItem.applyMoney.contains("-")) {
                                            dataItem.applyMoney = dataItem.applyMoney.replace(" ", "");
                                            String[] pmoney = dataItem.applyMoney.split("-");
                                            if (pmoney.length == 2 && NumberUtil.getDouble(pmoney[0].replace(",", ""), 0.00) <= NumberUtil.getDouble(precentMoney.replace(",", ""), 0.00) && NumberUtil.getDouble(pmoney[1].replace(",", ""), 0.00) >= NumberUtil.getDouble(precentMoney.replace(",", ""), 0.00)) {
                                                String[] prate = new String[0];
                                                if (!TextUtils.isEmpty(dataItem.rate)) {
                                                    prate = dataItem.rate.split(" ");
                                                }
                                                String rate = "0";
                                                if (prate != null && prate.length > 0) {
                                                    rate = prate[prate.length - 1];
                                                }
                                                if (rate.contains("%")) {
                                                    String allRate = StringHelper.divide(StringHelper.divide(StringHelper.multiply(StringHelper.multiply(precentMoney.replace(",", ""), rate.replace("%", "")), newStockInfo.intd), "365", 2), "100", 2);
                                                    tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(allRate, 0.0), 2));
                                                } else {
                                                    tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(rate, 0.0), 2));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        /** 融资利息 end */
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * 设置保证金比例 最小值
     */
    private void setMinMarginRate() {
        // The stored fraction is shown as a percent: rateMin 0.1 × 100 = 10, passed through
        // keepDecimal with 2 places and followed by "%". checkCondition strips the % and compares
        // the entered rate with that number.
        tvMinMarginRate.setText(StringHelper.keepDecimal(StringHelper.multiply(newStockInfo.rateMin, "100"), 2) + "%");
    }

    /**
     * 设置保证金比例 最大值
     */
    private void setMaxMarginRate() {
        // Upper bound in the same percent form; checkCondition rejects a rate above it.
        tvMaxMarginRate.setText(StringHelper.keepDecimal(StringHelper.multiply(newStockInfo.rateMax, "100"), 2) + "%");
    }

    /**
     * 设置保证金比例（金额）最小值
     */
    private void setMinMarginCash() {
        // Minimum margin amount at 2 decimals without grouping; the "MC" validation checks only
        // for a positive value and the maximum.
        tvMinMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.amtMin, 0.0), 2));
    }

    /**
     * 设置保证金比例（金额）最大值
     */
    private void setMaxMarginCash() {
        // checkCondition parses this label, with commas removed, as the upper limit for "MC".
        tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.amtMax, 0.0), 2));
    }

    /**
     * Clears both inputs when the type changes; setText fires the rate watcher.
     */
    private void clearMarginInput() {
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    /**
     * 显示保证金类型列表选择
     */
    private void showMarginTypePopWin() {
        // The picker opens at the current type. Selecting sets currentMargin, toggles the input
        // rows, re-queries the fee for the new AT flag and clears the inputs left from the
        // previous type.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                showHideView();
                setApplyCharge();
                clearMarginInput();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.afe_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /**
     * 显示费率列表选择 begin
     */
    private void showRatePopWin() {
        // Lists the financing bands for reference, opening at the first; the interest lookup picks
        // its band from precentMoney, not from this picker.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, eipoFinancingArray, getString(R.string.ecg_afe_eipo_apply_rate_pop_title), 0);
    }
    /** 显示费率列表选择 end */

    /**
     * 显示申购数量列表选择
     */
    private void showApplyNumPopWin() {
        // Selecting a lot sets currentNumber, updates the label, starts a fee query and recomputes
        // the "MR" amounts from the new applyCash.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(StringHelper.formatIntegerWithComma(applyNumInfoArray.get(currentNumber).applyQty));
                // The fee query is asynchronous, so the cash-needed line below still uses the
                // previous eipoFeeInfo; the fee callback recomputes it when the new fee arrives.
                setApplyCharge();
                /**融资 申购费用 begin */
                if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                    // Same formulas as the rate watcher, with the rate currently in the input:
                    // applyCash 20000 and rate 10 give precentMoney 2000.00 and allcash 18000.00.
                    String message_rate = etMarginRate.getText().toString();
                    precentMoney = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, message_rate), "100", 2);
                    String message_rate2 = StringHelper.sub("100", message_rate);
                    allcash = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, message_rate2), "100", 2);//保证金
                }
                try {
                    /**申购费用 begin */
                    if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                        tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.add(eipoFeeInfo.fee, allcash), 0.0), 2));
                    } else {
                        tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.add(eipoFeeInfo.fee, eipoFeeInfo.needCash), 0.0), 2));
                    }
                    /** 申购费用 end */
                    /** 融资利息 begin */
                    if (eipoFinancingList == null) {
                        return;
                    }
                    if (eipoFinancingList.result.equals("1")) {
                        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
                            if (eipoFinancingList.eipoFinancingList.size() == 0) {
                                tvInterest.setText("0.00");
                            } else {
                                tvInterest.setText("0.00");
                                for (AFE_EipoFinancing dataItem : eipoFinancingList.eipoFinancingList) {
                                    if (dataItem.applyMoney.contains("-")) {
                                        dataItem.applyMoney = dataItem.applyMoney.replace(" ", "");
                                        String[] pmoney = dataItem.applyMoney.split("-");
                                        if (pmoney.length == 2 && NumberUtil.getDouble(pmoney[0].replace(",", ""), 0.00) <= NumberUtil.getDouble(precentMoney.replace(",", ""), 0.00) && NumberUtil.getDouble(pmoney[1].replace(",", ""), 0.00) >= NumberUtil.getDouble(precentMoney.replace(",", ""), 0.00)) {
                                            String[] prate = new String[0];
                                            if (!TextUtils.isEmpty(dataItem.rate)) {
                                                prate = dataItem.rate.split(" ");
                                            }
                                            String rate = "0";
                                            if (prate != null && prate.length > 0) {
                                                rate = prate[prate.length - 1];
                                            }
                                            if (rate.contains("%")) {
                                                String allRate = StringHelper.divide(StringHelper.divide(StringHelper.multiply(StringHelper.multiply(precentMoney.replace(",", ""), rate.replace("%", "")), newStockInfo.intd), "365", 2), "100", 2);
                                                tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(allRate, 0.0), 2));
                                            } else {
                                                tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(rate, 0.0), 2));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    /** 融资利息 end */
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.afe_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * Validates the type-specific input and shows a toast on the first failure; any type other
     * than "MR" or "MC" passes. result stays false, so each early return reports failure.
     */
    private boolean checkCondition() {
        boolean result = false;
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {//保证金类型为MR
            // The entered rate is a percent compared with the label numbers: with limits of 10.00%
            // and 50.00%, "60" fails the maximum, and "5", "0" or an empty input fail the minimum.
            String message_rate = etMarginRate.getText().toString();//保证金比例须在最小值与最大值之间
            String maxmessage_rate = tvMaxMarginRate.getText().toString().replace("%", "");
            String minmessage_rate = tvMinMarginRate.getText().toString().replace("%", "");
            if (NumberUtil.getDouble(message_rate, 0.0) > NumberUtil.getDouble(maxmessage_rate, 0.0)) {
                Toast.makeText(ECG_EipoApplyStockFillActivity.this, getResources().getString(R.string.ecg_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return result;
            }
            if (NumberUtil.getDouble(message_rate, 0.0) < NumberUtil.getDouble(minmessage_rate, 0.0) || message_rate.equals("") || NumberUtil.getDouble(message_rate, 0.0) <= 0) {
                Toast.makeText(ECG_EipoApplyStockFillActivity.this, getResources().getString(R.string.ecg_eipo_apply_err_msg_under_percent), Toast.LENGTH_LONG).show();
                return result;
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {//保证金类型为MC
            // For "MC", the amount must be positive and no more than the maximum label; for
            // example, a maximum of 50000.00 rejects 60000.
            String money = etMarginCash.getText().toString();//保证金额度 不能为空,不能大于最大值
            if (money.equals("") || NumberUtil.getDouble(money, 0.0) <= 0) {
                Toast.makeText(ECG_EipoApplyStockFillActivity.this, getResources().getString(R.string.afe_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return result;
            }
            String maxmoney = tvMaxMarginCash.getText().toString().replace(",", "");
            if (NumberUtil.getDouble(money, 0.0) > NumberUtil.getDouble(maxmoney, 0.0)) {
                Toast.makeText(ECG_EipoApplyStockFillActivity.this, getResources().getString(R.string.afe_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                return result;
            }
        }
        return true;
    }

    /**
     * 点击确认
     */
    private void onEnsureClick() {
        // Builds the confirm Intent from the labels, inputs and fee reply; with no lots there is
        // nothing to submit.
        if (applyNumInfoArray.isEmpty()) {
            return;
        }
        // The confirm screen class is chosen by the current broker key; MARKET_CODE comes from
        // newStockInfo, even when modifying.
        Intent intent = new Intent(this, AFE_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        intent.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);
        // The quantity and stock code come from the labels with commas and ".HK" removed, matching
        // what the fee query sent.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString().replace(",", ""));
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString());
        intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
        /** 融资 保证金 */
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 多倍融资
            // For "MR", MARGIN_CASH carries precentMoney and ALL_CASH is fee + allcash. Other
            // types send fee + needCash, with the entered margin cash for "MC" and "0" otherwise.
            intent.putExtra("MARGIN_CASH", precentMoney.replace(",", ""));//保证金
            intent.putExtra("ALL_CASH", StringHelper.add(eipoFeeInfo.fee, allcash));//总认缴
        } else {
            intent.putExtra("MARGIN_CASH", marginTypeList.get(currentMargin).marginType.equals("MC") ? etMarginCash.getText().toString() : "0");//保证金
            intent.putExtra("ALL_CASH", StringHelper.add(eipoFeeInfo.fee, eipoFeeInfo.needCash));//总认缴
        }
        intent.putExtra("INPUT_DATE", newStockInfo.inputDate);
        // Indexed by currentNumber; an empty quantity list has already returned above.
        intent.putExtra("APPLY_MONEY", applyNumInfoArray.get(currentNumber).applyCash);

        intent.putExtra("INTD", newStockInfo.intd);
        // A change sends the existing order id; a new application sends the issue price instead.
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            intent.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", newStockInfo.orderPrice);
        }
        // Request code 0; onActivityResult reacts only to the result code.
        startActivityForResult(intent, 0);
    }

    /**
     * Passes the confirm screen's success or failure code back to this screen's caller and closes;
     * any other result keeps the form open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AFE_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == AFE_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * 查询融资率信息 begin
     */
    private void execFinancing() {
        // Fetches the financing bands for the stock code on the thread pool and turns them into
        // picker labels.
        new AsyncTask<Void, Void, AFE_EipoFinancingList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AFE_EipoFinancingList doInBackground(Void... params) {
                Map<String, Object> map = new HashMap();
                map.put("CODE", newStockInfo.stockCode);
                return mDataService.getFinancing(map);
            }

            @Override
            protected void onPostExecute(AFE_EipoFinancingList data) {
                super.onPostExecute(data);
                // The field is replaced on the UI thread, where the watchers and the fee callback
                // read it.
                eipoFinancingList = data;
                try {
                    // Items are edited in place: a "Rate" or "FLAT AMOUNT" keyword in the rate is
                    // replaced by a localized string, so the later interest lookup reads the
                    // localized text. If both keywords appear, only "Rate" is replaced. The label
                    // list is cleared and rebuilt only when the reply has bands.
                    if (eipoFinancingList != null && eipoFinancingList.eipoFinancingList.size() > 0) {
                        eipoFinancingArray.clear();
                        for (AFE_EipoFinancing dataItem : eipoFinancingList.eipoFinancingList) {
                            if (dataItem.rate.contains("Rate")) {
                                dataItem.rate = dataItem.rate.replace("Rate", getString(R.string.ecg_afe_eipo_apply_rate_pop_content));
                            } else if (dataItem.rate.contains("FLAT AMOUNT")) {
                                dataItem.rate = dataItem.rate.replace("FLAT AMOUNT", getString(R.string.ecg_afe_eipo_apply_flat_amount_pop_content));
                            }
                            // Each label joins the band range and the rate text with a space.
                            eipoFinancingArray.add(dataItem.applyMoney + " " + dataItem.rate);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

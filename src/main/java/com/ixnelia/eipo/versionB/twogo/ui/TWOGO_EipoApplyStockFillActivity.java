/*
 * Collects the inputs for an IPO subscription, either a new application or a change to an existing
 * one, works out fees, interest and the cash the account must hold, and hands the results to a
 * confirmation screen. onCreate reads the stock and the mode from the launching intent, then
 * starts background requests for available funds, quantity tiers, cash and margin charge terms,
 * and financing tiers. When the financing result arrives, a chain of set* methods fills the
 * derived labels, and parts of that chain rerun when the purchase type, quantity tier or margin
 * input changes. The computed labels also serve as shared state, because later steps read their
 * text back instead of recomputing it. Confirming validates the margin input, packs the values
 * into an intent, and this screen closes when the confirmation screen reports success or failure.
 */
package com.ixnelia.eipo.versionB.twogo.ui;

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
import com.ixnelia.eipo.versionB.twogo.bean.TWOGO_MarginTypeItem;
import com.ixnelia.eipo.versionB.twogo.bean.TWOGO_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.twogo.service.TWOGO_EipoDataService;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.twogo.TWOGO_ChargeInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_FinanceInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_FinanceMain;
import com.fennoto.baseeipo.model.twogo.TWOGO_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_StockMoneyAmountMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen state lives in the fields below: the two current* indexes each select one entry from a
 * pair of parallel lists, and the fetched service objects feed the calculations.
 */
public class TWOGO_EipoApplyStockFillActivity extends TWOGO_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "TWOGO_EipoApplyStockFillActivity";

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
     * Data service used by each request, always from a background thread.
     */
    private TWOGO_EipoDataService mDataService = TWOGO_EipoDataService.getInstance();

    private TWOGO_FundsCurrencyInfo fundsInfo = new TWOGO_FundsCurrencyInfo(); //可用资金
    private TWOGO_NewStockInfo newStockInfo = new TWOGO_NewStockInfo(); //新股信息
    private TWOGO_MySubscribeStockInfo mySubscribeStockInfo = new TWOGO_MySubscribeStockInfo(); //我的认购信息
    /**
     * Charge terms for cash (FT "C") and margin (FT "M") purchases; setApplyCharge picks one by
     * whether the current type is "C", and onEnsureClick forwards the same one.
     */
    private TWOGO_ChargeInfo chargeInfo_C = new TWOGO_ChargeInfo(); //现金包销 认购信息
    private TWOGO_ChargeInfo chargeInfo_M = new TWOGO_ChargeInfo(); //孖展包销 认购信息
    /**
     * Financing tiers, each with a loan amount range and a client rate; setApplyCashCharge scans
     * them to pick the rate for the financed amount.
     */
    private TWOGO_FinanceMain financeMain = new TWOGO_FinanceMain(); //融资利息

    /**
     * Picker labels for purchase types; marginTypeList is built from the same array resource and
     * holds the type codes ("C", "MR" and "MC" are the ones handled), and currentMargin indexes
     * both lists.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>(); //购买方式
    private ArrayList<TWOGO_MarginTypeItem> marginTypeList = new ArrayList<TWOGO_MarginTypeItem>();
    private int currentMargin = 0;
    /**
     * Picker labels for quantity tiers, appended in step with applyNumInfoArray so that
     * currentNumber addresses the same tier in both; index 0 is preselected.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>(); //申购数量
    private ArrayList<TWOGO_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<TWOGO_StockMoneyAmountItem>();
    private int currentNumber = 0;

    /**
     * Client rate and interest from the latest margin calculation in setApplyCashCharge; they are
     * sent with the order as INTERESTRATE and INTEREST.
     */
    private String interestRate = "";
    private String interest = "";

    /**
     * Set in initData from the IS_MODIFY extra; when true, stock details and request keys come
     * from mySubscribeStockInfo, otherwise from newStockInfo.
     */
    private boolean isModify = false; //是否是修改（默认为否）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twogo_eipo_apply_new_stock_fillinfo);
        // initView binds the views before setListener attaches to them, and initData must run
        // before setDate, which reads the mode flag, the stock objects and the purchase-type lists
        // that initData fills.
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
        // Dispatches by view id; the type and quantity labels act as buttons that open pickers.
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {
            // The order goes on only when checkCondition accepts the margin input; a cash purchase
            // passes without checks.
            if(checkCondition()){
                onEnsureClick();
            }
        }
    }

    /**
     * 绘制布局
     */
    private void initView() {
        setStatusBarDrawable();
        // mIBack is inherited from the base activity and gets its click listener in setListener.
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
        llMaxApplyNumMul = (LinearLayout) findViewById(R.id.eipo_fill_max_applay_num_mul);
        tvMaxApplyNumMul = (TextView) findViewById(R.id.eipo_fill_tv_max_applay_num_mul);
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        // Each edit to the financed amount reruns the cash-charge and needed-cash calculations;
        // the handling charge is not recalculated because it depends on the tier and purchase
        // type, not on this input.
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setApplyCashCharge();
                setNeedCash();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The rate input drives the same two recalculations; for type MR the financed amount is
        // the tier amount times this percentage.
        etMarginRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setApplyCashCharge();
                setNeedCash();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        setBaseParams();
        // Both extras are read; only the one that matches the mode is dereferenced below,
        // replacing the default empty instance.
        newStockInfo = (TWOGO_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (TWOGO_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        // IS_MODIFY defaults to false, so a missing extra means a new application and selects the
        // apply title.
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);//是否修改
        if(isModify){
            tvTitle.setText(getResources().getString(R.string.twogo_eipo_edit_title)); //修改
        }else {
            tvTitle.setText(getResources().getString(R.string.twogo_eipo_apply_title)); //认购
        }
        // Index 0 is preselected, so the first entry of the type list is the default purchase
        // type.
        currentMargin = 0;
        if(isModify) {
            // marginApplication "Y" selects the multiple-type array and any other value the
            // single-type array; names and codes are read from the same resource so they can share
            // the index currentMargin.
            if(mySubscribeStockInfo.marginApplication.equals("Y")){
                marginPopArray = TWOGO_ResHelper.getEipoApplyTypeName(TWOGO_EipoApplyStockFillActivity.this, R.array.twogo_eipo_type_multiply);
                marginTypeList = TWOGO_ResHelper.getEipoApplyType(TWOGO_EipoApplyStockFillActivity.this, R.array.twogo_eipo_type_multiply);
            } else {
                marginPopArray = TWOGO_ResHelper.getEipoApplyTypeName(TWOGO_EipoApplyStockFillActivity.this, R.array.twogo_eipo_type_single);
                marginTypeList = TWOGO_ResHelper.getEipoApplyType(TWOGO_EipoApplyStockFillActivity.this , R.array.twogo_eipo_type_single);
            }
        }else {
            if(newStockInfo.marginApplication.equals("Y")){
                marginPopArray = TWOGO_ResHelper.getEipoApplyTypeName(TWOGO_EipoApplyStockFillActivity.this, R.array.twogo_eipo_type_multiply);
                marginTypeList = TWOGO_ResHelper.getEipoApplyType(TWOGO_EipoApplyStockFillActivity.this, R.array.twogo_eipo_type_multiply);
            }else {
                marginPopArray = TWOGO_ResHelper.getEipoApplyTypeName(TWOGO_EipoApplyStockFillActivity.this, R.array.twogo_eipo_type_single);
                marginTypeList = TWOGO_ResHelper.getEipoApplyType(TWOGO_EipoApplyStockFillActivity.this , R.array.twogo_eipo_type_single);

            }
        }


        currentNumber = 0;
    }

    /**
     * 方法说明： 设置界面数据
     */
    private void setDate() {
        //获取账户资金
        execFunds();
        //获取申购数量
        execApplyNum();
        // execute() runs these requests one after another on AsyncTask's default serial executor,
        // so when the financing result posts back, the quantity tiers and both charge objects have
        // already been stored.
        execChargeInfo("C");
        execChargeInfo("M");
        //获取利息
        execFinanceInfo();
        if(isModify){
            setMySubscribeStockInfo();
        }
        // Account label is the login id returned by the routing utility for the current broker key
        // in lower case.
        tvAccountNumber.setText(getString(R.string.twogo_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(TWOGO_EipoApplyStockFillActivity.this,EipoConfig.currentBrokerKey.toLowerCase()));

        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            // The ".HK" suffix added here is stripped again in onEnsureClick before the code is
            // sent.
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
        } else {
            tvStockName.setText(newStockInfo.stockNameEN);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            // Only new applications show the issue price, taken from offerPriceMax with two
            // decimals.
            tvStockPrice.setText(getString(R.string.twogo_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.offerPriceMax, 0 ), 2)+ " HKD");
        }
        // The type label and visible rows are set at once from index 0, while the amount labels
        // wait for the financing request.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        showHideView();
    }

    /**
     * 根据当前认购类型（现金、融资比率、融资金额）显示或隐藏相应的View
     */
    private void showHideView() {

        // Type "C" hides all four rows, "MR" shows the rate input and "MC" the cash input, and
        // both margin types show the maximum quantity and lot size rows; any other code leaves
        // visibility as it was.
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


    //获取可用资金
    private void execFunds() {
        AsyncTask<Void, Void, TWOGO_FundsCurrencyInfo> fundsTask = new AsyncTask<Void, Void, TWOGO_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TWOGO_FundsCurrencyInfo doInBackground(Void... params) {
                // fundsInfo is assigned on the background thread and also returned for the
                // main-thread callback.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(TWOGO_FundsCurrencyInfo fundsCurrencyInfo) {
                super.onPostExecute(fundsCurrencyInfo);
                if (fundsCurrencyInfo == null) {
                    return;
                }
                // Only a result code of "1" updates the balance, showing the purchase field with
                // two decimals; a null response or another code leaves the label as laid out.
                if (fundsCurrencyInfo.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble((fundsCurrencyInfo.purchase), 0), 2));
                }
            }
        };
        fundsTask.execute();

    }

    //获取申购数量
    private void execApplyNum() {
        AsyncTask<Void, Void, TWOGO_StockMoneyAmountMain> applyNumTask = new AsyncTask<Void, Void, TWOGO_StockMoneyAmountMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TWOGO_StockMoneyAmountMain doInBackground(Void... params) {
                // Request keys EN, ENMC and ENSID carry eipoNum, marketCode and stockCode from the
                // record that matches the mode; the charge and financing requests build the same
                // three keys.
                Map<String, Object> sendMap = new HashMap<String, Object>();
                String eipoNum = "";
                String marketCode = "";
                String stockCode = "";
                if(isModify){
                    eipoNum = mySubscribeStockInfo.eipoNum;
                    marketCode = mySubscribeStockInfo.marketCode;
                    stockCode = mySubscribeStockInfo.stockCode;
                }else {
                    eipoNum = newStockInfo.num;
                    marketCode = newStockInfo.marketCode;
                    stockCode = newStockInfo.stockCode;
                }
                sendMap.put("EN", eipoNum);
                sendMap.put("ENMC", marketCode);
                sendMap.put("ENSID", stockCode);
                return mDataService.getIpoQtyCostInfo(sendMap);
            }

            @Override
            protected void onPostExecute(TWOGO_StockMoneyAmountMain ipoQtyCostMain) {
                super.onPostExecute(ipoQtyCostMain);
                if(ipoQtyCostMain == null){
                    return;
                }
                // Each tier item is tagged with the stock code from the record that matches the
                // mode.
                String stockCode = isModify? mySubscribeStockInfo.stockCode: newStockInfo.stockCode;
                // Each tier adds a picker label made of quantity, a resource string and cost, plus
                // a matching item, so both lists grow in step; the lists are appended to, not
                // cleared, and this request is started once per screen from setDate.
                for (TWOGO_StockMoneyAmountInfo item : ipoQtyCostMain.stockMoneyAmountList) {
                    numberPopArray.add(item.qty + getString(R.string.twogo_eipo_apply_margin_type_stock_HKD) + item.cost);
                    applyNumInfoArray.add(new TWOGO_StockMoneyAmountItem(stockCode, item.qty, item.cost));
                }
                // The first tier's quantity is shown as the default; with an empty tier list the
                // label and both lists stay empty.
                if (ipoQtyCostMain.stockMoneyAmountList.size() > 0) {
                    tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                }
            }
        };
        applyNumTask.execute();
    }

    private void execChargeInfo(final String finType) {
        AsyncTask<Void, Void, Void> chargeTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                Map<String, Object> sendMap = new HashMap<String, Object>();
                String eipoNum = "";
                String marketCode = "";
                String stockCode = "";
                if(isModify){
                    eipoNum = mySubscribeStockInfo.eipoNum;
                    marketCode = mySubscribeStockInfo.marketCode;
                    stockCode = mySubscribeStockInfo.stockCode;
                }else {
                    eipoNum = newStockInfo.num;
                    marketCode = newStockInfo.marketCode;
                    stockCode = newStockInfo.stockCode;
                }
                sendMap.put("EN", eipoNum);
                sendMap.put("ENMC", marketCode);
                sendMap.put("ENSID", stockCode);

                // FT selects cash ("C") or margin ("M") charge terms; the result is stored into
                // the matching field on the background thread and read later by setApplyCharge and
                // onEnsureClick, so onPostExecute has nothing to do.
                sendMap.put("FT", finType);
                if(finType.equals("C")){
                    chargeInfo_C = mDataService.getChargeInfo(sendMap);
                }else {
                    chargeInfo_M = mDataService.getChargeInfo(sendMap);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void res) {
                super.onPostExecute(res);
            }
        };
        chargeTask.execute();
    }

    //获取融资利息，并计算融资金额、需要账户现金
    private void execFinanceInfo() {
        AsyncTask<Void, Void, Void> financeTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                Map<String, Object> sendMap = new HashMap<String, Object>();
                String eipoNum = "";
                String marketCode = "";
                String stockCode = "";
                if(isModify){
                    eipoNum = mySubscribeStockInfo.eipoNum;
                    marketCode = mySubscribeStockInfo.marketCode;
                    stockCode = mySubscribeStockInfo.stockCode;
                }else {
                    eipoNum = newStockInfo.num;
                    marketCode = newStockInfo.marketCode;
                    stockCode = newStockInfo.stockCode;
                }
                sendMap.put("EN", eipoNum);
                sendMap.put("ENMC", marketCode);
                sendMap.put("ENSID", stockCode);
                // financeMain is read by setApplyCashCharge on each recalculation, so the tier
                // scan uses whatever this request returned.
                financeMain = mDataService.getFinanceInfo(sendMap);
                return null;
            }

            @Override
            protected void onPostExecute(Void res) {
                super.onPostExecute(res);
                // Without quantity tiers the calculations below have no amount to work on, so the
                // labels stay blank.
                if (applyNumInfoArray.isEmpty()) {
                    return;
                }
                // Order matters: setApplyCashCharge reads the handling charge label that
                // setApplyCharge writes, and setNeedCash reads the cash-charge label that
                // setApplyCashCharge writes.
                setApplyCharge();
                setApplyCashCharge();
                setNeedCash();
                setMaxMarginRate();
                setMaxMarginCash();
                setMaxApplyNum();
                setMaxApplyNumMul();
            }
        };
        financeTask.execute();
    }

    //申请手续费
    private void setApplyCharge() {
        // Cash purchases use chargeInfo_C; both margin types share chargeInfo_M.
        TWOGO_ChargeInfo chargeInfo = new TWOGO_ChargeInfo();
        if(marginTypeList.get(currentMargin).marginType.equals("C")){
            chargeInfo = chargeInfo_C;
        }else {
            chargeInfo = chargeInfo_M;
        }
        String charge = "";
        // With no minimum cost and waiver flag "N", the handling charge plus other cost applies.
        // Otherwise the handling charge is dropped when the tier amount exceeds hcMinCost by more
        // than 1e-6. Example: handlingCharge 100, otherCost 5, hcMinCost 5000: a 10000 tier gives
        // 10000 − 5000 = 5000 > 1e-6, so the fee is 5.00; a 3000 tier gives −2000, so the fee is
        // 105.00.
        if (chargeInfo.hcMinCost.equals("") && chargeInfo.hcWaive.equals("N")) {
            charge = StringHelper.add(chargeInfo.handlingCharge, chargeInfo.otherCost);
        } else if (NumberUtil.getDouble(StringHelper.sub(applyNumInfoArray.get(currentNumber).applyCash.toString(), chargeInfo.hcMinCost), 0) > 1e-6) {
            charge = chargeInfo.otherCost;
        } else {
            charge = StringHelper.add(chargeInfo.handlingCharge, chargeInfo.otherCost);
        }
        // Written without grouping to two decimals; setApplyCashCharge and onEnsureClick read this
        // text back.
        tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(charge, 0), 2));
    }

    //申请现金手续费 = 申请金额 + 申请手续费（融资时再加利息）
    private void setApplyCashCharge() {
        // Starts from the tier amount plus the displayed handling charge, so setApplyCharge must
        // run first; cash purchases stop at this sum.
        String applyCashCharge = StringHelper.add(applyNumInfoArray.get(currentNumber).applyCash.toString(), tvApplyCharge.getText().toString());
        if(marginTypeList.get(currentMargin).marginType.equals("C")){
            tvApplyCashCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge, 0), 2));
        }else {
            String marginTypeEN = "";
            String loandate = isModify?mySubscribeStockInfo.loanDate:newStockInfo.loanDate;
            if(marginTypeList.get(currentMargin).marginType.equals("MR")){
                // Financed amount: for MR, the tier amount times the entered percentage divided by
                // 100 at two decimals; for MC, the entered cash as typed.
                marginTypeEN = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash.toString(), etMarginRate.getText().toString()), "100",2);
            }else  if(marginTypeList.get(currentMargin).marginType.equals("MC")){
                marginTypeEN = etMarginCash.getText().toString();
            }

            // interestRate takes each tier's client rate in turn, and the loop stops at the first
            // tier whose loanAmtFrom and loanAmtTo strictly bracket the financed amount; if none
            // does, the last tier's rate remains, and an empty list keeps the previous value.
            for (int i =0; i<financeMain.ipoFinanceList.size();i++) {
                TWOGO_FinanceInfo financeInfo = financeMain.ipoFinanceList.get(i);
                interestRate = financeInfo.clientInterestRate;
                if((NumberUtil.getDouble(financeInfo.loanAmtFrom, 0) < NumberUtil.getDouble(marginTypeEN, 0) && NumberUtil.getDouble(financeInfo.loanAmtTo, 0) > NumberUtil.getDouble(marginTypeEN, 0))){
                    break;
                }
            }
            //利息 = 融资金额 * 融资利率 * 融资天数 / 365
            interest = StringHelper.divide(StringHelper.multiply(StringHelper.multiply(marginTypeEN, interestRate), loandate), "365", 2);
            // Example: 50000 financed at rate 0.05 with loanDate 7 gives 50000 × 0.05 × 7 / 365 ≈
            // 47.9452, held at two decimals; added to a 100000 tier plus a 105 charge, the label
            // shows about 100152.95.
            applyCashCharge = StringHelper.add(applyCashCharge, interest);
            tvApplyCashCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge, 0), 2));
        }
    }

    //需要可用资金（现金） = 申请现金手续费 - 融资金额
    private void setNeedCash() {
        // Reads the label that setApplyCashCharge just wrote, with commas removed before parsing.
        String applyCashCharge = tvApplyCashCharge.getText().toString().replace(",","");
        if(marginTypeList.get(currentMargin).marginType.equals("C")){
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge, 0), 2));
        }else {
            String marginTypeEN = "";
            if(marginTypeList.get(currentMargin).marginType.equals("MR")){
                marginTypeEN = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash.toString(), etMarginRate.getText().toString()), "100",2);
            }else  if(marginTypeList.get(currentMargin).marginType.equals("MC")){
                marginTypeEN = etMarginCash.getText().toString();
            }
            // Needed cash is the cash charge minus the financed amount, worked out the same way as
            // in setApplyCashCharge; for example 100152.95 − 50000 = 50152.95.
            String neededCash = StringHelper.sub(applyCashCharge, marginTypeEN);
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(neededCash, 0), 2));
        }
    }

    //最大融资比率  单位：%
    private void setMaxMarginRate() {
        // loanRatioMax times 100 with a percent sign; checkCondition strips the sign and compares
        // the entered rate with this number, so 0.9 allows entries up to 90.
        String marginRate = StringHelper.multiply(chargeInfo_M.loanRatioMax, "100");
        tvMaxMarginRate.setText(marginRate + "%");
    }

    //最大融资现金
    private void setMaxMarginCash() {
        // The selected quantity tier's amount is used as the financing ceiling that checkCondition
        // enforces.
        String marginCash = applyNumInfoArray.get(currentNumber).applyCash.toString();
        // The quantity picker calls this again, so the ceiling follows the selected tier.
        tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash, 0), 2));
    }

    //最大认购股数
    private void setMaxApplyNum() {
        // Takes the last tier returned by the service as the largest quantity, shown with no
        // decimals.
        String num = applyNumInfoArray.get(applyNumInfoArray.size()-1).applyQty.toString();
        tvMaxApplyNum.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(num, 0), 0));
    }

    //每手股数
    private void setMaxApplyNumMul() {
        // Lot size from the record that matches the mode, shown as a whole number.
        String maxApplyNumMul = isModify?mySubscribeStockInfo.lotsize:newStockInfo.lotsize;
        tvMaxApplyNumMul.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(maxApplyNumMul, 0), 0));
    }

    /**
     * Clearing fires both text watchers, which recompute the cash charge and needed cash for an
     * empty input.
     */
    private void clearMarginInput() {
        etMarginCash.setText("");
        etMarginRate.setText("");
    }




    //***************** 弹窗相关代码 *******************
    /**
     * 方法说明： 认购方式选择弹窗
     */
    private void showMarginTypePopWin() {
        // Picking a type reruns the handling charge because cash and margin use different charge
        // terms, then the cash figures, and finally clears the margin inputs so a value typed for
        // one margin type does not stay in place for the other.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the picked row, an index into both marginPopArray and
                        // marginTypeList.
                        currentMargin = options1;
                        tvMarginType.setText(marginPopArray.get(currentMargin));
                        showHideView();
                        setApplyCharge();
                        setApplyCashCharge();
                        setNeedCash();
                        clearMarginInput();
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                },
                marginPopArray, getString(R.string.twogo_eipo_apply_margin_type_pop_title), currentMargin);
    }


    /**
     * 方法说明： 认购数量弹窗
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A new tier changes the amount, so the handling charge may cross
                        // hcMinCost and the financing ceiling moves to the new tier amount; the
                        // margin inputs are kept.
                        currentNumber = options1;
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                        setApplyCharge();
                        setApplyCashCharge();
                        setNeedCash();
                        setMaxMarginCash();
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                },
                numberPopArray, getString(R.string.twogo_eipo_apply_applya_num_pop_title), currentNumber);
    }


    //***************** 与界面无关 *******************

    /**
     * 验证 融资金额 输入 融资比率 输入
     */
    private boolean checkCondition() {

        //融资比率不可空白,必须大于0
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            // The rate must be non-empty and parse to a positive number no greater than the
            // maximum shown in the label.
            String rate = etMarginRate.getText().toString();
            if (rate.equals("") || NumberUtil.getDouble(rate, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.twogo_eipo_apply_err_msg_percent_empty),
                        Toast.LENGTH_LONG).show();
                return false;
            }
            //不得超过最大融资比率
            String maxRate = tvMaxMarginRate.getText().toString().replace("%", "");
            if (NumberUtil.getDouble(rate,0) > NumberUtil.getDouble(maxRate, 0)) {
                Toast.makeText(this, getResources().getString(R.string.twogo_eipo_apply_err_msg_more_percent),
                        Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            //融资金额不可为空白 金额必须大于0
            String marginCash= etMarginCash.getText().toString();

            if (marginCash.equals("") || NumberUtil.getDouble(marginCash,0) <= 0) {

                Toast.makeText(this, getResources().getString(R.string.twogo_eipo_apply_err_msg_money_empty),
                        Toast.LENGTH_LONG).show();
                return false;
            }
            //不得超过融资上限
            String maxMarginCash = tvMaxMarginCash.getText().toString().replace(",", "");
            // The ceiling is read back from the label, which holds the current tier amount; with a
            // 100000 tier an entry of 120000 is rejected and 100000 is accepted.
            double max_margin = NumberUtil.getDouble(maxMarginCash, 0);
            if (NumberUtil.getDouble(marginCash, 0) > max_margin) {
                Toast.makeText(this, getResources().getString(R.string.twogo_eipo_apply_err_msg_more_money),
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Type "C", or any code other than MR and MC, passes without checks.
        return true;
    }

    private void onEnsureClick() {
        // With no tiers loaded there is no amount to submit, so the click does nothing.
        if (applyNumInfoArray.isEmpty()) {
            return;
        }
        // The confirmation activity class comes from the factory for the current broker key.
        Intent intent = new Intent(this,TWOGO_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        // Several values are taken from the labels as displayed, so they carry the latest
        // recalculation.
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK",""));
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH",  applyNumInfoArray.get(currentNumber).applyCash.toString());
        intent.putExtra("APPLY_CASH_CHARGE",tvApplyCashCharge.getText().toString());
        intent.putExtra("NEEDED_CASH",tvNeededCash.getText().toString());
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            // Base for the financed amount: the applied amount. For example,
            // 100000 * 50 / 100 = 50000.00, which is sent as MARGIN_CASH.
            String needMargin = applyNumInfoArray.get(currentNumber).applyCash.toString();
            // The division keeps ten decimals and the result is then formatted to two without
            // grouping.
            String marginCash = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(StringHelper.divide(StringHelper.multiply(needMargin, etMarginRate.getText().toString()),"100", 10),0),2);
            intent.putExtra("MARGIN_RATE",etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH",marginCash);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            String mulApplyCashCharge = tvApplyCashCharge.getText().toString().replace(",","");
            String mulCharge = tvApplyCharge.getText().toString().replace(",","");
            String money = etMarginCash.getText().toString();
            String needMargin = applyNumInfoArray.get(currentNumber).applyCash.toString();
            // For MC the rate is derived from the entered cash: 30000 / 100000 = 0.3 at ten
            // decimals, times 100 gives 30, kept to two decimals by keepDecimal.
            String marginRate = StringHelper.divide(money,needMargin,10);
            intent.putExtra("MARGIN_RATE",StringHelper.keepDecimal(StringHelper.multiply(marginRate,"100"),2));
            intent.putExtra("MARGIN_CASH",etMarginCash.getText().toString());
        } else {
            // For cash purchases the margin inputs are hidden and cleared on each type change, and
            // they pass through as they stand.
            intent.putExtra("MARGIN_RATE",etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH",etMarginCash.getText().toString());
        }
        intent.putExtra("APPLY_CHARGE",tvApplyCharge.getText().toString().replace(",",""));
        intent.putExtra("MARGIN_TYPE",marginTypeList.get(currentMargin).marginType);
        // interest and interestRate hold the values from the latest margin calculation.
        intent.putExtra("INTEREST",interest);
        intent.putExtra("INTERESTRATE",interestRate);
        // The charge terms that match the purchase type go with the order, the same choice
        // setApplyCharge makes.
        if(marginTypeList.get(currentMargin).marginType.equals("C")){
            intent.putExtra("CHARGE_INFO",chargeInfo_C);
        } else {
            intent.putExtra("CHARGE_INFO",chargeInfo_M);
        }
        if(isModify){
            intent.putExtra("IS_MODIFY",true);
            intent.putExtra("MY_SUB_STOCK_INFO", mySubscribeStockInfo);
        } else {
            intent.putExtra("IS_MODIFY",false);
            // Only new applications send offerPriceMax and the new-stock record; modifications
            // send the subscription record instead.
            intent.putExtra("STOCK_PRICE", newStockInfo.offerPriceMax);
            intent.putExtra("STOCK_INFO", newStockInfo);
        }
        // Request code 0; onActivityResult acts only on the result code.
        startActivityForResult(intent,0);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the success and the failure code end this screen; any other result code leaves it
        // open for another attempt.
        if(resultCode==TWOGO_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == TWOGO_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL){
            finish();
        }
    }

    private void setMySubscribeStockInfo(){
    }

}

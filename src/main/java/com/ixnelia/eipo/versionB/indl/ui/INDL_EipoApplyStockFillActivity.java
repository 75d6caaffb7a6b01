/*
 * Runs the fill-in form for applying for, or modifying, a new-share subscription. onCreate builds
 * the views, wires the click and text listeners, reads the intent extras and turns the shared gear
 * lists into parallel picker lists. setDate then fills the defaults and starts a background
 * request for the account's buying power. Picking a margin type or quantity moves currentMargin or
 * currentNumber, after which the fee, total, needed-cash and maximum-financing labels are
 * recomputed in a fixed order, because each step reads text an earlier step wrote into a label.
 * Confirm validates the financing input, passes the label values to a broker-specific confirm
 * screen, and closes the form when that screen reports success or failure.
 */
package com.ixnelia.eipo.versionB.indl.ui;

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
 * Both the back button and the clickable labels route to onClick, so the view id alone decides the
 * action.
 */
public class INDL_EipoApplyStockFillActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "INDL_EipoApplyStockFillActivity";
    
    /**
     * Shared service instance, called only from the background funds task.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();

    // 账户信息
    private TextView tvAccountNumber;
    /**
     * Filled asynchronously once the funds request returns with result "1"; stays unset until
     * then.
     */
    private ReflectionTextView tvAccountMoney;

    // 股票信息
    private TextView tvStockName;
    private TextView tvStockCode;
    /**
     * Shows the issue price to two decimals with the literal suffix "HKD".
     */
    private TextView tvStockPrice;

    // 融资信息
    private TextView tvMarginType;
    private LinearLayout llMarginCash;
    private EditText etMarginCash;
    /**
     * The text written here to two decimals is later parsed back by checkCondition as the upper
     * limit for a typed financing amount.
     */
    private TextView tvMaxMarginCash;
    private LinearLayout llMarginRate;
    private EditText etMarginRate;
    /**
     * Holds the maximum percentage with a trailing "%"; setMaxMarginCash and checkCondition strip
     * that sign before parsing.
     */
    private TextView tvMaxMarginRate;

    // 申请信息
    private TextView tvApplyNum;
    /**
     * Holds the selected tier's cash plus the displayed fee; setNeedCash and onEnsureClick read
     * this text back instead of recomputing it.
     */
    private TextView tvApplyCashCharge;
    /**
     * Written by setApplyCharge and read by setApplyCashCharge, so the fee must be set before the
     * total.
     */
    private TextView tvApplyCharge;
    /**
     * Recalculated by setNeedCash whenever the type, the quantity or either financing input
     * changes.
     */
    private TextView tvNeededCash;
    private LinearLayout llMaxApplyNum;
    private TextView tvMaxApplyNum;
    private LinearLayout llMaxApplyNumMul;
    private TextView tvMaxApplyNumMul;

    // 按钮信息
    private Button btConfirm;
    
    //入参
    private IASIA_FundsCurrencyInfo fundsInfo = new IASIA_FundsCurrencyInfo();
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();//详情页传过来的新股信息
    /**
     * Used instead of newStockInfo whenever isModify is true; its fee, percent and price fields
     * are refilled by setMySubscribeStockInfo.
     */
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();
    /**
     * Picker labels for the margin types; built from the same array resource as marginTypeList, so
     * both lists share indexes.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>();//申请方式弹出
    private ArrayList<IASIA_MarginTypeItem> marginTypeList = new ArrayList<IASIA_MarginTypeItem>();
    /**
     * Index into marginPopArray and marginTypeList; reset to 0 in initData and changed only by the
     * margin-type picker.
     */
    private int currentMargin = 0;//申请方式当前下标

    /**
     * Picker labels for quantity tiers, added in the same loop and order as applyNumInfoArray, so
     * index i names entry i.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>();//申请数量弹出
    private ArrayList<IASIA_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<IASIA_StockMoneyAmountItem>();
    /**
     * Index into numberPopArray and applyNumInfoArray; in modify mode initData points it at the
     * tier whose amount matches the existing order.
     */
    private int currentNumber = 0;//申请数量当前下标

    private String interestRate = "";
    private boolean isModify = false;
    /**
     * Kept so onDestroy can cancel the request; a cancelled AsyncTask does not run onPostExecute,
     * so no label is touched after the screen is destroyed.
     */
    private AsyncTask<Void, Void, IASIA_FundsCurrencyInfo> mFundsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_apply_new_stock_fillinfo);

        // initData needs the views from initView, because it sets the title text.
        initView();//加载界面
        setListener();//设置监听器
        initData();//初始化数据
        // setDate and every later calculation index applyNumInfoArray by currentNumber, so a stock
        // without quantity tiers closes the screen before any of that runs.
        if (applyNumInfoArray.isEmpty()) {
            finish();
            return;
        }
        setDate();//设置缺省数据
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        // Stops the funds request so it does not finish after the activity is gone.
        if (mFundsTask != null) {
            mFundsTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The margin-type and quantity fields are TextViews that open pickers instead of taking
        // typed input; confirm goes ahead only when checkCondition passes.
        int i = v.getId();
        if (R.id.ib_back == i) {
            //关闭
            finish();
        } else if (i == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();//融资类型选择弹出框

        } else if (i == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();//申请数量选择弹出框

        } else if (i == R.id.eipo_fill_btn_ensure) {
            if (checkCondition()) {
                onEnsureClick();//确认申购
            }

        }
    }

    private void initView() {
        setStatusBarDrawable();
        // mIBack is declared by the base activity; it is assigned here so setListener can attach
        // the click handler.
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

        // Both watchers call setNeedCash on every keystroke, and also when clearMarginInput
        // empties the fields, so needed cash always follows the current input.
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();//填完融资金额后马上计算需要现金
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
                setNeedCash();//填完融资百分比后马上计算需要现金
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Called before the title is set below, so the title chosen here for add or modify mode is
        // the one that stays.
        setBaseParams();//显示上个页面title

        // Either extra can be absent; the code below reads mySubscribeStockInfo only in modify
        // mode and newStockInfo only otherwise.
        newStockInfo = (IASIA_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo)getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);
        if (isModify){
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_edit_title));//设置页面title
        }else {
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_apply_title));//设置页面title
        }

        currentMargin = 0;
        //设置申请方式
        if(isModify){
            // When modifying, the existing order's subscribeType alone decides the list:
            // "FINANCING" loads the multiply type list and any other value loads the single one.
            if(mySubscribeStockInfo.subscribeType.equals("FINANCING")){
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply);
            }else{
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single);
            }
        }else{
            // For a new application, a financing percent above 0.1 offers the multiply type list.
            // For example "10" gives 10 > 0.1 and loads the multiply list; an empty or unparseable
            // value falls back to 0 and loads the single list.
            if (NumberUtil.getDouble(newStockInfo.fin_percent,0) > 0.1) {//有融资的股票
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply);
            } else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single);
            }
        }

        currentNumber = 0;
        //设置申请数量
        ArrayList<Map<String,String>> resultList = new ArrayList<Map<String,String>>();

            // Finds the gear entry for this stock by code. If none matches, resultList stays
            // empty, applyNumInfoArray stays empty, and onCreate closes the screen.
            if(isModify){
                for (IASIA_StockGearInfo stockGearInfo : IASIA_DataGlobal.mySubscribeStockMain.gearInfoList) {
                    if(mySubscribeStockInfo.stockCode.equals(stockGearInfo.stock_code)){
                        resultList = stockGearInfo.data_list;
                        break;
                    }
                }
                //设置申请数量下拉列表
                for (Map<String, String> result:resultList){
                    // Each label joins the tier's amount, a localized separator string and its
                    // money value.
                    numberPopArray.add(result.get("amount")+getString(R.string.iasia_eipo_apply_margin_type_stock_HKD)+result.get("money"));//股票个数为xxx 金额为xxx HKD

                    applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(result.get("stockcode"),result.get("amount"),result.get("money")));

                    // The existing order's amount is parsed again on each pass; a missing or bad
                    // value uses the fallback 0L.
                    long quantity = NumberUtil.getLong(mySubscribeStockInfo.subscribeAmount,0L,10);
                    long result_amount  = NumberUtil.getLong(result.get("amount"),0L,10);
                    // Each matching tier overwrites currentNumber, so the last match in the list
                    // wins; indexOf compares maps by equality, so it returns the first map equal
                    // to the matching one. With no match the default tier 0 stays selected.
                    if(quantity == result_amount){
                        //当前的数量设置成缺省数量
                        currentNumber = resultList.indexOf(result);
                    }
                }
            }else {
                // In new-application mode the tiers come from the new-stock gear list instead of
                // the subscription list.
                for (IASIA_StockGearInfo stockGearInfo : IASIA_DataGlobal.newStockMain.gearInfoList) {
                    if(newStockInfo.stockCode.equals(stockGearInfo.stock_code)){
                        resultList = stockGearInfo.data_list;
                        break;
                    }
                }
                //设置申请数量下拉列表
                for (Map<String, String> result:resultList){
                    numberPopArray.add(result.get("amount")+getString(R.string.iasia_eipo_apply_margin_type_stock_HKD)+result.get("money"));//股票个数为xxx 金额为xxx HKD

                    applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(result.get("stockcode"),result.get("amount"),result.get("money")));
                }
            }

    }


    /**
     * 設置界面缺省數據
     */
    private void setDate() {
        // 设置资金
        execFunds();
        // In modify mode this must run before the fee, price and max-percent setters below,
        // because they read the fields it copies into mySubscribeStockInfo.
        if (isModify){
            //如果是修改需要从产品列表里面获取手续费 现金认购手续费 打新融资倍数 IPO价格
            setMySubscribeStockInfo();
        }

        // 设置账户号码
        tvAccountNumber.setText(getString(R.string.iasia_eipo_apply_account_id) +
                BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

        // 设置股票信息
        if(isModify){
            tvStockName.setText(mySubscribeStockInfo.stockName);
            // The ".HK" suffix added here is stripped again in onEnsureClick to recover the bare
            // code.
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " +
                    StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice,0), 2) + " " + "HKD");
        }else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " +
                    StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.ipoPrice,0), 2) + " " + "HKD");
        }


        // 设置申购数量
        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);

        // 设置申请方式
        tvMarginType.setText(marginPopArray.get(currentMargin));

        // 设置隐藏或显示三种申请方式
        showHideView();

        // 设置手续费
        setApplyCharge();

        // 设置申购金额
        setApplyCashCharge();

        // 设置需要现金
        setNeedCash();

        // 设置最大融资百分比
        setMaxMarginRate();

        // 设置最大融资金额
        setMaxMarginCash();

        // 设置最大申购数量
        setMaxApplyNum();

        // 设置倍数
        setMaxApplyNumMul();
    }

    /**
     * 设置隐藏或显示三种申请方式
     */
    private void showHideView() {
        // Type "C" hides all financing and limit rows; "MR" shows the percentage input; "MC" shows
        // the amount input; the last two also show both limit rows. Any other code leaves the rows
        // as they are.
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
     * 请求资金
     */
    private void execFunds() {
        /* 执行线程 */
        mFundsTask = new AsyncTask<Void, Void, IASIA_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_FundsCurrencyInfo doInBackground(Void... voids) {
                // Runs off the UI thread and also stores the result in the fundsInfo field.
                fundsInfo =  mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(IASIA_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                /* 异常处理处理 */
                if (result == null) {
                    return;
                }
                // Only result "1" shows buying power; the relogin code forces an exit from
                // trading, and any other code is ignored.
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.buyCapacity, 0), 2));
                } else if(result.result.equals(CommonErrorResult.reloginResult)){
                    forceExitTrade();
                    return;
                }

            }

        }.execute();
    }

    /**
     * 设置缺省值
     */
    private void setMySubscribeStockInfo() {
            //从产品列表获取单一申请或打新融资的手续费、最大融资比和IPO价格
            outer:for (IASIA_NewStockInfo info : IASIA_DataGlobal.newStockMain.newStockList){
                // Copies fees, financing percent and IPO price from the new-stock entry with the
                // same code, turning nulls into empty strings. If no entry matches, the fields
                // keep the values from the intent.
                if(mySubscribeStockInfo.stockCode.equals(info.stockCode)){
                    mySubscribeStockInfo.fin_apply_fee = info.fin_apply_fee == null ? "" : info.fin_apply_fee;
                    mySubscribeStockInfo.cash_apply_fee = info.cash_apply_fee == null ? "" : info.cash_apply_fee;
                    mySubscribeStockInfo.fin_max_percent = info.fin_percent == null ? "" : info.fin_percent;
                    mySubscribeStockInfo.ipoPrice = (info.ipoPrice == null) ? "" : info.ipoPrice;
                    break outer;
                }
            }
    }

    /**
     * 设置手续费
     */
    private void setApplyCharge() {

        String cashApplyCharge = "";//单一手续费
        String finApplyCharge = "";//打新融资手续费

            // Both fees come from the same source as the rest of the screen: the existing order
            // when modifying, otherwise the new stock.
            if(isModify){
                cashApplyCharge = mySubscribeStockInfo.cash_apply_fee;
                finApplyCharge = mySubscribeStockInfo.fin_apply_fee;
            }else {
                cashApplyCharge = newStockInfo.cash_apply_fee;//单一手续费
                finApplyCharge = newStockInfo.fin_apply_fee;//打新融资手续费
            }

        // Type "C" shows the cash fee; "MR", "MC" and any other type show the financing fee.
        // Either value is parsed with fallback 0 and shown to two decimals.
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cashApplyCharge,0), 2));
        } else {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(finApplyCharge,0), 2));
        }
    }

    /**
     * 设置申购金额
     */
    private void setApplyCashCharge() {
        // Total equals the tier's cash plus the fee text already shown. For example applyCash
        // "10000" and fee "50.00" give "10050.00".
        String needCash = StringHelper.add(applyNumInfoArray.get(currentNumber).applyCash.toString(), tvApplyCharge.getText().toString());
        tvApplyCashCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(needCash,0), 2));
    }

    /**
     * 设置需要现金
     */
    private void setNeedCash() {
        // Commas are removed before parsing so a grouped number still reads as a number.
        String applyCashCharge = tvApplyCashCharge.getText().toString().replace(",",""); //申购-金额
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {		//需要现金
            //单一：申购需要的所有现金
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge,0), 2));

        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            //打新融资百分比
            String percent = etMarginRate.getText().toString();
            // An empty, zero or negative percentage means no financing, so needed cash equals the
            // full total.
            if (percent.equals("") || NumberUtil.getDouble(percent,0) <= 0) {
                //打新融资百分比没填，需要现金=申请所需现金
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge,0), 2));
            } else {
                //需要现金=申请所需现金-申购金额*百分比/100
                String applyCashCmd= applyNumInfoArray.get(currentNumber).applyCash;
                // The percentage applies to the tier cash without the fee. For example applyCash
                // 10000 at 90 percent gives 900000 / 100 = 9000.00 financed, and the total
                // 10050.00 minus 9000.00 leaves 1050.00 needed.
                String allFinanceCash = StringHelper.multiply(applyCashCmd, percent);
                String realFinColumnNeeded = StringHelper.divide(allFinanceCash, "100", 2);
                String needCash = StringHelper.sub(applyCashCharge, realFinColumnNeeded);
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(needCash,0), 2));
            }

        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            //打新融资金额
            String cash = etMarginCash.getText().toString();
            // As with the percentage, a missing or non-positive amount leaves needed cash at the
            // full total.
            if (cash.equals("") || NumberUtil.getDouble(cash,0) <= 0) {
                //打新融资金额没填，需要现金=申请所需现金
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge,0), 2));
            } else {
                //需要现金=申请所需现金-融资金额
                String needCash = StringHelper.sub(applyCashCharge, cash);
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(needCash,0), 2));
            }

        }
    }

    /**
     * 设置最大打新百分比
     */
    private void setMaxMarginRate()
    {
        // Writes the raw percent string with "%" appended; setMaxMarginCash and checkCondition
        // depend on this exact format.
        if(isModify){
            tvMaxMarginRate.setText(mySubscribeStockInfo.fin_max_percent + "%");
        }else {
            tvMaxMarginRate.setText(newStockInfo.fin_percent + "%");
        }

    }

    /**
     * 设置最大打新融资金额
     */
    private void setMaxMarginCash() {
        // Must run after setMaxMarginRate, since it parses that label. For example "90%" gives 90,
        // and applyCash 10000 gives 10000 × 90 / 100 = 9000.00.
        String percent = tvMaxMarginRate.getText().toString().replace("%", "");
        String apply_cash = applyNumInfoArray.get(currentNumber).applyCash;
        String allFinanceCash = StringHelper.multiply(apply_cash, percent);
        String realFinColumnNeeded = StringHelper.divide(allFinanceCash, "100", 2);
        tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(realFinColumnNeeded,0), 2));
    }

    /**
     * 设置最大申购数量
     */
    private void setMaxApplyNum() {
        ArrayList<IASIA_StockGearInfo> stockGearInfos = new ArrayList<IASIA_StockGearInfo>();
        String stockCode = "";
        if(isModify){
            stockGearInfos = IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
            stockCode = mySubscribeStockInfo.stockCode;
        }else{
            stockGearInfos = IASIA_DataGlobal.newStockMain.gearInfoList;
            stockCode = newStockInfo.stockCode;
        }

        // Shows the matching gear entry's maximum quantity to two decimals; if no entry matches,
        // the label keeps its layout text.
        for(IASIA_StockGearInfo info : stockGearInfos){
            if(stockCode.equals(info.stock_code)){
                tvMaxApplyNum.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(info.max_apply_quantity,0), 2));
                break;
            }
        }
    }

    /**
     * 设置倍数
     */
    private void setMaxApplyNumMul() {
        ArrayList<IASIA_StockGearInfo> stockGearInfos = new ArrayList<IASIA_StockGearInfo>();
        String stockCode = "";
        if(isModify){
            stockGearInfos = IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
            stockCode = mySubscribeStockInfo.stockCode;
        }else{
            stockGearInfos = IASIA_DataGlobal.newStockMain.gearInfoList;
            stockCode = newStockInfo.stockCode;
        }

        // Same lookup as setMaxApplyNum, but shows the entry's there_after value.
        for(IASIA_StockGearInfo info : stockGearInfos){
            if(stockCode.equals(info.stock_code)){
                tvMaxApplyNumMul.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(info.there_after,0), 2));
                break;
            }
        }

    }

    /**
     * 清除填写的融资输入框
     */
    private void clearMarginInput() {
        // Each setText fires the text watchers, so setNeedCash runs again with empty inputs and
        // falls back to the full total.
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    /**
     * 显示融资类型选择弹出框
     */
    private void showMarginTypePopWin() {
        // The picker opens at the current index; the dismiss listener does nothing, so closing
        // without a choice changes nothing.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The type's visibility must be set first and the fee before the total,
                        // since setApplyCashCharge reads the fee label and setNeedCash reads the
                        // total label.
                        currentMargin = options1;
                        tvMarginType.setText(marginPopArray.get(currentMargin));
                        showHideView();//设置隐藏或显示三种申请方式
                        setApplyCharge();//设置手续费
                        setApplyCashCharge();//设置申购金额
                        setNeedCash();//设置需要现金
                        // Clearing comes last, so input typed for the previous type cannot carry
                        // over into the newly selected type.
                        clearMarginInput();//清除填写的融资输入框
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                }, marginPopArray,
                getString(R.string.iasia_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /**
     * 显示申请数量选择弹出框
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A new tier changes the cash but not the fee or the max percent, so only
                        // the total, needed cash and maximum financing amount are recomputed.
                        currentNumber = options1;
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                        setApplyCashCharge();//设置申购金额
                        setNeedCash();//设置需要现金
                        setMaxMarginCash();//设置最大融资金额
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }, numberPopArray,
                getString(R.string.iasia_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * 判断申购条件
     */
    private boolean checkCondition() {

        boolean result = false;

        // Only the two financing types are checked; type "C" passes straight through to result =
        // true.
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {//有融资，根据百分比确定融资额度
            //打新融资百分比
            String price = etMarginRate.getText().toString();
            if (price.equals("") || NumberUtil.getDouble(price,0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                return result;
            }

            String maxPercent = tvMaxMarginRate.getText().toString().replace("%","");
            // The limit comes from the max-rate label with "%" removed. For example 95 against
            // "90%" shows the over-limit toast and blocks the order.
            if (NumberUtil.getDouble(price, 0) > NumberUtil.getDouble(maxPercent, 0)) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return result;
            }

        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {//有融资，根据金额确定融资额度
            //打新融资金额
            String cash = etMarginCash.getText().toString();
            if (cash.equals("") || NumberUtil.getDouble(cash,0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return result;
            }

            // The limit is the maximum financing amount computed for the current tier, with commas
            // removed before parsing.
            String maxCash = tvMaxMarginCash.getText().toString().replace(",","");
            if (NumberUtil.getDouble(cash, 0) > NumberUtil.getDouble(maxCash, 0)) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                return result;
            }

        }

        result = true;
        return result;
    }

    /**
     * 点击确认申购
     */
    private void onEnsureClick() {

        // The confirm screen class is chosen by the current broker key; most extras are copied
        // from label text, so they carry the two-decimal formatting shown on screen.
        Intent intent = new Intent(this, IASIA_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        // The stock code goes back without the ".HK" suffix added in setDate.
        intent.putExtra("STOCK_CODE",tvStockCode.getText().toString().replace(".HK",""));
        intent.putExtra("STOCK_NAME",tvStockName.getText().toString());
        intent.putExtra("APPLY_NUM",tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH_CHARGE",tvApplyCashCharge.getText().toString());
        intent.putExtra("NEEDED_CASH",tvNeededCash.getText().toString());

        if(marginTypeList.get(currentMargin).marginType.equals("MR")){
            // Total minus fee recovers the tier cash, and the percentage of that gives the
            // financed amount. For example (10050.00 - 50.00) × 90 / 100 = 9000.00, divided to 10
            // places and then shown to 2.
            String apply_cash = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",",""),tvApplyCharge.getText().toString().replace(",",""));
            String percent = etMarginRate.getText().toString();
            String margin_cash = StringHelper.multiply(apply_cash, percent);
            String realFinColumnNeeded = StringHelper.divide(margin_cash, "100", 10);
            String m = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(realFinColumnNeeded,0), 2);

            intent.putExtra("MARGIN_RATE",etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH",m);
        }else if(marginTypeList.get(currentMargin).marginType.equals("MC")){
            String apply_cash = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",",""),tvApplyCharge.getText().toString().replace(",",""));
            String cash = etMarginCash.getText().toString();
            // Converts the typed amount into a percentage of the tier cash. For example 5000 /
            // 10000 = 0.5, × 100 = 50, passed as keepDecimal(percent, 2).
            String divident = StringHelper.divide(cash,apply_cash,10);
            String percent = StringHelper.multiply(divident,"100");

            intent.putExtra("MARGIN_RATE",StringHelper.keepDecimal(percent,2));
            intent.putExtra("MARGIN_CASH",etMarginCash.getText().toString());
        }else {
            // For type "C" both financing inputs are hidden, and every type change empties them,
            // so their current text is passed as is.
            intent.putExtra("MARGIN_RATE",etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH",etMarginCash.getText().toString());
        }

        // The fee and margin type code are added for every type; the fee has its commas removed,
        // unlike the other label values.
        intent.putExtra("APPLY_CHARGE",tvApplyCharge.getText().toString().replace(",",""));
        intent.putExtra("MARGIN_TYPE",marginTypeList.get(currentMargin).marginType);

        if(isModify){
            intent.putExtra("IS_MODIFY",true);
            intent.putExtra("ORDER_ID",mySubscribeStockInfo.orderId);
            intent.putExtra("STOCK_PRICE",mySubscribeStockInfo.ipoPrice);
        }else {
            intent.putExtra("IS_MODIFY",false);
            intent.putExtra("STOCK_PRICE",newStockInfo.ipoPrice);
        }

        // The request code 0 is not checked in onActivityResult; only the result code matters.
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either final order result closes this form; any other result code, such as backing out
        // of the confirm screen, keeps it open for editing.
        if(resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS ||
                resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL){
            finish();
        }
    }

}

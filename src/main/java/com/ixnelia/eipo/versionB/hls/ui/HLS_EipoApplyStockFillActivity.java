/*
 * Drives the form for subscribing to a new share issue, or for editing an existing subscription
 * when the IS_MODIFY extra is true. initData reads the Intent extras and the global gear data to
 * build the margin-type choices and the quantity/amount tiers. setDate then fills the labels and
 * runs the fee, application-cash and needed-cash calculations. These calculations read each
 * other's TextView output, so they must run in the order fee, then application cash, then needed
 * cash. The indices currentMargin and currentNumber select the active entries in the parallel
 * lists, and the pickers and text watchers recompute from them. Confirming validates the margin
 * input and passes the computed values to a broker-specific confirm screen.
 */
package com.ixnelia.eipo.versionB.hls.ui;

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
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoConfirmBookActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.iasia.IASIA_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_StockGearInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 新股申购填写页面
 */

public class HLS_EipoApplyStockFillActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG="HLS_EipoApplyStockFillActivity";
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
    private TextView tvMaxApplyNum;//最大认购额
    private LinearLayout llMaxApplyNumMul;
    private TextView tvMaxApplyNumMul;//逾额上限 倍数

    private Button btConfirm;

    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();

    private IASIA_FundsCurrencyInfo fundsInfo = new IASIA_FundsCurrencyInfo();
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo=new IASIA_MySubscribeStockInfo();

    /**
     * Labels shown in the margin-type picker, kept index-parallel with marginTypeList so one index
     * (currentMargin) selects both the text and its type code.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Margin-type entries whose marginType code ("C", "MR" or "MC") decides which inputs are
     * visible, which fee applies and how needed cash is computed.
     */
    private ArrayList<IASIA_MarginTypeItem> marginTypeList = new ArrayList<>();
    private int currentMargin = 0;

    /**
     * Picker labels for the quantity tiers, index-parallel with applyNumInfoArray; currentNumber
     * indexes both.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<IASIA_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    private String interestRate = "";

    /**
     * Set from the IS_MODIFY extra; when true, most methods read mySubscribeStockInfo and
     * IASIA_DataGlobal.mySubscribeStockMain instead of newStockInfo and newStockMain.
     */
    private boolean isModify=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_apply_new_stock_fillinfo);
        initView();
        setListener();
        initData();
        // No tier was found for this stock, so the page closes before setDate, which reads
        // applyNumInfoArray.get(currentNumber) and would fail on an empty list.
        if (applyNumInfoArray.isEmpty()) {
            finish();
            return;
        }
        setDate();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ib_back == id) {//返回
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {//保证金选择
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {//申购数额选择
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {//确认申购
            // The confirm screen opens only after the margin rate or margin cash passes
            // validation; otherwise checkCondition has already shown a toast.
            if (checkCondition()) {
                onEnsureClick();
            }
        }
    }

    private void initView() {
        setStatusBarDrawable();
        // mIBack is a field inherited from the base activity, assigned here so setListener can
        // attach the click handler.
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

        // Each edit of the margin cash recomputes needed cash immediately. setNeedCash reads
        // tvApplyCashCharge, so the watcher depends on setDate having filled that view first.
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

        // Same live recomputation for the margin-rate field; clearing either field through
        // clearMarginInput also fires these watchers.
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

    private void initData() {
        setBaseParams();

        Intent intent = getIntent();
        // Both stock objects come from Serializable extras, so they replace the placeholder
        // instances created at field initialization.
        newStockInfo = (IASIA_NewStockInfo) intent.getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo= (IASIA_MySubscribeStockInfo) intent.getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify=intent.getBooleanExtra("IS_MODIFY",false);

        if(isModify){
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_edit_title));
        }else{
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_apply_title));
        }

        //保证金
        currentMargin = 0;
        if(isModify){
            // In modify mode the choice list follows the existing order's subscribeType:
            // "FINANCING" gets the list with margin options, and anything else gets the
            // single-option list.
            if(mySubscribeStockInfo.subscribeType.equals("FINANCING")){
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply);
            }else{
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single);
            }
        }else {
            // For a new subscription, margin options are offered only when fin_percent parses
            // above 0.1. For example, "90" gives the multiply list, while "0", an empty string or
            // an unparsable value (defaulting to 0) gives the single list.
            if (NumberUtil.getDouble(newStockInfo.fin_percent, 0) > 0.1) {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply);
            } else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single);
            }
        }

        //申请量
        currentNumber = 0;
        // Starts empty, so if no gear entry matches the stock code, neither loop adds anything and
        // onCreate closes the page.
        ArrayList<Map<String, String>> list = new ArrayList<>();
        if(isModify){
            for (IASIA_StockGearInfo stockGearInfo :IASIA_DataGlobal.mySubscribeStockMain.gearInfoList) {
                if(mySubscribeStockInfo.stockCode.equals(stockGearInfo.stock_code)){
                    list = stockGearInfo.data_list;
                    break;
                }
            }

            for (Map map : list) {
                String nameStr = (String) map.get("amount");
                // Each picker label joins amount, a localized separator string and money. For
                // example, amount "1000" and money "3030.30" become "1000", then the resource
                // text, then "3030.30".
                nameStr += getString(R.string.iasia_eipo_apply_margin_type_stock_HKD);
                nameStr += (String) map.get("money");
                numberPopArray.add(nameStr);
                applyNumInfoArray.add(new IASIA_StockMoneyAmountItem((String) map.get("stockcode"), (String) map.get("amount"), (String) map.get("money")));
                // Preselects the tier whose amount equals the existing order's subscribeAmount,
                // both parsed with a default of 0. If none matches, the first tier stays selected;
                // if several match, the last one wins.
                if(NumberUtil.getLong(mySubscribeStockInfo.subscribeAmount,0,10)==NumberUtil.getLong((String) map.get("amount"),0,10)){
                    currentNumber=list.indexOf(map);
                }
            }
        }else{
            for (IASIA_StockGearInfo stockGearInfo :IASIA_DataGlobal.newStockMain.gearInfoList) {
                if(newStockInfo.stockCode.equals(stockGearInfo.stock_code)){
                    list = stockGearInfo.data_list;
                    break;
                }else{
                    String stockCode="";
                    // When the exact code fails, a five-character code is retried without its
                    // first character, so "01234" compares as "1234". Codes of other lengths
                    // compare as "", which matches only an empty gear code.
                    if(newStockInfo.stockCode.length()==5){
                        stockCode=newStockInfo.stockCode.substring(1);
                    }
                    if(stockCode.equals(stockGearInfo.stock_code)){
                        list = stockGearInfo.data_list;
                        break;
                    }
                }
            }

            for (Map map : list) {
                String nameStr = (String) map.get("amount");
                nameStr += getString(R.string.iasia_eipo_apply_margin_type_stock_HKD);
                nameStr += (String) map.get("money");
                numberPopArray.add(nameStr);
                applyNumInfoArray.add(new IASIA_StockMoneyAmountItem((String) map.get("stockcode"), (String) map.get("amount"), (String) map.get("money")));
            }
        }

    }

    private void setDate() {
        //可申购资金
        execFunds();

        // Must run before the price, fee and max-rate displays below, because it copies ipoPrice,
        // both fees and the financing percent from the new-stock list into mySubscribeStockInfo.
        if(isModify) {
            setMySubscribeStockInfo();
        }

        //申购账号
        tvAccountNumber.setText(getString(R.string.iasia_eipo_apply_account_id)
                + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

        if(isModify){
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " +
                    StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice, 0), 2) + " HKD");
        }else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " +
                    StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.ipoPrice, 0), 2) + " HKD");
        }

        //申购数量
        if (!TextUtils.isEmpty(applyNumInfoArray.get(currentNumber).applyQty))
            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);

        //保证金比例
        tvMarginType.setText(marginPopArray.get(currentMargin));

        //其余数据
        showHideView();
        // The order matters: setApplyCharge writes tvApplyCharge, which setApplyCashCharge adds to
        // the tier amount, and setNeedCash then reads tvApplyCashCharge.
        setApplyCharge();//手续费
        setApplyCashCharge();//申请资金

        setNeedCash();//需要资金

        // setMaxMarginRate must precede setMaxMarginCash, which parses the percentage back out of
        // tvMaxMarginRate's text.
        setMaxMarginRate();
        setMaxMarginCash();
        setMaxApplyNum();
        setMaxApplyNumMul();
    }

    //控制页面显示
    private void showHideView() {
        // "C" pays the full amount and hides both margin inputs and the limits; "MR" shows the
        // rate input; "MC" shows the cash input. A type code outside these three leaves visibility
        // as it was.
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {//全额 隐藏部分
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
            llMaxApplyNum.setVisibility(View.GONE);
            llMaxApplyNumMul.setVisibility(View.GONE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {//按比例
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
            //显示最大认购额和额上限
            llMaxApplyNum.setVisibility(View.VISIBLE);
            llMaxApplyNumMul.setVisibility(View.VISIBLE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {//固定金额
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);
            //显示最大认购额和额上限
            llMaxApplyNum.setVisibility(View.VISIBLE);
            llMaxApplyNumMul.setVisibility(View.VISIBLE);
        }
    }

    //获取可申购资金
    private void execFunds() {
        new AsyncTask<Void, Void, IASIA_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_FundsCurrencyInfo doInBackground(Void... voids) {
                // Runs on a worker thread; the result also overwrites the fundsInfo field besides
                // being passed to onPostExecute.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(IASIA_FundsCurrencyInfo info) {
                super.onPostExecute(info);
                if(info == null) {
                    return;
                }
                if (info.result.equals("1")) {// 1 请求成功 ，0  请求失败
                    // Only a result of "1" updates the label; a null result or any other code
                    // leaves the previous text.
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(info.purchase, 0), 2));
                }
            }
        }.execute();
    }


    private void setMySubscribeStockInfo() {
        // Matches on exact stock code and stops at the first hit. Null fields become "" so the
        // later replace() and parsing calls see an empty value, which parses as 0. If no stock
        // matches, the fields keep whatever the extra carried.
        for (IASIA_NewStockInfo newStockInfo : IASIA_DataGlobal.newStockMain.newStockList) {
            if(mySubscribeStockInfo.stockCode.equals(newStockInfo.stockCode)){
                mySubscribeStockInfo.fin_apply_fee = newStockInfo.fin_apply_fee == null ? "" : newStockInfo.fin_apply_fee;
                mySubscribeStockInfo.cash_apply_fee = newStockInfo.cash_apply_fee == null ? "" : newStockInfo.cash_apply_fee;
                mySubscribeStockInfo.fin_max_percent=newStockInfo.fin_percent == null ? "" : newStockInfo.fin_percent;
                mySubscribeStockInfo.ipoPrice=newStockInfo.ipoPrice == null ? "" : newStockInfo.ipoPrice;
                break;
            }
        }
    }

    //手续费
    private void setApplyCharge() {
        String cash_apply_fee="",fin_apply_fee="";
        if(isModify){
           cash_apply_fee=mySubscribeStockInfo.cash_apply_fee;
           fin_apply_fee=mySubscribeStockInfo.fin_apply_fee;
        }else{
           cash_apply_fee = newStockInfo.cash_apply_fee == null ? "" : newStockInfo.cash_apply_fee;
           fin_apply_fee = newStockInfo.fin_apply_fee == null ? "" : newStockInfo.fin_apply_fee;
        }

        // Only the full-cash type "C" uses the cash fee; both margin types use the financing fee.
        // Commas are stripped before parsing, so "1,000.5" shows as 1000.50 formatted to two
        // places.
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            //纯本金
            tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(cash_apply_fee.replace(",", ""), 0), 2));
        } else {
            tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fin_apply_fee.replace(",", ""), 0), 2));
        }
    }

    //申请资金 = 认购金额 + 手续费
    private void setApplyCashCharge() {
        // Application cash is the tier's money plus the fee already shown in tvApplyCharge. For
        // example, tier money 10000 plus fee 50.00 gives 10050.00, so this must run after
        // setApplyCharge.
        String addStr = StringHelper.add(applyNumInfoArray.get(currentNumber).applyCash.toString(), tvApplyCharge.getText().toString());
        tvApplyCashCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(addStr.replace(",", ""), 0), 2));
    }

    //所需金额
    private void setNeedCash() {
        // Works from the displayed application cash with grouping commas removed, so it is only
        // correct after setApplyCashCharge has run for the current tier and type.
        String strCash = tvApplyCashCharge.getText().toString().replace(",", "");
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            //纯本金
            tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(strCash.replace(",", ""), 0), 2));
        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            // 申请资金 - (认购金额 * 百分比) / 100
            String tempStr = etMarginRate.getText().toString();
            // An empty, zero or negative rate falls back to the full application cash, so the
            // label is never left stale while the user is typing.
            if (tempStr.equals("") || NumberUtil.getDouble(tempStr, 0) <= 0) {
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(strCash.replace(",", ""), 0), 2));
            } else {
                // Needed cash equals application cash minus tier money times rate over 100. For
                // example, 10050 minus 10000 times 90 over 100 gives 1050.00.
                String stringResult = StringHelper.sub(strCash, StringHelper.divide(
                        StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, tempStr), "100", 2));
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stringResult.replace(",", ""), 0), 2));
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            String tempStr = etMarginCash.getText().toString();
            // As for the rate, an empty or non-positive amount shows the full application cash.
            if (tempStr.equals("") || NumberUtil.getDouble(tempStr, 0) <= 0) {
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(strCash.replace(",", ""), 0), 2));
            } else {
                // Needed cash is application cash minus the entered margin. For example, 10050
                // minus 8000 gives 2050.00.
                String stringResult = StringHelper.sub(strCash, tempStr);
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stringResult.replace(",", ""), 0), 2));
            }
        }
    }

    //最大保证金比例
    private void setMaxMarginRate() {
        if(isModify){
            // Shows the raw percent string with "%" appended, for example "90" becomes "90%". An
            // empty value would show just "%", which later parses as 0.
            tvMaxMarginRate.setText(mySubscribeStockInfo.fin_max_percent + "%");
        }else{
            tvMaxMarginRate.setText(newStockInfo.fin_percent + "%");
        }
    }

    //最大保证金额
    private void setMaxMarginCash() {
        // The maximum margin cash is tier money times the maximum rate over 100, for example 10000
        // × 90 / 100 = 9000.00. It is written without grouping so checkCondition can parse it
        // directly.
        String marginRateStr = tvMaxMarginRate.getText().toString().replace("%", "");
        String tempMarginCash = StringHelper.divide(
                StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, marginRateStr), "100", 2);
        tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(tempMarginCash, 0), 2));
    }

    //显示最大认购额
    private void setMaxApplyNum() {
        ArrayList<IASIA_StockGearInfo> stockGearInfoList=new ArrayList<>();
        String stockCode="";
        if(isModify){
            stockGearInfoList=IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
            stockCode=mySubscribeStockInfo.stockCode;
        }else{
            stockGearInfoList=IASIA_DataGlobal.newStockMain.gearInfoList;
            stockCode=newStockInfo.stockCode;
        }

        // Uses the first gear entry whose code matches exactly. Unlike initData there is no
        // five-character retry, so if nothing matches, the label keeps its layout text.
        for (IASIA_StockGearInfo stockGearInfo :stockGearInfoList) {
            if(stockCode.equals(stockGearInfo.stock_code)) {
                tvMaxApplyNum.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockGearInfo.max_apply_quantity, 0), 2));
                break;
            }
        }
    }

    //显示逾额上限 倍数
    private void setMaxApplyNumMul() {
        ArrayList<IASIA_StockGearInfo> stockGearInfoList=new ArrayList<>();
        String stockCode="";
        if(isModify){
            stockGearInfoList=IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
            stockCode=mySubscribeStockInfo.stockCode;
        }else{
            stockGearInfoList=IASIA_DataGlobal.newStockMain.gearInfoList;
            stockCode=newStockInfo.stockCode;
        }

        // Same lookup as setMaxApplyNum, but it shows the entry's there_after value formatted to
        // two decimals.
        for (IASIA_StockGearInfo stockGearInfo :stockGearInfoList) {
            if(stockCode.equals(stockGearInfo.stock_code)) {
                tvMaxApplyNumMul.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockGearInfo.there_after, 0), 2));
                break;
            }
        }

    }

    //切换申请类型后清空数据
    private void clearMarginInput() {
        // Setting the text fires both TextWatchers, so each cleared field triggers another
        // setNeedCash call.
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    //保证金类型选择列表
    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row, used as the index into both marginPopArray and
                // marginTypeList.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                // Visibility and fee change with the type, and the recalculation follows the fee,
                // application cash, needed cash order. The margin inputs are cleared last, so
                // their watchers recompute needed cash again with empty inputs.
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
        }, marginPopArray, getString(R.string.iasia_eipo_apply_margin_type_pop_title), currentMargin);
    }

    //申购数量选择列表
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The fee does not depend on the tier, so setApplyCharge is not re-run. The
                // maximum margin cash is recomputed because it scales with the tier's money.
                // Entered margin values are kept.
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                setApplyCashCharge();
                setNeedCash();
                setMaxMarginCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.iasia_eipo_apply_applya_num_pop_title), currentNumber);
    }

    //申购前检查各类情况，如果失败则提示
    private boolean checkCondition() {
        // For "MR", the rate must be above 0 and no higher than the maximum shown. For example,
        // with "90%" displayed, 95 is rejected and 90 is accepted.
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            String rateStr = etMarginRate.getText().toString();
            if (rateStr.equals("") || NumberUtil.getDouble(rateStr, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                return false;
            }

            String maxRateStr = tvMaxMarginRate.getText().toString().replace("%", "");
            if (NumberUtil.getDouble(rateStr, 0) > NumberUtil.getDouble(maxRateStr, 0)) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            // For "MC", the cash must be above 0 and no higher than tvMaxMarginCash. For example,
            // with 9000.00 shown, 9000.01 is rejected. The "C" type skips both checks and returns
            // true.
            String moneyStr = etMarginCash.getText().toString();
            if (moneyStr.equals("") || NumberUtil.getDouble(moneyStr, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return false;
            }

            String maxMoneyStr = tvMaxMarginCash.getText().toString().replace(",", "");
            if (NumberUtil.getDouble(moneyStr, 0) > NumberUtil.getDouble(maxMoneyStr, 0)) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }


    //确认申购按钮
    private void onEnsureClick() {
        // The confirm activity class is looked up from the current broker key, so different
        // brokers can use different confirm screens.
        Intent intent = new Intent(this, IASIA_EipoConfirmBookActivityFactory.getEipoConfirmBookActivity(EipoConfig.currentBrokerKey));
        // Removes the ".HK" suffix that setDate appended, so the plain stock code is passed on.
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH_CHARGE", tvApplyCashCharge.getText().toString());
        intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString());
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            //按比例：保证金额 = (申请资金-手续费)*比例/100
            String stringResult = StringHelper.divide(
                    StringHelper.multiply(
                            StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""), tvApplyCharge.getText().toString().replace(",", "")), etMarginRate.getText().toString()), "100", 10);
            String tempCash = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stringResult, 0), 2);

            intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH", tempCash);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            //按金额：比例 = 保证金额/(申请资金-手续费)*100，保留两位小数
            String tempMoney = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""), tvApplyCharge.getText().toString().replace(",", ""));
            String tempRate = StringHelper.keepDecimal(StringHelper.multiply(StringHelper.divide(etMarginCash.getText().toString(), tempMoney, 10), "100"), 2);
            intent.putExtra("MARGIN_RATE", tempRate);
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        } else {
            // For the "C" type, both inputs are hidden, so these are whatever text the fields
            // hold, normally empty after the type change cleared them.
            intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        }

        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString().replace(",", ""));
        intent.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);
        if(isModify){
            intent.putExtra("IS_MODIFY",true);
            intent.putExtra("ORDER_ID",mySubscribeStockInfo.orderId);
            intent.putExtra("STOCK_PRICE",mySubscribeStockInfo.ipoPrice);
        }else{
            intent.putExtra("IS_MODIFY",false);
            intent.putExtra("STOCK_PRICE",newStockInfo.ipoPrice);
        }
        // Request code 0 is not checked on return; only the result code decides what happens.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form closes when the confirm screen reports either an order success or an order
        // failure. Any other result, such as backing out, keeps it open for editing.
        if (resultCode == HLS_EipoConfirmBookActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == HLS_EipoConfirmBookActivity.EIPO_ORDER_RESULT_FAIL) {
            finish();
        }
    }

}

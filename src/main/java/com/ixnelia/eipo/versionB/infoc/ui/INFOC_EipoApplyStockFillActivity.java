/*
 * Drives a form activity for applying for, or editing an application for, a new share issue, and
 * passes the entered order to a broker-specific confirm screen. onCreate must run initView,
 * setListener, initData and setDate in that order, because each step uses the views or lists built
 * by the one before. Three shared indexes (currentMargin, currentNumber, currentRate) pick entries
 * from parallel option lists, and every recalculation reads them. The recalculations pass values
 * through on-screen text: setApplyAllCash reads the charge and interest labels, and an
 * asynchronous interest request refreshes those totals when it returns. Confirming runs
 * checkCondition, then onEnsureClick, and the activity finishes once the confirm screen reports
 * success or failure.
 */
package com.ixnelia.eipo.versionB.infoc.ui;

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
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.infoc.bean.INFOC_MarginTypeItem;
import com.ixnelia.eipo.versionB.infoc.bean.INFOC_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.infoc.service.INFOC_DataGlobal;
import com.ixnelia.eipo.versionB.infoc.service.INFOC_EipoDataService;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.infoc.INFOC_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_InterestInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_StockMoneyAmountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * mIBack, tvTitle, context, setStatusBarDrawable and setBaseParams are not declared here, so they
 * come from INFOC_EipoBaseActivity; the activity is its own click listener for the back button,
 * the three picker fields and the confirm button.
 */
public class INFOC_EipoApplyStockFillActivity extends INFOC_EipoBaseActivity implements View.OnClickListener{
    public static final String TAG = "INFOC_EipoApplyStockFillActivity";

    private INFOC_EipoDataService mDataService = INFOC_EipoDataService.getInstance();

    /**
     * Replaced on a background thread by execFunds; the screen only reads the returned object in
     * onPostExecute.
     */
    private INFOC_FundsCurrencyInfo fundsInfo = new INFOC_FundsCurrencyInfo();//账户可用资金

    /**
     * Both defaults are replaced in initData by the intent extras STOCK_INFO and
     * MY_SUB_STOCK_INFO. The stock info is read everywhere, so the STOCK_INFO extra has to be
     * present.
     */
    private INFOC_NewStockInfo newStockInfo = new INFOC_NewStockInfo();//申购股票相关信息
    private INFOC_MySubscribeStockInfo mySubscribeStockInfo = new INFOC_MySubscribeStockInfo();

    /**
     * 页面布局
     */
    private TextView tvAccountNumber;//账户号
    private ReflectionTextView tvAccountMoney;//可用现金
    private TextView tvStockName;//股票名称
    private TextView tvStockCode;//股票代码
    private TextView tvStockPrice;//股票价格
    private TextView tvMarginType;//保证金类型
    private LinearLayout llMarginCash;//保证金金额布局
    private EditText etMarginCash;//保证金金额
    private TextView tvMaxMarginCash;//最高融资金额
    private LinearLayout llMarginRate;//保证金比率布局
    private TextView tvMarginRate;//保证金比率
    private TextView tvApplyNum;//申购数量
    private TextView tvApplyAllCash;//申购总额
    private TextView tvApplyCharge;//申购费用金额
    private TextView tvNeededCash;//所需资金
    private LinearLayout llInterest;//利息布局
    private TextView tvInterest;//利息金额
    private Button btConfirm;//确定按钮

    //保证金类型下拉选项
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Parallel to marginPopArray: both are loaded from the same array resource, so the labels and
     * type items stay aligned, and currentMargin indexes both.
     */
    private ArrayList<INFOC_MarginTypeItem> marginTypeList = new ArrayList<>();

    private int currentMargin = 0;

    //申购数量下拉选项
    private ArrayList<String> numberPopArray = new ArrayList<>();
    /**
     * Parallel to numberPopArray: entry i of each is built from the same stockMoneyAmountList
     * element, and currentNumber indexes both.
     */
    private ArrayList<INFOC_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    //保证金比率下拉选项
    private ArrayList<String> ratePopArray = new ArrayList<>();
    /**
     * ratePopArray is filled only when finInd is "true", so currentRate and ratePopArray are used
     * only on that path.
     */
    private int currentRate = 0;

    private String interestRate = "";

    /**
     * Kept in a field so the anonymous dialog listener can dismiss the dialog that opened it; each
     * show call replaces it.
     */
    private EipoAlertDialog2 dialog;//dialog提示框

    //判断是否是修改订单,true为修改订单，false为申购新股
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoc_eipo_apply_new_stock_fillinfo);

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
        int i = v.getId();
        // Dispatch goes by view id; the margin type, quantity and rate fields are TextViews that
        // open pickers instead of taking typed input.
        if (i == R.id.ib_back) {
            finish();

        } else if (i == R.id.eipo_fill_et_margin_type) {//保证金类型
            showMarginTypePopWin();

        } else if (i == R.id.eipo_fill_et_number) {//申购数量
            showApplyNumPopWin();

        } else if (i == R.id.eipo_fill_margin_rate) {//保证金比率
            showMarginRatePopWin();

        } else if (i == R.id.eipo_fill_btn_ensure) {//确定申购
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
        tvMarginRate = (TextView) findViewById(R.id.eipo_fill_margin_rate);

        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyAllCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_all_cash);
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        tvNeededCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        llInterest = (LinearLayout) findViewById(R.id.eipo_fill_apply_interest);
        tvInterest = (TextView) findViewById(R.id.eipo_fill_tv_apply_interest);
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);

    }

    private void setListener(){
        mIBack.setOnClickListener(this);

        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        tvMarginRate.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        /**
         * 融资金额
         */
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();
                execInterest();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         * 保证金比例
         */
        tvMarginRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                execInterest();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Must run before the intent extras are read; it is inherited and its effects are not
        // visible here.
        setBaseParams();

        newStockInfo = (INFOC_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (INFOC_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");

        // Only switches the title, the charge calculation and which fields are filled or sent
        // onward.
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        if(isModify){
            tvTitle.setText(getResources().getString(R.string.infoc_eipo_edit_title));
        }else {
            tvTitle.setText(getResources().getString(R.string.infoc_eipo_apply_title));
        }

        //保证金类型
        currentMargin = 0;

        // A finInd of exactly the string "true" loads the type lists from
        // infoc_eipo_type_multiply; any other value, including null, uses infoc_eipo_type_single.
        if("true".equals(newStockInfo.finInd)){
            marginPopArray = INFOC_ResHelper.getEipoApplyTypeName(this, R.array.infoc_eipo_type_multiply);
            marginTypeList = INFOC_ResHelper.getEipoApplyType(this, R.array.infoc_eipo_type_multiply);
        }else {
            marginPopArray = INFOC_ResHelper.getEipoApplyTypeName(this, R.array.infoc_eipo_type_single);
            marginTypeList = INFOC_ResHelper.getEipoApplyType(this, R.array.infoc_eipo_type_single);
        }

        //申购数量
        currentNumber = 0;
        numberPopArray = new ArrayList<>();

        // Each option label is the quantity, a fixed resource string and the amount joined
        // together, for example 1000 shares paired with amount 5050.5 gives "1000" + separator +
        // "5050.5". The list must not be empty, because setDate reads entry 0.
        for(INFOC_StockMoneyAmountInfo info : newStockInfo.stockMoneyAmountList ){
            numberPopArray.add(info.qty + getString(R.string.infoc_eipo_apply_margin_type_stock_HKD) + info.amount);
            applyNumInfoArray.add(new INFOC_StockMoneyAmountItem(newStockInfo.stockCode, info.qty, info.amount));
        }

        //保证金比率
        if("true".equals(newStockInfo.finInd)){
            currentRate = 0;
            // Built from the stock's financing ratio list; setDate shows entry 0 as the default
            // rate.
            ratePopArray =  INFOC_ResHelper.getMarginRateList(newStockInfo.finRatioList);
        }

    }

    /**
     * 填充页面数据
     */
    private void setDate(){
        // The funds request runs on its own, so the available cash label can fill in after the
        // rest of the form.
        execFunds();

        if(isModify){
            setMySubscribeStockInfo();
        }
        // The account line joins a label with the login id stored for the current broker key,
        // lower-cased.
        tvAccountNumber.setText(getString(R.string.infoc_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        if(!isModify){
            tvStockName.setText(newStockInfo.stockNameCN);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.infoc_eipo_apply_issue_price) + " " + newStockInfo.issuePrice + " HKD");
        }
        // The quantity label holds the raw applyQty, and execInterest later sends this text as
        // appQty.
        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);

        tvMarginType.setText(marginPopArray.get(currentMargin));
        //保证金比率
        if("true".equals(newStockInfo.finInd)){
            // Setting this text fires the rate watcher, which sends the first interest request
            // before the totals below are filled in.
            tvMarginRate.setText(ratePopArray.get(currentRate));
        }
        showHideView();
        setNeedCash();
        // setApplyCharge must come before setApplyAllCash, because the total reads the charge back
        // from tvApplyCharge.
        setApplyCharge();
        setApplyAllCash();
        setMaxMarginCash();
    }

    /**
     * 隐藏相应的视图
     */
    private void showHideView(){
        //现金认购：隐藏保证金及利息
        if(marginTypeList.get(currentMargin).marginType.equals("C")){
            // Margin type codes decide which rows are shown: "C" hides the margin and interest
            // rows, "MR" shows the rate row, "MC" shows the cash input row. Any other code leaves
            // visibility unchanged.
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
            llInterest.setVisibility(View.GONE);

            //保证金比率
        }else if (marginTypeList.get(currentMargin).marginType.equals("MR")){
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
            llInterest.setVisibility(View.VISIBLE);
        }else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);
            llInterest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取账户可用资金
     */
    private void execFunds(){
        // The result is shown only if the response is non-null and its result code is "1". The
        // purchase amount is parsed with a default of 0 and shown to two decimals.
        new AsyncTask<Void, Void, INFOC_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected INFOC_FundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(INFOC_FundsCurrencyInfo infoc_fundsCurrencyInfo) {
                super.onPostExecute(infoc_fundsCurrencyInfo);
                if(infoc_fundsCurrencyInfo == null){
                    return;
                }
                if(infoc_fundsCurrencyInfo.result.equals("1")){
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(infoc_fundsCurrencyInfo.purchase, 0), 2));
                }
            }
        }.execute();
    }


    /**
     * 计算利息请求
     */
    private void execInterest(){
        // The parameters are read from the current selection on the UI thread when the task is
        // started, not when it runs.
        final Map<String,String> map = new HashMap<>();
        // finAmt is the financed amount. It stays "0" for cash type. For "MR" it is applyCash ×
        // rate ÷ 100 to two places, for example 10000 × 90 ÷ 100 = 9000.00. For "MC" it is the
        // typed cash, unformatted.
        map.put("marketCode",newStockInfo.marketCode);
        map.put("stockCode",newStockInfo.stockCode);
        map.put("seqNo",newStockInfo.seqNo);
        map.put("appQty",tvApplyNum.getText().toString());
        String finAmt = "0";
        String applyCash = applyNumInfoArray.get(currentNumber).applyCash.toString();
        if(marginTypeList.get(currentMargin).marginType.equals("MR")){
            finAmt = StringHelper.divide(StringHelper.multiply(applyCash, tvMarginRate.getText().toString()), "100", 2);
        }else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            finAmt = etMarginCash.getText().toString();
        }
        map.put("finAmt",finAmt);
        // Each call starts a separate task. Whichever response finishes last sets the interest
        // label and recomputes the total.
        new AsyncTask<Void, Void, INFOC_InterestInfo>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected INFOC_InterestInfo doInBackground(Void... params) {
                return mDataService.getFinInterest(map);
            }

            @Override
            protected void onPostExecute(INFOC_InterestInfo response) {
                super.onPostExecute(response);
                if(response == null){
                    return;
                }
                // A response whose result is not "1" leaves the previous interest and total on
                // screen.
                if(response.result.equals("1")){
                    setInterest(response);
                    setApplyAllCash();
                }
            }
        }.execute();
    }



    /**
     * 根据股票代码匹配申购股票
     */
    private void setMySubscribeStockInfo(){
        for(INFOC_NewStockInfo info : INFOC_DataGlobal.newStockMain.newStockList){
            if(mySubscribeStockInfo.stockCode.equals(info.stockCode)){
                break;
            }
        }
    }

    /**
     * 根据所选择的保证金类型和申购数量，来确定所需要的资金
     */
    private void setNeedCash(){
        // The needed cash is applyCash minus the financed part. For example, applyCash 10000 at
        // rate 90 gives 10000 − 9000 = 1000.00, and "MC" with 6000 typed gives 4000.00. An empty
        // or non-positive rate or cash shows the full applyCash.
        String applyCash = applyNumInfoArray.get(currentNumber).applyCash.toString();

        //保证金类型为现金认购，则所需资金即申购金额
        if(marginTypeList.get(currentMargin).marginType.equals("C")){
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCash, 0), 2));
            //保证金比率
        }else if (marginTypeList.get(currentMargin).marginType.equals("MR")){
            String percent = tvMarginRate.getText().toString();
            if(percent.equals("") || NumberUtil.getDouble(percent, 0) <= 0){
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCash, 0), 2));
            }else {
                // Rounds to two places, the same rule execInterest uses for finAmt, so the
                // displayed needed cash matches the amount sent for interest.
                String marginCash = StringHelper.divide(StringHelper.multiply(applyCash, percent), "100", 2);
                String neededCash = StringHelper.sub(applyCash, marginCash);
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(neededCash, 0),2));
            }
        }else if(marginTypeList.get(currentMargin).marginType.equals("MC")){
            String marginCash_1 = etMarginCash.getText().toString();
            if(marginCash_1.equals("") || NumberUtil.getDouble(marginCash_1, 0) <= 0){
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCash, 0), 2));
            }else {
                String neededCash = StringHelper.sub(applyCash, marginCash_1);
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(neededCash, 0), 2));
            }

        }
    }

    /**
     * The total is applyCash plus the charge text, plus the interest text for any type other than
     * "C". For example, 10000 + 100 + 12.50 = 10112.50. Because it reads the labels, it shows
     * whatever interest is currently displayed until a new interest response calls it again.
     */
    private void setApplyAllCash(){
        String applyCash = applyNumInfoArray.get(currentNumber).applyCash.toString();
        String applyCharge = tvApplyCharge.getText().toString();
        String interest = tvInterest.getText().toString();
        String applyAllCash= StringHelper.add(applyCash, applyCharge);

        if(!marginTypeList.get(currentMargin).marginType.equals("C")){
            applyAllCash = StringHelper.add(applyAllCash, interest);
        }
        tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyAllCash, 0),2));
    }
    /**
     * 根据所选择的保证金类型，来确定申购费用
     */
    private void setApplyCharge(){
        // A new application uses the online handling fee alone for cash type, and the online fee
        // plus the financing fee for the other types. In modify mode the fee fields are not read
        // at all.
        String totalCharge = "";
        String cashCharge = "";
        if(!isModify){
            cashCharge = newStockInfo.onlineHandlingFee;
            totalCharge = StringHelper.add(newStockInfo.onlineHandlingFee, newStockInfo.finHandlingFee);
        }
        if(marginTypeList.get(currentMargin).marginType.equals("C")){
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cashCharge, 0), 2));
        }else {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(totalCharge, 0), 2));
        }

    }

    /**
     * Shows the stock's maxFinAmt to two decimals; checkCondition compares against this same
     * value.
     */
    private void setMaxMarginCash(){
        String maxMarginCash = newStockInfo.maxFinAmt;
        tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(maxMarginCash, 0),2));
    }

    private void setMaxMarginRate(){
        
    }

    /**
     * Called only from a successful interest response; the amount is parsed with a default of 0.
     */
    private void setInterest(INFOC_InterestInfo info){
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(info.interestAmt, 0),2));
    }
    /**
     * Empties the cash box and rewrites the rate label with the current rate. Both setText calls
     * fire their watchers, so the needed cash and interest are recalculated once more after a type
     * change.
     */
    private void clearMarginInput(){
        etMarginCash.setText("");
        if("true".equals(newStockInfo.finInd)){
            tvMarginRate.setText(ratePopArray.get(currentRate));
        }
    }

    /**
     * 保证金类型下拉
     */
    private void showMarginTypePopWin() {
        // options1 indexes marginPopArray, so it is valid for marginTypeList too. setNeedCash runs
        // first with the old cash input, and clearMarginInput then triggers a second run through
        // the watchers.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                showHideView();
                setApplyCharge();
                setApplyAllCash();
                setNeedCash();
                clearMarginInput();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.infoc_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /**
     * 申购数量下拉
     */
    private void showApplyNumPopWin() {
        // The total is refreshed right away with the old interest, and again when the new interest
        // response arrives.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                setNeedCash();
                setApplyAllCash();
                execInterest();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.infoc_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * 保证金比率下拉
     */
    private void showMarginRatePopWin() {
        // Only the needed cash is recalculated here. The setText fires the rate watcher, which
        // requests interest, and the total updates when that response arrives.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentRate = options1;
                tvMarginRate.setText(ratePopArray.get(currentRate));
                setNeedCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, ratePopArray,  getString(R.string.infoc_eipo_fill_activity_margin_rate), currentRate);
    }

    /**
     * 融资金额不足 dialog
     * @param minCash
     */
    private void showMarginCashLessDialog(String minCash){
        // Confirming the warning still calls onEnsureClick and goes on to the confirm screen; only
        // cancel keeps the user on the form.
        dialog = new EipoAlertDialog2(this, getResources().getString(R.string.infoc_eipo_apply_err_msg_less_money_1) + minCash + getResources().getString(R.string.infoc_eipo_apply_err_msg_less_money_2), new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                dialog.dismiss();
                onEnsureClick();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 融资金额过多 dialog
     * @param maxCash
     */
    private void showMarginCashMoreDialog(String maxCash){
        // Like the low-amount dialog, confirming goes on to the confirm screen despite the
        // warning.
        dialog = new EipoAlertDialog2(this, getResources().getString(R.string.infoc_eipo_apply_err_msg_more_money_1) + maxCash + getResources().getString(R.string.infoc_eipo_apply_err_msg_less_money_2), new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                dialog.dismiss();
                onEnsureClick();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 检查保证金输入是否满足申购条件
     * @return
     */
    private boolean checkCondition(){
        // Cash type ("C") always passes. "MR" and "MC" first require a positive rate or cash,
        // showing a toast if not, then compare the financed amount with minFinAmt and maxFinAmt. A
        // false result leaves navigation to the dialog, if one is shown.
        boolean isOk = false;

        if(marginTypeList.get(currentMargin).marginType.equals("MR")){
            String percent = tvMarginRate.getText().toString();
            if(percent.equals("") || NumberUtil.getDouble(percent, 0) <= 0){
                Toast.makeText(INFOC_EipoApplyStockFillActivity.this, getResources().getString(R.string.infoc_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                return isOk;
            }

            // Uses ten decimal places here, unlike the two used for display, so the comparison is
            // made before rounding. For example, 10000 × 90 ÷ 100 = 9000 is above a maxFinAmt of
            // 8000, so the high-amount dialog is shown.
            String marginCash = StringHelper.divide(StringHelper.multiply(percent, applyNumInfoArray.get(currentNumber).applyCash), "100", 10);
            String minCash = newStockInfo.minFinAmt;
            String maxCash = newStockInfo.maxFinAmt;
            if(NumberUtil.getDouble(marginCash, 0) < NumberUtil.getDouble(minCash, 0)){
                showMarginCashLessDialog(minCash);
                return isOk;
            }else if(NumberUtil.getDouble(marginCash, 0) > NumberUtil.getDouble(maxCash, 0)){
                showMarginCashMoreDialog(maxCash);
                return isOk;
            }

            //保证金金额
        }else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            String marginCash = etMarginCash.getText().toString();

            if(marginCash.equals("") || NumberUtil.getDouble(marginCash, 0) <= 0){
                Toast.makeText(INFOC_EipoApplyStockFillActivity.this, getResources().getString(R.string.infoc_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return isOk;
            }

            String minCash = newStockInfo.minFinAmt;
            String maxCash = newStockInfo.maxFinAmt;
            // The typed cash is compared as a double against the limits, each parsed with a
            // default of 0.
            if(NumberUtil.getDouble(marginCash, 0) < NumberUtil.getDouble(minCash, 0)){
                showMarginCashLessDialog(minCash);
                return isOk;
            }else if(NumberUtil.getDouble(marginCash, 0) > NumberUtil.getDouble(maxCash, 0)){
                showMarginCashMoreDialog(maxCash);
                return isOk;
            }
        }

        isOk = true;

        return isOk;
    }

    /**
     * 确认申购跳转到确认页面
     */
    private void onEnsureClick() {
        // The target activity class depends on the current broker key. All values are taken from
        // the on-screen labels, so they carry the formatting applied by the set methods.
        Intent intent = new Intent(INFOC_EipoApplyStockFillActivity.this, INFOC_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        // Removes the ".HK" suffix that setDate added to the displayed code.
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_ALL_CASH", tvApplyAllCash.getText().toString());
        intent.putExtra("NEEDED_CASH",tvNeededCash.getText().toString());

        // Only the field that matches the margin type is filled; the other is sent as an empty
        // string, and both are empty for cash type.
        if(marginTypeList.get(currentMargin).marginType.equals("MR")){
            intent.putExtra("MARGIN_RATE", tvMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH","");
        }else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            intent.putExtra("MARGIN_RATE","");
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        }else {
            intent.putExtra("MARGIN_RATE","");
            intent.putExtra("MARGIN_CASH","");
        }
        intent.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);

        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("SEQ_NO",newStockInfo.seqNo);

        if(isModify){
            intent.putExtra("IS_MODIFY",true);
        }else {
            intent.putExtra("IS_MODIFY",false);

            //申购新股时传递股票价格
            intent.putExtra("STOCK_PRICE", newStockInfo.issuePrice);
        }

        // Request code 0; onActivityResult acts on the result code alone.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form closes only on the confirm screen's success or failure codes. Any other result,
        // such as backing out, leaves it open for editing.
        if(resultCode == INFOC_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == INFOC_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL){
            finish();
        }

    }
}

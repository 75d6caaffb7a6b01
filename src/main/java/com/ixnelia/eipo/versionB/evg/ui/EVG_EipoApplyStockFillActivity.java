/*
 * Builds the form for applying for a new HK-listed stock issue, or for editing an existing
 * application, and hands the chosen figures to a confirmation screen. onCreate binds views and
 * listeners, reads the stock records and edit flag from the launching Intent, and then starts
 * three background requests on a shared data service: available funds, the selectable share
 * quantities, and the financing rate. The fee, own-funds, interest and total fields are chained
 * through their TextViews, so each recompute step reads text written by the one before it.
 * Confirming passes the shown text on as extras, and a success or fail result closes this screen.
 */
package com.ixnelia.eipo.versionB.evg.ui;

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
import com.ixnelia.eipo.versionB.hunds.bean.HUNDS_MarginTypeItem;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.evg.EVG_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.evg.EVG_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountMain;

import java.util.ArrayList;

/**
 * 填写信息界面
 */

public class EVG_EipoApplyStockFillActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener{
    public static final String TAG = "EVG_EipoApplyStockFillActivity";
    /**
     * Singleton shared by all three background requests below; each request calls it from an
     * AsyncTask worker thread.
     */
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();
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
    private TextView tvApplyNeedCharge;
    private TextView tvInterest;
    private Button btConfirm;

    /**
     * Placeholder objects; initData replaces the two stock records with Intent extras, and
     * execFunds reassigns fundsInfo from the worker thread.
     */
    private HUNDS_FundsCurrencyInfo fundsInfo = new HUNDS_FundsCurrencyInfo();
    private EVG_NewStockInfo newStockInfo = new EVG_NewStockInfo();
    private EVG_MySubscribeStockInfo mySubscribeStockInfo = new EVG_MySubscribeStockInfo();
    //融资比例选择窗数据
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Index-aligned with marginPopArray: label i in the picker belongs to item i here, whose
     * marginRate is a percentage string. currentMargin indexes both lists, and index 0 is the
     * no-margin entry that initData adds first.
     */
    private ArrayList<HUNDS_MarginTypeItem> marginTypeList = new ArrayList<>();
    private int currentMargin = 0;
    //申请数量选择窗数据
    private ArrayList<String> numberPopArray = new ArrayList<>();
    /**
     * Index-aligned with numberPopArray; execApplyNum fills both in one loop, and currentNumber
     * indexes both.
     */
    private ArrayList<HUNDS_StockMoneyAmountInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;
    //融资利率
    private String interestRate = "";
    //是否修改
    private boolean isModify = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evg_eipo_apply_new_stock_fillinfo_2);
        // Order matters: setListener needs the views found by initView, and setDate reads
        // marginPopArray.get(currentMargin), which needs the entry added in initData.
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
        // Dispatches on view id; only the four views registered in setListener route here.
        if(id == R.id.ib_back){
            finish();
        }else if(id == R.id.eipo_fill_et_margin_type){
            showMarginTypePopWin();
        }else if(id == R.id.eipo_fill_et_number){
            showApplyNumPopWin();
        }else if(id == R.id.eipo_fill_btn_ensure){
            onEnsureClick();
        }
    }

    private void initView(){
        setStatusBarDrawable();
        // mIBack is an inherited field; it is assigned here so that setListener can attach this
        // activity as its click handler.
        mIBack = (ImageButton)findViewById(R.id.ib_back);
        tvAccountNumber = (TextView)findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView)findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView)findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView)findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView)findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView)findViewById(R.id.eipo_fill_et_margin_type);
        tvApplyNum = (TextView)findViewById(R.id.eipo_fill_et_number);
        tvApplyCash = (TextView)findViewById(R.id.eipo_fill_tv_apply_cash);
        tvNeededCash = (TextView)findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        tvApplyCharge = (TextView)findViewById(R.id.eipo_fill_tv_apply_charge);
        tvApplyAllCash = (TextView)findViewById(R.id.eipo_fill_tv_apply_all_cash);
        tvApplyNeedCharge = (TextView)findViewById(R.id.eipo_fill_tv_apply_need_charge);
        tvInterest = (TextView)findViewById(R.id.eipo_fill_tv_interest);
        btConfirm = (Button)findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener(){
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData(){
        this.setBaseParams();
        // Both stock records are read whatever the mode, but later code uses mySubscribeStockInfo
        // when isModify is true and newStockInfo otherwise.
        newStockInfo = (EVG_NewStockInfo)getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (EVG_MySubscribeStockInfo)getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);
        if(isModify){
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_edit_title));
        }else{
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_apply_title));
        }
        //初始化利率下拉列表
        currentMargin = 0;
        marginPopArray.add(getString(R.string.hunds_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new HUNDS_MarginTypeItem(getString(R.string.hunds_eipo_apply_margin_type_no_margin),"0"));
        // Only a new application whose deposit_rate is positive gets a second option. For example,
        // deposit_rate "0.9" times "100" gives 90, so the label is built from cutInteger of that
        // product plus the loan-percent text, while marginRate keeps the uncut product string.
        if(!isModify && NumberUtil.getDouble(newStockInfo.deposit_rate,0) > 0){
            marginPopArray.add(StringHelper.cutInteger(StringHelper.multiply(newStockInfo.deposit_rate,"100")) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new HUNDS_MarginTypeItem(StringHelper.cutInteger(StringHelper.multiply(newStockInfo.deposit_rate,"100")) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent),StringHelper.multiply(newStockInfo.deposit_rate,"100")));
        }
        //初始化申请数量下拉列表
        currentNumber = 0;
    }

    /**
     * 设置数据
     */
    private void setDate(){
        //可用资金
        execFunds();
        //申请数量
        execApplyNum();
        //融资利率
        execGetFinancingRate();

        // The login id is looked up with the lower-cased current broker key.
        tvAccountNumber.setText(getString(R.string.hunds_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this,EipoConfig.currentBrokerKey.toLowerCase()));
        if(isModify){
            tvStockName.setText(mySubscribeStockInfo.stockName);
            // In edit mode the price line shows only the label and the currency, because the issue
            // price is read only from newStockInfo.
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + "  HKD");
        }else{
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        }
        // currentMargin is 0 here, so the no-margin label is shown until the user picks another
        // option.
        tvMarginType.setText(marginPopArray.get(currentMargin));
    }

    /**
     * 获取可用资金
     */
    private void execFunds(){
        new AsyncTask<Void, Void, HUNDS_FundsCurrencyInfo>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected HUNDS_FundsCurrencyInfo doInBackground(Void... params) {
                // Stores the result in the field as well as returning it, so fundsInfo is written
                // from the worker thread.
                fundsInfo = mDataService.getUsableMoney();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(HUNDS_FundsCurrencyInfo funds) {
                super.onPostExecute(funds);
                // A null response leaves the money view empty. Only result "1" is treated as
                // success and shown, as purchase formatted to 2 decimal places.
                if(funds == null){
                    return;
                }
                if(funds.result.equals("1")){
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(funds.purchase, 0),2));
                }
            }
        }.execute();
    }

    /**
     * 获取可申请数量
     */
    private void execApplyNum(){
        new AsyncTask<Void, Void, HUNDS_StockMoneyAmountMain>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_StockMoneyAmountMain doInBackground(Void... params) {
                // Chooses the stock code by mode, the same way execGetFinancingRate does; the
                // second argument is passed as an empty string.
                String stockCode = isModify?mySubscribeStockInfo.stockCode:newStockInfo.stockCode;
                return mDataService.getGearAndMoney(stockCode,"");
            }

            @Override
            protected void onPostExecute(HUNDS_StockMoneyAmountMain info) {
                super.onPostExecute(info);
                if(info == null){
                    return;
                }
                if(info.result.equals("1")){
                    // Each row adds one picker label, the share count with 0 decimals, a resource
                    // text and the amount with 2 decimals, and keeps the raw row at the same index
                    // for later lookups.
                    for(HUNDS_StockMoneyAmountInfo tempInfo : info.stockMoneyAmountList){
                        numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(tempInfo.sharedApplied,0),0) + getString(R.string.hunds_eipo_apply_margin_type_stock_HKD) + StringHelper.decimalFormat(NumberUtil.getDouble(tempInfo.appliedAmount,0),2));
                        applyNumInfoArray.add(tempInfo);
                    }
                    //修改把初始数据设置好
                    if(isModify){
                        // When editing, the form shows the saved quantity and amount instead of
                        // the first row, although the picker list is still filled.
                        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.apply_qty,0),0));
                        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.apply_amount,0),2));
                    }else{
                        // Guards the get(currentNumber) calls below; with an empty list the
                        // quantity and cash fields stay blank.
                        if(applyNumInfoArray.size() > 0) {
                            tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).sharedApplied,0),0));
                            tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).appliedAmount,0),2));
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * 获取融资比例利率
     */
    private void execGetFinancingRate(){
        new AsyncTask<Void, Void, HUNDS_FinacingRateMain>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FinacingRateMain doInBackground(Void... params) {
                String stockCode = isModify?mySubscribeStockInfo.stockCode:newStockInfo.stockCode;
                return mDataService.getFinancingRate(stockCode,"");
            }

            @Override
            protected void onPostExecute(HUNDS_FinacingRateMain info) {
                super.onPostExecute(info);
                if(info == null){
                    return;
                }
                if(info.result.equals("1")){
                    // Only the first returned rate is used; if the list is empty, interestRate
                    // keeps its previous value.
                    if(info.financingRateList.size() > 0){
                        interestRate = info.financingRateList.get(0).interest_rate;
                    }
                }
                // These run whenever info is non-null, even when result is not "1". The order
                // matters: setNeedCash and setInterest read tvApplyCash, and setApplyAllCash must
                // come last because it reads the charge, needed-cash and interest text written by
                // the three calls before it.
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }.execute();
    }

    /**
     * 设置信审费
     */
    private void setApplyCharge(){
        // When editing, the saved handling_fee is shown whatever margin is chosen. For a new
        // application, a positive margin rate selects applicationfee_sf and no margin selects
        // handlingCharge.
        if(isModify){
            //修改
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee,0),2));
        }else{
            if(StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate,0) > 0){
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.applicationfee_sf,0),2));
            }else{
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.handlingCharge,0),2));
            }
        }

    }

    /**
     * 设置需用自有资金
     */
    private void setNeedCash(){
        HUNDS_MarginTypeItem item = marginTypeList.get(currentMargin);
        // Worked example: apply cash "10,000.00" with marginRate "90" gives 10000 × 90 = 900000,
        // divided by 100 to 4 places gives 9000.0000, and cutDecimal to 2 places gives a financed
        // 9000.00. Own funds are then 10000 − 9000.00 = 1000.00. Commas are stripped first because
        // the displayed cash may carry grouping separators.
        if(StringHelper.getDouble(item.marginRate,0) > 0){
            //有融资比例
            String temp = StringHelper.multiply(tvApplyCash.getText().toString().replace(",", ""),item.marginRate);
            String temp2 = StringHelper.cutDecimal(StringHelper.divide(temp,"100",4),2);//融资额
            String temp3 = StringHelper.sub(tvApplyCash.getText().toString().replace(",", ""),temp2);//自有资金
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(temp3,0),2));
        }else{
            //无融资比例
            tvNeededCash.setText(tvApplyCash.getText().toString());
        }
    }

    /**
     * 设置申请总额、实际所需资金
     */
    private void setApplyAllCash(){
        // With margin, total = cash + charge + interest and actually-needed = own funds + charge +
        // interest. Example: 10000 + 100 + 4.32 = 10104.32 and 1000 + 100 + 4.32 = 1104.32.
        // Without margin the interest term is left out of both sums.
        if(StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate,0) > 0){
            //有融资比例
            //申请总额
            String temp = StringHelper.add(tvApplyCash.getText().toString(),tvApplyCharge.getText().toString());
            temp = StringHelper.add(temp, tvInterest.getText().toString());

            tvApplyAllCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(temp,0),2));
            //实际所需
            temp = StringHelper.add(tvNeededCash.getText().toString(),tvApplyCharge.getText().toString());
            temp = StringHelper.add(temp, tvInterest.getText().toString());

            tvApplyNeedCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(temp,0),2));
        }else{
            //无融资比例
            //申请总额
            String temp = StringHelper.add(tvApplyCash.getText().toString(),tvApplyCharge.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(temp,0),2));
            //实际所需
            temp = StringHelper.add(tvNeededCash.getText().toString(),tvApplyCharge.getText().toString());
            tvApplyNeedCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(temp,0),2));
        }
    }

    /**
     * 设置利息
     */
    private void setInterest(){
        if(isModify){
            // Editing always shows zero interest, whatever margin is chosen.
            tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble("0",0),2));
        }else{
            HUNDS_MarginTypeItem item = marginTypeList.get(currentMargin);
            if(StringHelper.getDouble(item.marginRate,0) > 0){
                //融资额
                String temp = StringHelper.multiply(tvApplyCash.getText().toString().replace(",", ""), item.marginRate);
                // The financed amount is kept to 10 decimal places here, unlike setNeedCash, which
                // cuts it to 2.
                temp = StringHelper.divide(temp,"100",10);
                //计息天数
                String temp2 = "1";
                try {
                    // Counts both end days: a begin and end date four days apart give 5 interest
                    // days.
                    temp2 = (DateHelper.getBetweenDay(newStockInfo.dateBegins_sf, newStockInfo.dateEnds_sf, "yyyyMMdd")+1) + "";
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                //利息 = 融资额*融资利率*计息天数 / 365
                temp = StringHelper.multiply(temp,interestRate);
                temp = StringHelper.multiply(temp,temp2);
                temp = StringHelper.divide(temp,"365",10);
                tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(temp,0),2));
            }else{
                //无融资比例
                tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble("0",0),2));
            }
        }
    }

    /**
     * 设置融资比例Item
     */
    private void showMarginTypePopWin(){
        // Shows the picker preselected at currentMargin; options1 in the callback is the chosen
        // index into marginPopArray.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentMargin = options1;
                // A margin change can switch the fee source, so the whole chain runs, starting
                // with setApplyCharge.
                tvMarginType.setText(marginPopArray.get(currentMargin));
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        },marginPopArray,getString(R.string.hunds_eipo_apply_margin_type_pop_title),currentMargin);
    }

    /**
     * 申请数量
     */
    private void showApplyNumPopWin(){
        // Shows the quantity picker over numberPopArray, preselected at currentNumber.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentNumber = options1;
                // Reads the raw row at the picked index, which is why applyNumInfoArray must stay
                // aligned with numberPopArray. setApplyCharge is skipped because the fee depends
                // only on mode and margin, not on quantity.
                tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).sharedApplied,0),0));
                tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).appliedAmount,0),2));
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        },numberPopArray,getString(R.string.hunds_eipo_apply_applya_num_pop_title),currentNumber);
    }

    /**
     * 确认按钮
     */
    private void onEnsureClick(){
        // The confirmation activity class is chosen by the factory from the current broker key.
        Intent intent = new Intent(this, HUNDS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        if(isModify){
            intent.putExtra("STOCK_CODE", mySubscribeStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", mySubscribeStockInfo.stockName);
        }else{
            intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        }
        // All figures are passed as the displayed, already formatted text rather than as
        // recomputed numbers.
        intent.putExtra("APPLY_NUM",tvApplyNum.getText().toString());//申请数量
        intent.putExtra("APPLY_CASH",tvApplyCash.getText().toString());//申请金额
        if(StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate,0)>0){
            intent.putExtra("IS_MARGIN",getString(R.string.hunds_eipo_confirm_is_apply_by_margin));//认购类型
        }else{
            intent.putExtra("IS_MARGIN",getString(R.string.hunds_eipo_confirm_no_apply_by_margin));//认购类型
        }
        // Sends the raw marginRate plus a percent sign, for example "0%" for the no-margin entry
        // or "90%" for a deposit_rate of 0.9.
        intent.putExtra("MARGIN_RATE",marginTypeList.get(currentMargin).marginRate + "%");//贷款比例
        intent.putExtra("NEEDED_CASH",tvNeededCash.getText().toString());//所需款项
        intent.putExtra("APPLY_CHARGE",tvApplyCharge.getText().toString());//信审费用
        intent.putExtra("APPLY_ALL_CASH",tvApplyAllCash.getText().toString());//申请总额
        intent.putExtra("INTEREST",tvInterest.getText().toString());//利息
        intent.putExtra("NEED_CHARGE",tvApplyNeedCharge.getText().toString());//实际所需
        if(isModify){
            intent.putExtra("IS_MODIFY",true);//是否为修改
            intent.putExtra("STOCK_PRICE", "");//股票价格
        }else{
            intent.putExtra("IS_MODIFY",false);//是否为修改
            intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);//股票价格
        }
        // Request code 0; the outcome is handled in onActivityResult below.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the success and the fail result close the form. Any other result code, such as
        // returning without ordering, keeps the form open with its current values.
        if(resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL){
            finish();
        }
    }
}

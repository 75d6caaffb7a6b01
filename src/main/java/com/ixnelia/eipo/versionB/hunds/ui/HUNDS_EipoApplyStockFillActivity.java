/*
 * Shows a form for subscribing to a Hong Kong new share issue, or for changing an existing
 * subscription, and passes the chosen values on to a confirmation screen. onCreate binds the
 * views, reads the stock and the mode from the Intent, builds the margin options, then starts
 * three background lookups: available funds, the share quantities with their amounts, and the
 * financing rate. The fee, needed cash, interest and total are recomputed from the on-screen texts
 * when the rate lookup returns and each time a margin type or quantity is picked. The confirm
 * button forwards those texts, and this screen closes once the confirmation screen reports success
 * or failure.
 */
package com.ixnelia.eipo.versionB.hunds.ui;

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
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountMain;

import java.util.ArrayList;

/**
 * 输入Eipo申购详情
 * 
 */
public class HUNDS_EipoApplyStockFillActivity extends HUNDS_EipoBaseActivity implements
        View.OnClickListener {
    public static final String TAG = "HUNDS_EipoApplyStockFillActivity";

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
    private TextView tvInterest;

    private Button btConfirm;

    /**
     * Replaced by the funds lookup; only its purchase value is shown.
     */
    private HUNDS_FundsCurrencyInfo fundsInfo = new HUNDS_FundsCurrencyInfo();
    /**
     * Both info objects are replaced from the Intent in initData. Each mode reads only its own
     * object, so the other can be null when its extra was not passed.
     */
    private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();
    private HUNDS_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS_MySubscribeStockInfo();

    /**
     * Margin labels for the picker, kept index-aligned with marginTypeList so that a picker
     * position selects the matching rate.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>();
    private ArrayList<HUNDS_MarginTypeItem> marginTypeList = new ArrayList<HUNDS_MarginTypeItem>();
    /**
     * Index into both margin lists; 0 is always the no-margin entry.
     */
    private int currentMargin = 0;
    /**
     * Quantity labels for the picker, filled in the same loop and order as applyNumInfoArray so
     * that their indexes line up.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>();
    private ArrayList<HUNDS_StockMoneyAmountInfo> applyNumInfoArray = new ArrayList<HUNDS_StockMoneyAmountInfo>();
    private int currentNumber = 0;

    /**
     * Set only by the rate lookup, from the first entry of its list; if no rate comes back it
     * keeps its previous value.
     */
    private  String interestRate = ""; //融资利率

    /**
     * True when an existing subscription is being edited; in that mode margin is not offered and
     * the fee and amounts come from the stored subscription.
     */
    private  boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds_eipo_apply_new_stock_fillinfo);
        // Views must be bound before listeners are attached, and initData must build the margin
        // lists before setDate reads marginPopArray at currentMargin.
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

    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (R.id.eipo_fill_et_margin_type == id) {
            showMarginTypePopWin();
        } else if (R.id.eipo_fill_et_number == id) {
            showApplyNumPopWin();
        } else if (R.id.eipo_fill_btn_ensure == id) {
            onEnsureClick();
        }
    }

    private void initView() {
        setStatusBarDrawable();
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
        tvInterest= (TextView) findViewById(R.id.eipo_fill_tv_interest);

        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);

        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);

        btConfirm.setOnClickListener(this);
    }

    /**
     * Reads the stock info objects and the mode from the Intent and builds the margin options. The
     * no-margin option is always added first at rate "0". A second option is added only for a new
     * subscription whose deposit_rate is above 0, with rate deposit_rate times 100, so a
     * deposit_rate of "0.9" would be stored as "90".
     */
    private void initData() {
        super.setBaseParams();
        newStockInfo = (HUNDS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (HUNDS_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");

        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        if(isModify){
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_edit_title));
        }else {
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_apply_title));
        }

        currentMargin = 0;
        marginPopArray.add(getString(R.string.hunds_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new HUNDS_MarginTypeItem(getString(R.string.hunds_eipo_apply_margin_type_no_margin), "0"));

        if(!isModify) { // IPO 申购 （修改申购，不可以使用融资申购）
            if (NumberUtil.getDouble(newStockInfo.deposit_rate,  0) > 0) { // 判断是否支持融资认购
                marginPopArray.add(NumberUtil.getDouble(StringHelper.multiply(newStockInfo.deposit_rate, "100"), 0) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new HUNDS_MarginTypeItem(NumberUtil.getDouble(StringHelper.multiply(newStockInfo.deposit_rate, "100"), 0) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent), StringHelper.multiply(newStockInfo.deposit_rate, "100")));
            }
        }
        currentNumber = 0;
    }

    /**
     * Starts the three lookups, then fills in the fixed texts. In modify mode the price line shows
     * no issue price.
     */
    private void setDate() {
        execFunds();
        execApplyNum();
        execGetFinancingRate();

        tvAccountNumber.setText(getString(R.string.hunds_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

        if(isModify){
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + "  HKD");
        }else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        }
        tvMarginType.setText(marginPopArray.get(currentMargin));
    }

    /**
     * 查询可用资金
     */
    private void execFunds() {
        new AsyncTask<Void, Void, HUNDS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FundsCurrencyInfo doInBackground(Void... params) {
                // Runs off the main thread and also stores the result in the fundsInfo field.
                fundsInfo = mDataService.getUsableMoney();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(HUNDS_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                // Only a result code of "1" updates the screen; the purchase value is shown with
                // two decimals.
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(
                            NumberUtil.getDouble(result.purchase, 0), 2));
                }
            }
        }.execute();
    }

    /**
     * 查询申购数
     */
    private void execApplyNum() {
        new AsyncTask<Void, Void, HUNDS_StockMoneyAmountMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_StockMoneyAmountMain doInBackground(Void... params) {
                String stockCode = "";
                if(isModify) {
                    stockCode = mySubscribeStockInfo.stockCode;
                }else{
                    stockCode = newStockInfo.stockCode;
                }
                // Strips leading zeros, so "00700" becomes "700"; a code made only of zeros
                // becomes empty.
                String stockId = stockCode.replaceFirst("^0*", "");// 过滤0开头的
                return mDataService.getGearAndMoney(stockId, "");
            }

            @Override
            protected void onPostExecute(HUNDS_StockMoneyAmountMain result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if (result.result.equals("1")) {
                    // Each returned entry adds one picker label and one info object, keeping both
                    // lists index-aligned.
                    for(HUNDS_StockMoneyAmountInfo info:result.stockMoneyAmountList){
                        numberPopArray.add(info.sharedApplied + getString(R.string.hunds_eipo_apply_margin_type_stock_HKD) + info.appliedAmount);
                        applyNumInfoArray.add(info);
                    }
                    // In modify mode the stored quantity and amount are shown as they are, not the
                    // first picker entry. A new subscription shows the entry at currentNumber (0)
                    // only when the list is not empty.
                    if(isModify) {
                        tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
                        tvApplyCash.setText(mySubscribeStockInfo.apply_amount);
                    }else {
                        if (applyNumInfoArray.size() > 0) {
                            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);
                            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).appliedAmount, 0), 2));
                        }
                    }
                }
            }

        }.execute();
    }

    /**
     * 获取融资利率，获取到以后，才可以进行计算
     */
    private void execGetFinancingRate() {

        new AsyncTask<Void, Void, HUNDS_FinacingRateMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FinacingRateMain doInBackground(Void... params) {
                String stockCode = "";
                if(isModify) {
                    stockCode = mySubscribeStockInfo.stockCode;
                }else{
                    stockCode = newStockInfo.stockCode;
                }
                String stockId = stockCode.replaceFirst("^0*", "");// 过滤0开头的
                return mDataService.getFinancingRate(stockId, "");
            }

            @Override
            protected void onPostExecute(HUNDS_FinacingRateMain result) {
                super.onPostExecute(result);
                // Only the first rate of a successful result is used.
                if (result != null && result.result != null && result.result.equals("1")){
                    if(result.financingRateList.size() > 0){
                        interestRate = result.financingRateList.get(0).interest_rate;
                    }
                }

                // Runs even when the lookup fails. The order matters because setApplyAllCash adds
                // up the charge and interest texts written by the calls before it.
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }

        }.execute();
    }

    /**
     * Fee choice: modify mode shows the stored handling_fee. A margin rate above 0 shows
     * applicationfee_sf, and otherwise handlingCharge is shown, each with two decimals.
     */
    private void setApplyCharge(){

        if(isModify) {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0), 2));
        }else{
            if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.applicationfee_sf, 0), 2));
            } else {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.handlingCharge, 0), 2));
            }
        }
    }

    /**
     * 计算所需现金 = 申购金额 - （申购金额*比例）
     */
    private void setNeedCash(){
        // With margin, needed cash is the apply amount minus the loan, where loan = amount × rate
        // / 100. For example, 10000 at rate "90" gives a loan of 9000 and shows 1000.00. Without
        // margin the apply cash text is copied unchanged.
        HUNDS_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);
        if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
            String applyAmount = tvApplyCash.getText().toString();
            String temp = StringHelper.multiply(applyAmount,marginTypeItem.marginRate);
            String loanAmount = StringHelper.divide(temp,"100",10);
            String remainder = StringHelper.sub(applyAmount,loanAmount);
            String neededCash = remainder;

            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(neededCash, 0), 2));
        } else {
            tvNeededCash.setText(tvApplyCash.getText().toString());
        }
    }

    /**
     * The total adds the apply cash and the charge, plus the interest when a margin rate above 0
     * is chosen. For example, 10000 + 50 + 12.33 shows 10062.33.
     */
    private void setApplyAllCash(){
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            String allCash = StringHelper.add(StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString()),tvInterest.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(allCash, 0), 2));

        } else {
            String allCash = StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(allCash, 0), 2));
        }
    }

    private void setInterest(){

         // Modify mode offers only the no-margin option, so interest is always shown as 0.00.
         if(isModify){
             tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
         }else{

             HUNDS_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);
             if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
                 // 融资金额
                 String temp = StringHelper.multiply(tvApplyCash.getText().toString(),marginTypeItem.marginRate);
                 // Loan balance is apply cash × margin rate / 100, kept to 10 decimal places.
                 String loanBalance = StringHelper.divide(temp,"100",10);

                 // 利息
                 String days = "1";
                 try{
                     days = ""+DateHelper.getBetweenDay(newStockInfo.deductMoneyDate, newStockInfo.returnMoneyDate, "yyyyMMdd");
                 }catch (Exception e){
                     e.printStackTrace();
                 }
                 // Interest = loan × interestRate × days / 365. For example, a loan of 9000 at an
                 // interestRate of 0.05 over 10 days gives 12.33.
                 String interest = StringHelper.divide(StringHelper.multiply(StringHelper.multiply(loanBalance, interestRate), days),"365",10);

                 tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(interest, 0), 2));

             } else {
                 tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
             }

         }
    }

    /**
     * Picking a margin type recomputes all four amounts in the same order as after the rate
     * lookup, because the fee also depends on margin.
     */
    private void showMarginTypePopWin() {

        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray
                        .get(currentMargin));
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }

        }, new OnDismissListener() {

            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.hunds_eipo_apply_margin_type_pop_title),
                currentMargin);

    }

    /**
     * Picking a quantity updates the quantity and apply cash from the aligned info entry. The fee
     * does not depend on quantity, so setApplyCharge is not called here.
     */
    private void showApplyNumPopWin() {

        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);
                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).appliedAmount, 0), 2));
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.hunds_eipo_apply_applya_num_pop_title),
                currentNumber);
    }

    /**
     * Sends the amounts exactly as they are shown on screen, without recomputing them. MARGIN_RATE
     * is the chosen rate with "%" appended, for example "90%" or "0%".
     */
    private void onEnsureClick() {

        Intent confirOrderIntent = new Intent(HUNDS_EipoApplyStockFillActivity.this,
                HUNDS_EipoConfirmActivityFactory.getEipoConfirmActivity(
                        EipoConfig.currentBrokerKey));
        if(isModify) {
            confirOrderIntent.putExtra("STOCK_CODE", mySubscribeStockInfo.stockCode);
            confirOrderIntent.putExtra("STOCK_NAME", mySubscribeStockInfo.stockName);
        }else {
            confirOrderIntent.putExtra("STOCK_CODE", newStockInfo.stockCode);
            confirOrderIntent.putExtra("STOCK_NAME", newStockInfo.stockName);
        }
        confirOrderIntent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        confirOrderIntent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        if(StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            confirOrderIntent.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_is_apply_by_margin));
        }else {
            confirOrderIntent.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_no_apply_by_margin));
        }
        confirOrderIntent.putExtra("MARGIN_RATE", marginTypeList.get(currentMargin).marginRate+ "%");
        confirOrderIntent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString());
        confirOrderIntent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString());
        confirOrderIntent.putExtra("APPLY_ALL_CASH", tvApplyAllCash.getText().toString());
        confirOrderIntent.putExtra("INTEREST", tvInterest.getText().toString());
        if(isModify) {
            confirOrderIntent.putExtra("IS_MODIFY", true);
            confirOrderIntent.putExtra("STOCK_PRICE", "");
        }else{
            confirOrderIntent.putExtra("IS_MODIFY", false);
            confirOrderIntent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        }

        // Request code 0; onActivityResult looks only at the result code.
        startActivityForResult(confirOrderIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only these two result codes close the form; any other result keeps it open for another
        // attempt.
        if(resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL){
            finish();
        }
    }
}

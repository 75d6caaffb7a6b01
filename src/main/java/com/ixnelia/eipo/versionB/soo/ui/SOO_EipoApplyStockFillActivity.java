/*
 * Shows the entry form for subscribing to one new share offer, then hands the chosen values to a
 * broker-specific confirmation screen. The offer arrives in the intent as "STOCK_INFO" and fills
 * two pairs of parallel lists: one for margin choices and one for lot sizes. Each pair is indexed
 * by currentMargin or currentNumber, and both indexes start at 0. Picking an option in either
 * picker moves its index and recalculates the margin cash, interest and, for margin changes, the
 * fee shown on screen. The account balance is fetched on a background thread and written to its
 * view when it arrives.
 */
package com.ixnelia.eipo.versionB.soo.ui;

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
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.bean.AYERS_MarginTypeItem;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockNumInfo;

import java.util.ArrayList;

public class SOO_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;
    private TextView tvMarginType;
    private TextView tvApplyNum;
    private TextView tvApplyCash;
    private TextView tvMarginCash;
    private TextView tvMostMarginPercent;
    private TextView tvLoanInterestRate;
    private TextView tvInterest;
    private TextView tvPoundage;
    private Button btConfirm;

    /**
     * Labels shown in the margin picker; entry i describes the same choice as marginTypeList entry
     * i.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Margin choices with their raw rate strings; index 0 is always the no-margin choice with rate
     * "0".
     */
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Selected index into marginPopArray and marginTypeList; 0 means no margin, which setPoundage
     * uses to leave out the loan charge.
     */
    private int currentMargin = 0;
    /**
     * Picker labels built from each lot's quantity and amount, kept index-aligned with
     * applyNumInfoArray.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    /**
     * Selected index into applyNumInfoArray and numberPopArray.
     */
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);
        // Views must be looked up before setListener attaches handlers, and the lists must be
        // filled by initData before setDate reads them at the current indexes.
        initView();
        setListener();
        initData();
        setDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A single handler serves all four clickable views, dispatching on the view id.
        if (R.id.ib_back == v.getId()) {
            finish();
        } else if (v.getId() == R.id.eipo_fill_et_margin_type) {//保证金类型
            showMarginTypePopWin();
        } else if (v.getId() == R.id.eipo_fill_et_number) {//申请数目
            showApplyNumPopWin();
        } else if (v.getId() == R.id.eipo_fill_btn_ensure) {//申请上市股票
            onEnsureClick();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_apply_title));
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash);
        tvMarginCash = (TextView) findViewById(R.id.eipo_fill_tv_margin_cash);
        tvMostMarginPercent = (TextView) findViewById(R.id.eipo_fill_tv_most_margin_percent);
        tvLoanInterestRate = (TextView) findViewById(R.id.eipo_fill_tv_loan_interest_rate);
        tvInterest = (TextView) findViewById(R.id.eipo_fill_tv_interest);
        tvPoundage = (TextView) findViewById(R.id.eipo_fill_tv_poundage);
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
        // The whole form depends on this extra; newStockNumList must hold at least one entry,
        // because setDate reads index 0.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        currentMargin = 0;
        // The no-margin entry is added first so that index 0 always means no margin.
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        // otherLoanRatio is a comma-separated list of extra rates; null, empty and the literal
        // text "null" all mean there are none.
        if (newStockInfo.otherLoanRatio != null && (!newStockInfo.otherLoanRatio.equals("")) && (!newStockInfo.otherLoanRatio.equals("null"))) {
            for (String ratio : newStockInfo.otherLoanRatio.split(",")) {
                marginPopArray.add(StringHelper.cutInteger(ratio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(ratio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), ratio));
            }
        }

        currentNumber = 0;
        for (AYERS_NewStockNumInfo info : newStockInfo.newStockNumList) {
            // Label combines the formatted quantity, a currency string, and the lot's exchange
            // amount with 3 decimals.
            numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(info.qty, 0), 0) + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + StringHelper.decimalFormat(NumberUtil.getDouble(info.exchange_amt, 0), 3));
            applyNumInfoArray.add(info);
        }
    }

    private void setDate() {
        // Starts the balance request without waiting; the text views below are filled straight
        // away, and the balance view is filled later in onPostExecute.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this,EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");
        // Order matters: setInterest reads the margin cash from tvMarginCash, so setMarginCash has
        // to run first.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    /**
     * 交易账号账户金额
     */
    private void execFunds() {
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... params) {
                // Runs off the main thread and overwrites the fundsInfo field; the returned value
                // is passed to onPostExecute on the main thread.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                try {
                    // Only a result code of "1" updates the balance; an exception here, such as a
                    // null result field, is printed and the view keeps its previous text.
                    if (result.result.equals("1")) {
                        tvAccountMoney.setText((StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0), 2)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setMarginCash() {
        // Strips the "%借贷" suffix if present, leaving the percentage figure; the no-margin entry
        // yields "0".
        String marginRate = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        // The lot's exchange amount is passed to StringHelper.multiply together with the rate from
        // StringHelper.divide(rate, "100", 4), so a "0" rate gives a zero margin cash.
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, StringHelper.divide(marginRate, "100", 4));
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0), 2));
    }

    private void setInterest() {
        // Combines the loan rate and the number of interest days into a single factor.
        String interestDays = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        // Works from the displayed margin cash with commas removed, so it reflects the latest
        // setMarginCash. The value is multiplied by the rate-days factor, then passed through
        // StringHelper.divide by "365.0" and then by "100".
        String interest = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString().replace(",", ""), interestDays), "365.0", 4), "100", 4);
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(interest, 0), 2));
    }

    private void setPoundage() {
        // An empty waive flag is handled like any flag other than "Y": no margin shows charge
        // alone, and any margin shows charge plus loanCharge. The flag "Y" shows 0.
        if(TextUtils.isEmpty(newStockInfo.waiveWebCharge)){
            if (currentMargin == 0) {
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            } else {
                tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
            }
        }else{
            if("Y".equals(newStockInfo.waiveWebCharge)){
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
            }else{
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                } else {
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
                }
            }
        }
    }

    /**
     * 申请类型pop弹出框
     */
    private void showMarginTypePopWin() {
        // On selection, updates the margin index and recomputes margin cash, interest and fee, in
        // that order, because interest reads the margin view.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                setMarginCash();
                setInterest();
                setPoundage();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /**
     * 申请数目pop弹出框
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The lot size does not affect the fee, so only margin cash and interest are
                // recomputed here.
                currentNumber = options1;
                tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0), 0));
                tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
                setMarginCash();
                setInterest();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * 调下一页
     */
    private void onEnsureClick() {
        // The confirmation screen class is chosen from the current broker key, and the screen is
        // started for a result so that onActivityResult can close this form.
        Intent intent = new Intent(this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        // These amounts are sent as the displayed, formatted texts, so they may carry grouping and
        // rounding.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());

        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // Sends the raw rate of the selected margin entry, which is "0" when no margin is chosen.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);

        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A final success or failure is passed back to the caller and this form closes; any other
        // result code leaves the form open for changes.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }
}

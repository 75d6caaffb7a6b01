/*
 * Collects a new-stock subscription: the user picks a margin option and an apply quantity, and the
 * screen shows the derived margin cash, interest and fee. initData builds two pairs of parallel
 * lists from the "STOCK_INFO" extra, and setDate fills the views from index 0 of each. Each picker
 * moves its index (currentMargin or currentNumber) and recomputes the dependent figures. Confirm
 * forwards the displayed text to a broker-specific confirm screen. A success or fail result from
 * that screen is passed back to the caller and ends this screen. The account's purchase funds are
 * fetched asynchronously and shown when they arrive.
 */
package com.ixnelia.eipo.versionB.fut.ui;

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

public class FUT_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    /**
     * Replaced on a pool thread by execFunds.
     */
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
    /**
     * marginPopArray holds picker labels and marginTypeList the matching rates; both are appended
     * together, so currentMargin indexes both.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>();
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<AYERS_MarginTypeItem>();
    private int currentMargin = 0;
    /**
     * numberPopArray labels and applyNumInfoArray entries are also appended pairwise and share
     * currentNumber.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<AYERS_NewStockNumInfo>();
    private int currentNumber = 0;

    private TextView tvAccountNumber, tvStockName, tvApplyNum, tvStockCode,
            tvStockPrice, tvMarginType, tvMarginCash,
            tvMostMarginPercent, tvLoanInterestRate, tvInterest, tvPoundage, tvApplyCash;
    private ReflectionTextView tvAccountMoney;

    private Button btConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);
        // Order matters: listeners need the views from initView, and setDate reads the lists that
        // initData builds.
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
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {
            onEnsureClick();
        }
    }

    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        // tvTitle and mIBack are inherited from the base activity; mIBack must be assigned here
        // before setListener uses it.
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
        // Replaces the default instance with the row passed by the list; if the extra is absent,
        // the lines below throw.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        currentMargin = 0;
        // Option 0 is always "no margin" with rate "0", so its margin cash and interest come out
        // zero and setPoundage charges only the base fee.
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        // Option 1 is the offer's maximum ratio, labelled with the integer part of the ratio
        // followed by the loan-percent string.
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        // otherLoanRatio is skipped when null, empty or the literal "null". Otherwise each
        // comma-separated entry is added as-is after the maximum, e.g. "50,70" adds two more
        // options.
        if (null != newStockInfo.otherLoanRatio && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")) {
            String[] rateArray = newStockInfo.otherLoanRatio.split(",");
            for (String rate : rateArray) {
                marginPopArray.add(StringHelper.cutInteger(rate) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(rate) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), rate));
            }
        }

        currentNumber = 0;
        // Each label joins qty, a resource string and exchange_amt. newStockNumList needs at least
        // one entry, because setDate reads index 0.
        for (AYERS_NewStockNumInfo numInfo : newStockInfo.newStockNumList) {
            numberPopArray.add(numInfo.qty + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + numInfo.exchange_amt);
            applyNumInfoArray.add(numInfo);
        }
    }

    private void setDate() {
        // Only starts the request; the funds text is filled later in onPostExecute.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) +
                BrokerRouteUtils.getLoginId(FUT_EipoApplyStockFillActivity.this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " " + "HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0d), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");
        // setMarginCash must run before setInterest, because setInterest parses the margin cash
        // back from its TextView.
        setMarginCash();
        setInterest();
        setPoundage();

    }

    private void execFunds() {
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... values) {
                // Runs off the main thread; the result is also kept in fundsInfo.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                // A null result leaves the funds text unchanged, and only result "1" updates it,
                // with purchase parsed to a double (0 if unparseable) and shown to two decimals.
                if (result == null)
                    return;
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0d), 2));
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setMarginCash() {
        String marginRatio = marginTypeList.get(currentMargin).marginRate;
        // Strips a "%借贷" suffix if the rate carries one; plain numbers such as "90" pass through
        // unchanged.
        marginRatio = marginRatio.replace("%借贷", "");
        // Margin cash is the apply amount times the rate over 100, with the division kept to 4
        // decimals. For example, amount 10000 and rate 90 give 0.9000 × 10000 = 9000, displayed as
        // "9000.00". Option 0 gives 0.
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, StringHelper.divide(marginRatio, "100", 4));
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash, 0d), 2));

    }

    private void setInterest() {
        String interDiff = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        // Interest is margin cash × rate × days / 365 / 100, each division kept to 4 decimals. For
        // example, 9000 × (3.5 × 7 = 24.5) = 220500, then / 365 ≈ 604.1096, then / 100 ≈ 6.0411,
        // displayed as "6.04".
        String interest = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString(), interDiff), "365.0", 4), "100", 4);
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(interest, 0d), 2));
    }

    private void setPoundage() {
        // A waiveWebCharge of "Y" makes the fee 0.00. Any other value, or an empty one, charges
        // the base fee, plus loanCharge whenever a margin option other than index 0 is chosen.
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                tvPoundage.setText(StringHelper.keepDecimal(("0"), 2));
            } else {
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                } else {
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
                }
            }
        } else {
            if (currentMargin == 0) {
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            } else {
                tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
            }
        }
    }

    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both margin lists. All three figures are redone because the
                // margin choice changes margin cash, interest and fee.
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

    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A new quantity changes the amount, so margin cash and interest are redone. The
                // fee depends only on the margin choice and stock fields, so it stays as it is.
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0d), 2));
                setMarginCash();
                setInterest();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title), currentNumber);

    }


    private void onEnsureClick() {

        // The confirm screen class is picked by the current broker key. Most amounts are sent as
        // the displayed formatted text (e.g. "9000.00"), not as raw values.
        Intent intent = new Intent(FUT_EipoApplyStockFillActivity.this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // The raw rate of the chosen option, "0" when no margin is selected.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);

        startActivityForResult(intent, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a success or fail code is handed back to the list screen and closes this form. Any
        // other code, such as returning without ordering, keeps the form open for edits.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }


}

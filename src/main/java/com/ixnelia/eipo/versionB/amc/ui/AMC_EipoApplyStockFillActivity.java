/*
 * Lets the user fill in a new-stock subscription. It reads the offering passed as STOCK_INFO,
 * builds the margin choices (no margin, the maximum ratio, then any comma-separated extra ratios)
 * and the lot choices from the offering's quantity list, and shows the derived margin cash,
 * interest and fee. onCreate runs initView, setListener, initData and setDate in that order,
 * because each later step uses the views or lists the earlier ones fill. Picker selections change
 * currentMargin or currentNumber and recompute the dependent figures, with interest read back from
 * the displayed margin cash. Confirm passes the displayed values to the broker's confirm screen,
 * and a success or failure result from there is handed back to this activity's caller before it
 * closes.
 */
package com.ixnelia.eipo.versionB.amc.ui;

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

public class AMC_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
    /**
     * Labels shown in the margin picker; it stays index-aligned with marginTypeList, and both are
     * indexed by currentMargin.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>();
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<AYERS_MarginTypeItem>();
    /**
     * Index 0 is always the no-margin entry, which setPoundage relies on to skip the loan charge.
     */
    private int currentMargin = 0;
    /**
     * Picker labels that stay index-aligned with applyNumInfoArray; both are indexed by
     * currentNumber.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<AYERS_NewStockNumInfo>();
    private int currentNumber = 0;
    private Button btConfirm;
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

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amc_eipo_apply_new_stock_fillinfo);

        initView();
        setListener();
        initData();
        // Must come after initData, since it reads index currentMargin and currentNumber from the
        // lists that initData fills.
        setDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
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
        // Replaces the placeholder created by the field initializer; every later step reads this
        // object.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        currentMargin = 0;
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        // The no-margin choice carries rate "0", which makes its margin cash and its interest both
        // 0.
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        // The label is built with cutInteger, while the stored rate keeps the raw maxMarginRatio
        // string for the calculations and LOAN_RATIO.
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        // Extra ratios are optional; null, an empty string and the literal text "null" all mean
        // there are none.
        if (newStockInfo.otherLoanRatio != null && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")) {
            // Each comma-separated ratio is appended in order to both lists, so a picker index
            // maps to the same entry in each.
            String[] strArr = newStockInfo.otherLoanRatio.split(",");
            for (String margin : strArr) {
                marginPopArray.add(StringHelper.cutInteger(margin) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(margin) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), margin));
            }
        }
        currentNumber = 0;
        for (AYERS_NewStockNumInfo info : newStockInfo.newStockNumList) {
            // Unparseable quantities or amounts become 0.0; the quantity is shown with no decimals
            // and the amount with 2.
            String qty = StringHelper.decimalFormat(NumberUtil.getDouble(info.qty, 0.0), 0);
            String amount = StringHelper.decimalFormat(NumberUtil.getDouble(info.exchange_amt, 0.0), 2);
            numberPopArray.add(qty + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + amount);
            applyNumInfoArray.add(info);
        }
    }

    private void setDate() {
        // Runs asynchronously, so the available funds appear only when the background call
        // finishes, after the rest of this method has filled the screen.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(AMC_EipoApplyStockFillActivity.this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // Reads entry currentNumber (0 on first display), so the offering must carry at least one
        // quantity entry.
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0.0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");
        // setMarginCash has to run before setInterest, because setInterest reads the margin cash
        // back from its TextView.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    private void execFunds() {
        AsyncTask task = new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... arg0) {
                // Runs on a worker thread and also stores the result in the fundsInfo field.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                // A null response leaves the funds text unchanged, and only result code "1" shows
                // the purchase amount.
                if (result == null) {
                    return;
                }
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0.0), 2));
                }
            }
        };
        // Uses the thread-pool executor, so this call runs in parallel instead of waiting behind
        // other AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Margin cash = apply amount * loan ratio / 100
    private void setMarginCash() {
        // Strips a fixed text suffix so the rate parses as a number; the raw ratios stored by
        // initData pass through unchanged.
        String loan = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        String number = applyNumInfoArray.get(currentNumber).exchange_amt;
        // Example: exchange_amt "10000" with loan "50" gives 50/100 = 0.5000 and 10000 × 0.5000 =
        // 5000, shown with 2 decimals.
        String marginCash = StringHelper.multiply(number, StringHelper.divide(loan, "100", 4));
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0.0), 2));
    }

    // Interest = margin cash * rate * days / 365 / 100
    private void setInterest() {
        String nums = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        // Grouping commas are removed so the displayed margin cash parses as a number again.
        String subSongMarginCash = tvMarginCash.getText().toString().replace(",", "");
        String temp1 = StringHelper.multiply(subSongMarginCash, nums);
        // Example: margin cash 5000, rate 3 and 7 days give 3 × 7 = 21, then 105000, then 105000 /
        // 365 = 287.6712, then / 100 = 2.8767, shown as 2.88 without grouping.
        String temp2 = StringHelper.divide(temp1, "365.0", 4);
        String interest = StringHelper.divide(temp2, "100", 4);
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(interest, 0.0), 2));
    }

    /**
     * The fee is 0 when the web charge is waived with "Y". Otherwise it is charge alone with no
     * margin, or charge plus loanCharge with any margin; an empty or null waive flag takes the
     * non-waived path.
     */
    private void setPoundage() {
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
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
        // The picker opens on the current choice; a selection recomputes margin cash, interest and
        // fee, because all three depend on the margin.
        EipoPopWinUtils.showEipoPop(context,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        currentMargin = options1;
                        tvMarginType.setText(marginPopArray.get(currentMargin));
                        setMarginCash();
                        setInterest();
                        setPoundage();
                    }
                },
                new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                },
                marginPopArray,
                getString(R.string.ayers_eipo_apply_margin_type_pop_title),
                currentMargin);
    }

    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The fee is not recomputed here because it depends only on the margin
                        // choice, not on the lot size.
                        currentNumber = options1;
                        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0.0), 0));
                        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0), 2));
                        setMarginCash();
                        setInterest();
                    }
                },
                new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                },
                numberPopArray,
                getString(R.string.ayers_eipo_apply_applya_num_pop_title),
                currentNumber);
    }

    private void onEnsureClick() {
        // All the computed figures are taken from the displayed, formatted texts, while LOAN_RATIO
        // sends the raw rate from marginTypeList.
        Intent intent = new Intent(this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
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
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out, keeps this screen open so the
        // choices can be changed and confirmed again.
        if (resultCode == AMC_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == AMC_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            this.setResult(resultCode);
            this.finish();
        }
    }
}

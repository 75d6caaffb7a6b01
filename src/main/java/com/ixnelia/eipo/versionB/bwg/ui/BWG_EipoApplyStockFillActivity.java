/*
 * Builds and submits an order form for a new stock listing, from the AYERS_NewStockInfo passed in
 * the STOCK_INFO intent extra. initData turns that info into two pairs of parallel lists, one of
 * margin ratios and one of subscription quantities. The indices currentMargin and currentNumber
 * select an entry from each pair, and the two pickers change those indices. Each change recomputes
 * the derived figures: margin cash, interest and fee. The figures are stored as display text, and
 * onEnsureClick forwards that text to a broker-specific confirm screen. A success or fail result
 * from that screen is passed back to this screen's caller and closes the form.
 */
package com.ixnelia.eipo.versionB.bwg.ui;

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
import java.util.List;

public class BWG_EipoApplyStockFillActivity extends
        AYERS_EipoBaseActivity implements View.OnClickListener {

    /**
     * Shared singleton; execFunds calls it from a worker thread, not the UI thread.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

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
     * Holds an empty instance until the background task in execFunds overwrites it.
     */
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    /**
     * Replaced in initData by the intent extra. The launching intent must carry STOCK_INFO,
     * because its fields are read without null checks.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    /**
     * Picker labels. They are index-aligned with marginTypeList, which holds the rate behind each
     * label.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>();
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<AYERS_MarginTypeItem>();
    /**
     * Index into both margin lists. Index 0 is always the no-margin entry, and setPoundage treats
     * any other index as margin.
     */
    private int currentMargin = 0;

    /**
     * Picker labels. They are index-aligned with applyNumInfoArray, because initData appends to
     * both in the same loop pass.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<AYERS_NewStockNumInfo>();
    private int currentNumber = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. initView must find the views before setListener attaches to them, and
        // initData must fill the lists before setDate reads them by index.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);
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
        // Dispatches on view id because this one listener is shared by the back button, both
        // picker fields and the confirm button.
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
        // mIBack and tvTitle are inherited from the base activity.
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
        // Every later step dereferences this object directly.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        currentMargin = 0;
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        // The no-margin entry carries rate "0", so setMarginCash yields zero margin cash for it.
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));

        // The maximum ratio is always the second option, at index 1.
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio)
                + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        marginTypeList.add(new AYERS_MarginTypeItem(
                StringHelper.cutInteger(newStockInfo.maxMarginRatio)
                        + getString(R.string.ayers_eipo_apply_margin_type_loan_percent),
                newStockInfo.maxMarginRatio));
        //其它融资比例
        if (!(newStockInfo.otherLoanRatio == null || newStockInfo.otherLoanRatio.equals("")
                || newStockInfo.otherLoanRatio.equals("null"))) {
            // A comma list such as "50,70" adds two options after the maximum, each using the raw
            // piece as its rate. A value equal to the maximum appears twice. An empty or "null"
            // string adds nothing.
            String[] split = newStockInfo.otherLoanRatio.split(",");
            for (String s : split) {
                marginPopArray.add(StringHelper.cutInteger(s) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(s)
                        + getString(R.string.ayers_eipo_apply_margin_type_loan_percent),
                        s));
            }
        }

        currentNumber = 0;
        // Only entries whose stock_code equals this stock are kept, and each kept entry is added
        // to both lists together.
        List<AYERS_NewStockNumInfo> tempNewStockNumInfos =
                newStockInfo.getNewStockNumList(newStockInfo.newStockNumList, newStockInfo.stockCode);
        for (AYERS_NewStockNumInfo info : tempNewStockNumInfos) {
            if (info.stock_code.equals(newStockInfo.stockCode)) {
                // Label format: the quantity, a localized separator string, then the exchange
                // amount.
                numberPopArray.add(info.qty + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD)
                        + info.exchange_amt);
                applyNumInfoArray.add(info);
            }
        }
    }

    private void setDate() {
        // Runs asynchronously, so the rest of this method does not wait. The available-funds text
        // fills in later, or stays unset if the call fails.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id)
                + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " "
                + newStockInfo.issuedPrice + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // With no quantity entries, the apply fields keep their layout text and setMarginCash
        // skips its update. setInterest still runs on whatever tvMarginCash holds.
        if (applyNumInfoArray.size() > 0) {
            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(
                    NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0),
                    2));
        }
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        // Shown as rate, "%/", day count, then 日, for example "3.5%/7日".
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay +  "日");
        // setMarginCash must run before setInterest, because setInterest reads the margin cash
        // back from tvMarginCash's text.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    private void execFunds() {
        AsyncTask<Void, Void, AYERS_FundsCurrencyInfo> dayKTask = new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... params) {
                // Assigns the field from the worker thread; the UI is updated only in
                // onPostExecute.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo message) {
                super.onPostExecute(message);

                // A null response leaves the funds field untouched.
                if (message == null) {
                    return;
                }

                // Only result "1" counts as success. An unparsable purchase value falls back to
                // 0.0 and is shown as 0.00.
                if (message.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(message.purchase, 0.0), 2));
                }
            }
        };
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queueing on the serial executor.
        dayKTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setMarginCash() {
        // marginRate is the raw ratio string chosen in initData. Any "%借贷" suffix is stripped
        // before it is used as a number.
        String marginStringPercent = marginTypeList.get(currentMargin).marginRate;
        String marginStringRate = marginStringPercent.replace("%借贷", "");

        if (applyNumInfoArray.size() > 0) {
            // Margin cash is exchange amount × ratio / 100, with the division kept to 4 decimals.
            // For example, 10000 at ratio "90" gives 10000 × 0.9000 = 9000, shown as "9000.00".
            String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt,
                    StringHelper.divide(marginStringRate, "100", 4));
            // Formatted without grouping separators so setInterest can read the text back as a
            // number.
            tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(
                    NumberUtil.getDouble(marginCash, 0.0), 2));
        }
    }

    private void setInterest() {
        String interestRate = newStockInfo.interestRate;
        String interestDay = newStockInfo.interestDay;
        // Rate multiplied by the number of interest days.
        String allInterest = StringHelper.multiply(interestRate, interestDay);
        // Interest is margin cash × rate × days / 365 / 100. For example, 9000 × 3.5 × 7 = 220500,
        // then / 365 ≈ 604.1096 and / 100 ≈ 6.0411, shown as "6.04". No margin gives 0.
        String interest = StringHelper.divide(
                StringHelper.divide(
                        StringHelper.multiply(tvMarginCash.getText().toString(), allInterest),
                        "365.0", 4),
                "100", 4);
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(
                NumberUtil.getDouble(interest, 0.0), 2));
    }

    private void setPoundage() {
        // A "Y" waiver shows 0.00. In every other case, including an empty flag, the fee is the
        // base charge, plus the loan charge when a margin entry other than index 0 is selected.
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
            } else {
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                } else {
                    tvPoundage.setText(StringHelper.keepDecimal(
                            StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
                }
            }
        } else {
            if (currentMargin == 0) {
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            } else {
                tvPoundage.setText(StringHelper.keepDecimal(
                        StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
            }
        }
    }

    private void showMarginTypePopWin() {
        // options1 is the chosen index into marginPopArray. The picker opens on the current
        // selection.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Margin cash, interest and fee are recomputed in this order, because
                        // interest depends on the new margin cash.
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
                }, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title),
                currentMargin);
    }

    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Changing the quantity changes the amount, so margin cash and interest
                        // are recomputed. The fee depends only on the margin choice and is left as
                        // is.
                        currentNumber = options1;
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
                        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(
                                NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0),
                                2));
                        setMarginCash();
                        setInterest();
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                }, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title),
                currentNumber);
    }

    private void onEnsureClick() {
        // The factory picks the confirm activity class from the current broker key.
        Intent intent = new Intent(this,
                AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        // These extras carry the displayed, already formatted text, for example "9000.00", not the
        // raw numbers.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // The raw ratio of the selected entry, which is "0" when no margin is chosen.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        // The request code is not checked in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the success and fail codes are passed up and close this form. Any other result,
        // such as backing out of the confirm screen, leaves the form open for editing.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }
}

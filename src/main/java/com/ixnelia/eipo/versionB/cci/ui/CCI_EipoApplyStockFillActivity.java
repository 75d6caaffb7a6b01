/*
 * Builds the new-share subscription form for one offer passed in the launching intent and computes
 * the amounts shown on it. initData turns the offer into two pairs of parallel lists, one pair for
 * loan ratios and one for share-quantity tiers, and currentMargin and currentNumber index into
 * them. setDate then fills the labels from index 0 of each pair. Picking from either pop-up
 * updates its index and reruns the calculators, which read each other's output back from the
 * labels, so margin cash must be computed before interest. The confirm button forwards the shown
 * texts to a confirm screen, and that screen's success or failure result closes this one too.
 */
package com.ixnelia.eipo.versionB.cci.ui;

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

public class CCI_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    private TextView tvAccountNumber, tvStockName, tvStockCode, tvMostMarginPercent, tvLoanInterestRate, tvInterest,
            tvPoundage, tvApplyCash,
            tvMarginCash;
    private TextView tvMarginType, tvApplyNum;
    private ReflectionTextView tvAccountMoney;
    private Button btConfirm;
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    //保证金信息
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Kept in step with marginPopArray: entry i holds the pop-up label at i and the raw ratio
     * behind it, and index 0 is the no-loan entry with ratio "0".
     */
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index into both margin lists; 0 means no loan, which setPoundage also uses to choose the fee
     * without loanCharge.
     */
    private int currentMargin = 0;
    //申购数量信息
    private ArrayList<String> numberPopArray = new ArrayList<>();
    /**
     * Same order as numberPopArray, one tier per entry of the offer's quantity list; a tier's
     * exchange_amt is shown as the apply cash and feeds the margin calculation.
     */
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cci_eipo_apply_new_stock_fillinfo);
        // Views must be bound before listeners are attached, and initData must fill the lists
        // before setDate reads index 0 of them.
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
        // The offer must arrive as the "STOCK_INFO" extra; every later step reads it.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        //保证金

        currentMargin = 0;
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        //最大保证金
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        // Index 1 is the offer's maximum ratio; the label passes it through cutInteger and adds
        // the loan-percent text, while the item keeps the raw ratio for the arithmetic and the
        // submission.
        marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        //其他保证金
        if (newStockInfo.otherLoanRatio != null && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")) {
            // Extra ratios arrive as one comma-separated string; null, empty and the literal text
            // "null" add nothing. For "50,70", two entries are appended at indices 2 and 3, after
            // the fixed two.
            String[] info = newStockInfo.otherLoanRatio.split(",");
            for (String item : info) {
                marginPopArray.add(StringHelper.cutInteger(item) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(item) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), item));
            }
        }
        //申购信息
        currentNumber = 0;
        // Each quantity tier becomes one pop-up label joining qty, the currency text and
        // exchange_amt; setDate reads index 0, so the offer needs at least one tier.
        for (AYERS_NewStockNumInfo item : newStockInfo.newStockNumList) {
            numberPopArray.add(item.qty + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + item.exchange_amt);
            applyNumInfoArray.add(item);
        }
    }

    private void setDate() {
        // execFunds only starts the balance request, so the other labels are filled first and the
        // balance appears whenever the background call completes.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this,
                EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate
                + "%/" + newStockInfo.interestDay + "日");
        // setInterest parses the margin cash text that setMarginCash has just written, so this
        // order must hold.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    /**
     * Fetches the funds in the background and writes the reply's purchase value to the balance
     * label only when the result is "1"; a null reply or any other result leaves the label as it
     * was.
     */
    private void execFunds() {
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... voids) {
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo fundsCurrencyInfo) {
                super.onPostExecute(fundsCurrencyInfo);
                if (fundsCurrencyInfo == null) {
                    return;
                }
                if (fundsCurrencyInfo.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fundsCurrencyInfo.purchase, 0.0), 2));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Margin cash is the tier's exchange_amt times the selected ratio divided by 100 (kept to four
     * decimals), shown with two decimals. With exchange_amt 5000 and ratio 90: 90 / 100 = 0.9,
     * 5000 × 0.9 = 4500, shown as 4500.00; the no-loan entry gives 0.00.
     */
    private void setMarginCash() {
        String loanRaio = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, (StringHelper.divide(loanRaio, "100", 4)));
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash, 0.0), 2));
    }

    /**
     * Interest is margin cash × rate × days / 365 / 100, each division kept to four decimals and
     * the result shown to two. With margin 4500.00, rate 3.5 and 7 days: 3.5 × 7 = 24.5, 4500 ×
     * 24.5 = 110250, / 365 ≈ 302.0548, / 100 ≈ 3.0205, shown as 3.02.
     */
    private void setInterest() {
        String multiply = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        String divide = StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString(), multiply), "365.0", 4);
        String interest = StringHelper.divide(divide, "100", 4);
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(interest, 0.0), 2));
    }

    /**
     * A waiveWebCharge of "Y" shows 0.00. Any other value, including empty or null, shows charge
     * alone for the no-loan entry and charge plus loanCharge for any loan entry, so the fee
     * depends only on the margin choice.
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

    /**
     * 保证金选择弹窗
     */
    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker's first-column index is used directly as the list index.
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
     * 申请数量选择弹窗
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0), 2));
                // Poundage is not recomputed here because it does not depend on the quantity tier.
                setMarginCash();
                setInterest();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title), currentNumber);
    }


    // 跳转到确认页面
    private void onEnsureClick() {
        // The confirm screen class comes from the factory for the current broker key. Amounts are
        // sent as the formatted label texts, so the next screen shows exactly what this one
        // showed, while LOAN_RATIO carries the raw ratio rather than its label.
        Intent intent = new Intent(this,
                AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the confirm screen's success and failure codes close this form and pass the code on
        // to its caller; any other code keeps the form open for editing.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS ||
                resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }
}

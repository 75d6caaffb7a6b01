/*
 * Shows an offering's application form and places the subscription. onCreate takes the offering
 * from the intent. It keeps only the quantity tiers and financing rates in
 * CPY_DataGlobal.newStockMain whose stock code matches, and picks the type list by whether
 * max_margin_ratio is above zero. showSubscription runs at start and after every picker choice,
 * working the amounts into the shared subscription field and the text views. submit sends that
 * same object on a background thread, and the submitting flag keeps confirm from sending again
 * while a request is open.
 */
package com.ixnelia.eipo.versionB.cpy.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.cpy.bean.CPY_MarginTypeItem;
import com.ixnelia.eipo.versionB.cpy.bean.CPY_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.cpy.service.CPY_DataGlobal;
import com.ixnelia.eipo.versionB.cpy.service.CPY_EipoDataService;
import com.ixnelia.eipo.versionB.cpy.utils.CPY_ResHelper;
import com.fennoto.baseeipo.model.cpy.CPY_EIPOSubScriptionConfirm;
import com.fennoto.baseeipo.model.cpy.CPY_EIPOSubscription;
import com.fennoto.baseeipo.model.cpy.CPY_FinancingAmountRate;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;
import com.fennoto.baseeipo.model.cpy.CPY_StockGearInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * The CPY application form: the offering from STOCK_INFO, cash or margin (margin where the offering
 * has a maximum margin ratio, lent at that ratio), a quantity from the offering's tiers, and the
 * subscription worked out from them (deposit, loan, interest at the financing rate of the loan's
 * amount for interest_day days, internet IPO fee, total), which confirm places.
 */
public class CPY_EipoApplyStockFillActivity extends CPY_EipoBaseActivity implements View.OnClickListener {

    /**
     * Ratios are held as percents, so a loan is amount × ratio / 100.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Never null after onCreate: an empty CPY_NewStockInfo is used when the extra is missing.
     */
    private CPY_NewStockInfo newStockInfo;
    /**
     * Tiers in gearInfoList order; currentNumber indexes it, and the quantity picker lists the
     * same order.
     */
    private final ArrayList<CPY_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<>();
    private final ArrayList<CPY_FinancingAmountRate> financingList = new ArrayList<>();
    /**
     * Type items and their names come from the same array resource, so index currentMargin means
     * the same type in both.
     */
    private ArrayList<CPY_MarginTypeItem> marginTypeList;
    private ArrayList<String> marginPopArray;
    /**
     * Start at 0, the first tier and the first type.
     */
    private int currentNumber;
    private int currentMargin;
    /**
     * True from submit until the answer arrives; onClick ignores confirm while it is set.
     */
    private boolean submitting;
    /**
     * One object, overwritten by each recalculation and sent as it stands on confirm.
     */
    private final CPY_EIPOSubscription subscription = new CPY_EIPOSubscription();
    private TextView tvMarginType, tvApplyNum, tvApplyCash, tvDeposit, tvLoan, tvInterest, tvFee, tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpy_eipo_apply_stock_fill_layout);
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.cpy_IPOs));
        newStockInfo = (CPY_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // With no extra, stockCode is null and equals(null) is false, so no tier or rate matches
        // below.
        if (newStockInfo == null) {
            newStockInfo = new CPY_NewStockInfo();
        }
        // CPY_DataGlobal.newStockMain and both its lists are read without a null check, so they
        // must be set before this screen opens.
        for (CPY_StockGearInfo gear : CPY_DataGlobal.newStockMain.gearInfoList) {
            if (gear.stock_code != null && gear.stock_code.equals(newStockInfo.stockCode)) {
                applyNumInfoArray.add(new CPY_StockMoneyAmountItem(gear.stock_code, gear.qty, gear.exchange_amt));
            }
        }
        for (CPY_FinancingAmountRate rate : CPY_DataGlobal.newStockMain.financingAmountRates) {
            if (rate.stock_code != null && rate.stock_code.equals(newStockInfo.stockCode)) {
                financingList.add(rate);
            }
        }
        // A maximum margin ratio above zero gives the multiply list, else the single list; a ratio
        // that is no number counts as 0.
        int types = number(newStockInfo.max_margin_ratio).signum() > 0 ? R.array.cpy_eipo_type_multiply : R.array.cpy_eipo_type_single;
        marginTypeList = CPY_ResHelper.getEipoApplyType(this, types);
        marginPopArray = CPY_ResHelper.getEipoApplyTypeName(this, types);
        ((TextView) findViewById(R.id.eipo_fill_tv_stock_name)).setText(newStockInfo.stockname);
        ((TextView) findViewById(R.id.eipo_fill_tv_stock_code)).setText(newStockInfo.stockCode);
        ((TextView) findViewById(R.id.eipo_tv_fill_stock_price)).setText(
                NumberUtil.decimalFormat(NumberUtil.getDouble(newStockInfo.issue_price, 0), 2));
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash);
        tvDeposit = (TextView) findViewById(R.id.eipo_fill_tv_deposit);
        tvLoan = (TextView) findViewById(R.id.eipo_fill_tv_loan);
        tvInterest = (TextView) findViewById(R.id.eipo_fill_tv_interest);
        tvFee = (TextView) findViewById(R.id.eipo_fill_tv_internet_ipo_fee);
        tvTotal = (TextView) findViewById(R.id.eipo_fill_tv_total);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        findViewById(R.id.eipo_fill_btn_ensure).setOnClickListener(this);
        // Fills the form for the first tier and type.
        showSubscription();
    }

    /** The amount of a server's text, 0 where it holds none. */
    private static BigDecimal number(String text) {
        // Commas and outer spaces are dropped first, so "1,234.50 " gives 1234.50. Null, empty or
        // other text throws and ends in the catch as 0.
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /** The annual rate (%) of the financing tier that the loan falls in: the highest tier whose amount it reaches, else the lowest. */
    private BigDecimal rateFor(BigDecimal loan) {
        // tier keeps the highest amount the loan reaches so far; lowest keeps the smallest amount,
        // used when the loan reaches none.
        CPY_FinancingAmountRate tier = null, lowest = null;
        for (CPY_FinancingAmountRate rate : financingList) {
            if (lowest == null || number(rate.amt).compareTo(number(lowest.amt)) < 0) {
                lowest = rate;
            }
            // Tiers at 0, 100000 and 500000 with loan 250000: 0 and 100000 are reached and 100000
            // is higher, so its rate is used. With tiers at only 100000 and 500000 and loan 50000,
            // none is reached and the 100000 tier is used.
            if (number(rate.amt).compareTo(loan) <= 0 && (tier == null || number(rate.amt).compareTo(number(tier.amt)) > 0)) {
                tier = rate;
            }
        }
        // No financing tiers at all gives rate 0, and so no interest.
        tier = tier == null ? lowest : tier;
        return tier == null ? BigDecimal.ZERO : number(tier.interest);
    }

    /** Works out the subscription of the chosen tier and type, and shows it. */
    private void showSubscription() {
        // The type name is shown even with no tiers; everything after needs a tier.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        if (applyNumInfoArray.isEmpty()) {
            return;
        }
        CPY_StockMoneyAmountItem item = applyNumInfoArray.get(currentNumber);
        // Only marginType "M" borrows; any other type has loan ratio 0 and so loan 0.
        boolean margin = "M".equals(marginTypeList.get(currentMargin).marginType);
        BigDecimal amount = number(item.applyCash);
        BigDecimal loanRatio = margin ? number(newStockInfo.max_margin_ratio) : BigDecimal.ZERO;
        // applyCash "10,000" at ratio 90: 10000 × 90 / 100 = 9000.00 loan, leaving a deposit of
        // 1000.00.
        BigDecimal loan = amount.multiply(loanRatio).divide(HUNDRED, 2, RoundingMode.HALF_UP);
        BigDecimal rate = margin ? rateFor(loan) : BigDecimal.ZERO;
        // Interest is loan × rate% × days / 365, so the divisor is 365 × 100. For example, 9000 ×
        // 3.5 × 7 / 36500 = 6.041…, which rounds to 6.04.
        BigDecimal interest = loan.multiply(rate).multiply(number(newStockInfo.interest_day))
                .divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
        // Margin and cash read different fee fields of the offering; the fee is rounded to cents.
        BigDecimal fee = number(margin ? newStockInfo.internet_ipo_fee_margin : newStockInfo.internet_ipo_fee)
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal deposit = amount.subtract(loan);
        // The total adds fee and interest to the full amount, not to the deposit: 10000 + fee 100
        // + 6.04 = 10106.04.
        BigDecimal total = amount.add(fee).add(interest);

        // The login id kept for the current broker, looked up by its key in lower case.
        subscription.CLIENT_ACC_CODE = BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase());
        subscription.STOCK_CODE = newStockInfo.stockCode;
        subscription.EXCHANGE_CODE = newStockInfo.marketCode;
        subscription.QTY = item.applyQty;
        subscription.NEED_LOAN = margin ? "Y" : "N";
        subscription.DEPOSIT_AMOUNT = deposit.toPlainString();
        // 100 for cash; 10 for a loan ratio of 90.
        subscription.DEPOSIT_RATIO = HUNDRED.subtract(loanRatio).toPlainString();
        subscription.LOAN_AMOUNT = loan.toPlainString();
        subscription.LOAN_RATIO = loanRatio.toPlainString();
        subscription.INTEREST = interest.toPlainString();
        subscription.INTEREST_RATE = rate.toPlainString();
        subscription.INTERNET_IPO_FEE = fee.toPlainString();
        subscription.TATAL_AMT = total.toPlainString();

        tvApplyNum.setText(item.applyQty);
        tvApplyCash.setText(NumberUtil.decimalFormat(amount.doubleValue(), 2));
        // Amounts pass through double only for display; the subscription keeps the exact
        // BigDecimal text.
        tvDeposit.setText(NumberUtil.decimalFormat(deposit.doubleValue(), 2) + " (" + subscription.DEPOSIT_RATIO + "%)");
        tvLoan.setText(NumberUtil.decimalFormat(loan.doubleValue(), 2) + " (" + subscription.LOAN_RATIO + "%)");
        // The rate is shown to three places, the amounts to two.
        tvInterest.setText(NumberUtil.decimalFormat(interest.doubleValue(), 2) + " (" + NumberUtil.decimalFormat(rate.doubleValue(), 3) + "%)");
        tvFee.setText(NumberUtil.decimalFormat(fee.doubleValue(), 2));
        tvTotal.setText(NumberUtil.decimalFormat(total.doubleValue(), 2));
    }

    @Override
    public void onClick(View v) {
        // A new type changes the loan ratio, rate, interest and fee, so everything is worked out
        // again.
        if (v.getId() == R.id.eipo_fill_et_margin_type) {
            EipoPopWinUtils.showEipoPop(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View view) {
                    currentMargin = options1;
                    showSubscription();
                }
            }, null, marginPopArray, getString(R.string.cpy_eipo_apply_type), currentMargin);
        } else if (v.getId() == R.id.eipo_fill_et_number) {
            // Same order as applyNumInfoArray, so options1 is an index into it.
            ArrayList<String> quantities = new ArrayList<>();
            for (CPY_StockMoneyAmountItem item : applyNumInfoArray) {
                quantities.add(item.applyQty);
            }
            EipoPopWinUtils.showEipoPop(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View view) {
                    currentNumber = options1;
                    showSubscription();
                }
            }, null, quantities, getString(R.string.cpy_share), currentNumber);
        } else if (v.getId() == R.id.eipo_fill_btn_ensure && !applyNumInfoArray.isEmpty() && !submitting) {
            submit();
        }
    }

    private void submit() {
        // Set before the task starts, so a second tap during the request is ignored.
        submitting = true;
        // The thread pool executor keeps this request from queuing behind other AsyncTasks on the
        // serial executor.
        new AsyncTask<Void, Void, CPY_EIPOSubScriptionConfirm>() {
            @Override
            protected CPY_EIPOSubScriptionConfirm doInBackground(Void... params) {
                // Reads the subscription as showSubscription last left it.
                return CPY_EipoDataService.getInstance().addNewIpo(subscription);
            }

            @Override
            protected void onPostExecute(CPY_EIPOSubScriptionConfirm result) {
                // Cleared on every answer, so confirm works again. A null answer shows nothing and
                // leaves the form open.
                submitting = false;
                if (result == null) {
                    return;
                }
                // Success when result is "1"; on failure, errMsg is shown if it has text,
                // otherwise the generic failure string.
                boolean success = "1".equals(result.result);
                String message = success ? getString(R.string.cpy_eipo_confirm_result_success)
                        : result.errMsg != null && !result.errMsg.isEmpty() ? result.errMsg : getString(R.string.cpy_eipo_confirm_result_fail);
                final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                    @Override
                    public void comfirm() {
                        dialog.dismiss();
                        // OK closes the dialog and this screen, after success or failure alike.
                        finish();
                    }
                });
                dialog.setTitleVisiable(false);
                dialog.show();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

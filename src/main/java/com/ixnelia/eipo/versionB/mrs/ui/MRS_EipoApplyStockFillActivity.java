/*
 * Lets the user fill in a new-share subscription by choosing a margin type and a quantity from
 * pickers. The screen shows the derived margin cash, interest and fee, and sends the shown values
 * on to a confirmation screen. onCreate binds views and listeners, builds two pairs of
 * index-aligned option lists from the stock info in the launching intent, fills the labels and
 * starts a background fetch of available funds. Each picker choice moves currentMargin or
 * currentNumber and recomputes margin cash, then interest, then fee. Interest reads margin cash
 * back from its label. A success or failure result from confirmation is passed to this screen's
 * caller and closes it.
 */
package com.ixnelia.eipo.versionB.mrs.ui;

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

public class MRS_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

    private TextView tvAccountNumber, tvStockName, tvStockCode, tvStockPrice, tvApplyNum, tvApplyCash, tvMostMarginPercent, tvLoanInterestRate, tvInterest, tvPoundage;
    private TextView tvMarginCash, tvMarginType;//保证金现金，保证金类型
    private ReflectionTextView tvAccountMoney;
    private Button btConfirm;

    /**
     * Shared service instance; execFunds calls its getFundsInfo only off the main thread.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    /**
     * Replaced on a worker thread by execFunds; the funds label is filled from the task result,
     * not from this field.
     */
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    /**
     * Display labels for the margin picker. Entry i describes marginTypeList entry i,
     * currentMargin indexes both, and 0 is always the no-margin entry added in initData.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    private int currentMargin = 0;

    /**
     * Picker labels for quantities, index-aligned with applyNumInfoArray; currentNumber indexes
     * both and starts at the first entry.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);

        // Order matters: views must exist before listeners are bound, and initData must build the
        // option lists before setDate reads them at the current indices. setDate needs the stock
        // to carry at least one quantity entry.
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
        // Routes clicks from the back button, the two picker fields and the confirm button; other
        // views are ignored.
        int id = v.getId();
        if (R.id.ib_back == id) {
            this.finish();
        } else if (R.id.eipo_fill_et_margin_type == id) {
            showMarginTypePopWin();
        } else if (R.id.eipo_fill_et_number == id) {
            showApplyNumPopWin();
        } else if (R.id.eipo_fill_btn_ensure == id) {
            onEnsureClick();
        }
    }

    /**
     * 布局
     */
    private void initView() {
        setStatusBarDrawable();
        // mIBack and tvTitle are inherited fields that this method fills or uses.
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

    /**
     * 绑定点击事件
     */
    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setBaseParams();

        // The stock info extra is required: the following lines dereference it and its fields
        // without a null check.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        currentMargin = 0;
        // Index 0 is always "no margin" with rate "0"; setPoundage relies on index 0 meaning no
        // loan.
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        // marginPopArray 与 marginTypeList 按下标一一对应
        if (NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",", ""), 0) != 0) {
            marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        }
        // otherLoanRatio is a comma-separated list; null, empty or the literal text "null" adds
        // nothing.
        if (null != newStockInfo.otherLoanRatio && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")) {
            String otherLoanRatios[] = newStockInfo.otherLoanRatio.split(",");
            for (String ratio : otherLoanRatios) {
                // Skips ratios that parse to zero or equal the maximum ratio, so the maximum is
                // never listed twice.
                if (NumberUtil.getDouble(ratio.replace(",", ""), 0) != 0 && NumberUtil.getDouble(ratio.replace(",", ""), 0) != NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",", ""), 0)) {
                    marginPopArray.add(StringHelper.cutInteger(ratio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                    marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(ratio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), ratio));
                }
            }
        }

        currentNumber = 0;
        // Each label joins the quantity with no decimals, the HKD text and the amount with three
        // decimals; the matching info object is kept at the same index.
        for (AYERS_NewStockNumInfo info : newStockInfo.newStockNumList) {
            numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(info.qty, 0), 0) + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + StringHelper.decimalFormat(NumberUtil.getDouble(info.exchange_amt, 0), 3));
            applyNumInfoArray.add(info);
        }
    }

    /**
     * 设置界面数据
     */
    private void setDate() {
        // Runs asynchronously, so the funds label is filled later, after this method returns.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // Starts from the first quantity entry, since currentNumber was reset to 0.
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");

        // Margin cash must be set first because setInterest parses it from tvMarginCash.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    /**
     * 获取可用资金
     */
    private void execFunds() {
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... params) {
                // Runs on a pool thread; the field assignment is a side effect, and the result
                // goes to onPostExecute.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo result) {
                super.onPostExecute(result);

                // A null result leaves the funds label unchanged.
                if (null == result) {
                    return;
                }

                // Only a result code of "1" shows the purchasable amount, to two decimals; any
                // other code leaves the label as it was.
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0), 2));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 设置保证金现金
     * 保证金现金 = 认购金额 * 保证金率 / 100
     */
    private void setMarginCash() {
        // Takes the rate of the chosen margin entry and removes any "%借贷" suffix. The no-margin
        // entry gives "0" and so zero margin cash.
        String margin = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");//保证金率
        // Example: an amount of "10000" with rate "90" gives 90 / 100 = 0.9000 and margin cash
        // 9000, shown with two decimals.
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, StringHelper.divide(margin, "100", 4));//保证金
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0), 2));
    }

    /**
     * 设置利息
     * 利息=保证金现金*贷款利率*贷款天数/365.0/100
     */
    private void setInterest() {
        // Example: rate "3.5" over "7" days gives 24.5.
        String interestRate = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);//贷款利率 * 贷款天数
        // Uses the rounded two-decimal margin cash from the label with separators removed, so 9000
        // and 24.5 give 220500.
        String interestTmp = StringHelper.multiply(tvMarginCash.getText().toString().replace(",", ""), interestRate); //保证金 * 贷款利率 * 贷款天数
        // Each division keeps four decimals: 220500 / 365.0 = 604.1096, then / 100 = 6.0411, shown
        // as 6.04.
        String interest = StringHelper.divide(StringHelper.divide(interestTmp, "365.0", 4), "100", 4);
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(interest, 0), 2));
    }

    /**
     * 设置手续费
     * “新股认购费用-网上收费减免”为Y时没有费用；
     * 否则无保证金时为新股基本佣金，有保证金时为新股基本佣金+新股借贷佣金。
     */
    private void setPoundage() {
        // An empty waiver flag is treated the same as any value other than "Y".
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
            } else {
                // The fee depends only on whether a loan is used, not on the quantity, so the
                // quantity picker does not call this method.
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
     * 弹出保证金类型选择框
     */
    private void showMarginTypePopWin() {
        // context is an inherited field; the picker opens at the current selection.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked index in marginPopArray and hence in marginTypeList. All
                // three derived values are recomputed because the fee depends on the margin
                // choice.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                setMarginCash();
                setInterest();
                setPoundage();//重新计算手续费
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title), currentMargin);

    }

    /**
     * 弹出认购数量选择框
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A quantity change alters the amount, margin cash and interest, but not the fee.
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
     * 确定按钮点击事件
     */
    private void onEnsureClick() {
        // The confirmation screen class is looked up for the current broker key.
        Intent intent = new Intent(this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        // The label texts are sent as displayed, so these values carry the label formatting and
        // rounding rather than raw numbers.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // Sends the raw ratio of the chosen entry, "0" for no margin.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);//借款比率
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the success and failure codes forward the code and close this screen; any other
        // result keeps the form open for changes.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            this.finish();
        }
    }
}

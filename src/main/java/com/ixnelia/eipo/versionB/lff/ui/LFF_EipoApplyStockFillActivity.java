/*
 * Collects a new-share application. It shows the stock and the account, lets the user pick a loan
 * ratio and a lot size from pickers, and derives the margin amount, interest and fee from those
 * choices. onCreate runs initView, setListener, initData and setDate in that order, because
 * setDate reads the lists that initData builds from the STOCK_INFO extra. Each picker updates an
 * index into two parallel lists and recomputes the figures that depend on it. Confirming forwards
 * the displayed values to the broker's confirm activity, and a success or fail result from it
 * closes this screen with the same code.
 */
package com.ixnelia.eipo.versionB.lff.ui;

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

public class LFF_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockPrice;
    private TextView tvStockName;
    private TextView tvStockCode;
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
     * Shared service instance; its getFundsInfo is called off the main thread in execFunds.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    // 借保比例Pop内容
    private ArrayList<String> marginPopArray = new ArrayList<>();
    // 存储借保比例具体的Bean
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    // 当前选中的借保比例
    private int currentMargin = 0;
    // 申购数量Pop内容
    private ArrayList<String> numberPopArray = new ArrayList<>();
    // 存储申购新股具体信息的Bean
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<AYERS_NewStockNumInfo>();
    // 当前选中的申购数量
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);
        initView();
        setListener();
        initData();
        // setDate needs the lists filled by initData. Called earlier, its index-0 lookups would
        // fail on empty lists.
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

    /**
     * 初始化基础参数和Intent带过来的参数
     */
    private void initData() {
        setBaseParams();

        Intent intent = getIntent();
        newStockInfo = (AYERS_NewStockInfo) intent.getSerializableExtra("STOCK_INFO");

        // 借保比例的Pop内容
        currentMargin = 0;
        // marginPopArray holds the picker labels and marginTypeList the matching ratio items at
        // the same index, so currentMargin addresses both. Index 0 is the no-loan entry with ratio
        // "0".
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        // The maximum ratio is added only when it parses to a non-zero number. Commas are stripped
        // first, and 0.0 is the fallback value.
        if (NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",", ""), 0.0) != 0.0) {
            marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        }
        // otherLoanRatio is a comma-separated list, and the literal "null" counts as absent. Each
        // entry that is non-zero and differs from the maximum is appended. Example: max "90" with
        // others "50,90" gives no-loan, 90 and 50, in that order.
        if (newStockInfo.otherLoanRatio != null && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")) {
            String[] otherLoanRatio = newStockInfo.otherLoanRatio.split(",");
            for (String str : otherLoanRatio) {
                if (NumberUtil.getDouble(str.replace(",", ""), 0.0) != 0.0 && NumberUtil.getDouble(str.replace(",", ""), 0.0) != NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",", ""), 0.0)) {
                    marginPopArray.add(StringHelper.cutInteger(str) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                    marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(str) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), str));
                }
            }
        }
        // 申购数量的Pop内容
        currentNumber = 0;
        // 申购数量与申购款
        for (AYERS_NewStockNumInfo info : newStockInfo.newStockNumList) {
            // Each label joins the quantity with no decimals and the amount with three decimals.
            // applyNumInfoArray keeps the matching info at the same index for currentNumber.
            numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(info.qty, 0.0), 0) + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + StringHelper.decimalFormat(NumberUtil.getDouble(info.exchange_amt, 0.0), 3));
            applyNumInfoArray.add(info);
        }
    }


    private void setDate() {
        // execFunds returns at once, and the available funds appear later, when the background
        // call finishes.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // Index 0 is read directly, so newStockNumList must hold at least one entry.
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0.0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");
        // The order matters: setInterest reads the margin back from tvMarginCash, so setMarginCash
        // must run first.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    /**
     * 获取账户资金
     */
    private void execFunds() {
        // The funds call runs on the shared thread pool. Its result is also stored in fundsInfo
        // from the background thread.
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo bean) {
                super.onPostExecute(bean);
                if (bean == null) {
                    return;
                }

                // Only a result of "1" updates the balance; any other result leaves the text as it
                // was.
                if (bean.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(bean.purchase, 0.0), 2));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 设置保证金
     */
    private void setMarginCash() {
        // The ratio string has any "%借贷" suffix removed, is divided by 100 to four places and is
        // multiplied by the chosen lot's amount. Example: amount 10000 with ratio "50" gives 0.5 ×
        // 10000 = 5000, shown with two decimals. The no-loan entry's "0" gives 0.
        String marginTypeRatio = marginTypeList.get(currentMargin).marginRate;
        String marginRatio = marginTypeRatio.replace("%借贷", "");
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, StringHelper.divide(marginRatio, "100", 4));
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0.0), 2));
    }

    /**
     * 设置利息 = 保证金 * 年利率/100 * 天数/365
     */
    private void setInterest() {
        String interestTimeDay = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        // The margin is read back from its formatted text with commas removed. Example: margin
        // 5000, rate 3.5, 7 days: 3.5 × 7 = 24.5, then 5000 × 24.5 = 122500, ÷ 365 = 335.6164, ÷
        // 100 = 3.3562, shown as 3.36.
        String interest = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString().replace(",", ""), interestTimeDay), "365.0", 4), "100", 4);
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(interest, 0.0), 2));
    }

    /**
     * 设置手续费
     */
    private void setPoundage() {
        // A waiver flag of "Y" sets the fee to zero. An empty flag or any other value gives the
        // base charge alone when no loan is picked, or charge plus loanCharge when any loan ratio
        // is picked; for example, 100 and 50 give 150.00.
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            // 网上申购手续费是否豁免，豁免则为0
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
     * 借保比例
     */
    private void showMarginTypePopWin() {
        // The picker opens at the current ratio. The chosen index replaces currentMargin, and all
        // three figures are recomputed, since the fee depends on whether a loan is chosen.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                // 保证金
                setMarginCash();
                // 利息
                setInterest();
                // 手续费
                setPoundage();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /**
     * 申请数量
     */
    private void showApplyNumPopWin() {
        // Changing the lot recomputes the margin and the interest but not the fee, which depends
        // only on the loan choice and the stock's charges.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0.0), 0));
                tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0), 2));
                // 保证金
                setMarginCash();
                // 利息
                setInterest();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title), currentNumber);
    }


    /**
     * 确认信息
     */
    private void onEnsureClick() {
        // Amounts are passed as the displayed, formatted text, while LOAN_RATIO carries the raw
        // ratio string of the chosen item. The confirm class comes from the factory for the
        // current broker key.
        Intent confirmIntent = new Intent(LFF_EipoApplyStockFillActivity.this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        confirmIntent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        confirmIntent.putExtra("STOCK_NAME", newStockInfo.stockName);
        confirmIntent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        confirmIntent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        confirmIntent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        confirmIntent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        confirmIntent.putExtra("INTEREST", tvInterest.getText().toString());
        confirmIntent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        confirmIntent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        confirmIntent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        confirmIntent.putExtra("ID", newStockInfo.id);
        confirmIntent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        startActivityForResult(confirmIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirm screen's success or fail codes are passed on to this screen's caller
        // before it closes. Any other result code keeps the form open.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }
}

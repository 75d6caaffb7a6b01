/*
 * Builds the Hong Kong IPO subscription form. It reads the chosen issue from the launching intent
 * and fills two parallel pairs of lists: loan-ratio options and share-quantity options. Picking an
 * option stores its index in currentMargin or currentNumber. It then recomputes margin cash, then
 * interest from the displayed margin text, then the fee when the margin choice changed. Available
 * funds load on a thread-pool task and appear when it returns. Confirming sends the displayed
 * values to a broker-specific confirm screen; a success or failure result from that screen is
 * passed back to the caller and this form closes.
 */
package com.ixnelia.eipo.versionB.cts.ui;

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

/**
 * 港股新股认购
 */
public class CTS_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    private TextView tvAccountNumber, tvStockName, tvStockCode, tvStockPrice, tvMarginType, tvApplyNum, tvApplyCash; // 申请编码、申请股数、委托价格
    private TextView tvMarginCash, tvMostMarginPercent, tvLoanInterestRate, tvInterest, tvPoundage; // 保证金、最大认购、贷款利息、利息、手续费
    private ReflectionTextView tvAccountMoney; // 账户资金
    private Button btConfirm;


    /**
     * Shared service instance used by execFunds; fundsInfo is overwritten by the background task's
     * result.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    /**
     * Replaced in initData by the issue passed in the intent.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();


    //保证金选项
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Parallel to marginPopArray, so the same index names the same option. Index 0 is always the
     * no-margin entry, with rate "0".
     */
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index into both margin lists. 0 is the no-margin option, which setPoundage treats as the
     * no-loan case.
     */
    private int currentMargin = 0;

    //申购股数
    private ArrayList<String> numberPopArray = new ArrayList<>();
    /**
     * Parallel to numberPopArray, with one entry for each element of newStockInfo.newStockNumList,
     * in order.
     */
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    /**
     * Index into both quantity lists; it starts at the first quantity.
     */
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);

        // Views must be bound before listeners are attached and before setDate writes to them.
        // initData must fill the option lists before setDate reads index 0 of each.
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
        // Dispatches by view id; any other id is ignored.
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) { // 选择保证金类型
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) { // 选择申请股数
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) { // 按下确定
            onEnsureClick();
        }
    }

    private void initView() {
        setStatusBarDrawable();

        // mIBack and tvTitle belong to the base activity; tvTitle is used here without being
        // looked up.
        mIBack = findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_apply_title));

        tvAccountNumber = findViewById(R.id.eipo_tv_fill_account_number); // 申请编码
        tvAccountMoney = findViewById(R.id.eipo_tv_fill_account_money); // 账户资金

        tvStockName = findViewById(R.id.eipo_fill_tv_stock_name); // 股票名称
        tvStockCode = findViewById(R.id.eipo_fill_tv_stock_code); // 股票代码
        tvStockPrice = findViewById(R.id.eipo_tv_fill_stock_price); // 股票价格

        tvMarginType = findViewById(R.id.eipo_fill_et_margin_type); // 保证金类型
        tvApplyNum = findViewById(R.id.eipo_fill_et_number); // 申请股数
        tvApplyCash = findViewById(R.id.eipo_fill_tv_apply_cash); // 委托价金

        tvMarginCash = findViewById(R.id.eipo_fill_tv_margin_cash); // 保证金
        tvMostMarginPercent = findViewById(R.id.eipo_fill_tv_most_margin_percent); // 最大认购
        tvLoanInterestRate = findViewById(R.id.eipo_fill_tv_loan_interest_rate); // 贷款利息
        tvInterest = findViewById(R.id.eipo_fill_tv_interest); // 利息
        tvPoundage = findViewById(R.id.eipo_fill_tv_poundage); // 手续费

        btConfirm = findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {

        setBaseParams();
        // The caller must pass the issue under "STOCK_INFO", since the lines below dereference it
        // without a null check.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO"); // 获取选择的新股
        currentMargin = 0; // 默认选择保证金类型
        // 保证金选项 XX%借贷
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        // Ratios arrive as one comma-separated string. A null or empty value, or the literal text
        // "null", leaves only the no-margin option.
        if (newStockInfo.otherLoanRatio != null && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")) {
            String[] special_loan = newStockInfo.otherLoanRatio.split(",");
            for (String loanRatio : special_loan) {
                // Entries that parse to zero, or fail to parse and fall back to 0, add no option.
                // For example, "90,0,50" yields the options no margin, 90 and 50, in that order.
                if (NumberUtil.getDouble(loanRatio.replace(",", ""), 0) != 0) {
                    marginPopArray.add(StringHelper.cutInteger(loanRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                    marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(loanRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), loanRatio));
                }
            }
        }

        currentNumber = 0;
        // 申请股数 XXX港币XXXXXXX
        for (AYERS_NewStockNumInfo info : newStockInfo.newStockNumList) {
            numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(info.qty, 0), 0) + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD)
                    + StringHelper.decimalFormat(NumberUtil.getDouble(info.exchange_amt, 0), 3));
            applyNumInfoArray.add(info);
        }
    }

    /**
     * 设置界面显示
     */
    private void setDate() {
        // Starts the funds request first. The other fields are set right away, and the account
        // money text updates only when the task finishes.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // Needs newStockNumList to hold at least one entry, because index 0 is read here.
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");
        // Order matters: setInterest reads the text that setMarginCash writes.
        setMarginCash(); // 设置保证金
        setInterest(); // 设置利息
        setPoundage(); // 设置手续费
    }

    /**
     * 获取资金
     */
    private void execFunds() {
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... params) {
                // Runs off the main thread; the result is also kept in fundsInfo.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo mFundsInfo) {
                super.onPostExecute(mFundsInfo);
                // A null result, or any result code other than "1", leaves the account money text
                // unchanged.
                if (mFundsInfo == null) {
                    return;
                } else if (mFundsInfo.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mFundsInfo.purchase, 0), 2));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 设置保证金
     */
    private void setMarginCash() {
        String marginCash; // 保证金
        // Strips a loan-percent suffix if one is present. The rates stored by initData are "0" or
        // the raw ratio text.
        String loanRatio = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        String loanRatioD = StringHelper.divide(loanRatio, "100", 4); // 除以100
        // Margin cash = amount × ratio / 100. For example, amount 5050.50 with ratio "90" gives 90
        // / 100 = 0.9000 and 5050.50 × 0.9 = 4545.45. The no-margin option gives 0.
        marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, loanRatioD);
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0), 2));
    }

    /**
     * 设置利息
     */
    private void setInterest() {
        // m is rate × days. It is then scaled by the margin text with commas removed, so this must
        // run after setMarginCash. For example, rate 3.5, 7 days and margin 4545.45 give 24.5,
        // then 111363.525, then about 305.1055 after / 365, and about 3.05 after / 100.
        String m = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        // 利息=利息率*计息天数*保证金/365/100
        String m1 = StringHelper.multiply(tvMarginCash.getText().toString().replace(",", ""), m);
        String m2 = StringHelper.divide(m1, "365.0", 4);
        String m3 = StringHelper.divide(m2, "100", 4);
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(m3, 0), 2));
    }


    /**
     * 设置手续费
     */
    private void setPoundage() {
        // 若“waiveWebCharge”为“Y”，手续费 = 0；
        // 否则：
        //若用户选择了“无需保证金”，则手续费=“charge”；
        //若用户选择了贷款，则手续费=“charge”+“loanCharge”

        if (TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            // An empty waiver flag follows the same rule as any value other than "Y". The fee
            // depends only on the margin choice and the issue, never on the quantity.
            if (currentMargin == 0) {
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            } else {
                tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
            }
        } else {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                // A "Y" waiver shows a zero fee whether or not a loan is chosen.
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
            } else{
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                } else {
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
                }
            }
        }
    }

    // 选择保证金类型搜索框
    private void showMarginTypePopWin() {
        // The picker opens on the current choice. A selection updates the index, the label and all
        // three derived amounts; dismissing without a selection changes nothing.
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

    // 选择申请股数搜索框
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A quantity change refreshes the amount, margin cash and interest. The fee stays
                // as it is, because setPoundage does not read currentNumber.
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
     * 按下确定按钮，下单
     */
    private void onEnsureClick() {
        // The confirm screen class is picked by the current broker key.
        Intent intent = new Intent(CTS_EipoApplyStockFillActivity.this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        // These extras are the formatted texts shown on screen, not raw numbers.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // The raw rate of the chosen option, which is "0" for no margin.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        // Request code 0; onActivityResult checks only the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the success and failure codes close this form. Any other result, such as returning
        // without ordering, keeps the form open with the current choices.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }
}

/*
 * Builds the form for applying for a new stock issue: it reads the issue passed in the intent,
 * lets the user pick a loan ratio and an application lot, and shows the loan amount, interest and
 * fee that follow from those picks before handing them to a confirmation screen. Two pairs of
 * parallel lists back the two pickers, and the indexes currentMargin and currentNumber select the
 * live entry in each pair. Each pick reruns setMarginCash and then setInterest, plus setPoundage
 * for the loan ratio; these read and write the text views, so the views act as shared state. The
 * account balance is fetched on a background thread and filled in whenever it arrives. A success
 * or failure result from the confirmation screen is passed back, and this screen then closes.
 */
package com.ixnelia.eipo.versionB.fwb.ui;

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

public class FWB_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    /**
     * One service instance is obtained once and used by the background balance fetch in execFunds.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    /**
     * Replaced from the background thread in execFunds; the balance view is filled from the task
     * result, not from this field.
     */
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
    /**
     * Labels shown in the loan picker, kept index-aligned with marginTypeList so a picked position
     * maps to the matching rate.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index into marginPopArray and marginTypeList; 0 is always the no-loan entry, whose rate is
     * "0".
     */
    private int currentMargin = 0; //无借贷
    /**
     * Labels shown in the quantity picker, kept index-aligned with applyNumInfoArray.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    /**
     * Index into numberPopArray and applyNumInfoArray; setDate starts it at the first lot.
     */
    private int currentNumber = 0;

    private TextView tvAccountNumber; //新股申购账户
    private ReflectionTextView tvAccountMoney; //账户余额
    private TextView tvStockName; //股票名称
    private TextView tvStockCode; //股票代码
    private TextView tvStockPrice; //发行价
    private TextView tvMarginType; //借贷类型选择
    private TextView tvApplyNum; //申请数量选择
    private TextView tvApplyCash; //申购资金
    private TextView tvMarginCash; //借贷资金
    private TextView tvMostMarginPercent;//可借贷上限
    private TextView tvLoanInterestRate;//借贷利率
    private TextView tvInterest; //预计借贷利息
    private TextView tvPoundage; //手续费
    private Button btConfirm; //确认按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: views must exist before listeners are set, and initData must
        // fill the lists before setDate reads index 0 from them.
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

    /**
     * 点击事件处理
     * @param v
     */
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

    /**
     * 初始化控件
     */
    private void initView() {
        setStatusBarDrawable();
        //返回键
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
     * 设置控件点击监听
     */
    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    /**
     * 初始化一些状态值
     */
    private void initData() {
        setBaseParams();
        // This replaces the default-constructed field, and everything after this point reads
        // newStockInfo, so the intent is expected to carry the issue under this key.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        currentMargin = 0;
        //借贷类型设置
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));

        // The literal text "null" is treated like a missing value, so no extra loan options are
        // added for it.
        if (newStockInfo.otherLoanRatio != null && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")) {
            // A value such as "30,50" gives two more picker entries, each keeping its raw ratio
            // string as the rate.
            String[] otherLoanRatios = newStockInfo.otherLoanRatio.split(",");
            for (String loanRatio : otherLoanRatios) {
                marginPopArray.add(StringHelper.cutInteger(loanRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(loanRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), loanRatio));
            }
        }

        currentNumber = 0;
        //申请总量
        for (AYERS_NewStockNumInfo info : newStockInfo.newStockNumList) {
            numberPopArray.add(info.qty + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + info.exchange_amt);
            applyNumInfoArray.add(info);
        }
    }

    /**
     * 设置数据
     */
    private void setDate(){
        // Runs asynchronously, so the balance may appear after the rest of the form has been
        // filled.
        execFunds();

        // The login ID is looked up with the broker key in lower case.
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        // Shown as rate%/days, for example 3%/7日; setInterest uses the same two raw fields.
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%" + "/" + newStockInfo.interestDay + "日");
        // These three must run in this order, because setInterest parses the loan amount that
        // setMarginCash has just written to its view.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    /**
     * 获取资金数据
     */
    private void execFunds() {
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... voids) {
                // Runs off the main thread; it writes the activity field and returns the same
                // object for onPostExecute.
                FWB_EipoApplyStockFillActivity.this.fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo aEipoFundsCurrencyInfo) {
                super.onPostExecute(aEipoFundsCurrencyInfo);
                // With no result, the balance view keeps whatever it showed before.
                if (null == aEipoFundsCurrencyInfo) {
                    return;
                }

                // The balance is shown only when result equals "1"; any other code leaves the view
                // unchanged.
                if (aEipoFundsCurrencyInfo.result.equals("1")) {
                    //账户余额
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(aEipoFundsCurrencyInfo.purchase, 0.0), 2));
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 设置借贷资金数据；
     * 规则：
     * 申购金额 * 借贷比例 / 100
     */
    private void setMarginCash() {
        //借贷类型可能带有单位，如“35%借贷”，需要转为纯数字处理
        String marginRateTemp = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");

        //借贷钱 Final_debit
        String finalDebit = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, StringHelper.divide(marginRateTemp, "100", 4));
        // The ratio is first divided by 100 at scale 4, then multiplied by the lot amount; for
        // example, amount 5000 with ratio "90" gives 0.9 × 5000 = 4500, and the no-loan entry
        // gives 0.
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(finalDebit, 0.0), 2));
    }

    /**
     * 设置预计借贷利息
     * 规则：
     * 借贷资金 * 借贷利率 * 借贷天数 / 365.0 / 100
     */
    private void setInterest() {
        //借贷利率 * 借贷天数
        String loanInterestRate = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        //借贷利息
        String loanInterest = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString(), loanInterestRate), "365.0", 4), "100", 4);
        // The loan amount is read back from tvMarginCash, so this depends on setMarginCash having
        // run first. Example: loan 4500, rate 3, days 7 gives 3 × 7 = 21; then 4500 × 21 = 94500,
        // divided by 365.0 gives 258.9041, and divided by 100 gives about 2.59.
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(loanInterest, 0.0), 2));
    }

    /**
     * 设置手续费；
     * 规则：
     * 如果有免手续费的话就显示为0
     * 借贷
     * 手续费 = 手续费 + 借贷手续费
     * 无借贷
     * 手续费 = 手续费
     */
    private void setPoundage() {
        // The fee is waived only when the flag equals "Y"; an empty flag and any other value both
        // take the same path, with the charge alone when there is no loan and the charge plus the
        // loan charge otherwise.
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            //如果有免手续费的话就显示为0
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
            } else {
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                } else {
                    // For example, a charge of 50 plus a loan charge of 100 gives a fee of 150
                    // whenever a loan ratio is picked.
                    String chargeTemp = StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge);
                    tvPoundage.setText(StringHelper.keepDecimal(chargeTemp, 2));
                }
            }
        } else {
            if (currentMargin == 0) {
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            } else {
                String chargeTemp = StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge);
                tvPoundage.setText(StringHelper.keepDecimal(chargeTemp, 2));
            }
        }
    }

    /**
     * 显示借贷类型弹窗
     */
    private void showMarginTypePopWin() {
        // The picker opens at currentMargin, so the current choice is preselected.
        EipoPopWinUtils.showEipoPop(FWB_EipoApplyStockFillActivity.this.context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used, so options1 is the picked position in
                // marginPopArray.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));

                // The loan amount, the interest and the fee all depend on the ratio, so all three
                // are recomputed in chain order.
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
     * 显示申请数量弹窗
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(FWB_EipoApplyStockFillActivity.this.context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picked position indexes applyNumInfoArray in the same order as
                // numberPopArray.
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0.0), 2));

                // The fee reads only the loan choice and the issue fields, so a new lot recomputes
                // just the loan amount and the interest.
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
     * 点击确认下一步按钮
     */
    private void onEnsureClick() {
        // The confirmation screen class is chosen by the current broker key, and the request code
        // 0 is what onActivityResult receives back.
        Intent intent = new Intent(FWB_EipoApplyStockFillActivity.this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        // The amounts are passed as the formatted text now shown, so the next screen receives
        // exactly the figures the user saw.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // This is the raw ratio string of the picked entry, which is "0" for no loan, not its
        // display label.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the success and failure codes close this screen and pass the code upward; any other
        // result, such as backing out of confirmation, leaves the form open for editing.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }
}

/*
 * Builds the new-stock subscription form from the stock passed in the launching Intent, then shows
 * the account, stock, financing and cost details. Two pick lists are filled in initData: financing
 * options and lot sizes with their amounts. The indexes currentMargin and currentNumber choose the
 * entries that setMarginCash, setInterest and setPoundage read, and these rerun whenever a picker
 * choice changes. On confirm, the displayed texts go to a broker-specific confirmation screen. A
 * success or fail result from that screen is passed back to this screen's caller, and then this
 * screen closes.
 */
package com.ixnelia.eipo.versionB.soc.ui;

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

public class SOC_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;
    private TextView tvMarginType;
    private TextView tvApplyNum;
    private TextView tvApplyCash;
    private TextView tvMostMarginPercent;
    private TextView tvMarginCash;
    private TextView tvLoanInterestRate;
    private TextView tvInterest;
    private TextView tvPoundage;
    private Button btConfirm;

    /**
     * Shared data service whose getFundsInfo call is made off the main thread in execFunds.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    /**
     * Replaced by the background fetch in execFunds; the fetched value is only shown, never used
     * in the calculations.
     */
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
    /**
     * Labels shown in the financing picker; index 0 is always the no-financing option.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    private int currentMargin = 0;
    /**
     * Lot labels shown in the quantity picker, added in the same loop pass as applyNumInfoArray,
     * so equal indexes refer to the same lot.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        int viewId = v.getId();
        if (R.id.ib_back == viewId) {
            finish();
        } else if (viewId == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        } else if (viewId == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        } else if (viewId == R.id.eipo_fill_btn_ensure) {
            onEnsureClick();
        }
    }

    // 设置View
    private void initView(){
        setStatusBarDrawable();

        mIBack = (ImageButton) findViewById(R.id.ib_back);
        // tvTitle and mIBack are not declared here, so they come from the base activity.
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

    // 为View设置监听
    private void setListener(){
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    // 加载数据
    private void initData(){
        setBaseParams();
        // The default instance from the field declaration is replaced by the serialized stock from
        // the Intent.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        currentMargin = 0;
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        // Option 0 carries rate "0", so choosing it makes the loan cash and interest work out to
        // zero.
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        // Thousands separators are stripped and the ratio parsed with fallback 0; a financing
        // label is offered only for a nonzero ratio.
        if (NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",", ""), 0) != 0) {
            marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        }
        marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent),  newStockInfo.maxMarginRatio));
        currentNumber = 0;
        for(AYERS_NewStockNumInfo newStockNumInfo: newStockInfo.newStockNumList) {
            // Each lot label joins the quantity with no decimals, the currency text and the amount
            // with three decimals.
            numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(newStockNumInfo.qty,0), 0)
                    + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD)
                    + StringHelper.decimalFormat(NumberUtil.getDouble(newStockNumInfo.exchange_amt, 0), 3));
            applyNumInfoArray.add(newStockNumInfo);
        }
    }

    // 设置加载数据的显示View
    private void setDate(){
        // Returns at once; the available funds appear later, when the background task finishes.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id)
                + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode+ ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " " +"HKD");
        // Both indexes start at 0, so applyNumInfoArray must hold at least one lot before this
        // runs.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty,0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");

        // setInterest reads the text of tvMarginCash, so setMarginCash must run before it.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    // 实时更新数据中心的可用确认金
    private void execFunds(){
        // Runs on the thread pool executor, so it is not queued behind other AsyncTasks;
        // doInBackground also writes fundsInfo from that worker thread.
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>(){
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
            protected void onPostExecute(AYERS_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                // A null result leaves the funds text unchanged.
                if (result == null) {
                    return ;
                }
                // Only result code "1" updates the display, with purchase shown to two decimals.
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0), 2));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setMarginCash(){
        // 组合成 借款现金
        String temp = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt,
                StringHelper.divide(temp, "100", 4));

        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0), 2));
    }

    private void setInterest(){
        // 计算 借款利息
        String day = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        String interest = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString().replace(",", ""), day),
                "365.0", 4), "100", 4);
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(interest, 0), 2));
    }

    private void setPoundage() {
        // A "Y" waiver shows 0. Any other value, or an empty or null waiver, shows charge, plus
        // loanCharge when a financing option is chosen.
        if(!TextUtils.isEmpty(newStockInfo.waiveWebCharge)){
            if ("Y".equals(newStockInfo.waiveWebCharge)){   // Y代表免收
                tvPoundage.setText( StringHelper.keepDecimal("0", 2));
            } else {
                if(currentMargin == 0){     // 0代表不要融资
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge,2));
                } else {
                    // 手续费 = 手续费 + 融资手续费
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge),2));
                }
            }
        } else{
            if(currentMargin == 0){     // 0代表不要融资
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            } else {
                // 手续费 = 手续费 + 融资手续费
                tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
            }
        }
    }

    private void showMarginTypePopWin() {
        // The picker opens on the current choice. Selecting one recomputes all three derived
        // fields, because the fee depends on whether financing is used.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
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
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The fee is not recomputed here, because setPoundage reads only the margin index
                // and stock fields, not the lot.
                currentNumber = options1;
                tvApplyNum.setText( StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty,0), 0));
                tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt,0), 2));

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
        // The confirmation screen class is chosen from the current broker key. Amounts are passed
        // as their displayed, formatted texts, while LOAN_RATIO is the raw rate of the chosen
        // option.
        Intent intent = new Intent(SOC_EipoApplyStockFillActivity.this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE",newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME",newStockInfo.stockName);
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
        // Any other result code leaves this form open so the user can change the choices.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }
}

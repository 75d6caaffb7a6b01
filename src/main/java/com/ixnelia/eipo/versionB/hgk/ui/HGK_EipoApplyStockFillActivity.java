/*
 * Builds an IPO subscription form from the stock info passed in the launching intent and lets the
 * user pick a financing ratio and a share quantity from pickers. onCreate finds the views, wires
 * the clicks, fills two pairs of parallel lists in initData, then setDate renders the fields,
 * starts a background balance fetch and computes the derived amounts. The indices currentMargin
 * and currentNumber are shared state: each picker callback updates its index and then recomputes
 * the financing amount before the interest, because the interest reads the financing text view.
 * Confirm sends the displayed strings to a broker-specific confirm screen, and this screen closes
 * when that screen reports success or failure.
 */
package com.ixnelia.eipo.versionB.hgk.ui;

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
import com.evdevan.comm.utils.TextStyledHelper;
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

/**
 * Handles the back button, both picker fields and the confirm button itself, dispatching on view
 * id.
 */
public class HGK_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

    private TextView tvAccountNumber;   //客户号
    private ReflectionTextView tvAccountMoney;    //可用现金余额
    private TextView tvStockName;   //股票名称
    private TextView tvStockCode;   //股票代码
    private TextView tvStockPrice; //发行价
    private TextView tvMarginType; //融资比例
    private TextView tvApplyNum; //申请股数
    private TextView tvApplyCash;   //申请金额
    private TextView tvMarginCash;  //所需融资金额
    private TextView tvMostMarginPercent;   //最高融资比例
    private TextView tvLoanInterestRate;    //贷款利率
    private TextView tvInterest;    //利息
    private TextView tvPoundage;    //手续费
    private Button btConfirm;   //确定按钮

    /**
     * Shared singleton service; its getFundsInfo call runs only on the AsyncTask background thread
     * in execFunds.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    /**
     * Replaced in initData by the intent extra, so this default instance is never rendered.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    /**
     * Picker labels for the financing ratio; must stay index-aligned with marginTypeList, since
     * both are read with currentMargin.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Holds the raw rate string behind each label, used for the financing calculation and the
     * LOAN_RATIO extra.
     */
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();

    /**
     * Index into the two margin lists; 0 is always the no-financing entry added first in initData.
     */
    private int currentMargin = 0;

    /**
     * Picker labels for share quantities, index-aligned with applyNumInfoArray and read with
     * currentNumber.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: listeners need the views from initView, and setDate reads the lists that
        // initData fills.
        setContentView(R.layout.hgk_eipo_apply_new_stock_fillinfo);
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
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {
            //点击融资比例的下拉框
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {
            onEnsureClick();
        }
    }

    private void initView() {
        setStatusBarDrawable();
        // mIBack and tvTitle are fields of the base activity; only their content is set here.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_apply_title));
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money); //可用现金余额
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name); //股票名称
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code); //股票代码
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price); //发行价
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type); //融资类型
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number); //申请股数
        tvApplyCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash); //申请金额
        tvMarginCash = (TextView) findViewById(R.id.eipo_fill_tv_margin_cash); //所需融资
        tvMostMarginPercent = (TextView) findViewById(R.id.eipo_fill_tv_most_margin_percent); //最高融资比例
        tvLoanInterestRate = (TextView) findViewById(R.id.eipo_fill_tv_loan_interest_rate); //贷款利率
        tvInterest = (TextView) findViewById(R.id.eipo_fill_tv_interest); //利息
        tvPoundage = (TextView) findViewById(R.id.eipo_fill_tv_poundage); //手续费
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure); //确定按钮
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        // The caller must supply a serializable STOCK_INFO extra; a missing one yields null and
        // the field reads below would throw.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        //融资和不融资
        currentMargin = 0;
        // Entry 0 has rate "0", so choosing it makes the financing amount and the interest zero.
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));

        // Entry 1 is the maximum ratio; the label goes through cutInteger while the stored rate
        // keeps the raw string.
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));

        // Extra ratios are skipped when the field is null, empty or the literal text "null";
        // otherwise "50,70" adds two entries after the maximum.
        if(newStockInfo.otherLoanRatio!=null&&!newStockInfo.otherLoanRatio.equals("")&&!newStockInfo.otherLoanRatio.equals("null")){
            String[] loanRatioList = newStockInfo.otherLoanRatio.split(",");
            for(int i=0; i<loanRatioList.length;i++){
                marginPopArray.add(StringHelper.cutInteger(loanRatioList[i]) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(loanRatioList[i]) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), loanRatioList[i]));
            }
        }

        //申请股数
        currentNumber = 0;
        // One picker option per quantity; the label joins the comma-formatted quantity, a string
        // resource and the amount to two decimals. newStockNumList must hold at least one item,
        // because setDate reads index 0.
        for (AYERS_NewStockNumInfo item : newStockInfo.newStockNumList) {
            numberPopArray.add(TextStyledHelper.formatIntegerWithComma(item.qty) + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) +
                    StringHelper.decimalFormat(NumberUtil.getDouble(item.exchange_amt, 0), 2));
            applyNumInfoArray.add(item);
        }
    }

    private void setDate() {
        // Runs asynchronously, so the balance appears after the other fields are filled.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) +
                BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");

        // Both indices are 0 here, so the form opens with no financing and the first quantity.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        tvApplyNum.setText(TextStyledHelper.formatIntegerWithComma(applyNumInfoArray.get(currentNumber).qty));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2)+"%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%" + "/" + newStockInfo.interestDay + "日");
        //所需融资
        setMarginCash();
        //利息
        setInterest();
        //手续费
        setPoundage();
    }

    //获取可用余额
    private void execFunds() {
        // Runs on the thread pool rather than the serial executor; fundsInfo is written from the
        // background thread, and the views are touched only in onPostExecute.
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
            protected void onPostExecute(AYERS_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                // A null result leaves the balance field empty.
                if (result == null) {
                    return;
                }

                // Only a result code of "1" fills the balance; purchase is parsed with a fallback
                // of 0 and shown to two decimals.
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0), 2));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //所需融资
    private void setMarginCash() {
        //融资比例
        String ratio = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        //所需融资 = 申请金额 * 融资比例
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, StringHelper.divide(ratio, "100", 4));
        // Financing = amount of the chosen quantity × ratio / 100, with the division passed 4;
        // e.g. amount 10000 and ratio "90" give 0.9 and 9000, shown to two decimals. Any "%借贷"
        // suffix is stripped from the rate first.
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0), 2));
    }

    //利息
    private void setInterest() {
        //利率
        String rate = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        //利息
        String interest = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString().replace(",", ""), rate), "365.0", 4), "100", 4);
        // Rate = interestRate × interestDay, then interest = financing × rate / 365 / 100; e.g.
        // 9000, 3.5 and 7 days give 24.5, then 220500, 604.1096 and 6.0411, shown as 6.04. The
        // financing is read back from the view with commas removed, so it uses the displayed
        // two-decimal value.
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(interest, 0), 2));
    }

    //手续费
    private void setPoundage() {
        try {
            // The fee does not depend on either picker, so it is set once here; "Y" waives it to
            // 0.00, and an empty flag or any other value shows charge.
            if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
                if ("Y".equals(newStockInfo.waiveWebCharge)) {
                    tvPoundage.setText(StringHelper.decimalFormat(NumberUtil.getDouble("0.00", 0), 2));
                } else {
                    tvPoundage.setText(StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.charge, 0), 2));
                }
            } else {
                tvPoundage.setText(StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.charge, 0), 2));
            }

        } catch (Exception e) {
            // On an exception the fee view keeps whatever text it had.
            e.printStackTrace();
        }
    }

    //点击融资比例的下拉popwindow
    private void showMarginTypePopWin() {
        // Option index options1 indexes marginPopArray directly, and the picker opens on the
        // current selection. Only financing and interest are recomputed; the dismiss listener does
        // nothing.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                //所需融资
                setMarginCash();
                //更新利息
                setInterest();
            }
        }, new OnDismissListener() {

            @Override
            public void onDismiss(Object iPickerViewData) {
            }
        }, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title), currentMargin);
    }

    //点击申请股数popWindow
    private void showApplyNumPopWin() {
        // Selecting a quantity updates the quantity and amount views first, because setMarginCash
        // reads the amount from applyNumInfoArray and setInterest then reads the new financing
        // text.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(TextStyledHelper.formatIntegerWithComma(applyNumInfoArray.get(currentNumber).qty));
                tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
                //所需融资
                setMarginCash();
                //更新利息
                setInterest();
            }
        }, new OnDismissListener() {

            @Override
            public void onDismiss(Object iPickerViewData) {
            }
        }, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title), currentNumber);
    }

    private void onEnsureClick() {
        // The target activity class is chosen by the current broker key.
        Intent newIntent = new Intent(this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        newIntent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        newIntent.putExtra("STOCK_NAME", newStockInfo.stockName);
        // These extras are the formatted strings as displayed, not raw numbers.
        newIntent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        newIntent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        newIntent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        newIntent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        newIntent.putExtra("INTEREST", tvInterest.getText().toString());
        newIntent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        newIntent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        newIntent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        newIntent.putExtra("ID", newStockInfo.id);
        //融资比例
        newIntent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        // Request code 0; the outcome is read in onActivityResult.
        startActivityForResult(newIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success and failure of the order both close this form; any other result code keeps it
        // open for editing.
        if (resultCode == HGK_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == HGK_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            finish();
        }
    }
}

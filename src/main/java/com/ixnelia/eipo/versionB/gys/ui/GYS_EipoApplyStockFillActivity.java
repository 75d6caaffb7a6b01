/*
 * Runs the form for applying for a new stock issue. It reads the stock record passed in the intent
 * and builds two parallel option lists, one of margin ratios and one of share quantities. It loads
 * the account's purchasing funds in the background and derives margin cash, interest and fee from
 * the current selections. Picking an option in either picker changes an index and recomputes the
 * dependent figures. The ensure button passes the displayed values to a broker-specific confirm
 * screen, whose success or failure code is handed back to this screen's caller.
 */
package com.ixnelia.eipo.versionB.gys.ui;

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
 * Every figure on the form comes from newStockInfo plus two selected indices, so the state to keep
 * consistent is currentMargin, currentNumber and the lists they index.
 */
public class GYS_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener{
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
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
    /**
     * marginPopArray holds the picker labels and marginTypeList holds the matching ratio items, so
     * the same index must address both; index 0 is always the no-margin entry.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * setPoundage reads a value of 0 as "no margin", so this index must stay aligned with the
     * entry added first in initData.
     */
    private int currentMargin = 0;
    /**
     * numberPopArray holds the picker labels and applyNumInfoArray the matching quantity records,
     * added pairwise in the same loop.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gys_eipo_apply_new_stock_fillinfo);
        // initData must run before setDate, because setDate indexes into the lists that initData
        // fills.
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
        // Dispatches on the clicked view's id; only the four views registered in setListener reach
        // this method.
        int i = view.getId();
        if (R.id.ib_back == i) {
            finish();

        } else if (R.id.eipo_fill_et_margin_type == i) {
            showMarginTypePopWin();

        } else if (R.id.eipo_fill_et_number == i) {
            showApplyNumPopWin();

        } else if (R.id.eipo_fill_btn_ensure == i) {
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

    private void setListener(){
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }
    private void initData(){
        setBaseParams();
        // Replaces the placeholder created at field initialisation, so every later read of
        // newStockInfo sees the stock passed in by the caller.
        newStockInfo = (AYERS_NewStockInfo)getIntent().getSerializableExtra("STOCK_INFO");
        //保证金比例
        //无保证金
        currentMargin = 0;
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        // Stores the ratio "0" for the no-margin option, so margin cash computes to zero when it
        // is selected.
        marginTypeList.add(new AYERS_MarginTypeItem(
                getString(R.string.ayers_eipo_apply_margin_type_no_margin),"0"));
        //保证金借款比例
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        // Index 1 always holds the stock's maximum margin ratio; its label is the ratio cut to an
        // integer plus the loan-percent text.
        marginTypeList.add(new AYERS_MarginTypeItem(
                StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent),newStockInfo.maxMarginRatio));
        //其他比例
        if(newStockInfo.otherLoanRatio != null && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")){
            String[] ortherRates = newStockInfo.otherLoanRatio.split(",");
            for(String rate :ortherRates){
                marginPopArray.add(StringHelper.cutInteger(rate) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(
                        StringHelper.cutInteger(rate) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent),rate));
            }
        }
        //申请股数
        currentNumber = 0;
        for(AYERS_NewStockNumInfo numInfo:newStockInfo.newStockNumList){
            // Each label shows the quantity with no decimals, then a currency text, then the
            // amount with three decimals; the raw record is kept alongside for calculations.
            numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(numInfo.qty, 0), 0)+
                            getString(R.string.ayers_eipo_apply_margin_type_stock_HKD)+
                            StringHelper.decimalFormat(NumberUtil.getDouble(numInfo.exchange_amt, 0), 3)
            );
            applyNumInfoArray.add(numInfo);
        }
    }
    private void setDate(){
        //账户资金
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id)+
                BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice);
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // Requires newStockNumList to have at least one entry, because index 0 is read here and in
        // the calculations below.
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(
                NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio,2)+"%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay +"日");
        // Order matters: setInterest reads the margin cash text that setMarginCash writes, so
        // margin cash must be set first.
        setMarginCash();
        setInterest();
        setPoundage();
    }
    private void execFunds(){
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... params) {
                // Also overwrites the fundsInfo field from the background thread; the UI update
                // below uses the returned value instead.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;

            }

            @Override
            protected void onPostExecute(
                    AYERS_FundsCurrencyInfo fundsInfo) {
                super.onPostExecute(fundsInfo);
                // A null response leaves the account money field unchanged.
                if(fundsInfo == null){
                    return;
                }
                // Only result "1" writes the purchasing amount; every other code leaves the field
                // unchanged without showing an error.
                switch (fundsInfo.result){
                    case "1":
                        //成功
                        tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fundsInfo.purchase, 0), 2));
                        break;
                    default:
                        break;
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void setMarginCash (){
        // Strips the "%借贷" suffix in case the stored ratio carries it, leaving a bare number such
        // as "90".
        String marginRate = marginTypeList.get(currentMargin).marginRate.replace("%借贷","");
        // The bare ratio is divided by 100 to four places (90 becomes 0.9000) and combined with
        // the selected application amount; for an amount of 5000 this gives 4500.
        String marginCash = StringHelper.multiplyEipo(
                applyNumInfoArray.get(currentNumber).exchange_amt,
                StringHelper.divide(marginRate, "100", 4));
        tvMarginCash.setText(StringHelper.decimalFormat(
                NumberUtil.getDouble(marginCash, 0), 2));
    }
    private void setInterest(){
        // The daily rate factor is the interest rate times the number of interest days, e.g. 3 × 7
        // = 21.
        String divider = StringHelper.multiply(newStockInfo.interestRate,newStockInfo.interestDay);
        // Interest is margin cash × factor / 365 / 100, computed from the displayed margin cash
        // with thousands separators removed; for 4500 and 21 this gives about 2.5890, shown as
        // 2.59.
        String interestCash = StringHelper.divide(StringHelper.divide(StringHelper
                .multiply(tvMarginCash.getText().toString().replace(",", ""),divider),"365.0",4),"100",4
        );
        tvInterest.setText(StringHelper.decimalFormat(
                NumberUtil.getDouble(interestCash, 0), 2));
    }
    private void setPoundage(){
        // When waiveWebCharge is absent, the fee rule below is the same as for a value other than
        // "Y".
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {//是否网上交易减免手续费为Y就不需要计算了
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
            } else {
                // The fee is the base charge alone, or the base charge plus the loan charge
                // whenever any margin option other than index 0 is chosen.
                if (currentMargin == 0 ) {//无保证金
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                } else {//有保证金
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
                }
            }
        } else {
            if (currentMargin == 0 ) {//如果是无保证金的
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            } else {//有保证金
                tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
            }
        }
    }
    private void showMarginTypePopWin(){
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the position in marginPopArray, which also indexes marginTypeList.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                setMarginCash();
                setInterest();
                // The fee depends on the margin choice, so it is recomputed here but not after a
                // quantity change.
                setPoundage();
            }
        },new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title), currentMargin);
    }
    private void showApplyNumPopWin(){
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes both numberPopArray and applyNumInfoArray, since they were
                // filled in the same loop.
                currentNumber = options1;
                tvApplyNum.setText(StringHelper.decimalFormat(
                        NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0), 0)
                );
                tvApplyCash.setText(StringHelper.decimalFormat(
                        NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2)
                );
                // Margin cash scales with the application amount and interest scales with margin
                // cash, so both are recomputed in that order.
                setMarginCash();
                setInterest();
            }
        },new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title), currentNumber);
    }
    private void onEnsureClick(){
        Intent intent = new Intent(
                this,
                AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        // The amounts sent are the formatted texts shown on screen, not the raw record values, so
        // the receiver gets whatever formatting decimalFormat produced.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST",tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // Passes the raw ratio string of the selected option, "0" when no margin is chosen, rather
        // than its display label.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the order success or failure codes are forwarded to this screen's caller, which
        // then closes; any other result keeps the form open for another attempt.
        if(resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL){
            setResult(resultCode);
            finish();
        }
    }
}

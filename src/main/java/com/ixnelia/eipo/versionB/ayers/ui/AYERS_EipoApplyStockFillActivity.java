/*
 * Builds an IPO subscription order from the stock passed in the STOCK_INFO extra. It fills a
 * margin-ratio choice list and a share-quantity choice list, then shows the margin amount,
 * interest and fee derived from the current pick in each. onCreate must run initView, setListener,
 * initData and setDate in that order: setDate indexes lists that initData fills and writes to
 * views that initView looks up. A picker choice updates currentMargin or currentNumber and reruns
 * the calculations, which chain through the text of tvMarginCash. Confirm sends the shown values
 * to the confirm screen, and a success or fail result from it is passed back before this screen
 * closes.
 */
package com.ixnelia.eipo.versionB.ayers.ui;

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
 * 电子ipo填单页面
 *
 */
public class AYERS_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

    private Button btConfirm;

    private TextView tvAccountNumber;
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

    private ReflectionTextView tvAccountMoney;

    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    // 交易台子账户资金
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();

    //这里不能直接用全局的。用从前一个页面传进来的值。
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    // 贷款比例选择列表
    private ArrayList<String> marginPopArray = new ArrayList<String>();
    /**
     * Parallel to marginPopArray, and currentMargin indexes both, so entries must always be added
     * to the two lists together; entry 0 is the no-margin choice.
     */
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<AYERS_MarginTypeItem>();
    private int currentMargin = 0;

    // 申请金额选择列表
    private ArrayList<String> numberPopArray = new ArrayList<String>();
    /**
     * Parallel to numberPopArray and indexed by currentNumber; newStockNumList must hold at least
     * one entry because setDate reads element 0.
     */
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<AYERS_NewStockNumInfo>();
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);

        // initData must precede setDate, which reads element currentMargin and currentNumber of
        // the lists it fills.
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
        // Also reached through the listener setStatusBarDrawable installed, and both paths end in
        // finish.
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
        // Must come first: setStatusBarDrawable is what assigns tvTitle, which the next lines use.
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
        // Replaces the back listener set in setStatusBarDrawable with this activity's onClick.
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        // The caller must supply this extra; if it is absent the field becomes null and every read
        // of newStockInfo below throws.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        // 贷款比例列表
        currentMargin = 0;

        // 不开融资
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        // The rate "0" at index 0 stands for no loan; setPoundage also treats index 0 as the
        // no-margin case.
        marginTypeList.add(new AYERS_MarginTypeItem(
                getString(R.string.ayers_eipo_apply_margin_type_no_margin),"0"));

        // 固定的 maxMarginRatio 比例
        marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
        // Index 1 always holds maxMarginRatio, whether or not otherLoanRatio is set.
        marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));

        // 所有可用的贷款比例
        if(newStockInfo.otherLoanRatio != null && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")){
            String[] loanDatas = newStockInfo.otherLoanRatio.split(",");
            for(String loan : loanDatas) {
                marginPopArray.add(StringHelper.cutInteger(loan) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(loan) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), loan));
            }
        }

        // 申请数量列表
        currentNumber = 0;
        for(AYERS_NewStockNumInfo info : newStockInfo.newStockNumList) {
            // Label is the share count, a currency resource string, then the amount for that
            // count.
            numberPopArray.add(info.qty + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + info.exchange_amt);
            applyNumInfoArray.add(info);
        }

    }

    private void setDate() {
        // Runs asynchronously; the balance appears later and the rest of setDate does not wait for
        // it.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this,EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode+".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0),2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio,2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");

        // setMarginCash must run before setInterest, which parses the text it writes into
        // tvMarginCash.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    /**
     * 交易台获取资金
     */
    private void execFunds() {
        // Runs on the shared thread pool, so it is not queued behind other AsyncTasks on the
        // default serial executor.
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... voids) {
                // Assigned on the background thread; the UI reads only the returned value in
                // onPostExecute.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo info) {
                super.onPostExecute(info);
                if(info == null) {
                    return;
                }

                // Only result "1" updates the balance; any other result leaves the label as it
                // was.
                if(info.result.equals("1")){
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(info.purchase, 0), 2));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 保证金计算
     */
    private void setMarginCash(){
        // Amount times ratio/100, with the "%借贷" suffix stripped if present; the ratios built in
        // initData are raw numbers. For an amount of 10000 at ratio 60, 60/100 = 0.6 and 10000 ×
        // 0.6 = 6000, shown as 6000.00; ratio "0" gives 0.00.
        String loanRatio = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        String marginCashStr = StringHelper.multiply(
                applyNumInfoArray.get(currentNumber).exchange_amt,
                StringHelper.divide(loanRatio,"100",4));
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCashStr, 0), 2));
    }

    /**
     * 利息计算
     */
    private void setInterest(){
        // Interest = marginCash × rate × days / 365 / 100. With 6000, rate 5 and 7 days: 5 × 7 =
        // 35, 6000 × 35 = 210000, /365 ≈ 575.3425, /100 ≈ 5.7534, shown as 5.75. The margin cash
        // is read back from the view, which is formatted without grouping so it still parses.
        String interestTemp = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);//Y * X
        String interest = StringHelper.divide(
                StringHelper.divide(
                        StringHelper.multiply(tvMarginCash.getText().toString(), interestTemp)
                        , "365.0", 4)//Z
                ,"100",4);

        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(interest, 0), 2));
    }

    /**
     * 手续费计算
     */
    private void setPoundage(){
        // waiveWebCharge "Y" makes the fee 0.00; any other value, including empty, falls through
        // to the same rule: charge alone at index 0, or charge plus loanCharge for any margin
        // choice.
        if(!TextUtils.isEmpty(newStockInfo.waiveWebCharge)){
            if("Y".equals(newStockInfo.waiveWebCharge)){
                tvPoundage.setText(StringHelper.keepDecimal("0",2));
            }else{
                if(currentMargin == 0){
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge,2));
                }else{
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge,newStockInfo.loanCharge),2));
                }
            }
        }else{
            if(currentMargin == 0){
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge,2));
            }else{
                tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge,newStockInfo.loanCharge),2));
            }
        }

    }

    /**
     * 弹出保证金类型选择框
     */
    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is a position in marginPopArray, which matches marginTypeList by index.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                // All three values are recomputed because the margin, the interest and the fee
                // each depend on currentMargin.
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
     * 弹出股份数目选择框
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);

                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0),2));
                // setPoundage is not rerun because the fee reads only currentMargin and stock
                // fields, not the quantity.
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
     * 点击填单页面的确定按钮的操作
     */
    private void onEnsureClick(){
        // The confirm screen class is chosen from the current broker key.
        Intent intent = new Intent(AYERS_EipoApplyStockFillActivity.this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        // These values are the displayed strings, so the cash fields carry two-decimal formatting.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // The raw ratio is passed, so "0" means no margin.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        // onActivityResult does not check this request code; it acts on the result code alone.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, such as leaving the confirm screen with back, keeps this screen open
        // so the choices can be changed.
        if(resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }
}

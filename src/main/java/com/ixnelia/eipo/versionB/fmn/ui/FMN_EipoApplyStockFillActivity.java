/*
 * Shows an IPO subscription form for one new stock and hands the chosen values to a confirmation
 * screen. The stock arrives as an intent extra. initData turns it into two pairs of parallel
 * lists: margin options (labels plus rates) and quantity tiers (labels plus tier objects). Two
 * picker dialogs set currentMargin and currentNumber, and each pick recomputes the dependent
 * amounts from those indexes. The account's funds figure is fetched on a background thread, while
 * everything else is filled synchronously. Success or failure returned from the confirmation
 * screen is passed back up and closes this form.
 */
package com.ixnelia.eipo.versionB.fmn.ui;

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

public class FMN_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

    // 服务
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    // Views
    private TextView tvAccountNumber,tvStockName,tvStockCode,tvApplyNum,tvApplyCash,tvMarginCash,tvLoanInterestRate,tvInterest,tvPoundage;
    private TextView tvStockPrice,tvMarginType,tvMostMarginPercent;
    private ReflectionTextView tvAccountMoney;
    private Button btConfirm;

    /**
     * Overwritten from the background thread by execFunds; the screen itself only displays the
     * task's returned result.
     */
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    /**
     * Replaced in initData by the "STOCK_INFO" extra, so this default instance is discarded.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    // 借贷百分比
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Kept parallel to marginPopArray, so index i in both lists is the same option; entry 0 is
     * always the no-margin option with rate "0".
     */
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index into both margin lists; 0 means no loan, which setPoundage relies on to leave out the
     * loan charge.
     */
    private int currentMargin = 0;

    // 申请数量
    private ArrayList<String> numberPopArray = new ArrayList<>();
    /**
     * Kept parallel to numberPopArray, so a picker index selects the matching tier object here.
     */
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);
        initView();
        setListener();
        // initView must run before setListener because the listeners attach to views found there.
        // initData must fill the option lists before setDate reads them by index.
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
        if (id == R.id.ib_back) {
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
     * 获取控件
     */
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

    /**
     * 设置按钮点击事件
     */
    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    /**
     * 初始化一些数据
     */
    private void initData() {
        setBaseParams();

        // Expects the caller to supply this extra; without it, every later read of newStockInfo's
        // fields throws NullPointerException.
        newStockInfo = (AYERS_NewStockInfo)getIntent().getSerializableExtra("STOCK_INFO");

        // 借贷类型
        currentMargin = 0;

        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        // An explicit comma-separated ratio list takes precedence. Options are derived from
        // maxMarginRatio only when that list is null, empty or the literal "null".
        if (newStockInfo.otherLoanRatio == null || newStockInfo.otherLoanRatio.equals("") || newStockInfo.otherLoanRatio.equals("null")) {
            try{
                double dMaxMargin = Double.parseDouble(newStockInfo.maxMarginRatio);
                // A zero or negative maximum leaves only the no-margin option. A maximum of
                // exactly 10 adds itself but skips the step-down below.
                if(dMaxMargin > 0)
                {
                    marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio)+getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                    marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio)+getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));

                    // 最大比例以下按10%递减补充选项
                    if(dMaxMargin > 10) {
                        // The cast applies before the division, so fractions are truncated: "95.5"
                        // acts as 95. For "90": 90/10 = 9, which is an exact multiple and so drops
                        // to 8, and the loop adds 80% down to 10%; the list is no-margin, 90,
                        // 80…10, with no duplicate 90. For "95": 9 is kept and the loop adds 90
                        // down to 10.
                        int iMarginIndex = (int)dMaxMargin/10;
                        if((int)dMaxMargin%10 == 0)
                        {
                            iMarginIndex = iMarginIndex - 1;
                        }
                        while (iMarginIndex > 0)
                        {
                            marginPopArray.add(iMarginIndex*10+getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                            marginTypeList.add(new AYERS_MarginTypeItem(iMarginIndex*10+getString(R.string.ayers_eipo_apply_margin_type_loan_percent), ""+iMarginIndex*10));
                            iMarginIndex = iMarginIndex - 1;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // An unparsable maxMarginRatio ends up here with only the no-margin option, since
                // every add comes after the parse.
                e.printStackTrace();
            }
        }
        else {
            // Each value is stored raw as the marginRate, in the given order, after the no-margin
            // entry.
            for (String str : newStockInfo.otherLoanRatio.split(",")) {
                marginPopArray.add(StringHelper.cutInteger(str)+getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(str)+getString(R.string.ayers_eipo_apply_margin_type_loan_percent), str));
            }
        }


        // 申请数量
        currentNumber = 0;
        // An empty tier list leaves both quantity lists empty, and setDate's get(currentNumber)
        // then throws IndexOutOfBoundsException.
        for (AYERS_NewStockNumInfo numInfo : newStockInfo.newStockNumList) {
            numberPopArray.add(numInfo.qty+getString(R.string.ayers_eipo_apply_margin_type_stock_HKD)+numInfo.exchange_amt);
            applyNumInfoArray.add(numInfo);
        }
    }

    /**
     * 设置显示数据
     */
    private void setDate() {
        // Only starts the async fetch; the balance appears later, after the other fields below are
        // already set.
        execFunds();

        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode+".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price)+" " + newStockInfo.issuedPrice+" HKD");
        // Both indexes are 0 here, so the form opens on no margin and the first quantity tier.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2)+"%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");
        // Order matters: setInterest reads the margin cash back from tvMarginCash, so
        // setMarginCash must run first.
        setMarginCash();
        setInterest();
        setPoundage();
    }

    /**
     * 获取资金信息
     */
    private void execFunds() {
        // getFundsInfo runs on the shared thread pool, so it does not block the UI; onPostExecute
        // updates the view back on the main thread.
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
            protected void onPostExecute(AYERS_FundsCurrencyInfo info) {
                super.onPostExecute(info);

                // A failed fetch leaves the balance view as the layout set it.
                if (info == null) {
                    return;
                }

                // Only result "1" shows the purchase figure; any other result code is ignored.
                if (info.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(info.purchase, 0), 2));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 计算借贷现金
     */
    private void setMarginCash() {
        // Strips a "%借贷" suffix if present; the rates stored by initData are plain numbers.
        // Example: rate "90" with exchange_amt "10000" gives 90/100 = 0.9000, then ×10000 = 9000,
        // shown as "9000.00".
        String marginRate = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt,  StringHelper.divide(marginRate, "100", 4));
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash, 0), 2));
    }

    /**
     * 计算利息
     *
     * 借贷现金×贷款利率(%)×日数÷365
     */
    private void setInterest() {
        // Multiplies the rate by the day count first. Example: 5 × 7 = 35; with margin cash
        // 9000.00 that gives 315000 / 365 = 863.0137, and /100 = 8.6301, shown as 8.63.
        String rate = StringHelper.multiply(newStockInfo.interestRate,newStockInfo.interestDay);
        // The final division by 100 turns interestRate from a percentage into a fraction.
        String interest = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString(), rate), "365.0", 4), "100", 4);
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(interest, 0), 2));
    }

    /**
     * 计算佣金
     */
    private void setPoundage() {
        // "Y" waives the charge entirely. Any other value, including empty or null, falls to the
        // same rule: base charge alone without margin, base charge plus loanCharge with margin.
        if(!TextUtils.isEmpty(newStockInfo.waiveWebCharge)){
            if("Y".equals(newStockInfo.waiveWebCharge)){
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
            }else{
                if(currentMargin == 0){
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                }else{
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
                }
            }
        }else{
            if(currentMargin == 0)
            {
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            }
            else
            {
                tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
            }
        }
    }

    /**
     * 借贷字典
     */
    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both margin lists because they are parallel. The three
                // recomputations keep the order that setInterest needs.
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
     * 申请数量字典
     */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Poundage depends only on the margin choice and stock fields, not on quantity, so
                // only margin cash and interest are recomputed.
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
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
        // The confirm screen class is picked by the current broker key. The amounts sent are the
        // displayed strings, so the confirm screen receives the two-decimal figures.
        Intent intent = new Intent(this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());     // 申请股票数量
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());   // 申请现金
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());// 借贷现金
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());   // 贷款利率
        intent.putExtra("INTEREST", tvInterest.getText().toString());      // 利息
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());      // 佣金
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        // Sends the raw rate string rather than its label.
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        // 以startActivityForResult方式启动
        startActivityForResult(intent, 0);
    }

    /**
     * 获取确认页面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the success or fail codes are passed to the caller and close this form; any other
        // result code leaves the form open for further edits.
        if(resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS ||
                resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            // 设置返回码
            setResult(resultCode);
            // 关闭当前页面
            finish();
        }
    }
}

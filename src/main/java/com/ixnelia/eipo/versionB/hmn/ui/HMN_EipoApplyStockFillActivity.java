/*
 * Fills in an IPO subscription form for one new stock received through the launching intent, then
 * hands the chosen values to a broker-specific confirm screen. onCreate binds the views, wires
 * clicks, builds two parallel pairs of option lists (margin ratios and subscription quantities)
 * from the stock info, and fills the form. The account balance loads in the background, while
 * margin cash, interest and fee are computed straight away from the selected indices currentMargin
 * and currentNumber. Every picker choice updates an index and reruns those calculations in a fixed
 * order, because interest is read back from the margin cash text. A confirm result of success or
 * fail is passed back to the caller.
 */
package com.ixnelia.eipo.versionB.hmn.ui;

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
 * 招股申请界面
 *
 */
public class HMN_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

    /**
     * Shared data service instance; its getFundsInfo is called from a background thread in
     * execFunds.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    private TextView tvAccountNumber;//账户号码
    private ReflectionTextView tvAccountMoney;//账户余额

    private TextView tvStockName; //股票名称
    private TextView tvStockCode; //股票代码
    private TextView tvStockPrice;//发行价格
    private TextView tvMarginType; //选择融资类型
    private TextView tvApplyNum; //申购数
    private TextView tvApplyCash; //申请所需现金
    private TextView tvMarginCash; //融资现金
    private TextView tvMostMarginPercent; //最大融资比例
    private TextView tvLoanInterestRate; //贷款利率
    private TextView tvInterest; //利息
    private TextView tvPoundage; //手续费
    private Button btConfirm; //确定


    /**
     * Replaced by the background fetch in execFunds; only its purchase value is shown.
     */
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();//资金
    /**
     * The empty default is overwritten in initData by the STOCK_INFO intent extra before any field
     * is read.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();//待申请的股票信息

    /**
     * Picker labels for margin types, kept index-aligned with marginTypeList so one index selects
     * both the label and its rate.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>(); //融资显示列表
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();//融资列表
    /**
     * Index into both margin lists; 0 is always the no-margin entry, which setPoundage and
     * onEnsureClick use as the non-margin test.
     */
    private int currentMargin = 0; //选中的融资行数

    /**
     * Picker labels for quantities, index-aligned with applyNumInfoArray.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>(); //申购数量估计现金显示列表
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();//申购返回数据
    private int currentNumber = 0; //选中的数量行数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before listeners are set, and the lists must be
        // built in initData before setDate reads them.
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
        // Routes each registered view's click to its action; other ids are ignored.
        int id = v.getId();
        if (R.id.ib_back == id) { //返回
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) { //选择融资类型
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) { //选择申购数据
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) { //确定
            onEnsureClick();

        }
    }

    private void initView() {
        setStatusBarDrawable();

        // Assigns the inherited back button and title fields, which setListener and the title text
        // rely on.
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

    private void initData() {
        // Precondition: the launching intent must carry a serializable STOCK_INFO extra, since the
        // rest of this method dereferences it without checks.
        setBaseParams();
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        currentMargin = 0;
        //新股所有融资比率处理，有多个融资比率时要把它们加入到表行中，同时判断无融资的情况
        //1、增加无融资
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        // The no-margin entry is added first and unconditionally, so index 0 always exists and
        // means no loan, with rate "0".
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        //2、增加最大融资比率(最大可融资)
        if (NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",", ""), 0) != 0) {
            marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        }
        //3、增加其他融资比率
        if (!(newStockInfo.otherLoanRatio == null || newStockInfo.otherLoanRatio.equals("") || newStockInfo.otherLoanRatio.equals("null"))) {
            // Example: maxMarginRatio "90" and otherLoanRatio "50,90,0" give the entries no
            // margin, 90 and 50. The zero and the repeat of the maximum are dropped, but other
            // duplicates within the list are kept.
            String[] array = newStockInfo.otherLoanRatio.split(",");
            for (String strMargin : array) {
                if (NumberUtil.getDouble(strMargin.replace(",", ""), 0) != 0 && NumberUtil.getDouble(strMargin.replace(",", ""), 0) != NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",", ""), 0)) {
                    marginPopArray.add(StringHelper.cutInteger(strMargin) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                    marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(strMargin) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), strMargin));
                }
            }
        }

        //申购数量
        currentNumber = 0;
        // Each quantity option becomes one picker label (quantity, a fixed string, and the cash
        // amount to 2 decimals) plus the matching item at the same index.
        for (AYERS_NewStockNumInfo item : newStockInfo.newStockNumList) {
            numberPopArray.add(item.qty + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) +
                    StringHelper.decimalFormat(NumberUtil.getDouble(item.exchange_amt.replace(",", ""), 0), 2));
            applyNumInfoArray.add(item);
        }
    }

    private void setDate() {
        // Starts the balance fetch without waiting; the rest of the form fills at once and the
        // balance appears later.
        execFunds();
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        // Falls back to the CMS name when the stock name is empty, the same rule onEnsureClick
        // uses for STOCK_NAME.
        if(TextUtils.isEmpty(newStockInfo.stockName)) {
            tvStockName.setText(newStockInfo.stockNameFromCms);
        } else {
            tvStockName.setText(newStockInfo.stockName);
        }

        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.issuedPrice.replace(",", ""), 0), 2) + " HKD");
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // Quantity and cash are shown only when the stock has quantity options; otherwise those
        // views keep their layout text.
        if (applyNumInfoArray.size() > 0) {
            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));
        }
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay + "日");

        //处理融资金额(申购现金乘以融资%)
        setMarginCash();
        //计算利息
        setInterest();
        //根据是否免费/是否融资显示对应的手续费
        setPoundage();
    }

    /**
     * 获取资金
     */
    private void execFunds() {
        // Runs getFundsInfo on the shared thread pool so the network or data call stays off the
        // main thread; only onPostExecute touches views.
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //执行前主线程回调
            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... params) {
                //子线程，处理耗时操作
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                //结束后主线程回调
                if (result == null) {
                    return;
                }
                // The balance is shown only when the response code is "1"; any other code leaves
                // the view as it was.
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0), 2));
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 处理融资金额 = 融资比例*申请现金
     */
    private void setMarginCash() {
        // Removes the "%借贷" suffix when the rate carries it, leaving the bare percentage that is
        // divided by 100.
        String strMoney = marginTypeList.get(currentMargin).marginRate;
        strMoney = strMoney.replace("%借贷", "");
        if (applyNumInfoArray.size() > 0) {
            // Example: exchange_amt "10000.00" with rate "90" gives 90 / 100 = 0.9000 at scale 4,
            // then 10000.00 × 0.9 = 9000.00. With no margin the rate is "0", so the result is
            // 0.00. Without quantity options the view is left untouched.
            String strCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt, StringHelper.divide(strMoney, "100", 4));
            // The ungrouped form keeps this text a plain number string, which setInterest parses
            // back.
            tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strCash, 0), 2));
        }
    }

    /**
     * 处理利息
     */
    private void setInterest() {
        // Example: rate 3.5 with 7 days gives 24.5. A margin cash of 9000.00 then gives 9000 ×
        // 24.5 / 365 = 604.1096, and / 100 = 6.0411, shown as 6.04.
        String rate = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        String strInterest = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString(), rate), "365.0", 4), "100", 4);
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strInterest, 0), 2));
    }

    /**
     * 处理手续费
     */
    private void setPoundage() {
        //根据是否免费/是否融资显示对应的手续费
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            // Cases: a "Y" flag shows 0. Any other non-empty flag shows charge without margin, or
            // charge plus loanCharge with margin (100 + 50 = 150). An empty flag shows charge
            // without margin, or loanCharge alone with margin (50).
            if ("Y".equals(newStockInfo.waiveWebCharge)) {//免费
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));
            } else {
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                } else {
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));
                }
            }
        } else {
            if (currentMargin == 0) {//非融资
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
            } else {//融资
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
            }
        }
    }

    /**
     * 显示融资选择框
     */
    private void showMarginTypePopWin() {
        // The picker starts at the current selection, and options1 indexes marginPopArray, which
        // also selects the matching marginTypeList entry.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentMargin = options1;
                // A new margin type changes margin cash, interest and fee, so all three are
                // recomputed in the required order.
                tvMarginType.setText(marginPopArray.get(currentMargin));
                //处理融资金额
                setMarginCash();
                //处理利息
                setInterest();
                //根据是否免费/是否融资显示对应的手续费
                setPoundage();

            }

        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /**
     * 显示估计现金
     */
    private void showApplyNumPopWin() {
        // Picker over the quantity labels; options1 indexes applyNumInfoArray because both lists
        // were built together.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);

                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));

                //处理融资金额
                setMarginCash();
                //处理利息
                setInterest();
            }

        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title), currentNumber);
    }

    private void onEnsureClick() {
        // The broker key chooses which confirm activity receives the order.
        Intent intent = new Intent(this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        if(TextUtils.isEmpty(newStockInfo.stockName)) {
            intent.putExtra("STOCK_NAME", newStockInfo.stockNameFromCms);
        } else {
            intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        }
        // The form values are sent as their displayed, formatted texts, while price and loan ratio
        // are sent as the raw stock-info strings.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
        intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
        intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
        intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);

        intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
        intent.putExtra("ID", newStockInfo.id);
        //无融资传0，融资传2
        if (currentMargin == 0) {
            // Any selection other than index 0 is sent as loan type "2", whichever ratio it holds.
            intent.putExtra("LOAN_TYPE", "0");
        } else {
            intent.putExtra("LOAN_TYPE", "2");
        }
        intent.putExtra("LOAN_RATIO", marginTypeList.get(currentMargin).marginRate);
        // The result is handled in onActivityResult without checking this request code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success or fail order result is passed up and closes this form; any other result
        // code, such as backing out of the confirm screen, leaves the form open for editing.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }


}

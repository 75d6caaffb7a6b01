/*
 * Android screen for filling in a new-share subscription for the stock passed in the launching
 * intent. It builds a list of margin (loan) options and a list of share-quantity options, shows
 * the first of each, and derives the margin cash, interest and fee from them. Two picker pop-ups
 * change the selected indexes and recompute the derived figures. The confirm button sends the
 * displayed values to the confirm screen chosen for the current broker key. That screen's success
 * or failure result is passed back up, and this screen then closes.
 */
package com.ixnelia.eipo.versionB.bus.ui;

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
 * Two pairs of parallel lists are always appended together, so one index addresses both lists of a
 * pair. marginPopArray and marginTypeList share currentMargin; numberPopArray and
 * applyNumInfoArray share currentNumber.
 */
public class BUS_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    //控件
    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;
    private TextView tvMarginType;//保证金
    private TextView tvApplyNum;//申请数量
    private TextView tvApplyCash;
    private TextView tvMarginCash;
    private TextView tvMostMarginPercent;//最大保证金比例
    private TextView tvLoanInterestRate;//贷款利息
    private TextView tvInterest;//财务费用
    private TextView tvPoundage;//手续费

    private Button btConfirm;

    private AYERS_EipoDataService mDataService;
    //数据
    private AYERS_FundsCurrencyInfo fundsInfo;
    private AYERS_NewStockInfo newStockInfo;
    /**
     * Margin labels for the picker; position 0 is always the no-margin entry, which setPoundage
     * relies on to tell a plain subscription from a loan-backed one.
     */
    private ArrayList<String> marginPopArray;//保证金比例数组
    private ArrayList<AYERS_MarginTypeItem> marginTypeList;
    private int currentMargin;//选择的保证金比例
    private ArrayList<String> numberPopArray;//申请数量数组
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray;
    private int currentNumber;//选择的申请数量

    /**
     * The lists are created here so initData can append to them in onCreate; fundsInfo and
     * newStockInfo are placeholders that the funds fetch and the intent extra replace.
     */
    public BUS_EipoApplyStockFillActivity() {
        mDataService = AYERS_EipoDataService.getInstance();

        fundsInfo = new AYERS_FundsCurrencyInfo();
        newStockInfo = new AYERS_NewStockInfo();
        marginPopArray = new ArrayList<>();
        marginTypeList = new ArrayList<>();
        numberPopArray = new ArrayList<>();
        applyNumInfoArray = new ArrayList<>();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ayers_eipo_apply_new_stock_fillinfo);
        initView();//初始化视图
        setListener();//设置事件监听器
        // initData must run before setDate, because setDate reads index 0 of the option lists that
        // initData fills.
        initData();
        setDate();//设置源

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves the back key, both picker fields and the confirm button, dispatching
        // on the view id.
        if (id == R.id.ib_back) {
            this.finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {//保证金类型
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {//申请数量
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {
            onEnsureClick();
        }
    }

    private void initView(){
        setStatusBarDrawable();
        // mIBack is an inherited field; it is assigned here so setListener can attach this
        // activity as its click listener.
        mIBack = (ImageButton)findViewById(R.id.ib_back);//返回键
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_apply_title));//标题
        tvAccountNumber = (TextView)findViewById(R.id.eipo_tv_fill_account_number);//账号ID
        tvAccountMoney = (ReflectionTextView)findViewById(R.id.eipo_tv_fill_account_money);//账户资金
        tvStockName = (TextView)findViewById(R.id.eipo_fill_tv_stock_name);//股票名称
        tvStockCode = (TextView)findViewById(R.id.eipo_fill_tv_stock_code);//股票代码
        tvStockPrice = (TextView)findViewById(R.id.eipo_tv_fill_stock_price);//发行价格
        tvMarginType = (TextView)findViewById(R.id.eipo_fill_et_margin_type);//保证金类型
        tvApplyNum = (TextView)findViewById(R.id.eipo_fill_et_number);//申请数量
        tvApplyCash = (TextView)findViewById(R.id.eipo_fill_tv_apply_cash);//申请金额
        tvMarginCash = (TextView)findViewById(R.id.eipo_fill_tv_margin_cash);//保证金金额
        tvMostMarginPercent = (TextView)findViewById(R.id.eipo_fill_tv_most_margin_percent);//最大保证金比例
        tvLoanInterestRate = (TextView)findViewById(R.id.eipo_fill_tv_loan_interest_rate);//贷款利息比例
        tvInterest = (TextView)findViewById(R.id.eipo_fill_tv_interest);//财务费用
        tvPoundage = (TextView)findViewById(R.id.eipo_fill_tv_poundage);//手续费

        btConfirm = (Button)findViewById(R.id.eipo_fill_btn_ensure);

    }

    private void setListener(){
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData(){
        setBaseParams();
        // Precondition: the intent must carry a serializable AYERS_NewStockInfo under
        // "STOCK_INFO"; it is dereferenced below without a null check.
        newStockInfo = (AYERS_NewStockInfo)getIntent().getSerializableExtra("STOCK_INFO");//解析数据
        //保证金类型数据
        currentMargin = 0;
        // The no-margin option stores "0" as its ratio, so setMarginCash computes 0 margin cash
        // for it.
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));//无保证金
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));//无保证金
        // The maximum ratio is added only if it parses to a non-zero number once commas are
        // stripped; parse failures count as 0 and add nothing. For example, "90" adds one entry
        // whose label is the cut value plus the loan-percent text, and whose raw ratio is "90".
        if(NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",",""), 0) != 0) {
            marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        }
        // otherLoanRatio is a comma-separated list that may be null, empty or the literal text
        // "null". Each non-zero item that differs numerically from the maximum is added. With a
        // maximum of "90", "50,90" adds only 50. Repeated items other than the maximum are each
        // added.
        if (null != newStockInfo.otherLoanRatio && !newStockInfo.otherLoanRatio.equals("") && !newStockInfo.otherLoanRatio.equals("null")){
            String[] tmp = newStockInfo.otherLoanRatio.split(",");
            for (String item : tmp) {
                if(NumberUtil.getDouble(item.replace(",", ""), 0) != 0 && NumberUtil.getDouble(item.replace(",", ""), 0)
                        != NumberUtil.getDouble(newStockInfo.maxMarginRatio.replace(",", ""), 0)) {
                    marginPopArray.add(StringHelper.cutInteger(item) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
                    marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(item) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), item));
                }
            }
        }

        //申请数量数据
        currentNumber = 0;
        // Each label joins the quantity (no decimals), a currency text and the amount (three
        // decimals). setDate reads entry 0, so newStockNumList must not be empty.
        for(AYERS_NewStockNumInfo item: newStockInfo.newStockNumList){
            numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(item.qty, 0), 0) + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + StringHelper.decimalFormat(NumberUtil.getDouble(item.exchange_amt, 0), 3));
            applyNumInfoArray.add(item);
        }
    }

    private void setDate(){
        // The fetch is asynchronous, so the account money stays blank until it returns, while the
        // rest of the screen is filled at once.
        execFunds();//获取资金
        tvAccountNumber.setText(getString(R.string.ayers_eipo_apply_account_id) +
                BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));//账号ID
        tvStockName.setText(newStockInfo.stockName);//股票名称
        tvStockCode.setText(newStockInfo.stockCode + ".HK");//股票代码
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " "
                + newStockInfo.issuedPrice + " HKD");//发行价格

        // Both pickers start at index 0: no margin and the first quantity entry.
        tvMarginType.setText(marginPopArray.get(currentMargin));//保证金
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0), 0));//申请数量
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));//申请金额
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");//最大保证金比例
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%/" + newStockInfo.interestDay +
                "日");
        // The order matters: setInterest reads the margin cash from tvMarginCash, so setMarginCash
        // must run first.
        setMarginCash();//保证金金额
        setInterest();//财务费用
        setPoundage();//手续费
    }

    private void execFunds(){
        // doInBackground runs off the UI thread and overwrites the fundsInfo field. onPostExecute
        // runs on the UI thread. A null result leaves the money blank, and a result code other
        // than "1" also leaves it blank.
        AsyncTask<Void, Void, AYERS_FundsCurrencyInfo> asyncTask = new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {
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
                if(null == result){
                    return;
                }
                if(result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0), 2));//账户资金
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets this fetch run in parallel instead of waiting on the default
        // serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setMarginCash(){
        // The raw ratio is a percentage, with any "%借贷" suffix removed. It is divided by 100 to
        // four places and multiplied by the selected amount. Example: ratio "90" and amount
        // "5050.50" give 0.9000 × 5050.50 = 4545.45.
        String lendingRatio = marginTypeList.get(currentMargin).marginRate.replace("%借贷", "");
        String marginRatio = StringHelper.divide(lendingRatio, "100", 4);
        String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt,
                marginRatio);
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0), 2));
    }

    private void setInterest(){
        // Interest = margin cash × rate × days / 365 / 100. With margin cash 4545.45, rate 3.5 and
        // 7 days: 4545.45 × 24.5 = 111363.525, divided by 365 is about 305.1055, divided by 100 is
        // about 3.05.
        String lendingRatio = StringHelper.multiply(newStockInfo.interestRate,
                newStockInfo.interestDay);
        // The margin cash is read back from its displayed, two-decimal text with thousands
        // separators removed, so interest uses the rounded figure, not the exact product.
        String interest = StringHelper.multiply(tvMarginCash.getText().toString().replace(",", ""), lendingRatio);
        interest = StringHelper.divide(interest, "365.0", 4);
        interest = StringHelper.divide(interest, "100", 4);
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(interest, 0), 2));
    }

    private void setPoundage(){
        // A waiveWebCharge of "Y" shows a fee of 0. Any other value, including empty or null,
        // takes the same rule as the else branch: charge alone with no margin, or charge plus
        // loanCharge with any loan option. Example: charge 100 and loanCharge 50 with option 1
        // give 150.00.
        if(!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                tvPoundage.setText(StringHelper.keepDecimal("0", 2));//手续费
            } else {
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));//手续费
                } else {
                    tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));//手续费
                }
            }
        }else{
            if (currentMargin == 0) {
                tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));//手续费
            } else {
                tvPoundage.setText(StringHelper.keepDecimal(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 2));//手续费
            }
        }
    }

    private void showMarginTypePopWin(){
        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row, an index into marginPopArray and therefore also into
                // marginTypeList. The fee is recomputed too, because it depends on whether a loan
                // is chosen.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                setMarginCash();
                setInterest();
                setPoundage();
            }
        };
        OnDismissListener dismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        };
        // The current index is passed so the picker opens on the present choice; context comes
        // from the base activity.
        EipoPopWinUtils.showEipoPop(context, optionsSelectListener, dismissListener, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title),
                currentMargin);
    }

    private void showApplyNumPopWin(){
        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A new quantity changes the amount, so margin cash and then interest are
                // recomputed. The fee is not recomputed, since it depends only on the margin
                // choice and the stock's charge fields.
                currentNumber = options1;
                tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).qty, 0), 0));//申请数量
                tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt, 0), 2));//申请金额
                setMarginCash();
                setInterest();
            }
        };
        OnDismissListener dismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        };
        EipoPopWinUtils.showEipoPop(context, optionsSelectListener, dismissListener, numberPopArray, getString(R.string.ayers_eipo_apply_applya_num_pop_title),
                currentNumber);
    }

    /**
     * Most extras are the displayed, formatted strings, which may contain thousands separators.
     * LOAN_RATIO is the raw ratio of the selected option, for example "0" for no margin.
     */
    private void onEnsureClick(){
        Intent intent = new Intent(BUS_EipoApplyStockFillActivity.this,
                AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
        intent.putExtra("STOCK_NAME", newStockInfo.stockName);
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
        // Only a success or failure result from the confirm screen is passed up and closes this
        // screen. Any other result, such as backing out, leaves the form open for editing.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }

}

/*
 * Fills in and checks a new-share subscription form, either a fresh application or a change to an
 * existing order, then passes the figures to a confirmation screen. onCreate binds the views and
 * wires the listeners. It reads the stock from the launching intent and builds the margin-type and
 * quantity picker lists from the shared gear data in IASIA_DataGlobal; setDate then fills the
 * screen and starts a background funds query. The shown amounts form a chain: the fee feeds the
 * collateral total, and that total plus the margin input gives the cash due. Each step reads the
 * previous step's result back from its view, so the setters must run in that order after any
 * change. On confirm the inputs are validated and sent to the broker's confirmation activity, and
 * a success or failure result from it closes this screen.
 */
package com.ixnelia.eipo.versionB.hni.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.iasia.bean.IASIA_MarginTypeItem;
import com.ixnelia.eipo.versionB.iasia.bean.IASIA_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.iasia.IASIA_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_StockGearInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks for the back button, both picker fields and the confirm button through
 * onClick.
 */
public class HNI_EipoApplyStockFillActivity extends IASIA_EipoBaseActivity implements View.OnClickListener{

    public static final String TAG = "HNI_EipoApplyStockFillActivity";

    private TextView tvAccountNumber;//资金账号
    private ReflectionTextView tvAccountMoney;//账户资金

    private TextView tvStockName;//股票名称
    private TextView tvStockCode;//股票代码
    private TextView tvStockPrice;//交易价格

    private TextView tvMarginType;//保证金类型
    private LinearLayout llMarginCash;//保证金金额布局
    private EditText etMarginCash;//保证金金额
    private TextView tvMaxMarginCash;//最高可融资金额
    private LinearLayout llMarginRate;//保证金比例布局
    private EditText etMarginRate;//保证金比例
    private TextView tvMaxMarginRate;//最高可融资比例

    private TextView tvApplyNum;//申请数量
    private TextView tvApplyCashCharge;//申请抵押品(含申购费)
    private TextView tvApplyCharge;//申购费
    private TextView tvNeededCash;//需付现金
    private TextView tvApplyDate;//申请日期
    private TextView tvLastApplyDate;//申请最后时间
    private TextView tvTradeDate;//交易日期
    private TextView tvLastApply;//融资申请最后时间
    private LinearLayout llMaxApplyNum;//可申请股数布局
    private TextView tvMaxApplyNum;//可申请股数

    private Button btConfirm;

    /**
     * Shared data service, used here only by the background funds query.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();
    private IASIA_FundsCurrencyInfo fundsInfo = new IASIA_FundsCurrencyInfo();//资金信息
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();//打新股票信息
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();//我认购的股票信息
    /**
     * Display labels for the margin picker, index-aligned with marginTypeList; currentMargin
     * indexes both lists.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>();
    private ArrayList<IASIA_MarginTypeItem> marginTypeList = new ArrayList<IASIA_MarginTypeItem>();//保证金类型列表
    private int currentMargin = 0;//当前保证金类型

    /**
     * Display labels for the quantity picker, index-aligned with applyNumInfoArray; currentNumber
     * indexes both lists.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>();
    private ArrayList<IASIA_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<IASIA_StockMoneyAmountItem>();
    private int currentNumber = 0;//当前申请数目
    private String interestRate = "";//当前资金使用费利率
    private boolean isModify = false;//是否是变更
    /**
     * Kept so onDestroy can cancel the funds query still in flight.
     */
    private AsyncTask<Void, Void, IASIA_FundsCurrencyInfo> mFundsTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before setListener, which attaches listeners to the bound views.
        // initData must come before setDate, which reads the stock info and picker lists that
        // initData builds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hni_eipo_apply_new_stock_fillinfo);
        initView();
        setListener();
        initData();
        setDate();

        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the balance
        // view is not touched after the screen is destroyed.
        if (mFundsTask != null) {
            mFundsTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
            this.finish();
        } else if (R.id.eipo_fill_et_margin_type == id) {
            showMarginTypePopWin();
        } else if (R.id.eipo_fill_et_number == id) {
            showApplyNumPopWin();
        } else if (R.id.eipo_fill_btn_ensure == id) {
            //检查条件
            if (checkCondition()) {
                onEnsureClick();
            }
        }
    }


    private void initView() {
        //设置沉浸式标题栏
        setStatusBarDrawable();

        mIBack = (ImageButton) this.findViewById(R.id.ib_back);
        tvAccountNumber = (TextView) this.findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) this.findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView) this.findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) this.findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) this.findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView) this.findViewById(R.id.eipo_fill_et_margin_type);
        llMarginCash = (LinearLayout) this.findViewById(R.id.eipo_margin_cash);
        etMarginCash = (EditText) this.findViewById(R.id.eipo_fill_margin_cash);
        tvMaxMarginCash = (TextView) this.findViewById(R.id.max_cash);
        llMarginRate = (LinearLayout) this.findViewById(R.id.eipo_margin_rate);
        etMarginRate = (EditText) this.findViewById(R.id.eipo_fill_margin_rate);
        tvMaxMarginRate = (TextView) this.findViewById(R.id.max_rate);
        tvApplyNum = (TextView) this.findViewById(R.id.eipo_fill_et_number);
        tvApplyCashCharge = (TextView) this.findViewById(R.id.eipo_fill_tv_apply_cash_charge);
        tvApplyCharge = (TextView) this.findViewById(R.id.eipo_fill_tv_apply_charge);
        tvNeededCash = (TextView) this.findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        tvApplyDate = (TextView) this.findViewById(R.id.eipo_fill_apply_date);
        tvLastApplyDate = (TextView) this.findViewById(R.id.eipo_fill_apply_date_last);
        tvTradeDate = (TextView) this.findViewById(R.id.eipo_fill_trade_date);
        tvLastApply = (TextView) this.findViewById(R.id.eipo_fill_last_apply);
        llMaxApplyNum = (LinearLayout) this.findViewById(R.id.eipo_fill_apply_max_num);
        tvMaxApplyNum = (TextView) this.findViewById(R.id.eipo_fill_tv_apply_max_num);
        btConfirm = (Button) this.findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);

        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        // Both watchers recompute the cash due on every edit, including the programmatic clearing
        // done by clearMarginInput.
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etMarginRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        setBaseParams();

        // These extras replace the placeholder objects created at field initialisation. setDate
        // reads the dates from newStockInfo in both modes, and change mode also dereferences
        // mySubscribeStockInfo.
        newStockInfo = (IASIA_NewStockInfo) this.getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) this.getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = this.getIntent().getBooleanExtra("IS_MODIFY", false);
        if (isModify) {
            tvTitle.setText(this.getResources().getString(R.string.iasia_eipo_edit_title));
        } else {
            tvTitle.setText(this.getResources().getString(R.string.iasia_eipo_apply_title));
        }

        //初始化保证金类型
        currentMargin = 0;
        // In change mode the list follows the existing order's subscribeType. A new application
        // uses the stock's fin_percent instead: "10" gives 10 > 0.1 and loads the multiply array,
        // while "0" loads the single array.
        if (isModify) {
            if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply);
            } else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single);
            }
        } else {
            if (NumberUtil.getDouble(newStockInfo.fin_percent, 0) > 0.1) {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply);
            } else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single);
            }
        }

        //初始化申请数量
        currentNumber = 0;
        // Starts empty, so a stock with no matching gear entry gives empty quantity pickers and
        // setDate leaves the quantity blank.
        List<Map<String, String>> data_list = new ArrayList<Map<String, String>>();//档位数据

        if (isModify) {
            // The first gear entry whose stock_code matches supplies the quantity rows.
            for (IASIA_StockGearInfo v : IASIA_DataGlobal.mySubscribeStockMain.gearInfoList) {
                if (mySubscribeStockInfo.stockCode.equals(v.stock_code)) {
                    data_list = v.data_list;
                    break;
                }
            }
            // Each row adds a label and an item at the same index. The preselected row is the one
            // whose amount equals the existing subscribed amount, e.g. "2000" against a row amount
            // of "2000". If several rows match the last one wins, and with no match the index
            // stays 0.
            for (Map<String, String> row : data_list) {
                numberPopArray.add(row.get("amount") + this.getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + row.get("money"));
                applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(row.get("stockcode"), row.get("amount"), row.get("money")));
                if (NumberUtil.getLong(mySubscribeStockInfo.subscribeAmount, 0, 10) == NumberUtil.getLong(row.get("amount"), 0, 10)) {
                    currentNumber = data_list.indexOf(row);
                }
            }
        } else {
            for (IASIA_StockGearInfo v : IASIA_DataGlobal.newStockMain.gearInfoList) {
                if (newStockInfo.stockCode.equals(v.stock_code)) {
                    data_list = v.data_list;
                    break;
                }
            }
            for (Map<String, String> row : data_list) {
                // For new applications the labels show the amount with no decimals and the money
                // with two; change mode above uses the raw strings.
                numberPopArray.add(StringHelper.decimalFormat(NumberUtil.getDouble(row.get("amount"), 0), 0) + this.getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + StringHelper.decimalFormat(NumberUtil.getDouble(row.get("money"), 0), 2));
                applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(row.get("stockcode"), row.get("amount"), row.get("money")));
            }
        }
    }

    private void setDate() {
        // The query runs asynchronously, so the balance shows up later and the rest of this method
        // does not wait for it.
        execFunds();
        // Must run before the price, fee and maximum-rate lines below, because it fills those
        // fields of mySubscribeStockInfo from the new-stock list.
        if (isModify) {
            setMySubscribeStockInfo();
        }

        tvAccountNumber.setText(this.getString(R.string.iasia_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            // The ".HK" suffix added here is stripped again in onEnsureClick before the code is
            // sent on.
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(this.getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice, 0), 2) + " HKD");
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(this.getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.ipoPrice, 0), 2) + " HKD");
        }
        // Guards against an empty quantity list; a blank quantity is later rejected by
        // checkCondition.
        if (applyNumInfoArray.size() > 0) {
            tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).applyQty, 0), 0));
        }
        // Needs at least one margin type loaded, as do showHideView and the setters that follow.
        tvMarginType.setText(marginPopArray.get(currentMargin));

        // Order matters. setApplyCharge must precede setApplyCashCharge, which reads the fee text,
        // and that must precede setNeedCash, which reads the collateral text. setMaxMarginRate
        // must precede setMaxMarginCash, which reads the rate text.
        showHideView();
        setApplyCharge();
        setApplyCashCharge();
        setNeedCash();
        setMaxMarginRate();
        setMaxMarginCash();
        setMaxApplyNum();
        setMaxApplyNumMul();

        //设置日期
        tvApplyDate.setText(newStockInfo.applyDate);
        tvTradeDate.setText(newStockInfo.tradingDate);
        if (!TextUtils.isEmpty(newStockInfo.applyLastTime)) {
            // Only the first eight characters of the deadline are shown; a shorter string is shown
            // whole.
            if (newStockInfo.applyLastTime.length() >= 8) {
                tvLastApplyDate.setText(newStockInfo.applyLastTime.substring(0, 8));
            } else {
                tvLastApplyDate.setText(newStockInfo.applyLastTime);
            }
        }
        if (!TextUtils.isEmpty(newStockInfo.fin_apply_last_time)) {
            if (newStockInfo.fin_apply_last_time.length() >= 8) {
                tvLastApply.setText(newStockInfo.fin_apply_last_time.substring(0, 8));
            } else {
                tvLastApply.setText(newStockInfo.fin_apply_last_time);
            }
        }
    }

    //显示隐藏布局（保证金比例和金额布局，可申请布数布局）
    private void showHideView() {
        // The codes C, MR and MC pick which input rows are visible; any other code leaves the
        // visibility as it was.
        if (this.marginTypeList.get(currentMargin).marginType.equals("C")) {//现金认购
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
            llMaxApplyNum.setVisibility(View.GONE);
        } else if (this.marginTypeList.get(currentMargin).marginType.equals("MR")) {//保证金比例
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
            llMaxApplyNum.setVisibility(View.VISIBLE);
        } else if (this.marginTypeList.get(currentMargin).marginType.equals("MC")) {//保证金金额
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);
            llMaxApplyNum.setVisibility(View.VISIBLE);
        }
    }

    //执行获取资金信息
    private void execFunds() {
        //查询资金数据
        mFundsTask = new AsyncTask<Void, Void, IASIA_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_FundsCurrencyInfo doInBackground(Void... params) {
                // Runs off the main thread and also stores the result in the fundsInfo field.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(IASIA_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                // A null result leaves the balance blank without any message.
                if (result == null) {
                    return;
                }
                // Result "1" shows the purchase amount to two decimals, the relogin code forces an
                // exit from trading, and any other code is ignored.
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0), 2));
                } else if (result.result.equals(CommonErrorResult.reloginResult)) {
                    forceExitTrade();
                }
            }
        };
        mFundsTask.execute();
    }
    //变更需要设置申购费，保证金等信息
    private void setMySubscribeStockInfo() {
        // Copies the fees, maximum financing percent and price from the first matching new-stock
        // entry, turning nulls into empty strings; with no match the fields stay as they arrived.
        for (IASIA_NewStockInfo v : IASIA_DataGlobal.newStockMain.newStockList) {
            if (mySubscribeStockInfo.stockCode.equals(v.stockCode)) {
                mySubscribeStockInfo.fin_apply_fee = v.fin_apply_fee == null ? "" : v.fin_apply_fee;
                mySubscribeStockInfo.cash_apply_fee = v.cash_apply_fee == null ? "" : v.cash_apply_fee;
                mySubscribeStockInfo.fin_max_percent = v.fin_percent == null ? "" : v.fin_percent;
                mySubscribeStockInfo.ipoPrice = v.ipoPrice == null ? "" : v.ipoPrice;
                break;
            }
        }
    }

    //设置申请费用
    private void setApplyCharge() {
        String cashApplyFee = "";
        String finApplyFee = "";
        if (isModify) {
            cashApplyFee = mySubscribeStockInfo.cash_apply_fee;
            finApplyFee = mySubscribeStockInfo.fin_apply_fee;
        } else {
            cashApplyFee = newStockInfo.cash_apply_fee;
            finApplyFee = newStockInfo.fin_apply_fee;
        }
        // Cash type C uses the cash fee and every other margin type uses the financing fee, e.g. a
        // fin_apply_fee of "100" shows as 100.00.
        if (this.marginTypeList.get(currentMargin).marginType.equals("C")) {//现金认购
            tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(cashApplyFee, 0), 2));
        } else { //保证金
            tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(finApplyFee, 0), 2));
        }
    }

    //设置申请抵押品
    private void setApplyCashCharge() {
        // Collateral is the selected row's money plus the shown fee, e.g. 10,000 + 100.00 gives
        // 10,100.00. The fee is read back from tvApplyCharge with commas removed so that it parses
        // as a number.
        if (applyNumInfoArray.size() > 0) {
            String applyCash = applyNumInfoArray.get(currentNumber).applyCash.toString();
            String applyCharge = tvApplyCharge.getText().toString().replace(",", "");
            String applyCashCharge = StringHelper.add(applyCash, applyCharge);
            tvApplyCashCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyCashCharge, 0), 2));
        }
    }

    //设置需付现金
    private void setNeedCash() {
        //保证金比例最大比例判断
        if (this.marginTypeList.get(currentMargin).marginType.equals("MR")) {
            String marginRate = etMarginRate.getText().toString();
            String maxMarginRate = tvMaxMarginRate.getText().toString().replace("%", "");

            if (NumberUtil.getDouble(marginRate, 0) > NumberUtil.getDouble(maxMarginRate, 0)) {
                Toast.makeText(this, this.getResources().getString(R.string.iasia_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (this.marginTypeList.get(currentMargin).marginType.equals("MC")) {//保证金金额
            String marginCash = etMarginCash.getText().toString();
            String maxMarginCash = tvMaxMarginCash.getText().toString().replace(",", "");

            if (NumberUtil.getDouble(marginCash, 0) > NumberUtil.getDouble(maxMarginCash, 0)) {

                Toast.makeText(this, this.getResources().getString(R.string.iasia_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                return;
            }
        }
        //设置需付现金金额
        String applyCashCharge = tvApplyCashCharge.getText().toString().replace(",", "");
        if (this.marginTypeList.get(currentMargin).marginType.equals("C")) {//现金认购
            tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyCashCharge, 0), 2));
        } else if (this.marginTypeList.get(currentMargin).marginType.equals("MR")) {//保证金比例
            String rate = etMarginRate.getText().toString();
            // An empty or non-positive rate means the whole collateral is due in cash.
            if (rate.equals("") || NumberUtil.getDouble(rate, 0) <= 0) {//没有输入保证金
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyCashCharge, 0), 2));
            } else {
                if (applyNumInfoArray.size() > 0) {
                    // Only the row's money is scaled by the rate, not the fee, e.g. 10,100 −
                    // 10,000 × 50 / 100 gives 5,100.00.
                    String resultCash = StringHelper.sub(applyCashCharge, StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, rate), "100", 2));
                    tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(resultCash, 0), 2));
                }
            }
        } else if (this.marginTypeList.get(currentMargin).marginType.equals("MC")) {//保证金金额
            String cash = etMarginCash.getText().toString();
            // An empty or non-positive amount means the whole collateral is due; otherwise the
            // amount is subtracted, e.g. 10,100 − 3,000 gives 7,100.00.
            if (cash.equals("") || NumberUtil.getDouble(cash, 0) <= 0) {//没有输入保证金
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyCashCharge, 0), 2));
            } else {
                String resultCash = StringHelper.sub(applyCashCharge, cash);
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(resultCash, 0), 2));
            }
        }
    }

    //设置最高可融资比例
    private void setMaxMarginRate() {
        if (isModify) {
            // Shows the raw percent string with "%" appended; readers strip the sign before
            // parsing.
            tvMaxMarginRate.setText(mySubscribeStockInfo.fin_max_percent + "%");
        } else {
            tvMaxMarginRate.setText(newStockInfo.fin_percent + "%");
        }
    }

    //设置最高可融资金额
    private void setMaxMarginCash() {
        // Reads the rate from tvMaxMarginRate, so setMaxMarginRate must run first, e.g. 10,000 ×
        // 90 / 100 gives 9,000.00. It is recomputed when the quantity changes but not when the
        // margin type changes.
        String maxMarginRate = tvMaxMarginRate.getText().toString().replace("%", "");
        if (applyNumInfoArray.size() > 0) {
            String resultCash = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, maxMarginRate), "100", 2);
            tvMaxMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(resultCash, 0), 2));
        }
    }

    //设置最高可申请股数
    private void setMaxApplyNum() {
        List<IASIA_StockGearInfo> infoList = new ArrayList<IASIA_StockGearInfo>();
        String stockCode = "";
        if (isModify) {
            infoList = IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
            stockCode = mySubscribeStockInfo.stockCode;
        } else {
            infoList = IASIA_DataGlobal.newStockMain.gearInfoList;
            stockCode = newStockInfo.stockCode;
        }
        for (IASIA_StockGearInfo v : infoList) {
            // Uses the first gear entry with a matching code; with no match the text is left
            // unchanged.
            if (stockCode.equals(v.stock_code)) {
                tvMaxApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(v.max_apply_quantity, 0), 0));
                break;
            }
        }
    }

    //无用
    //设置最大可申请布数
    private void setMaxApplyNumMul() {
        List<IASIA_StockGearInfo> infoList = new ArrayList<IASIA_StockGearInfo>();
        String stockCode = "";
        if (isModify) {
            infoList = IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
            stockCode = mySubscribeStockInfo.stockCode;
        } else {
            infoList = IASIA_DataGlobal.newStockMain.gearInfoList;
            stockCode = newStockInfo.stockCode;
        }
    }

    /**
     * setText fires the text watchers, so each clear also triggers setNeedCash.
     */
    private void clearMarginInput() {
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    //弹出选择保证金类型
    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked position indexes both marginPopArray and marginTypeList.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));

                showHideView();
                setApplyCharge();
                setApplyCashCharge();
                setNeedCash();
                // Clearing comes last, so the watchers recompute the cash due with empty inputs,
                // which shows the full collateral for the new type.
                clearMarginInput();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, marginPopArray, this.getString(R.string.iasia_eipo_apply_margin_type_pop_title), currentMargin);

    }

    //弹出选择申请股数
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The fee does not depend on quantity, so only the collateral, maximum cash and
                // cash due are recomputed. The margin input is kept and checked against the new
                // maximum in setNeedCash.
                currentNumber = options1;
                if (applyNumInfoArray.size() > 0) {
                    tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).applyQty, 0), 0));
                }

                setApplyCashCharge();
                setMaxMarginCash();
                setNeedCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, numberPopArray, this.getString(R.string.iasia_eipo_apply_applya_num_pop_title), currentNumber);
    }


    //申请前检查条件
    private boolean checkCondition() {
        //检查保证金比例（大于0 小于最大比例）
        String applyNum = tvApplyNum.getText().toString().replace(",", "");
        // Quantity text has its grouping commas removed; a blank or zero quantity is rejected.
        if (TextUtils.isEmpty(applyNum) || NumberUtil.getDouble(applyNum, 0) == 0) {
            Toast.makeText(this, this.getResources().getString(R.string.iasia_eipo_apply_err_msg), Toast.LENGTH_LONG).show();
            return false;
        }
        // A rate or amount must be above zero and no more than the shown maximum, with a value
        // equal to the maximum accepted; type C needs only a quantity.
        if (this.marginTypeList.get(currentMargin).marginType.equals("MR")) {//保证金比例
            String marginRate = etMarginRate.getText().toString();
            if (marginRate.equals("") || NumberUtil.getDouble(marginRate, 0) <= 0) {
                Toast.makeText(this, this.getResources().getString(R.string.iasia_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                return false;
            }

            String maxMarginRate = tvMaxMarginRate.getText().toString().replace("%", "");
            if (NumberUtil.getDouble(marginRate, 0) > NumberUtil.getDouble(maxMarginRate, 0)) {
                Toast.makeText(this, this.getResources().getString(R.string.iasia_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (this.marginTypeList.get(currentMargin).marginType.equals("MC")) {//保证金金额
            String marginCash = etMarginCash.getText().toString();
            if (marginCash.equals("") || NumberUtil.getDouble(marginCash, 0) <= 0) {
                Toast.makeText(this, this.getResources().getString(R.string.iasia_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return false;
            }

            String maxMarginCash = tvMaxMarginCash.getText().toString().replace(",", "");
            if (NumberUtil.getDouble(marginCash, 0) > NumberUtil.getDouble(maxMarginCash, 0)) {
                Toast.makeText(this, this.getResources().getString(R.string.iasia_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    //确认点击
    private void onEnsureClick() {
        // The confirmation activity class is chosen by the factory from the current broker key.
        Intent intent = new Intent(HNI_EipoApplyStockFillActivity.this, IASIA_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH_CHARGE", tvApplyCashCharge.getText().toString().replace(",", ""));
        intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString().replace(",", ""));
        if (this.marginTypeList.get(currentMargin).marginType.equals("MR")) {//保证金比例
            // Margin cash is (collateral − fee) × rate / 100, computed to 10 decimals and then
            // formatted to two, e.g. (10,100 − 100) × 50 / 100 gives 5,000.00.
            String marginCash = StringHelper.divide(StringHelper.multiply(StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""), tvApplyCharge.getText().toString().replace(",", "")), etMarginRate.getText().toString()), "100", 10);
            marginCash = StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0), 2);
            intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH", marginCash);
        } else if (this.marginTypeList.get(currentMargin).marginType.equals("MC")) {//保证金金额
            // The rate is derived from the amount against collateral minus fee, e.g. 3,000 /
            // 10,000 × 100 gives 30, kept to two decimals.
            String base = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""), tvApplyCharge.getText().toString().replace(",", ""));
            String marginRate = StringHelper.divide(etMarginCash.getText().toString(), base, 10);
            marginRate = StringHelper.multiply(marginRate, "100");
            marginRate = StringHelper.keepDecimal(marginRate, 2);

            intent.putExtra("MARGIN_RATE", marginRate);
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        } else {
            // For cash type both inputs are passed as they stand; their rows are hidden for this
            // type.
            intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        }
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString().replace(",", ""));
        intent.putExtra("MARGIN_TYPE", this.marginTypeList.get(currentMargin).marginType);

        // Change mode also passes the order id, and the price comes from the matching info object
        // in each mode.
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            intent.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
            intent.putExtra("STOCK_PRICE", mySubscribeStockInfo.ipoPrice);
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", newStockInfo.ipoPrice);
        }
        // The result comes back to onActivityResult with request code 0.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success or failure result closes the form; any other result, such as backing out,
        // leaves it open for editing.
        if (resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            this.finish();
        }
    }
}

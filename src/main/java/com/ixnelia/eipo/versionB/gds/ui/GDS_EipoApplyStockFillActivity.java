/*
 * Collects and prices an IPO subscription, either a new one or an edit of an existing order, then
 * hands the figures to a confirmation screen. Stock details come from intent extras, while two
 * background tasks load the account balance and the list of allowed quantity tiers. Every amount
 * on screen is built from the chosen margin type, the chosen tier and the fee. Several steps read
 * the text of earlier steps' views, so the order in which these methods run matters. A success or
 * failure result from the confirmation screen is passed back and this screen closes.
 */
package com.ixnelia.eipo.versionB.gds.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.evdevan.comm.utils.StockCodeUtil;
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
import java.util.HashMap;
import java.util.Map;

/**
 * One screen with two modes chosen by the IS_MODIFY extra: a new subscription driven by
 * newStockInfo, or an edit driven by mySubscribeStockInfo.
 */
public class GDS_EipoApplyStockFillActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "IASIA_EipoApplyStockFillActivity";

    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;
    private TextView tvMarginType;
    private LinearLayout llMarginCash;
    private EditText etMarginCash;
    private TextView tvMaxMarginCash;
    private LinearLayout llMarginRate;
    private TextView tvMaxMarginRate;
    private EditText etMarginRate;
    private TextView tvApplyNum;
    private TextView tvApplyCashCharge;
    private Button btConfirm;
    private TextView tvApplyCharge;
    private LinearLayout llMaxApplyNum; // 最高申购数量
    private TextView tvMaxApplyNum;
    private LinearLayout llMaxApplyNumMul; // 融资后的申购数量
    private TextView tvMaxApplyNumMul;

    private TextView tvNeededCash;

    /**
     * Shared service used from both background tasks to fetch funds and quantity tiers.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();
    private IASIA_FundsCurrencyInfo fundsInfo = new IASIA_FundsCurrencyInfo();
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();

    /**
     * Display labels for the margin-type picker, kept parallel to marginTypeList so one index
     * selects both.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    private ArrayList<IASIA_MarginTypeItem> marginTypeList = new ArrayList<>();

    /**
     * Index into marginPopArray and marginTypeList; it starts at 0, so the first configured type
     * is the default.
     */
    private int currentMargin = 0;
    /**
     * Picker labels for quantity tiers, kept parallel to applyNumInfoArray and indexed by
     * currentNumber.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<IASIA_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<>();
    /**
     * Selected tier index; in edit mode it is moved to the tier matching the existing order once
     * the tiers arrive.
     */
    private int currentNumber = 0;

    private String interestRate = "";
    private boolean isModify = false;
    /**
     * Kept so onDestroy can cancel the funds query; cancelling stops its onPostExecute from
     * touching views after the screen is gone.
     */
    private AsyncTask<Void, Void, IASIA_FundsCurrencyInfo> mFundsTask;

    /**
     * Overwritten on the background thread by execApplyNum; setMaxApplyNum and setMaxApplyNumMul
     * read it afterwards.
     */
    private IASIA_StockGearInfo stockGearInfo = new IASIA_StockGearInfo();

    private RelativeLayout rlMarginMoney;

    private RelativeLayout rlMarginRate;
    private TextView tvMarginCash;
    private TextView tvMarginRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gds_eipo_apply_new_stock_fillinfo);

        // Views must be bound before listeners and data, and data must be loaded before setDate
        // fills the views.
        initView();
        setListener();
        initData();
        setDate();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the running query, and a cancelled AsyncTask delivers
        // onCancelled instead of onPostExecute.
        if (mFundsTask != null) {
            mFundsTask.cancel(true);
        }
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
            // The order screen opens only when checkCondition passes the financing quantity rule.
            if (checkCondition())
                onEnsureClick();
        }
    }

    private void initView() {
        // The back button is assigned to the inherited mIBack field, which setListener then wires
        // to onClick.
        setStatusBarDrawable(); // StatusBar
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        llMarginCash = (LinearLayout) findViewById(R.id.eipo_margin_cash);
        etMarginCash = (EditText) findViewById(R.id.eipo_fill_margin_cash);
        tvMaxMarginCash = (TextView) findViewById(R.id.max_cash);
        llMarginRate = (LinearLayout) findViewById(R.id.eipo_margin_rate);
        tvMaxMarginRate = (TextView) findViewById(R.id.max_rate);
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCashCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash_charge);
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        tvNeededCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        rlMarginMoney = (RelativeLayout) findViewById(R.id.rl_margin_money);
        rlMarginRate = (RelativeLayout) findViewById(R.id.rl_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_interestRate);

        llMaxApplyNum = (LinearLayout) findViewById(R.id.eipo_fill_apply_max_num);
        tvMaxApplyNum = (TextView) findViewById(R.id.eipo_fill_tv_apply_max_num);
        llMaxApplyNumMul = (LinearLayout) findViewById(R.id.eipo_fill_max_applay_num_mul);
        tvMaxApplyNumMul = (TextView) findViewById(R.id.eipo_fill_tv_max_applay_num_mul);

        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        // Any edit to the margin cash box recomputes the needed cash; clearMarginInput also fires
        // this path when it empties the box.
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
    }

    private void initData() {
        setBaseParams();
        // Stock codes from both extras are passed through StockCodeUtil.deleteLeft so later
        // comparisons with gear data and the stock list use the same form.
        newStockInfo = (IASIA_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        if (newStockInfo != null && newStockInfo.stockCode != null)
            newStockInfo.stockCode = StockCodeUtil.deleteLeft(newStockInfo.stockCode);
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        if (mySubscribeStockInfo != null && mySubscribeStockInfo.stockCode != null)
            mySubscribeStockInfo.stockCode = StockCodeUtil.deleteLeft(mySubscribeStockInfo.stockCode);

        // In edit mode mySubscribeStockInfo must be present, because its subscribeType is read
        // straight away below.
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        if (isModify)
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_edit_title));
        else
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_apply_title));

        // 1.融资方式list初始化
        currentMargin = 0;
        // The picker offers the financing option set only when the existing order is FINANCING
        // (edit) or when the stock's fin_percent is above 0.1 (new); otherwise only the single set
        // is loaded.
        if (isModify) {// 修改订单
            if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) {// 融资
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply_gds);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply_gds);
            } else {// 现金
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single_gds);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single_gds);
            }
        } else {// 新申购
            // fin_percent is parsed with a default of 0.0, so a missing or unparsable value falls
            // to the single set.
            if (NumberUtil.getDouble(newStockInfo.fin_percent, 0.0) > 0.1) {// 当前新股可以融资
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_multiply_gds);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_multiply_gds);
            } else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this, R.array.iasia_eipo_type_single_gds);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this, R.array.iasia_eipo_type_single_gds);
            }
        }

        // 3.申购数量选择list初始化

        currentNumber = 0;
    }

    /**
     * Both background tasks are started first, but their onPostExecute runs on the main thread
     * only after onCreate returns, so the synchronous setup below, including the fee text, is
     * complete before the tier results are applied.
     */
    private void setDate() {
        // 1.资金获取
        execFunds();

        // 2.获取申购数量
        execApplyNum();

        // 设置修改订单信息
        if (isModify)
            setMySubscribeStockInfo();

        // 3.信息填充
        tvAccountNumber.setText(getString(R.string.iasia_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        if (isModify) {// 修改订单
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice,0),2) + " HKD");
        } else {// 新申购
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.ipoPrice,0),2) + " HKD");
        }
        // Type-dependent visibility and the fee are set before the tier-based figures, which are
        // only filled once the tiers load.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        showHideView();

        // 设置申购手续费
        setApplyCharge();

        // 4.信息初期计算
        setMaxMarginRate();
        // applyNumInfoArray is still empty at this point, so this call changes nothing and the
        // real value comes from the tier task's onPostExecute.
        setMaxMarginCash();
    }

    // 获取申购数量及申购金额
    private void execApplyNum() {
        new AsyncTask<Void, Void, IASIA_StockGearInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_StockGearInfo doInBackground(Void... params) {
                // The mode decides which stock code is sent as stock_code to the gear-detail
                // query.
                String stockCode = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
                Map<String, String> param = new HashMap<>();
                param.put("stock_code", stockCode);
                // The result is also stored in stockGearInfo so setMaxApplyNum and
                // setMaxApplyNumMul can read its maximum quantities.
                stockGearInfo = mDataService.ipoGearDetail(param);
                return stockGearInfo;
            }

            @Override
            protected void onPostExecute(IASIA_StockGearInfo response) {
                super.onPostExecute(response);
                // On a null response no tiers are added, and the quantity and every amount derived
                // from it stay empty.
                if (response == null)
                    return;

                if (isModify) {// 修改订单
                    // Each tier map supplies amount and money; the label joins them with a
                    // resource string, and the item keeps stockcode, amount and money in that
                    // order.
                    for (Map<String, String> item : response.concurrent_data_list) {
                        numberPopArray.add(item.get("amount") + getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + item.get("money"));
                        applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(item.get("stockcode"), item.get("amount"), item.get("money")));
                        // Both amounts are parsed in base 10 with 0 as default; for example, an
                        // order for 2000 shares with tiers 500, 1000, 2000 sets currentNumber to
                        // 2, so the picker opens on the existing quantity.
                        if (NumberUtil.getLong(mySubscribeStockInfo.subscribeAmount, 0L, 10) == NumberUtil.getLong(item.get("amount"), 0L, 10)) // 默认值为当前订单申购量
                            currentNumber = response.concurrent_data_list.indexOf(item);
                    }
                    if (applyNumInfoArray.size() > 0)
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                } else {// 新股申购
                    for (Map<String, String> item : response.concurrent_data_list) {
                        numberPopArray.add(item.get("amount") + getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + item.get("money"));
                        applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(item.get("stockcode"), item.get("amount"), item.get("money")));
                    }
                    if (applyNumInfoArray.size() > 0)
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                }

                // Order matters: the cash total reads the fee text, needed cash reads the cash
                // total text, and the maximum margin cash reads the selected tier.
                setApplyCashCharge();
                setNeedCash();
                setMaxMarginCash();

                setMaxApplyNum();
                setMaxApplyNumMul();
            }
        }.execute();
    }

    /**
     * C hides every margin row; M shows the maximum figures and the margin rows but keeps the
     * margin cash input hidden; any other code leaves visibility unchanged.
     */
    private void showHideView() {
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
            llMaxApplyNum.setVisibility(View.GONE);
            llMaxApplyNumMul.setVisibility(View.GONE);

            rlMarginMoney.setVisibility(View.GONE);
            rlMarginRate.setVisibility(View.GONE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("M")) {
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
            llMaxApplyNum.setVisibility(View.VISIBLE);
            llMaxApplyNumMul.setVisibility(View.VISIBLE);

            rlMarginMoney.setVisibility(View.VISIBLE);
            rlMarginRate.setVisibility(View.VISIBLE);
        }
    }

    // 资金查询
    private void execFunds() {
        mFundsTask = new AsyncTask<Void, Void, IASIA_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_FundsCurrencyInfo doInBackground(Void... params) {
                // The result is also stored in fundsInfo, and it comes back to onPostExecute as
                // the response parameter.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(IASIA_FundsCurrencyInfo response) {
                super.onPostExecute(response);
                if (response == null)
                    return;

                // On result 1 the shown balance is purchase minus cashOnHold, for example 10000
                // minus 2500 gives 7500.00; the relogin result forces the trading session to exit,
                // and any other result leaves the balance untouched.
                if (response.result.equals("1")) {
                    String strBalance = StringHelper.sub(response.purchase, response.cashOnHold);
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(strBalance,0), 2));
                } else if (response.result.equals(CommonErrorResult.reloginResult)) {
                    forceExitTrade();
                }
            }
        }.execute();
    }

    // 设置数据(修改)
    private void setMySubscribeStockInfo() {
        // 查询到当前选择的新股并获取到其他相关信息
        for (IASIA_NewStockInfo info : IASIA_DataGlobal.newStockMain.newStockList) {
            // Searches the globally cached new-stock list for the order's stock and copies its
            // fees, maximum financing percent and issue price, turning nulls into empty strings;
            // if nothing matches these fields stay as they came in the intent.
            if (mySubscribeStockInfo.stockCode.equals(info.stockCode)) {
                mySubscribeStockInfo.fin_apply_fee = info.fin_apply_fee == null ? "" : info.fin_apply_fee; // 融资申购手续费
                mySubscribeStockInfo.cash_apply_fee = info.cash_apply_fee == null ? "" : info.cash_apply_fee; // 现金申购手续费
                mySubscribeStockInfo.fin_max_percent = info.fin_percent == null ? "" : info.fin_percent; // 最高融资比例
                mySubscribeStockInfo.ipoPrice = info.ipoPrice == null ? "" : info.ipoPrice; // 发行价
                break;
            }
        }
    }

    // 计算手续费
    private void setApplyCharge() {
        // Only the fee for the current margin type is shown: C uses the cash fee, anything else
        // the financing fee, and an empty or unparsable fee shows 0.00.
        String cashApplyCharge = "";   // 现金手续费
        String finApplyCharge = "";    // 融资手续费
        if (isModify) {
            cashApplyCharge = mySubscribeStockInfo.cash_apply_fee;
            finApplyCharge = mySubscribeStockInfo.fin_apply_fee;
        } else {
            cashApplyCharge = newStockInfo.cash_apply_fee;
            finApplyCharge = newStockInfo.fin_apply_fee;
        }


        String strTotal = "";
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {// 现金手续费
            strTotal = cashApplyCharge;
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strTotal, 0.0), 2));
        } else {// 融资手续费
            strTotal = finApplyCharge;
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strTotal, 0.0), 2));
        }
    }

    // 计算申购现金合计
    private void setApplyCashCharge() {
        // Cash total is the tier's money plus the fee text, for example 5000 plus 50.00 gives
        // 5050.00; nothing is written until tiers have loaded.
        if (applyNumInfoArray.size() > 0) {
            String strApplyCash = applyNumInfoArray.get(currentNumber).applyCash.toString();
            String strCharge = tvApplyCharge.getText().toString();
            String strTotal = StringHelper.add(strApplyCash, strCharge);
            tvApplyCashCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strTotal, 0.0), 2));
        }
    }

    // 计算拿出现金
    private void setNeedCash() {
        // The cash total is read back from its view with commas removed so it can be parsed as a
        // number.
        String strApplyCashCharge = tvApplyCashCharge.getText().toString().replace(",", "");

        // For C the needed cash equals the cash total.
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {// 现金
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strApplyCashCharge, 0.0), 2));
        } else if (marginTypeList.get(currentMargin).marginType.equals("M")) {// 保证金：融资比例
            // The financing percent comes from the maximum-rate view, not from the margin cash
            // input, with the percent sign removed.
            String strInputRate = tvMaxMarginRate.getText().toString().replace("%", "");
            // A blank or non-positive percent means nothing is financed, so the whole cash total
            // is needed.
            if (strInputRate.equals("") || NumberUtil.getDouble(strInputRate, 0) <= 0) {
                tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strApplyCashCharge, 0.0), 2));
            } else {
                if (applyNumInfoArray.size() > 0) {
                    String applyCash = applyNumInfoArray.get(currentNumber).applyCash;
                    // Financed part is tier money times percent over 100, to 2 decimals; with
                    // money 5000, fee 50 and percent 90 that is 4500.00, so the needed cash is
                    // 5050.00 minus 4500.00, or 550.00.
                    String strDivide = StringHelper.divide(StringHelper.multiply(applyCash, strInputRate), "100", 2);
                    String strTotal = StringHelper.sub(strApplyCashCharge, strDivide);
                    tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strTotal, 0.0), 2));
                }
            }
        }
    }

    // 设置最大融资比例
    private void setMaxMarginRate() {
        // Edit mode takes the percent copied by setMySubscribeStockInfo; new mode also fills the
        // financing interest rate field from fin_rate.
        if (isModify) {
            tvMaxMarginRate.setText(mySubscribeStockInfo.fin_max_percent + "%");
        } else {
            tvMaxMarginRate.setText(newStockInfo.fin_percent + "%");
            tvMarginRate.setText(newStockInfo.fin_rate);
        }
    }

    // 设置最大融资金额
    private void setMaxMarginCash() {
        // Maximum margin cash is tier money times the maximum percent over 100, for example 5000
        // at 90 percent gives 4500.00, and it is written both to the maximum label and to the
        // margin cash summary.
        String inputRate = tvMaxMarginRate.getText().toString().replace("%", "");

        if (applyNumInfoArray.size() > 0) {
            String applyCash = applyNumInfoArray.get(currentNumber).applyCash;
            String strTotal = StringHelper.divide(StringHelper.multiply(applyCash, inputRate), "100", 2);
            tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strTotal, 0.0), 2));
            tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(strTotal, 0.0), 2));
        }
    }

    // 最高申购数量
    private void setMaxApplyNum() {
        // The maximum quantity is shown only when the loaded gear data belongs to the stock being
        // subscribed.
        final String CommCode = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
        if (CommCode.equals(stockGearInfo.stock_code))
            tvMaxApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockGearInfo.max_apply_quantity, 0.0), 2));
    }

    // 融资后的申购数量
    private void setMaxApplyNumMul() {
        // Uses the same stock-code check as setMaxApplyNum, but shows the there_after quantity
        // instead.
        final String CommCode = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
        if (CommCode.equals(stockGearInfo.stock_code))
            tvMaxApplyNumMul.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockGearInfo.there_after, 0.0), 2));
    }

    // 清除输入数据
    private void clearMarginInput() {
        // Emptying the box fires its TextWatcher, so needed cash is recomputed once more.
        etMarginCash.setText("");
    }

    // 融资方式选择
    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // After a new type is chosen the views update in dependency order: visibility,
                // fee, cash total from the fee, needed cash from the total, then the margin input
                // is cleared.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                showHideView();
                setApplyCharge();
                setApplyCashCharge();
                setNeedCash();
                clearMarginInput();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.gds_eipo_fill_activity_margin_type), currentMargin);
    }

    // 申购数量选择
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A new tier changes the money, so the cash total, needed cash and maximum margin
                // cash are recomputed; the fee does not depend on the tier and is left alone.
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                setApplyCashCharge();
                setNeedCash();
                setMaxMarginCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.iasia_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * Only margin applications are checked: the chosen quantity divided by the first tier's
     * quantity, to 0 decimals, must be at least 10, so with a first tier of 500 a choice of 4000
     * gives 8 and is refused with a toast, while 5000 gives 10 and passes.
     */
    private boolean checkCondition() {
        boolean bResult = true;
        if (marginTypeList.get(currentMargin).marginType.equals("M")) {
            if (applyNumInfoArray.size() > 0) {
                String strResult = StringHelper.divide(applyNumInfoArray.get(currentNumber).applyQty, applyNumInfoArray.get(0).applyQty, 0);
                if (NumberUtil.getInt(strResult, 0, 10) < 10) {
                    Toast.makeText(this, getResources().getString(R.string.iasia_apply_financing_number_limit), Toast.LENGTH_LONG).show();
                    bResult = false;
                }
            }
        }
        return bResult;
    }

    // 跳转到确认订单页面
    private void onEnsureClick() {
        // The confirmation activity class is picked by the current broker key; most values are
        // read back from the views so the next screen shows exactly what was displayed here.
        Intent intent = new Intent(this, IASIA_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));// 股票代码
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());  // 股票名称
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());    // 申购数量
        intent.putExtra("APPLY_CASH_CHARGE", tvApplyCashCharge.getText().toString()); // 现金合计
        intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString()); // 所需现金
        if (marginTypeList.get(currentMargin).marginType.equals("M")) { // 保证金融资
            String strMarginRate = tvMaxMarginRate.getText().toString().replace("%", "");
            // Margin cash is the cash total minus the fee, times the maximum percent over 100,
            // worked to 10 decimals and shown with 2; for example (5050.00 minus 50.00) at 90
            // percent gives 4500.00.
            String strMarginCash = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(StringHelper.divide(StringHelper.multiply(StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""), tvApplyCharge.getText().toString().replace(",", "")), strMarginRate), "100", 10), 0.0), 2);// 所需保证金
            intent.putExtra("MARGIN_RATE", tvMaxMarginRate.getText().toString().replace("%", "")); // 保证金比率
            intent.putExtra("MARGIN_CASH", strMarginCash);  // 保证金金额
        } else {
            // Cash applications send empty margin rate and margin cash.
            intent.putExtra("MARGIN_RATE", "");
            intent.putExtra("MARGIN_CASH", "");
        }
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString().replace(",", ""));// 手续费

        // The raw type code is sent, C for cash and M for financing.
        intent.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);     // 融资类型 C现金，M融资
        // 参数设置
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            intent.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
            intent.putExtra("STOCK_PRICE", mySubscribeStockInfo.ipoPrice);
            // Edit mode always sends a financing rate of 0.00 and adds the order id; new mode
            // sends fin_rate only for margin applications.
            intent.putExtra("FIN_RATE", "0.00");
        } else {// 新申购
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", newStockInfo.ipoPrice);
            if (marginTypeList.get(currentMargin).marginType.equals("M")) {
                intent.putExtra("FIN_RATE", newStockInfo.fin_rate);
            } else {
                intent.putExtra("FIN_RATE", "0.00");
            }
        }

        // Request code 0; onActivityResult only looks at the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 下单结束后回传结果并关闭页面
        if (resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
                || resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            // The final order outcome is passed up to the caller and this screen closes; any other
            // result code, such as returning without ordering, keeps it open for changes.
            setResult(resultCode);
            finish();
        }
    }
}

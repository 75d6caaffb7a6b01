/*
 * Runs the form for applying for, or changing, a new-share subscription. It reads the stock, and
 * in modify mode the existing order, from the launching Intent. Two background tasks load buying
 * power and the quantity tiers. Fee, total cash, financed amount and cash still needed are
 * recomputed whenever the financing type, the tier or a financing input changes. Derived figures
 * pass between steps through the text of the views, so each setter reads what an earlier one wrote
 * and the call order matters. On confirm it validates the financing input, packs the figures into
 * an Intent for a broker-specific confirmation screen, and finishes once that screen reports
 * success or failure.
 */
package com.ixnelia.eipo.versionB.bci.ui;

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
 * The activity is its own click listener, so one onClick dispatches the back button, both pickers
 * and the confirm button by view id.
 */
public class BCI_EipoApplyStockFillActivity extends IASIA_EipoBaseActivity implements View.OnClickListener{
    /**
     * Log tag used by onCreate.
     */
    public final static String TAG = "IASIA_EipoApplyStockFillActivity";

    private ReflectionTextView tvAccountMoney;
    private TextView tvAccountNumber, tvStockName, tvStockCode, tvStockPrice;
    private TextView tvMarginType, tvMaxMarginCash, tvMaxMarginRate, tvMarginCash, tvMarginRate;
    /**
     * Financing inputs. Each has a TextWatcher that recomputes needed cash and financed amount on
     * every edit.
     */
    private EditText etMarginCash, etMarginRate;
    private TextView tvApplyNum, tvApplyCharge, tvApplyCashCharge, tvNeededCash;
    private RelativeLayout rlMarginMoney, rlMarginRate;
    private Button btConfirm;
    private LinearLayout llMarginCash, llMarginRate,llMaxApplyNum,llMaxApplyNumMul;

    //最大申请数目及其倍数
    private TextView tvMaxApplyNum;
    private TextView tvMaxApplyNumMul;
    /**
     * Shared data service; both background tasks call it from doInBackground.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();
    /**
     * Replaced by the result of getFundsInfo once the funds task runs.
     */
    private IASIA_FundsCurrencyInfo fundsInfo = new IASIA_FundsCurrencyInfo();
    /**
     * The stock objects are replaced in initData by Intent extras. newStockInfo is read only in
     * new mode, and mySubscribeStockInfo only when isModify is true.
     */
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();

    /**
     * Labels for the financing-type picker. They are loaded from the same array resource as
     * marginTypeList, and currentMargin indexes both lists.
     */
    private ArrayList<String> marginPopArray = new ArrayList<String>();
    private ArrayList<IASIA_MarginTypeItem> marginTypeList = new ArrayList<IASIA_MarginTypeItem>();
    /**
     * Index of the chosen financing type. It starts at 0, so the first type is preselected, and
     * only the type picker changes it later.
     */
    private int currentMargin = 0;

    /**
     * Picker labels built as amount, a resource string, then money. They are appended in the same
     * loop as applyNumInfoArray, so index i in one list matches index i in the other.
     */
    private ArrayList<String> numberPopArray = new ArrayList<String>();
    private ArrayList<IASIA_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<IASIA_StockMoneyAmountItem>();
    /**
     * Index of the chosen tier in numberPopArray and applyNumInfoArray. It is reset to 0 in
     * initData and set in the gear callback or the tier picker.
     */
    private int currentNumber = 0;
    private String interestRate = "";
    /**
     * Taken from the IS_MODIFY extra. It decides which of the two stock objects every later step
     * reads.
     */
    private boolean isModify = false;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private AsyncTask<Void, Void, IASIA_FundsCurrencyInfo> mFundsTask;
    /**
     * Overwritten on the background thread by the gear task. It is read on the main thread by
     * setMaxApplyNum and setMaxApplyNumMul after that task finishes.
     */
    private IASIA_StockGearInfo stockGearInfo = new IASIA_StockGearInfo();

    /**
     * Order is required here. Views must be found before listeners are attached, and Intent data
     * must be read before setDate fills labels and starts the tasks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bci_eipo_apply_new_stock_fillinfo);

        initView();
        setListener();
        initData();
        setDate();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }
    @Override
    protected void onDestroy() {
        // Cancelling means the funds task's onPostExecute does not run against a destroyed
        // activity. The gear task is not stored, so it is not cancelled here.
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
        }else if(id == R.id.eipo_fill_et_margin_type){
            showMarginTypePopWin();
        }else if(id == R.id.eipo_fill_et_number){
            showApplyNumPopWin();
        }else if(id == R.id.eipo_fill_btn_ensure){
            // A failed check shows a toast from checkCondition and leaves the form open.
            if(checkCondition()){
                onEnsureClick();
            }
        }
    }

    private void initView() {
        setStatusBarDrawable();
        // mIBack is not declared in this class; it is assigned here for the back-button click.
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
        etMarginRate = (EditText) findViewById(R.id.eipo_fill_margin_rate);
        tvMaxMarginRate = (TextView) findViewById(R.id.max_rate);

        // This TextView opens the tier picker, and its text is the quantity sent as APPLY_NUM on
        // confirm.
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCashCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash_charge);
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        tvNeededCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);

        rlMarginMoney = (RelativeLayout) findViewById(R.id.rl_margin_money);
        rlMarginRate = (RelativeLayout) findViewById(R.id.rl_margin_rate);
        // These labels show the financed amount and the rate for the chosen financing type.
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_interestRate);

        llMaxApplyNum=(LinearLayout)findViewById(R.id.eipo_fill_apply_max_num);
        tvMaxApplyNum=(TextView)findViewById(R.id.eipo_fill_tv_apply_max_num);
        llMaxApplyNumMul=(LinearLayout)findViewById(R.id.eipo_fill_max_applay_num_mul);
        tvMaxApplyNumMul=(TextView)findViewById(R.id.eipo_fill_tv_max_applay_num_mul);

        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        // Each keystroke recomputes needed cash and then the financed amount. Both read the
        // current financing type, not which field was edited.
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNeedCash();
                setMarginCash();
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
                setMarginCash();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // setBaseParams comes from the base activity and runs before the Intent is read.
        setBaseParams();
        // Later steps dereference newStockInfo in new mode and mySubscribeStockInfo in modify mode
        // without null checks, so the launcher must supply the matching extra.
        newStockInfo = (IASIA_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        if (newStockInfo != null && newStockInfo.stockCode != null) {
            // The code is normalised with StockCodeUtil.deleteLeft before it is used in the ".HK"
            // label, the gear request and the lookup in setMySubscribeStockInfo.
            newStockInfo.stockCode = StockCodeUtil.deleteLeft(newStockInfo.stockCode);
        }

        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        if (mySubscribeStockInfo != null && mySubscribeStockInfo.stockCode != null) {
            mySubscribeStockInfo.stockCode = StockCodeUtil.deleteLeft(mySubscribeStockInfo.stockCode);
        }

        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);
        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_edit_title));
        }else{
            tvTitle.setText(getResources().getString(R.string.iasia_eipo_apply_title));
        }

        currentMargin = 0;

        // The type list is chosen here. In modify mode, an order whose subscribeType is
        // "FINANCING" gets the multiply list and anything else gets the single list. In new mode,
        // fin_percent above 0.1 gets the multiply list, so "90" picks it while "0", or a value
        // NumberUtil falls back to 0.0 on, picks the single list.
        if(isModify){
            if(mySubscribeStockInfo.subscribeType.equals("FINANCING")){
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this,R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this,R.array.iasia_eipo_type_multiply);
            }else {
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this,R.array.iasia_eipo_type_single);
                marginTypeList =  IASIA_ResHelper.getEipoApplyType(this,R.array.iasia_eipo_type_single);
            }
        }else{
            if(NumberUtil.getDouble(newStockInfo.fin_percent, 0.0) > 0.1){
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this,R.array.iasia_eipo_type_multiply);
                marginTypeList = IASIA_ResHelper.getEipoApplyType(this,R.array.iasia_eipo_type_multiply);
            }else{
                marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(this,R.array.iasia_eipo_type_single);
                marginTypeList =  IASIA_ResHelper.getEipoApplyType(this,R.array.iasia_eipo_type_single);
            }
        }

        currentNumber = 0;
    }

    private void setDate() {
        // Both tasks start before the labels are filled. Their onPostExecute runs later on the
        // main thread, after setDate returns, so it sees the fee and max-rate text written below.
        execFunds();
        execApplyNum();

        if (isModify) {
            // Must run before the price label, setApplyCharge and setMaxMarginRate, because in
            // modify mode it fills the fee, percent and price fields they read.
            setMySubscribeStockInfo();
        }

        // The login id is looked up with the lowercased broker key.
        tvAccountNumber.setText(getString(R.string.iasia_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice, 0.0), 2) + " HKD");
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.ipoPrice, 0.0), 2) + " HKD");
        }

        // currentMargin is 0 here, so the chosen type list must not be empty.
        tvMarginType.setText(marginPopArray.get(currentMargin));

        showHideView();

        // setApplyCharge writes tvApplyCharge, which setApplyCashCharge reads in the gear
        // callback. setMaxMarginRate writes tvMaxMarginRate, which setMaxMarginCash reads.
        setApplyCharge();
        setMaxMarginRate();
    }

    private void execApplyNum() {
        new AsyncTask<Void, Void, IASIA_StockGearInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_StockGearInfo doInBackground(Void... params) {
                // The gear request sends only the stock code, under the key "stock_code", taken
                // from whichever stock object the mode uses.
                Map<String,String> map = new HashMap<>();
                String stock_code = "";
                if (isModify) {
                    stock_code = mySubscribeStockInfo.stockCode;
                } else
                    stock_code = newStockInfo.stockCode;
                map.put("stock_code",stock_code);
                // The result is also stored in stockGearInfo, so setMaxApplyNum and
                // setMaxApplyNumMul can compare its stock_code.
                stockGearInfo = mDataService.ipoGearDetail(map);
                return stockGearInfo;
            }

            @Override
            protected void onPostExecute(IASIA_StockGearInfo resultINfo) {
                super.onPostExecute(resultINfo);
                // A null result leaves both picker lists empty, tvApplyNum blank and none of the
                // derived figures computed.
                if(resultINfo == null) {
                    return;
                }

                if (isModify) {

                    // This loop also preselects the tier whose amount equals the existing order's
                    // quantity. For example, subscribeAmount "2000" matching a tier at index 3
                    // gives currentNumber 3. With no match, currentNumber stays 0. Both sides are
                    // parsed as base-10 longs with 0 as the fallback.
                    for (Map<String, String> numberObj : resultINfo.concurrent_data_list) {
                        numberPopArray.add(numberObj.get("amount") + getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + numberObj.get("money"));
                        applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(numberObj.get("stockcode"), numberObj.get("amount"), numberObj.get("money")));
                        // 选中与原申购数量相同的档位
                        if (NumberUtil.getLong(mySubscribeStockInfo.subscribeAmount, 0L, 10) == NumberUtil.getLong(numberObj.get("amount"), 0L, 10)) {
                            currentNumber = resultINfo.concurrent_data_list.indexOf(numberObj);
                        }
                    }

                    // The guard avoids get(0) on an empty tier list.
                    if (applyNumInfoArray.size() > 0) {
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                    }
                } else {

                    for (Map<String, String> numberObj : resultINfo.concurrent_data_list) {
                        numberPopArray.add(numberObj.get("amount") + getString(R.string.iasia_eipo_apply_margin_type_stock_HKD) + numberObj.get("money"));
                        applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(numberObj.get("stockcode"), numberObj.get("amount"), numberObj.get("money")));
                    }

                    if (applyNumInfoArray.size() > 0) {
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                    }
                }

                // setApplyCashCharge must come before setNeedCash, because the needed cash is
                // taken from the total cash text it writes. setMaxMarginCash reads
                // tvMaxMarginRate, which was already set in setDate.
                setApplyCashCharge();
                setNeedCash();
                setMaxApplyNum();
                setMaxApplyNumMul();
                setMarginCash();
                setMaxMarginCash();
            }
        }.execute();
    }

    private void showHideView() {
        // Type "C" hides every financing row. "MR" shows the rate input but not the cash input.
        // "MC" shows the cash input but not the rate input. Any other type leaves visibility
        // unchanged.
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {// 不需要
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
            llMaxApplyNum.setVisibility(View.GONE);
            llMaxApplyNumMul.setVisibility(View.GONE);
            rlMarginMoney.setVisibility(View.GONE);
            rlMarginRate.setVisibility(View.GONE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 按比率融资
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
            llMaxApplyNum.setVisibility(View.VISIBLE);
            llMaxApplyNumMul.setVisibility(View.VISIBLE);
            rlMarginMoney.setVisibility(View.VISIBLE);
            rlMarginRate.setVisibility(View.VISIBLE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {// 按金额融资
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);
            llMaxApplyNum.setVisibility(View.VISIBLE);
            llMaxApplyNumMul.setVisibility(View.VISIBLE);
            rlMarginMoney.setVisibility(View.VISIBLE);
            rlMarginRate.setVisibility(View.VISIBLE);
        }
    }

    private void execFunds() {
        mFundsTask = new AsyncTask<Void, Void, IASIA_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_FundsCurrencyInfo doInBackground(Void... params) {
                // The response is also kept in fundsInfo.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(IASIA_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                if(result == null) {
                    return;
                }
                // A result of "1" shows buyCapacity with two decimals. The relogin code forces the
                // user out of trading. Any other result leaves the label unchanged.
                if (result.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.buyCapacity, 0.0), 2));
                } else if (result.result.equals(CommonErrorResult.reloginResult)) {
                    forceExitTrade();
                }
            }
        }.execute();
    }

    private void setMySubscribeStockInfo() {
        // In modify mode, fees, the maximum percent and the price come from the matching entry in
        // the global new-stock list. Null fields become empty strings.
        for (IASIA_NewStockInfo stock : IASIA_DataGlobal.newStockMain.newStockList) {
            if (mySubscribeStockInfo.stockCode.equals(stock.stockCode)) {
                mySubscribeStockInfo.fin_apply_fee = stock.fin_apply_fee == null ? "" : stock.fin_apply_fee;
                mySubscribeStockInfo.cash_apply_fee = stock.cash_apply_fee == null ? "" : stock.cash_apply_fee;
                mySubscribeStockInfo.fin_max_percent = stock.fin_percent == null ? "" : stock.fin_percent;
                mySubscribeStockInfo.ipoPrice = stock.ipoPrice == null ? "" : stock.ipoPrice;
                // Stops at the first entry with the same code. If no entry matches, the values
                // from the Intent stay.
                break;
            }
        }
    }

    private void setApplyCharge() {
        String cashCharge = "";
        String financCharge = "";
        if (isModify) {
            cashCharge = mySubscribeStockInfo.cash_apply_fee;
            financCharge = mySubscribeStockInfo.fin_apply_fee;
        } else {
            cashCharge = newStockInfo.cash_apply_fee;
            financCharge = newStockInfo.fin_apply_fee;
        }

        // Type "C" shows the cash application fee, and every other type shows the financing fee,
        // each with two decimals.
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {// 不需要
            tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(cashCharge, 0.0), 2));
        } else {
            tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(financCharge, 0.0), 2));
        }
    }

    /**
     * 申请现金额
     */
    private void setApplyCashCharge() {
        // Total cash is the tier money plus the fee text. For example, 10000 plus 50.00 gives
        // 10050.00. Nothing is written until a tier list has loaded.
        if (applyNumInfoArray.size() > 0) {
            String result = StringHelper.add(applyNumInfoArray.get(currentNumber).applyCash.toString(), tvApplyCharge.getText().toString());
            tvApplyCashCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result, 0), 2));
        }
    }

    /**
     * 需要的现金
     */
    private void setNeedCash() {
        // Commas are removed so the formatted total parses as a number.
        String applyCash = tvApplyCashCharge.getText().toString().replace(",", "");

        if (marginTypeList.get(currentMargin).marginType.equals("C")) {//现金融资
            tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyCash, 0), 2));
        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {//按比率融资
            // For "MR", needed cash is the total minus tier money × rate / 100; only the tier
            // money is financed, not the fee. For example, 10050 − 10000 × 60 / 100 gives 4050.00.
            // An empty or non-positive rate leaves the full total, and a negative result shows
            // 0.00.
            String tempRate = etMarginRate.getText().toString();
            if (tempRate.equals("") || NumberUtil.getDouble(tempRate, 0) <= 0) {
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyCash, 0), 2));
            } else {
                if (applyNumInfoArray.size() > 0) {
                    String result = StringHelper.sub(applyCash, StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, tempRate), "100", 2));
                    if (NumberUtil.getDouble(result, 0) > 0) {
                        tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result, 0), 2));
                    } else {
                        tvNeededCash.setText("0.00");
                    }
                }
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {//按金额融资
            // For "MC", needed cash is the total minus the typed amount. For example, 10050 −
            // 12000 is below zero, so 0.00 is shown. Empty or non-positive input leaves the full
            // total.
            String tempCash = etMarginCash.getText().toString();
            if (tempCash.equals("") || NumberUtil.getDouble(tempCash, 0) <= 0) {
                tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyCash, 0), 2));
            } else {
                String result = StringHelper.sub(applyCash, tempCash);
                if (NumberUtil.getDouble(result, 0) > 0) {
                    tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result, 0), 2));
                } else {
                    tvNeededCash.setText("0.00");
                }
            }
        }
    }

    /**
     * 最大融资率
     */
    private void setMaxMarginRate() {
        // In modify mode the percent comes from fin_max_percent, copied by
        // setMySubscribeStockInfo. In new mode it comes from fin_percent, and tvMarginRate is also
        // filled from fin_rate. Readers strip the "%" suffix before parsing.
        if (isModify) {
            tvMaxMarginRate.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.fin_max_percent, 0), 2) + "%");
        } else {
            tvMaxMarginRate.setText(StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.fin_percent, 0), 2) + "%");
            tvMarginRate.setText(StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.fin_rate, 0), 2));
        }
    }

    /**
     * 最大融资额
     */
    private void setMaxMarginCash() {
        // Max margin cash = gear money × max rate / 100, e.g. 10000 × 90 / 100 = 9000.00. It is
        // written when the gear data loads and from the two picker callbacks, and checkCondition
        // compares "MC" input against this text.
        String maxRate = tvMaxMarginRate.getText().toString().replace("%", "");
        // The guard skips the calculation until tiers exist.
        if (applyNumInfoArray.size() > 0) {
            String result = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, maxRate), "100", 2);
            tvMaxMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result, 0), 2));
        }
    }

    /**
     * 融资额
     */
    private void setMarginCash() {
        // For "MR", the financed amount is tier money × typed rate / 100, so 10000 at 60 gives
        // 6000.00. For "MC", it is the typed amount formatted. Every other type shows 0.00.
        String result = "";
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            String markginRate = etMarginRate.getText().toString().replace("%", "");
            if (applyNumInfoArray.size() > 0) {
                result = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash, markginRate), "100", 2);
                tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result, 0), 2));
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            result = etMarginCash.getText().toString();
            tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result, 0), 2));
        } else {
            tvMarginCash.setText("0.00");
        }
    }

    //最大申请数目
    private void setMaxApplyNum() {
        // Called only from the gear callback. The code comparison makes sure the gear data belongs
        // to this stock before the maximum quantity is shown.
        String stockCode;
        if (isModify) {
            stockCode = mySubscribeStockInfo.stockCode;
        } else {
            stockCode = newStockInfo.stockCode;
        }

        if(stockCode.equals(stockGearInfo.stock_code)) {
            // max_apply_quantity is shown with no decimals.
            tvMaxApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockGearInfo.max_apply_quantity,0), 0));
        }
    }

    //最大申请数目的倍数
    private void setMaxApplyNumMul() {
        String stockCode;
        if (isModify) {
            stockCode = mySubscribeStockInfo.stockCode;
        } else {
            stockCode = newStockInfo.stockCode;
        }

        if(stockCode.equals(stockGearInfo.stock_code)) {
            // there_after is shown as a whole number.
            tvMaxApplyNumMul.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockGearInfo.there_after,0), 0));
        }
    }

    private void clearMarginInput() {
        // setText fires the TextWatchers, so needed cash and the financed amount are recomputed
        // with empty input.
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    private void showMarginTypePopWin() {
        // When the type is picked, visibility, fee, total and needed cash are updated, then the
        // inputs are cleared, and the watchers recompute with the cleared input before the max
        // financed cash is refreshed.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        currentMargin = options1;
                        tvMarginType.setText(marginPopArray.get(currentMargin));
                        showHideView();
                        setApplyCharge();
                        setApplyCashCharge();
                        setNeedCash();
                        clearMarginInput();
                        setMaxMarginCash();
                    }
                },
                new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                },
                marginPopArray, getString(R.string.iasia_eipo_apply_margin_type_pop_title), currentMargin);
    }

    private void showApplyNumPopWin() {
        // A tier pick recomputes the total, the needed cash, the max financed cash and the
        // financed amount for the new tier money.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes numberPopArray, which is aligned with
                        // applyNumInfoArray.
                        currentNumber = options1;
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                        setApplyCashCharge();
                        setNeedCash();
                        setMaxMarginCash();
                        setMarginCash();
                    }
                },
                new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                },
                numberPopArray, getString(R.string.iasia_eipo_apply_applya_num_pop_title), currentNumber);
    }

    private boolean checkCondition() {
        // For "MR", the rate must be above 0 and not above the shown maximum. For example, with a
        // maximum of 90.00%, 95 is rejected and 90 is accepted.
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 按比率融资
            String tempRate = etMarginRate.getText().toString();
            if (tempRate.equals("") || NumberUtil.getDouble(tempRate, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                return false;
            }
            String maxRate = tvMaxMarginRate.getText().toString().replace("%", "");
            if (NumberUtil.getDouble(tempRate, 0) > NumberUtil.getDouble(maxRate, 0)) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {// 按金额融资
            String tempCash = etMarginCash.getText().toString();
            if (tempCash.equals("") || NumberUtil.getDouble(tempCash, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return false;
            }

            // For "MC", the amount must be above 0 and not above the comma-stripped max financed
            // cash. With 9000.00 shown, 9000.01 is rejected.
            String maxCash = tvMaxMarginCash.getText().toString().replace(",", "");
            if (NumberUtil.getDouble(tempCash, 0) > NumberUtil.getDouble(maxCash, 0)) {
                Toast.makeText(this, getResources().getString(R.string.iasia_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        // Type "C", or any type other than "MR" and "MC", passes without checks.
        return true;
    }

    private void onEnsureClick() {
        // The confirmation activity class is chosen by the factory from the current broker key.
        Intent intent = new Intent(this, IASIA_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        // The stock code is sent without the ".HK" suffix the label added.
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH_CHARGE", tvApplyCashCharge.getText().toString());
        intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString());
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {// 按照比率融资
            // For "MR", the financed cash is recomputed from (total − fee) × rate / 100 at ten
            // decimals, then formatted to two without grouping. For example, (10050.00 − 50.00) ×
            // 60 / 100 gives 6000.00. The rate is sent as typed.
            String tempCash = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""), tvApplyCharge.getText().toString().replace(",", "")); // 现金额 - 申请费
            String marRate = etMarginRate.getText().toString();
            String result = StringHelper.divide(StringHelper.multiply(tempCash, marRate), "100", 10);// 金额* 比率%
            marRate = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(result, 0), 2);

            intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH", marRate);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {// 按照金额融资
            // For "MC", the rate is derived as typed amount ÷ (total − fee) × 100, kept to two
            // decimals. For example, 4000 ÷ 10000 × 100 gives 40.00. The amount is sent as typed.
            String allCash = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",", ""), tvApplyCharge.getText().toString().replace(",", ""));// 现金额 - 申请费
            String result = StringHelper.divide(etMarginCash.getText().toString(), allCash, 10); // 输入额除以现金额
            result = StringHelper.multiply(result, "100");
            intent.putExtra("MARGIN_RATE", StringHelper.keepDecimal(result, 2));
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        } else {// 不需要融资
            // For other types, both inputs are sent as raw text. They are hidden for "C" and
            // cleared on every type change.
            intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
            intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        }

        // The fee is sent with commas removed, and the type is sent as its code.
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString().replace(",", ""));
        intent.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);

        // Modify mode adds the order id and always sends FIN_RATE as "0.00". New mode sends
        // fin_rate only when the type code equals "M", and "0.00" otherwise.
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            intent.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
            intent.putExtra("STOCK_PRICE", mySubscribeStockInfo.ipoPrice);
            intent.putExtra("FIN_RATE", "0.00");
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", newStockInfo.ipoPrice);
            if (marginTypeList.get(currentMargin).marginType.equals("M")) {
                intent.putExtra("FIN_RATE", newStockInfo.fin_rate);
            } else {
                intent.putExtra("FIN_RATE", "0.00");
            }
        }

        // The result is handled in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success or failure is passed to this activity's caller and the form closes. Any other
        // result code, such as backing out, keeps the form open for edits.
        if (resultCode ==   IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode ==  IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            this.setResult(resultCode);
            this.finish();
        }
    }
}

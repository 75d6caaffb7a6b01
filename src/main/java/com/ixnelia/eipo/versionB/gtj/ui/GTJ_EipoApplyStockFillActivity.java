/*
 * Collects the details of a new-share subscription, either a fresh application or an edit of an
 * existing one, and then opens a confirmation screen. onCreate runs initView, setListener,
 * initData and setDate in that order, because setDate reads the margin-type lists that initData
 * loads. Background tasks load the buying power, the allowed quantities and the fees. Setting the
 * quantity text fires a watcher that fetches the no-loan fee, and that fee's minimum deposit is
 * then pre-filled into the margin-cash field. The confirm button validates the margin input,
 * computes the full fee and passes it, with the chosen fields, to the confirmation activity.
 */
package com.ixnelia.eipo.versionB.gtj.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.gtj.bean.GTJ_MarginTypeItem;
import com.ixnelia.eipo.versionB.gtj.bean.GTJ_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_DataGlobal;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_EipoDataService;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_PointLengthFilter;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.gtj.GTJ_EIPOFundsCurrencyInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoFeeInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockBuyQtyInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockInfo;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * Eipo申请详情填写页面
 *
 */

public class GTJ_EipoApplyStockFillActivity extends GTJ_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "GTJ_EipoApplyStockFillActivity";

    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;

    private TextView tvStockName, tvStockCode, tvStockPrice, tvMarginCashTitle, tvMarginRateTitle;

    private TextView tvMarginType;

    private LinearLayout llMarginCash, llMarginRate;

    private EditText etMarginCash, etMarginRate;

    private TextView tvApplyNum, tvCcy, tvSellNum;

    private Button btConfirm;

    /**
     * Set while afterTextChanged rewrites the cash field, so the nested watcher calls from setText
     * do not overwrite endOrInsert, frontOrBehind or the saved cursor index.
     */
    private boolean isUpdateMarginEditText = false;

    /**
     * Where the last cash edit happened: 0 at the end of the text, 1 in the middle, 2 a
     * same-length replacement starting at index 0. Values 0 and 2 send the cursor to the end after
     * reformatting.
     */
    private int endOrInsert = 0;
    /**
     * Direction of the last cash edit: 0 for a pure deletion, 1 when characters were added. Used
     * to move the cursor one place left or right after a middle edit.
     */
    private int frontOrBehind = 1;

    /**
     * Cursor position and full text taken in beforeTextChanged, before the change is applied.
     */
    private int originMarginCashIndex;
    private String originMarginCash;

    /**
     * Minimum deposit from the latest no-loan fee result. checkCondition rejects margin cash below
     * it. While it is still "0", any positive cash passes that check.
     */
    private String mimDepositAmount = "0";

    private GTJ_EipoDataService mDataService = GTJ_EipoDataService.getInstance();

    private GTJ_EIPOFundsCurrencyInfo fundsInfo = new GTJ_EIPOFundsCurrencyInfo();

    private GTJ_NewStockInfo newStockInfo = new GTJ_NewStockInfo();

    private GTJ_MySubscribeStockInfo mySubscribeStockInfo = new GTJ_MySubscribeStockInfo();

    private GTJ_IpoFeeInfo ipoFeeInfo = new GTJ_IpoFeeInfo();

    private ArrayList<String> marginPopArray = new ArrayList<String>();
    private ArrayList<GTJ_MarginTypeItem> marginTypeList = new ArrayList<GTJ_MarginTypeItem>();
    /**
     * Index into both marginPopArray (labels) and marginTypeList (codes), which are loaded from
     * the same array resource and kept in step.
     */
    private int currentMargin = 0;

    private ArrayList<String> numberPopArray = new ArrayList<String>();
    private ArrayList<GTJ_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<>();
    /**
     * Index into numberPopArray and applyNumInfoArray, which execApplyNum fills together, one
     * entry per allowed quantity.
     */
    private int currentNumber = 0;

    private String interestRate = "";

    /**
     * Chooses the data source throughout: mySubscribeStockInfo when editing an existing
     * subscription, newStockInfo otherwise.
     */
    private boolean isModify = false;

    private Timer timerExecFee = new Timer();

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtj_eipo_apply_new_stock_fillinfo);
        initView();
        setListener();
        initData();
        setDate();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        // Stops any pending fee timer so that it cannot fire after the screen is gone.
        super.onDestroy();
        if (timerExecFee != null) {
            timerExecFee.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (id == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        } else if (id == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        } else if (id == R.id.eipo_fill_btn_ensure) {
            // The fee request runs only after the local checks pass. The confirmation screen opens
            // only after that request succeeds.
            if (checkCondition()){
                execAllFee();
            }
        }
    }

    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);

        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);

        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        llMarginCash = (LinearLayout) findViewById(R.id.eipo_margin_cash);
        etMarginCash = (EditText) findViewById(R.id.eipo_fill_margin_cash);
        tvMarginCashTitle = (TextView) findViewById(R.id.max_cash_title);
        llMarginRate = (LinearLayout) findViewById(R.id.eipo_margin_rate);
        etMarginRate = (EditText) findViewById(R.id.eipo_fill_margin_rate);
        tvMarginRateTitle = (TextView) findViewById(R.id.max_rate_title);

        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvCcy = (TextView) findViewById(R.id.eipo_fill_tv_apply_ccy);
        tvSellNum = (TextView) findViewById(R.id.eipo_fill_tv_apply_sell_num);
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);

        // The input filter is applied only to the cash field. The rate field has none here.
        etMarginCash.setFilters(new InputFilter[]{new GTJ_PointLengthFilter()});
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        // Reformats the margin cash with thousands separators as the user types, and puts the
        // cursor back where the edit left it.
        etMarginCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Captured on every change, including nested ones, so that afterTextChanged can
                // tell whether the numeric content really changed.
                originMarginCash = etMarginCash.getText().toString();
                if (isUpdateMarginEditText) {
                    return;
                }
                // Example: the text "1,234" has length 5. Typing at start 4 gives 4+1 >= 5, so the
                // edit counts as at the end. Typing at start 1 counts as a middle edit.
                if (start + 1 >= s.toString().length()) {
                    endOrInsert = 0;
                } else {
                    // A replacement from index 0 with the same number of characters removed as
                    // added is treated as replacing the whole value, so the cursor goes to the
                    // end.
                    if ((start == 0) && (count == after)) {
                        // 整体替换
                        endOrInsert = 2;
                    } else {
                        // 光标中间插入或替换字符(算在插入这一类)
                        endOrInsert = 1;
                    }
                }
                // A replacement that both removes and adds characters has after > 0, so it counts
                // as an addition.
                if (count > 0 && after == 0) {
                    // 发生删除动作
                    frontOrBehind = 0;
                } else if (after > 0) {
                    // 发生增加动作
                    frontOrBehind = 1;
                }
                // Selection end before the edit. It becomes the base for the new cursor position
                // after a middle edit.
                originMarginCashIndex = etMarginCash.getSelectionEnd();
                BrokerLogUtil.e("", originMarginCashIndex + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception from formatting or cursor placement is printed rather than thrown
                // out of the watcher.
                try {
                    isUpdateMarginEditText = true;
                    //去掉千分位数据
                    String value = s.toString().replace(",", "");
                    int index = originMarginCashIndex;
                    int i = endOrInsert;
                    int j = frontOrBehind;
                    // An empty value or one ending in "." is left alone so the user can go on
                    // typing decimals. For example, "1,234." stays as typed.
                    if (value.equals("") || value.endsWith(".")) {
                        isUpdateMarginEditText = false;
                        return;
                    }
                    // Formatting only happens when the digits changed. The nested call caused by
                    // setText sees equal digits and stops, which ends the recursion. Example:
                    // typing 5 after "1,234" gives "12345", which differs from "1234", so it
                    // becomes "12,345" with the cursor at the end.
                    if (!originMarginCash.replace(",", "").equals(value)) {
                        // The value is reformatted with the precision StringHelper.getPrecision
                        // reports for it.
                        value = StringHelper.decimalFormat(value, StringHelper.getPrecision(value));
                        etMarginCash.setText(value);
                        // Example of a middle edit: with the cursor after "1" in "1,234" (index
                        // 1), typing 9 gives "19,234", and index 1+1 = 2 puts the cursor just
                        // after the 9.
                        if (i == 0 || i == 2) {
                            // 光标移到末尾
                            etMarginCash.setSelection(value.length());
                        } else {
                            if (j == 0) {
                                // 向左移动
                                index--;
                            } else {
                                // 向右移动
                                index++;
                            }
                            // 光标移动
                            etMarginCash.setSelection(index);
                        }
                    }
                    isUpdateMarginEditText = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        etMarginRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Every non-blank change to the quantity, whether from the picker or from execApplyNum,
        // triggers a no-loan fee lookup for that quantity.
        tvApplyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null && !s.toString().trim().equals("")) {
                    String mSearchKey = s.toString().trim();
                    // Commas are removed, since the quantity is shown with grouping but sent as a
                    // plain number.
                    String qty = mSearchKey.replace(",", "");
                    execFee(qty);
                }
            }
        });
    }


    /**
     * Reads the screen's mode and stock from the intent. Both currentMargin and currentNumber are
     * reset to 0.
     */
    private void initData(){
        setBaseParams();
        loadingDialog = new LoadingDialog(this);
        // These intent extras replace the default objects created at field declaration. Only the
        // one matching isModify is read afterwards.
        newStockInfo = (GTJ_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (GTJ_MySubscribeStockInfo)getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);
        // The title tells apart editing an existing subscription from a new application.
        if (isModify){
            tvTitle.setText(getResources().getString(com.ixnelia.eipo.R.string.gtj_eipo_edit_title));
        }else {
            tvTitle.setText(getResources().getString(com.ixnelia.eipo.R.string.gtj_eipo_apply_title));
        }

        currentMargin = 0;
        if (isModify){
            // A stock whose ipoStatus is "OPEN" offers the margin types from the multiply array.
            // Any other status gets the single array. Labels and codes come from the same
            // resource, so their indexes line up.
            if(mySubscribeStockInfo.ipoStatus.equals("OPEN")) {
                marginPopArray = GTJ_ResHelper.getEipoApplyTypeName(this, R.array.gtj_eipo_type_multiply);
                marginTypeList = GTJ_ResHelper.getEipoApplyType(this, R.array.gtj_eipo_type_multiply);
            }else {
                marginPopArray = GTJ_ResHelper.getEipoApplyTypeName(this, R.array.gtj_eipo_type_single);
                marginTypeList = GTJ_ResHelper.getEipoApplyType(this, R.array.gtj_eipo_type_single);
            }
        }else {
            if(newStockInfo.ipoStatus.equals("OPEN")) {
                marginPopArray = GTJ_ResHelper.getEipoApplyTypeName(this, R.array.gtj_eipo_type_multiply);
                marginTypeList = GTJ_ResHelper.getEipoApplyType(this, R.array.gtj_eipo_type_multiply);
            }else {
                marginPopArray = GTJ_ResHelper.getEipoApplyTypeName(this, R.array.gtj_eipo_type_single);
                marginTypeList = GTJ_ResHelper.getEipoApplyType(this, R.array.gtj_eipo_type_single);
            }
        }

        currentNumber = 0;
    }
    /**
     * Fills the screen from the chosen stock object and starts the two background loads. The field
     * texts set below do not wait for those loads.
     */
    private void setDate(){
        if (isModify){
            // In edit mode, the subscription first takes its price, minimum deposit percent, close
            // date and sell quantity from the matching stock in the global list, before any of
            // them are displayed.
            setMySubscribeStockInfo();
        }
        execFunds();
        execApplyNum();
        tvAccountNumber.setText(getString(R.string.gtj_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

        if (isModify){
            tvStockName.setText(mySubscribeStockInfo.stockName);
            // ".HK" is appended for display. onEnsureClick strips it again before passing the code
            // on.
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.gtj_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice, 0), 2) + " HKD");
        }else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.gtj_eipo_apply_issue_price) + " " + StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.price, 0), 2) + " HKD");
        }

        // An existing subscription with a positive financed amount preselects margin index 2, so
        // the loaded array needs at least three entries in that case.
        if (isModify && (NumberUtil.getDouble(mySubscribeStockInfo.financeAmount, 0) > 0)){
            currentMargin = 2;
        }
        tvMarginType.setText(marginPopArray.get(currentMargin));

        if (isModify){
            tvCcy.setText(StockCodeHelper.getCcyNameByCode(this, mySubscribeStockInfo.ccy));
            tvSellNum.setText(StringHelper.decimalFormat(mySubscribeStockInfo.sellQty, 0));
        }else {
            tvCcy.setText(StockCodeHelper.getCcyNameByCode(this, newStockInfo.ccy));
            tvSellNum.setText(StringHelper.decimalFormat(newStockInfo.qty, 0));
        }

        // The rate tip and the pre-filled rate must be set before showHideView decides which input
        // to show.
        setMarginRateTip();

        showHideView();
    }
    /**
     * Shows the input that the selected margin code needs: "C" hides both, "MR" shows the rate and
     * "MC" shows the cash. Any other code leaves visibility as it was.
     */
    private void showHideView(){
        if (marginTypeList.get(currentMargin).marginType.equals("C")){
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
        }else if (marginTypeList.get(currentMargin).marginType.equals("MR")){
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
        }else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);
        }
    }

    /**
     * Loads account funds off the main thread. Result "1" shows the purchase amount with two
     * decimals, the relogin code opens the relogin dialog, and any other result or null is
     * ignored.
     */
    private void execFunds(){
        new AsyncTask<Void, Void, GTJ_EIPOFundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected GTJ_EIPOFundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }
            @Override
            protected void onPostExecute(GTJ_EIPOFundsCurrencyInfo result) {
                super.onPostExecute(result);
                if (result != null && result.result != null){
                    if(result.result.equals("1")){
                        clearReloginFlag();
                        tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0), 2));
                    }else if (result.result.equals(CommonErrorResult.gtjReloginResult)) {
                        showReLoginDialog(GTJ_EipoApplyStockFillActivity.this, result.errMsg);
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads the allowed subscription quantities. Each entry is formatted with grouping and no
     * decimals, and added to both the picker labels and the item list so their indexes match.
     */
    private void execApplyNum(){
        new AsyncTask<Void, Void, GTJ_NewStockBuyQtyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected GTJ_NewStockBuyQtyInfo doInBackground(Void... params) {
                String stockCode = (isModify)?mySubscribeStockInfo.stockCode:newStockInfo.stockCode;
                return mDataService.getIpoBuyQty(stockCode);
            }
            @Override
            protected void onPostExecute(GTJ_NewStockBuyQtyInfo result) {
                if(result != null && result.result != null){
                    if("1".equals(result.result)){
                        clearReloginFlag();
                        for(String buyQty : result.buyQtyList){
                            numberPopArray.add(StringHelper.decimalFormat(buyQty, 0));
                            applyNumInfoArray.add(new GTJ_StockMoneyAmountItem(result.stockCode, StringHelper.decimalFormat(buyQty, 0), ""));
                        }
                        if (applyNumInfoArray.size() > 0){
                            if (isModify){
                                for (int i = 0; i < applyNumInfoArray.size(); i++){
                                    // Commas are stripped before comparing with the stored
                                    // subscription quantity. For example, "2,000" matches "2000".
                                    // If no entry matches, currentNumber stays 0.
                                    if (applyNumInfoArray.get(i).applyQty.replace(",", "").equals(mySubscribeStockInfo.qty)){
                                        currentNumber = i;
                                        break;
                                    }
                                }
                            }
                            // Setting this text fires the quantity watcher, which then fetches the
                            // fee for the selected quantity.
                            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
                        }
                    }else if (result.result.equals(CommonErrorResult.gtjReloginResult)) {
                        showReLoginDialog(GTJ_EipoApplyStockFillActivity.this, result.errMsg);
                    }
                }
            }
        }.execute();
    }
    /**
     * Fetches the no-loan fee for a quantity. On success it stores the minimum deposit, shows it
     * in the cash title and pre-fills the cash field with it, placing the cursor at the end.
     */
    private void execFee(final String qty){
        new AsyncTask<Void, Void, GTJ_IpoFeeInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected GTJ_IpoFeeInfo doInBackground(Void... params) {
                String stockCode = (isModify)?mySubscribeStockInfo.stockCode:newStockInfo.stockCode;
                return mDataService.getIpoFeeNoloan(stockCode, qty);
            }
            @Override
            protected void onPostExecute(GTJ_IpoFeeInfo result) {
                if (result != null && result.result != null){
                    if(result.result.equals("1")) {
                        clearReloginFlag();
                        mimDepositAmount = result.mimDepositAmount;
                        tvMarginCashTitle.setText(getString(R.string.gtj_eipo_fill_activity_margin_cash_tip) + StringHelper.decimalFormat(result.mimDepositAmount, 2));

                        // This setText also runs the cash watcher. That is why the text is already
                        // formatted here.
                        etMarginCash.setText(StringHelper.decimalFormat(result.mimDepositAmount,StringHelper.getPrecision(result.mimDepositAmount)));
                        etMarginCash.setSelection(StringHelper.decimalFormat(result.mimDepositAmount,StringHelper.getPrecision(result.mimDepositAmount)).length());
                    }else if (result.result.equals(CommonErrorResult.gtjReloginResult)) {
                        showReLoginDialog(GTJ_EipoApplyStockFillActivity.this, result.errMsg);
                    }
                }
            }
        }.execute();
    }
    /**
     * Reads all inputs on the main thread before the background work starts, with commas removed
     * from the quantity and cash.
     */
    private void execAllFee(){
        final String qty = tvApplyNum.getText().toString().replace(",", "");
        final String marginType = marginTypeList.get(currentMargin).marginType;
        final String marginRate = etMarginRate.getText().toString();
        final String marginCash = etMarginCash.getText().toString().replace(",", "");
        new AsyncTask<Void, Void, GTJ_IpoFeeInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!loadingDialog.isShowing())
                    loadingDialog.show();
            }
            @Override
            protected GTJ_IpoFeeInfo doInBackground(Void... params) {
                String stockCode = (isModify)?mySubscribeStockInfo.stockCode:newStockInfo.stockCode;
                // The no-loan fee is always requested first. Its amount is an input to the
                // loan-fee request.
                GTJ_IpoFeeInfo noLoanResult = mDataService.getIpoFeeNoloan(stockCode, qty);

                GTJ_IpoFeeInfo LoanResult = noLoanResult;
                if (noLoanResult != null && noLoanResult.result != null && "1".equals(noLoanResult.result)) {
                    // Only margin types "MR" and "MC" make a second request: "MR" sends mortgage
                    // type "0" with the rate, and "MC" sends "1" with the cash. For "C", or when
                    // the first call did not return "1", the first result is returned as is.
                    if (marginType.equals("MR") || marginType.equals("MC")) {
                        String mortgageType = "";
                        String mortgageNum = "";
                        if (marginType.equals("MR")){
                            mortgageType = "0";
                            mortgageNum = marginRate;
                        }else if (marginType.equals("MC")){
                            mortgageType = "1";
                            mortgageNum = marginCash;
                        }
                        LoanResult = mDataService.getIpoFeeLoan(stockCode,qty,noLoanResult.amount,mortgageType,mortgageNum);
                    }
                }
                return LoanResult;
            }
            @Override
            protected void onPostExecute(GTJ_IpoFeeInfo info) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // A null result or a null result code closes the dialog and does nothing else.
                if (info != null && info.result != null){
                    if(info.result.equals("1")) {
                        clearReloginFlag();
                        // The successful fee result is stored so that onEnsureClick can pass it on
                        // as IPOFEEINFO.
                        ipoFeeInfo = info;
                        onEnsureClick();
                    }else if (info.result.equals(CommonErrorResult.gtjReloginResult)) {
                        showReLoginDialog(GTJ_EipoApplyStockFillActivity.this, info.errMsg);
                    } else {
                        // The server's error message is shown when present. Otherwise a generic
                        // fee error string is shown.
                        if (!TextUtils.isEmpty(info.errMsg)){
                            Toast.makeText(GTJ_EipoApplyStockFillActivity.this,info.errMsg,Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(GTJ_EipoApplyStockFillActivity.this, getString(R.string.gtj_eipo_apply_err_msg_fee_empty),Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }.execute();
    }

    private String calMarginCash(){
        String rate = etMarginRate.getText().toString();
        String stockPrice = (isModify)?mySubscribeStockInfo.price:newStockInfo.price;
        return StringHelper.divide(StringHelper.multiply(StringHelper.multiply(tvApplyNum.getText().toString().replace(",", ""), stockPrice), rate), "100", 3);
    }

    private void startexecFeeMonitor(final String qty) {
        if (timerExecFee != null) {
            timerExecFee.cancel();
        }
        timerExecFee = new Timer();
        timerExecFee.schedule(new TimerTask(){
            public void run() {
                execFee(qty);
                timerExecFee.cancel();
            }
        }, 200, 1000);
    }

    /**
     * Copies the price, minimum deposit percent, close date and sell quantity from the first
     * global stock whose code matches. Null source values become "". With no match, the
     * subscription is left unchanged.
     */
    private void setMySubscribeStockInfo(){
        for(GTJ_NewStockInfo stock : GTJ_DataGlobal.newStockMain.newStockList){
            if (mySubscribeStockInfo.stockCode.equals(stock.stockCode)){
                mySubscribeStockInfo.minDepositPer = (stock.minDepositPer == null)?"":stock.minDepositPer;
                mySubscribeStockInfo.ipoPrice = (stock.price == null)?"":stock.price;
                mySubscribeStockInfo.closeDate = (stock.closeDate == null)?"":stock.closeDate;
                mySubscribeStockInfo.sellQty = (stock.qty == null)?"":stock.qty;
                break;
            }
        }
    }

    /**
     * Builds a tip of the form "<minimum>-99" around the stock's minimum deposit percent, and
     * pre-fills the rate field with that minimum, cursor at the end.
     */
    private void setMarginRateTip(){
        if (isModify){
            tvMarginRateTitle.setText(getString(R.string.gtj_eipo_fill_activity_margin_rate_tip_1) + mySubscribeStockInfo.minDepositPer + "-99" + getString(R.string.gtj_eipo_fill_activity_margin_rate_tip_2));
            etMarginRate.setText(mySubscribeStockInfo.minDepositPer);
            etMarginRate.setSelection(mySubscribeStockInfo.minDepositPer.length());
        }else {
            tvMarginRateTitle.setText(getString(R.string.gtj_eipo_fill_activity_margin_rate_tip_1) + newStockInfo.minDepositPer + "-99" + getString(R.string.gtj_eipo_fill_activity_margin_rate_tip_2));
            etMarginRate.setText(newStockInfo.minDepositPer);
            etMarginRate.setSelection(newStockInfo.minDepositPer.length());
        }
    }

    private void clearMarginInput(){
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    private void setMaxApplyNum(){

    }

    private void setMaxMarginCash(){

    }

    /**
     * The picker only changes the selected index, its label and which input is visible. Values
     * already typed into the cash or rate fields stay.
     */
    private void showMarginTypePopWin(){
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                showHideView();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, marginPopArray, getString(R.string.gtj_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /**
     * Setting the quantity text triggers a new fee lookup, which overwrites the cash field with
     * the new minimum deposit.
     */
    private void showApplyNumPopWin(){
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, numberPopArray, getString(R.string.gtj_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * Checks only the input that the current margin type uses. Values are parsed with
     * NumberUtil.getDouble using 0 as its default. "MR" needs a rate above 0 and at most 99: "0"
     * and "100" fail, "99" passes. "MC" needs cash above 0 and at least mimDepositAmount. "C"
     * always passes.
     */
    private boolean checkCondition(){
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            String mortgageRate = etMarginRate.getText().toString();
            if (mortgageRate.equals("") || NumberUtil.getDouble(mortgageRate, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.gtj_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
                return false;
            }
            if (NumberUtil.getDouble(mortgageRate, 0) > NumberUtil.getDouble("99", 0)) {
                Toast.makeText(this, getResources().getString(R.string.gtj_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
                return false;
            }
        }else if (marginTypeList.get(currentMargin).marginType.equals("MC")){
            String cash = etMarginCash.getText().toString().replace(",", "");
            if (cash.equals("") || NumberUtil.getDouble(cash, 0) <= 0) {
                Toast.makeText(this, getResources().getString(R.string.gtj_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
                return false;
            }
            if (NumberUtil.getDouble(cash, 0) < NumberUtil.getDouble(mimDepositAmount, 0)){
                Toast.makeText(this, getResources().getString(R.string.gtj_eipo_apply_err_msg_less_money) + StringHelper.decimalFormat(mimDepositAmount, 2), Toast.LENGTH_LONG).show();
                return false;
            }

        }

        return true;
    }

    /**
     * Opens the confirmation activity for the current broker. The code loses its ".HK" suffix, the
     * quantity loses its commas, and CCY carries the displayed currency name. The order id is sent
     * only in edit mode.
     */
    private void onEnsureClick(){
        Intent mIntent = new Intent(this, GTJ_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        mIntent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        mIntent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        mIntent.putExtra("APPLY_NUM", tvApplyNum.getText().toString().replace(",", ""));
        mIntent.putExtra("MARGIN_TYPE",  marginTypeList.get(currentMargin).marginType);
        mIntent.putExtra("CCY", tvCcy.getText().toString());
        mIntent.putExtra("IPOFEEINFO", ipoFeeInfo);
        if (isModify){
            mIntent.putExtra("IS_MODIFY", true);
            mIntent.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
            mIntent.putExtra("CLOSE_DAY", mySubscribeStockInfo.closeDate);
        }else {
            mIntent.putExtra("IS_MODIFY", false);
            mIntent.putExtra("CLOSE_DAY", newStockInfo.closeDate);
        }
        startActivityForResult(mIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes after the confirmation screen reports success or failure. Any other
        // result code keeps it open so the user can change the inputs.
        if(resultCode == GTJ_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == GTJ_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            finish();
        }
    }
}

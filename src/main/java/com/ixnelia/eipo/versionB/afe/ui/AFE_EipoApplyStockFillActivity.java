/*
 * Lets the user fill in an IPO subscription. It shows the account, stock and issue price, offers a
 * margin type and a quantity-and-amount option through picker popups, and fetches available cash
 * and the fee in background tasks. onCreate runs initView, setListener, initData and setDate in
 * that order, because listeners need bound views and setDate needs the lists that initData builds.
 * The indices currentMargin and currentNumber decide which margin inputs are visible, what the fee
 * query sends and what is passed on. After the input checks, the values go to a broker-specific
 * confirm screen, and a success or failure result from it closes this screen with the same code.
 */
package com.ixnelia.eipo.versionB.afe.ui;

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
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.bean.AFE_MarginTypeItem;
import com.ixnelia.eipo.versionB.afe.bean.AFE_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.afe.utils.AFE_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.afe.utils.AFE_ResHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.afe.AFE_EipoFeeInfo;
import com.fennoto.baseeipo.model.afe.AFE_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockNumInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AFE_EipoApplyStockFillActivity extends AFE_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "AFE_EipoApplyStockFillActivity";
    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;

    private TextView tvMarginType;
    private LinearLayout llMarginCash;
    private EditText etMarginCash;
    private TextView tvMinMarginCash;
    private TextView tvMaxMarginCash;
    private LinearLayout llMarginRate;
    private EditText etMarginRate;
    private TextView tvMinMarginRate;
    private TextView tvMaxMarginRate;
    private TextView tvApplyNum;

    private TextView tvApplyCharge; // 申购手续费

    private Button btConfirm; // 确定

    private AFE_EipoDataService mDataService = AFE_EipoDataService.getInstance();
    /**
     * Replaced on the worker thread by execFunds; the cash label is set from the task result, not
     * from this field.
     */
    private AFE_FundsCurrencyInfo fundsInfo = new AFE_FundsCurrencyInfo(); // 用于获取账户可用现金
    private AFE_NewStockInfo newStockInfo = new AFE_NewStockInfo(); // 新股详情
    private AFE_MySubscribeStockInfo mySubscribeStockInfo = new AFE_MySubscribeStockInfo(); // 编辑/申购详情
    /**
     * Stays the default object until a fee query returns non-null; onEnsureClick sums its fee and
     * needCash into ALL_CASH.
     */
    private AFE_EipoFeeInfo eipoFeeInfo = new AFE_EipoFeeInfo(); // 打新手续费, 分担费用

    /**
     * Parallel to marginTypeList: label i describes type i, and currentMargin indexes both.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>(); // 保证金类型列表
    private ArrayList<AFE_MarginTypeItem> marginTypeList = new ArrayList<>(); // 保证金类型列表
    private int currentMargin = 0; // 默认选择第一个保证金类型
    /**
     * Parallel to applyNumInfoArray: picker label i describes item i, and currentNumber indexes
     * both.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>(); // 股票数量及金额列表
    private ArrayList<AFE_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<>(); // 股票数量及金额列表
    private int currentNumber = 0; // 默认选择第一个申购股票数量及金额

    private String interestRate = ""; // 利率
    private boolean isModify = false; // 编辑申购

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afe_eipo_apply_new_stock_fillinfo);
        initView();
        setListener();
        initData();
        setDate();

        BrokerLogUtil.e(TAG, "  onCreate ....");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The confirm button goes on only when checkCondition passes, so
        // bad margin input shows a toast and keeps the user here.
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (R.id.eipo_fill_et_margin_type == id) {
            showMarginTypePopWin();
        } else if (R.id.eipo_fill_et_number == id) {
            showApplyNumPopWin();
        } else if (R.id.eipo_fill_btn_ensure == id) {
            if (checkCondition()) {
                onEnsureClick();
            }
        }
    }

    private void initView() {
        setStatusBarDrawable();

        // mIBack and tvTitle are declared in the base activity and bound or used here.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);

        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        llMarginCash = (LinearLayout) findViewById(R.id.eipo_margin_cash);
        etMarginCash = (EditText) findViewById(R.id.eipo_fill_margin_cash);
        tvMinMarginCash = (TextView) findViewById(R.id.min_cash);
        tvMaxMarginCash = (TextView) findViewById(R.id.max_cash);
        llMarginRate = (LinearLayout) findViewById(R.id.eipo_margin_rate);
        etMarginRate = (EditText) findViewById(R.id.eipo_fill_margin_rate);
        tvMinMarginRate = (TextView) findViewById(R.id.min_rate);
        tvMaxMarginRate = (TextView) findViewById(R.id.max_rate);
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        etMarginCash.addTextChangedListener(new TextWatcher() {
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
    }

    private void initData() {
        setBaseParams();

        // newStockInfo is dereferenced below in both modes, so the STOCK_INFO extra must be
        // present even when IS_MODIFY is true, and then MY_SUB_STOCK_INFO is needed as well.
        newStockInfo = (AFE_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (AFE_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.afe_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.afe_eipo_apply_title));
        }

        // 保证金类型
        currentMargin = 0;
        // 根据新股详情的 financalFlag 选择保证金类型列表
        // Flag "T" offers the multiple-margin types; any other value offers the single list.
        if (newStockInfo.financalFlag.equals("T")) {
            // Names and types are read from the same array resource, which keeps label i and type
            // i aligned for currentMargin.
            marginPopArray = AFE_ResHelper.getEipoApplyTypeName(this, R.array.afe_eipo_type_multiply);
            marginTypeList = AFE_ResHelper.getEipoApplyType(this, R.array.afe_eipo_type_multiply);
        } else {
            marginPopArray = AFE_ResHelper.getEipoApplyTypeName(this, R.array.afe_eipo_type_single);
            marginTypeList = AFE_ResHelper.getEipoApplyType(this, R.array.afe_eipo_type_single);
        }

        // 条件数量及对应金额
        currentNumber = 0;
        // Each quantity option adds a picker label and a matching item at the same index. The
        // label is the comma-grouped quantity, a resource string, then the amount with two
        // decimals after converting any scientific notation. The item keeps item.orderId in its
        // stockCode slot.
        for (AFE_NewStockNumInfo item : newStockInfo.newStockNumList) {
            numberPopArray.add(StringHelper.formatIntegerWithComma(item.qty) + getString(R.string.afe_eipo_apply_margin_type_stock_HKD)
                    + StringHelper.formatDoubleWithComma(StringHelper.formatScientificToString(item.exchange_amt), 2));
            applyNumInfoArray.add(new AFE_StockMoneyAmountItem(item.orderId, item.qty, item.exchange_amt));
        }
    }
    private void setDate() {
        // Runs asynchronously, so the available-cash label fills in after the rest of setDate has
        // finished.
        execFunds();
        boolean isEdit = isModify;
        // The login id is looked up under the lower-cased current broker key.
        tvAccountNumber.setText(getString(R.string.afe_eipo_apply_account_id) +
                BrokerRouteUtils.getLoginId(AFE_EipoApplyStockFillActivity.this, EipoConfig.currentBrokerKey.toLowerCase()));
        // Modify mode shows the name and code from the existing subscription and leaves the
        // issue-price label unset. New mode uses the listing and also shows the issue price.
        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            // 拼接香港地区代码
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
        } else {

            tvStockName.setText(newStockInfo.stockName);
            // 拼接香港地区代码
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            // orderPrice is parsed with 0.0 as its fallback and shown with two decimals and no
            // grouping, e.g. "3.5" gives "3.50 HKD".
            tvStockPrice.setText(getString(R.string.afe_eipo_apply_issue_price) + " " +
                    StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.orderPrice, 0.0), 2) + " HKD");
        }

        // With no quantity options the label keeps its layout text, and the fee query below reads
        // whatever it holds.
        if (applyNumInfoArray.size() > 0) {
            tvApplyNum.setText(StringHelper.formatIntegerWithComma(applyNumInfoArray.get(currentNumber).applyQty)); // 默认显示第一个数量
        }

        // The chosen margin resource must hold at least one entry, since index 0 is read here and
        // in showHideView.
        tvMarginType.setText(marginPopArray.get(currentMargin));
        showHideView();
        // Must follow the code and quantity labels being set, because the background fee query
        // reads its parameters from those views.
        setApplyCharge();
        setMinMarginRate();
        setMaxMarginRate();
        setMinMarginCash();
        setMaxMarginCash();
    }

    // 显示隐藏保证金相关View
    private void showHideView() {
        // "C" hides both margin inputs, "MR" shows only the rate, "MC" shows only the cash. Any
        // other code leaves visibility as it was.
        if (marginTypeList.get(currentMargin).marginType.equals("C")) {
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.GONE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            llMarginCash.setVisibility(View.GONE);
            llMarginRate.setVisibility(View.VISIBLE);
        } else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            llMarginCash.setVisibility(View.VISIBLE);
            llMarginRate.setVisibility(View.GONE);
        }
    }

    // 查询账户可用现金
    private void execFunds() {
        // doInBackground runs the blocking funds query off the UI thread, and onPostExecute
        // updates the label on the UI thread.
        new AsyncTask<Void, Void, AFE_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AFE_FundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(AFE_FundsCurrencyInfo result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                // purchase is parsed with a 0.0 fallback and shown with two decimals; a null
                // result leaves the label unchanged.
                tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.purchase, 0.0), 2));
            }
        }.execute();
    }

    // 申请费用, 分担费用
    private void setApplyCharge() {
        // Starts a new fee query on each call (at setup, and after each margin or quantity pick).
        // If several overlap, the last one to finish sets eipoFeeInfo and the label.
        new AsyncTask<Void, Void, AFE_EipoFeeInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AFE_EipoFeeInfo doInBackground(Void... params) {
                Map<String, Object> map = new HashMap<>();
                // Commas are stripped from the shown quantity before parsing, e.g. "2,000" is sent
                // as 2000.
                map.put("QTY", NumberUtil.getInt(tvApplyNum.getText().toString().replace(",", ""), 0, 10));
                // 上传的申购代码去掉 ".HK" 后缀
                map.put("CODE", tvStockCode.getText().toString().replace(".HK", ""));
                // FLAG "F" for the cash type "C"; any other type, "MR" or "MC", sends "T".
                if (marginTypeList.get(currentMargin).marginType.equals("C")) {
                    map.put("FLAG", "F");
                } else {
                    map.put("FLAG", "T");
                }
                // eipoFeeInfo is replaced by each non-null result of this query; onEnsureClick
                // reads fee and needCash from it.
                AFE_EipoFeeInfo feeInfo = mDataService.getIpoFee(map);
                if (feeInfo != null) {
                    eipoFeeInfo = feeInfo;
                }
                return feeInfo;
            }

            @Override
            protected void onPostExecute(AFE_EipoFeeInfo result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                // The fee label changes only when result is "1". eipoFeeInfo was already replaced
                // in the background for any non-null response, so the submitted total can come
                // from a response whose fee was not shown.
                if (result.result.equals("1")) {
                    // 保留两位小数, 不用科学计数法
                    tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(result.fee, 0.0), 2));
                }
            }
        }.execute();
    }

    // 保证金比例下限/上限
    private void setMinMarginRate() {
        // Rates are stored as fractions and shown as percent: rateMin times 100, kept to two
        // decimals, with "%" appended. checkCondition strips that sign, so the user enters percent
        // units.
        tvMinMarginRate.setText(StringHelper.keepDecimal(StringHelper.multiply(newStockInfo.rateMin, "100"), 2) + "%");
    }

    private void setMaxMarginRate() {
        // e.g. rateMax "0.9" gives "90.00%", and a rate entry above 90 is rejected.
        tvMaxMarginRate.setText(StringHelper.keepDecimal(StringHelper.multiply(newStockInfo.rateMax, "100"), 2) + "%");
    }

    // 保证金金额下限/上限
    private void setMinMarginCash() {
        // amtMin is parsed with a 0.0 fallback and shown with two decimals and no grouping.
        tvMinMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.amtMin, 0.0), 2));
    }

    private void setMaxMarginCash() {
        // Shown without grouping, e.g. "50000" as "50000.00"; checkCondition removes commas before
        // comparing anyway.
        tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.amtMax, 0.0), 2));
    }

    // 更换保证金类型时, 清空输入保证金框的内容
    private void clearMarginInput() {
        // Called after a type change so a value typed for one margin type is not sent under
        // another; onEnsureClick passes both fields whatever the type.
        etMarginCash.setText("");
        etMarginRate.setText("");
    }

    // 保证金类型弹窗
    private void showMarginTypePopWin() {
        // The picker opens on currentMargin. A pick updates the index, label and visible inputs,
        // then refetches the fee because FLAG depends on the type.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                showHideView();
                setApplyCharge();
                clearMarginInput();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.afe_eipo_apply_margin_type_pop_title), currentMargin);
    }

    // 股票数量/金额弹窗
    private void showApplyNumPopWin() {
        // The picker opens on currentNumber. A pick refetches the fee because QTY changes; the
        // margin inputs are kept.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                tvApplyNum.setText(StringHelper.formatIntegerWithComma(applyNumInfoArray.get(currentNumber).applyQty));
                setApplyCharge();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, numberPopArray, getString(R.string.afe_eipo_apply_applya_num_pop_title), currentNumber);
    }

    // 校验点击申购确定所需输入信息完整性
    private boolean checkCondition() {
        // 多倍认购保证金比例
        if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
            // Under "MR" the entry must be above 0 and no greater than the max-rate label; e.g.
            // with 90.00% shown, "95" is rejected and "90" passes.
            String percent = etMarginRate.getText().toString();
            if (percent.equals("") || NumberUtil.getDouble(percent, 0.0) <= 0) {
                Toast.makeText(AFE_EipoApplyStockFillActivity.this,
                        getResources().getString(R.string.afe_eipo_apply_err_msg_percent_empty),
                        Toast.LENGTH_LONG).show();
                return false;
            }
            String maxMarginRate = tvMaxMarginRate.getText().toString().replace("%", "");
            if (NumberUtil.getDouble(percent, 0.0) > NumberUtil.getDouble(maxMarginRate, 0.0)) {
                Toast.makeText(AFE_EipoApplyStockFillActivity.this,
                        getResources().getString(R.string.afe_eipo_apply_err_msg_more_percent),
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // 多倍认购现金
        else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
            String money = etMarginCash.getText().toString();
            if (money.equals("") || NumberUtil.getDouble(money, 0.0) <= 0) {
                Toast.makeText(AFE_EipoApplyStockFillActivity.this,
                        getResources().getString(R.string.afe_eipo_apply_err_msg_money_empty),
                        Toast.LENGTH_LONG).show();
                return false;
            }

            // Under "MC" the entry must be above 0 and no greater than the max-cash label; e.g.
            // 60000 against 50000.00 is rejected.
            String maxCashRate = tvMaxMarginCash.getText().toString().replace(",", "");
            if (NumberUtil.getDouble(money, 0.0) > NumberUtil.getDouble(maxCashRate, 0.0)) {
                Toast.makeText(AFE_EipoApplyStockFillActivity.this,
                        getResources().getString(R.string.afe_eipo_apply_err_msg_more_money),
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // The cash type "C", and any other type, passes with no input checks.
        return true;
    }

    // 点击保存申购或确定申购
    private void onEnsureClick() {
        // The confirm screen class is chosen by the current broker key.
        Intent intent = new Intent(this,
                AFE_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        // Code and quantity are sent as raw values: the ".HK" suffix and the commas added for
        // display are removed.
        intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replace(".HK", ""));
        intent.putExtra("STOCK_NAME", tvStockName.getText().toString());
        intent.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString().replace(",", ""));
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString()); // 申购笔数费用
        // Sums fee and needCash from the last non-null fee response, not from the fee label.
        // Before any response arrives, the default AFE_EipoFeeInfo fields are used.
        intent.putExtra("ALL_CASH", StringHelper.add(eipoFeeInfo.fee, eipoFeeInfo.needCash)); // 最大冻结现金(包括分担费用)
        intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
        intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
        // Modify mode sends the existing ORDER_ID so the confirm screen can edit that order; new
        // mode sends the issue price.
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            intent.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", newStockInfo.orderPrice);
        }
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnData) {
        super.onActivityResult(requestCode, resultCode, returnData);
        // Only the confirm screen's success or fail codes close this screen and pass the code
        // back. Any other result, such as backing out, keeps the form open for editing.
        if (resultCode == AFE_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS ||
                resultCode == AFE_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL ) {
            setResult(resultCode);
            finish();
        }
    }
}

/*
 * Runs the screen where a user fills in a new-share subscription. The stock details come in the
 * STOCK_INFO intent extra. The user picks a financing mode and an application quantity from
 * pickers and may type a ratio or amount. The screen then shows the computed financed amount,
 * interest and charges, and passes them to a confirm screen. onCreate must run initView,
 * setListener, initData and setDate in that order: listeners need the views, and setDate needs the
 * lists that initData builds. currentMargin and currentNumber are shared indexes. Each input
 * change runs setMarginCash before setInterest, because setInterest reads the amount back from
 * tvMarginCash.
 */
package com.ixnelia.eipo.versionB.fss.ui;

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
import com.ixnelia.eipo.versionB.ayers.bean.AYERS_MarginTypeItem;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockNumInfo;

import java.util.ArrayList;

/**
 * 功能：认购界面
 */
public class FSS_EipoApplyStockFillActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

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
    private EditText etMarginRatio;
    private LinearLayout llMarginRatio;//提供比例布局
    private TextView tvLoanEnddate;

    /**
     * Data service singleton; only execFunds uses it, and only off the main thread.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    /**
     * Starts as a fresh object and is replaced only when the background funds fetch returns a
     * non-null result. onEnsureClick reads its purchase field whether or not that fetch has
     * finished.
     */
    private AYERS_FundsCurrencyInfo fundsInfo = new AYERS_FundsCurrencyInfo();
    /**
     * Replaced in initData by the STOCK_INFO extra, which must be present because initData reads
     * its fields at once.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
    /**
     * Picker labels for the financing mode. It holds one entry (no financing), or six when
     * maxMarginRatio is positive. Their order fixes the meaning of currentMargin values 0 to 5 in
     * every branch below.
     */
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Holds only the entries for modes 0 and 1, so it may be indexed by currentMargin only when
     * that value is 0 or 1.
     */
    private ArrayList<AYERS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index into marginPopArray. Values 2 to 5 mean the number typed in etMarginRatio drives the
     * calculation.
     */
    private int currentMargin = 0;//当前所选保证金类型
    /**
     * Filled alongside applyNumInfoArray, so the same index picks a label and its quantity record.
     */
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private ArrayList<AYERS_NewStockNumInfo> applyNumInfoArray = new ArrayList<>();
    /**
     * Index into applyNumInfoArray. Every read is guarded by a non-empty check.
     */
    private int currentNumber = 0;//当前所选申购数字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fss_eipo_apply_new_stock_fillinfo);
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
     * mIBack is looked up here; tvTitle is used as inherited from the base activity.
     */
    private void initView() {
        setStatusBarDrawable();
        mIBack = findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_apply_title));

        tvStockName = findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = findViewById(R.id.eipo_fill_et_margin_type);
        tvApplyNum = findViewById(R.id.eipo_fill_et_number);
        tvApplyCash = findViewById(R.id.eipo_fill_tv_apply_cash);
        tvMarginCash = findViewById(R.id.eipo_fill_tv_margin_cash);
        tvMostMarginPercent = findViewById(R.id.eipo_fill_tv_most_margin_percent);
        tvLoanInterestRate = findViewById(R.id.eipo_fill_tv_loan_interest_rate);
        tvInterest = findViewById(R.id.eipo_fill_tv_interest);
        tvPoundage = findViewById(R.id.eipo_fill_tv_poundage);
        btConfirm = findViewById(R.id.eipo_fill_btn_ensure);
        etMarginRatio = findViewById(R.id.eipo_fill_et_margin_ratio);
        llMarginRatio = findViewById(R.id.eipo_fill_margin_ratio);
        tvLoanEnddate = findViewById(R.id.eipo_fill_tv_loan_enddate);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        // Keeps at most two decimal places in the typed value. For example, "12.345" has its dot
        // at index 2 and 6-1-2=3 digits after it, so it is cut to subSequence(0,5), "12.34", and
        // the cursor is put at the end. The setText call fires this watcher again, but the second
        // pass finds only two decimals and stops.
        etMarginRatio.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        etMarginRatio.setText(s);
                        etMarginRatio.setSelection(s.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit recomputes the amount and then the interest. Charges are not
                // recomputed here because setPoundage does not read the typed value.
                setMarginCash();
                setInterest();
            }
        });

    }

    private void initData() {
        setBaseParams();
        // Both lists are rebuilt from this object, so the cast must succeed and the extra must not
        // be null.
        newStockInfo = (AYERS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        currentMargin = 0;
        currentNumber = 0;//默认第一个申购额度
        // Margin type init
        marginPopArray.add(getString(R.string.ayers_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new AYERS_MarginTypeItem(getString(R.string.ayers_eipo_apply_margin_type_no_margin), "0"));
        // Financing modes 1 to 5 are offered only when maxMarginRatio parses to a number above
        // zero. Otherwise only mode 0 exists and the picker cannot select any other index.
        if (NumberUtil.getDouble(newStockInfo.maxMarginRatio, 0.00) > 0.00) {
            marginPopArray.add(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent));
            marginPopArray.add(getString(R.string.ayers_eipo_custom_margin_ratio));
            marginPopArray.add(getString(R.string.ayers_eipo_custom_margin_money));
            marginPopArray.add(getString(R.string.ayers_eipo_custom_deposit_margin_ratio));
            marginPopArray.add(getString(R.string.ayers_eipo_custom_deposit_margin_money));
            // The mode-1 entry stores the raw maxMarginRatio text as its rate, for example "90".
            // setMarginCash and onEnsureClick use that rate, not the label.
            marginTypeList.add(new AYERS_MarginTypeItem(StringHelper.cutInteger(newStockInfo.maxMarginRatio) + getString(R.string.ayers_eipo_apply_margin_type_loan_percent), newStockInfo.maxMarginRatio));
        }

        // Apply Number range init
        if (newStockInfo.newStockNumList.size() > 0) {

            // The loop below checks stock_code again, so only records for this stock reach the two
            // parallel lists, keeping their indexes aligned.
            ArrayList<AYERS_NewStockNumInfo> newStockNumList = newStockInfo.getNewStockNumList(newStockInfo.newStockNumList, newStockInfo.stockCode);
            for (AYERS_NewStockNumInfo itemInfo : newStockNumList) {
                if (itemInfo.stock_code.equals(newStockInfo.stockCode)) {
                    // The label joins the quantity, a fixed string and the exchange amount, so
                    // each picker row shows shares and cost together.
                    numberPopArray.add(itemInfo.qty + getString(R.string.ayers_eipo_apply_margin_type_stock_HKD) + itemInfo.exchange_amt);
                    applyNumInfoArray.add(itemInfo);
                }
            }
        }
    }

    /**
     * 初始化UI数据
     */
    private void setDate() {
        // Starts the funds fetch and carries on without waiting; the labels below are filled
        // straight away.
        execFunds();
        tvStockName.setText(newStockInfo.stockName);
        tvStockCode.setText(newStockInfo.stockCode + ".HK");
        tvStockPrice.setText(getString(R.string.ayers_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        // 默认不融资
        tvMarginType.setText(marginPopArray.get(currentMargin));
        // 默认第一个申购额度
        if (applyNumInfoArray.size() > 0) {
            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
            // Thousands separators are stripped before parsing, so "3,030.25" becomes 3030.25 and
            // is shown with two decimals.
            tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt.replaceAll(",", ""), 0.00), 2));
        }
        // 最高融资比例
        tvMostMarginPercent.setText(StringHelper.keepDecimal(newStockInfo.maxMarginRatio, 2) + "%");
        // 融资年利率
        tvLoanInterestRate.setText(newStockInfo.interestRate + "%" + "/" + newStockInfo.interestDay + "日");
        // 融资截止日期
        tvLoanEnddate.setText(newStockInfo.marginColseTime);
        // 保证金
        setMarginCash();
        // 融资利息
        setInterest();
        // 融资手续费
        setPoundage();

    }

    /**
     * 获取可用资金
     *
     * @see AYERS_FundsCurrencyInfo
     */
    private void execFunds() {

        // Runs on the thread pool executor rather than the default serial one, so it does not
        // queue behind other AsyncTasks.
        new AsyncTask<Void, Void, AYERS_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected AYERS_FundsCurrencyInfo doInBackground(Void... voids) {
                // The result is handed to onPostExecute, which stores it on the main thread.
                return mDataService.getFundsInfo();
            }

            @Override
            protected void onPostExecute(AYERS_FundsCurrencyInfo mFundsCurrencyInfo) {
                super.onPostExecute(mFundsCurrencyInfo);
                // A null result keeps whatever fundsInfo already held.
                if (mFundsCurrencyInfo == null) return;
                // Stored before, and regardless of, the result code check that follows.
                fundsInfo = mFundsCurrencyInfo;
                if (mFundsCurrencyInfo.result.equals("1")) {

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 设置保证金
     */
    private void setMarginCash() {
        // Writes the amount that interest is charged on, chosen by currentMargin. Mode 0 shows
        // "0". Modes 1 and 2 multiply the application amount by a percentage: amount "10,100.00"
        // with ratio "90" gives 10100 × 0.9000 = 9090.
        if (currentMargin == 0) {// 不融资
            tvMarginCash.setText("0");
        } else if (currentMargin == 1) {// 按最大融资比例融资
            String marginRatio = marginTypeList.get(currentMargin).marginRate;
            // Strips the loan-percent suffix in case the rate text carries it, leaving only the
            // number for divide.
            marginRatio = marginRatio.replace(getString(R.string.ayers_eipo_apply_margin_type_loan_percent), "");
            if (applyNumInfoArray.size() > 0) {
                String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt.replaceAll(",", ""), StringHelper.divide(marginRatio, "100", 4));
                tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0.00), 2));
            }
        } else if (currentMargin == 2) {// 按提供比例融资
            String marginRatio = etMarginRatio.getText().toString();
            if (applyNumInfoArray.size() > 0) {
                String marginCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt.replaceAll(",", ""), StringHelper.divide(marginRatio, "100", 4));
                tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0.00), 2));
            }
        } else if (currentMargin == 3) {// 按提供融资金额融资
            // Mode 3 shows the typed amount directly, reformatted to two decimals, without
            // reference to the application amount.
            tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(etMarginRatio.getText().toString(), 0.00), 2));
        } else if (currentMargin == 4) {// 按提供比例保证金融资
            // Mode 4 treats the typed value as the user's own percentage and shows the rest. A
            // total of 10000 with 30 typed gives 10000 − 3000 = 7000.
            if (applyNumInfoArray.size() > 0) {
                String marginRatio = etMarginRatio.getText().toString();
                String totalAmt = applyNumInfoArray.get(currentNumber).exchange_amt.replaceAll(",", "");
                String marginAmt = StringHelper.multiply(totalAmt, StringHelper.divide(marginRatio, "100", 4));
                tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.sub(totalAmt, marginAmt), 0.00), 2));
            }
        } else if (currentMargin == 5) {// 按提供保证金金额融资
            // Mode 5 treats the typed value as the user's own amount. A total of 10000 with 2500
            // typed shows 7500.
            if (applyNumInfoArray.size() > 0) {
                String totalAmt = applyNumInfoArray.get(currentNumber).exchange_amt.replaceAll(",", "");
                tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.sub(totalAmt, etMarginRatio.getText().toString()), 0.00), 2));
            }
        }
    }

    /**
     * 设置融资利息
     * 融资金额乘以融资利率乘以融资天数/365/100
     */
    private void setInterest() {
        // Multiplies the rate by the day count first. Commas are then stripped from the formatted
        // label before it is multiplied in. Example: amount 9090, rate 3.5, days 7 gives 24.5,
        // then 222705, then /365 ≈ 610.1507, then /100 ≈ 6.1015, shown as 6.10.
        String interestRate = StringHelper.multiply(newStockInfo.interestRate, newStockInfo.interestDay);
        String interset = StringHelper.divide(StringHelper.divide(StringHelper.multiply(tvMarginCash.getText().toString().replace(",", ""), interestRate), "365.0", 4), "100", 4);
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(interset, 0.00), 2));
    }

    /**
     * 设置手续费
     */
    private void setPoundage() {
        // With waiveWebCharge "Y" only one of charge (no financing) or loanCharge (any financing)
        // is shown. Any other value, including empty, shows charge, or charge plus loanCharge when
        // financing. With charge 100 and loanCharge 50 under financing, that gives 150.00 against
        // 50.
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.charge, 2));
                } else {
                    tvPoundage.setText(StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
                }
            } else {
                if (currentMargin == 0) {
                    tvPoundage.setText(StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.charge, 0.00), 2));
                } else {
                    tvPoundage.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 0.00), 2));
                }
            }
        } else {
            if (currentMargin == 0) {
                tvPoundage.setText(StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.charge, 0.00), 2));
            } else {
                tvPoundage.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.add(newStockInfo.charge, newStockInfo.loanCharge), 0.00), 2));
            }
        }
    }

    /**
     * pop:显示融资类型选择弹窗
     */
    private void showMarginTypePopWin() {
        // The picker opens on the current mode. Switching mode keeps the text already typed, and
        // the new mode's formula reads it at once.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));
                // Modes 2 to 5 need a typed ratio or amount, so only they show the input row.
                if (currentMargin >= 2) {// show edittext
                    llMarginRatio.setVisibility(View.VISIBLE);
                } else {
                    llMarginRatio.setVisibility(View.GONE);
                }
                setMarginCash();
                setInterest();
                // Charges depend only on whether financing is chosen, so only a mode change (and
                // setDate) refreshes them.
                setPoundage();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }, marginPopArray, getString(R.string.ayers_eipo_apply_margin_type_pop_title), currentMargin);


    }

    /**
     * pop:显示申购额度选择弹窗
     */
    private void showApplyNumPopWin() {
        // Selected index maps to applyNumInfoArray because both lists were filled in the same
        // loop. Charges are not refreshed because they do not depend on the quantity.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentNumber = options1;
                if (applyNumInfoArray.size() > 0) {
                    tvApplyNum.setText(applyNumInfoArray.get(currentNumber).qty);
                    tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).exchange_amt.replaceAll(",", ""), 0.00), 2));
                }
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
     * 点击确认按钮
     */
    private void onEnsureClick() {
        // Forwards the label texts as shown, formatted, not raw numbers. The confirm activity
        // class is chosen by the current broker key.
        if (checkMargin()) {
            Intent intent = new Intent(this, AYERS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
            intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", newStockInfo.stockName);
            intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
            intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());
            intent.putExtra("MARGIN_CASH", tvMarginCash.getText().toString());
            intent.putExtra("LOAN_INTEREST_RATE", tvLoanInterestRate.getText().toString());
            intent.putExtra("INTEREST", tvInterest.getText().toString());
            intent.putExtra("POUNDAGE", tvPoundage.getText().toString());
            // Uses whatever fundsInfo holds at click time, which is the initial object if the
            // fetch has not returned.
            intent.putExtra("PURCHASE", StringHelper.decimalFormat(NumberUtil.getDouble(fundsInfo.purchase, 0.00), 2));
            intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
            intent.putExtra("MARKET_CODE", newStockInfo.marketCode);
            intent.putExtra("ID", newStockInfo.id);
            String loanRatio = "";
            String loanAmount = "";
            String depositRatio = "";
            String depositAmount = "";
            // Exactly one of the four financing parameters is filled per mode, and the others are
            // sent as empty strings. Modes 0 and 1 both send their marginTypeList rate, so mode 0
            // sends "0".
            if (currentMargin == 0 || currentMargin == 1) {
                loanRatio = marginTypeList.get(currentMargin).marginRate;
            } else if (currentMargin == 2) {
                loanRatio = etMarginRatio.getText().toString();
            } else if (currentMargin == 3) {
                loanAmount = etMarginRatio.getText().toString();
            } else if (currentMargin == 4) {
                depositRatio = etMarginRatio.getText().toString();
            } else if (currentMargin == 5) {
                depositAmount = etMarginRatio.getText().toString();
            }
            intent.putExtra("LOAN_RATIO", loanRatio);
            intent.putExtra("LOAN_AMOUNT", loanAmount);
            intent.putExtra("DEPOSIT_RATIO", depositRatio);
            intent.putExtra("DEPOSIT_AMOUNT", depositAmount);
            intent.putExtra("closeTime",newStockInfo.closeTime);
            intent.putExtra("marginColseTime",newStockInfo.marginColseTime);
            // Request code 0; the result is handled in onActivityResult.
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 检查保证金
     */
    private boolean checkMargin() {

        // Only financing modes with quantity records are checked; everything else passes.
        // newMarkCash is the largest loan allowed: amount × maxMarginRatio/100, for example 10000
        // × 0.9 = 9000. Mode 1 has no branch and always passes, and each comparison lets equality
        // through.
        if (currentMargin >= 1 && applyNumInfoArray.size() > 0) {
            String newMarkRatio = StringHelper.divide(newStockInfo.maxMarginRatio, "100", 4);
            String newMarkCash = StringHelper.multiply(applyNumInfoArray.get(currentNumber).exchange_amt.replaceAll(",", ""), newMarkRatio);
            if (currentMargin == 2) {// 按比例融资
                if (NumberUtil.getDouble(etMarginRatio.getText().toString(), 0.00) > NumberUtil.getDouble(newStockInfo.maxMarginRatio, 0.00)) {
                    Toast.makeText(this, getString(R.string.ayers_eipo_loanrate_over), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (currentMargin == 3) {// 按金额融资
                if (NumberUtil.getDouble(etMarginRatio.getText().toString(), 0.00) > NumberUtil.getDouble(newMarkCash, 0.00)) {
                    Toast.makeText(this, getString(R.string.ayers_eipo_loanamt_over), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (currentMargin == 4) {// 按自有供款比例
                // The loan share is 100 minus the user's own percentage. With a maximum of 90,
                // typing 5 gives 95 > 90 and is rejected, while typing 10 gives exactly 90 and
                // passes.
                if (100 - NumberUtil.getDouble(etMarginRatio.getText().toString(), 0.00) > NumberUtil.getDouble(newStockInfo.maxMarginRatio, 0.00)) {
                    Toast.makeText(this, getString(R.string.ayers_eipo_depositratio_below), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (currentMargin == 5) {// 按自有供款金额
                // The user's own amount must cover at least the total minus the largest loan. A
                // total of 10000 with a 90 maximum needs at least 1000.
                if (NumberUtil.getDouble(etMarginRatio.getText().toString(), 0.00) < NumberUtil.getDouble(StringHelper.sub(applyNumInfoArray.get(currentNumber).exchange_amt.replaceAll(",", ""), newMarkCash), 0.00)) {
                    Toast.makeText(this, getString(R.string.ayers_eipo_depositamt_below), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success result is passed back to the caller and closes this screen. Any other
        // result leaves the form open with its current values.
        if (resultCode == FSS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS) {
            setResult(resultCode);
            finish();
        }
    }
}

/*
 * Shows the form for applying for, or changing an application for, a Hong Kong new share issue,
 * and passes the entered figures to a confirm screen. onCreate reads the stock and mode from the
 * intent and builds the margin choices. It then starts three background requests, for usable
 * funds, the allowed quantity and amount steps, and the financing rate. When the rate request
 * returns, and again after each picker choice, the fee, cash needed, interest and total are worked
 * out from each other's displayed text. Because of this, the order of the setter calls matters.
 * The indices currentMargin and currentNumber each point into a pair of lists that are filled in
 * step.
 */
package com.ixnelia.eipo.versionB.gcs.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.DateHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.hunds.bean.HUNDS_MarginTypeItem;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountMain;

import java.util.ArrayList;

/**
 * 新股申请填充界面
 */
public class GCS_EipoApplyStockFillActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
    /**
     * Log tag; its text differs from the class name.
     */
    public static final String TAG = "HUNDS_EipoApplyStockFillActivity";
    private TextView tvAccountNumber;
    private ReflectionTextView tvAccountMoney;
    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;
    private TextView tvMarginType;
    private TextView tvApplyNum;
    private TextView tvApplyCash;
    private TextView tvNeededCash;
    private TextView tvApplyCharge;
    private TextView tvApplyAllCash;
    private TextView tvInterest;
    private Button btConfirm;

    // 请求接口
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();

    // 请求到的数据
    private HUNDS_FundsCurrencyInfo fundsInfo = new HUNDS_FundsCurrencyInfo();
    /**
     * Replaced in initData by the intent extra, so these defaults do not last past onCreate.
     */
    private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();
    private HUNDS_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS_MySubscribeStockInfo();

    // popWin相关
    private ArrayList<String> marginPopArray = new ArrayList<>();           // 可选保证金类型
    /**
     * Runs parallel to marginPopArray: the same index holds the label there and the label plus the
     * rate here. The rate is a percent string, such as "90" for 90 percent.
     */
    private ArrayList<HUNDS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index 0 is the no-margin entry, whose rate is "0". Every "rate > 0" check elsewhere treats
     * it as no financing.
     */
    private int currentMargin = 0;
    private ArrayList<String> numberPopArray = new ArrayList<>();           // 可选申请数量
    /**
     * Parallel to numberPopArray. Both stay empty until execApplyNum succeeds, so the quantity
     * picker has no options before then.
     */
    private ArrayList<HUNDS_StockMoneyAmountInfo> applyNumInfoArray = new ArrayList<>();
    private int currentNumber = 0;

    // 数据存储
    private String interestRate = "";                                       // 利率


    // 标志位
    private boolean isModify = false;                                       // 是否是修改申请


    /**
     * initView must run before setListener, which uses the found views. initData must run before
     * setDate, which reads isModify, the stock objects and marginPopArray.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds_eipo_apply_new_stock_fillinfo);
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
        int id = v.getId();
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
        setStatusBarDrawable();
        // mIBack is an inherited field, so it is assigned here rather than declared in this class.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash);
        tvNeededCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        tvApplyAllCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_all_cash);
        tvInterest = (TextView) findViewById(R.id.eipo_fill_tv_interest);
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();

        // getSerializableExtra returns null when the key is absent. In new mode newStockInfo is
        // used straight away at the deposit_rate check, so the caller must supply STOCK_INFO.
        newStockInfo = (HUNDS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (HUNDS_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        // Defaults to false, so a missing flag opens the screen as a new application.
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_apply_title));
        }

        // The no-margin option is always added first, which makes 0 a valid starting index for
        // both margin lists.
        currentMargin = 0;
        marginPopArray.add(getString(R.string.hunds_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new HUNDS_MarginTypeItem(getString(R.string.hunds_eipo_apply_margin_type_no_margin), "0"));
        // A financed option is offered only for new applications with a positive deposit_rate. For
        // example, deposit_rate "0.9" is multiplied by 100 to give the stored rate of 90. Later
        // math then divides by 100.
        if (!isModify && NumberUtil.getDouble(newStockInfo.deposit_rate, 0) > 0) {
            marginPopArray.add(StringHelper.cutInteger(StringHelper.multiply(newStockInfo.deposit_rate, "100")) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new HUNDS_MarginTypeItem(StringHelper.cutInteger(StringHelper.multiply(newStockInfo.deposit_rate, "100")) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent), StringHelper.multiply(newStockInfo.deposit_rate, "100")));
        }

        // Selects the first quantity step once the list arrives.
        currentNumber = 0;
    }

    private void setDate() {
        // The three requests run independently and finish in no fixed order. Derived amounts are
        // first computed when the rate request returns, using whatever apply cash is shown at that
        // moment.
        execFunds();
        execApplyNum();
        execGetFinancingRate();

        tvAccountNumber.setText(getString(R.string.hunds_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            // In modify mode the price line shows only the label and currency, because the
            // subscription record gives no price here.
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + "  HKD");
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        }

        // Shows the label for the starting margin index.
        tvMarginType.setText(marginPopArray.get(currentMargin));
    }

    /**
     * Fetches usable funds in the background. On a result of "1" it shows purchase to 2 decimals.
     * A null response or any other result leaves the balance view unchanged.
     */
    private void execFunds() {
        // 查询资金接口（可用资金）
        new AsyncTask<Void, Void, HUNDS_FundsCurrencyInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FundsCurrencyInfo doInBackground(Void... voids) {
                // This also overwrites the fundsInfo field from the background thread, although
                // the UI uses only the returned value.
                fundsInfo = mDataService.getUsableMoney();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(HUNDS_FundsCurrencyInfo fundsInfo) {
                super.onPostExecute(fundsInfo);

                if (fundsInfo == null) {
                    return;
                }
                if (fundsInfo.result.equals("1")) {
                    // 交易接口执行成功
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fundsInfo.purchase, 0), 2));
                }
            }
        }.execute();
    }

    /**
     * Loads the allowed quantity and amount steps for the stock, fills both parallel lists, and
     * shows a starting quantity and amount.
     */
    private void execApplyNum() {
        // 可申请数接口（股票代码）
        new AsyncTask<Void, Void, HUNDS_StockMoneyAmountMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_StockMoneyAmountMain doInBackground(Void... voids) {
                String code = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
                // The regex strips leading zeros, so "00700" becomes "700". A code made only of
                // zeros becomes empty.
                String stockCode = code.replaceFirst("^0*", "");
                return mDataService.getGearAndMoney(stockCode, "");
            }

            @Override
            protected void onPostExecute(HUNDS_StockMoneyAmountMain stockMoneyAmountMain) {
                super.onPostExecute(stockMoneyAmountMain);

                if (stockMoneyAmountMain == null) {
                    return;
                }
                if (stockMoneyAmountMain.result.equals("1")) {
                    // 交易接口执行成功
                    for (HUNDS_StockMoneyAmountInfo isai : stockMoneyAmountMain.stockMoneyAmountList) {
                        // Each picker label joins the share count, a currency string and the
                        // amount. applyNumInfoArray gets the matching item, so picker index i maps
                        // to item i.
                        numberPopArray.add(isai.sharedApplied + getString(R.string.hunds_eipo_apply_margin_type_stock_HKD) + isai.appliedAmount);
                        applyNumInfoArray.add(isai);
                    }

                    // When modifying, the quantity and amount from the existing application are
                    // shown instead of the first step.
                    if (isModify) {
                        tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
                        tvApplyCash.setText(mySubscribeStockInfo.apply_amount);

                    } else {
                        // Skips this when no steps came back, which leaves the quantity and cash
                        // views empty.
                        if (applyNumInfoArray.size() > 0) {
                            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);
                            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).appliedAmount, 0), 2));
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads the financing rate and then computes every derived amount. Recalculation runs even if
     * the request failed, in which case interestRate stays empty.
     */
    private void execGetFinancingRate() {
        // 获取融资利率
        new AsyncTask<Void, Void, HUNDS_FinacingRateMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FinacingRateMain doInBackground(Void... voids) {
                String code = isModify ? mySubscribeStockInfo.stockCode : newStockInfo.stockCode;
                String stockCode = code.replaceFirst("^0*", "");
                return mDataService.getFinancingRate(stockCode, "");
            }

            @Override
            protected void onPostExecute(HUNDS_FinacingRateMain financingRateMain) {
                super.onPostExecute(financingRateMain);

                if (financingRateMain == null) {
                    return;
                }
                // Only the first rate entry is used.
                if (financingRateMain.result.equals("1") && financingRateMain.financingRateList.size() > 0) {
                    // 交易接口执行成功
                    interestRate = financingRateMain.financingRateList.get(0).interest_rate;
                }

                // setApplyAllCash must run last, because it reads the charge and interest text
                // written by the calls above it.
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }.execute();
    }

    /**
     * In modify mode the fee comes from the existing application. For a new application,
     * applicationfee_sf is used when a margin is chosen and handlingCharge otherwise. Both are
     * shown to 2 decimals.
     */
    private void setApplyCharge() {
        if (isModify) {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0), 2));
        } else {
            // 如果融资比率大于0
            if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.applicationfee_sf, 0), 2));
            } else {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.handlingCharge, 0), 2));
            }
        }
    }

    /**
     * Cash needed is the apply amount minus the financed part. For example, 10000.00 at rate 90
     * gives a financed part of 10000×90/100 = 9000, so 1000.00 is needed. With no margin the apply
     * cash text is copied as is.
     */
    private void setNeedCash() {
        HUNDS_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);
        if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
            // Commas are removed so a grouped amount such as "10,000.00" can be parsed by the
            // string arithmetic.
            String num = tvApplyCash.getText().toString().replace(",", "");
            String after = StringHelper.sub(num, StringHelper.divide(StringHelper.multiply(num, marginTypeItem.marginRate), "100",10));
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(after, 0), 2));
        }else{
            tvNeededCash.setText(tvApplyCash.getText().toString());
        }
    }

    /**
     * The total is apply cash plus charge, plus interest when financed, shown to 2 decimals. For
     * example, 10000 + 100 + 6.0411 is shown as 10106.04.
     */
    private void setApplyAllCash() {
        // 如果融资比率大于0
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            String temp = StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString());
            temp = StringHelper.add(temp, tvInterest.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(temp, 0), 2));
        }else{
            String temp = StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(temp, 0), 2));
        }
    }

    /**
     * Modify mode shows zero interest with 2 decimals. New applications use 4 decimals.
     */
    private void setInterest() {
        if (isModify) {
            tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
        } else {
            HUNDS_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);
            // 如果融资比率大于0
            // 利息公式：利息=【（融资金额×融资比率）/100】×利率×天数/365
            if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
                // This is the financed amount: apply cash × rate / 100, kept to 10 decimals. For
                // example, 10000 at 90 gives 9000.
                String money = StringHelper.divide(StringHelper.multiply(tvApplyCash.getText().toString().replace(",", ""), marginTypeItem.marginRate), "100", 10);
                // Falls back to one day if the date difference between deduction and return cannot
                // be computed.
                String days = "1";
                try {
                    days = "" + DateHelper.getBetweenDay(newStockInfo.deductMoneyDate, newStockInfo.returnMoneyDate, "yyyyMMdd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Interest is money × interestRate × days / 365. For example, 9000 × 0.035 × 7 /
                // 365 = 6.0410958…, which is shown as 6.0411.
                String formula = StringHelper.multiply(money, interestRate);
                formula = StringHelper.multiply(formula, days);
                formula = StringHelper.divide(formula, "365", 10);
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(formula, 0), 4));
            } else {
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 4));
            }
        }
    }

    private void showMarginTypePopWin() {
        // Opens a picker over the margin labels with the current choice preselected. A selection
        // updates the index and recomputes all four derived values.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentMargin = options1;

                tvMarginType.setText(marginPopArray.get(currentMargin));
                // The fee depends on the margin choice, so it is recomputed here but not after a
                // quantity change.
                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }

        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, marginPopArray, getString(R.string.hunds_eipo_apply_margin_type_pop_title), currentMargin);
    }

    private void showApplyNumPopWin() {
        // Opens the quantity picker. A selection shows that step's shares and amount, then
        // recomputes everything except the fee, which does not depend on quantity.
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentNumber = options1;

                // The picker index is valid here because both parallel lists were appended
                // together.
                tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);
                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).appliedAmount, 0), 2));

                setNeedCash();
                setInterest();
                setApplyAllCash();
            }

        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, numberPopArray, getString(R.string.hunds_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /**
     * Picks the confirm screen for the current broker and passes the figures as currently
     * displayed, mostly trimmed to 2 decimals. The stock code and name come from whichever object
     * matches the mode.
     */
    private void onEnsureClick() {
        Intent intent = new Intent(this, HUNDS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
        if (isModify) {
            intent.putExtra("STOCK_CODE", mySubscribeStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", mySubscribeStockInfo.stockName);
        } else {
            intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        }
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", StringHelper.keepDecimal(tvApplyCash.getText().toString(), 2));
        // 如果融资比率大于0
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            intent.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_is_apply_by_margin));
        } else {
            intent.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_no_apply_by_margin));
        }
        // The stored percent value has a percent sign appended, so for example 90 is sent with "%"
        // after it.
        intent.putExtra("MARGIN_RATE", StringHelper.keepDecimal(marginTypeList.get(currentMargin).marginRate, 2) + "%");
        intent.putExtra("NEEDED_CASH", StringHelper.keepDecimal(tvNeededCash.getText().toString(), 2));
        intent.putExtra("APPLY_CHARGE", StringHelper.keepDecimal(tvApplyCharge.getText().toString(), 2));
        intent.putExtra("APPLY_ALL_CASH", StringHelper.keepDecimal(tvApplyAllCash.getText().toString(), 2));
        // Sent exactly as displayed, with 4 decimals for new applications and 2 when modifying.
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            // Modify mode has no issue price to send, so it sends an empty string.
            intent.putExtra("STOCK_PRICE", "");
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", StringHelper.keepDecimal(newStockInfo.issuedPrice, 0));
        }
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the requestCode-independent result matters. The screen closes after either a
        // successful or a failed order, and any other result, such as backing out, keeps it open
        // for editing.
        if (resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            finish();
        }
    }
}

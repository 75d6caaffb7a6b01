/*
 * Screen where the user fills in a subscription for a newly listed stock, or edits an existing one
 * when the IS_MODIFY extra is true. Three background tasks fetch the available funds, the
 * selectable quantity/amount tiers and the financing rate. Two pickers set the indexes
 * currentMargin and currentNumber, which point into parallel label and data lists. After each
 * change the fee, needed cash, interest and total are recomputed from the text already shown in
 * the views. The confirm button checks the funds, passes those texts to a confirm screen, and this
 * screen closes when that screen reports a success or fail result.
 */
package com.ixnelia.eipo.versionB.coi.ui;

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
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.hunds.bean.HUNDS_MarginTypeItem;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.coi.COI_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountMain;

import java.util.ArrayList;

public class COI_EipoApplyStockFillActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
    /**
     * Log tag, used only by the log call at the end of onCreate.
     */
    public static final String TAG = "HUNDS_EipoApplyStockFillActivity";



    // 后台请求帮助类
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();

    // 数据实体类
    private HUNDS_FundsCurrencyInfo fundsInfo = new HUNDS_FundsCurrencyInfo(); //  可用资金
    /**
     * Replaced in initData by the STOCK_INFO extra; every read of it sits on a path taken only
     * when isModify is false.
     */
    private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();       // 每只新股数据
    /**
     * Replaced in initData by the MY_SUB_STOCK_INFO extra; it is read only on paths taken when
     * isModify is true.
     */
    private COI_MySubscribeStockInfo mySubscribeStockInfo = new COI_MySubscribeStockInfo();   // 已申购股票数据

    // UI
    private TextView tvAccountNumber;
    /**
     * Shows the purchase amount from the funds response with two decimals, set only when that
     * response has result "1".
     */
    private ReflectionTextView tvAccountMoney;

    private TextView tvStockName;
    private TextView tvStockCode;
    private TextView tvStockPrice;

    /**
     * Shows the label of the chosen margin option and is also the click target that opens the
     * margin picker.
     */
    private TextView tvMarginType;

    /**
     * Shows the chosen tier's sharedApplied, or the saved apply_qty in modify mode; onEnsureClick
     * sends its text as APPLY_NUM.
     */
    private TextView tvApplyNum;

    /**
     * The other calculations read this view's text as the apply amount. New-subscription paths
     * write it through decimalFormatNoGrouping, while modify mode shows apply_amount as received.
     */
    private TextView tvApplyCash;
    /**
     * Written by setNeedCash; checkCondition reads it back as the cash part of the required total.
     */
    private TextView tvNeededCash;

    /**
     * Written by setApplyCharge; setApplyAllCash and checkCondition read its text as the fee.
     */
    private TextView tvApplyCharge;

    /**
     * Holds the result of setApplyAllCash; it is only forwarded as APPLY_ALL_CASH and is not used
     * by the funds check.
     */
    private TextView tvApplyAllCash;
    /**
     * Written by setInterest; read back by setApplyAllCash and checkCondition.
     */
    private TextView tvInterest;

    private Button btConfirm;

    // 杠杆比率
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Parallel to marginPopArray: the same index, currentMargin, selects the label there and the
     * item here. Entry 0 is always "no margin" with rate "0", and a second entry exists only as
     * set up in initData.
     */
    private ArrayList<HUNDS_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index into both margin lists; 0 is the no-margin option, so every calculation starts without
     * financing.
     */
    private int currentMargin = 0;

    // 申购数量
    private ArrayList<String> numberPopArray = new ArrayList<>();
    /**
     * Parallel to numberPopArray and empty until execApplyNum succeeds, so the quantity picker has
     * no entries before then.
     */
    private ArrayList<HUNDS_StockMoneyAmountInfo> applyNumInfoArray = new ArrayList<>();
    /**
     * Index into both quantity lists; new subscriptions start on tier 0.
     */
    private int currentNumber = 0;

    // 融资利率
    private String interestRate = "";

    // 是否是修改申购
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds_eipo_apply_new_stock_fillinfo);
        // The order matters: views must be found before listeners are attached, and initData must
        // set isModify and the margin lists before setDate reads them.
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
    public void onClick(View view) {
        // Routes every click registered in setListener by view id; the confirm button goes on only
        // when checkCondition passes.
        int i = view.getId();
        if (i == R.id.ib_back) {
            finish();
        }

        else if (i == R.id.eipo_fill_et_margin_type) {
            showMarginTypePopWin();
        }

        else if (i == R.id.eipo_fill_et_number) {
            showApplyNumPopWin();
        }

        else if (i == R.id.eipo_fill_btn_ensure) {
            if (checkCondition()) {
                onEnsureClick();
            }

        }
    }

    /**
     * 初始化控件.
     */
    private void initView() {
        setStatusBarDrawable();

        // 返回按钮
        mIBack = (ImageButton) findViewById(R.id.ib_back);

        // 账户号码
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        // 账户可用额度
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);

        // 股票名称
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        // 股票代码
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        // 每股价格
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);

        // 保证金比例
        tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);

        // 申购数量
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);

        // 申购金额
        tvApplyCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash);
        // 所需资金
        tvNeededCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);

        // 申购费用
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);

        // 申购全部金额
        tvApplyAllCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_all_cash);
        // 融资利息
        tvInterest = (TextView) findViewById(R.id.eipo_fill_tv_interest);

        // 确认按钮
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);

    }

    /**
     * 设置监听事件.
     */
    private void setListener() {
        // All four views share this activity as the listener, so onClick must know each of their
        // ids.
        mIBack.setOnClickListener(this);
        tvMarginType.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    /**
     * 初始化数据.
     */
    private void initData() {
        setBaseParams();
        // Android returns null for a missing extra, so each screen that starts this one must
        // supply the extra its mode reads.
        newStockInfo = (HUNDS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (COI_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        // Without the flag, the screen runs as a new subscription.
        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_apply_title));
        }

        // 保证金比例
        currentMargin = 0;
        // The no-margin option always takes index 0, so currentMargin = 0 is a valid start.
        marginPopArray.add(getString(R.string.hunds_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new HUNDS_MarginTypeItem(getString(R.string.hunds_eipo_apply_margin_type_no_margin), "0"));

        // 保证金=现金+融资
        if (!isModify && NumberUtil.getDouble(newStockInfo.deposit_rate, 0) > 0) {
            marginPopArray.add(StringHelper.cutInteger(StringHelper.multiply(newStockInfo.deposit_rate, "100")) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new HUNDS_MarginTypeItem(StringHelper.cutInteger(StringHelper.multiply(newStockInfo.deposit_rate, "100")) + getString(R.string.hunds_eipo_apply_margin_type_loan_percent), StringHelper.multiply(newStockInfo.deposit_rate, "100")));
        }

        // 申购数量
        currentNumber = 0;
    }

    /**
     * 设置数据.
     */
    private void setDate() {
        // In modify mode the overflow flags are refreshed first. The three fetches that follow run
        // on their own and finish in any order.
        if (isModify) {
            setMySubscribeStockInfo();
        }

        execFunds();
        execApplyNum();

        execGetFinancingRate();


        // The account label joins a fixed prefix with the login id for the current broker key,
        // lowercased.
        tvAccountNumber.setText(getString(R.string.hunds_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            // In modify mode no issue price is appended, which matches the empty STOCK_PRICE sent
            // on confirm.
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + "  HKD");
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + newStockInfo.issuedPrice + " HKD");
        }
        // currentMargin is still 0 here, so the no-margin label shows first.
        tvMarginType.setText(marginPopArray.get(currentMargin));
    }

    /**
     * 设置初始化已申购股票参数
     */
    private void setMySubscribeStockInfo() {

        // Scans the whole global list by stock code. If several items match, the last one wins; if
        // none match, the flags keep the values from the intent extra. checkCondition reads both
        // flags.
        for (HUNDS_NewStockInfo item : HUNDS_DataGlobal.newStockMain.newStockList) {
            if (item.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                mySubscribeStockInfo.allow_overflow = item.allow_overflow;
                mySubscribeStockInfo.include_marginvalue = item.include_marginvalue;
            }
        }
    }


    /** 获取资金信息 */
    private void execFunds() {
        // A null response leaves fundsInfo as the empty default. A non-null one is stored even
        // when result is not "1", but the amount is shown only on "1".
        new AsyncTask<Void, Void, HUNDS_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FundsCurrencyInfo doInBackground(Void... params) {
                return mDataService.getUsableMoney();
            }

            @Override
            protected void onPostExecute(HUNDS_FundsCurrencyInfo hundsFundsCurrencyInfo) {
                super.onPostExecute(hundsFundsCurrencyInfo);
                if (hundsFundsCurrencyInfo == null) {
                    return;
                }
                fundsInfo = hundsFundsCurrencyInfo;
                if (hundsFundsCurrencyInfo.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(hundsFundsCurrencyInfo.purchase, 0), 2));
                }
            }
        }.execute();
    }


    /** 获取申购数量 */
    private void execApplyNum() {
       new AsyncTask<Void, Void, HUNDS_StockMoneyAmountMain>() {

           @Override
           protected void onPreExecute() {
               super.onPreExecute();
           }

           @Override
           protected HUNDS_StockMoneyAmountMain doInBackground(Void... params) {
               // The regex strips leading zeros, so "00700" becomes "700" and "0000" becomes "".
               String stock_code = isModify ? mySubscribeStockInfo.stockCode.replaceFirst("^0*", "") : newStockInfo.stockCode.replaceFirst("^0*", "") ;
               return mDataService.getGearAndMoney(stock_code, "");
           }

           @Override
           protected void onPostExecute(HUNDS_StockMoneyAmountMain hundsStockMoneyAmountMain) {
               super.onPostExecute(hundsStockMoneyAmountMain);
               if (hundsStockMoneyAmountMain == null) {
                   return;
               }
               if (hundsStockMoneyAmountMain.result.equals("1")) {
                   // Each tier is appended to both lists in the same order, so a picker index maps
                   // straight to its info object. A label reads sharedApplied, a fixed string,
                   // then appliedAmount.
                   for (HUNDS_StockMoneyAmountInfo item : hundsStockMoneyAmountMain.stockMoneyAmountList) {
                       numberPopArray.add(item.sharedApplied + getString(R.string.hunds_eipo_apply_margin_type_stock_HKD) + item.appliedAmount);
                       applyNumInfoArray.add(item);
                   }
                   // Modify mode shows the saved quantity and amount instead of a tier; a new
                   // subscription shows tier 0, and only if at least one tier came back.
                   if (isModify) {
                       tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
                       tvApplyCash.setText(mySubscribeStockInfo.apply_amount);
                   } else {
                       if (applyNumInfoArray.size() > 0) {
                           tvApplyNum.setText(applyNumInfoArray.get(currentNumber).sharedApplied);
                           tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).appliedAmount, 0), 2));
                       }
                   }

               }
           }
       }.execute();
    }

    /** 获取融资利率 */
    private void execGetFinancingRate() {
        new AsyncTask<Void, Void, HUNDS_FinacingRateMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_FinacingRateMain doInBackground(Void... params) {
                String stock_code = isModify ? mySubscribeStockInfo.stockCode.replaceFirst("^0*", "") : newStockInfo.stockCode.replaceFirst("^0*", "") ;
                return mDataService.getFinancingRate(stock_code, "");
            }

            @Override
            protected void onPostExecute(HUNDS_FinacingRateMain hundsFinacingRateMain) {
                super.onPostExecute(hundsFinacingRateMain);

                // The rate is taken from the first list item only on a successful, non-empty
                // response; otherwise interestRate keeps its previous value. The four setters run
                // either way. setApplyAllCash goes last because it reads the charge and interest
                // the earlier calls write.
                if (hundsFinacingRateMain != null && hundsFinacingRateMain.result != null && hundsFinacingRateMain.result.equals("1")
                        && hundsFinacingRateMain.financingRateList.size() > 0) {
                    interestRate = hundsFinacingRateMain.financingRateList.get(0).interest_rate;
                }

                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }.execute();
    }


    /** 设置手续费 */
    private void setApplyCharge() {
        // The fee source depends on the case: the saved handling_fee in modify mode,
        // applicationfee_sf when a financed option is chosen, and handlingCharge otherwise.
        if (isModify) {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0), 2));
        } else {
            if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.applicationfee_sf, 0), 2));
            } else {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.handlingCharge, 0), 2));
            }
        }
    }

    /** 设置所需资金 */
    private void setNeedCash() {
        // The needed cash is the apply amount minus the financed share. For example, an amount of
        // 10000 at rate 90 finances 9000, so 1000.00 is shown. Without financing the apply cash
        // text is copied unchanged.
        HUNDS_MarginTypeItem needCashItem = marginTypeList.get(currentMargin);
        if (StringHelper.getDouble(needCashItem.marginRate, 0) > 0) {
            String applyCash = tvApplyCash.getText().toString();
            String num = StringHelper.divide(StringHelper.multiply(applyCash, needCashItem.marginRate), "100", 10);

            String s = StringHelper.sub(applyCash, num);

            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(s, 0), 2));
        } else {
            tvNeededCash.setText(tvApplyCash.getText().toString());
        }
    }

    /** 申购总金额 */
    private void setApplyAllCash() {
        // With financing the total is cash + fee + interest, for example 10000 + 50 + 3.70 =
        // 10053.70. Without it the total is cash + fee, and the interest view is ignored.
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            String s = StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString());
            s = StringHelper.add(s, tvInterest.getText().toString());

            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(s, 0), 2));
        } else {
            String s = StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(s, 0), 2));
        }

    }

    /** 计算融资利息 */
    private void setInterest() {
        // In modify mode the interest is always shown as 0.00.
        if (isModify) {
            tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
        } else {
            HUNDS_MarginTypeItem marginTypeItem = marginTypeList.get(currentMargin);

            // Interest is financed amount × interestRate × days / 365, with values multiplied as
            // given. For example, 9000 financed with interestRate 0.03 over 5 days gives 9000 ×
            // 0.03 × 5 / 365 ≈ 3.6986, shown as 3.70.
            if (StringHelper.getDouble(marginTypeItem.marginRate, 0) > 0) {
                String num = tvApplyCash.getText().toString();
                num = StringHelper.divide(StringHelper.multiply(num, marginTypeItem.marginRate), "100", 10);

                // If the day count throws, for example on a date not in yyyyMMdd form, one day is
                // used.
                String day = "1";
                try {
                    day = "" + DateHelper.getBetweenDay(newStockInfo.deductMoneyDate, newStockInfo.returnMoneyDate, "yyyyMMdd");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 利息 = 融资金额 * 利率 * 天数 / 365
                num = StringHelper.multiply(num, interestRate);
                num = StringHelper.multiply(num, day);
                num = StringHelper.divide(num, "365", 10);
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(num, 0), 2));
            } else {
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
            }
        }
    }

    /** 显示保证金比例 */
    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // All four values are recomputed, including the fee, because the fee source
                // switches between financed and unfinanced.
                currentMargin = options1;
                tvMarginType.setText(marginPopArray.get(currentMargin));

                setApplyCharge();
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }


        },marginPopArray, getString(R.string.hunds_eipo_apply_margin_type_pop_title), currentMargin);
    }

    /** 显示申购数量 */
    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The fee does not depend on the amount, so only the needed cash, interest and
                // total are refreshed after the quantity view and the amount view change.
                currentNumber = options1;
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

        },numberPopArray, getString(R.string.hunds_eipo_apply_applya_num_pop_title), currentNumber);
    }

    /** 检测申购条件 */
    private boolean checkCondition() {
        // The funds limit applies only when allow_overflow is "0". The required total is needed
        // cash + fee + interest, checked against purchase, plus marginValue when
        // include_marginvalue is "1". For example, 1000 + 50 + 3.70 = 1053.70 fails against funds
        // of 1000.
        String allow_overflow;
        String include_marginvalue;

        if (isModify) {
            allow_overflow = mySubscribeStockInfo.allow_overflow;
            include_marginvalue = mySubscribeStockInfo.include_marginvalue;
        } else {
            allow_overflow = newStockInfo.allow_overflow;
            include_marginvalue = newStockInfo.include_marginvalue;
        }


        if ("0".equals(allow_overflow)) {
            String 申购总金额 = StringHelper.add(tvNeededCash.getText().toString(), tvApplyCharge.getText().toString());
            申购总金额 = StringHelper.add(申购总金额, tvInterest.getText().toString());

            // The purchase amount comes from the last funds response stored by execFunds.
            String funds = fundsInfo.purchase;

            if ("1".equals(include_marginvalue)) {
                funds = StringHelper.add(funds, fundsInfo.marginValue);
            }

            if (NumberUtil.getDouble(申购总金额, 0) > NumberUtil.getDouble(funds, 0)) {
                showErrDialog(getString(R.string.coi_eipo_fill_activity_err));
                return false;
            }
        }

        return true;
    }

    /**
     * 错误提示.
     */
    private void showErrDialog(String message) {
        // A single-button dialog whose OK only dismisses it, with the title hidden.
        final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                dialog.dismiss();
            }
        });
        dialog.setTitleVisiable(false);
        dialog.show();
    }

    /** 跳转到下一步 */
    private void onEnsureClick() {
        // The confirm screen class is chosen by the factory for the current broker key; every
        // value sent is the text shown on this screen.
        Intent intent = new Intent(this, HUNDS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

        if (isModify) {
            intent.putExtra("STOCK_CODE", mySubscribeStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", mySubscribeStockInfo.stockName);
        } else {
            intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        }
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());

        // IS_MARGIN is a localized label, while MARGIN_RATE is the raw rate with "%" appended, for
        // example "90%" or "0%".
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0) > 0) {
            intent.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_is_apply_by_margin));
        } else {
            intent.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_no_apply_by_margin));
        }

        intent.putExtra("MARGIN_RATE", marginTypeList.get(currentMargin).marginRate + "%");
        intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString());
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString());
        intent.putExtra("APPLY_ALL_CASH", tvApplyAllCash.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());

        // Modify mode sends an empty issue price, matching the price label that setDate leaves
        // without a value.
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            intent.putExtra("STOCK_PRICE", "");
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", newStockInfo.issuedPrice);
        }
        // Request code 0 is not checked; onActivityResult looks only at the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the confirm screen reports success or failure; any other
        // result leaves it open with its inputs intact.
        if (resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS  || resultCode == HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            finish();
        }
    }
}

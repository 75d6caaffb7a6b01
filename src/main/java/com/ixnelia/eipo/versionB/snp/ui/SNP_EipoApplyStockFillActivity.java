/*
 * Form screen for applying for a new IPO or, when the IS_MODIFY extra is true, editing an existing
 * subscription. onCreate finds the views, reads the stock row from the intent, builds the margin
 * options and starts two background loads: available funds and the IPO detail. When the detail
 * arrives it fills the quantity options and runs the fee chain (charge, needed cash, interest,
 * total). The pickers rerun that chain whenever a choice changes. Each step reads values that
 * earlier steps wrote into TextViews, so their order matters. The confirm button packs the
 * displayed values into an intent for the broker's confirm screen, and this screen closes on
 * either order result.
 */
package com.ixnelia.eipo.versionB.snp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.ixnelia.eipo.versionB.snp.bean.SNP_MarginTypeItem;
import com.ixnelia.eipo.versionB.snp.service.SNP_EipoDataService;
import com.ixnelia.eipo.versionB.snp.utils.SNP_DateUtil;
import com.ixnelia.eipo.versionB.snp.utils.SNP_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.snp.SNP_AppInfoRow;
import com.fennoto.baseeipo.model.snp.SNP_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.snp.SNP_IPODetail;
import com.fennoto.baseeipo.model.snp.SNP_IPOListRow;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApplyRow;
import com.fennoto.baseeipo.model.snp.SNP_LoanInfoPercentageRow;
import com.fennoto.baseeipo.model.snp.SNP_LoanInfoRow;

import java.util.ArrayList;
import java.util.List;

public class SNP_EipoApplyStockFillActivity extends SNP_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "SNP_EipoApplyStockFillActivity";

    // View
    private TextView tvAccountNumber, tvStockName, tvStockCode, tvStockPrice, tvMarginType, tvApplyNum, tvApplyCash, tvNeededCash, tvApplyCharge, tvApplyAllCash, tvInterest;
    private ReflectionTextView tvAccountMoney;
    private Button btConfirm;
    // 数据
    private SNP_EipoDataService mDataService = SNP_EipoDataService.getInstance();
    /**
     * Overwritten on the background thread by execFunds; the UI uses the value handed to
     * onPostExecute instead.
     */
    private SNP_FundsCurrencyInfo fundsInfo = new SNP_FundsCurrencyInfo();

    /**
     * Replaced in initData by the intent extra, which is null when that extra is absent.
     */
    private SNP_IPOListRow ipoListRow = new SNP_IPOListRow();
    private SNP_IPOMyApplyRow mySubscribeStockInfo = new SNP_IPOMyApplyRow();
    /**
     * Set on the background thread when the detail request returns, even for a failed result; the
     * fee methods and onEnsureClick read its first row, guarded by try/catch or null checks.
     */
    SNP_IPODetail mIpoDetail = new SNP_IPODetail();
    // Margin Type
    private ArrayList<String> marginPopArray = new ArrayList<>();
    /**
     * Kept parallel with marginPopArray: currentMargin selects the label from one and the rate
     * from the other, so entries must be added to both in the same order.
     */
    private ArrayList<SNP_MarginTypeItem> marginTypeList = new ArrayList<>();
    /**
     * Index 0 is the no-margin option that initData adds first.
     */
    private int currentMargin = 0;
    // number to apply
    private ArrayList<String> numberPopArray = new ArrayList<>();
    private List<SNP_AppInfoRow> appInfoRowList = new ArrayList<>(); // can  apply number info list
    private List<SNP_LoanInfoRow> loanInfoRowList = new ArrayList<>();
    private List<SNP_LoanInfoPercentageRow> loanInfoPercentageRowList = new ArrayList<>(); //loan info list


    /**
     * Index into appInfoRowList and numberPopArray.
     */
    private int currentNumber = 0;
    // rate
    private String interestRate = "";

    /**
     * Read from the IS_MODIFY extra; picks which intent row supplies stock data and turns off the
     * margin option and interest.
     */
    private boolean isModify = false;

    /**
     * Currency passed to the available-funds query.
     */
    private String ccy = "HKD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snp_eipo_apply_new_stock_fillinfo);
        // initView must run before setListener and setDate, which use the views it finds; initData
        // must run before setDate, which reads the rows and margin labels it prepares.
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

    // 初始化View
    private void initView() {
        setStatusBarDrawable();

        // mIBack and tvTitle are inherited from the base activity and assigned here.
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
        Intent intent = getIntent();
        // Both extras are read in either mode; a new application needs STOCK_INFO, because the
        // margin check below reads its fin_status.
        ipoListRow = (SNP_IPOListRow) intent.getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (SNP_IPOMyApplyRow) intent.getSerializableExtra("MY_SUB_STOCK_INFO");
        isModify = intent.getBooleanExtra("IS_MODIFY", false);
        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.snp_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.snp_eipo_apply_title));
        }

        // No margin always comes first with rate "0", so every margin check elsewhere sees zero
        // for it.
        currentMargin = 0;
        marginPopArray.add(getString(R.string.snp_eipo_apply_margin_type_no_margin));
        marginTypeList.add(new SNP_MarginTypeItem(getString(R.string.snp_eipo_apply_margin_type_no_margin), "0"));

        // A loan option is offered only for new applications whose row has fin_status Y in any
        // case and a loan_percentage that parses above zero; the label shows the parsed number
        // while the stored rate keeps the original text.
        if (!isModify && ipoListRow.fin_status.equalsIgnoreCase("Y") && NumberUtil.getDouble(ipoListRow.loan_percentage, 0D) > 0) {
            marginPopArray.add(NumberUtil.getDouble(ipoListRow.loan_percentage, 0D) + getString(R.string.snp_eipo_apply_margin_type_loan_percent));
            marginTypeList.add(new SNP_MarginTypeItem(NumberUtil.getDouble(ipoListRow.loan_percentage, 0D) + getString(R.string.snp_eipo_apply_margin_type_loan_percent), ipoListRow.loan_percentage));
        }
        currentNumber = 0;
    }

    private void setDate() {
        // Both loads run asynchronously, so the texts set below appear before funds or detail
        // arrive.
        execFunds();
        execIPODetail();

        // The login id is looked up with the lower-cased current broker key.
        tvAccountNumber.setText(getString(R.string.snp_eipo_apply_account_id) + BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        if (isModify) {
            tvStockName.setText(mySubscribeStockInfo.stock_name);
            tvStockCode.setText(mySubscribeStockInfo.stock_code + ".HK");
            // Modify mode shows only the label and currency, with no price figure.
            tvStockPrice.setText(getString(R.string.snp_eipo_apply_issue_price) + "  HKD");
        } else {
            tvStockName.setText(ipoListRow.stock_name);
            tvStockCode.setText(ipoListRow.stock_code + ".HK");
            tvStockPrice.setText(getString(R.string.snp_eipo_apply_issue_price) + " " + ipoListRow.offer_price + " HKD");
        }
        // currentMargin is 0 here, so the no-margin label shows first.
        tvMarginType.setText(marginPopArray.get(currentMargin));
    }


    @SuppressLint("StaticFieldLeak")
    private void execFunds() {
        // Runs on execute(), the serial executor, while execIPODetail uses the thread pool, so the
        // two requests can overlap.
        new AsyncTask<Void, Void, SNP_FundsCurrencyInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected SNP_FundsCurrencyInfo doInBackground(Void... params) {
                fundsInfo = mDataService.getUsableMoney(ccy);
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(SNP_FundsCurrencyInfo s) {
                super.onPostExecute(s);
                // A null response leaves the balance text unchanged.
                if (s == null) return;

                // Only result "1" counts as success; purchase is shown to two decimals, or as 0
                // when it does not parse.
                if (s.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(s.purchase, 0D), 2));
                }
            }
        }.execute();
    }


    @SuppressLint("StaticFieldLeak")
    private void execIPODetail() {
        new AsyncTask<Void, Void, SNP_IPODetail>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected SNP_IPODetail doInBackground(Void... params) {
                // The query date is the day part of the order's open_date in modify mode or of the
                // listing's start_time otherwise, converted from yyyy/MM/dd HH:mm to yyyy/MM/dd,
                // and it is passed as both range bounds.
                String stockCode = "", marketCode = "", callDate = "";
                if (isModify) {
                    stockCode = mySubscribeStockInfo.stock_code;
                    marketCode = mySubscribeStockInfo.market_code;
                    callDate = SNP_DateUtil.getStandarDate(mySubscribeStockInfo.open_date, "yyyy/MM/dd HH:mm", "yyyy/MM/dd");
                } else {
                    stockCode = ipoListRow.stock_code;
                    marketCode = ipoListRow.market_code;
                    callDate = SNP_DateUtil.getStandarDate(ipoListRow.start_time, "yyyy/MM/dd HH:mm", "yyyy/MM/dd");
                }
                SNP_IPODetail result = mDataService.getIPODetail(marketCode, stockCode, callDate, callDate);

                mIpoDetail = result;
                return result;
            }

            @Override
            protected void onPostExecute(SNP_IPODetail s) {
                super.onPostExecute(s);
                if (s == null) return;

                // On success only the first detail row feeds the lists; with no rows the lists
                // stay as they were, and both setters still run.
                if ("1".equals(s.result)) {
                    // add list to number pop win
                    if (s.ipoDetailRowList.size() > 0) {
                        appInfoRowList = s.ipoDetailRowList.get(0).appInfoRowList;
                        loanInfoRowList = s.ipoDetailRowList.get(0).loanInfoRowList;
                        loanInfoPercentageRowList = s.ipoDetailRowList.get(0).loanInfoPercentageRowList;
                    }
                    setApplyNum();
                    setFinancingRate();
                } else {
                    // Any other result shows the server's message, and the quantity and fee fields
                    // stay as they were.
                    Toast.makeText(SNP_EipoApplyStockFillActivity.this, s.errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setApplyNum() {
        for (SNP_AppInfoRow appInfoRow : appInfoRowList) {
            numberPopArray.add(appInfoRow.apply_qty + getString(R.string.snp_eipo_apply_margin_type_stock_HKD) + appInfoRow.apply_amount);
        }

        // In modify mode quantity and cash come from the existing order, with DEPOSIT_AMT shown as
        // received.
        if (isModify) {
            tvApplyNum.setText(mySubscribeStockInfo.order_qty);
            tvApplyCash.setText(mySubscribeStockInfo.DEPOSIT_AMT);
        } else if (appInfoRowList.size() > 0) {
            // currentNumber is 0 here, so a new application starts at the first allowed quantity;
            // the amount is written without grouping separators because the fee methods parse this
            // text back into numbers.
            tvApplyNum.setText(appInfoRowList.get(currentNumber).apply_qty);
            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(appInfoRowList.get(currentNumber).apply_amount, 0D), 2));
        }
    }

    /**
     * Turns the loan_interest percentage into a fraction at ten decimals, e.g. "4.5" gives 0.045;
     * modify mode and a missing or zero rate give "0". The total is computed last because it reads
     * the charge and interest text.
     */
    private void setFinancingRate() {
        if (!isModify && NumberUtil.getDouble(ipoListRow.loan_interest, 0D) > 0D) {
            interestRate = StringHelper.divide(ipoListRow.loan_interest, "100", 10);
        } else {
            interestRate = "0";
        }
        // Charge and needed cash depend only on the cash text and the margin choice; interest also
        // needs interestRate set above.
        setApplyCharge();
        setNeedCash();
        setInterest();
        setApplyAllCash();
    }

    private void setApplyCharge() {
        // Modify mode and no margin both take the fee from the fetched detail's first row and show
        // "--" when reading it throws; a margin application takes the fee from the listing row.
        if (isModify) {
            try {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mIpoDetail.ipoDetailRowList.get(0).iorder_handle_fee, 0D), 2));
            } catch (Exception e) {
                e.printStackTrace();
                tvApplyCharge.setText("--");
            }
        } else if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0D) > 0) {
            tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(ipoListRow.iorder_handle_fee, 0D), 2));
        } else {
            try {
                tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mIpoDetail.ipoDetailRowList.get(0).iorder_handle_fee, 0D), 2));
            } catch (Exception e) {
                e.printStackTrace();
                tvApplyCharge.setText("--");
            }
        }
    }

    private void setNeedCash() {
        SNP_MarginTypeItem item = marginTypeList.get(currentMargin);
        // With margin, the user pays only the part that is not financed: cash 10000 at rate 90
        // gives 10000 - 10000*90/100 = 1000. Without margin the needed cash equals the apply cash
        // text.
        if (StringHelper.getDouble(item.marginRate, 0D) > 0) {
            String applyCash = tvApplyCash.getText().toString();
            String numOfneedcash = StringHelper.sub(applyCash, StringHelper.divide(StringHelper.multiply(applyCash, item.marginRate), "100", 10));
            tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(numOfneedcash, 0D), 2));
        } else {
            tvNeededCash.setText(tvApplyCash.getText().toString());
        }
    }

    private void setApplyAllCash() {
        // The total is cash plus charge, plus interest only when margin is chosen, e.g. 10000 +
        // 100.00 + 5.55 = 10105.55; it reads the displayed strings, so it must run after charge
        // and interest are set.
        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0D) > 0) {
            String netAmount = StringHelper.add(StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString()), tvInterest.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(netAmount, 0D), 2));
        } else {
            String netAmount = StringHelper.add(tvApplyCash.getText().toString(), tvApplyCharge.getText().toString());
            tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(netAmount, 0D), 2));
        }
    }

    private void setInterest() {
        if (isModify) {
            // Modify mode always shows zero interest.
            tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0D), 2));
        } else {
            SNP_MarginTypeItem item = marginTypeList.get(currentMargin);
            if (StringHelper.getDouble(item.marginRate, 0D) > 0) {
                // Interest accrues only on the financed part: cash 10000 at rate 90 finances 9000;
                // with interestRate 0.045 and 5 financing days that is 9000*0.045*5/365, about
                // 5.55.
                String marginDeposit = StringHelper.divide(StringHelper.multiply(tvApplyCash.getText().toString(), item.marginRate), "100", 10);
                // Stays "1" only if reading the detail row throws, for example when the detail or
                // its row list is null or empty.
                String finintDays = "1";
                try {
                    finintDays = mIpoDetail.ipoDetailRowList.get(0).fin_int_days;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String result = StringHelper.divide(StringHelper.multiply(StringHelper.multiply(marginDeposit, interestRate), finintDays), "365", 10);
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(result, 0D), 2));
            } else {
                tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0D), 2));
            }
        }
    }


    private void showMarginTypePopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen index selects from both parallel margin lists; the whole chain reruns
                // because the charge source, needed cash and interest all depend on the margin.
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
        }, marginPopArray, getString(R.string.snp_eipo_apply_margin_type_pop_title), currentMargin);
    }

    private void showApplyNumPopWin() {
        EipoPopWinUtils.showEipoPop(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A new quantity changes the cash but not the charge, so setApplyCharge is not
                // called here.
                currentNumber = options1;
                tvApplyNum.setText(appInfoRowList.get(currentNumber).apply_qty);
                tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(appInfoRowList.get(currentNumber).apply_amount, 0D), 2));
                setNeedCash();
                setInterest();
                setApplyAllCash();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }, numberPopArray, getString(R.string.snp_eipo_apply_applya_num_pop_title), currentNumber);
    }

    private void onEnsureClick() {
        // Nothing happens until a detail with at least one row has loaded, since the open date
        // below comes from its first row.
        if (mIpoDetail == null || mIpoDetail.ipoDetailRowList == null || mIpoDetail.ipoDetailRowList.size() == 0) {
            return;
        }
        // The factory picks the confirm screen class for the current broker.
        Intent intent = new Intent(this, SNP_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

        if (isModify) {
            intent.putExtra("STOCK_CODE", mySubscribeStockInfo.stock_code);
            intent.putExtra("STOCK_NAME", mySubscribeStockInfo.stock_name);
        } else {
            intent.putExtra("STOCK_CODE", ipoListRow.stock_code);
            intent.putExtra("STOCK_NAME", ipoListRow.stock_name);
        }

        // Values are taken from the displayed text, so the confirm screen gets the same formatted
        // figures the user saw.
        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());

        if (StringHelper.getDouble(marginTypeList.get(currentMargin).marginRate, 0D) > 0) {
            intent.putExtra("IS_MARGIN", getString(R.string.snp_eipo_confirm_is_apply_by_margin));
        } else {
            intent.putExtra("IS_MARGIN", getString(R.string.snp_eipo_confirm_no_apply_by_margin));
        }

        // The rate keeps its raw text with a percent sign added, e.g. "0%" for no margin.
        intent.putExtra("MARGIN_RATE", marginTypeList.get(currentMargin).marginRate + "%");
        intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString());
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString());
        intent.putExtra("APPLY_ALL_CASH", tvApplyAllCash.getText().toString());
        intent.putExtra("INTEREST", tvInterest.getText().toString());
        intent.putExtra("OPEN_DATE", mIpoDetail.ipoDetailRowList.get(0).open_date);

        // Modify sends the order id and an empty price; a new application sends the offer price
        // and an empty order id.
        if (isModify) {
            intent.putExtra("IS_MODIFY", true);
            intent.putExtra("STOCK_PRICE", "");
            intent.putExtra("ORDER_ID", mySubscribeStockInfo.order_id);
        } else {
            intent.putExtra("IS_MODIFY", false);
            intent.putExtra("STOCK_PRICE", ipoListRow.offer_price);
            intent.putExtra("ORDER_ID", "");
        }
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; either order outcome from the confirm screen closes
        // this form, and any other result code leaves it open.
        if (resultCode == SNP_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS || resultCode == SNP_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            finish();
        }
    }
}

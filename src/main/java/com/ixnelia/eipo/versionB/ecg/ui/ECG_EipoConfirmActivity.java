/*
 * Confirmation screen for an IPO subscription: it shows the order values passed in the launching
 * Intent, fetches the financing tiers for the stock to estimate margin interest, and on confirm
 * posts the order to AFE_EipoDataService. onCreate must bind the views before filling them, and
 * initData must run before execFinancing because the interest lookup reads stockCode, applyType,
 * marginCash and intd. Both network calls run on AsyncTask's thread pool and report back on the UI
 * thread, where a dialog closes the screen with EIPO_ORDER_RESULT_SUCCESS or
 * EIPO_ORDER_RESULT_FAIL. On JYB builds a successful order can also be appended to a per-user
 * history kept in preferences.
 */
package com.ixnelia.eipo.versionB.ecg.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.afe.AFE_BaseModel;
import com.fennoto.baseeipo.model.afe.AFE_EipoFinancing;
import com.fennoto.baseeipo.model.afe.AFE_EipoFinancingList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申购申请确定页面
 */
public class ECG_EipoConfirmActivity extends AFE_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "ECG_EipoConfirmActivity";
    private String marketCode;
    private String stockCode;
    private String stockName;
    private String applyType; // C 表示现金，MR / MC 孖展
    private String stockApplyNum;
    private String stockApplyCharge;// 保证金
    private String allCash;// 总金额
    private String marginRate;// 孖展融资比例
    private String marginCash;// 孖展融资金额
    private String applyMoney;  //申购金额
    private String inputDate; //申请日期
    private String intd;   // 相差天数
    private String orderId;
    /**
     * Created in initData and shown only while the order submission runs; the financing query runs
     * without it.
     */
    private BrokerLoadingDialog loadingDialog;
    private TextView btConfirm; // 确定申请
    private TextView tvAccount;
    private TextView tvStockCode; // 股票代码
    private TextView tvStockName; // 股票名称
    private TextView tvApplyType; // 申购方式
    private TextView tvStockApplyNum; // 申购股数
    private TextView tvStockApplyMoney; // 申购金额
    private TextView tvInterest; // 利息
    private RelativeLayout rlInterest; //利息
    private TextView tvRateWarm; //孖展融资警告
    private TextView tvStockApplyDay; // 申购日期
    private TextView tvStockApplyCharge; // 保证金
    private TextView tvAllCash; // 申请最高总额
    private TextView tvMarginRate; //孖展融资比例
    private TextView tvMarginCash; // 孖展融资金额
    private RelativeLayout rlMarginRate, rlMarginCash;
    /**
     * Overwritten by the background financing query; the UI uses the value the task returns.
     */
    private AFE_EipoFinancingList eipoFinancingList = new AFE_EipoFinancingList();
    private ToggleButton tbSaveNotice;
    private RelativeLayout rlSaveArea;
    /**
     * Defaults to an empty string but is replaced by the STOCK_PRICE extra, which is null when
     * that key is missing.
     */
    private String stockPrice = "";
    private String marginType; //融资类型
    /**
     * Set from the IS_MODIFY extra; onClick uses it to choose the edit path instead of placing a
     * new order.
     */
    private boolean isModify = false;
    /**
     * Shared singleton used for both the order submission and the financing query.
     */
    private AFE_EipoDataService mDataService = AFE_EipoDataService.getInstance();

    /**
     * Result codes passed to setResult when the outcome dialog is confirmed, for the activity that
     * launched this screen.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecg_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        execFinancing();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();
        // mIBack and tvTitle come from AFE_EipoBaseActivity; tvTitle is not looked up here.
        mIBack =  findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.afe_eipo_confirm_activity_title));
        tvStockCode =  findViewById(R.id.tv_eipo_confirm_stock_code);
        tvAccount =  findViewById(R.id.tv_eipo_confirm_account);
        tvStockName =  findViewById(R.id.tv_eipo_confirm_stock_name);
        tvApplyType =  findViewById(R.id.tv_eipo_confirm_apply_type);
        tvStockApplyNum =  findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyMoney =  findViewById(R.id.tv_eipo_confirm_apply_money);
        tvInterest =  findViewById(R.id.tv_eipo_confirm_interest);
        rlInterest =  findViewById(R.id.rl_interest);
        tvRateWarm =  findViewById(R.id.tv_rate_warm);
        tvStockApplyDay =  findViewById(R.id.tv_eipo_confirm_apply_day);
        tvStockApplyCharge =  findViewById(R.id.tv_eipo_confirm_apply_charge);
        tvAllCash =  findViewById(R.id.tv_eipo_confirm_apply_all_cash);
        tvMarginRate =  findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash =  findViewById(R.id.tv_eipo_confirm_margin_cash);
        rlMarginRate =  findViewById(R.id.rl_margin_rate);
        rlMarginCash =  findViewById(R.id.rl_margin_cash);
        btConfirm =  findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea =  findViewById(R.id.rl_save_apply_info);
        tbSaveNotice =  findViewById(R.id.eipo_tb_notice_save);
        // The save-to-history toggle applies only to JYB builds, matching the JYB check before
        // saveToAccountBook; on other builds its row is hidden.
        if (!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        loadingDialog = new BrokerLoadingDialog(this);
        Intent intent = getIntent();
        // Without extras, every order field keeps its default value (null, or empty for
        // stockPrice).
        if (getIntent().getExtras() != null) {
            marketCode = intent.getStringExtra("MARKET_CODE");
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            applyType = intent.getStringExtra("MARGIN_TYPE");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCharge = intent.getStringExtra("APPLY_CHARGE");
            allCash = intent.getStringExtra("ALL_CASH");
            marginRate = intent.getStringExtra("MARGIN_RATE");
            marginCash = intent.getStringExtra("MARGIN_CASH");
            inputDate = intent.getStringExtra("INPUT_DATE");
            applyMoney = intent.getStringExtra("APPLY_MONEY");
            intd = intent.getStringExtra("INTD");
            orderId = intent.getStringExtra("ORDER_ID");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        tvStockCode.setText(stockCode);
        // The account shown is the login id stored for the current broker, looked up with the
        // lower-cased broker key.
        tvAccount.setText(BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockName.setText(stockName);
        // Counts and amounts are formatted for display (the share count with commas, amounts to
        // two decimals, with 0.0 for input that cannot be parsed). execSubmitApply later strips
        // the commas and the percent sign from these same TextViews, so this display format and
        // that parsing must stay in step.
        tvStockApplyNum.setText(StringHelper.formatIntegerWithComma(stockApplyNum));
        tvStockApplyMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyMoney, 0.0), 2));
        // The apply day shown is today's device date, not the INPUT_DATE extra.
        tvStockApplyDay.setText(DateHelper.getFormatDateTime(Calendar.getInstance(), "yyyy-MM-dd"));
        tvStockApplyCharge.setText(stockApplyCharge);
        tvAllCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(allCash, 0.0), 2));
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash, 0.0), 2));

        // Cash applications ("C") hide the margin rate, margin amount, interest and rate warning
        // rows; MR, MC and any other value show them.
        if (applyType.equals("C")) {
            tvApplyType.setText(getString(R.string.afe_eipo_confirm_activity_apply_type_cash));
            rlMarginRate.setVisibility(View.GONE);
            rlMarginCash.setVisibility(View.GONE);
            rlInterest.setVisibility(View.GONE);
            tvRateWarm.setVisibility(View.GONE);
        } else {
            tvApplyType.setText(getString(R.string.afe_eipo_confirm_activity_apply_type_margin));
            rlMarginRate.setVisibility(View.VISIBLE);
            rlMarginCash.setVisibility(View.VISIBLE);
            rlInterest.setVisibility(View.VISIBLE);
            tvRateWarm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Confirm either edits or places a new order, depending on isModify; back only closes the
        // screen without setting a result.
        if (viewId == R.id.eipo_confirm_tv_yes) {
            if (isModify) {
                execSubmitEdit();
                return;
            }
            execSubmitApply();
        } else if (R.id.ib_back == viewId) {
            finish();
        }
    }


    private void execSubmitApply() {
        new AsyncTask<Void, Void, AFE_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog.show();
            }

            @Override
            protected AFE_BaseModel doInBackground(Void... params) {
                // The order is rebuilt from the displayed text rather than the raw extras: for
                // example "1,000" shares becomes "1000" and then 1000 (0 if it cannot be parsed),
                // and "50.00%" becomes 50.0 as the rate.
                String tmpStockCode = tvStockCode.getText().toString();
                String tmpApplyNum = tvStockApplyNum.getText().toString().replace(",", "");
                String tmpMarginCash = tvMarginCash.getText().toString().replace(",", "");
                String tmpMarginRate = tvMarginRate.getText().toString().replace("%", "");
                Map<String, Object> applyParams = new HashMap<String, Object>();
                applyParams.put("MK", marketCode);
                applyParams.put("QTY", NumberUtil.getInt(tmpApplyNum, 0, 10));
                applyParams.put("SC", tmpStockCode);
                // AT is F for cash and T for margin. For margin, FT R sends the margin rate in RA
                // and FT A sends the margin amount. An applyType other than C, MR or MC sends none
                // of these three keys.
                if (applyType.equals("C")) {
                    applyParams.put("AT", "F");
                    applyParams.put("FT", "");
                    applyParams.put("RA", 0.0);
                } else if (applyType.equals("MR")) {
                    applyParams.put("AT", "T");
                    applyParams.put("FT", "R");
                    applyParams.put("RA", NumberUtil.getDouble(tmpMarginRate, 0.0));
                } else if (applyType.equals("MC")) {
                    applyParams.put("AT", "T");
                    applyParams.put("FT", "A");
                    applyParams.put("RA", NumberUtil.getDouble(tmpMarginCash, 0.0));
                }
                // Runs off the UI thread; the returned model's result and errMsg decide which
                // dialog appears below.
                return mDataService.addNewIpo(applyParams);
            }

            @Override
            protected void onPostExecute(AFE_BaseModel result) {
                super.onPostExecute(result);
                loadingDialog.dismiss();
                // A null reply shows the failure text and leaves the screen open.
                if (result == null) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.afe_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                    return;
                }
                String message;
                // Only a result code of "1" counts as success; the success dialog sets
                // EIPO_ORDER_RESULT_SUCCESS and finishes only when the user confirms it.
                if (result.result.equals("1")) {
                    // The history entry is written before the dialog is shown, so it is saved even
                    // if the user never taps OK.
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    message = context.getString(R.string.ecg_eipo_confirm_result_success);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // isFinishing keeps a dialog from being shown once the activity is closing,
                    // since the task can complete after the user has left.
                    if (!isFinishing()) dialog.show();
                } else {
                    // The server's errMsg is preferred; a null or empty one falls back to the
                    // generic failure text.
                    if (result.errMsg != null && !result.errMsg.equals("")) {
                        message = result.errMsg;
                    } else {
                        message = context.getString(R.string.afe_eipo_confirm_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void execSubmitEdit() {
    }

    private void showSucceedDialog() {
    }

    private void saveToAccountBook() {
        // Nothing is saved unless the user has switched the save toggle on.
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean eipoAccountBook = new BrokerEipoAccountBookBean();
            eipoAccountBook.setStockName(stockName);
            eipoAccountBook.setStockCode(stockCode);
            eipoAccountBook.setStockPrice(stockPrice);
            eipoAccountBook.setStockAmount(stockApplyNum);
            // The apply date comes from the device clock in the default time zone, formatted as
            // year-month-day.
            eipoAccountBook.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
            final JPreferences preferences = JPreferences.getInstance(this);
            // History is a JSON array stored under "eipo_history" plus the user id. Gson returns
            // null for the empty default, which starts a new list. Each successful order is
            // appended, so repeated orders add repeated entries.
            String accountJson = preferences.getString("eipo_history" + AccountUtils.getUserId(this), "");
            Gson gson = new Gson();
            ArrayList<BrokerEipoAccountBookBean> list = gson.fromJson(accountJson, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(eipoAccountBook);
            accountJson = gson.toJson(list);
            preferences.setString("eipo_history" + AccountUtils.getUserId(this), accountJson);

        }
    }


    private void execFinancing() {
        new AsyncTask<Void, Void, AFE_EipoFinancingList>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AFE_EipoFinancingList doInBackground(Void... params) {
                // Financing tiers are queried by stock code alone.
                Map<String, Object> qryParam = new HashMap<String, Object>(2);
                qryParam.put("CODE", stockCode);
                eipoFinancingList = mDataService.getFinancing(qryParam);
                return eipoFinancingList;
            }

            @Override
            protected void onPostExecute(AFE_EipoFinancingList result) {
                super.onPostExecute(result);
                // A null reply leaves the interest text unchanged.
                if (result == null) {
                    return;
                }
                try {
                    // Interest is computed only for a successful reply on a margin application; an
                    // empty tier list shows 0.00.
                    if (result.result.equals("1") && !applyType.equals("C")) {
                        if (result.eipoFinancingList.size() == 0) {
                            tvInterest.setText("0.00");
                            return;
                        }
                        for (AFE_EipoFinancing financeBean : result.eipoFinancingList) {
                            String interest;
                            // Each tier's applyMoney is a range such as "100,000 - 500,000":
                            // spaces are removed, it is split on "-", and entries that do not give
                            // exactly two parts are skipped. Tiers without a "-" are ignored.
                            if (financeBean.applyMoney.contains("-")) {
                                financeBean.applyMoney = financeBean.applyMoney.replace(" ", "");
                                String[] applyMoneyRange = financeBean.applyMoney.split("-");
                                if (applyMoneyRange.length != 2) {
                                    continue;
                                }
                                // Commas are removed before parsing; bounds that cannot be parsed
                                // become 0.0, as does a marginCash that cannot be parsed.
                                double startMarginCash = NumberUtil.getDouble(applyMoneyRange[0].replace(",", ""), 0.0);
                                double endMarginCash = NumberUtil.getDouble(applyMoneyRange[1].replace(",", ""), 0.0);
                                double curMarginCash = NumberUtil.getDouble(marginCash, 0.0);
                                // Bounds are inclusive; when several tiers contain the margin
                                // amount, the last one in the list sets the text.
                                if (startMarginCash <= curMarginCash && endMarginCash >= curMarginCash) {
                                    String[] rateArray = new String[]{};
                                    if (!TextUtils.isEmpty(financeBean.rate)) {
                                        rateArray = financeBean.rate.split(" ");
                                    }
                                    String rate = "0";
                                    if (rateArray != null && rateArray.length > 0) {
                                        // The rate text is split on spaces and only its last token
                                        // is used; an empty rate gives "0".
                                        rate = rateArray[rateArray.length - 1];
                                    }
                                    // A percentage rate gives interest = marginCash × rate × intd
                                    // / 365 / 100, with 2 given as the scale of each division. For
                                    // example, 100000 at 3.5% for 7 days: 2450000 / 365 = 6712.33,
                                    // then / 100 = 67.12.
                                    if (rate.contains("%")) {
                                        rate = rate.replace("%", "");
                                        double intResult = NumberUtil.getDouble(StringHelper.divide(StringHelper.divide
                                                        (StringHelper.multiply(StringHelper.multiply(marginCash, rate), intd), "365", 2),
                                                "100", 2), 0.0);
                                        interest = StringHelper.decimalFormat(intResult, 2);
                                        tvInterest.setText(interest);
                                    } else {
                                        interest = StringHelper.decimalFormat(NumberUtil.getDouble(rate, 0.0), 2);
                                        tvInterest.setText(interest);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}

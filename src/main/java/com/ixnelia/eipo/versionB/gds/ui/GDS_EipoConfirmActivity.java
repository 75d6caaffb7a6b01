/*
 * Shows a read-only summary of an IPO subscription passed in through Intent extras, then sends it
 * to the server as either a new application or an edit of an existing order. Submission runs on a
 * background AsyncTask that builds a string parameter map from the displayed values and calls
 * IASIA_EipoDataService. The reply decides what happens next: an alert dialog whose OK button
 * either finishes the screen with a result code or just closes. A forced re-login is the other
 * possible outcome. On success, and only for the JYB broker configuration, the order may also be
 * appended to a per-user JSON history in shared preferences.
 */
package com.ixnelia.eipo.versionB.gds.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on members it does not declare, such as mIBack, tvTitle, context, setBaseParams and
 * forceExitTrade, which come from IASIA_EipoBaseActivity.
 */
public class GDS_EipoConfirmActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "IASIA_EipoConfirmActivity";

    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCashCharge;
    private TextView tvNeededCash;
    private TextView tvMarginRate;
    private TextView tvMarginCash;
    private TextView btConfirm;
    private TextView tvMarginInterestRate;

    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCashCharge;
    private String neededCash;
    private String marginRate;
    private String marginCash;
    private String applyCharge;
    private String marginType;
    private String fin_rate;
    /**
     * Used only when writing the account-book entry; the empty default is replaced by null if
     * extras exist but carry no STOCK_PRICE key.
     */
    private String stockPrice = "";
    private String orderId;
    /**
     * Chooses the submit path in onClick: true sends an edit through execSubmitEdit, false sends a
     * new application through execSubmitApply.
     */
    private boolean isModify = false;

    /**
     * Codes handed to setResult when the user dismisses the outcome dialog, so the calling screen
     * can tell success from failure.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    /**
     * Shared service instance taken once per activity; both submit tasks call it from their
     * background threads.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();

    //保存一鍵下單
    private ToggleButton tbSaveNotice;
    private RelativeLayout rlSaveArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setListener and initData, because both use the view fields it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gds_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }



    /**
     * 初始化View
     */
    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        // mIBack and tvTitle are inherited, so the back button is looked up here but the title
        // view is not.
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_confirm_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCashCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash_charge);
        tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_needed_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        tvMarginInterestRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_interestRate);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        //保存一键下单提醒
        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        // The toggle is read only in saveToAccountBook, at the moment a submission succeeds, not
        // when it is tapped.
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // Hidden for non-JYB brokers; saveToAccountBook is also only called under
        // BrokerConfig.isJYB(), so the hidden toggle is never consulted.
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
        Intent intent = getIntent();
        // Without extras every order field stays at its default, null or "" for the strings and
        // false for isModify.
        if (getIntent().getExtras() != null) {
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCashCharge = intent.getStringExtra("APPLY_CASH_CHARGE");
            neededCash = intent.getStringExtra("NEEDED_CASH");
            marginRate = intent.getStringExtra("MARGIN_RATE");
            marginCash = intent.getStringExtra("MARGIN_CASH");
            applyCharge = intent.getStringExtra("APPLY_CHARGE");
            marginType = intent.getStringExtra("MARGIN_TYPE");
            orderId = intent.getStringExtra("ORDER_ID");
            fin_rate = intent.getStringExtra("FIN_RATE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);

        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCashCharge.setText(stockApplyCashCharge);
        tvNeededCash.setText(neededCash);

        // The rate is shown with two decimals and a percent sign; both submit tasks strip the "%"
        // again, so the sent proportion is this formatted number.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
        // Commas are removed before parsing so a grouped value like "1,234.5" is read as 1234.5
        // rather than falling back to the default 0.
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(
                NumberUtil.getDouble(marginCash.replace(",", ""), 0), 2));
        tvMarginInterestRate.setText(fin_rate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Disabling first blocks a second tap from sending the same order twice; the button is
        // only re-enabled when the request returns null.
        if (id == R.id.eipo_confirm_tv_yes) {
            btConfirm.setEnabled(false);
            if (isModify) {
                execSubmitEdit();
            } else {
                execSubmitApply();
            }

        } else if (R.id.ib_back == id) {
            finish();
        }
    }

    private void execSubmitApply() {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
        // AsyncTasks instead of queuing behind them on the default serial executor.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                // Values are taken back from the displayed text views, so the request carries the
                // formatted numbers the user saw, not the raw extras.
                String code = tvStockCode.getText().toString();
                String amount = tvStockApplyNum.getText().toString();
                String money = tvMarginCash.getText().toString().replace(",", "");
                String propotion = tvMarginRate.getText().toString().replace("%", "");
                Map<String, String> map = new HashMap<String, String>();
                map.put("stock_code", code);
                map.put("subscribe_amount", amount);
                map.put("hand_fee", applyCharge);
                // A zero or unparseable amount is sent as "0.00"; for example a displayed "0" or
                // "" both become "0.00", while "1234.50" is sent as shown.
                if (NumberUtil.getDouble(money, 0) != 0) {
                    map.put("financing_money", money);
                } else {
                    map.put("financing_money", "0.00");
                }
                // Same normalisation for the proportion, but the zero value is "0" without
                // decimals.
                if (NumberUtil.getDouble(propotion, 0) != 0) {
                    map.put("financing_proportion", propotion);
                } else {
                    map.put("financing_proportion", "0");
                }
                // "C" maps to subscribe_type "2"; "M" maps to "1" and adds financing_type "P"; any
                // other code leaves both keys out of the request.
                if (marginType.equals("C")) {
                    map.put("subscribe_type", "2");
                } else if (marginType.equals("M")) {
                    map.put("subscribe_type", "1");
                    map.put("financing_type", "P");
                }

                // A null return is treated by onPostExecute as a failed call, distinct from a
                // reply carrying an error code.
                return mDataService.addNewIpo(map);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);
                // A null reply shows the failure text and leaves the screen open.
                if (result == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // Showing a dialog on a finishing activity would fail for lack of a valid
                    // window, so each dialog is shown only while the screen is still alive.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // Only the exact reply "Y" counts as success; every other value goes to the
                // relogin check or the error dialog.
                if (result.responseResult.equals("Y")) {
                    // The history entry is written before the dialog appears, so it is kept even
                    // if the user leaves without pressing OK.
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_success),"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // The result code is set before finish so it reaches the caller when
                            // the screen closes.
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            GDS_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    // A relogin reply skips the error dialog entirely and hands control to
                    // forceExitTrade; the confirm button stays disabled.
                    if(result.responseResult.equals(CommonErrorResult.reloginResult)){
                        if (!isFinishing()) forceExitTrade();
                        return;
                    }
                    String message;
                    // Prefers the server's text; a null or empty errMsg_TW falls back to the
                    // generic failure string.
                    if (result.errMsg_TW != null && !result.errMsg_TW.equals("")) {
                        message = result.errMsg_TW;
                    } else {
                        message = context.getString(R.string.iasia_eipo_confirm_result_fail);
                    }
                    //繁简转换
                    if (LanguageUtil.getInstance().getLanguageType() == 2) {
                        message = BrokerChangeCouplingUtils.tradition2Simple(message);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, message,"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            GDS_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Mirrors execSubmitApply but sends the margin amount under financing_amount instead of
     * financing_money, adds the order id and an operation type, and calls updateIpo with
     * edit-specific messages.
     */
    private void execSubmitEdit() {
        new AsyncTask<Void, Void, IASIA_RequestResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                String code = tvStockCode.getText().toString();
                String amount = tvStockApplyNum.getText().toString();
                String money = tvMarginCash.getText().toString().replace(",", "");
                String propotion = tvMarginRate.getText().toString().replace("%", "");
                Map<String, String> map = new HashMap<String, String>();
                map.put("stock_code", code);
                map.put("subscribe_amount", amount);
                map.put("hand_fee", applyCharge);
                if (NumberUtil.getDouble(money, 0) != 0) {
                    // The key differs from the new-application request; the server call for edits
                    // expects financing_amount.
                    map.put("financing_amount", money);
                } else {
                    map.put("financing_amount", "0.00");
                }
                if (NumberUtil.getDouble(propotion, 0) != 0) {
                    map.put("financing_proportion", propotion);
                } else {
                    map.put("financing_proportion", "0");
                }
                if (marginType.equals("C")) {
                    map.put("subscribe_type", "2");
                } else if (marginType.equals("M")) {
                    map.put("subscribe_type", "1");
                    map.put("financing_type", "P");
                }

                // orderId comes from the ORDER_ID extra and identifies which existing subscription
                // is changed; "E" marks the request as an edit.
                map.put("subscribe_number", orderId);
                map.put("operation_type", "E");

                return mDataService.updateIpo(map);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);
                // As for a new application, a null reply re-enables the button and keeps the
                // screen open so the edit can be retried.
                if (result == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_fail), "");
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
                if (result.responseResult.equals("Y")) {
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,
                            context.getString(R.string.iasia_eipo_confirm_edit_result_success),"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {


                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            GDS_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();

                } else {
                    // A relogin reply leaves the dialog path and forces the user out of the
                    // trading session.
                    if(result.responseResult.equals(CommonErrorResult.reloginResult)){
                        if (!isFinishing()) forceExitTrade();
                        return;
                    }
                    String message;
                    if (result.errMsg_TW != null && !result.errMsg_TW.equals("")) {
                        message = result.errMsg_TW;
                    } else {
                        message = context.getString(R.string.iasia_eipo_confirm_edit_result_fail);
                    }
                    //繁简转换
                    if (LanguageUtil.getInstance().getLanguageType() == 2) {
                        message = BrokerChangeCouplingUtils.tradition2Simple(message);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, message,"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            GDS_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void showSucceedDialog() {

    }

    /**
     * 保存一鍵下單
     */
    private void saveToAccountBook() {
        // Nothing is stored unless the user switched the save toggle on before confirming.
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean eipoHistoryBean = new BrokerEipoAccountBookBean();
            eipoHistoryBean.setStockName(stockName);
            eipoHistoryBean.setStockCode(stockCode);
            eipoHistoryBean.setStockPrice(stockPrice);
            eipoHistoryBean.setStockAmount(stockApplyNum);
            // The date is the device's local day in yyyy-MM-dd form at the moment of success, not
            // the IPO's own dates.
            eipoHistoryBean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));

            // The key includes the user id, so each logged-in account keeps its own history list.
            String history = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");
            Gson gson = new Gson();
            // A missing entry yields "" here, which Gson parses to null; the null check below
            // turns that into a fresh empty list.
            ArrayList<BrokerEipoAccountBookBean> beans = gson.fromJson(history, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            if (beans == null) {
                beans = new ArrayList<>();
            }

            // Entries are only appended, never de-duplicated, so an edit or a repeat application
            // of the same stock adds another record.
            beans.add(eipoHistoryBean);

            String newSaveing = gson.toJson(beans);
            // The whole list is re-serialised and overwrites the stored string under the same
            // per-user key.
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), newSaveing);

        }

    }
}

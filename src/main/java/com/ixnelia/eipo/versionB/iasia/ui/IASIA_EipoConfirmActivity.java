/*
 * Shows an IPO subscription for the user to confirm and sends it either as a new application or as
 * an edit of an existing order. onCreate inflates the layout, initView binds views and hides the
 * save-to-account-book row unless BrokerConfig.isJYB() holds, setListener routes back and confirm
 * taps to onClick, and initData copies intent extras into fields and onto the screen. Confirming
 * runs execSubmitEdit when IS_MODIFY was set, else execSubmitApply; each builds request parameters
 * in the background, calls the shared data service and reports the outcome in a dialog. On success
 * in the JYB build, saveToAccountBook may append the order to a per-user history kept in
 * preferences.
 */
package com.ixnelia.eipo.versionB.iasia.ui;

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
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IASIA_EipoConfirmActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {

    //日志
    public static final String TAG = "IASIA_EipoConfirmActivity";
    /**
     * Result codes passed to setResult once the user acknowledges the outcome dialog of a non-null
     * reply.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1; //申请成功
    public static int EIPO_ORDER_RESULT_FAIL = -1;  //申请失败
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCashCharge;
    private TextView tvNeededCash;

    private TextView tvMarginRate;
    private TextView tvMarginCash;
    private TextView btConfirm;

    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCashCharge;
    private String neededCash;
    /**
     * Starts empty rather than null and is only overwritten when the intent carries extras; it
     * feeds the account-book entry.
     */
    private String stockPrice = "";

    private String marginRate;
    private String marginCash;

    /**
     * Sent as hand_fee; unlike the other values it is never shown on screen and goes straight from
     * the intent into the request.
     */
    private String applyCharge;
    /**
     * Margin type code from the intent: C, MR or MC select the subscribe and financing type sent
     * in the request.
     */
    private String marginType;
    /**
     * Order number of the subscription being edited; only execSubmitEdit sends it.
     */
    private String orderId;
    /**
     * Set from IS_MODIFY; decides whether confirming edits an existing order or submits a new one.
     */
    private boolean isModify = false;

    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;

    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    // init UI.
    private void initView() {
        // Must run first: it looks up tvTitle and the bar views that the next lines rely on.
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_confirm_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCashCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash_charge);
        tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_needed_cash);

        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);

        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);

        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // The save toggle only matters in the JYB build, where saveToAccountBook is called;
        // elsewhere its row is hidden.
        if (!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // Replaces the back listener set in setStatusBarDrawable; onClick still finishes on back.
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    /**
     * init data.
     */
    private void initData() {
        setBaseParams();
        Intent intent = getIntent();

        // Without extras each field keeps its default: null strings, an empty stockPrice and
        // isModify false.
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

            stockPrice = intent.getStringExtra("STOCK_PRICE");

            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCashCharge.setText(stockApplyCashCharge);
        tvNeededCash.setText(neededCash);
        // The rate gets a trailing % and the cash is reformatted as a number; the submit tasks
        // read these texts back and strip the % and any commas before sending.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash, 0), 2));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm IPO
        if (id == R.id.eipo_confirm_tv_yes) {
            // An edit goes to updateIpo with the order number, a new subscription to addNewIpo.
            if (isModify) {
                execSubmitEdit();
            } else {
                execSubmitApply();
            }
            // back
        } else if (R.id.ib_back == id) {
            this.finish();
        }
    }

    private void showSucceedDialog() {

    }

    /**
     * 执行确认申请
     */
    private void execSubmitApply() {
        // Runs on the thread pool executor rather than the default serial one, so it does not
        // queue behind other AsyncTasks.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabled before sending so a second tap cannot submit a duplicate order; only a
                // null reply turns it back on, since the other outcomes end the screen.
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                // The request is built from the text on screen, not from the intent fields; for
                // example a rate shown as 10.00% is sent as 10.00.
                String stockCode = tvStockCode.getText().toString(),
                        quantity = tvStockApplyNum.getText().toString(),
                        loanCash = tvMarginCash.getText().toString().replace(",", ""),
                        loanPercentage = tvMarginRate.getText().toString().replace("%", "");
                Map<String, String> requestParams = new HashMap<String, String>();

                requestParams.put("stock_code", stockCode);
                requestParams.put("subscribe_amount", quantity);
                requestParams.put("hand_fee", applyCharge);

                // A value that parses to zero is sent in the fixed form 0.00, and the rate
                // likewise as 0, rather than in whatever form the screen showed.
                if (NumberUtil.getDouble(loanCash, 0) != 0d) {
                    requestParams.put("financing_money", loanCash);
                } else {
                    requestParams.put("financing_money", "0.00");
                }

                if (NumberUtil.getDouble(loanPercentage, 0) != 0d) {
                    requestParams.put("financing_proportion", loanPercentage);
                } else {
                    requestParams.put("financing_proportion", "0");
                }

                // C sends subscribe_type 2 with no financing_type; MR and MC send type 1 with
                // financing_type P or C; any other code adds neither key.
                if (marginType.equals("C")) {
                    requestParams.put("subscribe_type", "2");
                } else if (marginType.equals("MR")) {
                    requestParams.put("subscribe_type", "1");
                    requestParams.put("financing_type", "P");
                } else if (marginType.equals("MC")) {
                    requestParams.put("subscribe_type", "1");
                    requestParams.put("financing_type", "C");
                }
                return mDataService.addNewIpo(requestParams);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult mResult) {
                super.onPostExecute(mResult);
                // A null reply shows the failure text and leaves the screen open.
                if (mResult == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                    return;
                }
                // Only a responseResult of Y counts as success; any other value takes the failure
                // branch.
                if (mResult.responseResult.equals("Y")) {

                    if (BrokerConfig.isJYB()) {
                        // Saved before the dialog appears, so the entry is kept even if the user
                        // leaves without pressing OK.
                        saveToAccountBook();
                    }

                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // Dismissing the success dialog sets the success result and closes the
                            // screen.
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            IASIA_EipoConfirmActivity.this.finish();
                        }
                    });

                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    String desp = context.getString(R.string.iasia_eipo_confirm_result_fail);
                    // The server's English error text replaces the local failure message when it
                    // is non-empty.
                    if (mResult.errMsg_EN != null && !mResult.errMsg_EN.equals("")) {
                        desp = mResult.errMsg_EN;
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, desp, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // Unlike a null reply, a rejected order sets the failure result and
                            // closes the screen.
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            IASIA_EipoConfirmActivity.this.finish();
                        }
                    });

                    dialog.setTitleVisiable(false);
                    dialog.show();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 执行修改确认申请
     */
    private void execSubmitEdit() {
        // Same flow as execSubmitApply, but calls updateIpo and names the loan amount
        // financing_amount instead of financing_money.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                String stockCode = tvStockCode.getText().toString(),
                        quantity = tvStockApplyNum.getText().toString(),
                        loanCash = tvMarginCash.getText().toString().replace(",", ""),
                        loanPercentage = tvMarginRate.getText().toString().replace("%", "");

                Map<String, String> requestParams = new HashMap<String, String>();

                requestParams.put("stock_code", stockCode);
                requestParams.put("subscribe_amount", quantity);
                requestParams.put("hand_fee", applyCharge);
                if (NumberUtil.getDouble(loanCash, 0) != 0d) {
                    requestParams.put("financing_amount", loanCash);
                } else {
                    requestParams.put("financing_amount", "0.00");
                }

                if (NumberUtil.getDouble(loanPercentage, 0) != 0d) {
                    requestParams.put("financing_proportion", loanPercentage);
                } else {
                    requestParams.put("financing_proportion", "0");
                }

                if (marginType.equals("C")) {
                    requestParams.put("subscribe_type", "2");
                } else if (marginType.equals("MR")) {
                    requestParams.put("subscribe_type", "1");
                    requestParams.put("financing_type", "P");
                } else if (marginType.equals("MC")) {
                    requestParams.put("subscribe_type", "1");
                    requestParams.put("financing_type", "C");
                }

                // Identifies which existing order to change, with operation_type E marking the
                // request as an edit.
                requestParams.put("subscribe_number", orderId);
                requestParams.put("operation_type", "E");

                return mDataService.updateIpo(requestParams);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult mResult) {
                super.onPostExecute(mResult);
                // A null reply re-enables the button and keeps the screen open so the edit can be
                // retried.
                if (mResult == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                    return;
                }
                // Success and failure follow the apply flow, using the edit-specific messages.
                if (mResult.responseResult.equals("Y")) {

                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            IASIA_EipoConfirmActivity.this.finish();
                        }
                    });

                    dialog.setTitleVisiable(false);
                    dialog.show();

                } else {
                    String desp = context.getString(R.string.iasia_eipo_confirm_edit_result_fail);
                    if (mResult.errMsg_EN != null && !mResult.errMsg_EN.equals("")) {
                        desp = mResult.errMsg_EN;
                    }

                    final EipoAlertDialog dialog = new EipoAlertDialog(context, desp, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            IASIA_EipoConfirmActivity.this.finish();
                        }
                    });

                    dialog.setTitleVisiable(false);
                    dialog.show();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Runs only after a successful apply or edit in the JYB build, and only when the save toggle
     * is on.
     */
    private void saveToAccountBook() {
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
            // Uses the fields from the intent, not the on-screen copies read in doInBackground.
            bean.setStockName(stockName);
            bean.setStockCode(stockCode);
            bean.setStockPrice(stockPrice);
            bean.setStockAmount(stockApplyNum);


            // Dated with the device's current day in yyyy-MM-dd form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            bean.setApplyDate(simpleDateFormat.format(new Date(System.currentTimeMillis())));


            // History is stored per user under eipo_history followed by the user id, as a JSON
            // list; the empty default means nothing has been saved yet.
            String applyInfoJson = JPreferences.getInstance(IASIA_EipoConfirmActivity.this).getString("eipo_history" + AccountUtils.getUserId(IASIA_EipoConfirmActivity.this), "");
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType();

            ArrayList<BrokerEipoAccountBookBean> applyInfo = gson.fromJson(applyInfoJson, type);

            // Gson yields null for the empty default, so the first save starts a new list.
            if (applyInfo == null) {
                applyInfo = new ArrayList<BrokerEipoAccountBookBean>();
            }
            // Appended with no duplicate check, so each successful apply or edit of the same stock
            // adds another entry.
            applyInfo.add(bean);


            String json = gson.toJson(applyInfo);

            // The whole list is rewritten under the same key, replacing the stored JSON.
            JPreferences.getInstance(IASIA_EipoConfirmActivity.this).setString("eipo_history" + AccountUtils.getUserId(IASIA_EipoConfirmActivity.this), json);
        }

    }
}

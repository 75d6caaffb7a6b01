/*
 * Shows a read-only summary of a new-share subscription that the previous screen passed in as
 * string extras, then submits it to the server as either a new order or an edit of an existing
 * one. initData fills the text views, and both submit tasks read their request values back from
 * those views, so the display formatting in initData decides what gets sent. The IS_MODIFY extra
 * picks the task. Each task disables the confirm button, calls IASIA_EipoDataService off the main
 * thread and reports the outcome in a dialog. On a "Y" reply the record may also be appended to a
 * per-user history list kept in preferences.
 */
package com.ixnelia.eipo.versionB.vmi.ui;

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
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launched with extras for one order; the caller receives EIPO_ORDER_RESULT_SUCCESS or
 * EIPO_ORDER_RESULT_FAIL as the result code once the user dismisses the outcome dialog.
 */
public class VMI_EipoConfirmActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "VMI_EipoConfirmActivity";
    /**
     * The string fields below hold the raw extras. The submit tasks use applyCharge and marginType
     * directly, and the history record uses stockName, stockCode, stockPrice and stockApplyNum,
     * all without the display formatting.
     */
    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCashCharge;
    private String neededCash;
    private String marginRate;
    private String marginCash;
    private String applyCharge;
    private String marginType;
    private String stockPrice = "";         //  股票价格
    private String orderId;
    private boolean isModify = false;        //  是否修改申购单
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCashCharge;
    private TextView tvNeededCash;
    private TextView tvMarginRate;
    private TextView tvMarginCash;
    private TextView btConfirm;
    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;
    /**
     * Shared singleton instance, used from the background thread of both submit tasks.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();

    /**
     * Passed to setResult when the outcome dialog is confirmed; the null-reply branches set
     * neither value.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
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
        // The save-history toggle is shown only under this broker configuration, matching the
        // isJYB check that guards saveToAccountBook.
        if (!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        // Must run before reading the intent because the base-class parameters are set up here.
        setBaseParams();
        Intent intent = getIntent();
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
        // Amounts arrive as text that may contain thousands separators. The commas are stripped so
        // NumberUtil.getDouble can parse the value, then StringHelper.decimalFormat formats it
        // again with 2 decimals. For example, "1,000" becomes "1000", is parsed to 1000.0 and is
        // shown formatted.
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockApplyNum.replace(",", ""), 0), 2));
        tvStockApplyCashCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockApplyCashCharge.replace(",", ""), 0), 2));
        tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(neededCash.replace(",", ""), 0), 2));
        // The rate is shown with a "%" suffix. The submit tasks strip it again, so "10" is shown
        // as the keepDecimal result plus "%" and sent without the sign.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash.replace(",", ""), 0), 2));

    }

    @Override
    public void onClick(View view) {
        // The confirm button sends an edit when IS_MODIFY was true and a new application
        // otherwise; the back button just closes the screen with no result set.
        int vid = view.getId();
        if (vid == R.id.eipo_confirm_tv_yes) {
            if (isModify) {
                execSubmitEdit();
            } else execSubmitApply();
        } else if (R.id.ib_back == vid) {
            finish();
        }
    }


    // 执行申购提交
    private void execSubmitApply() {
        // The work is split across the AsyncTask callbacks: onPreExecute and onPostExecute run on
        // the main thread, and doInBackground runs the network call.
        AsyncTask<Void, Void, IASIA_RequestResult> asyncTask = new AsyncTask<Void, Void, IASIA_RequestResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling the button stops a second tap from sending a duplicate order while the
                // request is in flight. Only the null-reply branch enables it again, because every
                // other outcome closes the screen.
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                // Values are read from the views, not the fields, so the server gets the formatted
                // display text with separators removed. Reading view text here, off the main
                // thread, depends on initData having filled the views before any tap.
                String stockCode = tvStockCode.getText().toString();
                String stockNum = tvStockApplyNum.getText().toString().replace(",", "");
                String marginCash = tvMarginCash.getText().toString().replace(",", "");
                String marginRate = tvMarginRate.getText().toString().replace("%", "");
                Map<String, String> eipoIpoParam = new HashMap<String, String>();
                eipoIpoParam.put("stock_code", stockCode);
                eipoIpoParam.put("subscribe_amount", stockNum);
                // The handling fee is the raw APPLY_CHARGE extra. It is never shown on this
                // screen.
                eipoIpoParam.put("hand_fee", applyCharge);
                // A zero or empty financing amount is always sent as the literal "0.00", and a
                // zero rate as "0", rather than the formatted text.
                if (NumberUtil.getDouble(marginCash, 0) != 0) {
                    eipoIpoParam.put("financing_money", marginCash);
                } else {
                    eipoIpoParam.put("financing_money", "0.00");
                }
                if (NumberUtil.getDouble(marginRate, 0) != 0) {
                    eipoIpoParam.put("financing_proportion", marginRate);
                } else {
                    eipoIpoParam.put("financing_proportion", "0");
                }
                // The margin type picks the request shape. "C" sends subscribe_type 2 with no
                // financing_type. "MR" sends type 1 with financing_type P, and "MC" sends type 1
                // with financing_type C. Any other value adds neither key.
                if (marginType.equals("C")) {
                    eipoIpoParam.put("subscribe_type", "2");
                } else {
                    if (marginType.equals("MR")) {
                        eipoIpoParam.put("subscribe_type", "1");
                        eipoIpoParam.put("financing_type", "P");
                    } else if (marginType.equals("MC")) {
                        eipoIpoParam.put("subscribe_type", "1");
                        eipoIpoParam.put("financing_type", "C");
                    }
                }
                return mDataService.addNewIpo(eipoIpoParam);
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
                    // The request can finish after the user has left the screen; showing a dialog
                    // on a finishing activity would fail, so it is skipped.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // Only the exact reply "Y" counts as success. The history entry is written before
                // the dialog appears, so it is saved even if the user never taps OK.
                if (result.responseResult.equals("Y")) {
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    // The server's English error text is preferred when present and non-empty;
                    // otherwise the generic failure string is shown.
                    String addFailStr = "";
                    if (result.errMsg_EN != null && !result.errMsg_EN.equals("")) {
                        addFailStr = result.errMsg_EN;
                    } else {
                        addFailStr = context.getString(R.string.iasia_eipo_confirm_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, addFailStr, "");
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
        };
        // Runs on the shared thread pool, so the task does not queue behind other AsyncTasks on
        // the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 执行申购修改提交
    private void execSubmitEdit() {
        AsyncTask<Void, Void, IASIA_RequestResult> asyncTask = new AsyncTask<Void, Void, IASIA_RequestResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                String stockCode = tvStockCode.getText().toString();
                String stockNum = tvStockApplyNum.getText().toString().replace(",", "");
                String marginCash = tvMarginCash.getText().toString().replace(",", "");
                String marginRate = tvMarginRate.getText().toString().replace("%", "");
                Map<String, String> eipoIpoParam = new HashMap<String, String>();
                eipoIpoParam.put("stock_code", stockCode);
                eipoIpoParam.put("subscribe_amount", stockNum);
                eipoIpoParam.put("hand_fee", applyCharge);
                if (NumberUtil.getDouble(marginCash, 0) != 0) {
                    eipoIpoParam.put("financing_amount", marginCash);
                } else {
                    eipoIpoParam.put("financing_amount", "0.00");
                }
                if (NumberUtil.getDouble(marginRate, 0) != 0) {
                    eipoIpoParam.put("financing_proportion", marginRate);
                } else {
                    eipoIpoParam.put("financing_proportion", "0");
                }
                if (marginType.equals("C")) {
                    eipoIpoParam.put("subscribe_type", "2");
                } else {
                    if (marginType.equals("MR")) {
                        eipoIpoParam.put("subscribe_type", "1");
                        eipoIpoParam.put("financing_type", "P");
                    } else if (marginType.equals("MC")) {
                        eipoIpoParam.put("subscribe_type", "1");
                        eipoIpoParam.put("financing_type", "C");
                    }
                }

                // orderId comes from the ORDER_ID extra and identifies the order being changed.
                eipoIpoParam.put("subscribe_number", orderId);
                eipoIpoParam.put("operation_type", "E");
                return mDataService.updateIpo(eipoIpoParam);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);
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
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    String addFailStr = "";
                    if (result.errMsg_EN != null && !result.errMsg_EN.equals("")) {
                        addFailStr = result.errMsg_EN;
                    } else {
                        addFailStr = context.getString(R.string.iasia_eipo_confirm_edit_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, addFailStr, "");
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
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void saveToAccountBook() {
        // Nothing is saved unless the user turned on the toggle. Under a configuration where the
        // save area is hidden, this method is not called.
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean accountBean = new BrokerEipoAccountBookBean();
            accountBean.setStockName(stockName);
            accountBean.setStockCode(stockCode);
            accountBean.setStockPrice(stockPrice);
            accountBean.setStockAmount(stockApplyNum);
            // The apply date is the device's current local date in yyyy-MM-dd form at the moment
            // the reply arrives.
            accountBean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
            JPreferences pref = JPreferences.getInstance(this);
            // The history is kept per user: the key is the fixed prefix followed by the current
            // user id.
            String prefKey = "eipo_history" + AccountUtils.getUserId(this);
            // With no stored history the default is an empty string, which Gson parses to null.
            // The null check below then starts a fresh list.
            String localJson = pref.getString(prefKey, "");
            Gson gson = new Gson();
            ArrayList<BrokerEipoAccountBookBean> accountBeanArr = gson.fromJson(localJson, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            if (accountBeanArr == null) {
                accountBeanArr = new ArrayList<BrokerEipoAccountBookBean>();
            }
            // Every successful submit appends a new entry, so editing an order adds a second
            // record rather than replacing the first.
            accountBeanArr.add(accountBean);
            String beanListJson = gson.toJson(accountBeanArr);
            pref.setString(prefKey, beanListJson);

        }
    }

    private void showSucceedDialog() {
    }

}

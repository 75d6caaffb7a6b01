/*
 * Shows the subscription details received as string extras and, on confirm, submits the order in
 * the background and reports the outcome in a dialog. initData copies each extra into a field, and
 * those fields are both displayed and reused as the request values and the local history record. A
 * reply with result "1" counts as success. For the JYB broker with the save toggle on, that order
 * is also appended to a per-user history list kept as JSON in preferences. Confirming the success
 * or failure dialog sets the matching result code and closes the screen.
 */
package com.ixnelia.eipo.versionB.cci.ui;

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
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCI_EipoConfirmActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    private TextView tvStockName, tvStockCode, tvStockInterest, tvStockPoundage, tvStockApplyCash, tvStockMarginCash;

    private TextView tvStockLoanInterestRate;

    private TextView tvStockApplyNum;
    private String stockCode, stockName, stockApplyNum, stockApplyCash,
            stockMarginCash, stockLoanInterestRate, stockInterest, stockPoundage, stockPrice, marketCode,
            stockId, marginRate;

    private TextView btConfirm;
    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    // 认购结果
    public static int EIPO_ORDER_RESULT_SUCCESS = 0x01;
    /**
     * Passed to setResult when the reply dialog is confirmed: SUCCESS (1) after a result of "1",
     * FAIL after any other non-null reply; a null reply sets neither.
     */
    public static int EIPO_ORDER_RESULT_FAIL = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cci_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_confirm_activity_title));

        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash);
        tvStockMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        tvStockLoanInterestRate = (TextView) findViewById(R.id.tv_eipo_confirm_loan_interest_rate);
        tvStockInterest = (TextView) findViewById(R.id.tv_eipo_confirm_interest);
        tvStockPoundage = (TextView) findViewById(R.id.tv_eipo_confirm_poundage);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);

        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);


        if (!BrokerConfig.isJYB()) {//除了JYB都屏蔽保存申购结果的选项
            rlSaveArea.setVisibility(View.GONE);
        }

    }


    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        Intent intentBean = getIntent();
        // Without extras every field stays null, and those nulls reach both the labels and the
        // request; the keys must match the ones the form screen puts.
        if (getIntent().getExtras() != null) {
            stockCode = intentBean.getStringExtra("STOCK_CODE");
            stockName = intentBean.getStringExtra("STOCK_NAME");
            stockApplyNum = intentBean.getStringExtra("APPLY_NUM");
            stockApplyCash = intentBean.getStringExtra("APPLY_CASH");
            stockMarginCash = intentBean.getStringExtra("MARGIN_CASH");
            stockLoanInterestRate = intentBean.getStringExtra("LOAN_INTEREST_RATE");
            stockInterest = intentBean.getStringExtra("INTEREST");
            stockPoundage = intentBean.getStringExtra("POUNDAGE");
            stockPrice = intentBean.getStringExtra("STOCK_PRICE");
            marketCode = intentBean.getStringExtra("MARKET_CODE");
            stockId = intentBean.getStringExtra("ID");
            marginRate = intentBean.getStringExtra("LOAN_RATIO");

        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCash.setText(stockApplyCash);
        tvStockMarginCash.setText(stockMarginCash);
        tvStockLoanInterestRate.setText(stockLoanInterestRate);
        tvStockInterest.setText(stockInterest);
        tvStockPoundage.setText(stockPoundage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {
            execSubmitApply();
        } else if (R.id.ib_back == id) {
            finish();
        }
    }

    private void execSubmitApply() {
        new AsyncTask<Void, Void, AYERS_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling the button blocks a second submission while the request runs. It is
                // re-enabled only for a null reply, since every other reply ends with the screen
                // closing once its dialog is confirmed.
                btConfirm.setEnabled(false);
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... voids) {
                // Request values come from the fields set in initData plus the login id for the
                // current broker key; LR carries the raw loan ratio rather than its label, and QT
                // carries the quantity text as shown.
                Map<String, Object> data = new HashMap<>();
                data.put("CAC", BrokerRouteUtils.getLoginId(CCI_EipoConfirmActivity.this, EipoConfig.currentBrokerKey));
                data.put("ID", stockId);
                data.put("EC", marketCode);
                data.put("PC", stockCode);
                data.put("QT", stockApplyNum);
                data.put("LR", marginRate);
                return mDataService.addNewIpo(data);
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel baseModel) {
                super.onPostExecute(baseModel);
                // A null reply shows the failure text and leaves the screen open.
                if (baseModel == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // The reply can arrive after the screen has started finishing, so the dialog
                    // is shown only while it has not.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // The history is saved before the dialog appears, so it is written even if the
                // user never taps OK.
                if (baseModel.result.equals("1")) {
                    // 保存到申购记录本
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,
                            context.getString(R.string.ayers_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            CCI_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    // The server's errMsg is shown when it is present and non-empty; otherwise the
                    // generic failure text is shown.
                    String reason = (baseModel.errMsg != null && !baseModel.errMsg.equals("")) ? baseModel.errMsg : context.getString(R.string.ayers_eipo_confirm_result_fail);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, reason, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            CCI_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 保存申购信息到本地
     */
    private void saveToAccountBook() {
        // Does nothing unless the save toggle is checked; it is called only for JYB, the one
        // broker whose toggle row stays visible.
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
            bean.setStockName(stockName);
            bean.setStockCode(stockCode);
            bean.setStockPrice(stockPrice);
            bean.setStockAmount(stockApplyNum);

            // Only the date is stored, as year-month-day with no time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(new Date(System.currentTimeMillis()));
            bean.setApplyDate(time);

            // History is one JSON array per user, under "eipo_history" followed by the user id.
            // The whole list is read, extended by one entry and written back, so every successful
            // save adds an entry and duplicates are never merged.
            String accountBooListString = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");
            Gson gson = new Gson();

            List<BrokerEipoAccountBookBean> data = gson.fromJson(accountBooListString, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            // When nothing is stored yet the parse yields null, so a new list is started.
            if (data == null) {
                data = new ArrayList<BrokerEipoAccountBookBean>();
            }
            data.add(bean);
            String resultToSaveString = gson.toJson(data);
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), resultToSaveString);
        }
    }

    private void showSucceedDialog() {
    }
}

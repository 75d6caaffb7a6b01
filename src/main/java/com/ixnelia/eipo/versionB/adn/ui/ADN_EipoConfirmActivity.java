/*
 * Shows a read-only summary of an IPO subscription passed in as Intent extras, then submits it on
 * confirm and reports the outcome in a dialog. onCreate must run initView before setListener and
 * initData, since both use the views it looks up. The submit runs on an AsyncTask that reads the
 * displayed values, converts them to request fields and calls the data service. The reply decides
 * whether the screen stays open for a retry or closes with a result code. When
 * BrokerConfig.isJYB() is true, a successful order can also be appended to a per-user history kept
 * in preferences.
 */
package com.ixnelia.eipo.versionB.adn.ui;

import android.app.Activity;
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
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ADN_EipoConfirmActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "ADN_EipoConfirmActivity";


    /**
     * 认购新股结果标示 成功1 失败  -1
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1, EIPO_ORDER_RESULT_FAIL = -1;

    // 通过 Intent 传递过来的信息
    private String stockCode, stockName, stockApplyNum, stockApplyCash, isMargin, marginRate,
            neededCash, applyCharge, applyallCash, stockInterest;
    /**
     * Comes from the "STOCK_PRICE" extra and is not displayed. It is only copied into the history
     * record by saveToAccountBook.
     */
    private String stockPrice;
    /**
     * Comes from the "IS_MODIFY" extra, defaulting to false. It is sent as delflag "1" when true
     * and "0" otherwise.
     */
    private boolean isModify = false;


    //控件
    private TextView tvLoginId, tvStockCode, tvStockName, tvStockApplyNum, tvStockApplyCash, tvIsMargin,
            tvMarginRate, tvNeededCash, tvApplyCharge, tvApplyallCash, tvStockInterest, btConfirm;
    private RelativeLayout rlSaveArea;
    /**
     * Its checked state decides whether saveToAccountBook writes anything.
     */
    private ToggleButton tbSaveNotice;


    /**
     * Data service instance obtained once, when the activity object is constructed.
     */
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }


    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.hunds_eipo_confirm_activity_title));

        tvLoginId = (TextView) findViewById(R.id.tv_eipo_confirm_login_id);
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash);
        tvIsMargin = (TextView) findViewById(R.id.tv_eipo_confirm_is_margin);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_needed_cash);
        tvApplyCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_charge);
        tvApplyallCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_all_cash);
        tvStockInterest = (TextView) findViewById(R.id.tv_eipo_confirm_interest);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // The save option is shown only when BrokerConfig.isJYB() is true, which is also the only
        // case in which onPostExecute calls saveToAccountBook.
        if (!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }


    //赋值
    private void initData() {
        setBaseParams();
        Intent intent = getIntent();
        // Extras are read only when a bundle exists. Without one every string field stays null and
        // isModify stays false.
        if (getIntent().getExtras() != null) {
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCash = intent.getStringExtra("APPLY_CASH");
            isMargin = intent.getStringExtra("IS_MARGIN");
            marginRate = intent.getStringExtra("MARGIN_RATE");
            neededCash = intent.getStringExtra("NEEDED_CASH");
            applyCharge = intent.getStringExtra("APPLY_CHARGE");
            applyallCash = intent.getStringExtra("APPLY_ALL_CASH");
            stockInterest = intent.getStringExtra("INTEREST");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        // The broker key is lower-cased before the login-id lookup.
        tvLoginId.setText(BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        // Amounts are parsed with 0 as the fallback and shown with two decimals, so a missing or
        // unparsable value displays as zero.
        tvStockApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockApplyCash, 0), 2));
        tvIsMargin.setText(isMargin);
        tvMarginRate.setText(marginRate);
        tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(neededCash, 0), 2));
        tvApplyCharge.setText(applyCharge);
        tvApplyallCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyallCash, 0), 2));
        tvStockInterest.setText(stockInterest);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) { // 确认提交
            execSubmitApply();
        } else if (id == R.id.ib_back) { // 返回
            finish();
        }
    }

    private void execSubmitApply() {
        // Runs on the thread pool executor so it does not wait behind other AsyncTasks on the
        // default serial executor.
        new AsyncTask<Void, Void, HUNDS_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling confirm stops a second submission while one is in flight. The failure
                // paths re-enable it, and the success path leaves it disabled until the screen
                // closes.
                btConfirm.setEnabled(false);
            }

            @Override
            protected HUNDS_BaseModel doInBackground(Void... params) {
                // Strips leading zeros from the displayed code, so "00123" is sent as "123".
                String stockcode = tvStockCode.getText().toString().replaceFirst("^0*", "");
                String stocknum = tvStockApplyNum.getText().toString();
                String stockcash = applyallCash;
                // Turns the shown margin percentage into a fraction, e.g. "10%" becomes 10 / 100 =
                // 0.1.
                String saverate = StringHelper.divide(tvMarginRate.getText().toString().replace("%", ""), "100", 10);
                // loanfund is the APPLY_CASH extra and stockcash the APPLY_ALL_CASH extra, both
                // sent as received rather than as the two-decimal text on screen.
                String loanfund = stockApplyCash;
                String isloan;
                String delflag;
                // Margin use is inferred by matching the shown margin text against the
                // margin-label string. Any other text gives isloan "0".
                if (tvIsMargin.getText().toString().equals(getString(R.string.hunds_eipo_confirm_is_apply_by_margin))) {
                    isloan = "1";
                } else {
                    isloan = "0";
                }
                if (isModify) {
                    delflag = "1";
                } else {
                    delflag = "0";
                }
                return mDataService.sendSubscribeRequest(stockcode, stocknum, stockcash, saverate, loanfund, isloan, delflag);
            }

            @Override
            protected void onPostExecute(HUNDS_BaseModel result) {
                super.onPostExecute(result);
                // A null reply shows the failure text and leaves the screen open.
                if (result == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_confirm_result_fail), "");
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
                // Only the exact string "1" counts as success. Any other value goes to the failure
                // branch.
                if (result.result.equals("1")) { // 成功

                    // The history write happens before the finishing check, so it is kept even
                    // when no dialog is shown.
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    // No dialog is shown on a finishing activity. Since the result code and finish
                    // come only from the OK button, neither is set in that case.
                    if (!((Activity) context).isFinishing()) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                        @Override
                        public void comfirm() {
                            // Result code 1 tells the caller the order went through, and it is set
                            // before the screen closes.
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                    }



                } else { //失败
                    btConfirm.setEnabled(true);
                    // The server's message is preferred. A null or empty one falls back to the
                    // generic failure text.
                    String alertMsg = result.errMsg;
                    if (alertMsg == null || alertMsg.equals("")) {
                        alertMsg = context.getString(R.string.hunds_eipo_confirm_result_fail);
                    }
                    if (!((Activity) context).isFinishing()) {
                        final EipoAlertDialog dialog = new EipoAlertDialog(context, alertMsg, "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                            @Override
                            public void comfirm() {
                                // Unlike a null reply, which keeps the screen open, a rejected
                                // order closes the screen with -1.
                                setResult(EIPO_ORDER_RESULT_FAIL);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        dialog.show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showSucceedDialog() {
    }


    private void saveToAccountBook() {
        // Nothing is stored unless the save toggle is on.
        if (!tbSaveNotice.isChecked()) {
            return;
        }
        BrokerEipoAccountBookBean data = new BrokerEipoAccountBookBean();
        data.setStockName(stockName);
        data.setStockCode(stockCode);
        data.setStockPrice(stockPrice);
        data.setStockAmount(stockApplyNum);

        // The apply date is the device's current date in yyyy-MM-dd form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        String nowTime = format.format(now);

        data.setApplyDate(nowTime);

        // History is kept per user under "eipo_history" followed by the user id, as a JSON array
        // of records.
        String name = "eipo_history" + AccountUtils.getUserId(this);
        String oldValue = JPreferences.getInstance(this).getString(name, "");


        Gson gson = new Gson();
        // Gson returns null for the empty default string, so the first save starts a new list.
        // Each save reads the array, appends one record and rewrites the whole array, with no
        // check for duplicates.
        List<BrokerEipoAccountBookBean> listData = gson.fromJson(oldValue, new TypeToken<List<BrokerEipoAccountBookBean>>() {
        }.getType());
        if (listData == null) {
            listData = new ArrayList<BrokerEipoAccountBookBean>();
        }
        listData.add(data);
        String result = gson.toJson(listData);

        JPreferences.getInstance(this).setString(name, result);

    }


}

/*
 * Shows a read-only summary of an IPO subscription taken from intent extras and, on confirm,
 * submits it on a background thread, through addNewIpo for a new application or editIpo when
 * IS_MODIFY is true. Submission reads values back from the text views, disables the confirm button
 * while the call runs and reports the reply in a dialog. A null reply re-enables the button and
 * keeps the screen open; any other reply ends the screen with a success or fail result once the
 * dialog is confirmed. On success, when isJYB() is true and the save toggle is on, the order is
 * appended to a per-user history in preferences.
 */
package com.ixnelia.eipo.versionB.hsg.ui;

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
import com.ixnelia.eipo.versionB.hsg.service.HSG_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hsg.HSG_BaseModel;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HSG_EipoConfirmActivity extends HSG_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "HSG_EipoConfirmActivity";

    /**
     * Result codes handed to setResult when the user confirms the outcome dialog; no result is set
     * after a null reply.
     */
    public static int EIPO_ORDER_RESULT_FAIL = -1;
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;

    // 股票基本信息
    private String stockCode;
    private String stockName;
    private String stockApplyNum;   // 申购数量
    private String stockApplyCashCharge;   // 费用
    private String neededCash;  // 所需资金
    private String marginRate;  // 孖展率
    private String marginCash;   // 孖展金额
    private String applyCharge; // app费用
    private String interest;    // 孖展利息
    /**
     * These "" defaults last only until initData, which overwrites them whenever the intent has
     * extras, with null for any absent extra.
     */
    private String interestRate = "";    // 利息费率
    private String stockPrice = "";     // 股票价格
    private String marginType; // 孖展类型
    private String orderId; // 申购订单编码
    private String applyCash; // 申购金额

    /**
     * Chooses editIpo over addNewIpo on confirm and decides which stock info supplies the
     * identifiers sent.
     */
    private boolean isModify = false;

    // UI
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCashCharge;
    private TextView tvNeededCash;
    private TextView tvMarginRate;
    private TextView tvMarginCash;
    private RelativeLayout rlSaveArea;

    private TextView btConfirm;

    // Data;
    private HSG_NewStockInfo newStockInfo = new HSG_NewStockInfo();
    private HSG_MySubscribeStockInfo mySubscribeStockInfo = new HSG_MySubscribeStockInfo();

    private HSG_EipoDataService mDataService = HSG_EipoDataService.getInstance();
    private ToggleButton tbSaveNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // setListener and initData, which use those views.
        setContentView(R.layout.hsg_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();

        // This lookup returns the same button the base class wired to finish; setListener then
        // routes its clicks through onClick, which also finishes.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.hsg_eipo_confirm_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCashCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash_charge);
        tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_needed_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout)findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton)findViewById(R.id.eipo_tb_notice_save);
        // The save toggle is hidden unless isJYB() is true, matching saveToAccountBook, which is
        // only called in that case.
        if (!BrokerConfig.isJYB()) {

            rlSaveArea.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        super.setBaseParams();
        Intent intent = getIntent();
        // Without extras the fields keep their defaults, so most stay null and the two stock infos
        // remain the empty objects created above.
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
            applyCash = intent.getStringExtra("APPLY_CASH");
            interest = intent.getStringExtra("INTEREST");
            interestRate = intent.getStringExtra("INTERESTRATE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY",false);
            newStockInfo = (HSG_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
            mySubscribeStockInfo = (HSG_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        }

        // 填充数据
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCashCharge.setText(stockApplyCashCharge);
        tvNeededCash.setText(neededCash);
        // The rate shown here is reused on submit: doInBackground strips the "%" and sends the
        // rest as financing_ratio, so the server gets whatever keepDecimal produced rather than
        // the raw extra.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
        // marginCash goes through NumberUtil.getDouble with 0.0 as its second argument, then is
        // formatted with 2 as the decimal count.
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash,0.0),2));
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.eipo_confirm_tv_yes) {
            if (isModify)
                execSubmitEdit();
            else
                execSubmitApply();
        } else if (R.id.ib_back == id) {
            finish();
        }
    }


    // 提交申请全过程
    private void execSubmitApply() {
        new AsyncTask<Void, Void, HSG_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling the button stops a second tap from starting a parallel submission
                // while this one is pending.
                btConfirm.setEnabled(false);
            }

            @Override
            protected HSG_BaseModel doInBackground(Void... voids) {
                // Values come back from the text views, so the submitted code, quantity and ratio
                // equal what the user confirmed; applyCash comes from the intent field instead.
                String stockCode_ = tvStockCode.getText().toString();
                String applyQty = tvStockApplyNum.getText().toString();
                String financing_ratio = tvMarginRate.getText().toString().replace("%", "");
                // Because onClick calls this method only when isModify is false, eiponum here
                // comes from newStockInfo.
                String eiponum = isModify ? mySubscribeStockInfo.eiponum : newStockInfo.eiponum;
                return mDataService.addNewIpo(stockCode_, "HKG",
                        applyQty, applyCash,
                        financing_ratio, "", "I", "", eiponum);

            }

            @Override
            protected void onPostExecute(HSG_BaseModel model) {
                super.onPostExecute(model);

                // A null reply shows the failure text and leaves the screen open.
                if (model == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hsg_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                    return;
                } else {
                    // Success means both result and errMsg are empty strings; anything else is
                    // handled as a rejection.
                    if (model.result.equals("") && model.errMsg.equals("")) {
                        if (BrokerConfig.isJYB())
                            saveToAccountBook();
                        final EipoAlertDialog dialog = new EipoAlertDialog(context,context.getString(R.string.hsg_eipo_confirm_result_success),"");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                HSG_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_SUCCESS);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        // A dialog needs a live window, so it is skipped once the activity is
                        // finishing; its listener then never runs and no result code is set.
                        if (!isFinishing()) dialog.show();
                    } else {
                        // Falls back to the generic failure text when errMsg is null or empty,
                        // e.g. a non-empty result with an empty errMsg.
                        String errorText = model.errMsg != null && !model.errMsg.equals("") ? model.errMsg : context.getString(R.string.hsg_eipo_confirm_result_fail);
                        final EipoAlertDialog dialog = new EipoAlertDialog(context,errorText, "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                HSG_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_FAIL);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        if (!isFinishing()) dialog.show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Mirrors execSubmitApply but calls editIpo with the existing order_id and appdetailrefid,
     * passes "0" where the apply call passes "", and uses the edit-specific messages.
     */
    private void execSubmitEdit() {
        new AsyncTask<Void, Void, HSG_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected HSG_BaseModel doInBackground(Void... params) {
                String stockCode_ = tvStockCode.getText().toString();
                String applyQty = tvStockApplyNum.getText().toString();
                String financing_ratio = tvMarginRate.getText().toString().replace("%", "");
                return mDataService.editIpo(stockCode_, "HKG",
                        mySubscribeStockInfo.order_id, applyQty, applyCash,
                        financing_ratio, "0", "I", "", mySubscribeStockInfo.appdetailrefid);
            }

            @Override
            protected void onPostExecute(HSG_BaseModel model) {
                super.onPostExecute(model);
                // As in the apply path, a null reply re-enables the button so the user can retry
                // without leaving the screen.
                if (model == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hsg_eipo_confirm_edit_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                    return;
                } else {
                    if (model.result.equals("") && model.errMsg.equals("")) {
                        if (BrokerConfig.isJYB())
                            saveToAccountBook();
                        final EipoAlertDialog dialog = new EipoAlertDialog(context,context.getString(R.string.hsg_eipo_confirm_edit_result_success),"");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                HSG_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_SUCCESS);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        if (!isFinishing()) dialog.show();
                    } else {
                        String errorText = model.errMsg != null && !model.errMsg.equals("") ? model.errMsg : context.getString(R.string.hsg_eipo_confirm_edit_result_fail);
                        final EipoAlertDialog dialog = new EipoAlertDialog(context,errorText, "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                HSG_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_FAIL);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        if (!isFinishing()) dialog.show();

                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void showSucceedDialog()
    {
    }

    private void saveToAccountBook() {
        // Nothing is saved unless the toggle is checked; the record uses the intent values, not
        // the displayed text.
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean accountBookBean = new BrokerEipoAccountBookBean();
            accountBookBean.setStockName(stockName);
            accountBookBean.setStockCode(stockCode);
            accountBookBean.setStockPrice(stockPrice);
            accountBookBean.setStockAmount(stockApplyNum);
            // The apply date is the current day from the device clock in the default time zone,
            // formatted as yyyy-MM-dd.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            accountBookBean.setApplyDate(date);
            // The history is one JSON array per user, stored under "eipo_history" plus the user
            // id, with "" read back when nothing is saved yet.
            String json = JPreferences.getInstance(this).getString("eipo_history"+ AccountUtils.getUserId(this),"");
            Gson gson = new Gson();

            ArrayList<BrokerEipoAccountBookBean> historyList = gson.fromJson(json,new TypeToken<List<BrokerEipoAccountBookBean>>(){}.getType());
            // Gson returns null for the empty default, so the first save starts a new list; later
            // saves read the list, append and rewrite the whole array, e.g. two records become
            // three.
            if (historyList == null)
                historyList = new ArrayList<BrokerEipoAccountBookBean>();
            historyList.add(accountBookBean);

            json = gson.toJson(historyList);
            JPreferences.getInstance(this).setString("eipo_history"+AccountUtils.getUserId(this),json);
        }
    }
}

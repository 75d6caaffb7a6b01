/*
 * Shows a read-only summary of an IPO subscription passed in through Intent extras. On confirm it
 * sends that summary to the data service, either as a new application or as an edit of an existing
 * order, chosen by the IS_MODIFY extra. onCreate binds the views, wires the clicks, then fills the
 * views from the extras. The submit tasks read most request values back from those views rather
 * than from the fields, so the text set in initData is what gets sent. Each submit runs the
 * network call on the thread pool and reports the outcome in a dialog; on a reply, its OK sets the
 * activity result and closes the screen.
 */
package com.ixnelia.eipo.versionB.cis.ui;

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
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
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

import org.greenrobot.eventbus.EventBus;

public class CIS_EipoConfirmActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {

    public final static String TAG = "CIS_EipoConfirmActivity";

    /**
     * Result codes given to setResult when the user taps OK on the outcome dialog; a caller that
     * started this screen for a result compares against these.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    /**
     * Filled from the Intent extras in initData; they keep null when the Intent carries no extras.
     */
    private String stockCode = null ;
    private String stockName = null;
    private String stockApplyNum = null;
    private String stockApplyCashCharge = null;
    private String neededCash = null;
    private String marginRate = null;
    private String marginCash = null;
    private String applyCharge = null;
    private String marginType = null;
    private String orderId = null;
    /**
     * Its "" default is replaced by getStringExtra, which yields null when extras exist but
     * STOCK_PRICE is absent; only saveToAccountBook reads this field.
     */
    private String stockPrice = "";
    /**
     * Chooses between execSubmitEdit (true) and execSubmitApply (false) when confirm is tapped.
     */
    private boolean isModify = false;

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

    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cis_eipo_activty_confirm_layout);

        // Order matters: initView assigns mIBack and the TextViews that setListener and initData
        // then use.
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView(){
        setStatusBarDrawable();
        // mIBack and tvTitle are inherited from the base activity rather than declared here.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_confirm_activity_title));

        tvStockCode = (TextView)findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView)findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView)findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCashCharge = (TextView)findViewById(R.id.tv_eipo_confirm_apply_cash_charge);
        tvNeededCash = (TextView)findViewById(R.id.tv_eipo_confirm_apply_needed_cash);
        tvMarginRate = (TextView)findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash = (TextView)findViewById(R.id.tv_eipo_confirm_margin_cash);
        btConfirm = (TextView)findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // The save-to-history row is shown only under the isJYB broker configuration, the same
        // check that guards each call to saveToAccountBook.
        if(!BrokerConfig.isJYB()){
            rlSaveArea.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData(){
        setBaseParams();

        Intent mIntent=getIntent();
        // A missing Intent, or one without MARGIN_CASH, leaves marginCash null, and the
        // unconditional replace call at the end of this method then throws, so callers must supply
        // that extra.
        if(getIntent().getExtras() != null){
            stockCode = mIntent.getStringExtra("STOCK_CODE");
            stockName = mIntent.getStringExtra("STOCK_NAME");
            stockApplyNum = mIntent.getStringExtra("APPLY_NUM");
            stockApplyCashCharge = mIntent.getStringExtra("APPLY_CASH_CHARGE");
            neededCash = mIntent.getStringExtra("NEEDED_CASH");
            marginRate = mIntent.getStringExtra("MARGIN_RATE");
            marginCash = mIntent.getStringExtra("MARGIN_CASH");
            applyCharge = mIntent.getStringExtra("APPLY_CHARGE");
            marginType = mIntent.getStringExtra("MARGIN_TYPE");
            orderId = mIntent.getStringExtra("ORDER_ID");
            stockPrice = getIntent().getStringExtra("STOCK_PRICE");
            isModify = getIntent().getBooleanExtra("IS_MODIFY",false);

        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCashCharge.setText(stockApplyCashCharge);
        tvNeededCash.setText(neededCash);
        // The rate is shown with a trailing "%", which both submit tasks strip again before
        // sending the value as financing_proportion.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate,2)+"%");
        // Commas are removed before parsing, so "1,234.5" is parsed as 1234.5; text that does not
        // parse falls back to the 0.0 passed in. The result is shown with two decimals and no
        // grouping, which the submit tasks also rely on.
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash.replace(",",""),0.0), 2));

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The single confirm button serves both flows; isModify, taken from the IS_MODIFY extra,
        // picks which request is sent.
        if (viewId == R.id.eipo_confirm_tv_yes) {
            if (isModify) {
                execSubmitEdit();
            } else {
                execSubmitApply();
            }
        } else if (viewId == R.id.ib_back) {
            finish();
        }
    }

    private void execSubmitApply() {
        new AsyncTask<Void, Void, IASIA_RequestResult>() {

            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling the button blocks a second submit while the request runs. Only the
                // null-reply path enables it again; the other outcomes close the screen or leave
                // it disabled.
                btConfirm.setEnabled(false);
            }


            protected IASIA_RequestResult doInBackground(Void... voids) {
                // Values come from the displayed TextViews, so any formatting initData applied is
                // what the server receives; hand_fee and marginType come from fields instead.
                String stockCode = tvStockCode.getText().toString();
                String applyNum = tvStockApplyNum.getText().toString();
                String totalCash = tvMarginCash.getText().toString().replace(",","");
                String finanPercent = tvMarginRate.getText().toString().replace("%", "");

                Map<String, String> paramMap = new HashMap<String, String>();
                // A five-character code loses its first character, so "01234" is sent as "1234";
                // codes of any other length pass through unchanged.
                paramMap.put("stock_code", stockCode.length() == 5 ? stockCode.substring(1) : stockCode);
                paramMap.put("subscribe_amount", applyNum);
                paramMap.put("hand_fee", applyCharge);
                // A zero or unparseable amount is sent as the literal "0.00". Any other amount is
                // sent exactly as displayed, with its commas removed.
                if(NumberUtil.getDouble(totalCash,0.0)!=0){
                    paramMap.put("financing_money", totalCash);
                }else{
                    paramMap.put("financing_money","0.00");
                }
                if(NumberUtil.getDouble(finanPercent,0.0)!=0){
                    paramMap.put("financing_proportion", finanPercent);
                }else{
                    paramMap.put("financing_proportion","0");
                }
                // "C" maps to subscribe_type 2 with no financing_type, "MR" maps to 1 with
                // financing_type P, and "MC" maps to 1 with financing_type C. Any other value adds
                // neither key.
                if(marginType.equals("C")){
                    paramMap.put("subscribe_type", "2");
                }else if(marginType.equals("MR")){
                    paramMap.put("subscribe_type", "1");
                    paramMap.put("financing_type", "P");
                }
                else if(marginType.equals("MC")){
                    paramMap.put("subscribe_type", "1");
                    paramMap.put("financing_type", "C");
                }

                // A null return is treated as a failed request in onPostExecute.
                return mDataService.addNewIpo(paramMap);
            }

            protected void onPostExecute(IASIA_RequestResult requestResult) {
                super.onPostExecute(requestResult);

                // A null reply shows the failure text and leaves the screen open.
                if(requestResult == null){
                    // Only this path enables the button again, so the user can retry from the same
                    // screen.
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // Each dialog is shown only while the activity is not finishing, so none is
                    // attached to a closing window.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // Only the exact string "Y" counts as success; any other value, including null,
                // goes to the failure branch.
                if(requestResult.responseResult != null && requestResult.responseResult.equals("Y")){
                    if (BrokerConfig.isJYB()) {
                        // The history is written before the dialog appears, so it is saved even if
                        // the user never taps OK.
                        saveToAccountBook();
                    }
                    //申購成功提示框
                    EipoAlertDialog dialog = new EipoAlertDialog(context,context.getString(R.string.iasia_eipo_confirm_result_success),"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            // Posted after setResult so that subscribers of UpdateMySubscribeEvent
                            // can refresh before this screen closes.
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }else{
                    // A relogin reply skips the dialog and calls forceExitTrade; the confirm
                    // button stays disabled.
                    if (requestResult.responseResult != null && requestResult.responseResult.equals(CommonErrorResult.reloginResult)) {//跳轉到登錄界面
                        if (!isFinishing()) forceExitTrade();
                        return;
                    }
                    String msg = "";
                    // The server's English message is used when it is non-empty; otherwise the
                    // generic apply-failure string is shown.
                    if (requestResult.errMsg_EN != null && !requestResult.errMsg_EN.equals("")) {
                        msg = requestResult.errMsg_EN;
                    } else {
                        msg = context.getString(R.string.iasia_eipo_confirm_result_fail);
                    }
                    EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // Unlike a null reply, a server-side failure closes the screen after
                            // OK, with the FAIL result code.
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


    /**
     * Sends the same request map as execSubmitApply, with three differences: the amount key is
     * financing_amount instead of financing_money, subscribe_number and operation_type "E" are
     * added, and the request goes to updateIpo. Its dialogs use the edit-specific strings.
     */
    private void execSubmitEdit() {
        new AsyncTask<Void, Void, IASIA_RequestResult>() {

            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }


            protected IASIA_RequestResult doInBackground(Void... voids) {
                String stockCode = tvStockCode.getText().toString();
                String applyNum = tvStockApplyNum.getText().toString();
                String totalCash = tvMarginCash.getText().toString().replace(",","");
                String finanPercent = tvMarginRate.getText().toString().replace("%", "");

                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("stock_code", stockCode.length() == 5 ? stockCode.substring(1) : stockCode);
                paramMap.put("subscribe_amount", applyNum);
                paramMap.put("hand_fee", applyCharge);
                if(NumberUtil.getDouble(totalCash,0.0)!=0){
                    // This flow names the key financing_amount, while the new-application flow
                    // names it financing_money.
                    paramMap.put("financing_amount", totalCash);
                }else{
                    paramMap.put("financing_amount","0.00");
                }
                if(NumberUtil.getDouble(finanPercent,0.0)!=0){
                    paramMap.put("financing_proportion", finanPercent);
                }else{
                    paramMap.put("financing_proportion","0");
                }
                if(marginType.equals("C")){
                    paramMap.put("subscribe_type", "2");
                }else if(marginType.equals("MR")){
                    paramMap.put("subscribe_type", "1");
                    paramMap.put("financing_type", "P");
                }
                else if(marginType.equals("MC")){
                    paramMap.put("subscribe_type", "1");
                    paramMap.put("financing_type", "C");
                }

                // orderId, taken from the ORDER_ID extra, identifies the order being edited.
                paramMap.put("subscribe_number", orderId);
                paramMap.put("operation_type", "E");

                return mDataService.updateIpo(paramMap);
            }

            protected void onPostExecute(IASIA_RequestResult requestResult) {
                super.onPostExecute(requestResult);

                // A null reply again enables the button and keeps the screen open so the user can
                // retry the edit.
                if(requestResult == null){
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
                if(requestResult.responseResult != null && requestResult.responseResult.equals("Y")){
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    if (requestResult.responseResult != null && requestResult.responseResult.equals(CommonErrorResult.reloginResult)) {//跳轉到登錄界面
                        if (!isFinishing()) forceExitTrade();
                        return;
                    }

                    String msg = "";
                    if (requestResult.errMsg_EN != null && !requestResult.errMsg_EN.equals("")) {
                        msg = requestResult.errMsg_EN;
                    } else {
                        msg = context.getString(R.string.iasia_eipo_confirm_edit_result_fail);
                    }
                    EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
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

    /**
     * Appends one entry to a JSON list stored in preferences under "eipo_history" plus the current
     * user id, but only when the save toggle is checked. Entries are never merged, so both a new
     * application and a later edit of it add separate entries. The entry uses the stockCode field
     * as received, not the shortened code sent to the server.
     */
    private void saveToAccountBook() {
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean accountBookBean = new BrokerEipoAccountBookBean();
            accountBookBean.setStockName(stockName);
            accountBookBean.setStockCode(stockCode);
            accountBookBean.setStockPrice(stockPrice);
            accountBookBean.setStockAmount(stockApplyNum);
            // The apply date is the current day, formatted as yyyy-MM-dd in the device's default
            // time zone.
            accountBookBean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(System.currentTimeMillis())));
            String jsonStr = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");

            Gson gson = new Gson();
            ArrayList<BrokerEipoAccountBookBean> apps = gson.fromJson(jsonStr, new TypeToken<List<BrokerEipoAccountBookBean>>() {}.getType());
            // Gson returns null for an empty string, which is what the first save for a user reads
            // back, so the list is created here.
            if (apps == null) apps = new ArrayList<>();
            apps.add(accountBookBean);

            String jsonFormat = gson.toJson(apps);
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), jsonFormat);
        }
    }

    private void showSucceedDialog(){
    }


}

/*
 * Shows the confirmation text for a new share subscription and, once the user confirms, submits
 * either a new subscription or a change to an existing order. initData reads the order parameters
 * from intent extras and builds the coloured text from broker-specific string resources. A confirm
 * click picks execSubmitEdit or execSubmitApply by the modify flag. Each calls the data service on
 * a pooled background thread and handles the reply on the UI thread. Success or a plain failure
 * shows a dialog whose OK sets the activity result and finishes; a null reply or a relogin reply
 * re-enables the button for another try.
 */
package com.ixnelia.eipo.versionB.gtj.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoFeeInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoOrderInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * <p>
 * <b>新股认购和修改 确认认购书</b><br>
 */

public class GTJ_EipoConfirmBookActivity extends GTJ_EipoBaseActivity implements View.OnClickListener{

    public static final String TAG = "GTJ_EipoConfirmBookActivity";

    private TextView mTvContractText;//合同内容控件

    private Button mBtComfirm;   //确认按钮

    /**
     * All five are read from intent extras in initData and stay null when the intent has no
     * extras; mOrderId is read only for a modify.
     */
    private String mStockCode,mApplyNum,mApplyCash,mOrderId,marginType;   //认购参数
    /**
     * Replaced by the serialized IPOFEEINFO extra. Its amount, and for a loan its depositAmount,
     * are what the submit calls send.
     */
    private GTJ_IpoFeeInfo ipoFeeInfo = new GTJ_IpoFeeInfo();   //入参
    private boolean isModify;   //是否为修订操作
    /**
     * Placed inside the blue segment of the confirmation text, between tip strings 2 and 3.
     */
    private String closeDay;  //确认书截止日期

    /**
     * Its methods are called only from doInBackground, off the UI thread.
     */
    private GTJ_EipoDataService mDataService = GTJ_EipoDataService.getInstance(); //认购和修改的主要方法

    /**
     * The order matters: initView must find the views before setListener attaches to the button
     * and before initData writes into mTvContractText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtj_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    //初始化变量
    private void initView(){
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.gtj_disclaimer_activity_title));

        mTvContractText = (TextView) findViewById(R.id.eipo_trade_confirm_book);

        mBtComfirm = (Button) findViewById(R.id.bt_eipo_book_confirm);

    }
    //设置按钮的点击事件
    private void setListener(){
        mBtComfirm.setOnClickListener(this);
    }
    private void initData(){
        Intent intent = getIntent();
        // Without extras every parameter keeps its default, so isModify stays false and a click
        // submits a new subscription.
        if(getIntent().getExtras() != null){
            mStockCode = intent.getStringExtra("STOCK_CODE");
            mApplyNum = intent.getStringExtra("APPLY_NUM");
            marginType = intent.getStringExtra("MARGIN_TYPE");
            mApplyCash = intent.getStringExtra("APPLY_CASH");
            ipoFeeInfo = (GTJ_IpoFeeInfo) intent.getSerializableExtra("IPOFEEINFO");
            closeDay = intent.getStringExtra("CLOSE_DAY");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
            if(isModify){
                mOrderId = intent.getStringExtra("ORDER_ID");
            }
        }

        // 指定截止日期、合同、截止日期 文字颜色
        String dateline = this.closeDay;
        // Resource names are built from the current broker key in lower case. For example, a key
        // of GTJ looks up gtj_eipo_confirm_book. Each of these resources must exist for that key,
        // because getString throws for an unknown id.
        int resoureId = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string", getPackageName());
        String contractStr = getString(resoureId);
        String tipStr1 = getString(getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book_tip_1", "string", getPackageName()));
        String tipStr2 = getString(getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book_tip_2", "string", getPackageName()));
        String tipStr3 = getString(getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book_tip_3", "string", getPackageName()));
        String tipStr4 = getString(getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book_tip_4", "string", getPackageName()));
        String tipStr5 = getString(getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book_tip_5", "string", getPackageName()));
        SpannableStringBuilder tipString1 = new SpannableStringBuilder(tipStr1);
        // The close date sits inside this segment, so it takes the same blue colour as tip strings
        // 2 and 3.
        SpannableStringBuilder tipString2 = new SpannableStringBuilder(tipStr2+dateline+tipStr3);
        SpannableStringBuilder tipString3 = new SpannableStringBuilder(tipStr4);
        // The apply cash is wrapped in brackets and shown in blue; for example, 5000.00 is shown
        // as (5000.00).
        SpannableStringBuilder tipString4 = new SpannableStringBuilder("("+mApplyCash+")");
        SpannableStringBuilder tipString5 = new SpannableStringBuilder(tipStr5);

        // 设置部分文字颜色
        tipString1.setSpan(new ForegroundColorSpan(Color.parseColor("#F80F0C")), 0, tipString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipString3.setSpan(new ForegroundColorSpan(Color.parseColor("#F80F0C")), 0, tipString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipString5.setSpan(new ForegroundColorSpan(Color.parseColor("#F80F0C")), 0, tipString5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Blue marks the values tied to this order, the close-date segment and the bracketed cash,
        // while the red segments around them are tip text from resources; every span covers its
        // whole segment.
        tipString2.setSpan(new ForegroundColorSpan(Color.parseColor("#306098")), 0, tipString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipString4.setSpan(new ForegroundColorSpan(Color.parseColor("#306098")), 0, tipString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending a SpannableStringBuilder keeps its spans. The joined text reads: tip 1, tip 2
        // with date and tip 3, tip 4, cash, tip 5, then the contract body, which has no colour
        // span.
        tipString1.append(tipString2).append(tipString3).append(tipString4).append(tipString5).append(contractStr);
        mTvContractText.setText(tipString1);


    }


    @Override
    public void onClick(View v) {
        // Only the confirm button's id is handled.
        if (v.getId() == R.id.bt_eipo_book_confirm) {
            // The button is disabled before submitting so a second tap cannot send the order
            // twice. It is re-enabled only for a null or relogin reply, because the other outcomes
            // finish the activity.
            mBtComfirm.setEnabled(false);
            if(isModify){  //修订
                execSubmitEdit();
            }else{        //认购
                execSubmitApply();
            }
        }
    }
    //执行认购新股的数据
    private void execSubmitApply(){
        // Submits a new subscription. THREAD_POOL_EXECUTOR runs the task on the shared pool
        // instead of the default serial executor, so it does not wait behind other AsyncTasks.
        new AsyncTask<Void, Void, GTJ_IpoOrderInfo>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected GTJ_IpoOrderInfo doInBackground(Void... params) {
                GTJ_IpoOrderInfo orderInfo = null;
                String stockCode = mStockCode;
                String validateCode = mApplyNum;
                orderInfo = new GTJ_IpoOrderInfo();
                // A margin type of C selects the call without a loan, which sends only the amount.
                // Any other margin type uses the loan call, which also sends the deposit amount.
                if (marginType.equals("C")) {

                    orderInfo = mDataService.addNewIpoNoloan(stockCode, validateCode, ipoFeeInfo.amount);
                } else {

                    orderInfo = mDataService.addNewIpoLoan(stockCode, validateCode, ipoFeeInfo.amount, ipoFeeInfo.depositAmount);
                }

                return orderInfo;
            }
            @Override
            protected void onPostExecute(final GTJ_IpoOrderInfo result) {
                super.onPostExecute(result);
                // A null reply ends without a dialog; re-enabling the button lets the user try
                // again.
                if (result == null) {
                    mBtComfirm.setEnabled(true);
                    return;
                }
                // A result of 1 means success. The message puts the returned order id after the
                // order-id label, on a new line.
                if (result.result.equals("1")) {
                    clearReloginFlag();
                    BrokerConfig.isJYB();
                    String message = context.getString(R.string.gtj_eipo_confirm_result_success)+"\n"+context.getString(R.string.gtj_eipo_comfirm_book_activity_order_id)+result.orderId;
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // The result code tells the caller the order went through, and the
                            // UpdateMySubscribeEvent is posted only on success.
                            setResult(GTJ_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else if(result.result.equals(CommonErrorResult.gtjReloginResult)){
                    // A relogin reply shows the relogin prompt with the server message and keeps
                    // this screen open, so the button is re-enabled for a retry.
                    showReLoginDialog(GTJ_EipoConfirmBookActivity.this,
                            result.errMsg);
                    mBtComfirm.setEnabled(true);
                } else {
                    // Any other reply is a failure. The server message is used when it is non-null
                    // and non-empty; otherwise the generic fail text is shown.
                    String message2 = result.errMsg != null && !result.errMsg.equals("")?
                            result.errMsg: context.getString(R.string.gtj_eipo_confirm_result_fail);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, message2, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(GTJ_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Works like execSubmitApply for changing an existing order, with the same executor and result
     * handling. The update calls also send mOrderId, and the success dialog shows no order id.
     */
    private void execSubmitEdit(){
        new AsyncTask<Void, Void, GTJ_IpoOrderInfo>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected GTJ_IpoOrderInfo doInBackground(Void... params) {
                GTJ_IpoOrderInfo orderInfo = null;

                String stockCode = mStockCode;
                String validateCode = mApplyNum;
                orderInfo = new GTJ_IpoOrderInfo();
                // Same margin-type choice as for a new subscription.
                if (marginType.equals("C")) {
                    orderInfo = mDataService.updateIpoNoloan(stockCode, mOrderId, validateCode, ipoFeeInfo.amount);
                } else {
                    orderInfo = mDataService.updateIpoLoan(stockCode, mOrderId, validateCode, ipoFeeInfo.amount, ipoFeeInfo.depositAmount);
                }

                return orderInfo;
            }

            @Override
            protected void onPostExecute(final GTJ_IpoOrderInfo result) {
                super.onPostExecute(result);
                if (result == null) {
                    mBtComfirm.setEnabled(true);
                    return;
                }
                if (result.result.equals("1")) {
                    clearReloginFlag();
                    BrokerConfig.isJYB();
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.gtj_eipo_confirm_edit_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(GTJ_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else if(result.result.equals(CommonErrorResult.gtjReloginResult)){
                    showReLoginDialog(GTJ_EipoConfirmBookActivity.this,
                            result.errMsg);
                    mBtComfirm.setEnabled(true);
                }else {
                    // Falls back to the edit-specific fail text when the server sends no message.
                    String message = result.errMsg != null && !"".equals(result.errMsg)? result.errMsg :
                            context.getString(R.string.gtj_eipo_confirm_edit_result_fail);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(GTJ_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void updateComfirmButton(){
    }
}

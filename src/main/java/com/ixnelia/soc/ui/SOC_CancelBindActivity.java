/*
 * Lets the user unbind this device by confirming an OTP code. On creation it asks for a code for
 * the device id, and on a "1" result it starts a resend countdown and picks the hint and tip text
 * from SOC_TradeGlobal.noticeAddress. The resend button asks for a new code and stays disabled
 * until the countdown ends. The send button submits the typed code, and on a "1" result it sets
 * SOC_TradeGlobal.deviceStatus to "0" and finishes. Both requests run as AsyncTasks on the
 * thread-pool executor, with the network work in doInBackground and the view updates in
 * onPostExecute.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.model.SOC_OtpCodeInfo;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.fennoto.basebrokers.utils.BrokerDeviceUtils;

import java.util.HashMap;
import java.util.Map;

/***
 * 通过OTP验证码取消绑定设备的activity
 */
public class SOC_CancelBindActivity extends SOC_TradeBaseActivity implements View.OnClickListener {
    private RelativeLayout mRlTopBar;
    private TextView mTopStatusBar;
    private ImageButton mIbBack;
    private TextView mTvOtpTip;
    private TextView mTvOtpTip2;
    private Button mBtResendOtp;
    private Button mBtSend;
    private EditText mEtOtpCode;
    /**
     * Holds at most one live timer: startCountDownTimer cancels the previous one before it makes a
     * new one.
     */
    private CountDownTimer countDownTimerLogin;
    private LoadingDialog loadingDialog;

    private Handler mHandler = new Handler();
    private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_activity_cancel_bind);
        setViews();
        setListeners();
        initData();

        setStatusBarDrawable();
        brokerChangeBGUtils.changeTitleBar(mTopStatusBar,mRlTopBar,mIbBack);

        // The first code is requested right away, so the user does not have to press resend to get
        // one.
        execCancelBindOtp();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before teardown so that no tick or finish callback writes to the
        // button after the activity is gone.
        endCountDownTimer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            back();
        } else if (id == R.id.bt_resendOTP) {
            execCancelBindOtp();
        } else if (id == R.id.bt_send) {
            // Only an exactly empty field is rejected here; text made only of spaces is still sent
            // to the server.
            if (mEtOtpCode.getText().toString().equals("")) {
                Toast.makeText(this, context.getString(R.string.soc_2fa_otp_code_input_empty_error), Toast.LENGTH_SHORT).show();
            } else {
                execUnbind();
            }
        }
    }

    private void setViews() {
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlTopBar = (RelativeLayout)findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mTvOtpTip = (TextView) findViewById(R.id.tv_unbind_tip_1);
        mTvOtpTip2 = (TextView) findViewById(R.id.tv_unbind_tip_2);

        mBtResendOtp = (Button) findViewById(R.id.bt_resendOTP);
        mEtOtpCode = (EditText) findViewById(R.id.et_otp_code);
        mBtSend = (Button) findViewById(R.id.bt_send);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mBtResendOtp.setOnClickListener(this);
        mBtSend.setOnClickListener(this);
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
    }


    /**
     * The length is given in seconds as a string: a null value, or one that NumberUtil gives back
     * as 0, falls back to 60. For example "90" parsed to 90 gives a 90,000 ms timer that ticks
     * every 1,000 ms.
     */
    private void startCountDownTimer(String interval, String address) {
        long countDownInterval = 0;
        if (interval != null) {
            countDownInterval = NumberUtil.getLong(interval, 0, 10);
        } else {
            countDownInterval = 60;
        }
        if (0 == countDownInterval) {
            countDownInterval = 60;
        }

        // Cancelling the older timer stops two countdowns from writing to the same button when a
        // resend comes in before the first one finishes.
        if (countDownTimerLogin != null) {
            countDownTimerLogin.cancel();
        }
        setResendButtonStatus(false);
        setOtpAddress(address);

        countDownTimerLogin = new CountDownTimer(countDownInterval * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59,400 ms left shows as "(59)s"; the
                // last tick can come before reaching 0, and then onFinish puts back the plain
                // label.
                mBtResendOtp.setText(getResources().getString(R.string.soc_2fa_verify_button_text) + "(" + millisUntilFinished / 1000 + ")s");
            }

            @Override
            public void onFinish() {
                // The button becomes active again only here, so a new code can be requested only
                // after the full countdown.
                setResendButtonStatus(true);
            }
        };
        countDownTimerLogin.start();
    }

    private void endCountDownTimer() {
        if (countDownTimerLogin != null) {
            countDownTimerLogin.cancel();
        }
    }

    /**
     * Both states set the same label text and differ only in enabled state and background
     * drawable; the countdown label is written by onTick.
     */
    private void setResendButtonStatus(boolean flag) {
        if (flag) {
            mBtResendOtp.setEnabled(true);
            mBtResendOtp.setText(R.string.soc_2fa_verify_button_text);
            mBtResendOtp.setBackgroundResource(R.drawable.trade_account_login_bt);
        } else {
            mBtResendOtp.setEnabled(false);
            mBtResendOtp.setText(R.string.soc_2fa_verify_button_text);
            mBtResendOtp.setBackgroundResource(R.drawable.trade_account_edit_cancle_bt);
        }
    }

    private void setOtpAddress(String otpAddress) {
        // A null address leaves the second tip text as the layout defines it.
        if (otpAddress != null) {
            mTvOtpTip2.setText(getString(R.string.soc_2fa_verify_tip_2) + otpAddress);
        }
    }



    /**
     * 请求otp code
     */
    private void execCancelBindOtp() {
        new AsyncTask<Void,Void,SOC_OtpCodeInfo>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected SOC_OtpCodeInfo doInBackground(Void... params) {
                // The request carries only the device id under the "device_ID" key; the converter
                // returns the response as an SOC_OtpCodeInfo, or null.
                Map<String,Object> map = new HashMap<>();
                map.put("device_ID", BrokerDeviceUtils.getDeviceId(SOC_CancelBindActivity.this));
                Map<String, Object> result = mDataService.sendUnbindOtpCode(map);
                return SOC_DataConverter.getDataModel(result,SOC_OtpCodeInfo.class);
            }

            @Override
            protected void onPostExecute(SOC_OtpCodeInfo result) {
                super.onPostExecute(result);
                // A missing response or result field is ignored without any message, and the
                // resend button keeps its current state.
                if(result == null || result.result == null){
                    return;
                }
                if (result.result.equals("1")) {
                    // The timer length and the address come from SOC_TradeGlobal, not from this
                    // response object.
                    startCountDownTimer(SOC_TradeGlobal.interval, SOC_TradeGlobal.noticeAddress);
                    if (SOC_TradeGlobal.noticeAddress != null) {
                        // An address that contains "@" gets the _2 hint and the _5 tip; any other
                        // non-null address gets the plain hint and the _1 tip.
                        if (SOC_TradeGlobal.noticeAddress.contains("@")) {
                            mEtOtpCode.setHint(getString(R.string.soc_2fa_verify_input_tip_2));
                            mTvOtpTip.setText(getString(R.string.soc_2fa_verify_tip_5));
                        } else {
                            mEtOtpCode.setHint(getString(R.string.soc_2fa_verify_input_tip));
                            mTvOtpTip.setText(getString(R.string.soc_2fa_verify_tip_1));
                        }
                    }

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * 取消绑定设备
     */
    private void execUnbind() {

        new AsyncTask<Void,Void, SOC_UserInfo>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog stays up from here until onPostExecute, whatever the outcome.
                loadingDialog.show();
            }

            @Override
            protected SOC_UserInfo doInBackground(Void... params) {
                Map<String,Object> map = new HashMap<>();
                // The OTP type is sent as a fixed string together with the code typed in the
                // field.
                map.put("otp_type", "2");
                map.put("otp_code", mEtOtpCode.getText().toString());
                Map<String, Object> result = mDataService.verifyAndUnbindCode(map);
                return SOC_DataConverter.getDataModel(result,SOC_UserInfo.class);
            }

            @Override
            protected void onPostExecute(SOC_UserInfo result) {
                super.onPostExecute(result);
                loadingDialog.dismiss();
                if(result == null || result.result == null){
                    // A missing response or result field shows the generic unbind-failure toast,
                    // while a non-"1" result shows the server's errMsg.
                    Toast.makeText(SOC_CancelBindActivity.this, getString(R.string.soc_2fa_unbind_bang_device_fail), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (result.result.equals("1")) {
                    // The changed device status is kept in SOC_TradeGlobal, where other screens
                    // can read it after this activity finishes.
                    SOC_TradeGlobal.deviceStatus = "0";// 取消绑定了
                    Toast.makeText(SOC_CancelBindActivity.this, getString(R.string.soc_2fa_unbind_bang_device_succ), Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    Toast.makeText(SOC_CancelBindActivity.this, result.errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    public static void intentMe(Context mContext) {
        // The cast means the caller must pass an Activity; overridePendingTransition then plays
        // the right-in and left-out animations for this launch.
        mContext.startActivity(new Intent(mContext, SOC_CancelBindActivity.class));
        ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}

/*
 * Runs the second step of trade login: it shows where a one-time code was sent, blocks resending
 * until a countdown ends, and sends the typed code to the server on a pool thread. The extras read
 * in onCreate decide where the user goes after a successful login. Static fields in
 * SOC_TradeGlobal supply the wait interval, notice address, login id, expiry flag and last-login
 * details, and they also carry the logged-in flag between steps. A send click runs exec2faLogin.
 * On result "1" it sets that flag, checks password expiry and calls BrokerRouteUtils.loginMarket.
 * A BrokerAccountEvent, delivered on the main thread, then leads to updateLoginComplete, which
 * saves the account and navigates.
 */
package com.ixnelia.soc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.event.BrokerAccountEvent;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.model.SOC_OtpCodeInfo;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.ACache;
import com.ixnelia.soc.tradebookmodule.util.JNetUtil;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.base.FailedCallBack;
import com.fennoto.basebrokers.base.ReqCallBack;
import com.fennoto.basebrokers.base.SuccessCallBack;
import com.fennoto.basebrokers.http.Broker_UrlBuilder;
import com.fennoto.basebrokers.logic.Broker_PersonalLogic;
import com.fennoto.basebrokers.request.Broker_RequestThirdLogin;
import com.fennoto.basebrokers.request.Broker_RequestUserServicePkgs;
import com.fennoto.basebrokers.response.Broker_Response;
import com.fennoto.basebrokers.response.Broker_ResponseUserServicePkgs;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.basebrokers.utils.MD5;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint suppression covers mHandler, a Handler built with the activity on the main thread, so
 * the runnables posted to it from callbacks touch views on that thread.
 */
@SuppressLint("HandlerLeak")
public class SOC_2FaActivity extends SOC_TradeBaseActivity implements
        android.view.View.OnClickListener {
    private ImageButton mIbBack;
    private RelativeLayout mRlTopBar;
    // =============otp_start================
    private Button mBtResendOtp;
    private Button mBtSend;
    private EditText mEtOtpCode;
    /**
     * Created when the activity is built, so it is bound to the main looper. updateLoginComplete
     * and isExpired post UI work through it.
     */
    private Handler mHandler = new Handler();
    private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
    /**
     * Written from the background thread in exec2faLogin's doInBackground, and also returned from
     * that method to onPostExecute.
     */
    private SOC_UserInfo userInfo = null;
    /**
     * Launch extra. It matters only outside the isJYB branch of updateLoginComplete, where true
     * sends the user to goToLevel2 before any other route is checked.
     */
    private boolean isPurchaseMarket = false;
    private TextView mTvOtpTip;
    private TextView mTvOtpTip2;
    // ==================otp_end===============
    private TextView mTopStatusBar;
    private CountDownTimer closeTimer;

    /**
     * fromTag, code and codeName carry order context from the caller. The two routing branches
     * check them differently: one needs fromTag alone, the other needs all three non-empty.
     */
    private String fromTag;
    private String code;
    private String codeName;
    private String stockCode;
    /**
     * When true, the eipo route wins over every other destination in updateLoginComplete.
     */
    private boolean isFromEipo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_activity_2fa);
        // Without any extras the fields keep their defaults: null strings and false flags.
        if (null != getIntent().getExtras()) {
            isPurchaseMarket = getIntent().getBooleanExtra("isPurchaseMarket", false);
            fromTag = getIntent().getStringExtra("fromTag");
            code = getIntent().getStringExtra("code");
            codeName = getIntent().getStringExtra("codeName");
            stockCode = getIntent().getStringExtra("stock_code");
            isFromEipo = getIntent().getBooleanExtra("isFromEipo", false);
        }
        // The views must be bound before setListeners and initData, which dereference them, and
        // before the countdown updates the resend button.
        setViews();
        setListeners();
        initData();
        setStatusBarDrawable();
        // Styles the status bar and title bar through members inherited from the base activity.
        brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);

        // The check avoids a second register call, which EventBus rejects with an exception when
        // the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the resend wait as soon as the screen opens, using the interval and notice
        // address currently held in SOC_TradeGlobal.
        startCountDownTimer(SOC_TradeGlobal.interval, SOC_TradeGlobal.noticeAddress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop unregisters, so this restores delivery. Events therefore reach this screen only
        // while it is between onResume and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        endCountDownTimer();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Created in initData. It is shown while the code is verified and dismissed by a failure
     * branch, by isExpired, or by updateLoginComplete.
     */
    private LoadingDialog loadingDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BrokerAccountEvent brokerAccountEvent) {
        // Both outcomes run updateLoginComplete. The status value does not decide success there;
        // the static flag_trade_logined flag does.
        if (1 == brokerAccountEvent.status) {
            updateLoginComplete();
        } else {
            updateLoginComplete();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            back();
        } else if (id == R.id.bt_resendOTP) {
            execResendOtp();
        } else if (id == R.id.bt_send) {
            // Only an exactly empty field is rejected. Text made of spaces is still sent for
            // verification.
            if (mEtOtpCode.getText().toString().equals("")) {
                // The toast text comes from context, a member inherited from the base activity.
                Toast.makeText(SOC_2FaActivity.this, context.getString(R.string.soc_2fa_otp_code_input_empty_error), Toast.LENGTH_SHORT).show();
            } else {
                exec2faLogin();
            }
        }
    }

    private void setViews() {
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // =================otp_start==================
        mBtResendOtp = (Button) findViewById(R.id.bt_resendOTP);
        mEtOtpCode = (EditText) findViewById(R.id.et_otp_code);
        mBtSend = (Button) findViewById(R.id.bt_send);
        mTvOtpTip = (TextView) findViewById(R.id.tv_2fa_tip_1);
        mTvOtpTip2 = (TextView) findViewById(R.id.tv_2fa_tip_2);
        // ==================otp_end===================
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        // =================otp_start==================
        mBtResendOtp.setOnClickListener(this);
        mBtSend.setOnClickListener(this);
        // ==================otp_end===================
    }

    /**
     * Sets the hint and first tip from the notice address: an address containing "@" selects the
     * second set of strings, any other address the first, and a null address leaves the layout
     * defaults.
     */
    private void initData() {
        loadingDialog = new LoadingDialog(this);
        if (null != SOC_TradeGlobal.noticeAddress) {
            if (SOC_TradeGlobal.noticeAddress.contains("@")) {
                mEtOtpCode.setHint(getString(R.string.soc_2fa_verify_input_tip_2));
                mTvOtpTip.setText(getString(R.string.soc_2fa_verify_tip_5));
            } else {
                mEtOtpCode.setHint(getString(R.string.soc_2fa_verify_input_tip));
                mTvOtpTip.setText(getString(R.string.soc_2fa_verify_tip_1));
            }
        }
    }

    // =======================otp_start==========================
    private CountDownTimer countDownTimerLogin;

    /**
     * @param interval      间隔多久可以发送
     * @param noticeAddress 发送到xx
     */
    private void startCountDownTimer(String interval, String noticeAddress) {
        // The fallback is 60 seconds. A null interval, or one for which NumberUtil returns 0, uses
        // it. For example "30" gives a 30 s wait and "0" gives 60 s.
        long time = 60;
        long getTimeDown = null != interval ? NumberUtil.getLong(interval, 0L, 10) : time;
        if (0L == getTimeDown) {
            getTimeDown = time;
        }
        // Cancels any running timer so that two timers never write the button label, and an old
        // timer's onFinish cannot re-enable resend early.
        if (null != countDownTimerLogin) {
            countDownTimerLogin.cancel();
        }
        // Resend stays disabled for the whole countdown. Only onFinish turns it back on.
        setResendButtonStatus(false);
        setOtpAddress(noticeAddress);
        // The duration is in milliseconds and the timer ticks each second. For example, 30 seconds
        // gives 30000 ms, and 25300 ms remaining shows as "(25)s" because of integer division.
        countDownTimerLogin = new CountDownTimer(getTimeDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtResendOtp.setText(
                        getResources().getString(R.string.soc_2fa_verify_button_text) + "(" + millisUntilFinished / 1000 + ")s");
            }

            @Override
            public void onFinish() {
                // The wait is over, so the button becomes clickable again and the countdown suffix
                // is cleared.
                setResendButtonStatus(true);
            }
        };
        countDownTimerLogin.start();
    }

    private void endCountDownTimer() {
        if (null != countDownTimerLogin) {
            countDownTimerLogin.cancel();
        }
    }

    /**
     * Both states reset the label to the plain text, which removes any "(n)s" suffix. They differ
     * only in the enabled flag and the background drawable.
     */
    private void setResendButtonStatus(boolean status) {
        if (status) {
            mBtResendOtp.setEnabled(true);
            mBtResendOtp.setText(R.string.soc_2fa_verify_button_text);
            mBtResendOtp.setBackgroundResource(R.drawable.trade_account_login_bt);
        } else {
            mBtResendOtp.setEnabled(false);
            mBtResendOtp.setText(R.string.soc_2fa_verify_button_text);
            mBtResendOtp.setBackgroundResource(R.drawable.trade_account_edit_cancle_bt);
        }
    }

    private void setOtpAddress(String address) {
        // A null address leaves the second tip unchanged. Otherwise the address is appended to the
        // prefix string.
        if (null != address) {
            mTvOtpTip2.setText(getString(R.string.soc_2fa_verify_tip_2) + address);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void execResendOtp() {
        // The task runs on the shared thread pool rather than the default serial executor, so it
        // does not wait behind other queued AsyncTasks.
        new AsyncTask<Void, Void, SOC_OtpCodeInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected SOC_OtpCodeInfo doInBackground(Void... params) {
                Map<String, Object> resendMaps = new HashMap<String, Object>();
                // The request is sent with an empty parameter map. The reply map is converted into
                // SOC_OtpCodeInfo.
                Map<String, Object> resendCode = mDataService.reSendOtpCode(resendMaps);
                SOC_OtpCodeInfo otpCodeInfo = SOC_DataConverter.getDataModel(resendCode, SOC_OtpCodeInfo.class);
                LogUtil.e("", "");
                return otpCodeInfo;
            }

            @Override
            protected void onPostExecute(SOC_OtpCodeInfo o) {
                super.onPostExecute(o);
                // With no reply or no result field nothing happens. The countdown is not restarted
                // and the button keeps its enabled state.
                if (null == o || null == o.result) {
                    return;
                }
                // Only the string "1" counts as success. The wait restarts with whatever interval
                // and address SOC_TradeGlobal holds at that moment.
                if ("1".equals(o.result)) {
                    startCountDownTimer(SOC_TradeGlobal.interval, SOC_TradeGlobal.noticeAddress);
                } else {
                    Toast.makeText(SOC_2FaActivity.this, o.errMsg, Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //=====================otp_end==============================

    @SuppressLint("StaticFieldLeak")
    private void exec2faLogin() {
        new AsyncTask<Void, Void, SOC_UserInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog stays up through verification and the market login that follows,
                // until a failure branch or updateLoginComplete dismisses it.
                loadingDialog.show();
            }

            @SuppressWarnings("unchecked")
            @Override
            protected SOC_UserInfo doInBackground(Void... params) {
                Map<String, Object> resendMaps = new HashMap<String, Object>();
                // Sends a fixed otp_type of "1" together with the text typed into the code field.
                resendMaps.put("otp_type", "1");
                resendMaps.put("otp_code", mEtOtpCode.getText().toString());
                Map<String, Object> resendCode = mDataService.verifyAndUnbindCode(resendMaps);
                // The converted reply is stored in the field as well as returned to onPostExecute.
                userInfo = SOC_DataConverter.getDataModel(resendCode, SOC_UserInfo.class);
                LogUtil.e("2fa登录  userInfo.result::::    ", null != userInfo ? userInfo.result : "");
                return userInfo;
            }

            @Override
            protected void onPostExecute(SOC_UserInfo result) {
                super.onPostExecute(result);
                // A null model means the call or the conversion gave nothing back, and it is
                // reported as a generic login failure.
                if (null == result) {
                    loadingDialog.dismiss();
                    Toast.makeText(SOC_2FaActivity.this, context.getString(R.string.soc_Logon_failure), Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("1".equals(result.result)) {
                    LogUtil.e("2fa 成功", "");
                    // Set before the expiry check. updateLoginComplete reads this flag later to
                    // decide between navigating and showing a failure toast.
                    SOC_TradeGlobal.flag_trade_logined = true;
                    // When the password has expired, isExpired posts a dialog and returns true, so
                    // loginMarket is skipped here. It runs only if the user picks cancel in that
                    // dialog.
                    if (!isExpired(SOC_TradeGlobal.tradeLoginId)) {
                        try {
                            BrokerRouteUtils.loginMarket(SOC_2FaActivity.this, SOC_TradeGlobal.tradeLoginId, "admin", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                    // The server's error message is preferred, and the generic failure text is
                    // used only when that message is empty or null.
                    if (!TextUtils.isEmpty(result.errMsg)) {
                        Toast.makeText(SOC_2FaActivity.this, result.errMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SOC_2FaActivity.this, context.getString(R.string.soc_Logon_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loginToMarket() {
        Broker_PersonalLogic p = Broker_PersonalLogic.getInstance(this);

        Broker_RequestThirdLogin request = (Broker_RequestThirdLogin) putSession(new Broker_RequestThirdLogin());
        //登陆类型
        String brokerKey = getResources().getString(R.string.soc_private_broker_key);
        request.m_3Type = "trade";
        request.m_userId = brokerKey.toUpperCase() + "." + SOC_TradeGlobal.tradeLoginId;
        request.m_token = MD5.hexdigest(brokerKey.toLowerCase() + "." + SOC_TradeGlobal.tradeLoginId);
        p.thirdPartyLoginPost(request, new SuccessCallBack() {
            @Override
            public void success(Broker_Response resp) {
                updateFavicon();
                //行情登录成功后，再查询行情类型
                Broker_RequestUserServicePkgs requestSubserive = new Broker_RequestUserServicePkgs();
                requestSubserive = (Broker_RequestUserServicePkgs) putSession(requestSubserive);
                Broker_PersonalLogic.getInstance(SOC_2FaActivity.this)
                        .queryUserServicePkgs(requestSubserive,
                                new ReqCallBack<Broker_ResponseUserServicePkgs>() {
                                    @Override
                                    public void success(Broker_ResponseUserServicePkgs responseSubServices) {
                                        Broker_User sp = Broker_User.getInstance(SOC_2FaActivity.this);
                                        sp.getInt("user_market_pt",
                                                2);
                                        updateLoginComplete();
                                    }

                                    @Override
                                    public void fail(Broker_Response failResp) {
                                        updateLoginComplete();
                                    }
                                });
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Broker_Response failResp) {
                updateLoginComplete();
            }
        });
    }

    private void updateFavicon() {
        // Builds the avatar URL from the price server host, the stored uid, a fixed 108 by 108
        // size and the current session value.
        final String path = new Broker_UrlBuilder().setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/user-settings/headimg")
                .append("uid", String.valueOf(mUserContext.getString("uid", "")))
                .append("w", String.valueOf(108))
                .append("h", String.valueOf(108))
                .append("session",
                        Broker_User.getInstance(SOC_2FaActivity.this).getString("session", "")).build();
        // The request runs on its own thread because Android forbids network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        conn.setConnectTimeout(5000);
                        conn.setRequestMethod("GET");
                        // Only HTTP 200 is decoded. Any other status, and any exception, leaves
                        // the cache unchanged.
                        if (conn.getResponseCode() == 200) {
                            InputStream inputStream = conn.getInputStream();
                            try {
                                Bitmap bm = BitmapFactory.decodeStream(inputStream);
                                // decodeStream returns null for data it cannot decode. Either
                                // result is stored in the "Favicon" cache under "haveFavicon".
                                ACache.get(SOC_2FaActivity.this, "Favicon").put("haveFavicon", bm);
                            } finally {
                                inputStream.close();
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void updateLoginComplete() {
        // Posting moves the work onto the main thread, so any callback or event may call this
        // method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // If the flag was never set, or isExpired's confirm branch cleared it, the screen
                // stays open with a failure toast.
                if (!SOC_TradeGlobal.flag_trade_logined) {
                    Toast.makeText(SOC_2FaActivity.this, context.getString(R.string.soc_Logon_failure), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The login id is saved and the last-login notice shown before any navigation, so
                // both happen on every successful route.
                execRememberAccount();
                showLastLoginInfo();
                if (isFromEipo) {
                    // A null stockCode is passed as an empty string.
                    if (stockCode == null) {
                        BrokerRouteUtils.startEipoActivity(SOC_2FaActivity.this, "", getString(R.string.soc_private_broker_key));
                    } else {
                        BrokerRouteUtils.startEipoActivity(SOC_2FaActivity.this, stockCode, getString(R.string.soc_private_broker_key));
                    }
                    SOC_2FaActivity.this.finish();
                } else {
                    if (BrokerConfig.isJYB()) {
                        // In the isJYB branch the broker is added to the user's history and
                        // recorded as the last broker for mUid.
                        addBrokerToHis();
                        mPrefer.setString("my_last_broker_h", mUid, "SOC");
                        try {
                            // A non-empty fromTag alone is enough to open the order screen here.
                            // code and codeName are passed on even when they are null.
                            if (null != fromTag && !"".equals(fromTag)) {
                                SOC_OrderActivity.intentMe(context, fromTag, code, codeName, "");
                                SOC_2FaActivity.this.finish();
                            } else {
                                // The account is "soc." followed by the login id, and the token is
                                // its MD5 hex digest. For login id A1 the account is "soc.A1".
                                String account = "soc." + SOC_TradeGlobal.tradeLoginId;
                                String token = MD5.hexdigest(account);
                                String networkType = JNetUtil.getNetType(context);
                                mPrefer.setString("my_last_broker_h", mUid, "SOC");
                                BrokerRouteUtils.bindBrokerAndStartJybMainTabActivity(SOC_2FaActivity.this,
                                        "soc",
                                        token,
                                        account,
                                        networkType);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // The order is: purchase market first, then the order screen when
                            // code, codeName and fromTag are all non-empty, and the main tab
                            // otherwise. Every path finishes this activity.
                            if (isPurchaseMarket) {
                                BrokerRouteUtils.goToLevel2(SOC_2FaActivity.this);
                                SOC_2FaActivity.this.finish();
                            } else if (!TextUtils.isEmpty(SOC_2FaActivity.this.code)
                                    && !TextUtils.isEmpty(SOC_2FaActivity.this.codeName)
                                    && !TextUtils.isEmpty(SOC_2FaActivity.this.fromTag)) {
                                SOC_OrderActivity.intentMe(context, fromTag, code, codeName, "");
                                SOC_2FaActivity.this.finish();
                            } else {
                                BrokerRouteUtils.startJYBMainTabActivity(SOC_2FaActivity.this, null);
                                SOC_2FaActivity.this.finish();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    private boolean isExpired(final String account) {
        // The flag is compared case-insensitively with "Y". The dialog is only posted, so this
        // method returns true before the dialog appears.
        if (SOC_TradeGlobal.isExpired.toUpperCase().equals("Y")) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    // The message is the text before the date, then passwordExpirationDate, then
                    // the text after it.
                    final SOC_AlertDialog3 dialog = new SOC_AlertDialog3(SOC_2FaActivity.this, context.getResources().getString(R.string.soc_tip_expired_fore) + SOC_TradeGlobal.passwordExpirationDate + context.getResources().getString(R.string.soc_tip_expired_after), context.getResources().getString(R.string.soc_tip_warm));
                    // Touching outside the dialog and pressing back are both blocked, so the user
                    // must pick one of its two buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    TextView tv = (TextView) dialog.findViewById(R.id.tv_content);
                    // Sets the body text to 14 sp with 13 px of horizontal padding.
                    tv.setTextSize(14);
                    tv.setPadding(13, 0, 13, 0);
                    dialog.setOnClickOkListener(new SOC_AlertDialog3.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // Confirming clears the logged-in flag, opens the change-password
                            // screen and closes this one.
                            SOC_TradeGlobal.flag_trade_logined = false;
                            SOC_ChangePwdActivity.intentMe(SOC_2FaActivity.this);
                            SOC_2FaActivity.this.finish();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                            // Cancelling keeps the current password and resumes the login. The
                            // loading dialog returns, and loginMarket runs with the account
                            // captured by isExpired.
                            loadingDialog.show();
                            try {
                                BrokerRouteUtils.loginMarket(SOC_2FaActivity.this, account, "admin", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private void execRememberAccount() {
        String key;
        // A package name ending with the broker key uses one fixed preference key. Any other
        // package uses a per-user key, for example "soc_prefer_login_name_42" when mUid is 42.
        if (context.getApplicationContext().getPackageName().endsWith(getString(R.string.soc_private_broker_key))) {
            key = "soc_prefer_login_name";
        } else {
            key = "soc_prefer_login_name_" + mUid;
        }
        mPrefer.setString(key, SOC_TradeGlobal.tradeLoginId);
    }

    private void addBrokerToHis() {
        // Reads this user's broker set, with an empty set as the default, and adds "SOC" to it.
        Set<String> support = mPrefer.getStringSet("my_broker_h", mUid, new HashSet<String>());
        if (!support.contains("SOC") || !support.contains("SOC")) {
            support.add("SOC");
        }
        // Writes back a new HashSet built from the updated set, not the instance that was read.
        mPrefer.setStringSet("my_broker_h", mUid, new HashSet<String>(support));
    }

    private void showLastLoginInfo() {
        // The notice appears only when deviceStatus is present and is not "0".
        if (SOC_TradeGlobal.deviceStatus != null && !SOC_TradeGlobal.deviceStatus.equals("0")) {
            // The message is the title line, then "IP:" and the IP, then a new line with the time,
            // device and status separated by two spaces each. Any null piece is left out, but
            // "IP:" is always shown.
            String message = getString(R.string.soc_2fa_last_login_title) + "\n";
            message += "IP:";
            if (SOC_TradeGlobal.clientIp != null) {
                message += SOC_TradeGlobal.clientIp;
            }
            if (SOC_TradeGlobal.lastLogintime != null) {
                message += "\n" + SOC_TradeGlobal.lastLogintime;
            }
            if (SOC_TradeGlobal.lastDevice != null) {
                message += "  " + SOC_TradeGlobal.lastDevice;
            }
            if (SOC_TradeGlobal.lastloginstatus != null) {
                // Only an exact "SUCCESS" gets the success text. Any other non-null status gets
                // the failure text.
                if (SOC_TradeGlobal.lastloginstatus.equals("SUCCESS")) {
                    message += "  " + getString(R.string.soc_2fa_last_login_status_success);
                } else {
                    message += "  " + getString(R.string.soc_2fa_last_login_status_fail);
                }
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void intentMe(Context fromActivity, boolean isPurchaseMarket) {
        // The caller must be an Activity, because the cast used for the slide animation fails for
        // any other Context.
        Intent intent = new Intent(fromActivity, SOC_2FaActivity.class);
        intent.putExtra("isPurchaseMarket", isPurchaseMarket);
        fromActivity.startActivity(intent);
        ((Activity) fromActivity).overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
    }

    public static void intentMe(Context fromActivity, boolean isPurchaseMarket, String fromTag, String code, String codeName) {
        // Adds the order context that updateLoginComplete uses to open the order screen after
        // login.
        Intent intent = new Intent(fromActivity, SOC_2FaActivity.class);
        intent.putExtra("isPurchaseMarket", isPurchaseMarket);
        intent.putExtra("fromTag", fromTag);
        intent.putExtra("code", code);
        intent.putExtra("codeName", codeName);
        fromActivity.startActivity(intent);
        ((Activity) fromActivity).overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
    }

    public static void intentMe(Context fromActivity, boolean isPurchaseMarket, String fromTag, String code, String codeName, String stock_code, boolean isFromEipo) {
        // Adds the eipo flag and stock code, which route the user to the eipo screen after login.
        Intent intent = new Intent(fromActivity, SOC_2FaActivity.class);
        intent.putExtra("isPurchaseMarket", isPurchaseMarket);
        intent.putExtra("fromTag", fromTag);
        intent.putExtra("code", code);
        intent.putExtra("codeName", codeName);
        intent.putExtra("stock_code", stock_code);
        intent.putExtra("isFromEipo", isFromEipo);
        fromActivity.startActivity(intent);
        ((Activity) fromActivity).overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
    }
}

/*
 * Resets an account password by phone: the user picks an area code and enters a number, passes a
 * captcha window to get an SMS code, then submits the code with a new password. The get-code
 * button is enabled only for a full-length number while no countdown runs. Pressing it opens the
 * captcha window, whose callback stores the captcha and sends the SMS request. A successful send
 * starts a background thread that posts one message per second to a main-thread handler, which
 * counts down the button label and restores the button at the end. The confirm button validates
 * every field, then sends a code-check request and, only when that succeeds, a set-password
 * request that closes the screen.
 */
package com.velverio.market.module.personal.activity;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.account.RequestSendMobileCode;
import com.evdevan.comm.service.account.RequestSetNewPassword;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.view.CaptheCodeWindow;
import com.velverio.market.view.CaptheCodeWindow.ReciveCaptheCode;

/**
 * Handles clicks on the buttons and the area-code row, watches the phone field's text, and
 * receives the captcha, so all user input goes through the overridden methods below.
 */
public class FoundPasswordForPhoneActivity extends BasePersonalActivity implements OnClickListener, TextWatcher, ReciveCaptheCode {
    private ImageButton mIbBack;
    private Button mBtCode, mBtConfim;
    private EditText mEtPhone, mEtCode, mEtNewPassword, mEtNewPasswordAgain;

    private RelativeLayout mRlAlert;
    private TextView mTvAlert;
    private TextView mTvTitle;
    private RelativeLayout rl_title_bar;
    private TextView mTvStatusBar;

    private CaptheCodeWindow captheCodeWindow;
    private LoadingDialog loading;

    /**
     * Seconds shown on the get-code button. Only the main thread reads or changes it, in the
     * handler and the area-code popup. It stays at 60 while idle and is set back to 60 when a
     * countdown finishes.
     */
    public int countDownNumber = 60;

    private String phoneNumber = "";
    private String code = "";
    private String password = "";
    private String passwordConfim = "";
    /**
     * Captcha text handed back by the captcha window; sendCode copies it into the send-code
     * request.
     */
    private String captheCode;

    /**
     * True when the typed number has the full length for the chosen area code and no countdown
     * runs. The handler reads it when the countdown ends to decide whether the button comes back
     * enabled.
     */
    private boolean isEnableClick = false;
    /**
     * False while the countdown runs, so typing in the phone field cannot enable the get-code
     * button early.
     */
    private boolean isTimeEnd = true;

    private TextView tv_86;

    private LinearLayout tv_86_layout;
    private ImageView img_arrow;
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because setViews looks up its views. setListeners needs both the
        // captcha window from initBase and the views from setViews.
        setContentView(R.layout.personal_activity_foundpasswordforphone);
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        init();
    }

    /**
     * 设置皮肤
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
    }

    private void initBase() {
        captheCodeWindow = CaptheCodeWindow.getInstance();
        loading = new LoadingDialog(this);
    }

    private void setViews() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) findViewById(R.id.phone_icon);
        tv_86 = (TextView) findViewById(R.id.tv_86);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar, the placeholder view is sized to the bar's height so the
        // title bar sits below it; otherwise the placeholder takes no space.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mEtPhone = (EditText) findViewById(R.id.et_ph);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtNewPassword = (EditText) findViewById(R.id.et_newpassword);
        mEtNewPasswordAgain = (EditText) findViewById(R.id.et_newpasswordagain);
        mBtCode = (Button) findViewById(R.id.bt_getcode);
        mBtConfim = (Button) findViewById(R.id.bt_next);
        mRlAlert = (RelativeLayout) findViewById(R.id.rl_n1);
        mTvAlert = (TextView) findViewById(R.id.tv_alert);
    }

    private void setListeners() {
        captheCodeWindow.setOnReciveCaptheCodeListener(this);

        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtConfim.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);

        tv_86_layout.setOnClickListener(this);
    }

    private void init() {
        // The get-code button starts disabled until afterTextChanged sees a full-length number.
        mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        mBtCode.setEnabled(false);

        if (BaseApplication.isTradeBook()) {
            mTvTitle.setText(context.getResources().getString(R.string.find_the_password));
        } else {
            mTvTitle.setText(context.getResources().getString(R.string.reset_password));
        }
    }

    /**
     * Returns whether phoneNumber is valid for the given area code; any code other than the +86
     * string is checked with the HK rule. It reads the field, not a parameter, so callers must
     * assign phoneNumber first.
     */
    private boolean getRightNum(String area_Num) {
        if (area_Num.equals(context.getResources().getString(R.string.home_ch_86))) {
            return StringHelper.isRightCNNum(phoneNumber);
        } else {
            return StringHelper.isRightHKNum(phoneNumber);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.bt_getcode) {
            // Spaces are stripped before validation. A rejected number shows a toast, and the
            // captcha window is not opened.
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(FoundPasswordForPhoneActivity.this, context.getResources().getString(R.string.phone_number_wrong));
                return;
            }
            captheCodeWindow.showWindow(FoundPasswordForPhoneActivity.this);
        } else if (id == R.id.bt_next) {
            // Checks run in order: phone, code, password length, password match. The first failure
            // shows its message in the alert row and returns. Each passing check hides the row
            // again, so only the current problem is visible.
            code = mEtCode.getText().toString().trim();
            password = mEtNewPassword.getText().toString().trim();
            passwordConfim = mEtNewPasswordAgain.getText().toString().trim();
            if (mEtPhone.getText().toString().trim().equals("")) {
                mRlAlert.setVisibility(View.VISIBLE);
                mTvAlert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_HAO_BU_NENG_WEI_KONG);
                return;
            } else {
                mRlAlert.setVisibility(View.INVISIBLE);
                phoneNumber = mEtPhone.getText().toString().replace(" ", "");
                if (tv_86.getText().toString().equals(context.getResources().getString(R.string.home_ch_86))) {
                    if (!StringHelper.isRightCNNum(phoneNumber)) {
                        mRlAlert.setVisibility(View.VISIBLE);
                        mTvAlert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                        return;
                    } else {
                        mRlAlert.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (!StringHelper.isRightHKNum(phoneNumber)) {
                        mRlAlert.setVisibility(View.VISIBLE);
                        mTvAlert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                        return;
                    } else {
                        mRlAlert.setVisibility(View.INVISIBLE);
                    }
                }

            }
            if (code.equals("")) {
                mRlAlert.setVisibility(View.VISIBLE);
                mTvAlert.setText(context.getResources().getString(R.string.entry_varification_code));
                return;
            } else {
                mRlAlert.setVisibility(View.INVISIBLE);
            }
            // Length is counted after trim and must be 6 to 15 inclusive. For example, "abc12" (5
            // characters) is rejected, as is any 16-character password, while "abc123" passes.
            if (password.length() < 6 || password.length() > 15) {
                mRlAlert.setVisibility(View.VISIBLE);
                mTvAlert.setText(context.getString(R.string.entry_615_account_password));
                return;
            } else {
                mRlAlert.setVisibility(View.INVISIBLE);
            }
            if (!password.equals(passwordConfim)) {
                mRlAlert.setVisibility(View.VISIBLE);
                mTvAlert.setText(context.getResources().getString(R.string.both_of_the_password_different));
                return;
            } else {
                mRlAlert.setVisibility(View.INVISIBLE);
            }
            // Reached only when all checks pass; starts the request chain of checking the code,
            // then setting the password.
            checkCode();
        } else if (id == R.id.tv_86_layout) {
            showAreaCodePopwindow(tv_86_layout);
        }
    }

    /**
     * 区号
     */
    private void showAreaCodePopwindow(View view) {
        // The arrow points up while the popup is shown; the dismiss listener turns it back.
        img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
        // The popup offers only the code not currently shown: with +86 showing it lists +852,
        // otherwise +86. showingText is captured here so the click below switches to the other
        // code.
        final String showingText = tv_86.getText().toString();
        View conentView = LayoutInflater.from(context).inflate(R.layout.areacodepopwindow, null);
        TextView tv_anotherArea = (TextView) conentView.findViewById(R.id.pop_tv_86);

        if (showingText.equals(context.getResources().getString(R.string.home_ch_86))) {
            tv_anotherArea.setText(context.getResources().getString(R.string.home_hk_852));
        } else {
            tv_anotherArea.setText(context.getResources().getString(R.string.home_ch_86));
        }
        // The popup is focusable, accepts outside touches and has a transparent background, so a
        // tap outside it dismisses it.
        popupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        popupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Logs every touch and returns false, so the popup still handles the event as
                // usual.
                Log.e("popwindow", event.toString());
                return false;
            }
        });
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });

        popupWindow.showAsDropDown(view);

        tv_anotherArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showingText.equals(context.getResources().getString(R.string.home_ch_86))) {
                    tv_86.setText(context.getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    // The phone field is cleared because a number typed for one area code is
                    // judged by the other code's length rule.
                    mEtPhone.setText("");
                } else {
                    tv_86.setText(context.getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                }
                // Switching area code stops any running countdown. target is set to 0 under the
                // same lock the thread uses, so the thread's next decrement ends its loop.
                // countDownNumber 0 makes the handler's next message restore the button's label
                // and state.
                synchronized (FoundPasswordForPhoneActivity.this) {
                    target = 0;
                }
                countDownNumber = 0;
            }
        });
    }

    /**
     * Requests an SMS code: m_action2 is "true", m_vcode is empty and the captcha is attached.
     * checkCode reuses the same request type with "false" and the typed code.
     */
    private void sendCode() {
        RequestSendMobileCode requestSendMobileCode = putSession(new RequestSendMobileCode());
        requestSendMobileCode.m_mobile = phoneNumber;
        requestSendMobileCode.m_vcode = "";
        requestSendMobileCode.m_action2 = "true";
        requestSendMobileCode.captchecode = captheCode;
        loading.show();
        mPersonalLogic.sendMobileCodePost(requestSendMobileCode, new SuccessCallBack<Response>() {

            @Override
            public void success(Response result) {
                loading.dismiss();
                captheCodeWindow.dismiss();
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU_60S);
                mBtCode.setEnabled(false);
                // Worked count: target 61 makes the thread post 61 messages. Messages 1 to 60 take
                // countDownNumber from 60 down to 0, showing 59S through 0S. Message 61 finds 0
                // and restores the button, so the two counters must keep this one-step offset.
                target = 61;
                countDownNumber = 60;
                countDownThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean more;
                        // Each pass sleeps before posting, so the first tick comes one second
                        // after the send. An interrupt ends the thread without posting. The
                        // message is posted before the decrement, so after target is cleared to 0
                        // one last message still arrives.
                        do {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                return;
                            }
                            mHandler.sendEmptyMessage(COUNTDOWN);
                            synchronized (FoundPasswordForPhoneActivity.this) {
                                more = --target > 0;
                            }
                        } while (more);
                    }
                });
                countDownThread.start();

                JToast.toast(FoundPasswordForPhoneActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_FA_SONG);
            }

        }, new FailedCallBack<Response>() {

            @Override
            public void failed(Response errmsg) {
                // Hands the result code to the captcha window's dismissByResultType, hides the
                // loading dialog and shows the server message as a toast.
                captheCodeWindow.dismissByResultType(errmsg.m_result);
                loading.dismiss();
                JToast.toast(FoundPasswordForPhoneActivity.this, errmsg.m_msg);
            }
        });
    }

    /**
     * Ticks left for the countdown thread. It is shared with the main thread, so every read and
     * write happens under the activity's lock.
     */
    private int target;
    private Thread countDownThread;
    private static final int COUNTDOWN = 0;
    /**
     * Created during construction on the main thread, so it runs on the main looper and may update
     * views, which the background thread cannot do.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == COUNTDOWN) {
                // Zero means the countdown is over or was cut short by an area-code switch. The
                // label goes back to the get-code text, and the button is enabled only if the last
                // typed number was complete.
                if(countDownNumber == 0) {
                    isTimeEnd = true;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).HUO_QU_YAN_ZHENG_MA);
                    if(isEnableClick) {
                        mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                        mBtCode.setEnabled(true);
                    } else {
                        mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                        mBtCode.setEnabled(false);
                    }
                    countDownNumber = 60;
                } else {
                    isTimeEnd = false;
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                    mBtCode.setEnabled(false);
                    countDownNumber--;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber + "S");
                }
            }
        }

    };

    /**
     * 校验验证码
     */
    private void checkCode() {
        // Checks the SMS code on the server before any password change. setNewPassword runs only
        // from this success callback, so a wrong code stops the chain with a toast.
        RequestSendMobileCode requestCheckCodeMobileCode = putSession(new RequestSendMobileCode());
        requestCheckCodeMobileCode.m_mobile = phoneNumber;
        requestCheckCodeMobileCode.m_vcode = code;
        requestCheckCodeMobileCode.m_action2 = "false";
        loading.show();
        mPersonalLogic.sendMobileCodePost(requestCheckCodeMobileCode, new SuccessCallBack<Response>() {

            @Override
            public void success(Response result) {
                loading.dismiss();
                setNewPassword();
            }

        }, new FailedCallBack<Response>() {

            @Override
            public void failed(Response errmsg) {
                loading.dismiss();
                JToast.toast(FoundPasswordForPhoneActivity.this, errmsg.m_msg);
            }
        });
    }

    /**
     * 设置新密码
     */
    private void setNewPassword() {
        RequestSetNewPassword requestSetNewPassword = putSession(new RequestSetNewPassword());
        // passwordConfim equals password here, because onClick calls checkCode only after both
        // match.
        requestSetNewPassword.m_newPassword = passwordConfim;
        requestSetNewPassword.m_phoneNumber = phoneNumber;
        loading.show();
        mPersonalLogic.setNewPasswordPost(requestSetNewPassword, new SuccessCallBack<Response>() {

            @Override
            public void success(Response result) {
                loading.dismiss();
                JToast.toast(FoundPasswordForPhoneActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SET_SUCCESS);
                // On success the screen closes with the same slide animation as the back button.
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }

        }, new FailedCallBack<Response>() {

            @Override
            public void failed(Response errmsg) {
                loading.dismiss();
                JToast.toast(FoundPasswordForPhoneActivity.this, errmsg.m_msg);
            }
        });
    }

    @Override
    protected void onStop() {
        // When the screen leaves the foreground, dismisses the loading dialog and calls the clear
        // methods for both request kinds this screen sends.
        loading.dismiss();
        mPersonalLogic.sendMobileCodePostClear();
        mPersonalLogic.setNewPasswordPostClear();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The captcha window comes from getInstance rather than being created here. Its listener
        // is cleared so it stops calling back into this destroyed activity.
        captheCodeWindow.setOnReciveCaptheCodeListener(null);
        // target is zeroed and the thread interrupted so its sleep throws and run returns. Queued
        // COUNTDOWN messages are then dropped so the handler does not update views after
        // destruction.
        synchronized (this) {
            target = 0;
        }
        if (countDownThread != null) {
            countDownThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, such as after the area-code switch clears the field, skips formatting.
        if (s == null || s.length() == 0)
            return;
        String area_Num = tv_86.getText().toString();
        StringHelper.formatEditext(s, start, before, mEtPhone, area_Num, context);
    }

    @Override
    public void afterTextChanged(Editable str) {
        // Counts digits with spaces removed: exactly 11 for +86, exactly 8 for any other code. Any
        // other length, or a running countdown, leaves isEnableClick false.
        String phoneNumber = str.toString().replace(" ", "");
        String area_Num = tv_86.getText().toString();
        if (isTimeEnd) {
            if (area_Num.equals(context.getResources().getString(R.string.home_ch_86))) {
                if (phoneNumber.length() == 11) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            } else {
                if (phoneNumber.length() == 8) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            }

        } else {
            isEnableClick = false;
        }
        // Applies the same length and isTimeEnd test to the button's background and enabled state.
        if (area_Num.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (phoneNumber.length() == 11 && isTimeEnd) {
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setEnabled(false);
            }
        } else {
            if (phoneNumber.length() == 8 && isTimeEnd) {
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setEnabled(false);
            }
        }
    }

    @Override
    public void onReciveCaptheCode(String captheCode) {
        this.captheCode = captheCode;
        sendCode();
    }
}

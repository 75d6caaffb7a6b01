/*
 * Binds a mobile number for a logged-in user and then requests a service permission. The user
 * picks an area code and types a number, which is formatted as typed and length-checked to enable
 * the code button. A valid number opens the captcha window, whose callback sends the SMS request
 * and, on success, starts a worker thread that drives a 60-second countdown through mHandler. Next
 * verifies the SMS code, then either sends the user to set a password or stores the phone and
 * calls openPermission. The static startActivity must set fromType before onCreate reads it.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.account.RequestBindMobile;
import com.evdevan.comm.service.account.RequestLogout;
import com.evdevan.comm.service.account.RequestRenewService;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.view.CaptheCodeWindow;

/**
 * 登陆状态 && 手机号未绑定 => 美股绑定手机号
 */
public class LoginedAndNoPhoneOpenUSActivity extends MarketBaseActivity implements View.OnClickListener, TextWatcher, CaptheCodeWindow.ReciveCaptheCode {
    /**
     * Obtained in initBase from CaptheCodeWindow.getInstance(); this activity registers as its
     * listener in setListeners and unregisters in onDestroy.
     */
    private CaptheCodeWindow captheCodeWindow;
    public static final int FROMTYPE_Nomal = 0;
    public static final int FROMTYPE_MATCH = 1;
    /**
     * Static, so the value set by startActivity stays until the next call and is read by setViews
     * on every creation.
     */
    private static int fromType ;

    private static String marktTpe;

    private Button mBtNext, mBtCode;
    private ImageButton mIbBack;

    private EditText mEtPhone, mEtCode;
    private String phoneNumber, captheCode, checkCode;
    private static final int COUNTDOWN = 0;
    private RelativeLayout rl_title_bar;
    /**
     * Seconds left on the code button; set to 60 when a code is sent, counted down by mHandler,
     * and reset to 60 when it reaches zero.
     */
    public int countDownNumber = 60;
    private TextView title;
    /**
     * Recomputed by afterTextChanged and read by mHandler when the countdown ends to decide
     * whether the code button comes back enabled.
     */
    private boolean isEnableClick = false;
    /**
     * True while no countdown is running; afterTextChanged refuses to enable the code button while
     * it is false.
     */
    private boolean isTimeEnd = true;
    private String market;
    private TextView tv_alert, tv_86,bind_phone_tips_tv;
    private RelativeLayout leve2_link;
    private LinearLayout tv_86_layout;
    private ImageView img_arrow;
    private PopupWindow popupWindow;
    /**
     * Remaining ticks for the countdown thread, written from both the worker thread and the UI
     * thread; setting it to 0 makes the thread stop after its current tick.
     */
    private volatile int target;
    private LoadingDialog loading;

    /**
     * Receives one message per second from the worker thread started in sendCode. With
     * countDownNumber at 60 the first message shows 59S and the sixtieth shows 0S; the sixty-first
     * sees zero, restores the button text and resets to 60, matching the 61 ticks that thread
     * sends.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == COUNTDOWN) {
                if (countDownNumber == 0) {
                    isTimeEnd = true;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                            .HUO_QU_YAN_ZHENG_MA);
                    // isEnableClick is recomputed from the current number here, so a valid number
                    // brings the button back enabled even if it was edited during the countdown.
                    afterTextChanged(mEtPhone.getText());
                    if (isEnableClick) {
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
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                            .CHONG_XIN_HUO_QU + countDownNumber + "S");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initBase must run before setListeners because the captcha window is registered there,
        // and setViews must run before it so the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_logined_openpermission_activity);
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        init();
    }
    /**
     * The loading dialog created here is shown and dismissed around each of the three network
     * requests.
     */
    private void initBase() {
         captheCodeWindow = CaptheCodeWindow.getInstance();
        loading = new LoadingDialog(this);
    }
    private void setViews() {
        rl_title_bar = (RelativeLayout) this.findViewById(R.id.rl_title_bar);
        tv_86_layout = (LinearLayout) this.findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) this.findViewById(R.id.phone_icon);
        tv_86 = (TextView) this.findViewById(R.id.tv_86);
        leve2_link = this.findViewById(R.id.leve2_link);
        // The link row from the shared layout is hidden on this page.
        leve2_link.setVisibility(View.GONE);
        title = (TextView) this.findViewById(R.id.apply_title);

        mIbBack = (ImageButton) this.findViewById(R.id.ib_back);
        mEtPhone = (EditText) this.findViewById(R.id.et_ph);
        mEtCode = (EditText) this.findViewById(R.id.et_code);
        mBtNext = (Button) this.findViewById(R.id.bt_next);
        mBtCode = (Button) this.findViewById(R.id.bt_getcode);
        tv_alert = (TextView) this.findViewById(R.id.tv_alert);
        bind_phone_tips_tv=this.findViewById(R.id.apply_us_market_title);
        bind_phone_tips_tv.setText(getResources().getString(R.string.us_get_title));
        // With FROMTYPE_MATCH the tip is replaced by a localized text; every other value keeps the
        // us_get_title string set just above.
        if (fromType==FROMTYPE_MATCH){
            bind_phone_tips_tv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                    .BIND_PHONE_AND_GET_IN);
        }
    }
    private void changeViewSkin() {
    }
    private void setListeners() {
        captheCodeWindow.setOnReciveCaptheCodeListener(this);
        mIbBack.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        tv_86_layout.setOnClickListener(this);
    }

    private void init() {
        // The code button starts disabled and is enabled only by afterTextChanged once the number
        // has the required length.
        mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        mBtCode.setEnabled(false);
    }

    /**
     * Reads the phoneNumber field, so callers must set it first. The home_ch_86 area code uses the
     * CN check, and every other value uses the HK check.
     */
    private boolean getRightNum(String area_code) {
        if (area_code.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (!StringHelper.isRightCNNum(phoneNumber)) {
                return false;
            } else {
                return true;
            }
        } else {
            if (!StringHelper.isRightHKNum(phoneNumber)) {
                return false;
            } else {
                return true;
            }
        }
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ib_back) {
            this.finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (i == R.id.bt_getcode) {
            // Spaces are removed because the field is formatted while typing; the captcha window
            // opens only for a number that passes the format check, and its callback then sends
            // the code.
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .SHOU_JI_GE_SHI_BZQ);
            } else {
                tv_alert.setVisibility(View.GONE);
                captheCodeWindow.showWindow(this);
            }
        } else if (i == R.id.bt_next) {
            // Next does not check whether a code was sent; an empty or wrong code goes to the
            // server and its message comes back through the failure toast.
            checkCode = mEtCode.getText().toString();

            // Empty input gets its own message before the format check, which would otherwise
            // report a format error.
            if (mEtPhone.getText().toString().trim().equals("")) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .SHOU_JI_HAO_BU_NENG_WEI_KONG);
                return;
            }
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .INPUT_PHONE_ERROR);
            } else {
                checkCode(checkCode);
            }
        } else if (i == R.id.tv_86_layout) {
            showAreaCodePopwindow(tv_86_layout);

        }

    }

    /**
     * Offers only the area code not currently shown: 86 shows the HK option, and anything else
     * shows 86. The arrow points up while the popup is open and is restored on dismiss.
     */
    private void showAreaCodePopwindow(View v) {
        img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
        // Captured when the popup opens, so the click handler below swaps based on the code shown
        // at that moment.
        final String tv = tv_86.getText().toString();
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.areacodepopwindow, null);
        final TextView pop_tv_86 = (TextView) contentView.findViewById(R.id.pop_tv_86);
        if (tv.equals(context.getResources().getString(R.string.home_ch_86))) {
            pop_tv_86.setText(context.getResources().getString(R.string.home_hk_852));
        } else {
            pop_tv_86.setText(context.getResources().getString(R.string.home_ch_86));
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 必须要给调用setOutsideTouchable(true)的popupWindow设置背景才有效。
        // 这是一个重要条件，否则点击外面无效
        PaintDrawable drawable = new PaintDrawable(0);
        popupWindow.setBackgroundDrawable(drawable);
        // 设置PopupWindow的View点击事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 设置PopupWindow退出事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
        popupWindow.showAsDropDown(v);
        pop_tv_86.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (tv.equals(context.getResources().getString(R.string.home_ch_86))) {
                    tv_86.setText(context.getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    // Clearing the field runs afterTextChanged, which disables the code button
                    // because the empty text has the wrong length.
                    mEtPhone.setText("");
                } else {
                    tv_86.setText(context.getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                }
                // Stops a running countdown: the worker ends after its current tick, and with
                // countDownNumber at zero the next message takes mHandler's reset branch, so the
                // button is ready for the new area code.
                synchronized (LoginedAndNoPhoneOpenUSActivity.this) {
                    target = 0;
                }
                countDownNumber = 0;
            }
        });
    }
    /**
     * 发送验证码
     */
    private void sendCode() {

        // Sends the SMS request for the new mobile; the old mobile, verify code and new password
        // stay empty, and the code from the captcha window is attached.
        RequestBindMobile req = new RequestBindMobile();
        req = putSession(req);
        req.m_method = "sendCode";
        req.m_oldMobile = "";
        req.m_newMobile = phoneNumber;
        req.m_verify_code = "";
        req.m_new_pwd = "";
        req.captchecode = captheCode;

        loading.show();
        // The stored u_has_pass flag, defaulting to 0, is passed along with the request.
        int user_hasPwd = JYB_User.getInstance(this).getInt("u_has_pass", 0);
        PersonalLogic.getInstance(this).bindMobilePost(user_hasPwd,false,req, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();

                captheCodeWindow.dismiss();
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .CHONG_XIN_HUO_QU_60S);
                mBtCode.setEnabled(false);
                // 61 ticks give sixty visible seconds plus one last message that resets the
                // button; see mHandler.
                target = 61;
                countDownNumber = 60;
                isTimeEnd = false;
                // Each loop sleeps one second, posts message 0 (equal to COUNTDOWN) and decrements
                // target, so the UI updates run on the main thread through mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                            mHandler.sendEmptyMessage(0);
                            synchronized (LoginedAndNoPhoneOpenUSActivity.this) {
                                target--;
                            }
                        } while (target > 0);
                    }
                }).start();

                JToast.toast(LoginedAndNoPhoneOpenUSActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .CHONG_XIN_FA_SONG);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // The captcha window is closed or kept according to the result code before any
                // message is shown.
                captheCodeWindow.dismissByResultType(response.m_result);
                // A result of -491 shows the inline re-login tip instead of a toast.
                if (response.m_result == -491) {
                    showForgetPassword();
                }else {
                    JToast.toast(LoginedAndNoPhoneOpenUSActivity.this, response.m_msg);

                }
            }
        });
    }


    /**
     * 显示忘记密码确认归属地后再绑定提示
     */
    private void showForgetPassword() {
        // The tip is made visible before the span is built; any exception is caught, and tv_alert
        // then stays visible with whatever text it had.
        tv_alert.setVisibility(View.VISIBLE);
        try {
            String tip = getString(R.string.forget_password_tip);
            String login_again=LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                    .LOGIN_AGIN;
            // Only the part of the tip that matches the localized LOGIN_AGIN text becomes
            // clickable.
            int index = tip.indexOf(login_again);
            SpannableString spanStr = new SpannableString(tip);
            ClickableSpan clickSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    DialogUtils.showTwoSelectDialog(
                            context,
                            LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                                    .SHOULD_NEED_LOGOUT_ACCOUNT,
                            new DialogUtils.OnConfirmDialogListener() {
                                @Override
                                public void confirm() {
                                    // Logout is sent, then the login page opens with what set to 1
                                    // and the number just typed, and this page finishes without
                                    // waiting for the logout response.
                                    logout();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    intent.putExtra("what", 1);
                                    intent.putExtra("phoneNumber", phoneNumber);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#308fff"));
                    ds.setUnderlineText(false); // 去掉下划线
                }
            };
            // 需要设置ConteneView的MovementMethod对象，否则点击事件不响应
            spanStr.setSpan(clickSpan, index, index + login_again.length(), 33);
            tv_alert.setText(spanStr);
            tv_alert.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 退出登录
     */
    private void logout() {
        RequestLogout requestLogout = new RequestLogout();
        requestLogout = putSession(requestLogout);
        PersonalLogic.getInstance(this).logout(requestLogout, new SuccessCallBack() {
            @Override
            public void success(Response response) {

                // Local changes are applied only if this page is still resumed when the response
                // arrives: the trade type is set to simulated, stock data is cleared, the
                // sorted-market preference is emptied, and exitTrade is called.
                if (isPageResumed()) {
                    //设置当前交易类型为模拟
                    JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
                    BaseRouteService.clearAStock();
                    JPreferences.getInstance(context).setString("marketsorted", "");

                    exitTrade();
                }
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                if (isPageResumed()) {

                }
            }
        });

    }
    /**
     * 切换到模拟交易
     */
    private void exitTrade() {
        BaseRouteService.exitTradeAgent();
    }

    /**
     * 校验验证码
     *
     * @param checkCode
     */
    private void checkCode(String checkCode) {

        // Verifies the SMS code for the typed number with the same request type as sendCode, but
        // with method checkCode and the code filled in.
        RequestBindMobile req = new RequestBindMobile();
        req = putSession(req);
        req.m_method = "checkCode";
        req.m_oldMobile = "";
        req.m_newMobile = phoneNumber;
        req.m_verify_code = checkCode;
        req.m_new_pwd = "";

        // The number is copied now so the success handler stores and forwards the number that was
        // verified, even if the field changes while the request runs.
        final String ph = phoneNumber;
        loading.show();
        int user_hasPwd = JYB_User.getInstance(this).getInt("u_has_pass", 0);
        PersonalLogic.getInstance(this).bindMobilePost(user_hasPwd,true,req, new SuccessCallBack() {

                    @Override
                    public void success(Response response) {
                        loading.dismiss();
                        // A user without a password (flag 0) has the stored phone cleared and
                        // marked unverified, then goes on to SetIndependentPasswordActivity with
                        // the number. A user with a password stores it as verified and requests
                        // the permission directly.
                        if (JYB_User.getInstance(LoginedAndNoPhoneOpenUSActivity.this).getInt("u_has_pass", 0) == 0) {
                            mUserContext.setString("u_phone", "");
                            mUserContext.setInt("u_phone_verified", 0);

                            Intent intent = new Intent();
                            intent.setClass(LoginedAndNoPhoneOpenUSActivity.this,
                                    SetIndependentPasswordActivity.class);
                            intent.putExtra("phoneNumber", ph);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        } else {
                            JYB_User.getInstance(LoginedAndNoPhoneOpenUSActivity.this).setInt("u_phone_verified", 1);
                            JYB_User.getInstance(LoginedAndNoPhoneOpenUSActivity.this).setString("u_phone", ph);
                            openPermission();
                        }
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        loading.dismiss();
                        JToast.toast(LoginedAndNoPhoneOpenUSActivity.this, response.m_msg);
                    }
                });
    }
    /**
     * 续情页面申请权限
     */
    private void openPermission() {
        // Both request values are encrypted with AESOperator; if encryption throws, the exception
        // is only printed, no request is sent and the page stays open.
        String sq = null;
        String type = null;
        try {
            sq = AESOperator.getInstance().encrypt("30710");
            type = AESOperator.getInstance().encrypt("7");

            RequestRenewService requestRenewService = new RequestRenewService(sq, type);
            requestRenewService = putSession(requestRenewService);

            loading.show();
            // The page finishes on both success and failure; failure first shows the server
            // message.
            PersonalLogic.getInstance(this).requestRenewServicePost(requestRenewService, new
                    SuccessCallBack() {
                        @Override
                        public void success(Response response) {
                            loading.dismiss();
                            JToast.toast(LoginedAndNoPhoneOpenUSActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                                    .APPLY_SUCCESS);
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    }, new FailedCallBack() {
                        @Override
                        public void failed(Response response) {
                            loading.dismiss();
                            JToast.toast(LoginedAndNoPhoneOpenUSActivity.this, response.m_msg);
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Empty text is skipped, so clearing the field does not reach the formatter.
        if (sequence == null || sequence.length() == 0)
            return;

        String area_code = tv_86.getText().toString();
        // Formatting depends on the selected area code, which is why switching codes clears the
        // field.
        StringHelper.formatEditext(sequence, start, before, mEtPhone, area_code,
                context);
    }
    @Override
    public void afterTextChanged(Editable s) {

        // Spaces are stripped before counting. An 86 number typed as 138 0013 8000 counts 11
        // digits and enables the button; any other area code needs exactly 8.
        String str_content = s.toString().replace(" ", "");
        String area_code = tv_86.getText().toString();
        // During a countdown isEnableClick is forced false whatever the length.
        if (isTimeEnd) {
            if (area_code.equals(context.getResources().getString(R.string.home_ch_86))) {

                if (str_content.length() == 11) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            } else {
                if (str_content.length() == 8) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            }
        } else {
            isEnableClick = false;
        }
        if (area_code.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (str_content.length() == 11 && isTimeEnd) {
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setEnabled(false);
            }
        } else {
            if (str_content.length() == 8 && isTimeEnd) {
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setEnabled(false);
            }
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Both clear methods on PersonalLogic run every time the page stops, not only when it is
        // destroyed.
        PersonalLogic.getInstance(this).VerifyMobileNumberPostClear();
        PersonalLogic.getInstance(this).requestRenewServicePostClear();
    }
    /**
     * Stores fromType in the static field before launching the activity, because setViews reads it
     * during onCreate.
     */
    public static void startActivity(Context context, int fromType){
        LoginedAndNoPhoneOpenUSActivity.fromType = fromType;
        context.startActivity(new Intent(context,LoginedAndNoPhoneOpenUSActivity.class));
    }
    @Override
    protected void onDestroy() {
        // Unregistering keeps the captcha window from calling back into this activity after it is
        // destroyed.
        captheCodeWindow.setOnReciveCaptheCodeListener(null);
        super.onDestroy();
        // Setting target to 0 ends the worker loop, and removing pending COUNTDOWN messages drops
        // ticks already queued for mHandler.
        synchronized (this) {
            target = 0;
        }
        mHandler.removeMessages(COUNTDOWN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The window token of the tip view is used to hide the soft keyboard when the page pauses.
        hideInputMethod(this, bind_phone_tips_tv.getWindowToken());

    }

    @Override
    public void onReciveCaptheCode(String captheCode) {
        // The captcha code is stored before sendCode, which reads it into the request.
        this.captheCode = captheCode;
        sendCode();
    }
}

/*
 * Lets a logged-in user bind a phone number by verification code and then request a service
 * package for their account. The user types a number, and afterTextChanged enables the code button
 * once the number has the length for the chosen area code. Tapping that button opens
 * CaptheCodeWindow, whose callback stores the captcha and sends the code request; on success a
 * worker thread posts one tick per second to mHandler, which drives the button's countdown label
 * through the shared fields countDownNumber, target, isTimeEnd and isEnableClick. Tapping next
 * verifies the code, then either opens SetIndependentPasswordActivity or records the phone and
 * calls openPermission. The static fromType must be set through startActivity(Context, int) before
 * launch, because setViews and openPermission read it.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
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
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.view.CaptheCodeWindow;

/**
 * Acts as the click listener for its buttons, the text watcher for the phone field, and the
 * receiver of the captcha that CaptheCodeWindow collects, so all three input paths end in methods
 * of this one activity.
 */
public class LoginedAndNoPhoneOpenActivity extends MarketBaseActivity implements
        View.OnClickListener, TextWatcher, CaptheCodeWindow.ReciveCaptheCode {
    private static String marktTpe;
    /**
     * Message code that the countdown thread posts and mHandler checks; no other message type is
     * sent to the handler.
     */
    private static final int COUNTDOWN = 0;
    /**
     * Seconds left on the code button's countdown; sendCode sets it to 60, each tick lowers it by
     * one, and the zero branch of mHandler puts it back to 60. Choosing a new area code forces it
     * to 0, so the next tick ends the countdown.
     */
    public int countDownNumber = 60;
    private Button mBtCode;
    private Button mBtNext;
    private EditText mEtPhone;
    private EditText mEtCode;
    /**
     * Loop counter of the countdown thread; the thread keeps running while it is above zero. It is
     * volatile so the worker sees the zeroing done on the main thread in onDestroy and in the
     * area-code picker.
     */
    private volatile int target;
    private PopupWindow popupWindow;
    private RelativeLayout rl_phone_num;
    private String captheCode;

    /**
     * Whether the last edit of the phone field, made while no countdown ran, had the right length
     * for the area code; mHandler reads it when a countdown ends to decide whether the code button
     * comes back enabled.
     */
    private boolean isEnableClick = false;
    /**
     * True while no countdown is running; afterTextChanged enables the code button only while it
     * is true, so editing the number cannot re-enable the button mid-countdown.
     */
    private boolean isTimeEnd = true;

    private TextView apply_us_market_title;

    private String phoneNumber;
    private String checkCode;
    private TextView tv_86;
    private LinearLayout tv_86_layout;
    private ImageView img_arrow;
    private RelativeLayout leve2_link;

    private TextView buyHk, title;
    private ImageButton mIbBack;

    /**
     * Shared instance from CaptheCodeWindow.getInstance; this activity registers itself as its
     * listener in setListeners and removes itself in onDestroy.
     */
    private CaptheCodeWindow captheCodeWindow;
    private LoadingDialog loading;

    private TextView tv_title;
    // rl_title_bar
    private RelativeLayout rl_title_bar;
    private TextView tvLeftTitle;

    private LinearLayout llRootView;
    private RelativeLayout rlPhone, rlYzm;

    /**
     * Launch sources stored in the static fromType; FROMTYPE_Nomal is 0, which is also the value
     * of the static int before startActivity ever sets it.
     */
    public static final int FROMTYPE_Nomal = 0;
    public static final int FROMTYPE_MATCH = 1;
    public static final int FROMTYPE_HKF = 2;
    private static int fromType;
    private TextView tv_alert;

    /**
     * Created on the main thread, so every tick runs there and may touch views. Example: after
     * sendCode, countDownNumber is 60 and the thread posts 61 ticks; ticks 1 to 60 show 59 down to
     * 0 seconds, and tick 61 finds 0, restores the button label and resets the count to 60.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN) {
                if (countDownNumber == 0) {
                    isTimeEnd = true;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).HUO_QU_YAN_ZHENG_MA);
                    // The button is re-enabled only if the number typed before the countdown had a
                    // valid length; otherwise it stays greyed until the next edit.
                    if (isEnableClick) {
                        if (BaseConfig.IS_NIGHT_SKIN) {
                            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
                        } else {
                            mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                        }
                        mBtCode.setEnabled(true);
                    } else {
                        mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                        mBtCode.setEnabled(false);
                    }

                    // Reset here so that a countdown started later by sendCode, or a forced stop,
                    // begins from a consistent value.
                    countDownNumber = 60;
                } else {
                    // Any nonzero count marks a countdown as running, which also keeps
                    // afterTextChanged from enabling the button.
                    isTimeEnd = false;
                    setBTcodeEnabledFalseBackground();
                    mBtCode.setEnabled(false);
                    // Decremented before the label is built, so the first tick after a 60 start
                    // shows 59.
                    countDownNumber--;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber +
                            "S");
                }
            }
        }

        ;
    };
    private LinearLayout ll_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before setViews looks up views, initBase must
        // create captheCodeWindow before setListeners registers on it, and changeViewSkin must run
        // after setViews because it styles those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_logined_openpermission_activity);
        initBase();
        this.setViews();
        changeViewSkin();
        this.setListeners();
        this.init();
    }

    /**
     * Picks the status bar style and view colors from BaseConfig.IS_NIGHT_SKIN. The night branch
     * restyles the root, title bar, inputs and buttons; the day branch only sets the status bar
     * and the disabled code-button background, leaving the rest as the layout defines it.
     */
    private void changeViewSkin() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            ImmersionBar mImmersionBar = ImmersionBar.with(this)
                    .statusBarColor(R.color.skin_dark_color)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false);
            mImmersionBar.init();

            Drawable leftDr = ContextCompat.getDrawable(LoginedAndNoPhoneOpenActivity.this,R.drawable.base_edit_right_delete_dark);
            /// 这一步必须要做,否则不会显示.
            leftDr.setBounds(0, 0, leftDr.getMinimumWidth(), leftDr.getMinimumHeight());
            // The delete icon is put in the end (right) slot of the phone field, replacing any
            // compound drawables there.
            mEtPhone.setCompoundDrawables(null, null, leftDr, null);
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
            llRootView.setBackgroundColor(ContextCompat.getColor(LoginedAndNoPhoneOpenActivity.this,R.color.skin_dark_color));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(LoginedAndNoPhoneOpenActivity.this,R.color.skin_dark_color));
            tvLeftTitle.setTextColor(ContextCompat.getColor(LoginedAndNoPhoneOpenActivity.this,R.color.jyb_base_white));
            mIbBack.setImageResource(R.drawable.base_back_icon);

            tv_86.setTextColor(ContextCompat.getColor(LoginedAndNoPhoneOpenActivity.this,R.color.jyb_base_white));
            tv_86_layout.setBackground(ContextCompat.getDrawable(LoginedAndNoPhoneOpenActivity.this,R.drawable.personal_setphone_86bg_dark));
            rlPhone.setBackground(ContextCompat.getDrawable(LoginedAndNoPhoneOpenActivity.this,R.drawable.personal_setphone_bg_dark));
            rlYzm.setBackground(ContextCompat.getDrawable(LoginedAndNoPhoneOpenActivity.this,R.drawable.personal_setphone_bg_dark));


            mEtPhone.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtPhone.setTextColor(Color.parseColor("#FFFFFF"));
            mEtPhone.setHintTextColor(Color.parseColor("#888A96"));
            mEtCode.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtCode.setTextColor(Color.parseColor("#FFFFFF"));
            mEtCode.setHintTextColor(Color.parseColor("#888A96"));

            mBtNext.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
        } else {
            ImmersionBar mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.jyb_base_white)
                    .statusBarDarkFont(true);
            mImmersionBar.init();
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }


    /**
     * Must run before setListeners and before any code request, since both use captheCodeWindow
     * and loading.
     */
    private void initBase() {
        captheCodeWindow = CaptheCodeWindow.getInstance();
        loading = new LoadingDialog(this);
    }

    /**
     * Looks up every view the activity uses, then sets the header from fromType: FROMTYPE_MATCH
     * gets the bind-phone text and hides leve2_link, FROMTYPE_HKF gets the us_get_hkf_title
     * string, and any other value keeps the layout's header.
     */
    private void setViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);

        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) findViewById(R.id.phone_icon);
        tv_86 = (TextView) findViewById(R.id.tv_86);
        leve2_link = (RelativeLayout) findViewById(R.id.leve2_link);
        buyHk = (TextView) findViewById(R.id.buy_hk);
        title = (TextView) findViewById(R.id.apply_title);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);

        rl_phone_num = (RelativeLayout) findViewById(R.id.rl_phone_num);

        mIbBack = (ImageButton) findViewById(R.id.ib_back);

        mEtPhone = (EditText) findViewById(R.id.et_ph);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mBtCode = (Button) findViewById(R.id.bt_getcode);
        tv_alert = (TextView) findViewById(R.id.tv_alert);

        apply_us_market_title = (TextView) findViewById(R.id.apply_us_market_title);


        if (fromType == FROMTYPE_MATCH) {
            apply_us_market_title.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BIND_PHONE_AND_GET_IN);
            leve2_link.setVisibility(View.GONE);
        } else if (fromType == FROMTYPE_HKF) {
            apply_us_market_title.setText(getString(R.string.us_get_hkf_title));
        }

        llRootView = (LinearLayout) findViewById(R.id.llRootView);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);

        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
        rlYzm = (RelativeLayout) findViewById(R.id.rlYzm);
    }

    /**
     * Only the phone field gets the text watcher; the code field is read only when next is tapped.
     */
    private void setListeners() {
        captheCodeWindow.setOnReciveCaptheCodeListener(this);
        mIbBack.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        buyHk.setOnClickListener(this);
        tv_86_layout.setOnClickListener(this);
    }

    /**
     * The code button starts disabled and greyed, and stays so until afterTextChanged sees a
     * number of valid length.
     */
    private void init() {
        setBTcodeEnabledFalseBackground();
        mBtCode.setEnabled(false);
    }


    /**
     * Validates the phoneNumber field, not the argument; the argument is the area-code text. Only
     * the home_ch_86 string selects the CN check, and every other area-code text gets the HK
     * check, so phoneNumber must be set before calling.
     */
    private boolean getRightNum(String address) {
        boolean right;
        if (address.equals(context.getResources().getString(
                R.string.home_ch_86))) {
            right = StringHelper.isRightCNNum(phoneNumber);

        } else {
            right = StringHelper.isRightHKNum(phoneNumber);
        }
        return right;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            // 隐藏软键盘
            AppHelper.hidenSoftInput(this);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.bt_getcode) {
            // Spaces are removed first, so a field reading as 11 digits in space-separated groups
            // is checked as 11 digits.
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_GE_SHI_BZQ);
                return;
            }
            // Hides any forget-password tip left from an earlier failed send before the captcha is
            // asked for again.
            tv_alert.setVisibility(View.GONE);
            // The code request is not sent here; CaptheCodeWindow calls onReciveCaptheCode with
            // the captcha, which then calls sendCode.
            captheCodeWindow.showWindow(this);
        } else if (id == R.id.bt_next) {
            // Read before the phone checks; an empty code is passed on unchanged and left to the
            // server.
            checkCode = mEtCode.getText().toString();
            // 如果输入号码为空
            if (mEtPhone.getText().toString().trim()
                    .equals("")) {
                JToast.toast(
                        this,
                        LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_HAO_BU_NENG_WEI_KONG);
                return;
            }
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                return;
            }
            checkCode(checkCode);
        } else if (id == R.id.buy_hk) {
            // Only the US_ANONYMOUS login state is sent to LoginActivity; every other stored state
            // opens Level2Activity.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                startActivity(new Intent(context, Level2Activity.class));
            }
        } else if (id == R.id.tv_86_layout) {

            // The area picker opens only when the title text differs from the phone_apply string.
            if (!tv_title.getText().equals(context.getResources().getString(R.string.phone_apply))) {
                showAreaCodePopwindow(tv_86_layout);
            }

        }
    }

    /**
     * Sets the greyed background for the current skin only; callers disable the button themselves.
     */
    private void setBTcodeEnabledFalseBackground() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            mBtCode.setBackgroundResource(
                    R.drawable.personal_bundle_phone_codeunable_night);
        } else {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    /**
     * Shows a one-item dropdown offering the area code that is not selected. The local tv_86 and
     * tv_86_layout shadow the fields of the same names, which is why the click handler writes
     * through LoginedAndNoPhoneOpenActivity.this.tv_86. Example: with home_ch_86 selected the
     * popup offers home_hk_852, and the reverse.
     */
    private void showAreaCodePopwindow(View anchor) {
        img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
        // Captured once so both the popup label and its click handler decide by the code selected
        // when the popup opened.
        final String phoneCode = tv_86.getText().toString();
        View v = LayoutInflater.from(context).inflate(
                R.layout.areacodepopwindow, null);
        TextView tv_86 = ((TextView) v.findViewById(R.id.pop_tv_86));
        LinearLayout tv_86_layout = ((LinearLayout) v
                .findViewById(R.id.tv_86_layout));
        //popupwindow 没有走背景选择器，需要手动设置背景
        if (MarketConfig.IS_NIGHT_SKIN) {
            tv_86.setTextColor(Color.parseColor("#FFFFFF"));
            tv_86_layout.setBackground(ContextCompat.getDrawable(LoginedAndNoPhoneOpenActivity.this, R.drawable.personal_setphone_86bg_dark));
        } else {
            tv_86.setTextColor(Color.parseColor("#2D2F3D"));
            tv_86_layout.setBackground(ContextCompat.getDrawable(LoginedAndNoPhoneOpenActivity.this, R.drawable.personal_setphone_86bg));
        }

        if (phoneCode.equals(context.getResources().getString(
                R.string.home_ch_86))) {
            tv_86.setText(context.getResources().getString(
                    R.string.home_hk_852));
        } else {
            tv_86.setText(context.getResources().getString(
                    R.string.home_ch_86));

        }
        // Focusable, outside-touchable and given a transparent PaintDrawable background, so a
        // touch outside the popup closes it as well as a pick inside.
        popupWindow = new PopupWindow(v,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));
        // Only logs each touch; returning false lets the popup handle the event as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.e("popwindow", event.toString());
                return false;
            }
        });
        // Runs on every dismissal, whether from a pick or an outside touch, so the arrow always
        // turns back down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });

        popupWindow.showAsDropDown(anchor);
        tv_86.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (phoneCode.equals(context.getResources().getString(
                        R.string.home_ch_86))) {
                    LoginedAndNoPhoneOpenActivity.this.tv_86.setText(context
                            .getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    // Clearing the field runs afterTextChanged with an empty number, which greys
                    // and disables the code button for the new area code.
                    mEtPhone.setText("");
                } else {
                    LoginedAndNoPhoneOpenActivity.this.tv_86.setText(context
                            .getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                }
                // Zeroing target under the same lock the countdown thread uses makes that thread
                // stop after its current sleep; with countDownNumber at 0, the one tick it still
                // posts takes the zero branch and restores the button label.
                synchronized (LoginedAndNoPhoneOpenActivity.this) {
                    target = 0;
                }
                countDownNumber = 0;
            }
        });

    }

    /**
     * Builds a sendCode request for phoneNumber with the captcha from onReciveCaptheCode and posts
     * it through PersonalLogic, passing the stored u_has_pass value (default 0). On success it
     * closes the captcha window and starts the 60-second countdown; on failure it lets the window
     * react to the result code and shows either the forget-password tip or the server message.
     */
    private void sendCode() {
        RequestBindMobile netPars = new RequestBindMobile();
        netPars = putSession(netPars);
        netPars.m_method = "sendCode";
        netPars.m_oldMobile = "";
        netPars.m_newMobile = phoneNumber;
        netPars.m_verify_code = "";
        netPars.m_new_pwd = "";
        netPars.captchecode = captheCode;
        loading.show();
        PersonalLogic.getInstance(this).bindMobilePost(JYB_User.getInstance(this).getInt("u_has_pass", 0), false, netPars, new SuccessCallBack() {

            @Override
            public void success(Response response) {
                loading.dismiss();

                captheCodeWindow.dismiss();
                if (BaseConfig.IS_NIGHT_SKIN) {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
                } else {
                    mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                }
                mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU_60S);
                mBtCode.setEnabled(false);
                // 61 loop passes give 60 visible ticks plus the final one that reaches the zero
                // branch of mHandler.
                target = 61;
                countDownNumber = 60;
                isTimeEnd = false;
                // The worker only sleeps and posts; every view change happens in mHandler on the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {

                            }
                            mHandler.sendEmptyMessage(COUNTDOWN);
                            // Same lock as onDestroy and the area-code picker, so a zeroing from
                            // the main thread is not lost between the read and the write.
                            synchronized (LoginedAndNoPhoneOpenActivity.this) {
                                target--;
                            }
                        } while (target > 0);
                    }

                }).start();
                JToast.toast(LoginedAndNoPhoneOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_FA_SONG);

            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                loading.dismiss();
                captheCodeWindow.dismissByResultType(response.m_result);
                // Result -491 shows the clickable forget-password tip instead of a toast.
                if (response.m_result == -491) {
                    showForgetPassword();
                } else {
                    JToast.toast(LoginedAndNoPhoneOpenActivity.this, response.m_msg);
                }
            }
        });
    }

    /**
     * Makes the LOGIN_AGIN text inside forget_password_tip clickable. A tap asks for confirmation;
     * confirming logs out and opens LoginActivity with what=1 and the current phoneNumber, then
     * finishes this page. If the phrase is not found, indexOf gives -1, setSpan throws, and the
     * catch leaves the tip visible with whatever text it already had.
     */
    private void showForgetPassword() {
        tv_alert.setVisibility(View.VISIBLE);
        try {
            String s = getString(R.string.forget_password_tip);
            String loginText = LanguageTransferUtils.getInstance(MarketApplication.baseContext).LOGIN_AGIN;
            int start = s.indexOf(loginText);
            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DialogUtils.showTwoSelectDialog(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOULD_NEED_LOGOUT_ACCOUNT,
                            new DialogUtils.OnConfirmDialogListener() {

                                @Override
                                public void confirm() {
                                    // logout only sends the request; the login page opens and this
                                    // page finishes without waiting for the answer.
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
                    //去除超链接的下划线
                    ds.setColor(Color.parseColor("#308fff"));
                    ds.setUnderlineText(false);
                }
            }, start, start + loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_alert.setText(spannableString);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without
            // it the span only changes color.
            tv_alert.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a session-tagged logout request; on failure it only calls isPageResumed from the base
     * class.
     */
    private void logout() {
        PersonalLogic l = PersonalLogic.getInstance(this);
        RequestLogout netPars = new RequestLogout();
        netPars = putSession(netPars);
        l.logout(netPars, new SuccessCallBack() {

            @Override
            public void success(Response response) {
                // Prefs are reset and the trade agent is exited when logout succeeds, even if the
                // page has already finished.
                JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
                BaseRouteService.clearAStock();
                JPreferences.getInstance((LoginedAndNoPhoneOpenActivity.this).context).setString("marketsorted", "");
                exitTrade();
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                isPageResumed();
            }
        });
    }

    private void exitTrade() {
        BaseRouteService.exitTradeAgent();
    }

    /**
     * Sends a checkCode request with the typed code. On success with u_has_pass 0 it clears the
     * phone entries in mUserContext and opens SetIndependentPasswordActivity with the number;
     * otherwise it stores the number as verified in JYB_User and continues to openPermission. On
     * failure it shows the server message.
     */
    private void checkCode(String yzm) {
        RequestBindMobile netPars = new RequestBindMobile();
        netPars = putSession(netPars);
        netPars.m_method = "checkCode";
        netPars.m_oldMobile = "";
        netPars.m_newMobile = phoneNumber;
        netPars.m_verify_code = yzm;
        netPars.m_new_pwd = "";
        // Snapshot of the number at request time, so the callback stores and forwards that number
        // even if the field changes while the request is pending.
        final String ph = phoneNumber;
        loading.show();
        PersonalLogic.getInstance(this).bindMobilePost(
                JYB_User.getInstance(this).getInt("u_has_pass", 0),
                true, netPars, new SuccessCallBack() {

                    @Override
                    public void success(Response response) {
                        loading.dismiss();
                        if (JYB_User.getInstance(LoginedAndNoPhoneOpenActivity.this).getInt(
                                "u_has_pass", 0) == 0) {
                            mUserContext.setString("u_phone",
                                    "");
                            mUserContext.setInt(
                                    "u_phone_verified", 0);
                            Intent intent = new Intent();
                            intent.setClass(LoginedAndNoPhoneOpenActivity.this,
                                    SetIndependentPasswordActivity.class);
                            intent.putExtra("phoneNumber", ph);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.left_in,
                                    R.anim.right_out);
                        } else {
                            JYB_User.getInstance(LoginedAndNoPhoneOpenActivity.this).setInt(
                                    "u_phone_verified", 1);
                            JYB_User.getInstance(LoginedAndNoPhoneOpenActivity.this).setString(
                                    "u_phone", ph);
                            openPermission();
                        }
                    }
                }, new FailedCallBack() {

                    @Override
                    public void failed(Response response) {
                        loading.dismiss();
                        JToast.toast(LoginedAndNoPhoneOpenActivity.this, response.m_msg);
                    }
                });
    }

    /**
     * Requests package code 30900 for the session. Success shows APPLY_SUCCESS and finishes the
     * page. Failure with -4 outside FROMTYPE_MATCH stores -4 for the user and offers
     * Level2Activity in a dialog while the page stays open; every other failure, and -4 from
     * FROMTYPE_MATCH, just finishes the page.
     */
    private void openPermission() {
        RequestRenewService netPars = new RequestRenewService();
        netPars = putSession(netPars);
        netPars.m_packageCode = "30900";
        loading.show();
        PersonalLogic.getInstance(this).requestRenewServicePost(netPars, new SuccessCallBack() {

            @Override
            public void success(Response response) {
                loading.dismiss();
                JToast.toast(LoginedAndNoPhoneOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).APPLY_SUCCESS);
                finish();
                overridePendingTransition(R.anim.left_in,
                        R.anim.right_out);
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                loading.dismiss();
                if (response.m_result == -4) {
                    if (fromType != FROMTYPE_MATCH) {
                        saveUserHKPermission();  //-- 将用户美股升级状态存储到本地
                        DialogUtils.showTwoSelectDialog(
                                context,LanguageTransferUtils.getInstance(MarketApplication.baseContext).GOU_MAI_TI_SHI,
                                new DialogUtils.OnConfirmDialogListener() {
                                    @Override
                                    public void confirm() {
                                        context.startActivity(new Intent(context, Level2Activity.class));
                                    }
                                });
                    } else {
                        LoginedAndNoPhoneOpenActivity.this.finish();
                        overridePendingTransition(R.anim.left_in,
                                R.anim.right_out);
                    }
                } else {
                    LoginedAndNoPhoneOpenActivity.this.finish();
                    overridePendingTransition(R.anim.left_in,
                            R.anim.right_out);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Runs two passes over the space-free number. The first sets isEnableClick true only when no
     * countdown runs and the length fits the area code (11 for home_ch_86, 8 for any other); any
     * edit during a countdown sets it false. The second applies the same test to the button.
     * Example: 123 4567 8901 with home_ch_86 and no countdown gives 11 digits, so the button turns
     * active.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String etext = s.toString().replace(" ", "");
        String areaCode = tv_86.getText().toString();
        if (isTimeEnd) {
            if (areaCode.equals(context.getResources().getString(
                    R.string.home_ch_86))) {
                if (etext.length() == 11 && isTimeEnd) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            } else {
                if (etext.length() == 8 && isTimeEnd) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            }
        } else {
            isEnableClick = false;
        }

        if (areaCode.equals(context.getResources().getString(
                R.string.home_ch_86))) {
            if (etext.length() == 11 && isTimeEnd) {
                if (BaseConfig.IS_NIGHT_SKIN) {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
                } else {
                    mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                }
                mBtCode.setEnabled(true);
            } else {
                setBTcodeEnabledFalseBackground();
                mBtCode.setEnabled(false);
            }
        } else {
            if (etext.length() == 8 && isTimeEnd) {
                if (BaseConfig.IS_NIGHT_SKIN) {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
                } else {
                    mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                }
                mBtCode.setEnabled(true);
            } else {
                setBTcodeEnabledFalseBackground();
                mBtCode.setEnabled(false);
            }
        }
    }

    /**
     * An empty field is skipped; otherwise the text, change positions, field and area code go to
     * StringHelper.formatEditext, which may rewrite the field and so call this watcher again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            return;
        }

        String areaCode = tv_86.getText().toString();

        StringHelper.formatEditext(s, start, before, this.mEtPhone, areaCode,
                context);

    }

    /**
     * Calls PersonalLogic's clear methods for the verify-mobile and renew-service posts each time
     * the page stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        PersonalLogic.getInstance(this).VerifyMobileNumberPostClear();
        PersonalLogic.getInstance(this).requestRenewServicePostClear();
    }


    /**
     * fromType is static and keeps the last value passed here, so a later launch through a plain
     * Intent sees the previous type.
     */
    public static void startActivity(Context context, int type) {
        fromType = type;
        context.startActivity(new Intent(context, LoginedAndNoPhoneOpenActivity.class));
    }

    /**
     * Unregisters from the shared captcha window first, so it no longer calls into a finished
     * activity. target is zeroed to end the countdown thread, and pending ticks are removed from
     * mHandler.
     */
    @Override
    protected void onDestroy() {
        captheCodeWindow.setOnReciveCaptheCodeListener(null);
        super.onDestroy();
        synchronized (this) {
            target = 0;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard using the header view's window token whenever the page pauses.
        hideInputMethod(this, apply_us_market_title.getWindowToken());
    }

    //存储用户美股升级状态
    private void saveUserHKPermission() {
        // The key joins UserHKPermission with mUid from the base class, giving each user id its
        // own entry; the value -4 is the same result code openPermission's failure branch checks.
        JPreferences.getInstance(context).setInt("UserHKPermission" + mUid, -4);
    }

    /**
     * Called by CaptheCodeWindow with the entered captcha; it is stored for sendCode, and each
     * call sends a new code request.
     */
    @Override
    public void onReciveCaptheCode(String captheCode) {
        this.captheCode = captheCode;
        sendCode();
    }

}

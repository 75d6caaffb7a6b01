/*
 * Drives a screen where a user enters a phone number, passes a captcha, receives an SMS
 * verification code and has it checked before moving on to PhoneRegisterActivity with that number.
 * onCreate reads the market extra, then binds views, applies the night or day skin, wires
 * listeners and sets the code button's look, in that order, because each later step uses views
 * found earlier. Clicking the get-code button validates the number against the displayed area code
 * and opens the captcha window. That window's callback, onReciveCaptheCode, stores the captcha and
 * calls sendCode. A successful send starts a worker thread that posts one COUNTDOWN message per
 * second to mHandler, which updates the button on the UI thread, while the shared target field,
 * guarded by the activity's monitor, tells the thread when to stop. afterTextChanged enables the
 * get-code button only when no countdown is running and the number has the length its area code
 * requires.
 */
package com.velverio.market.module.markets.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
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

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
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
 * Acts as its own click listener, phone-field text watcher and captcha receiver, so all three
 * kinds of event end in methods of this class.
 */
public class AnomyLoginOpenActivity extends MarketBaseActivity implements View.OnClickListener, TextWatcher, CaptheCodeWindow.ReciveCaptheCode {

    private ImageButton mIbBack;                                    //返回按鈕
    private Button mBtCode;                                         //獲取驗證碼按鈕
    private Button mBtNext;                                         //下一步按鈕
    private EditText mEtPhone;                                      //輸入手機號編輯框
    private EditText mEtCode;                                       //輸入校驗碼編輯框

    /**
     * Ticks the countdown thread still has to run; the thread, showAreaCodePopwindow and onDestroy
     * read or write it only under the activity's monitor, and once it reaches zero or below the
     * thread stops after its current tick.
     */
    private int target;                                             //單位“秒”
    private static final int COUNTDOWN = 0;                         //發送 COUNTDOWN 驗證碼倒計時
    private String phoneNumber;                                     //手機號
    private String checkCode;                                       //校驗碼

    private LoadingDialog loading;

    private TextView tv_86;
    private LinearLayout tv_86_layout;

    /**
     * Seconds shown on the get-code button; mHandler decrements it on each tick and, on finding
     * zero, restores the button and resets it to 60.
     */
    public int countDownNumber = 60;                                //驗證碼 60 秒倒計時
    /**
     * Set by afterTextChanged to whether the number has the right length while no countdown is
     * running.
     */
    private boolean isEnableClick = false;
    /**
     * True when no countdown is running; afterTextChanged keeps the get-code button disabled while
     * it is false, and mHandler sets it back to true when countDownNumber reaches zero.
     */
    private boolean isTimeEnd = true;
    private PopupWindow popupWindow;
    Dialog LoginDialog;
    /**
     * Intent extra; "mkt_hk" shows the Level2 link, and only "mkt_us" lets the area-code selector
     * open.
     */
    private String market;//mkt_hk  mkt_us
    private ImageView img_arrow;
    private RelativeLayout leve2_link;
    private RelativeLayout rl_title_bar;
    private TextView tv_title, tvLeftTitle, title,buy_hk;
    private LinearLayout llRootView;
    private RelativeLayout rlPhone,rlYzm;
    private TextView tv_alert;
    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * countdown messages sent from the worker thread update the button on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN:
                    // Each message lowers the label by one. After sendCode sets 60, ticks 1 to 60
                    // show 59S down to 0S, and tick 61 finds zero, re-enables the button and
                    // resets the value to 60.
                    if (countDownNumber == 0) {
                        isTimeEnd = true;
                        mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).HUO_QU_YAN_ZHENG_MA);
                        mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                        mBtCode.setEnabled(true);
                        mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                        countDownNumber = 60;
                    } else {
                        isTimeEnd = false;
                        setBTcodeEnabledFalseBackground();
                        mBtCode.setEnabled(false);
                        countDownNumber--;
                        mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber + "S");
                    }
                    break;
            }
        }

    };

    private CaptheCodeWindow captheCodeWindow;
    /**
     * Captcha entered in captheCodeWindow, stored by onReciveCaptheCode and sent with the next
     * sendCode request.
     */
    private String captheCode;
    /**
     * Picks the unavailable get-code background for the current skin; used while a countdown runs.
     */
    private void setBTcodeEnabledFalseBackground() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
        } else {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    @Override
    public boolean isTranslucentSystemBar() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_openpermission_activity);
        // Must be read before setViews, which chooses the title and the Level2 link visibility
        // from it.
        market = getIntent().getStringExtra("market");
        // initBase must run before setListeners, which registers this activity on
        // captheCodeWindow.
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        init();
    }

    private void changeViewSkin() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.skin_dark_color)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .init();
            // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is set
            // first; this right-hand drawable is also what the phone field's touch listener
            // measures to detect taps on the clear icon.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.base_edit_right_delete_dark);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEtPhone.setCompoundDrawables(null, null, drawable, null);
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
            llRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_dark_color));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_dark_color));
            tvLeftTitle.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            mIbBack.setImageResource(R.drawable.base_back_icon);
            tv_86.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg_dark));
            rlPhone.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));
            rlYzm.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));

            mEtPhone.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtPhone.setTextColor(Color.parseColor("#FFFFFF"));
            mEtPhone.setHintTextColor(Color.parseColor("#888A96"));
            mEtCode.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtCode.setTextColor(Color.parseColor("#FFFFFF"));
            mEtCode.setHintTextColor(Color.parseColor("#888A96"));
            mBtNext.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.jyb_base_white)
                    .statusBarDarkFont(true)
                    .init();
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }


    private void initBase() {
        captheCodeWindow = CaptheCodeWindow.getInstance();
        loading = new LoadingDialog(AnomyLoginOpenActivity.this);
    }

    /**
     * 从布局文件中获取并设置视图
     */
    private void setViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) findViewById(R.id.phone_icon);
        tv_86 = (TextView) findViewById(R.id.tv_86);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
        rlYzm = (RelativeLayout) findViewById(R.id.rlYzm);
        llRootView = (LinearLayout) findViewById(R.id.llRootView);
        leve2_link = (RelativeLayout) findViewById(R.id.leve2_link);
        title = (TextView) findViewById(R.id.apply_title);
        // A non-empty market first sets an HK or US Level2 title, but the next check overrides it
        // with us_get_title for any market other than mkt_hk, including null, so for mkt_us the
        // title ends as us_get_title.
        if (!TextUtils.isEmpty(market)) {
            if (market.equals("mkt_hk")) {
                title.setText(context.getResources().getString(R.string.hk_leve2_from_cn));
            } else {
                title.setText(context.getResources().getString(R.string.us_get_level2_title));
            }
        }

        if (TextUtils.equals("mkt_hk", market)) {
            leve2_link.setVisibility(View.VISIBLE);
        } else {
            leve2_link.setVisibility(View.GONE);
            title.setText(R.string.us_get_title);
        }
        mIbBack = (ImageButton) this.findViewById(R.id.ib_back);
        mEtPhone = (EditText) this.findViewById(R.id.et_ph);
        mEtCode = (EditText) this.findViewById(R.id.et_code);
        mBtNext = (Button) this.findViewById(R.id.bt_next);
        mBtCode = (Button) this.findViewById(R.id.bt_getcode);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        buy_hk = (TextView) findViewById(R.id.buy_hk);
        // 点击右侧删除图标时清空手机号
        mEtPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand clear icon.
                Drawable drawable = mEtPhone.getCompoundDrawables()[2];

                if (drawable == null) return false;
                if (event.getAction() != MotionEvent.ACTION_UP) return false;
                // Counts the touch as a tap on the icon when it lands within the icon's width to
                // the left of the right padding. For a 600px field with 20px right padding and a
                // 40px icon, any x above 540 clears the text.
                if (event.getX() > mEtPhone.getWidth() - mEtPhone.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    mEtPhone.setText("");
                }
                // Returning false leaves the event to the EditText, so focus and cursor placement
                // still happen.
                return false;
            }
        });
    }

    /**
     * 设置点击事件
     */
    private void setListeners() {
        buy_hk.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        tv_86_layout.setOnClickListener(this);
        // Registers for the captcha result; captheCodeWindow comes from a shared getInstance,
        // which is why onDestroy sets the listener back to null.
        captheCodeWindow.setOnReciveCaptheCodeListener(this);
    }

    /**
     * 初始化控件的状态
     */
    private void init() {
        // Gives the get-code button its unavailable background for the current skin;
        // afterTextChanged replaces it once a full-length number is typed.
        if (BaseConfig.IS_NIGHT_SKIN) {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
        } else {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    /**
     * @params v  被點擊的控件
     * @description 控件的點擊事件
     * @returns void
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            AppHelper.hidenSoftInput(this);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.bt_getcode) {
            // Spaces are stripped before validation because getRightNum checks the phoneNumber
            // field, not the raw text.
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_GE_SHI_BZQ);
                return;
            }
            tv_alert.setVisibility(View.GONE);
            // No code is requested yet; the captcha window calls back onReciveCaptheCode, which
            // sends the request.
            captheCodeWindow.showWindow(this);
        } else if (id == R.id.bt_next) {
            //下一步
            checkCode = mEtCode.getText().toString();
            // Emptiness is checked first so an empty field gets its own message instead of the
            // format error.
            if (mEtPhone.getText().toString().trim().equals("")) {
                JToast.toast(this,
                        LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_HAO_BU_NENG_WEI_KONG);
                return;
            }
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                return;
            }
            if (checkCode.equals("")) {
                JToast.toast(this,
                        LanguageTransferUtils.getInstance(MarketApplication.baseContext).QING_SHU_RU_YAN_ZHENG_MA);
                return;
            }
            //检查验证码
            checkCode();
        } else if (id == R.id.buy_hk) {//去开通按钮
            // An anonymous login state goes to LoginActivity first; any other state, including the
            // US_UNLOGIN default when nothing is stored, goes straight to Level2Activity.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                startActivity(new Intent(context, Level2Activity.class));
            }
        } else if (id == R.id.tv_86_layout && "mkt_us".equals(market)) {
            showAreaCodePopwindow(tv_86_layout);
        }
    }

    /**
     * Validates the phoneNumber field, not its argument: s is the displayed area code and only
     * picks the rule, the mainland check when it equals home_ch_86 and the HK check otherwise.
     * Callers must set phoneNumber first.
     */
    private boolean getRightNum(String s) {
        boolean result = false;
        if (s.equals(context.getResources().getString(com.evdevan.comm.R.string.home_ch_86))) {
            result = StringHelper.isRightCNNum(phoneNumber);
        } else {
            result = StringHelper.isRightHKNum(phoneNumber);
        }
        return result;
    }

    /**
     * Shows a drop-down holding only the area code that is not currently displayed, so choosing it
     * toggles between home_ch_86 and home_hk_852.
     */
    private void showAreaCodePopwindow(View v) {
        // Captured once, so the click handler below compares against the code that was shown when
        // the popup opened.
        final String showingText = tv_86.getText().toString();
        View contentView = LayoutInflater.from(context).inflate(R.layout.areacodepopwindow, null);
        final TextView textView = (TextView) contentView.findViewById(R.id.pop_tv_86);
        final LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.tv_86_layout);
        if (MarketConfig.IS_NIGHT_SKIN) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg_dark));
        } else {
            textView.setTextColor(Color.parseColor("#2D2F3D"));
            linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg));
        }
        if (showingText.equals(context.getResources().getString(R.string.home_ch_86))) {
            textView.setText(context.getResources().getString(R.string.home_hk_852));
        } else {
            textView.setText(context.getResources().getString(R.string.home_ch_86));
        }


        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup, as setOutsideTouchable
        // expects.
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));

        // Logs each touch and returns false, so normal popup touch handling continues.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                return false;
            }
        });
        //关闭时恢复大箭头
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
        popupWindow.showAsDropDown(v);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showingText.equals(context.getResources().getString(R.string.home_ch_86))) {
                    tv_86.setText(context.getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    // The number is cleared because its required length depends on the area code.
                    mEtPhone.setText("");
                } else {
                    tv_86.setText(context.getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                }
                // While a countdown runs, zeroing target under the same lock the worker uses makes
                // the thread stop after its current tick, and countDownNumber = 0 makes that last
                // message restore the get-code button.
                synchronized (AnomyLoginOpenActivity.this) {
                    target = 0;
                }
                countDownNumber = 0;

            }
        });

    }

    /**
     * Requests an SMS code for phoneNumber with the stored captcha; called only from
     * onReciveCaptheCode.
     */
    private void sendCode() {
        RequestVerifyMobileNumber mRequestVerifyMobileNumber = putSession(new RequestVerifyMobileNumber());
        mRequestVerifyMobileNumber.m_mobileNumber = phoneNumber;
        mRequestVerifyMobileNumber.m_verifyCode = "";
        mRequestVerifyMobileNumber.m_action = "sendCode";
        mRequestVerifyMobileNumber.m_isVerify = true;
        mRequestVerifyMobileNumber.captchecode = captheCode;
        loading.show();
        PersonalLogic.getInstance(this).VerifyMobileNumberPost(mRequestVerifyMobileNumber, new SuccessCallBack() {

            @Override
            public void success(final Response response) {
                loading.dismiss();
                captheCodeWindow.dismiss();
                setBTcodeEnabledFalseBackground();
                mBtCode.setEnabled(false);//按钮不可再点击
                isTimeEnd = false;
                // 61 ticks: 60 that count the label down to 0S and one more that finds zero and
                // restores the button.
                target = 60 + 1;
                countDownNumber = 60;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //读秒操作
                        boolean more;
                        // The message is sent before target is decremented, so even after target
                        // is zeroed elsewhere one last tick is still posted, and the handler uses
                        // it to restore the button.
                        do {
                            try {
                                // An interrupted sleep is swallowed, which only shortens that
                                // tick.
                                Thread.sleep(1000);//读秒操作
                            } catch (Exception e) {

                            }
                            mHandler.sendEmptyMessage(COUNTDOWN);
                            synchronized (AnomyLoginOpenActivity.this) {
                                target--;
                                more = target > 0;
                            }
                        }
                        while (more);
                    }
                }).start();
                JToast.toast(AnomyLoginOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_FA_SONG);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // On -490 the captcha window stays open so the user can retry in it; every other
                // failure closes it.
                if (response.m_result != -490) {  // -490 时不隐藏验证码对话框
                    captheCodeWindow.dismiss();
                }
                // On -491 the server message is shown under the form and a dialog offers to log in
                // with this number.
                if (response.m_result == -491) {// 手机号已绑定
                    tv_alert.setText(response.m_msg);
                    tv_alert.setVisibility(View.VISIBLE);
                   showLoginDialog();
                } else {
                    JToast.toast(AnomyLoginOpenActivity.this, response.m_msg);
                }
            }
        });


    }


    /**
     * 检查验证码
     */
    private void checkCode() {
        // Submits the typed code with action checkCode; on success it opens PhoneRegisterActivity
        // with the number and closes this screen.
        RequestVerifyMobileNumber mRequestVerifyMobileNumber = putSession(new RequestVerifyMobileNumber());
        mRequestVerifyMobileNumber.m_mobileNumber = phoneNumber;
        mRequestVerifyMobileNumber.m_verifyCode = checkCode;
        mRequestVerifyMobileNumber.m_action = "checkCode";
        mRequestVerifyMobileNumber.m_isVerify = false;
        // Copied into a final local so the callback forwards the number that was checked, even if
        // phoneNumber changes before the reply arrives.
        final String intentPhoneNumber = phoneNumber;
        loading.show();
        PersonalLogic.getInstance(this).VerifyMobileNumberPost(mRequestVerifyMobileNumber, new SuccessCallBack() {

            @Override
            public void success(final Response response) {
                loading.dismiss();
                Intent mIntent = new Intent();
                mIntent.setClass(AnomyLoginOpenActivity.this, PhoneRegisterActivity.class);
                mIntent.putExtra("phoneNumber", intentPhoneNumber);
                AnomyLoginOpenActivity.this.startActivity(mIntent);
                AnomyLoginOpenActivity.this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // Every failure code, listed or not, shows the server message as a toast.
                if (response.m_result == -491) {
                    JToast.toast(AnomyLoginOpenActivity.this, response.m_msg);
                } else if (response.m_result == -488) {
                    JToast.toast(AnomyLoginOpenActivity.this, response.m_msg);
                } else if (response.m_result == -487) {
                    JToast.toast(AnomyLoginOpenActivity.this, response.m_msg);
                } else {
                    JToast.toast(AnomyLoginOpenActivity.this, response.m_msg);
                }
            }
        });

    }

    /**
     * 输入框的内容改变时，按当前区号格式化手机号
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Skips null or empty text; otherwise hands the change and the displayed area code to
        // StringHelper.formatEditext, which works on mEtPhone.
        if (text == null) {
            return;
        }
        if (text.length() == 0) {
            return;
        } else {
            String string = tv_86.getText().toString();
            StringHelper.formatEditext(text, start, before, mEtPhone, string, context);

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are stripped so the length checks count digits only: home_ch_86 needs 11 digits,
        // any other area code needs 8.
        String phone = s.toString().replace(" ", "");
        String countryCode = tv_86.getText().toString();

        if (isTimeEnd) {

            if (countryCode.equals(context.getResources().getString(R.string.home_ch_86))) {
                if (phone.length() == 11) {

                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            } else {
                if (phone.length() == 8) {

                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            }

        } else {
            isEnableClick = false;

        }

        // The button is enabled only with the exact length and no countdown running, so typing
        // during a countdown keeps it disabled; for example, with 852 shown, 8 digits enable it
        // while 7 or 9 disable it.
        if (countryCode.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (phone.length() == 11 && isTimeEnd) {
                mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                mBtCode.setTextColor(Color.parseColor("#888A96"));
                if (MarketConfig.IS_NIGHT_SKIN) {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
                } else {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                }
                mBtCode.setEnabled(false);
            }
        } else {
            if (phone.length() == 8 && isTimeEnd) {
                mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                if (MarketConfig.IS_NIGHT_SKIN) {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
                } else {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                }
                mBtCode.setEnabled(false);
            }
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only before destruction, so the clear also happens when the
        // screen goes to the background.
        PersonalLogic.getInstance(this).VerifyMobileNumberPostClear();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the shared captcha window so it no longer calls back into this finished
        // activity.
        captheCodeWindow.setOnReciveCaptheCodeListener(null);
        // Zeroing target ends the countdown thread after its current tick, and removing queued
        // messages drops any button updates still pending.
        synchronized (this) {
            target = 0;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Offers to switch to LoginActivity; confirming passes what=2 and the phone number and
     * finishes this screen, while cancelling only closes the dialog.
     */
    private void showLoginDialog() {

        View dialogView = View.inflate(this, R.layout.personal_dialog_cleancache, null);
        LoginDialog = new Dialog(this, R.style.mydialog);
        LoginDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LoginDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        LoginDialog.setCanceledOnTouchOutside(true);
        // The views are looked up after show(); dialogView is already the dialog's content, so
        // findViewById finds them.
        LoginDialog.show();

        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_comfin = (TextView) dialogView.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv_content.setText(context.getResources().getString(R.string.shou_ji_bang_ding_chong_xin_deng_lu));
        tv_comfin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginDialog.dismiss();
                Intent intent = new Intent(AnomyLoginOpenActivity.this, LoginActivity.class);
                intent.putExtra("what", 2);
                intent.putExtra("phoneNumber", phoneNumber);
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_in, R.anim.empty);
                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginDialog.dismiss();
            }
        });

    }

    /**
     * Called by captheCodeWindow with the captcha the user entered; it stores the captcha first
     * because sendCode reads it from the field.
     */
    @Override
    public void onReciveCaptheCode(String captheCode) {
        this.captheCode = captheCode;
        sendCode();
    }
}

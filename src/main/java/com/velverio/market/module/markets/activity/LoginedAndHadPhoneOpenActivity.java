/*
 * Runs the screen where a logged-in user with a saved phone number verifies that number by SMS
 * code and then requests a market-data service package. The phone field is filled from the stored
 * user profile and locked, and the get-code button is enabled only for a correctly sized number
 * while no countdown is running. Tapping the button validates the number by area code and opens a
 * shared captcha window. The captcha callback sends the SMS request, and on success a worker
 * thread posts one message per second to a main-thread handler that counts the button label down.
 * Tapping next chains three requests (check code, open package, query packages) before closing;
 * the fields target, countDownNumber and isTimeEnd are shared between the worker thread, the
 * handler and the area-code popup.
 */
package com.velverio.market.module.markets.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.evdevan.comm.service.account.RequestRenewService;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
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
 * callbacks share the fields below.
 */
public class LoginedAndHadPhoneOpenActivity extends MarketBaseActivity implements View.OnClickListener,
        TextWatcher, CaptheCodeWindow.ReciveCaptheCode {

    private EditText mEtPhone;
    private EditText mEtCode;
    private Button mBtNext;
    private Button mBtCode;
    private ImageButton mIbBack;
    private TextView tv_alert;
    /**
     * Seconds shown on the code button; each COUNTDOWN message lowers it by one, and at zero the
     * handler restores the button and puts it back to 60.
     */
    public int countDownNumber = 60;
    private boolean isEnableClick = false;//获取验证码按钮可用不?(一定要获取验证码)
    /**
     * Kept false while a countdown is running, so afterTextChanged cannot re-enable the code
     * button in the middle of a countdown.
     */
    private boolean isTimeEnd = true;//倒计时结束了？
    private static final int COUNTDOWN = 0;
    private PopupWindow popupWindow;
    private ImageView img_arrow;

    private TextView tv_title;
    private RelativeLayout rl_title_bar;

    private LinearLayout
            tv_86_layout;

    private TextView
            tv_86;

    private TextView
            tvLeftTitle;

    private RelativeLayout
            rlPhone;

    private RelativeLayout
            rlYzm;

    private RelativeLayout leve2_link;

    private TextView buyHk;

    /**
     * Values for the "fromType" intent extra; setViews shows the HKF title only for FROMTYPE_HKF
     * and the other title for every other value.
     */
    public static final int FROMTYPE_Nomal = 0;
    public static final int FROMTYPE_HKF = 2;

    /**
     * Loop counter of the countdown worker thread, which exits once it drops to 0 or below;
     * writing 0 stops the thread after its current one-second sleep. Writes happen under a lock on
     * the activity, and volatile makes them visible to the loop check.
     */
    private volatile int target;//倒计时剩余次数

    private LoadingDialog loading;
    private String phoneNumber;
    private String checkCode;
    /**
     * Captcha answer received from the captcha window; sendCode sends it with the SMS request.
     */
    private String captheCode;
    /**
     * A shared instance from getInstance that can outlive this screen, which is why onDestroy
     * clears the listener registered in setListeners.
     */
    private CaptheCodeWindow captheCodeWindow;

    private LinearLayout llRootView;
    private TextView tittle;
    private int fromType;

    /**
     * Built on the main thread, so its messages run where views may be changed; the worker thread
     * in sendCode only sends COUNTDOWN messages here and never touches a view itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN) {
                // The message after the label reached 0S restores the enabled look and resets the
                // counter, so the next countdown starts from 60 again.
                if (countDownNumber == 0) {
                    isTimeEnd = true;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).HUO_QU_YAN_ZHENG_MA);
                    mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next); // 复原按钮背景
                    mBtCode.setEnabled(true);
                    mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white)); // 复原按钮文字颜色
                    countDownNumber = 60;
                } else {
                    // Each tick re-applies the disabled look and shows the remaining seconds; from
                    // 60 the first tick shows 59S and the sixtieth shows 0S.
                    isTimeEnd = false;
                    setBTcodeEnabledFalseBackground();
                    mBtCode.setEnabled(false);
                    countDownNumber--;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber + "S");
                }
            }
        }
    };

    /**
     * Picks the disabled code-button background for the current skin; the handler and the sendCode
     * success path both use it.
     */
    private void setBTcodeEnabledFalseBackground() {
        //获取验证码按钮不可用时的背景切换。夜间
        if (BaseConfig.IS_NIGHT_SKIN) {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
        } else {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_logined_openpermission_hadph_activity);
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        init();
    }

    /**
     * 设置皮肤更改
     */
    private void changeViewSkin() {
        // Night skin repaints the status bar, root, title bar and input fields in dark colors; day
        // skin only sets the status bar and the disabled code-button background.
        if (BaseConfig.IS_NIGHT_SKIN){
            ImmersionBar.with(this)
                    .statusBarColor(R.color.skin_dark_color)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .init();
            Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.base_edit_right_delete_dark);
            // setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds
            // are set to the drawable's own minimum size first.
            rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
            // The icon goes in the right slot (index 2), which is the slot the phone field's touch
            // listener hit-tests.
            mEtPhone.setCompoundDrawables(null,null,rightDrawable,null);

            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
            llRootView.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_dark_color));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_dark_color));
            tvLeftTitle.setTextColor(ContextCompat.getColor(this,R.color.jyb_base_white));
            mIbBack.setImageResource(R.drawable.base_back_icon);
            tv_86.setTextColor(ContextCompat.getColor(this,R.color.jyb_base_white));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_86bg_dark));
            rlPhone.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_bg_dark));
            rlYzm.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_bg_dark));
            mEtPhone.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtPhone.setTextColor(Color.parseColor("#FFFFFF"));
            mEtPhone.setHintTextColor(Color.parseColor("#888A96"));
            mEtCode.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtCode.setTextColor(Color.parseColor("#FFFFFF"));
            mEtCode.setHintTextColor(Color.parseColor("#888A96"));
            mBtNext.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);

        }else {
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
        loading = new LoadingDialog(this);
        // A missing extra falls back to 0, the same as FROMTYPE_Nomal.
        fromType = getIntent().getIntExtra("fromType", 0);
    }

    private void setViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) findViewById(R.id.phone_icon);
        tv_86 = (TextView) findViewById(R.id.tv_86);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
        rlYzm = (RelativeLayout) findViewById(R.id.rlYzm);
        leve2_link = (RelativeLayout) findViewById(R.id.leve2_link);
        buyHk = (TextView) findViewById(R.id.buy_hk);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mEtPhone = (EditText) findViewById(R.id.et_ph);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mBtCode = (Button) findViewById(R.id.bt_getcode);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tittle = (TextView) findViewById(R.id.apply_us_market_title);
        llRootView = (LinearLayout) findViewById(R.id.llRootView);
        if (fromType == FROMTYPE_HKF) {
            tittle.setText(getString(R.string.us_get_hkf_title));
        } else {
            tittle.setText(getString(R.string.hk_leve2_from_cn));
        }
    }

    private void setListeners() {
        // From here on a solved captcha calls onReciveCaptheCode on this activity.
        captheCodeWindow.setOnReciveCaptheCodeListener(this);
        mIbBack.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        buyHk.setOnClickListener(this);
        tv_86_layout.setOnClickListener(this);
        mEtPhone.setOnTouchListener(new View.OnTouchListener() {
            // 点击右侧删除图标时清空输入
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                // delete icon on the right.
                Drawable rightDrawable = mEtPhone.getCompoundDrawables()[2];
                if (rightDrawable == null) {
                    return false;
                }
                // 是否抬起手指
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Hit-tests the icon area at the right edge. With a width of 600, right padding of
                // 20 and an icon 40 wide, only touches with x above 540 clear the text.
                if (event.getX() > mEtPhone.getWidth() - mEtPhone.getPaddingRight() - rightDrawable.getIntrinsicWidth()) {
                    mEtPhone.setText("");
                }
                // Always returns false, so the EditText still gets and handles the touch itself.
                return false;
            }
        });
    }

    private void init() {
        // Fills the field from the stored "u_phone" value, or empty if none is stored. The text
        // watcher is already attached, so afterTextChanged also runs for this text.
        mEtPhone.setText(JYB_User.getInstance(this).getString("u_phone", ""));
        mEtPhone.setEnabled(false); // 手机号不可编辑
        //获取验证码按钮不可用时的背景切换。日间模式
        mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next); // 默认“获取验证码”按钮
        mBtCode.setEnabled(false);
        // Spaces are stripped before counting, so "138 0013 8000" counts as 11 digits.
        String tempPhone = mEtPhone.getText().toString().replace(" ", "");
        if (isTimeEnd) {
            if (tempPhone.length() == 11) {
                isEnableClick = true;
            } else {
                isEnableClick = false;
            }
        }
        // After the watcher has run, this sets the button state again from the 11-digit length and
        // the countdown flag.
        if (tempPhone.length() == 11 && isTimeEnd) {
            mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
            mBtCode.setEnabled(true);
        } else {
            //获取验证码按钮不可用时的背景切换。夜间
            if (BaseConfig.IS_NIGHT_SKIN) {
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
            } else {
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
            }
            mBtCode.setEnabled(false);
        }
    }

    // 按区号校验手机号格式
    private boolean getRightNum(String text) {
        if (text.equals(context.getResources().getString(R.string.home_ch_86))) {
            return StringHelper.isRightCNNum(phoneNumber);
        } else {
            return StringHelper.isRightHKNum(phoneNumber);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.bt_getcode) { //获取验证码被点击了，弹出一个验证图片窗口
            // phoneNumber has to be set before getRightNum, because getRightNum reads that field.
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(LoginedAndHadPhoneOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_GE_SHI_BZQ);
                return;
            }
            // Hides the alert a previous -491 send failure may have shown, before a new captcha
            // attempt starts.
            tv_alert.setVisibility(View.GONE);
            // Nothing is sent here; the SMS request goes out only after the captcha window calls
            // back onReciveCaptheCode.
            captheCodeWindow.showWindow(this);
        } else if (id == R.id.bt_next) {
            // The entered code is kept in the checkCode field, which the checkCode request reads.
            checkCode = mEtCode.getText().toString();
            if (mEtPhone.getText().toString().trim().equals("")) {
                JToast.toast(LoginedAndHadPhoneOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_HAO_BU_NENG_WEI_KONG);
                return;
            }
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(LoginedAndHadPhoneOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                return;
            }
            // Starts the chain: verify code, then openPermission, then queryPermission.
            checkCode(checkCode);
        } else if (id == R.id.buy_hk) {// 立即申请
            // Only a stored anonymous login state goes to the login screen; any other value,
            // including the US_UNLOGIN default when nothing is stored, opens Level2Activity.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                startActivity(new Intent(context, Level2Activity.class));
            }
        } else if (id == R.id.tv_86_layout) {
            // The area-code popup opens only when the title text differs from the phone_apply
            // string.
            if (!tv_title.getText().equals(context.getResources().getString(R.string.phone_apply))) {
                showAreaCodePopwindow(tv_86_layout);
            }
        }

    }

    /**
     * Shows a drop-down under the area-code box that offers the one code not currently shown, so
     * choosing it swaps between the two codes.
     */
    private void showAreaCodePopwindow(final View v) {
        // Read once when the popup opens, so the click handler below swaps relative to the code
        // shown at that moment.
        final String showingText = tv_86.getText().toString();

        final View pwView = LayoutInflater.from(context).inflate(R.layout.areacodepopwindow, null);
        final TextView popTextView = (TextView) pwView.findViewById(R.id.pop_tv_86);
        final LinearLayout laysss = (LinearLayout) pwView.findViewById(R.id.tv_86_layout);
        if(MarketConfig.IS_NIGHT_SKIN) {
            popTextView.setTextColor(Color.parseColor("#FFFFFF"));
            laysss.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_86bg_dark));
        }
        else {
            popTextView.setTextColor(Color.parseColor("#2D2F3D"));
            laysss.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_86bg));
        }
        if (showingText.equals(context.getResources().getString(R.string.home_ch_86))) {
            popTextView.setText(context.getResources().getString(R.string.home_hk_852));
        } else {
            popTextView.setText(context.getResources().getString(R.string.home_ch_86));
        }
        //显示pop
        popupWindow = new PopupWindow(pwView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);//设置pop获取焦点
        popupWindow.setOutsideTouchable(true);//点击外部隐藏pop
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));//设置透明背景
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {//设置pop整个布局的Touch事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里如果返回true的话，touch事件将被拦截
                Log.e("popwindow", event.toString());
                // Returning false lets every touch reach the popup content, so the code choice
                // stays clickable.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//pop退出监听方法
            @Override
            public void onDismiss() {
                // Resets the arrow icon each time the popup closes, whether after a choice or
                // after an outside tap.
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
        popupWindow.showAsDropDown(v);
        popTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the phone field after the switch runs afterTextChanged with the new
                // region and an empty number, which disables the code button.
                if (showingText.equals(context.getResources().getString(R.string.home_ch_86))) {
                    tv_86.setText(context.getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                } else {
                    tv_86.setText(context.getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                }
                // Ends any running countdown: target 0 stops the worker loop after its current
                // sleep, and countDownNumber 0 makes the next message restore the button. The
                // thread then wakes, sends one last message, lowers target to -1 and exits.
                synchronized (LoginedAndHadPhoneOpenActivity.this) {
                    target = 0;
                }
                countDownNumber = 0;
            }
        });
    }

    /**
     * Sends the SMS request with action "sendCode", an empty verify code and the captcha answer;
     * the loading dialog is dismissed in both callbacks.
     */
    private void sendCode() {
        RequestVerifyMobileNumber requestNickname = putSession(new RequestVerifyMobileNumber());
        requestNickname.m_mobileNumber = phoneNumber;
        requestNickname.m_verifyCode = "";
        requestNickname.m_action = "sendCode";
        requestNickname.m_isVerify = false;
        requestNickname.captchecode = captheCode;
        loading.show();

        PersonalLogic.getInstance(this).VerifyMobileNumberPost(requestNickname, new SuccessCallBack() {

            @Override
            public void success(Response r) {
                loading.dismiss();
                captheCodeWindow.dismiss();
                // Disables the button at once, because the first countdown message only arrives
                // after one second.
                setBTcodeEnabledFalseBackground();
                mBtCode.setEnabled(false);
                // 61 ticks: sixty take the label from 59S to 0S, and the sixty-first finds
                // countDownNumber at 0 and restores the button.
                target = 61;
                countDownNumber = 60;
                // The sleep runs on a separate thread so the main thread is never blocked; every
                // view change is left to mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            try {
                                // An interrupted sleep is ignored, so the loop goes on and that
                                // tick simply comes early.
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                            mHandler.sendEmptyMessage(COUNTDOWN);
                            synchronized (LoginedAndHadPhoneOpenActivity.this) {
                                target--;
                            }
                        } while (target > 0);
                    }
                }).start();

                JToast.toast(LoginedAndHadPhoneOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_FA_SONG);
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response r) {
                loading.dismiss();
                // Passes the result code to the captcha window, which decides whether it closes.
                captheCodeWindow.dismissByResultType(r.m_result);
                // Result -491 shows the inline alert instead of a toast; the next get-code tap
                // hides it again.
                if (r.m_result == -491) {
                    tv_alert.setVisibility(View.VISIBLE);
                } else {
                    JToast.toast(LoginedAndHadPhoneOpenActivity.this, r.m_msg);

                }

            }
        });
    }

    /**
     * Sends action "checkCode" with the phoneNumber and checkCode fields that onClick set just
     * before the call.
     */
    private void checkCode(String code) {
        RequestVerifyMobileNumber requestNickname = putSession(new RequestVerifyMobileNumber());
        requestNickname.m_mobileNumber = phoneNumber;
        requestNickname.m_verifyCode = checkCode;
        requestNickname.m_action = "checkCode";
        requestNickname.m_isVerify = false;

        loading.show();

        PersonalLogic.getInstance(this).VerifyMobileNumberPost(requestNickname, new SuccessCallBack() {

            @Override
            public void success(Response r) {
                loading.dismiss();
                // Only a verified code moves on to opening the package; a failure shows the server
                // message and keeps the screen open.
                openPermission();
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response r) {
                loading.dismiss();
                JToast.toast(LoginedAndHadPhoneOpenActivity.this, r.m_msg);
            }
        });
    }

    /**
     * 开通权限
     */
    private void openPermission() {
        // Requests a fixed package code; on success the package list is queried before the screen
        // closes.
        RequestRenewService requestNickname = putSession(new RequestRenewService());
        requestNickname.m_packageCode = "30900";
        loading.show();

        PersonalLogic.getInstance(this).requestRenewServicePost(requestNickname, new SuccessCallBack() {

            @Override
            public void success(Response r) {
                loading.dismiss();
                queryPermission();
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response r) {
                loading.dismiss();
                // Result -4 stores that value for this user and offers a dialog whose confirm
                // action opens Level2Activity; any other failure only plays the transition, and
                // the screen stays open.
                if (r.m_result == -4){
                    //开通行情权失败
                    saveUserHKPermission();
                    DialogUtils.showTwoSelectDialog(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).GOU_MAI_TI_SHI, new DialogUtils.OnConfirmDialogListener(){
                        @Override
                        public void confirm() {
                            context.startActivity(new Intent(context, Level2Activity.class));
                        }
                    });
                }
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    /**
     * 保存用户港股行情权限状态
     */
    private void saveUserHKPermission() {
        // The key includes mUid, so each user id keeps its own stored result.
        JPreferences.getInstance(context).setInt("UserHKPermission" + mUid, -4);
    }

    /**
     * Both outcomes close the screen; only success shows the apply-success toast and plays the
     * exit transition.
     */
    private void queryPermission() {
        RequestUserServicePkgs requestNickname = putSession(new RequestUserServicePkgs());
        loading.show();

        PersonalLogic.getInstance(this).queryUserServicePkgs(requestNickname, new ReqCallBack<ResponseUserServicePkgs>() {

            @Override
            public void success(ResponseUserServicePkgs response) {
                loading.dismiss();
                JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).APPLY_SUCCESS);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }

            @Override
            public void fail(Response r) {
                loading.dismiss();
                finish();
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String tempPhone = editable.toString().replace(" ", "");
        String telRegion = tv_86.getText().toString();
        if (isTimeEnd) {
            if (telRegion.equals(context.getResources().getString(R.string.home_ch_86))) { //中国86
                if (tempPhone.length() == 11) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            } else {//中国香港
                if (tempPhone.length() == 8) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            }
        } else {
            // During a countdown any input leaves the button disabled; the handler re-enables it
            // when the countdown ends.
            isEnableClick = false;
        }
        if (telRegion.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (tempPhone.length() == 11 && isTimeEnd) {
                mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                mBtCode.setTextColor(Color.parseColor("#888A96"));
                //获取验证码按钮不可用时的背景切换。夜间
                if (MarketConfig.IS_NIGHT_SKIN) {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
                } else {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                }
                mBtCode.setEnabled(false);
            }
        } else {
            if (tempPhone.length() == 8 && isTimeEnd) {
                mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                //获取验证码按钮不可用时的背景切换。夜间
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, such as after a clear, skips formatting.
        if (s == null || s.length() == 0) {
            return;
        }
        String telRegion = tv_86.getText().toString();

        // Formatting depends on the current region label, so the same digits can be grouped
        // differently for each area code.
        StringHelper.formatEditext(s, start, before, mEtPhone, telRegion, context);

    }

    @Override
    protected void onStop() {
        // Calls the clear methods for both request kinds this screen sends through PersonalLogic.
        super.onStop();
        PersonalLogic.getInstance(this).VerifyMobileNumberPostClear();
        PersonalLogic.getInstance(this).requestRenewServicePostClear();
    }

    @Override
    protected void onDestroy() {
        // The captcha window is shared, so the listener is cleared to stop it calling back into a
        // destroyed activity.
        captheCodeWindow.setOnReciveCaptheCodeListener(null);
        synchronized (this) {
            // Same lock as the worker thread; 0 makes the countdown loop exit after its current
            // sleep.
            target = 0;
        }
        // Drops the countdown messages already queued, so they are not handled after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onReciveCaptheCode(String code) {
        // Stored before sendCode runs, because sendCode reads captheCode into the request.
        this.captheCode = code;
        sendCode();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Turns on the base class's immersion-bar handling, which changeViewSkin configures per
        // skin.
        return true;
    }

    @Override
    public boolean isTranslucentSystemBar() {
        return false;
    }
}

/*
 * Lets a signed-in user enter a mobile number with a mainland (86) or Hong Kong (852) prefix,
 * request an SMS code after a picture captcha, and submit that code for checking. Text changes in
 * the phone field format the input and enable the code button only when the digit count fits the
 * prefix and no countdown is running. Clicking the code button validates the number and opens the
 * captcha window, whose callback stores the captcha and calls sendCode. A successful send starts a
 * background thread that posts one COUNTDOWN message per second to mHandler, which updates the
 * button on the main thread; countDownNumber, target, isTimeEnd and isEnableClick are shared
 * between these paths.
 */
package com.velverio.market.module.markets.activity;

import android.annotation.SuppressLint;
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

import com.evdevan.comm.service.account.RequestBindMobile;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.view.CaptheCodeWindow;

public class LoginedOpenActivity extends MarketBaseActivity implements View.OnClickListener, TextWatcher, CaptheCodeWindow.ReciveCaptheCode {

    private EditText mEtPhone;
    private RelativeLayout rl_title_bar;
    private EditText mEtCode;
    private TextView tv_86;
    private PopupWindow popupWindow;
    private LinearLayout tv_86_layout;
    private ImageView img_arrow;
    private Button mBtNext;
    private Button mBtCode;

    /**
     * Filled only by onReciveCaptheCode and sent with the sendCode request.
     */
    private String captheCode;//图形验证码
    /**
     * Digits of the phone field with spaces removed; set before every getRightNum call, because
     * that method reads this field rather than a parameter.
     */
    private String phoneNumber;//手机号码
    private String checkCode;//验证码

    private CaptheCodeWindow captheCodeWindow;
    private LoadingDialog loading;
    /**
     * Number of ticks left for the countdown thread; the area code popup sets it to 0 to stop that
     * loop early.
     */
    private int target;
    private ImageButton mIbBack;


    /**
     * The only message type mHandler reacts to.
     */
    private static final int COUNTDOWN = 0;// 有消息为倒计时中
    /**
     * Seconds shown on the code button; it counts down from 60 and is reset to 60 when a countdown
     * ends.
     */
    public int countDownNumber = 60;
    /**
     * Whether the current phone input has a valid length, kept so the end of a countdown can
     * re-enable the button without a new text change.
     */
    private boolean isEnableClick = false;
    /**
     * False while a countdown runs, which keeps afterTextChanged from enabling the code button.
     */
    private boolean isTimeEnd = true;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message either shows one more elapsed second or, once countDownNumber reaches
            // 0, ends the countdown. With countDownNumber at 60, the first 60 messages show 59S
            // down to 0S, and the 61st restores the button.
            if (msg.what == COUNTDOWN) {
                if (countDownNumber == 0) {
                    isTimeEnd = true;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).HUO_QU_YAN_ZHENG_MA);
                    // The button is enabled again only if the number typed during the countdown
                    // still has a valid length.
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
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber + "S");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_logined_openpermission_activity);
        initBase();
        setViews();
        setListeners();
        init();

    }

    /**
     * 初始化资源
     */
    private void initBase() {
        captheCodeWindow = CaptheCodeWindow.getInstance();
        loading = new LoadingDialog(this);
    }

    /**
     * 设置界面
     */
    private void setViews() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) findViewById(R.id.phone_icon);
        tv_86 = (TextView) findViewById(R.id.tv_86);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mEtPhone = (EditText) findViewById(R.id.et_ph);
        mBtCode = (Button) findViewById(R.id.bt_getcode);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtNext = (Button) findViewById(R.id.bt_next);
    }


    /**
     * 设置监听
     */
    private void setListeners() {
        captheCodeWindow.setOnReciveCaptheCodeListener(this);
        mIbBack.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        tv_86_layout.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void init() {
        // The code button starts disabled until afterTextChanged sees a number of full length.
        mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        mBtCode.setEnabled(false);
    }

    /**
     * 检测手机号的合法性
     *
     * @param replace 内地86和香港852
     */
    private boolean getRightNum(String replace) {
        boolean isRightNum;
        if (replace.equals(context.getResources().getString(R.string.home_ch_86))) {
            isRightNum = StringHelper.isRightCNNum(phoneNumber);
        } else {//香港地区
            isRightNum = StringHelper.isRightHKNum(phoneNumber);
        }
        return isRightNum;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.bt_getcode) {//获取验证码
            // Spaces are removed before validation because the phone field may contain spaces.
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_GE_SHI_BZQ);
                return;
            }
            // Only opens the captcha window; the SMS request is sent later from
            // onReciveCaptheCode.
            captheCodeWindow.showWindow(this);//显示验证码号码弹窗
        } else if (id == R.id.bt_next) {//下一步
            // The code is read before the phone checks, but the order of the checks is: empty
            // phone, bad format, empty code, and only then the server check.
            checkCode = mEtCode.getText().toString();
            if (mEtPhone.getText().toString().trim().equals("")) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_HAO_BU_NENG_WEI_KONG);
                return;
            }
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                return;
            }
            if (checkCode.equals("")) {
                JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).QING_SHU_RU_YAN_ZHENG_MA);
                return;
            }
            checkCode(checkCode);
        } else if (id == R.id.tv_86_layout) {
            showAreaCodePopwindow(tv_86_layout);
        }


    }

    /**
     * 地区代码选择弹窗
     */
    private void showAreaCodePopwindow(final View anchor) {
        // The arrow points up while the popup is open, and the dismiss listener turns it back.
        img_arrow.setImageResource(R.drawable.disclosure_arrow_up);
        // Captured when the popup opens, so the click handler below switches from the prefix shown
        // at that moment.
        final String show_tv = tv_86.getText().toString();
        View customView = LayoutInflater.from(context).inflate(R.layout.areacodepopwindow, null);
        TextView pop_tv_86 = (TextView) customView.findViewById(R.id.pop_tv_86);
        // The popup offers only the prefix that is not currently selected.
        if (show_tv.equals(context.getResources().getString(R.string.home_ch_86))) {
            pop_tv_86.setText(context.getResources().getString(R.string.home_hk_852));
        } else {
            pop_tv_86.setText(context.getResources().getString(R.string.home_ch_86));
        }
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            // Logs each touch and returns false, so the popup still handles the touch normally.
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
        popupWindow.showAsDropDown(anchor);
        pop_tv_86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show_tv.equals(context.getResources().getString(R.string.home_ch_86))) {
                    tv_86.setText(context.getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    // Clearing the field fires afterTextChanged, which disables the code button
                    // because the field is now empty.
                    mEtPhone.setText("");
                } else {
                    tv_86.setText(context.getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                }
                // Stops a running countdown. The thread's next tick drops target below 1 and
                // exits, and with countDownNumber at 0 the next handler message resets the button.
                target = 0;
                countDownNumber = 0;
            }
        });
    }

    //访问接口，发送验证码
    private void sendCode() {
        RequestBindMobile form = putSession(new RequestBindMobile());
        form.m_method = "sendCode";
        form.m_oldMobile = "";
        form.m_newMobile = phoneNumber;
        form.m_verify_code = "";
        form.m_new_pwd = "";
        form.captchecode = captheCode;

        loading.show();
        // The first argument is the stored "u_has_pass" value, defaulting to 0; checkCode makes
        // the same call with true as the second argument.
        PersonalLogic.getInstance(this).bindMobilePost(JYB_User.getInstance(this).getInt("u_has_pass", 0), false, form, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();
                captheCodeWindow.dismiss();
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU_60S);
                mBtCode.setEnabled(false);
                // The loop runs 61 times: 60 ticks show the seconds, and one more lets the handler
                // see 0 and restore the button.
                target = 60 + 1;
                countDownNumber = 60;
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sleeps before each post, so the first update comes one second after a
                        // successful send. The thread only posts messages, and all view changes
                        // happen in mHandler.
                        do {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                            mHandler.sendEmptyMessage(COUNTDOWN);
                            target--;
                        } while (target > 0);
                    }
                });
                t.start();
                JToast.toast(LoginedOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_FA_SONG);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // How the captcha window reacts is left to dismissByResultType, based on the
                // server's result code.
                captheCodeWindow.dismissByResultType(response.m_result);
                JToast.toast(LoginedOpenActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ALREADY_HAS);
            }
        });
    }


    //访问接口，验证手机验证码
    private void checkCode(String code) {
        // Same request type as sendCode, but with the "checkCode" method and the user's code in
        // m_verify_code.
        RequestBindMobile form = putSession(new RequestBindMobile());
        form.m_method = "checkCode";
        form.m_oldMobile = "";
        form.m_newMobile = phoneNumber;
        form.m_verify_code = code;
        form.m_new_pwd = "";

        loading.show();
        PersonalLogic.getInstance(this).bindMobilePost(JYB_User.getInstance(this).getInt("u_has_pass", 0), true, form, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // Shows the server's own message for a rejected code.
                JToast.toast(LoginedOpenActivity.this, response.m_msg);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // Nothing is formatted when the field is empty, for example after a prefix switch clears
        // it.
        if (s == null || s.length() == 0) {
            return;
        }

        String lastNum = tv_86.getText().toString();
        // Passes the changed range and the current prefix to StringHelper.formatEditext, which
        // formats the field in place.
        StringHelper.formatEditext(s, start, before, mEtPhone, lastNum, context);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are removed so the length checks count only digits.
        String text = s.toString().replace(" ", "");
        String show_text = tv_86.getText().toString();
        // The valid lengths are 11 digits for the mainland prefix and 8 for Hong Kong. While a
        // countdown runs, isEnableClick stays false.
        if (isTimeEnd) {
            if (show_text.equals(context.getResources().getString(R.string.home_ch_86))) {
                if (text.length() == 11) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            } else {
                if (text.length() == 8) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            }
        } else {
            isEnableClick = false;
        }
        // Sets the button state from the same length rule right away. The handler uses
        // isEnableClick only at the end of a countdown.
        if (show_text.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (text.length() == 11 && isTimeEnd) {
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setEnabled(false);
            }
        } else {
            if (text.length() == 8 && isTimeEnd) {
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
        // The captcha is stored before sendCode because sendCode puts it into the request.
        this.captheCode = captheCode;
        sendCode();
    }
}

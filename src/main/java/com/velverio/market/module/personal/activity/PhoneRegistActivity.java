/*
 * Runs a phone sign-up screen, or a phone-binding screen in non-trade-book builds, that checks a
 * mobile number, sends an SMS code behind an image captcha, verifies that code and then registers
 * the account. Clicking "get code" goes through checkUserNameExists, the captcha window,
 * onReciveCaptheCode and sendCode, which starts a worker thread that posts one tick per second to
 * mHandler. The shared target counter, guarded by the activity's monitor, ends that thread early.
 * Clicking "next" validates the fields, then chains checkCode, phoneRegister and, for trade-book
 * builds, txzLogin. Login then syncs the avatar and watchlist, queries service packages and ends
 * in execIntent.
 */
package com.velverio.market.module.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.BaseWebActivity;
import com.evdevan.comm.bean.RADialogDismiss;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestCheckUsernameExist;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestRegistAccount;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.broker.BrokerOpenRealTimePhoneActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.velverio.market.view.CaptheCodeWindow;
import com.velverio.market.view.Level2RemidFromRegisterPopwindow;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached by router path rather than by class. The activity is its own click listener, text
 * watcher and captcha receiver, so all of these callbacks read and write the same fields below.
 */
@Route(path = "/user/phoneregist")
public class PhoneRegistActivity extends BasePersonalActivity implements View.OnClickListener, TextWatcher, CaptheCodeWindow.ReciveCaptheCode {

    private RelativeLayout rl_phone_num, rl_password;
    private ImageView img_arrow;
    private TextView tv_86;
    private ImageButton mIbBack;
    private RelativeLayout mRlrl_n1;
    private RelativeLayout mRlrl_n3;
    private RelativeLayout mRlrl_n2;
    private TextView mTvtv_y2, tv_title;
    private LinearLayout tv_86_layout;
    /**
     * 点击获取验证码按钮
     */
    private Button mBtCode;
    /**
     * 输入手机号码
     */
    private EditText mEtPhone;
    /**
     * 输入密码
     */
    private EditText mEtPassword;

    /**
     * Seconds left shown on the code button. The handler counts it down to 0 and then puts it back
     * to 60; switching area code forces it to 0 so the next tick takes the reset branch.
     */
    public int countDownNumber = 60;
    /**
     * 输入验证码
     */
    private EditText mEtCode;
    /**
     * 点击下一步按钮
     */
    private Button mBtNext;
    /**
     * 点击查看协议
     */
    private TextView mTvMZSM;
    /**
     * 手机号
     */
    private String phoneNumber;
    /**
     * 验证码
     */
    private String checkCode;
    /**
     * 密码
     */
    private String password;
    /**
     * 图形验证码
     */
    private String captheCode;
    /**
     * Obtained from getInstance rather than created here. It must get this activity as listener in
     * setListeners before the captcha result can reach onReciveCaptheCode.
     */
    private CaptheCodeWindow captheCodeWindow;
    /**
     * Read from the launching intent on every onResume; only the value 9527 changes the layout,
     * and only in non-trade-book builds.
     */
    private int isType;

    /**
     * 提示语
     */
    private TextView tv_alert;
    //标题
    private TextView tvLeftTitle;
    //绑定手机号布局
    private RelativeLayout bingdingLyout;
    //绑定手机号
    private TextView bingdingTextView;
    /**
     * One dialog shared by every request in the chain; each success and failure callback dismisses
     * it before doing anything else.
     */
    private LoadingDialog loading;

    /**
     * Rebuilt on every area-code tap; the field lets the option's click handler dismiss the popup.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_main;
    private RelativeLayout rl_title_bar, rlYzm;

    /**
     * True when the stripped phone number has the length required by the current area code (11 or
     * 8) and no countdown is running. The handler reads it at the end of a countdown to decide
     * whether to re-enable the code button.
     */
    private boolean isEnableClick = false;
    /**
     * False while a countdown is running. afterTextChanged uses it to keep the code button
     * disabled whatever is typed.
     */
    private boolean isTimeEnd = true;
    /**
     * Selects the input length limit in changePhoneLength; flipped only by the area-code popup.
     */
    private boolean isChina = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setViews must run before changeViewSkin and setListeners, because
        // both dereference the view fields, and initBase must create the captcha window before
        // setListeners attaches to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_phoneregist);
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        init();

    }

    /**
     * Disabled look for the code button, chosen by skin; used whenever the button is turned off
     * outside the countdown-end path.
     */
    private void setBTcodeEnabledFalseBackground() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
        } else {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    /**
     * Night skin recolours the status bar, backgrounds, inputs and the phone field's clear icon.
     * Day skin only sets the status bar and the disabled code-button background, leaving the
     * layout's defaults.
     */
    private void changeViewSkin() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.skin_dark_color)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .init();
            ll_main.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_dark_color));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_dark_color));
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
            tv_86.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg_dark));
            rl_phone_num.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));
            rl_password.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));
            mEtPhone.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtPhone.setTextColor(Color.parseColor("#FFFFFF"));
            mEtPhone.setHintTextColor(Color.parseColor("#888A96"));
            mEtCode.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtCode.setTextColor(Color.parseColor("#FFFFFF"));
            mEtCode.setHintTextColor(Color.parseColor("#888A96"));
            mEtPassword.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtPassword.setTextColor(Color.parseColor("#FFFFFF"));
            mEtPassword.setHintTextColor(Color.parseColor("#888A96"));
            Drawable phoneDrawable = ContextCompat.getDrawable(this, R.drawable.base_edit_right_delete_dark);
            // / 这一步必须要做,否则不会显示.
            phoneDrawable.setBounds(0, 0, phoneDrawable.getMinimumWidth(), phoneDrawable.getMinimumHeight());
            mEtPhone.setCompoundDrawables(null, null, phoneDrawable, null);
            mBtNext.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
            tvLeftTitle.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            mIbBack.setImageResource(R.drawable.base_back_icon);
            rlYzm.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.jyb_base_white)
                    .statusBarDarkFont(true)
                    .init();
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the guarded register in initBase.
        EventBus.getDefault().unregister(this);
        // The captcha window was not created here, so its listener is cleared to stop it calling
        // back into a finished activity.
        captheCodeWindow.setOnReciveCaptheCodeListener(null);
        // Setting target to 0 makes the countdown thread's next --target go to -1, which ends its
        // loop after at most one more tick.
        synchronized (this) {
            target = 0;
        }
        // Drops queued COUNTDOWN ticks so the handler does not touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initBase() {
        captheCodeWindow = CaptheCodeWindow.getInstance();
        loading = new LoadingDialog(this);
        // The guard stops a duplicate registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setViews() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) findViewById(R.id.phone_icon);
        tv_86 = (TextView) findViewById(R.id.tv_86);
        rl_phone_num = (RelativeLayout) findViewById(R.id.rl_phone_num);
        rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlrl_n1 = (RelativeLayout) findViewById(R.id.rl_n1);
        mRlrl_n3 = (RelativeLayout) findViewById(R.id.rl_n3);
        mTvtv_y2 = (TextView) findViewById(R.id.tv_y2);
        mRlrl_n2 = (RelativeLayout) findViewById(R.id.rl_n2);
        mBtCode = (Button) findViewById(R.id.bt_getcode);
        mEtPhone = (EditText) findViewById(R.id.et_ph);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mTvMZSM = (TextView) findViewById(R.id.tv_mzsm);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
        bingdingLyout = (RelativeLayout) findViewById(R.id.bingding_phone);
        bingdingTextView = (TextView) findViewById(R.id.tv_ybdsj);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        rlYzm = (RelativeLayout) findViewById(R.id.rlYzm);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        // Every click is routed to onClick, which dispatches on view id.
        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mTvMZSM.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        tv_86_layout.setOnClickListener(this);
        bingdingTextView.setOnClickListener(this);
        // Without this, the captcha result would never reach sendCode.
        captheCodeWindow.setOnReciveCaptheCodeListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, which is the clear
                // icon set in changeViewSkin or by the layout.
                Drawable drawable = mEtPhone.getCompoundDrawables()[2];
                // 如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                // 如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // 点击右侧删除图标时清空输入
                if (event.getX() > mEtPhone.getWidth() - mEtPhone.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    mEtPhone.setText("");
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });
    }

    private void init() {
        // The button starts disabled; afterTextChanged enables it once a full-length number is
        // entered.
        mBtCode.setEnabled(false);
        // Trade-book builds show registration titles and the user agreement. Other builds show
        // binding titles, the privacy agreement and the link to the already-bound flow.
        if (BaseApplication.isTradeBook()) {
            tv_title.setText(context.getResources().getString(R.string.phone_register));
            tvLeftTitle.setText(context.getResources().getString(R.string.phone_register));
            mTvMZSM.setText(context.getResources().getString(R.string.jyb_yonghu_zhuce_xieyi));
            bingdingLyout.setVisibility(View.GONE);
        } else {
            tv_title.setText(context.getResources().getString(R.string.phone_binding));
            tvLeftTitle.setText(context.getResources().getString(R.string.phone_binding));
            mTvMZSM.setText(context.getResources().getString(R.string.broker_yinsi_xieyi));
            mTvtv_y2.setVisibility(View.GONE);
            bingdingLyout.setVisibility(View.VISIBLE);
        }
        // Applies the default +86 limit, since isChina starts true.
        changePhoneLength();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a new intent delivered to this instance is also honoured.
        isType = getIntent().getIntExtra("isType", 0);
        if (MarketApplication.isTradeBook()) {
            MobclickAgent.onPageStart("clickSignUp");
        } else {
            // With isType 9527 the already-bound link is hidden again, even though init made it
            // visible for this build.
            if (isType == 9527) {
                bingdingLyout.setVisibility(View.GONE);
                mTvtv_y2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (MarketApplication.isTradeBook()) {
            MobclickAgent.onPageEnd("clickSignUp");
        }

    }

    /**
     * Picks the validator from the area-code label. It reads the phoneNumber field, not its
     * argument, so callers must set phoneNumber first.
     */
    private boolean getRightNum(String tv_86) {
        if (tv_86.equals(context.getResources().getString(R.string.home_ch_86))) {
            return StringHelper.isRightCNNum(phoneNumber);
        } else {
            return StringHelper.isRightHKNum(phoneNumber);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            // 响应返回按钮点击事件
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.bt_getcode) {
            // 点击获取验证码按钮
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                ERPhone();
            } else {
                OKPhone();
                // Only reached for a valid number; the captcha window, and then the SMS request,
                // follow from this call's success.
                checkUserNameExists();
            }
        } else if (id == R.id.bt_next) {
            // 注册
            if (MarketApplication.isTradeBook()) {
                // Analytics event recorded in trade-book builds before any validation, so it also
                // counts failed submissions.
                Map<String, String> map = new HashMap<String, String>();
                map.put("clickWhich", "提交");
                MobclickAgent.onEventValue(this, "clickMeEventRegister", map, 0);
            }
            checkCode = mEtCode.getText().toString();
            password = mEtPassword.getText().toString();
            // Each check below stops at the first failure. It shows the error row through ERPhone
            // and writes a message into tv_alert.
            if (mEtPhone.getText().toString().trim().equals("")) {
                ERPhone();
                tv_alert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_HAO_BU_NENG_WEI_KONG);
                return;
            }
            OKPhone();
            // Re-read here because the empty check above used the raw text; the spaces are removed
            // before validation.
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");

            if (getRightNum(tv_86.getText().toString())) {

                OKPhone();

            } else {
                ERPhone();
                tv_alert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                return;
            }
            if (checkCode.equals("")) {
                ERPhone();
                tv_alert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).QING_SHU_RU_YAN_ZHENG_MA);
                return;
            } else {
                OKPhone();
            }
            // Accepts 6 to 15 characters inclusive: "12345" (5) and 16 characters are rejected,
            // while 6 and 15 pass.
            if (password.length() < 6 || password.length() > 15) {
                ERPhone();
                tv_alert.setText(context.getString(R.string.entry_615_account_password));
                return;
            } else {
                OKPhone();
            }
            // Only the server check of the SMS code is started here; registration follows inside
            // its success callback.
            checkCode();
        } else if (id == R.id.tv_mzsm) {
            // The privacy page URL is built from the pay server's base address.
            String url = ServerManager.getInstance().getPayServer() + "/Protocol/PrivacyPolicy.html";
            BaseWebActivity.startActivity(context, url, getString(R.string.broker_yinsi_zc));
        } else if (id == R.id.tv_86_layout) {
            showAreaCodePopwindow(tv_86_layout);
        } else if (id == R.id.tv_ybdsj) {
            // Leaves this screen for the broker phone flow, passing isType 9527 and finishing this
            // activity so back does not return here.
            Intent intent = new Intent();
            intent.putExtra("isType", 9527);
            intent.setClass(context, BrokerOpenRealTimePhoneActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void showAreaCodePopwindow(final View v) {
        // Captured when the popup opens. The option's click compares against this value, not the
        // label at click time, so the two stay consistent while the popup is shown.
        final String tv_text = tv_86.getText().toString();
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View content = mLayoutInflater.inflate(R.layout.areacodepopwindow, null);
        final TextView pop_tv_86 = (TextView) content.findViewById(R.id.pop_tv_86);
        final LinearLayout tv_86_layout = (LinearLayout) content.findViewById(R.id.tv_86_layout);
        if (MarketConfig.IS_NIGHT_SKIN) {
            pop_tv_86.setTextColor(Color.parseColor("#FFFFFF"));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg_dark));
        } else {
            pop_tv_86.setTextColor(Color.parseColor("#2D2F3D"));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg));
        }
        // The popup offers only the other code: +852 when +86 is current, and +86 otherwise.
        if (tv_text.equals(context.getResources().getString(R.string.home_ch_86))) {
            pop_tv_86.setText(context.getResources().getString(R.string.home_hk_852));
        } else {
            pop_tv_86.setText(context.getResources().getString(R.string.home_ch_86));
        }

        // The focusable popup consumes touches outside it; together with the transparent
        // background and outside-touchable flag, a tap elsewhere dismisses it.
        popupWindow = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PaintDrawable dw = new PaintDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                return false;
            }
        });
        // Resets the arrow icon whenever the popup closes, however it was closed.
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
                // Switching codes clears the phone field, because digits formatted for one region
                // are not valid for the other.
                if (tv_text.equals(context.getResources().getString(R.string.home_ch_86))) {
                    tv_86.setText(context.getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                    isChina = false;
                } else {
                    tv_86.setText(context.getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                    isChina = true;
                }
                // Stops any running countdown thread at its next check, so the button is not left
                // locked.
                synchronized (PhoneRegistActivity.this) {
                    target = 0;// 只要切换国家就重置停止倒计时操作
                }
                // Zero sends the next tick, if one arrives, into the handler's reset branch; that
                // branch restores the button label and sets the count back to 60.
                countDownNumber = 0;
                changePhoneLength();

            }
        });

    }

    /**
     * 根据区号限制手机号输入长度(含格式化空格，中国11位，香港8位)
     */
    private void changePhoneLength() {
        // 13 characters allow 11 digits plus two format spaces, and 9 allow 8 digits plus one.
        if (isChina) {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        }
    }

    /**
     * 检查手机号是否已注册，成功后弹出图形验证码窗口
     */
    private void checkUserNameExists() {
        // putSession fills in the session data from the base class before the request is sent.
        RequestCheckUsernameExist request = putSession(new RequestCheckUsernameExist());
        request.m_userName = phoneNumber;
        request.m_type = "mobile";
        loading.show();
        mPersonalLogic.checkUserNameExistsPost(request, new SuccessCallBack() {

            @Override
            public void success(Response response) {
                loading.dismiss();
                // Success means the number may be used, so the captcha is shown next; the SMS is
                // sent only after the captcha is entered.
                captheCodeWindow.showWindow(context);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // Any failure, not only a taken number, shows the already-registered toast. The
                // result code is then passed to the base-class session handler.
                captheCodeWindow.dismiss();
                JToast.toast(PhoneRegistActivity.this, R.string.phone_already_has_regist);
                handleInValidSessionError(response.m_result);
            }
        });

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        RequestVerifyMobileNumber request = putSession(new RequestVerifyMobileNumber());
        request.m_mobileNumber = phoneNumber;
        // In sendCode mode the code is empty and the captcha string set by onReciveCaptheCode goes
        // along with the request.
        request.m_verifyCode = "";
        request.m_action = "sendCode";
        request.m_isVerify = true;
        request.captchecode = captheCode;
        loading.show();
        mPersonalLogic.VerifyMobileNumberPost(request, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();
                captheCodeWindow.dismiss();
                // The button is locked at once with a 60-second label; the handler's ticks then
                // update it.
                mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU_60S);
                mBtCode.setEnabled(false);
                // Trace: target 61 with countDownNumber 60. Ticks 1 to 60 bring the count from 60
                // to 0, showing 59S down to 0S. Tick 61 sees 0 and resets the button, and target
                // reaches 0, so the loop ends after exactly 61 ticks.
                target = 61;
                countDownNumber = 60;
                // The sleep happens on a plain thread so the UI thread is never blocked. Views are
                // only touched through mHandler on the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean more;
                        do {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                            mHandler.sendEmptyMessage(COUNTDOWN);
                            synchronized (PhoneRegistActivity.this) {
                                // The decrement is read under the same monitor that the area
                                // switch and onDestroy use to zero target, so their write is seen
                                // on the next check.
                                more = --target > 0;
                            }
                        } while (more);
                    }
                }).start();
                JToast.toast(PhoneRegistActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_FA_SONG);
            }

        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // The captcha window stays open only for result -490, so the user can retry there;
                // any other failure closes it.
                if (response.m_result != -490) {
                    captheCodeWindow.dismiss();
                }
                // -491 shows a local message; all other codes show the server's message.
                if (response.m_result == -491) {
                    JToast.toast(PhoneRegistActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ALREADY_HAS);
                } else if (response.m_result == -488) {
                    JToast.toast(PhoneRegistActivity.this, response.m_msg);
                } else if (response.m_result == -487) {
                    JToast.toast(PhoneRegistActivity.this, response.m_msg);
                } else {
                    JToast.toast(PhoneRegistActivity.this, response.m_msg);
                }

            }
        });
    }

    /**
     * 检测验证码是否正确
     */
    private void checkCode() {

        // checkCode mode sends the typed SMS code with m_isVerify false and no captcha.
        RequestVerifyMobileNumber request = putSession(new RequestVerifyMobileNumber());
        request.m_mobileNumber = phoneNumber;
        request.m_verifyCode = checkCode;
        request.m_action = "checkCode";
        request.m_isVerify = false;
        loading.show();
        mPersonalLogic.VerifyMobileNumberPost(request, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();
                // Registration is attempted only after the server accepts the SMS code.
                phoneRegister();

            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                if (response.m_result == -491) {
                    JToast.toast(PhoneRegistActivity.this, response.m_msg);
                } else if (response.m_result == -488) {
                    JToast.toast(PhoneRegistActivity.this, response.m_msg);
                } else if (response.m_result == -487) {
                    JToast.toast(PhoneRegistActivity.this, response.m_msg);
                } else {
                    JToast.toast(PhoneRegistActivity.this, response.m_msg);
                }
            }
        });
    }

    /**
     * 手机注册
     */
    private void phoneRegister() {
        // Uses the phoneNumber and password fields validated in onClick.
        RequestRegistAccount request = putSession(new RequestRegistAccount());
        request.m_userName = phoneNumber;
        request.m_password = password;
        loading.show();
        mPersonalLogic.registAccountPost(request, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();
                // Trade-book builds log in straight away with the same password. Other builds open
                // the broker phone screen with isType 9527 and do not finish here.
                if (BaseApplication.isTradeBook()) {
                    JToast.toast(PhoneRegistActivity.this, response.m_msg);
                    txzLogin(password);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isType", 9527);
                    intent.setClass(context, BrokerOpenRealTimePhoneActivity.class);
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                JToast.toast(PhoneRegistActivity.this, response.m_msg);
            }
        });
    }

    /**
     * 注册成功后登录
     */
    private void txzLogin(String password) {
        // Copies the current watchlist before the login request is sent; after login, addAllStock
        // uploads the entries that are not already in the account list.
        final ArrayList<String> allStock = new ArrayList<String>();
        for (int i = 0; i < PortfolioLogic.getInstance(this).myStock.size(); i++) {
            allStock.add(PortfolioLogic.getInstance(this).myStock.get(i));
        }
        RequestLogin request = new RequestLogin();
        // The login request gets its session fields through AccountUtils rather than the
        // base-class putSession used elsewhere.
        request = AccountUtils.putSession(context, request);
        request.m_userName = phoneNumber;
        request.m_passowrd = password;
        loading.show();
        PersonalLogic.getInstance(this).txzLogin(request, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                // Sets the push alias from the user id stored after login, so this must run inside
                // the success callback.
                JpushUtils.getInstance().setAlias(AccountUtils.getUserId(context));// 设置别名
                loading.dismiss();
                JToast.toast(PhoneRegistActivity.this, response.m_msg);
                // Starts three independent follow-ups; only addAllStock continues the chain toward
                // execIntent.
                loginOpetate(allStock);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                JToast.toast(PhoneRegistActivity.this, response.m_msg);
            }
        });
    }

    /**
     * 登录执行内容
     */
    private void loginOpetate(ArrayList<String> allStock) {
        // 设置头像
        updateFavicon();
        // 刷新自选股
        updateMyStock();
        // 将登录前的自选股添加到账户
        addAllStock(allStock);
    }

    /**
     * Shown as the last step for trade-book builds, instead of finishing. The screen then closes
     * when the RADialogDismiss event arrives.
     */
    private void showRegistAwardWindow() {
        Level2RemidFromRegisterPopwindow.getInstance().showWindow(this, 0);
    }

    /**
     * Created in a field initializer, so the Handler is bound to the main looper and all its view
     * updates run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN) {
                // Reached after the 60 decrements, or at once after an area switch sets the count
                // to 0.
                if (countDownNumber == 0) {
                    isTimeEnd = true;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).HUO_QU_YAN_ZHENG_MA);
                    // isEnableClick was computed by afterTextChanged. If the number was already
                    // complete when time ran out, the button comes back enabled without further
                    // typing.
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
                    // Puts the count back so a later sendCode success starts a fresh 60.
                    countDownNumber = 60;
                } else {
                    isTimeEnd = false;
                    setBTcodeEnabledFalseBackground();
                    mBtCode.setEnabled(false);
                    // Decrement first, then display: 60 becomes 59 and shows "…59S".
                    countDownNumber--;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber + "S");
                }
            }
        }
    };

    /**
     * Closes this screen when another part of the app posts RADialogDismiss, such as the award
     * window shown by execIntent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRADialogDismissEvent(RADialogDismiss e) {
        finish();
    }

    @Override
    protected void onStop() {
        // Hides the shared dialog, then calls the logic's clear methods for the three request
        // kinds started from this screen.
        loading.dismiss();
        mPersonalLogic.checkUserNameExistsPostClear();
        mPersonalLogic.VerifyMobileNumberPostClear();
        mPersonalLogic.registAccountPostClear();
        super.onStop();
    }

    /**
     * Shows the success row tv_y2 and hides the three notice rows.
     */
    private void OKPhone() {
        mRlrl_n1.setVisibility(View.GONE);
        mTvtv_y2.setVisibility(View.VISIBLE);
        mRlrl_n2.setVisibility(View.GONE);
        mRlrl_n3.setVisibility(View.GONE);
    }

    /**
     * Shows the error row rl_n1; callers then set the message text in tv_alert.
     */
    private void ERPhone() {
        mRlrl_n1.setVisibility(View.VISIBLE);
        mTvtv_y2.setVisibility(View.GONE);
        mRlrl_n2.setVisibility(View.GONE);
        mRlrl_n3.setVisibility(View.GONE);
    }

    /**
     * The only message code mHandler reacts to.
     */
    private static final int COUNTDOWN = 0;
    /**
     * Ticks left for the countdown thread. Written from the UI thread and read from the worker, so
     * every access is inside synchronized on the activity.
     */
    private int target;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is skipped so clearing the field does not trigger reformatting.
        if (s == null || s.length() == 0) {
            return;
        }
        String currNationalCode = tv_86.getText().toString();
        // The formatting depends on the current area-code label, so switching regions changes
        // where spaces go.
        StringHelper.formatEditext(s, start, before, mEtPhone, currNationalCode, context);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are removed before the length check, so a 13-character +86 entry counts as 11
        // digits.
        String sequence = s.toString();
        sequence = sequence.replace(" ", "");
        String tv_text = tv_86.getText().toString();
        // During a countdown isEnableClick is forced false, so the handler leaves the button
        // disabled at the end unless the user types again.
        if (isTimeEnd) {
            if (tv_text.equals(context.getResources().getString(R.string.home_ch_86))) {
                if (sequence.length() == 11) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            } else {
                if (sequence.length() == 8) {
                    isEnableClick = true;
                } else {
                    isEnableClick = false;
                }
            }
        } else {
            isEnableClick = false;
        }
        // The same length rule enables the button right away when no countdown is running. Any
        // other length disables it and restores the disabled background.
        if (tv_text.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (sequence.length() == 11 && isTimeEnd) {
                if (BaseConfig.IS_NIGHT_SKIN) {
                    mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
                } else {
                    mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                    mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                }
                mBtCode.setEnabled(true);
            } else {
                setBTcodeEnabledFalseBackground();
                mBtCode.setEnabled(false);
            }

        } else {
            if (sequence.length() == 8 && isTimeEnd) {
                if (BaseConfig.IS_NIGHT_SKIN) {
                    mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
                } else {
                    mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                    mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                }
                mBtCode.setEnabled(true);
            } else {
                setBTcodeEnabledFalseBackground();
                mBtCode.setEnabled(false);
            }
        }
    }

    private void updateFavicon() {
        // 更新头像
        final int imgWidth = 108;
        // Asks the price server for a 108×108 avatar, passing the uid from mUserContext and the
        // current session and language as query parameters.
        final int imgHeight = 108;
        String path = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/user-settings/headimg").append("uid", String.valueOf(((mUserContext.getString("uid", "")))))
                .append("w", String.valueOf(imgWidth)).append("h", String.valueOf(imgHeight))
                .append("session", JYB_User.getInstance(this).getString("session", "")).append("lang", context.getString(R.string.base_language_type)).build();
        // The download runs on a background thread because network access on the main thread would
        // throw.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url;
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                try {
                    url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection(); //拿到连接
                    // Only the connect step has a 5-second limit; reads use the connection's
                    // default timeout.
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    // Only HTTP 200 bodies are decoded and cached; any other status leaves the
                    // cached avatar unchanged.
                    if (connection.getResponseCode() == 200) {//连接成功
                        inputStream = connection.getInputStream();
                        Bitmap img = BitmapFactory.decodeStream(inputStream);
                        // 缓存头像
                        AccountUtils.saveUserBitmap(context, img);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream and then disconnects whether or not an exception occurred.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        }).start();
    }

    /**
     * 将尚未加入账户的自选股添加到账户
     */
    private void addAllStock(ArrayList<String> allStock) {
        // 关注数组
        final ArrayList<String> addTempData = new ArrayList<>();

        // Keeps entries that are not yet in the account's watchlist and not already queued, so a
        // list like [A, A, B] with A already in the account sends only [B].
        for (int i = 0; i < allStock.size(); i++) {
            final String market = allStock.get(i);
            if (!PortfolioLogic.getInstance(this).myStock.contains(market)
                    && !addTempData.contains(market)
                    ) {
                addTempData.add(market);
            }
        }
        // Action "a" is sent with the filtered list and an empty second list.
        PortfolioLogic.getInstance(this).modifyMyStocksPost("a", addTempData, "", new ArrayList<String>(), new SuccessCallBack() {
            @Override
            public void success(Response response) {
                execReqServicePkgs();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                // The chain continues whether or not the watchlist update succeeded.
                execReqServicePkgs();
            }
        });
    }

    /**
     * @des执行服务权限请求
     */
    private void execReqServicePkgs() {
        // putSession is called only for its side effect here; the user id comes from the
        // base-class mUid.
        RequestUserServicePkgs request = new RequestUserServicePkgs();
        putSession(request);
        request.m_userId = mUid;
        // Both outcomes lead to execIntent, so a failed package query never blocks leaving the
        // screen.
        PersonalLogic.getInstance(this).queryUserServicePkgs(request, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs data) {
                execIntent();
            }

            @Override
            public void fail(Response response) {
                execIntent();
            }
        });
    }

    /**
     * @des刷新自选股列表
     */
    private void updateMyStock() {
        // Refreshes the watchlist in the logic singleton; both callbacks are empty, so the result
        // is only kept there.
        RequestMyStocks request = putSession(new RequestMyStocks());
        PortfolioLogic.getInstance(this).queryMyStocksGet(request, new SuccessCallBack() {

            @Override
            public void success(Response response) {

            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {

            }
        });
    }

    /**
     * Trade-book builds show the award popup and wait for its dismiss event; other builds finish
     * right away.
     */
    private void execIntent() {
        if (BaseApplication.isTradeBook()) {
            showRegistAwardWindow();
        } else {
            finish();
        }
    }

    @Override
    public boolean isTranslucentSystemBar() {
        return false;
    }

    private void CantPhone() {
    }

    @Override
    public void onReciveCaptheCode(final String captheCode) {
        this.captheCode = captheCode;
        sendCode();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

}

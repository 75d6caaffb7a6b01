/*
 * Runs the login screen, which offers account and password login, Weibo and QQ authorization, and
 * links to registration, password recovery and verification-code login. onCreate reads the launch
 * extras, binds and skins the views, prepares the area-code popup, then initData sets up the Weibo
 * and QQ SDKs, clears the session and pre-fills the account field. A successful login calls
 * loginOpetate, which runs the post-login chain on a worker thread: permission query, socket
 * reconnect, avatar download, message and watchlist sync. The avatar callback in updateFavicon
 * then opens SetPhoneActivity or calls gotoIntentPage, which picks the next screen from
 * VerificationCodeLoginActivity.jumpType. The static intentClass and toIntent carry the post-login
 * target from the static intentMe launcher to startIntentClass.
 */
package com.velverio.market.module.personal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.event.AwardEvent;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestThirdLogin;
import com.evdevan.comm.service.account.RequestThirdpartyBind;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestMergeList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseThirdLogin;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.sharelibs.UmengShareUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.personal.auth.AuthListenerQQ;
import com.velverio.market.module.personal.auth.AuthListenerWeibo;
import com.velverio.market.module.personal.auth.AuthResult;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
@Route(path = "/user/login")
public class LoginActivity extends MarketBaseActivity implements View.OnClickListener {
    private static final int NEED_TO_BIND_PHONE = 100;

    /**
     * Values of the "what" extra, kept in loginFrom; they decide whether a phone number is
     * pre-filled and what the back button and back key do.
     */
    public static final int WHAT_TO_LOGIN_SESSION_DISABLED = 1;
    public static final int WHAT_TO_LOGIN_INTENT_FINISH_DLS = 2;
    public static final int WHAT_TO_LOGIN_INTENT_FINISH = 4;

    // 重绑手机号
    public static final int WHAT_TO_LOGIN_BY_REBIND_PHONE = 3;

    /**
     * Main-thread handler passed to JToast.postToast in the QQ failure callback.
     */
    private Handler mHandler = new Handler();
    private ImageButton mIbBack;
    private Button mBtLogin;
    private ImageButton mIbtFb;
    private ImageButton mIbtWb;
    private ImageButton mIbtWx;
    private ImageButton mIbtQq;
    private ImageButton mIbtTt;
    private EditText mEtAccount;
    private EditText mEtPassword;
    private TextView mTvForget;
    private ImageButton mIbRegist;

    /**
     * Set just before the matching login starts and cleared in onResume; only isClickQQ is read,
     * by onActivityResult, to decide whether the result goes to the QQ SDK.
     */
    private boolean isClickFaceBook = false;
    private boolean isClickWX = false;
    private boolean isClickQQ = false;
    private PersonalLogic mPersonalLogic;
    private LoadingDialog loading;
    private PopupWindow popupWindow;
    private TextView tv_86;
    private LinearLayout tv_86_layout;
    private TextView pop_tv_86;
    private RelativeLayout rlPhone;
    private TextView tv_verification_login;
    private RelativeLayout rl_title_bar;
    private LinearLayout llRootView;
    private TextView tvLeftTitle;
    private ImageView phone_icon;
    private Button bt_wjmm;
    private RelativeLayout rlYzm;
    private TextView tvLineLeft, tvLineRight;

    // QQ 登录句柄
    private Tencent mTencent;
    private SsoHandler mSsoHandler;
    /**
     * Permission scope handed to the Weibo AuthInfo built in initData.
     */
    public static final String SCOPE_SINA = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    /**
     * Not final: initData overwrites it from the sina_redirect_url string resource before AuthInfo
     * is built, so this default is only used if nothing else runs.
     */
    public static String REDIRECT_URL_SINA = "http://www.sina.com";

    /**
     * Stays 1 (WHAT_TO_LOGIN_SESSION_DISABLED) only when the launch intent has no extras at all;
     * otherwise initBase replaces it with the "what" extra, which reads as 0 when absent.
     */
    private int loginFrom = 1;

    /**
     * ARouter path to open after login when jumpType is 2; null unless the launcher supplied it.
     */
    private String aRouterPath;

    /**
     * Filled only for forced logins (what = 1, 2 or 3); an empty value makes the account field
     * fall back to the last saved account.
     */
    private String phoneNumber = "";

    /**
     * Launch code from the FROM_LEVE2ACTIVIT extra, default 0; goIntoLevel2Activity acts only on
     * 201 and 211.
     */
    private int tag;

    private String level2URL;

    /**
     * Defaults to true when the couldWXPay extra is absent; forwarded to Level2Activity for tag
     * 201.
     */
    private boolean canWXPay;

    private String fromPlayingGame;

    /**
     * Static so the static intentMe can set them before an instance exists; startIntentClass and
     * onDestroy reset both to null.
     */
    private static Class<?> intentClass;
    private static Intent toIntent;

    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initBase must run before initData, which reads loginFrom and phoneNumber;
        // setViews must run before changeViewSkin, getLanguageChangeImage, setListeners and
        // initData, since they dereference the view fields.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tag = intent.getIntExtra("FROM_LEVE2ACTIVIT", 0);
        canWXPay = intent.getBooleanExtra("couldWXPay", true);
        level2URL = intent.getStringExtra("level2URL");
        fromPlayingGame = intent.getStringExtra("FROM_PLAYING_GAME");
        // dataService is not read again in the shown methods.
        dataService = MarketSocketService.getInstance();
        getAppPackageName();
        initBase();
        setContentView(R.layout.personal_activity_login);
        setViews();
        changeViewSkin();
        getLanguageChangeImage();
        setListeners();
        initPopWindow();
        initData();

        LogUtil.e("友盟测试设备", AppHelper.getDeviceInfo(this));
    }

    private void getAppPackageName() {
        packageName = getPackageName();
    }

    private void initBase() {
        loading = new LoadingDialog(this);
        // With no extras at all, loginFrom keeps its default of 1 and aRouterPath stays null.
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 matches no WHAT_ constant, so such
            // a launch behaves like an ordinary login.
            loginFrom = getIntent().getExtras().getInt("what");
            aRouterPath = getIntent().getExtras().getString("aRouterPath");
            try {
                // Only forced-login launches (1, 2 or 3) carry a phone number to pre-fill; a
                // missing string is turned into "" so later isEmpty checks and setText get a
                // non-null value.
                if (loginFrom == LoginActivity.WHAT_TO_LOGIN_INTENT_FINISH_DLS || loginFrom == LoginActivity.WHAT_TO_LOGIN_SESSION_DISABLED || loginFrom == LoginActivity.WHAT_TO_LOGIN_BY_REBIND_PHONE) {
                    // 强制登录的时候赋值电话
                    phoneNumber = getIntent().getExtras().getString("phoneNumber");
                    if (phoneNumber == null) phoneNumber = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                phoneNumber = "";
            }
        }
    }

    /**
     * 切换夜间的界面
     */
    private void changeViewSkin() {
        // Night skin recolours the status bar, inputs and third-party icons; day skin keeps layout
        // colours and only sets the status bar and day icons.
        if (MarketConfig.IS_NIGHT_SKIN) {// 夜间状态
            ImmersionBar.with(this)
                    .statusBarColor(R.color.skin_dark_color)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .init();

            mIbBack.setImageResource(R.drawable.base_back_icon);
            bt_wjmm.setBackgroundColor(Color.parseColor("#2D2F3D"));
            bt_wjmm.setTextColor(Color.parseColor("#888A96"));
            rlPhone.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));
            rlYzm.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));
            tv_86.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg_dark));
            tvLeftTitle.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            llRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_dark_color));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_dark_color));
            mEtAccount.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtAccount.setTextColor(Color.parseColor("#FFFFFF"));
            mEtAccount.setHintTextColor(Color.parseColor("#888A96"));
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.base_edit_right_delete_dark);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // The delete icon goes in the right slot, index 2, which is the slot the account
            // field's touch listener inspects.
            mEtAccount.setCompoundDrawables(null, null, drawable, null);

            mEtPassword.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtPassword.setTextColor(Color.parseColor("#FFFFFF"));
            mEtPassword.setHintTextColor(Color.parseColor("#888A96"));
            tvLineLeft.setBackgroundColor(Color.parseColor("#2D2F3D"));
            tvLineRight.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mBtLogin.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
            mIbtWx.setImageResource(R.drawable.personal_login3rd_wx_dark);
            mIbtQq.setImageResource(R.drawable.personal_login3rd_qq_dark);
            mIbtWb.setImageResource(R.drawable.personal_login3rd_wb_dark);
            mIbtFb.setImageResource(R.drawable.personal_login3rd_fb_dark);
            mIbtTt.setImageResource(R.drawable.personal_login3rd_tt_dark);
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true)
                    .statusBarColor(R.color.jyb_base_white)
                    .statusBarDarkFont(true)
                    .init();

            mIbtWx.setImageResource(R.drawable.personal_login3rd_wx);
            mIbtQq.setImageResource(R.drawable.personal_login3rd_qq);
            mIbtWb.setImageResource(R.drawable.personal_login3rd_wb);
            mIbtFb.setImageResource(R.drawable.personal_login3rd_fb);
            mIbtTt.setImageResource(R.drawable.personal_login3rd_tt);
        }
    }

    /**
     * 初始化控件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setViews() {
        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        tv_86 = (TextView) findViewById(R.id.tv_86);
        phone_icon = (ImageView) findViewById(R.id.phone_icon);
        bt_wjmm = (Button) findViewById(R.id.bt_wjmm);
        rlYzm = (RelativeLayout) findViewById(R.id.rlYzm);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
        llRootView = (LinearLayout) findViewById(R.id.llRootView);
        tvLineLeft = (TextView) findViewById(R.id.tvLineLeft);
        tvLineRight = (TextView) findViewById(R.id.tvLineRight);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);

        mBtLogin = (Button) findViewById(R.id.bt_login);

        mIbtFb = (ImageButton) findViewById(R.id.ib_fb);
        mIbtWx = (ImageButton) findViewById(R.id.ib_wx);
        mIbtWb = (ImageButton) findViewById(R.id.ib_wb);
        mIbtQq = (ImageButton) findViewById(R.id.ib_qq);
        mIbtTt = (ImageButton) findViewById(R.id.ib_tt);

        mTvForget = (TextView) findViewById(R.id.tv_forget);

        mIbRegist = (ImageButton) findViewById(R.id.ib_regist);

        // 帐号编辑框
        mEtAccount = (EditText) findViewById(R.id.et_account);
        // Makes the right compound drawable work as a clear button. Example: width 600, right
        // padding 20, icon 40 wide gives a hit area of x greater than 540, so lifting a finger at
        // x = 560 empties the field.
        mEtAccount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = mEtAccount.getCompoundDrawables()[2];
                // No right drawable, or any action other than ACTION_UP, leaves the touch alone.
                if(drawable == null) return false;
                if(event.getAction() != MotionEvent.ACTION_UP) return false;

                if(event.getX() > mEtAccount.getWidth()
                        - mEtAccount.getPaddingRight() - drawable.getIntrinsicWidth()){
                    mEtAccount.setText("");
                }
                // Returning false lets the EditText still process the touch for focus and cursor
                // placement.
                return false;
            }
        });
        // 密码编辑框
        mEtPassword = (EditText) findViewById(R.id.et_password);
        tv_verification_login = (TextView) findViewById(R.id.tv_verification_login);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
        // Verification-code login is offered only when MarketApplication.isTradeBook() is true.
        if (MarketApplication.isTradeBook()) {
            tv_verification_login.setVisibility(View.VISIBLE);
        } else {
            tv_verification_login.setVisibility(View.GONE);
        }

        // context is inherited from the base activity; the QQ button is hidden on builds for which
        // AppHelper.isGooglePlay returns true.
        if(AppHelper.isGooglePlay(context)){// Google Play 版本不显示QQ
            mIbtQq.setVisibility(View.GONE);
        }
    }

    // 获取多语言下的图片
    private void getLanguageChangeImage() {
        // Language type 3 selects the _hk register images; the night skin then picks the night
        // variant, giving four possible drawables.
        int img = LanguageUtil.getInstance().getLanguageType() == 3 ?
                (MarketConfig.IS_NIGHT_SKIN ? R.drawable.night_regist_hk : R.drawable.personal_wxactivity_regist_hk) :
                (MarketConfig.IS_NIGHT_SKIN ? R.drawable.night_regist : R.drawable.personal_wxactivity_regist);
        mIbRegist.setImageResource(img);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // Every button routes to onClick, which dispatches on the view id.
        mIbBack.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mIbtFb.setOnClickListener(this);
        mIbtWb.setOnClickListener(this);
        mIbtWx.setOnClickListener(this);
        mIbtQq.setOnClickListener(this);
        mIbtTt.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mIbRegist.setOnClickListener(this);
        tv_verification_login.setOnClickListener(this);
        tv_86_layout.setOnClickListener(this);
        bt_wjmm.setOnClickListener(this);
    }

    /**
     * 初始化信息
     */
    private void initData() {
        try {
            //设置默认地址
            REDIRECT_URL_SINA = context.getString(R.string.sina_redirect_url);

            AuthInfo info = new AuthInfo(this, getResources().getString(R.string.sina_key), REDIRECT_URL_SINA, SCOPE_SINA);
            // WbSdk.install registers the app info before the SsoHandler below is created.
            WbSdk.install(context, info);

            mSsoHandler = new SsoHandler(this);
            // The QQ SDK instance is bound to the application context rather than this activity.
            mTencent = Tencent.createInstance(this.getResources().getString(R.string.qq_app_id), this.getApplicationContext());

            // The whole setup is wrapped in one try, so an exception here leaves later handlers
            // such as mSsoHandler or mPersonalLogic null; onActivityResult null-checks mSsoHandler
            // for this reason.
            mPersonalLogic = PersonalLogic.getInstance(this);
            // 清理SESSION
            BaseRouteService.logout();

            // Forced logins show the passed phone number when there is one; every other case, or a
            // forced login without a number, falls back to setUserAccount.
            if (loginFrom == LoginActivity.WHAT_TO_LOGIN_INTENT_FINISH_DLS
                    || loginFrom == LoginActivity.WHAT_TO_LOGIN_SESSION_DISABLED
                    || loginFrom == LoginActivity.WHAT_TO_LOGIN_BY_REBIND_PHONE) {

                if (TextUtils.isEmpty(phoneNumber)) {
                    setUserAccount();
                } else {
                    mEtAccount.setText(phoneNumber);
                }
            } else {
                setUserAccount();
            }

            // Puts the cursor after whatever text was pre-filled.
            mEtAccount.setSelection(mEtAccount.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户账号
     */
    private void setUserAccount() {
        // The saved account, written by txzLogin on success under this key, is used only when the
        // field is still blank, so a pre-filled phone number is never overwritten.
        if (TextUtils.isEmpty(mEtAccount.getText().toString().trim())) {
            mEtAccount.setText(JPreferences.getInstance(context).getString("flag_user_login_success_account",""));
        }

        mEtAccount.setSelection(mEtAccount.getText().length());
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Single dispatcher for all listeners registered in setListeners.
        int i = v.getId();
        if (i == R.id.ib_back) { ////返回按钮
            // For what 4, 2 or 3 the screen closes at once with the exit animation; for what 1 an
            // anonymous login is started first, and its callbacks also call finish. Every branch
            // then hides the keyboard and finishes with RESULT_CANCELED.
            if (loginFrom == LoginActivity.WHAT_TO_LOGIN_INTENT_FINISH || loginFrom == WHAT_TO_LOGIN_INTENT_FINISH_DLS || loginFrom == WHAT_TO_LOGIN_BY_REBIND_PHONE) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                exitAnim();
            } else if (loginFrom == WHAT_TO_LOGIN_SESSION_DISABLED) {//匿名登陆
                anLogin();
            }
            hideInputMethod(this,mTvForget.getWindowToken());
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (i == R.id.ib_fb) {//FaceBook登录
            // Flag set before starting the login so onActivityResult knows which SDK should handle
            // the returned result.
            isClickFaceBook = true;
            execFBLogin();
        } else if (i == R.id.ib_wb) {//微博登录
            execWBLogin();
        } else if (i == R.id.ib_wx) {//微信登录
            isClickWX = true;
            execWXLogin();
        } else if (i == R.id.ib_qq) {//QQ登录
            isClickQQ = true;
            execQQLogin();
        } else if (i == R.id.ib_tt) {//twitter登录
            execTwitterLogin();
        } else if (i == R.id.bt_login) {//账号密码登录
            txzLogin();
        } else if (i == R.id.tv_forget) {//忘记密码
            execFoundPassword();
        } else if (i == R.id.ib_regist) {//注册
            execRegist();
        } else if (i == R.id.tv_verification_login) {//验证码登录
            execVerificationLogin();
        } else if (i == R.id.tv_86_layout) {//+86
            showPopWindow();
        }else if (i == R.id.bt_wjmm) {//找回密码
            execFoundPassword();
        }
    }

    private void showPopWindow() {
        // The popup always offers the code not currently shown. Example: tv_86 showing home_ch_86
        // makes the popup show home_hk_852, and the reverse.
        if (tv_86.getText().toString().equals(context.getResources().getString(R.string.home_ch_86))) {
            pop_tv_86.setText(context.getResources().getString(R.string.home_hk_852));
        } else {
            pop_tv_86.setText(context.getResources().getString(R.string.home_ch_86));
        }

        // popupWindow is created in initPopWindow during onCreate, so it is normally non-null by
        // the time a click arrives.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(tv_86_layout);
        }
    }

    private void initPopWindow() {
        // Inflated without a parent because the view becomes the PopupWindow's content.
        View view = LayoutInflater.from(context).inflate(R.layout.areacodepopwindow, null);

        pop_tv_86 = (TextView) view.findViewById(R.id.pop_tv_86);
        pop_tv_86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the offered code swaps the displayed code, closes the popup and empties
                // the account field, discarding a number typed for the previous code.
                if (tv_86.getText().toString().equals(context.getResources().getString(R.string.home_ch_86))) {
                    tv_86.setText(context.getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    mEtAccount.setText("");
                } else {
                    tv_86.setText(context.getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtAccount.setText("");
                }
            }
        });
        // Local variable that shadows the field of the same name; it styles the popup's own row,
        // not the screen's area-code button.
        LinearLayout tv_86_layout = (LinearLayout) view.findViewById(R.id.tv_86_layout);

        if (MarketConfig.IS_NIGHT_SKIN) {//夜间状态
            pop_tv_86.setTextColor(Color.parseColor("#FFFFFF"));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg_dark));
        } else {//日间状态
            pop_tv_86.setTextColor(Color.parseColor("#2D2F3D"));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg));
        }

        // A transparent non-null background is set further down because, on older platform
        // versions, PopupWindow dismisses on an outside touch only when it has a background.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PaintDrawable bd = new PaintDrawable(android.graphics.Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(bd);
        // Returning false lets every touch reach the popup normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Resets the area-code arrow icon each time the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                phone_icon.setImageResource(R.drawable.disclosure_arrow);
            }
        });
    }

    private void exitAnim() {
        // Plays the bottom-out exit animation; it is called right after finish().
        overridePendingTransition(R.anim.empty, R.anim.bottom_out);
    }

    /**
     * 验证码登录
     */
    private void execVerificationLogin() {
        Intent intent = new Intent(this, VerificationCodeLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the click flags on every resume so a stale QQ flag cannot send a later, unrelated
        // activity result to the QQ SDK.
        isClickQQ = false;
        isClickFaceBook = false;
        isClickWX = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Weibo SSO handler, which completes a pending authorize()
        // started in execWBLogin.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // The QQ SDK parses the result only if the QQ button was pressed since the last onResume.
        if (isClickQQ) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new AuthListenerQQ(this, AuthResult.AuthType.LOGIN, new AuthResult() {

                        @Override
                        public void success(String _3rd_type, String _3rd_uid, String _3rd_token, String unionId) {
                            // Goes straight to handleLoginFlow, without the union-id lookup that
                            // execQQLogin's own listener performs through getQQUnionid.
                            handleLoginFlow(_3rd_type, _3rd_uid, _3rd_token, unionId, "", false);
                        }

                        @Override
                        public void fail(String error) {
                            JToast.toast(LoginActivity.this, error);
                        }
                    }));
        }

        // A child activity returning result code 20, whatever its request code, runs the
        // post-login navigation and closes this screen.
        if (resultCode == 20) {
            gotoIntentPage();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // 重置填充的手机号、邮箱账号
        reSetAccountAndNumber();
    }

    /**
     * 重新设置账号和电话号码
     */
    private void reSetAccountAndNumber() {
        // 获取得intent
        Intent intent = getIntent();
        // Without extras loginFrom keeps its previous value instead of resetting to 0.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            loginFrom = bundle.getInt("what");
        }

        try {
            if (loginFrom == LoginActivity.WHAT_TO_LOGIN_INTENT_FINISH_DLS
                    || loginFrom == LoginActivity.WHAT_TO_LOGIN_SESSION_DISABLED
                    || loginFrom == LoginActivity.WHAT_TO_LOGIN_BY_REBIND_PHONE) {

                if (bundle != null) {
                    // May store null; TextUtils.isEmpty treats null as empty, so the saved account
                    // is used instead.
                    phoneNumber = bundle.getString("phoneNumber");
                }

                if (TextUtils.isEmpty(phoneNumber)) {
                    setUserAccount();
                } else {
                    mEtAccount.setText(phoneNumber);
                }

            } else {
                setUserAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            phoneNumber = "";
        }

        // 清空登录密码
        mEtPassword.setText("");
    }

    /**
     * 解析intent数据
     * 
     * @param intent
     */
    private void parseIntent(Intent intent) {
        Bundle b = intent.getExtras();
        if (b == null) return;
    }

    // 获取QQ的UnionID
    private void getQQUnionid(final String _3rd_type, final String _3rd_uid, final String _3rd_token, final String packageName) {
        // The graph server base comes from the qq.graph_server system property, with a built-in
        // default; the QQ access token and unionid=1 are sent as query parameters.
        String url = System.getProperty("qq.graph_server", "http://127.0.0.1:18090") + "/oauth2.0/me?access_token=" + _3rd_token + "&unionid=1";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed lookup does not stop the login; it continues with an empty union id.
                handleLoginFlow(_3rd_type, _3rd_uid, _3rd_token, packageName, "", false);
            }

            @Override
            public void onResponse(String response, int id) { // 正常流程走这里
                // Expects the last colon-separated piece to hold a quoted value. Example: a body
                // ending in "unionid":"X1"} gives the piece "X1"}, which splits on quotes into "",
                // X1, } and yields X1 at index 1.
                String[] tempStrings = response.toString().split(":");
                String unionid = tempStrings[tempStrings.length - 1].split("\"")[1];
                handleLoginFlow(_3rd_type, _3rd_uid, _3rd_token, packageName, unionid, false);
            }
        });
    }

    /**
     * 跳转到忘记密码页面
     */
    private void execFoundPassword() {
        // Opens the password recovery screen with a right-to-left slide; this screen stays in the
        // back stack.
        Intent intent = new Intent();
        intent.setClass(this, FoundPasswordForPhoneActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * 跳转到注册页面
     */
    private void execRegist() {
        // Opens phone registration with the same slide transition as password recovery.
        Intent intent = new Intent();
        intent.setClass(this, PhoneRegistActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 执行第三方绑定的流程
     * 
     * @param m_3login
     *            第三方用户名
     * @param m_thirdPartyUserID
     *            第三方ID
     * @param m_access_token
     *            第三方令牌
     */
    private void handleBindFlow(String m_3login, String m_thirdPartyUserID, String m_access_token, String m_packageName, String m_unionid) {
        // putSession attaches the current session to the request. Both outcomes finish this
        // screen; the failure path also toasts the server message and sets isClickWX.
        RequestThirdpartyBind m_bind = putSession(new RequestThirdpartyBind());
        m_bind.m_3login = m_3login;
        m_bind.m_thirdPartyUserID = m_thirdPartyUserID;
        m_bind.m_access_token = m_access_token;
        m_bind.m_unionid = m_unionid;
        m_bind.m_packageName = m_packageName;
        mPersonalLogic.thirdpartyBindPost(m_bind, new SuccessCallBack() {// 成功回调
            @Override
            public void success(Response response) {
                JToast.toast(LoginActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BIND_SUCCESS);
                finish();
            }
        }, new FailedCallBack() {// 失败回调
            @Override
            public void failed(Response response) {
                JToast.toast(LoginActivity.this, response.m_msg);
                isClickWX = true;
                finish();
            }
        });
    }

    /**
     * 微信登录流程
     */
    private void execWXLogin() {
        // Builds the install-prompt toast from three string resources.
        String anzhuang = getString(R.string.login_qing_an_zhuang);
        String weixin = getString(R.string.base_weixin);
        String kehuduan = getString(R.string.android_ke_hu_duan);

        // Returns with a toast when the WeChat client is missing or unsupported.
        if (!UmengShareUtils.isWxInstallAndSupported(this)) {
            JToast.toast(context, anzhuang + weixin + kehuduan);
            return;
        }
    }

    /* twitter登录流程 */
    private void execTwitterLogin() {
    }

    /**
     * facebook登录流程
     */
    private void execFBLogin() {
    }

    /**
     * 微博登录流程
     */
    private void execWBLogin() {
        // The dialog is dismissed by handleLoginFlow's callbacks once the server login finishes.
        loading.show();

        // The authorization result reaches the listener through authorizeCallBack in
        // onActivityResult.
        mSsoHandler.authorize(new AuthListenerWeibo(this, AuthResult.AuthType.LOGIN, new AuthResult() {

            @Override
            public void success(String _3rd_type, String _3rd_uid, String _3rd_token, String unionId) {
                handleLoginFlow(_3rd_type, _3rd_uid, _3rd_token, unionId, "", false);
            }

            @Override
            public void fail(String error) {
                JToast.toast(LoginActivity.this, error);
            }
        }));
    }

    /**
     * QQ登录流程
     */
    private void execQQLogin() {
        String anzhuang = getString(R.string.login_qing_an_zhuang);
        String kehuduan = getString(R.string.android_ke_hu_duan);

        // Returns with an install-prompt toast, before any dialog is shown, when
        // UmengShareUtils.isInstallMedia returns false.
        if (!UmengShareUtils.isInstallMedia(this)) {
            JToast.toast(context, anzhuang + "QQ" + kehuduan);
            return;
        }

        loading.show();

        // Requests the "all" scope; success goes through getQQUnionid, so handleLoginFlow runs
        // only after the union-id request completes or fails.
        mTencent.login(this, "all", new AuthListenerQQ(this, AuthResult.AuthType.LOGIN, new AuthResult() {

            @Override
            public void success(String _3rd_type, String _3rd_uid, String _3rd_token, String packageName) {
                getQQUnionid(_3rd_type, _3rd_uid, _3rd_token, packageName);
            }

            @Override
            public void fail(String error) {
                loading.dismiss();
                // postToast goes through mHandler so the toast is shown on the main thread.
                JToast.postToast(LoginActivity.this , mHandler , error);
            }
        }));

    }

    private MarketSocketService dataService;
    /**
     * Stored in a field so the success callback can save the exact account string that was sent.
     */
    private String account;
    private String password;

    /**
     * 账号密码登录
     */
    private void txzLogin() {
        // Snapshot of the local watchlist taken before the request; a separate list, so later
        // changes to myStock do not alter it, and addAllStock later merges it into the account.
        ArrayList<String> stocks = new ArrayList<>();
        for (int i = 0; i < PortfolioLogic.getInstance(this).myStock.size(); i++) {
            stocks.add(PortfolioLogic.getInstance(this).myStock.get(i));
        }
        account = mEtAccount.getText().toString().trim();
        // Both inputs are trimmed, so leading and trailing spaces are never sent.
        password = mEtPassword.getText().toString().trim();
        final ArrayList<String> anomyList = stocks;
        RequestLogin loginPost = new RequestLogin();
        loginPost = putSession(loginPost);
        loginPost.m_userName = account;
        loginPost.m_passowrd = password;
        loading.show();
        // The dialog stays up on success; it is dismissed later by updateFavicon's callbacks. On
        // failure it is dismissed and the server message is shown.
        PersonalLogic.getInstance(this).txzLogin(loginPost,
                new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        // The push alias is set from the user id that AccountUtils holds after the
                        // login response.
                        JpushUtils.getInstance().setAlias(AccountUtils.getUserId(context));//推送前先将 别名设置上
                        JPreferences.getInstance(context).setString("flag_user_login_success_account", account);
                        loginOpetate(anomyList, true);
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        loading.dismiss();
                        JToast.toast(LoginActivity.this, response.m_msg);
                    }
                });
    }

    /**
     * 执行登陆请求
     * 
     * @param m_3Type
     *            第三方类型
     * @param m_userId
     *            第三方Id
     * @param m_token
     *            第三方令牌
     * @param isFaceBookeLogin
     *            是否为facebook登陆
     */
    private void handleLoginFlow(final String m_3Type, final String m_userId, final String m_token, String packageName, String m_unionid, final boolean isFaceBookeLogin) {
        // Same watchlist snapshot as in txzLogin, taken before the third-party request.
        ArrayList<String> stocks = new ArrayList<>();
        for (int i = 0; i < PortfolioLogic.getInstance(this).myStock.size(); i++) {
            stocks.add(PortfolioLogic.getInstance(this).myStock.get(i));
        }
        final ArrayList<String> anomyList = stocks;
        RequestThirdLogin request = putSession(new RequestThirdLogin());
        request.m_3Type = m_3Type;
        request.m_userId = m_userId;
        request.m_token = m_token;
        request.m_unionid = m_unionid;
        loading.show();
        mPersonalLogic.thirdPartyLoginPost(request, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                // 第三方登录是否注册了账号
                boolean revIsRegister = true;
                // IsRegister is read only when the response is a ResponseThirdLogin; otherwise
                // revIsRegister stays true.
                if(response != null && response instanceof ResponseThirdLogin){
                    ResponseThirdLogin grThirdLogin = (ResponseThirdLogin) response;
                    revIsRegister = grThirdLogin.IsRegister;//默认为true，如果接口没返回为true
                }
                JpushUtils.getInstance().setAlias(AccountUtils.getUserId(context));//推送前先将 别名设置上
                loading.dismiss();
                // Every call in this class passes false here, so needBindPhone ends up true and
                // the phone-binding check in updateFavicon applies.
                if (isFaceBookeLogin) {
                    loginOpetate(anomyList, false, revIsRegister);
                } else {
                    loginOpetate(anomyList, true, revIsRegister);
                }
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                JToast.toast(LoginActivity.this, response.m_msg);
            }
        });
    }

    /**
     * Runs the post-login steps on a new background thread. Each network step is asynchronous, and
     * navigation happens later, in updateFavicon's callback, not here.
     */
    private void loginOpetate(final ArrayList<String> anomyList, final boolean needBindPhone) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Marks first login done, records RESULT_OK and caches "HG" as the trade type
                // before the network steps start.
                JYB_User.setFlagJYBFirstLoginFinished(context);
                setResult(Activity.RESULT_OK);
                // 缓存交易登录类型 HG（港股）
                JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "HG");
                //权限查询
                queryPermission();
                AnalyticSDKUtils.getInstance().saveUserInfoToGrowingIO(context);
                BaseService.getInstance().growingIOPostAddOrUpdateUserInfo(context);
                // updateFavicon decides the next screen, so it must run for login to leave this
                // screen on success.
                updateFavicon(anomyList, needBindPhone);
                //获取消息列表
                MessageCenterUtils.getInstance().getAllMessage(context, 20);
                //获取H股绑定列表
                queryBindingList();
                //请求订阅股票列表
                HomeService.getInstance().getSubscriptionStockList(context);
                // 将本地自选股合并到账号自选
                addAllStock(anomyList);
                // 发送登录成功事件
                EventBus.getDefault().postSticky(new LoginSuccessEvent());
                // 设置推送语言
                JpushUtils.getInstance().changePushLanguageType();
            }
        };

        // The thread is not kept, so it cannot be joined or cancelled.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Posts AwardEvent(10001) only when isRegister is true, then runs the shared post-login
     * sequence.
     */
    private void loginOpetate(final ArrayList<String> anomyList, final boolean needBindPhone, boolean isRegister) {
        if(isRegister){
            EventBus.getDefault().post(new AwardEvent(10001));
        }else{
            Log.e("第三方登录", "已经注册过了");
        }
        loginOpetate(anomyList,needBindPhone);
    }

    /** 跳转个人*/
    public void gotoPersonalActivity(){
        // Opens the personal centre with the left-in animation and closes this screen.
        Intent intent = new Intent(this,PersonalActivity.class);
        this.startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        this.finish();
    }

    private void gotoIntentPage() {
        // jumpType is a static field of VerificationCodeLoginActivity shared with that screen. 0
        // opens the personal centre, 2 follows aRouterPath, 4 only finishes, and 1, 3 or any other
        // value go through startIntentClass.
        switch (VerificationCodeLoginActivity.jumpType) {
            case 0:// 跳转到个人中心
                gotoPersonalActivity();
                break;
                
            case 1:// 直接链接层跳转
                startIntentClass();
                break;

            case 2:// ARouter路径跳转
                startGoToARouterPath();
                break;

            case 4:// 不执行任何操作
                finish();
                break;

            default:
                startIntentClass();
                break;
        }

        // 登录界面的来源（从充值市场过来）
        goIntoLevel2Activity(tag);
        // Also finishes the activities that sent the user to login.
        MarketActivityStartUtils.finishLoginActivity();
    }

    /**
     * ARouter路径跳转
     */
    private void startGoToARouterPath() {
        // An empty or null path opens nothing.
        if (!TextUtils.isEmpty(aRouterPath)) {
            BaseRouteConfig.startARouterPath(aRouterPath);
        }
    }

    /**
     * 权限查询
     */
    private void queryPermission() {
        // Sends the session-bearing package query; both outcomes call loginToRDS, so the socket
        // reconnect happens even when the query fails.
        RequestUserServicePkgs request = new RequestUserServicePkgs();
        request = AccountUtils.putSession(context, request);

        PersonalLogic.getInstance(this).queryUserServicePkgs(request,new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs response) {
                loginToRDS();
            }

            @Override
            public void fail(Response response) {
                loginToRDS();
            }
        });

    }

    private void loginToRDS() {
        // Closes the current stock socket and opens a new connection, presumably under the new
        // session; the connect result is ignored.
        StockSocketManager.getInstance(null).closeSocket();
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean message) {
            }
        });

        // screenAddress receives the real-time or delayed server list from ServerManager, with
        // true as its second argument.
        ConfigLogic.getInstance(context).screenAddress(ServerManager.getRdsRealOrDelayList(context), true);
    }

    /**
     * 更新用户的头像
     * 
     * @param anomyList
     *            同步的自选
     */
    private void updateFavicon(final ArrayList<String> anomyList, final boolean comeFromThirdLogin) {
        // Avatar URL: price server host, the headimg path, uid, a 200 by 200 size, session and
        // language, all as query parameters.
        final String path = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/headimg").append("uid", String.valueOf(mUserContext.getString("uid", ""))).append("w", String.valueOf(200))
                .append("h", String.valueOf(200)).append("session", JYB_User.getInstance(this).getString("session", "")).append("lang", context.getString(R.string.base_language_type)).build();

        // Connect timeout is 3000 ms. On error only the origin activities are finished and the
        // dialog closed; this screen does not navigate and stays open.
        OkHttpUtils.get().url(path).build().connTimeOut(3000).execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MarketActivityStartUtils.finishLoginActivity();//登録成功后 结束跳转到登录页的Activity
                loading.dismiss();
            }

            @Override
            public void onResponse(Bitmap bitmap, int id) {
                try {
                    AccountUtils.saveUserBitmap(context, bitmap);
                    JYB_User.getInstance(context).setString("user_icon_url", path);
                    loading.dismiss();
                    
                    // Both txzLogin and handleLoginFlow pass true, so any account whose
                    // u_phone_verified is 0 is sent to SetPhoneActivity; for example, 1 skips
                    // straight to gotoIntentPage.
                    if (comeFromThirdLogin && JYB_User.getInstance(context).getInt("u_phone_verified", 0) == 0){
                        Intent setPhoneIntent = new Intent();
                        setPhoneIntent.setClass(LoginActivity.this, SetPhoneActivity.class);
                        setPhoneIntent.putExtra("FROM_PLAYING_GAME", fromPlayingGame);
                        // SetPhoneActivity's result comes back through onActivityResult, where
                        // result code 20 continues to gotoIntentPage.
                        LoginActivity.this.startActivityForResult(setPhoneIntent, 10);
                    }else{
                        gotoIntentPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addAllStock(ArrayList<String> ideaList) {
        // Keeps only symbols not already in myStock and not yet added. Example: snapshot [A, B, A]
        // with myStock [B] gives [A].
        ArrayList<String> needAddStock = new ArrayList<String>();
        ArrayList<String> anomyList = ideaList;
        for (int i = 0; i < anomyList.size(); i++) {
            String s = anomyList.get(i);
            if (!PortfolioLogic.getInstance(this).myStock.contains(s) && !needAddStock.contains(s)) {
                needAddStock.add(s);
            }
        }

        // Sends the merge with action "a"; success and failure both refresh the watchlist with
        // updateMyStock.
        PortfolioLogic.getInstance(this).modifyMyStocksPost("a", needAddStock, "", new ArrayList<String>(), new SuccessCallBack() {

            @Override
            public void success(Response response) {
                updateMyStock();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                updateMyStock();
            }
        });
    }

    /**更新自选股*/
    private void updateMyStock() {
        // Re-queries the account watchlist; both callbacks here are empty.
        RequestMyStocks myStockRequest = new RequestMyStocks();
        myStockRequest = putSession(myStockRequest);
        PortfolioLogic.getInstance(this).queryMyStocksGet(myStockRequest, new SuccessCallBack() {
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
     * Intent 前进
     */
    private void execIntent() {
        // Finishes for what 1, 2 and 4; only 2 and 4 post LoginSuccessEvent, and all three play
        // the exit animation. Other values do nothing.
        switch (loginFrom) {
            case LoginActivity.WHAT_TO_LOGIN_SESSION_DISABLED:
                finish();
                exitAnim();
                break;

            case LoginActivity.WHAT_TO_LOGIN_INTENT_FINISH:
            case LoginActivity.WHAT_TO_LOGIN_INTENT_FINISH_DLS:
                finish();
                EventBus.getDefault().post(new LoginSuccessEvent());
                exitAnim();
                break;
        }
    }

    /**
     * 按键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key consumes the event (returns true); what 1 first starts an anonymous login, and
        // 2, 3 and 4 hide the keyboard and animate out.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK

            switch (loginFrom) { // 处理if fromIntent action
                case LoginActivity.WHAT_TO_LOGIN_SESSION_DISABLED:// 若是Session超时，则无动画返回
                    anLogin();
                    break;

                case LoginActivity.WHAT_TO_LOGIN_INTENT_FINISH:
                case LoginActivity.WHAT_TO_LOGIN_INTENT_FINISH_DLS:
                case LoginActivity.WHAT_TO_LOGIN_BY_REBIND_PHONE://若转账有过来 应该是return的时候 也要隐藏一次
                    hideInputMethod(this,mTvForget.getWindowToken());
                    exitAnim();
                    break;
                default:

                    break;
            }
            // Every back press ends with RESULT_CANCELED and finish, whatever loginFrom is.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen dismisses the dialog and asks PersonalLogic to clear its password and
        // third-party login requests.
        loading.dismiss();
		/* 关闭登录请求 */
        PersonalLogic.getInstance(this).txzLoginClear();
        PersonalLogic.getInstance(this).thirdPartyLoginPostClear();
        super.onStop();
    }

    /**
     * Intent 前进
     * 
     * @param what
     *            下一个页面的识别码
     */
    public static void intentMe(Context context, int what) {
        // The what value travels as the "what" extra that initBase and reSetAccountAndNumber read.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("what", what);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标识
        }
        // SINGLE_TOP reuses an instance already on top, which then gets onNewIntent instead of
        // onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // Session-expired launches play no transition animation; all others slide in from the
        // bottom.
        if (what == LoginActivity.WHAT_TO_LOGIN_SESSION_DISABLED) {
            if (context instanceof BaseActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((BaseActivity) context).overridePendingTransition(R.anim.empty, R.anim.empty);
            }
        } else {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).overridePendingTransition(R.anim.bottom_in, R.anim.empty);
            }
        }
    }

    /**
     * Intent 前进
     * 
     * @param intentClazz
     *            登录后跳转的页面
     * @param intent
     *            登录后跳转使用的Intent
     */
    public static void intentMe(Context context, Class<?> intentClazz, Intent intent) {
        Intent oIntent = new Intent(context, LoginActivity.class);
        // Stored statically before the launch so that startIntentClass, after login, can open this
        // target.
        LoginActivity.intentClass = intentClazz;
        LoginActivity.toIntent = intent;
        if (!(context instanceof Activity)) {
            oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标识
        }
        oIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(oIntent);

    }

    /**跳转指定类*/
    public void startIntentClass() {
        // Does nothing when intentClass is null. Otherwise it reuses toIntent when given, pointing
        // it at intentClass, clears both statics and finishes this screen.
        try {
            if (intentClass != null) {
                if (toIntent != null) {
                    toIntent.setClass(context, intentClass);
                    startActivity(toIntent);
                } else {
                    startActivity(new Intent(this, intentClass));
                }
                intentClass = null;
                toIntent = null;
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static target so a later login does not reopen a stale destination.
        intentClass = null;
        toIntent = null;
    }

    /**
     * Anonymous login; both outcomes close the screen, and failure also shows the server message.
     */
    private void anLogin() {
        loading.show();

        Request request = putSession(new Request());
        PersonalLogic.getInstance(this).AnonymousLogin(request, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();
                finish();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                finish();
                JToast.toast(LoginActivity.this, response.m_msg);
            }
        });
    }

    /** 获取H股绑定列表*/
    private void queryBindingList(){
        // Fetches the H-share binding list; both outcomes only write a log line.
        RequestMergeList requestMergeList = new RequestMergeList();
        requestMergeList = putSession(requestMergeList);
        PortfolioLogic.getInstance(this).queryMergeListPost(requestMergeList, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                LogUtil.e("FlashADActivity == 获取H股绑定的券商列表", "成功");
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                LogUtil.e("FlashADActivity == 获取H股绑定的券商列表", LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_FAIL);
            }
        });
    }

    /**
     * 201 forwards canWXPay from the launch extra; 211 asks MarketsUtils for WeChat Pay support
     * and passes level2URL. Any other code opens nothing.
     */
    private void goIntoLevel2Activity(int request_code) {
        if (request_code == 201) {
            Intent intent = new Intent();
            intent.putExtra("couldWXPay", canWXPay);
            intent.setClass(context, Level2Activity.class);
            startActivity(intent);
        } else if (request_code == 211) {
            Intent intent = new Intent();
            intent.putExtra("couldWXPay", MarketsUtils.getWXPaySupport(context));
            intent.putExtra("activityUrl", level2URL);
            intent.setClass(context, Level2Activity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Plain system bar; ImmersionBar is enabled instead and configured in changeViewSkin.
     */
    @Override
    public boolean isTranslucentSystemBar() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}

/*
 * Signs a user in either with a phone number plus an SMS verification code or through QQ or Weibo
 * authorization, then runs shared post-login work and opens the next page. In the phone flow, the
 * get-code button opens a captcha window; its callback onReciveCaptheCode calls sendCode, whose
 * success starts a 60-tick countdown in which a worker thread posts to mHandler. The next button
 * validates the input, then calls checkCode and, on success, mobileNumbercheckAndLogin. The
 * third-party flows end in handleLoginFlow. Both paths reach loginOpetate, whose worker thread
 * queries permissions, reconnects the quote socket, merges the stocks collected before login and
 * calls updateFavicon, whose image download chooses the final page through gotoIntentPage. The
 * static intentClass, toIntent and jumpType are shared by every instance: intentMe sets them and
 * onDestroy resets jumpType.
 */
package com.velverio.market.module.personal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.event.AwardEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestThirdLogin;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestMergeList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseLogin;
import com.evdevan.comm.service.response.ResponseThirdLogin;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.sharelibs.UmengShareUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.personal.auth.AuthListenerQQ;
import com.velverio.market.module.personal.auth.AuthListenerWeibo;
import com.velverio.market.module.personal.auth.AuthResult;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.market.response.ResponseMobileVerificationLogin;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.velverio.market.view.CaptheCodeWindow;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用手机验证码登录的界面
 */
@Route(path = "/user/VerificationCodeLogin")
public class VerificationCodeLoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, CaptheCodeWindow.ReciveCaptheCode {

    /**
     * Redirect address handed to the Weibo AuthInfo; initThridLogin overwrites this static value
     * from a string resource before building the AuthInfo, so the initializer here is replaced on
     * every page creation.
     */
    public static String REDIRECT_URL_SINA ="http://www.sina.com";
    /**
     * Comma-separated permission scope requested from Weibo during authorization, passed unchanged
     * to AuthInfo in initThridLogin.
     */
    public static final String SCOPE_SINA = "email,direct_messages_read,direct_messages_write,"
            +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";

    /**
     * Message "what" value the countdown thread posts to mHandler once per second; handleMessage
     * ignores every other value.
     */
    private static final int COUNTDOWN = 0;
    private TextView tv_86;
    private TextView tv_title;
    private TextView pop_tv_86;
    private ImageView img_arrow;
    private PersonalLogic mPersonalLogic;
    private ImageButton mIbtWb, mIbtFb, mIbtWx, mIbtQq, mlbtTt;
    private Tencent mTencent;
    private ImageButton mIbBack;
    private EditText mEtPhone, mEtCode;
    private Button mBtCode, mBtNext;
    private RelativeLayout mRlrl_n1, mRlrl_n2, mRlrl_n3;
    private TextView mTvtv_y2;
    /**
     * True while no verification-code countdown is running; afterTextChanged enables the get-code
     * button only while this is true.
     */
    private boolean isTimeEnd = true;
    private boolean isEnableClick = false;
    private String checkCode;
    private String phoneNumber;
    private String captheCode;
    private String fromPlayingGame;
    /**
     * Shared captcha window from CaptheCodeWindow.getInstance(); this page registers itself as its
     * listener in initListener and unregisters in onDestroy.
     */
    private CaptheCodeWindow captheCodeWindow;
    private LoadingDialog loading;
    /**
     * Seconds still shown on the get-code button. Only the main thread changes it (in mHandler and
     * the area-code click), unlike target.
     */
    private int countDownNumber;
    private JYB_User jybUser;
    private String packageName;
    /**
     * Static target page and intent used by startIntentClass when jumpType is 1; they survive the
     * activity instance and are cleared after a successful jump.
     */
    private static Class<?> intentClass;
    private static Intent toIntent;
    /**
     * Selects the post-login destination in gotoIntentPage: 0 personal page, 1 intentClass, 2
     * aRouterPath, 3 Level2 page, 4 just finish. onCreate forces 2 when an aRouterPath extra is
     * present, and onDestroy resets it to 0.
     */
    public static int jumpType = 0;
    private TextView tv_alert;
    private TextView tvMMDL;
    /**
     * Number of countdown ticks left for the worker thread started in sendCode. Reads and
     * decrements happen under this activity's monitor; setting it to 0 makes the thread stop after
     * its current tick.
     */
    private int target;
    private String aRouterPath;
    private PopupWindow popupWindow;
    /**
     * Set when the QQ button is tapped so onActivityResult forwards results to the QQ SDK;
     * onResume clears it.
     */
    private boolean isClickQQ;
    private boolean isClickWX;
    private boolean isClickFaceBook;
    private RelativeLayout bingdingLyout;
    private TextView tvLeftTitle;
    private SsoHandler mSsoHandler;
    private LinearLayout llRootView;
    private RelativeLayout rl_title_bar;
    private boolean canWXPay;
    private String level2URL;
    /**
     * Value of the FROM_LEVE2ACTIVIT extra (0 when absent); goIntoLevel2Activity acts only on 201
     * or 211.
     */
    private int tag;
    /**
     * Which area code is selected: true for the +86 label. It drives the length filter in
     * changePhoneLength; the validation methods compare tv_86's label text instead.
     */
    private boolean isChina = true;
    private LinearLayout tv_86_layout;
    private TextView tvLineLeft;
    private RelativeLayout rlPhone;
    private RelativeLayout rlYzm;
    private TextView tvLineRight;

    /**
     * Launches this page and stores the jump target in static fields, since only the plain
     * activity intent is sent. With FLAG_ACTIVITY_SINGLE_TOP an instance already on top is reused
     * and no new onCreate runs, though the statics are still updated.
     */
    public static void intentMe(Context context, Class<?> intentClass, Intent toIntent, int jumpType) {
        Intent intent = new Intent(context, VerificationCodeLoginActivity.class);
        VerificationCodeLoginActivity.intentClass = intentClass;
        VerificationCodeLoginActivity.toIntent = toIntent;
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // startActivity only schedules the launch, so onCreate of the new page runs after this
        // assignment and sees the new jumpType; onCreate can still override it with 2 when an
        // aRouterPath extra exists.
        VerificationCodeLoginActivity.jumpType = jumpType;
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
        setContentView(R.layout.verification_code_login);

        Intent intent = getIntent();
        if (intent != null) {
            fromPlayingGame = intent.getStringExtra("FROM_PLAYING_GAME");
            aRouterPath = intent.getStringExtra("aRouterPath");
            // A router path in the extras wins over the jumpType set by intentMe, so
            // gotoIntentPage later routes through startGoToARouterPath.
            if (!TextUtils.isEmpty(aRouterPath)) {
                jumpType = 2;
            }
            tag = intent.getIntExtra("FROM_LEVE2ACTIVIT", 0);
            // Defaults to true when the extra is absent; it is only forwarded to the Level2 page
            // when tag is 201.
            canWXPay = intent.getBooleanExtra("couldWXPay", true);
            level2URL = intent.getStringExtra("level2URL");
        }

        // Order matters: initView finds the views that initPopWindow, changeSkin and initListener
        // use; initPopWindow creates pop_tv_86 before initListener attaches its click handler;
        // initData builds mPersonalLogic before any request can be made.
        initView();
        initPopWindow();
        changeSkin();
        initData();
        initListener();
    }

    /**
     * Applies the night or day skin to the status bar and widgets according to
     * MarketConfig.IS_NIGHT_SKIN. The day branch only sets the status bar, the get-code background
     * and the third-party icons, leaving the other views with their layout defaults.
     */
    private void changeSkin() {
        if (MarketConfig.IS_NIGHT_SKIN) {
            ImmersionBar.with(this).statusBarColor(R.color.skin_dark_color)
                    .fitsSystemWindows(true).statusBarDarkFont(false).init();
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
            llRootView.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_dark_color));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_dark_color));
            tvLeftTitle.setTextColor(ContextCompat.getColor(this,R.color.jyb_base_white));
            mIbBack.setImageResource(R.drawable.base_back_icon);

            tv_86.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_86bg_dark));
            rlPhone.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));
            rlYzm.setBackground(ContextCompat.getDrawable(this, R.drawable.personal_setphone_bg_dark));
            tvLineLeft.setBackgroundColor(Color.parseColor("#2D2F3D"));
            tvLineRight.setBackgroundColor(Color.parseColor("#2D2F3D"));

            mEtPhone.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtPhone.setTextColor(Color.parseColor("#FFFFFF"));
            mEtPhone.setHintTextColor(Color.parseColor("#888A96"));
            // setCompoundDrawables does not size the drawable, so bounds from its minimum width
            // and height are set first; without them the clear icon would have empty bounds and
            // not show. The touch listener in initListener finds this icon at index 2.
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.base_edit_right_delete_dark);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEtPhone.setCompoundDrawables(null, null, drawable, null);
            mEtCode.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtCode.setTextColor(Color.parseColor("#FFFFFF"));
            mEtCode.setHintTextColor(Color.parseColor("#888A96"));
            mBtNext.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);

            mIbtWx.setImageResource(R.drawable.personal_login3rd_wx_dark);
            mIbtQq.setImageResource(R.drawable.personal_login3rd_qq_dark);
            mIbtWb.setImageResource(R.drawable.personal_login3rd_wb_dark);
            mIbtFb.setImageResource(R.drawable.personal_login3rd_fb_dark);
            mlbtTt.setImageResource(R.drawable.personal_login3rd_tt_dark);
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.jyb_base_white).statusBarDarkFont(true).init();
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
            mIbtWx.setImageResource(R.drawable.personal_login3rd_wx);
            mIbtQq.setImageResource(R.drawable.personal_login3rd_qq);
            mIbtWb.setImageResource(R.drawable.personal_login3rd_wb);
            mIbtFb.setImageResource(R.drawable.personal_login3rd_fb);
            mlbtTt.setImageResource(R.drawable.personal_login3rd_tt);
        }
    }

    /**
     * Builds the area-code popup once; showPopWindow only changes its label and shows it. The
     * popup is focusable and dismisses on outside touches.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.areacodepopwindow, null);
        pop_tv_86 = (TextView) view.findViewById(R.id.pop_tv_86);
        LinearLayout tv_86_layout2 = (LinearLayout) view.findViewById(R.id.tv_86_layout);
        if (MarketConfig.IS_NIGHT_SKIN) {
            pop_tv_86.setTextColor(Color.parseColor("#FFFFFF"));
            tv_86_layout2.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_86bg_dark));
        }else {
            pop_tv_86.setTextColor(Color.parseColor("#2D2F3D"));
            tv_86_layout2.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_86bg));
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A PaintDrawable with color 0 gives the popup a fully transparent background.
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));
        // Returning false lets every touch go on to the popup's normal handling, including
        // outside-touch dismissal.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Restores the arrow icon whenever the popup closes, whether by a selection or by an
        // outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
    }

    /**
     * The popup always offers the area code that is not selected: +86 shows +852 and anything else
     * shows +86, so the list has exactly one choice to toggle.
     */
    private void showPopWindow() {

        if (tv_86.getText().toString().equals(context.getResources().getString(R.string.home_ch_86))) {
            pop_tv_86.setText(context.getResources().getString(R.string.home_hk_852));
        } else {
            pop_tv_86.setText(context.getResources().getString(R.string.home_ch_86));
        }
        if (popupWindow != null) {
            popupWindow.showAsDropDown(tv_86_layout);
        }
    }

    private void initView() {
        // The captcha window is a singleton, so this page shares it with any other page that uses
        // it.
        captheCodeWindow = CaptheCodeWindow.getInstance();
        loading = new LoadingDialog(this);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) findViewById(R.id.phone_icon);
        tv_86 = (TextView) findViewById(R.id.tv_86);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlrl_n1 = (RelativeLayout) findViewById(R.id.rl_n1);
        mRlrl_n3 = (RelativeLayout) findViewById(R.id.rl_n3);
        mTvtv_y2 = (TextView) findViewById(R.id.tv_y2);
        mRlrl_n2 = (RelativeLayout) findViewById(R.id.rl_n2);
        mBtCode = (Button) findViewById(R.id.bt_getcode);
        mEtPhone = (EditText) findViewById(R.id.et_ph);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtNext = (Button) findViewById(R.id.bt_next);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tvMMDL = (TextView) findViewById(R.id.tvMMDL);
        mIbtFb = (ImageButton) findViewById(R.id.ib_fb);
        mIbtWx = (ImageButton) findViewById(R.id.ib_wx);
        mIbtWb = (ImageButton) findViewById(R.id.ib_wb);
        mlbtTt = (ImageButton) findViewById(R.id.ib_tt);
        mIbtQq = (ImageButton) findViewById(R.id.ib_qq);
        rlYzm = (RelativeLayout) findViewById(R.id.rlYzm);
        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
        llRootView = (LinearLayout) findViewById(R.id.llRootView);
        tvLineLeft = (TextView) findViewById(R.id.tvLineLeft);
        tvLineRight = (TextView) findViewById(R.id.tvLineRight);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
        tvMMDL.setOnClickListener(this);
        bingdingLyout = (RelativeLayout) findViewById(R.id.bingding_phone);
        // Applies the initial 13-character limit, since isChina starts true.
        changePhoneLength();
        // On Google Play builds the QQ button is removed, so execQQLogin cannot be reached there.
        if (AppHelper.isGooglePlay(context)) {
            mIbtQq.setVisibility(View.GONE);
        }
    }

    private void initData() {
        packageName = getPackageName();
        jybUser = JYB_User.getInstance(context);
        mPersonalLogic = PersonalLogic.getInstance(this);
        // Third-party SDK setup is wrapped so that an exception only leaves mSsoHandler null
        // instead of failing onCreate; the phone-code flow still works.
        try {
            initThridLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initThridLogin() {
        // Overwrites the static redirect address so AuthInfo uses the resource value;
        // WbSdk.install must run before the SsoHandler is created and before execWBLogin calls
        // authorize.
        REDIRECT_URL_SINA = context.getString(R.string.sina_redirect_url);
        AuthInfo authInfo = new AuthInfo(this, getResources().getString(R.string.sina_key), REDIRECT_URL_SINA, SCOPE_SINA);
        WbSdk.install(context, authInfo);
        mSsoHandler = new SsoHandler(this);
    }

    /**
     * onActivityResult is delivered before onResume when a third-party SDK page returns, so
     * isClickQQ is still set when the result is dispatched and is cleared only afterwards, ready
     * for the next tap.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 重置第三方登录的点击标记
        isClickQQ = false;
        isClickFaceBook = false;
        isClickWX = false;
    }

    /**
     * Hides the loading dialog and clears PersonalLogic's cached login-request state when the page
     * leaves the foreground, which also happens while an SDK authorization page covers it.
     */
    @Override
    protected void onStop() {
        loading.dismiss();
        PersonalLogic.getInstance(this).txzLoginClear();
        PersonalLogic.getInstance(this).thirdPartyLoginPostClear();
        super.onStop();
    }

    /**
     * Tears down in an order that stops background work first: unregistering from the singleton
     * captcha window stops callbacks into this page, and zeroing target makes the countdown
     * thread's next decrement reach -1 and end its loop.
     */
    @Override
    protected void onDestroy() {
        captheCodeWindow.setOnReciveCaptheCodeListener(null);
        synchronized (this) {
            target = 0;
        }
        // Drops COUNTDOWN messages already queued, so handleMessage does not touch views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Resets the static jump type so the next launch without intentMe starts from the
        // personal-page default.
        jumpType = 0;
        hideInput();
    }

    private void hideInput() {
        hideSoftKeyboard();
        hideInputMethod(this, tvLeftTitle.getWindowToken());
    }

    /**
     * Wires every button to onClick, the phone field to this TextWatcher, and adds the handlers
     * that need local logic: the clear icon, the area-code switch and the password-login link.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        captheCodeWindow.setOnReciveCaptheCodeListener(this);
        mIbtFb.setOnClickListener(this);
        mIbtWb.setOnClickListener(this);
        mIbtWx.setOnClickListener(this);
        mIbtQq.setOnClickListener(this);
        mlbtTt.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        tv_86_layout.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);

        // Clears the phone field when a finger lifts over the right-hand icon. Example: width 600,
        // right padding 20, icon 40 px wide, so any ACTION_UP with x above 540 empties the text.
        // Returning false keeps the normal cursor and focus handling.
        mEtPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = mEtPhone.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (event.getX() > mEtPhone.getWidth() - mEtPhone.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    mEtPhone.setText("");
                }
                return false;
            }
        });
        // Switching area code swaps the label, clears the number (its format depends on the code)
        // and cancels any running countdown before applying the new length limit.
        pop_tv_86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_86.getText().toString().equals(context.getResources().getString(R.string.home_ch_86))) {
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
                // With target at 0, the countdown thread exits after its current tick. That last
                // COUNTDOWN message then finds countDownNumber at 0 and re-enables the get-code
                // button, at most about one second later.
                synchronized (VerificationCodeLoginActivity.this) {
                    target = 0;
                }
                countDownNumber = 0;
                changePhoneLength();
            }
        });
        // Opens the password-setting page with the last number read from the field; phoneNumber is
        // null until a get-code or next tap has read the field.
        tvLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerificationCodeLoginActivity.this, SetPhonePassWordActivity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                startActivity(intent);
            }
        });
    }

    /**
     * Length limits count characters in the field: 13 for +86 and 9 otherwise. afterTextChanged
     * strips spaces before comparing with 11 or 8 digits.
     */
    private void changePhoneLength() {
        mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isChina ? 13 : 9)});
    }

    /**
     * Dispatches the clicks registered in initListener by view id; ids not listed fall through
     * with no action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            hideInput();
            finish();
        } else if (id == R.id.tv_86_layout) {
            showPopWindow();
        } else if (id == R.id.bt_getcode) {
            // Spaces are stripped first because getRightNum validates the phoneNumber field, not
            // the raw text.
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if (!getRightNum(tv_86.getText().toString())) {
                ERPhone();
            } else {
                OKPhone();
                // A valid number only opens the captcha window; the SMS is requested later, when
                // the window calls onReciveCaptheCode with the entered captcha.
                captheCodeWindow.showWindow(this);
            }
        } else if (id == R.id.bt_next) {
            // Checks run in order (empty number, wrong format, empty code), and each failure shows
            // its own localized message in tv_alert and stops before any request.
            checkCode = mEtCode.getText().toString();
            if (mEtPhone.getText().toString().trim().equals("")) {
                ERPhone();
                tv_alert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHOU_JI_HAO_BU_NENG_WEI_KONG);
                return;
            } else {
                OKPhone();
            }

            phoneNumber = mEtPhone.getText().toString().replace(" ", "");

            if (!getRightNum(tv_86.getText().toString())) {
                ERPhone();
                tv_alert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                return;
            } else {
                OKPhone();
            }

            if (checkCode.equals("")) {
                ERPhone();
                tv_alert.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).QING_SHU_RU_YAN_ZHENG_MA);
                return;
            } else {
                OKPhone();
            }

            // Starts the two-step server flow: verify the SMS code, then log in with it.
            checkCode();
        } else if (id == R.id.tvMMDL) {
            // Jump types 0 and 1 pass the stored target on to the password-login page; any other
            // type sends it to PersonalActivity with an empty intent.
            switch (jumpType) {
                case 0:
                case 1:
                    LoginActivity.intentMe(context, intentClass, toIntent);
                    break;
                default:
                    LoginActivity.intentMe(context, PersonalActivity.class, new Intent());
                    break;
            }
        } else if (id == R.id.ib_fb) {
            isClickFaceBook = true;
            execFBLogin();
        } else if (id == R.id.ib_wb) {
            execWBLogin();
        } else if (id == R.id.ib_wx) {
            isClickWX = true;
            execWXLogin();
        } else if (id == R.id.ib_qq) {
            isClickQQ = true;
            execQQLogin();
        } else if (id == R.id.ib_tt) {
            execTwitterLogin();
        }
    }

    /**
     * Picks the validator by the area-code label: the +86 resource text uses the mainland check,
     * and any other label uses the Hong Kong check. Callers must set phoneNumber first.
     */
    private boolean getRightNum(String china) {
        if (china.equals(context.getResources().getString(R.string.home_ch_86))) {
            return StringHelper.isRightCNNum(phoneNumber);
        } else {
            return StringHelper.isRightHKNum(phoneNumber);
        }
    }

    /**
     * Shows the valid-input row and hides the three error rows; ERPhone below shows the first
     * error row instead.
     */
    private void OKPhone() {
        mRlrl_n1.setVisibility(View.GONE);
        mTvtv_y2.setVisibility(View.VISIBLE);
        mRlrl_n2.setVisibility(View.GONE);
        mRlrl_n3.setVisibility(View.GONE);
    }

    private void ERPhone() {
        mRlrl_n1.setVisibility(View.VISIBLE);
        mTvtv_y2.setVisibility(View.GONE);
        mRlrl_n2.setVisibility(View.GONE);
        mRlrl_n3.setVisibility(View.GONE);
    }


    private void execTwitterLogin() {
    }

    private void execFBLogin() {
    }

    /**
     * Requests an SMS code for phoneNumber with the captcha from onReciveCaptheCode; the verify
     * code is left empty because this action only sends.
     */
    private void sendCode() {
        RequestVerifyMobileNumber req = this.putSession(new RequestVerifyMobileNumber());
        req.m_mobileNumber = phoneNumber;
        req.m_verifyCode = "";
        req.m_action = "sendCode";
        req.m_isVerify = false;
        req.captchecode = captheCode;
        loading.show();
        // On success the captcha window closes, the button is disabled and shows the 60-second
        // text, and the countdown thread starts.
        mPersonalLogic.VerifyMobileNumberPost(req, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();
                captheCodeWindow.dismiss();
                setBTcodeEnabledFalseBackground();
                mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU_60S);
                mBtCode.setEnabled(false);

                // Trace: target 61 and countDownNumber 60. Each second a message arrives; messages
                // 1 to 60 count the label from 59S down to 0S, and message 61 finds 0, re-enables
                // the button and resets countDownNumber to 60. After 61 decrements target is 0 and
                // the thread stops.
                target = 61;
                countDownNumber = 60;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        boolean more;
                        do {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                            // The message is posted before the decrement, so after target is
                            // zeroed elsewhere one more message is still delivered; the reset
                            // branch in mHandler relies on it.
                            mHandler.sendEmptyMessage(COUNTDOWN);
                            synchronized (VerificationCodeLoginActivity.this) {
                                target--;
                                more = target > 0;
                            }
                        } while (more);
                    }
                }).start();

                JToast.toast(VerificationCodeLoginActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_FA_SONG);

            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                loading.dismiss();
                // The result code is handed to the captcha window, which chooses how to close
                // itself from it.
                captheCodeWindow.dismissByResultType(response.m_result);

                // Only -491 gets a local localized message; every other code shows the server's
                // m_msg.
                if (response.m_result == -491) {
                    JToast.toast(VerificationCodeLoginActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ALREADY_HAS);
                } else if (response.m_result == -488) {
                    JToast.toast(VerificationCodeLoginActivity.this, response.m_msg);
                } else if (response.m_result == -487) {
                    JToast.toast(VerificationCodeLoginActivity.this, response.m_msg);
                } else {
                    JToast.toast(VerificationCodeLoginActivity.this, response.m_msg);
                }

            }
        });
    }

    /**
     * Created during instance construction on the main thread, so messages from the countdown
     * thread are handled on the main thread, where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN) {

                // Zero means the countdown is over or was cancelled: the button is restored to its
                // enabled look and text, and the counter is reset to 60 for the next run.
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
                    // Decrements before building the label, so a value of 60 shows "59S".
                    countDownNumber = countDownNumber - 1;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber + "S");
                }
            }
        }
    };

    private void setBTcodeEnabledFalseBackground() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
        } else {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    /**
     * Skips empty text, then hands the edit to StringHelper.formatEditext together with the
     * area-code label, which formats the number inside the field.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0)
            return;
        String selectedCountry = tv_86.getText().toString();
        StringHelper.formatEditext(s, start, before, mEtPhone, selectedCountry, context);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Recomputes the get-code button state on every change: it is enabled only when the digit
     * count, without spaces, matches the area code (11 for +86, 8 otherwise) and no countdown is
     * running.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // This local phoneNumber hides the field of the same name, so typing never changes the
        // number used for requests.
        String phoneNumber = s.toString().replace(" ", "");
        String selectedCountry = tv_86.getText().toString();
        String country = context.getResources().getString(R.string.home_ch_86);
        if (isTimeEnd) {
            if (selectedCountry.equals(country)) {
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

        // Disabled colors depend on the skin: night uses a grey text on the night background, day
        // a dark grey text.
        if (selectedCountry.equals(country)) {
            if (phoneNumber.length() == 11 && isTimeEnd) {
                mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                if (MarketConfig.IS_NIGHT_SKIN) {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
                    mBtCode.setTextColor(Color.parseColor("#888A96"));
                } else {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                    mBtCode.setTextColor(Color.parseColor("#333333"));
                }
                mBtCode.setEnabled(false);
            }
        } else {
            if (phoneNumber.length() == 8 && isTimeEnd) {
                mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                if (MarketConfig.IS_NIGHT_SKIN) {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
                    mBtCode.setTextColor(Color.parseColor("#888A96"));
                } else {
                    mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
                    mBtCode.setTextColor(Color.parseColor("#333333"));
                }
                mBtCode.setEnabled(false);
            }
        }
    }

    /**
     * 使用手机号和验证码登录
     */
    private void mobileNumbercheckAndLogin() {
        // The request context comes from AccountUtils.getRequestSmart; the loading dialog shown by
        // checkCode stays up until one of these callbacks dismisses it.
        mPersonalLogic.mobileVerificationCodeLogin(AccountUtils.getRequestSmart(context), phoneNumber, checkCode,
                new BaseCallBack<ResponseMobileVerificationLogin>() {
                    @Override
                    public void onSuccess(ResponseMobileVerificationLogin response) {
                        int result = response.getResult();
                        //需要合并的自选股票列表
                        ArrayList<String> anomyList = new ArrayList<>();
                        // Copies the current stocks one by one into a new list, so the copy does
                        // not change with later changes to myStock; loginOpetate merges it later.
                        for (int i = 0; i < PortfolioLogic.getInstance(VerificationCodeLoginActivity.this).myStock.size(); i++) {
                            anomyList.add(PortfolioLogic.getInstance(VerificationCodeLoginActivity.this).myStock.get(i));
                        }
                        loading.dismiss();

                        // A result other than 1 is treated as an unregistered number: the register
                        // award is posted and the password-setting page opens. A result of 1
                        // stores the returned account before the shared post-login steps.
                        if (result != 1) {
                            // 没有注册
                            loginOpetate(anomyList, false, true);
                            Intent intent = new Intent(VerificationCodeLoginActivity.this, SetPhonePassWordActivity.class);
                            intent.putExtra("phoneNumber", phoneNumber);
                            startActivity(intent);
                        } else {
                            //注册了
                            BaseService.getInstance().growingIOPostAddOrUpdateUserInfo(context);
                            saveLoginInfos(response);
                            loginOpetate(anomyList, false, false);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String resultString, String text) {
                        loading.dismiss();
                        // A failure with code 0 also counts as an unregistered number and opens
                        // the password-setting page; other codes show a toast with the code and
                        // the result string.
                        if (code == 0) {
                            // 没有注册
                            Intent intent = new Intent(VerificationCodeLoginActivity.this, SetPhonePassWordActivity.class);
                            intent.putExtra("phoneNumber", phoneNumber);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, code + "  " + resultString, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Converts the phone-login response into a ResponseLogin and saves it through JYB_User. Nested
     * beans are copied only when present, so missing sections leave their fields at defaults.
     */
    private void saveLoginInfos(ResponseMobileVerificationLogin loginData) {
        // The stock refresh is issued before the null check, so it runs even when the response has
        // no data.
        updateMyStock();

        if (loginData == null || loginData.data == null) {
            return;
        }

        // Nothing is cleared or saved when the response lacks data; otherwise the stored account
        // is cleared before the new one is written, so no fields from a previous account remain.
        JYB_User.setFlagJYBFirstLoginFinished(context);
        // 清除账户信息
        jybUser.clear(false, true);

        // Marks the record as a verification-code login and fills the id and session first; the
        // optional sections follow.
        ResponseLogin data = new ResponseLogin();
        ResponseMobileVerificationLogin.DataBean.ProfileBean profile = loginData.data.profile;
        ResponseMobileVerificationLogin.DataBean.PassportBean ps = loginData.data.passport;
        ResponseMobileVerificationLogin.DataBean.PkgDataBean PkgData = loginData.data.PkgData;
        List<String> un_selector = loginData.data.un_selector;

        data.m_userId = loginData.data.uid;
        data.m_session = loginData.data.session;
        data.isMobileVerificationCodeLogin =true;

        if (PkgData != null) {
            data.m_PL = PkgData.pl;
            data.m_PT = PkgData.pt;
            data.m_GGT = PkgData.ggt;
            data.country_id = PkgData.country_id;
            data.m_MkData = (ArrayList) PkgData.mk;
            data.marketPowerListBeen = PkgData.MarketPowerList;
        }

        if (ps != null) {
            data.m_mobileNumber = ps.ph;
            data.m_mobileVerified = ps.ph_verified;
            data.m_mail = ps.mail;
            data.m_mailVerified = ps.mail_verified;
            data.m_un = ps.un;
            data.m_hasPass = ps.has_pass;
            ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean _3rdBind = ps._3rd_bind;
            if (_3rdBind != null) {
                ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean.FbBean fb = _3rdBind.fb;
                ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean.HqBean hq = _3rdBind.hq;
                ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean.QqBean qq = _3rdBind.qq;
                ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean.SimulatetradeBean simulatetrade = _3rdBind.simulatetrade;
                ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean.TradeBean trade = _3rdBind.trade;
                ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean.TXZBean txz = _3rdBind.txz;
                ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean.WbBean wb = _3rdBind.wb;
                ResponseMobileVerificationLogin.DataBean.PassportBean._$3rdBindBean.WxBean wx = _3rdBind.wx;
                if (fb != null) {
                    data.m_fb_uid = fb.uid;
                    data.m_fb_nick = fb.unn;
                }
                if (hq != null) {
                    data.m_hq_nick = hq.unn;
                    data.m_hq_uid = hq.uid;
                }
                if (qq != null) {
                    data.m_qq_nick = qq.unn;
                    data.m_qq_uid = qq.uid;
                }
                if (trade != null) {
                    data.m_trade_nick = trade.unn;
                    data.m_trade_uid = trade.uid;
                }
                if (txz != null) {
                    data.m_txz_nick = txz.unn;
                    data.m_txz_uid = txz.uid;
                }
                if (wb != null) {
                    data.m_wb_nick = wb.unn;
                    data.m_wb_uid = wb.uid;
                }
                if (wx != null) {
                    data.m_wx_nick = wx.unn;
                    data.m_wx_uid = wx.uid;
                }
            }
        }

        if (profile != null) {
            data.m_unn = profile.unn;
            data.m_head_url = profile.head_url;
            // Only a non-empty lang changes m_lang: "cht" maps to 2 and any other value to 1; a
            // null or empty lang leaves the default.
            if (!TextUtils.isEmpty(profile.lang)) {
                if (profile.lang.equals("cht")) {
                    data.m_lang = 2;
                } else {
                    data.m_lang = 1;
                }
            }
        }
        // Everything else in the login (the navigation included) is left to loginOpetate, which
        // the caller runs right after this method.
        jybUser.saveLoginInfo(data);
        // The page after login opens once, from updateFavicon, as on the other login paths.
    }

    /**
     * 更新自选股信息
     */
    private void updateMyStock() {
        // Asks PortfolioLogic to reload the user's stocks under the current session; both
        // callbacks are empty, so this page does not react to the outcome.
        RequestMyStocks requestMyStocs = new RequestMyStocks();
        requestMyStocs = this.putSession(requestMyStocs);
        PortfolioLogic.getInstance(this).queryMyStocksGet(requestMyStocs, new
                SuccessCallBack() {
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
     * Sends the entered code with action "checkCode"; the loading dialog stays visible through the
     * following login call and is dismissed only on failure here.
     */
    private void checkCode() {
        loading.show();
        RequestVerifyMobileNumber req = this.putSession(new
                RequestVerifyMobileNumber());
        req.m_mobileNumber = phoneNumber;
        req.m_action = "checkCode";
        req.m_isVerify = false;
        req.m_verifyCode = mEtCode.getText().toString();

        // Only a successful check proceeds to the code login; a failure shows the server message
        // and keeps the user on the page.
        mPersonalLogic.VerifyMobileNumberPost2(req, new SuccessCallBack() {

            @Override
            public void success(Response response) {
                //验证码校验成功后进行登录
                mobileNumbercheckAndLogin();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                JToast.toast(VerificationCodeLoginActivity.this, response.m_msg);
            }
        });
    }

    /**
     * QQ login: aborts with an install prompt when the client is missing, otherwise authorizes
     * through the SDK and fetches the unionid before the server login.
     */
    private void execQQLogin() {
        String qingAnZhuang = this.getString(R.string.login_qing_an_zhuang);
        String andke = this.getString(R.string.android_ke_hu_duan);
        if (!UmengShareUtils.isInstallMedia(this)) {
            JToast.toast(context, qingAnZhuang + "QQ" + andke);
            return;
        }
        loading.show();
        // A new Tencent instance is created for each tap, from the app id resource.
        mTencent = Tencent.createInstance(this.getResources().getString(R.string.qq_app_id), this.getApplicationContext());
        mTencent.login(this, "all", new AuthListenerQQ(this, AuthResult.AuthType.LOGIN, new AuthResult() {
            @Override
            public void success(String _3rd_type, String _3rd_uid, String _3rd_token, String _3rd_nick) {

                getQQUnionid(_3rd_type, _3rd_uid, _3rd_token, _3rd_nick);
            }

            @Override
            public void fail(String msg) {
                loading.cancel();
                // The failure toast is posted through mHandler, which handles it on the main
                // thread.
                JToast.postToast(VerificationCodeLoginActivity.this, mHandler, msg);
            }
        }));
    }

    /**
     * Looks up the QQ unionid for the access token and then continues the login; a failed request
     * continues with an empty unionid instead of stopping.
     */
    private void getQQUnionid(String _3rd_type, String _3rd_uid, String _3rd_token, String _3rd_nick) {

        // The server base comes from the system property qq.graph_server, with a built-in
        // fallback, followed by the path, the token and unionid=1.
        String url = System.getProperty("qq.graph_server", "http://127.0.0.1:18090") + "/oauth2.0/me?access_token=" + _3rd_token + "&unionid=1";
        OkHttpUtils.get().url(url).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleLoginFlow(_3rd_type, _3rd_uid, _3rd_token, _3rd_nick, "",false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 取最后一个冒号之后引号中的值作为unionid
                        String[] split = response.toString().split(":");
                        // Takes the text after the last colon and the value between its first two
                        // double quotes. Example: a body ending "unionid":"X1"} gives the last
                        // segment "X1"}, which splits into "", X1 and }, so the unionid is X1. The
                        // last segment must hold a quoted value.
                        String[] split2 = split[split.length - 1].split("\"");
                        String unionid = split2[1];
                        handleLoginFlow(_3rd_type, _3rd_uid, _3rd_token, _3rd_nick, unionid,false);
                    }
                });
    }


    /**
     * Callback from the captcha window: stores the captcha and immediately requests the SMS code
     * with it.
     */
    @Override
    public void onReciveCaptheCode(String captheCode) {
        this.captheCode = captheCode;
        sendCode();
    }

    /**
     * 根据第三方登录参数，调用第三方登录接口
     */
    private void handleLoginFlow(String _3rd_type, String _3rd_uid, String _3rd_token, String _3rd_nick, String _3rd_unionid, boolean isFaceBookeLogin) {

        // 需要合并的自选股票列表
        final ArrayList<String> anomyList = new ArrayList<>();
        // Snapshot of the stocks from before login, copied for loginOpetate to merge into the
        // account.
        for (int i = 0; i < PortfolioLogic.getInstance(this).myStock.size(); i++) {
            anomyList.add(PortfolioLogic.getInstance(this).myStock.get(i));
        }

        // The nick is not sent; the server login uses only the type, uid, token and unionid, with
        // an empty unionid when none was fetched.
        RequestThirdLogin reqData = this.putSession(new RequestThirdLogin());
        reqData.m_3Type = _3rd_type;
        reqData.m_userId = _3rd_uid;
        reqData.m_token = _3rd_token;
        reqData.m_unionid = _3rd_unionid;

        loading.show();

        mPersonalLogic.thirdPartyLoginPost(reqData,
                new SuccessCallBack() {

                    @Override
                    public void success(Response response) {
                        loading.dismiss();
                        // The push alias is set from the user id stored after the login succeeds.
                        JpushUtils.getInstance().setAlias(AccountUtils.getUserId(context));
                        boolean isRegister;
                        // A missing response or one of another type is treated as a new
                        // registration, so the register award is posted in that case.
                        if (response == null || !(response instanceof ResponseThirdLogin)) {
                            isRegister = true;
                        } else {
                            isRegister = ((ResponseThirdLogin) response).IsRegister;
                        }
                        // Every caller in this class passes false, so third-party logins here ask
                        // updateFavicon to check phone binding.
                        if (isFaceBookeLogin) {
                            loginOpetate(anomyList, false, isRegister);
                        }else {
                            loginOpetate(anomyList, true, isRegister);
                        }
                    }
                }, new FailedCallBack() {

                    @Override
                    public void failed(Response response) {

                        loading.dismiss();
                        JToast.toast(VerificationCodeLoginActivity.this, response.m_msg);
                    }
                });

    }

    /**
     * @param anomyList       匿名登录时添加的自选股
     * @param needBindPhone 是否需要绑定手机
     * @param isRegister 是否是注册行为
     */
    private void loginOpetate(ArrayList<String> anomyList, boolean needBindPhone, boolean isRegister) {
        // Posts the register award event only for new users and then runs the shared post-login
        // steps.
        if (isRegister) {
            EventBus.getDefault().post(new AwardEvent(10001));
        }else {
            Log.e("第三方登录","已经注册过了");
        }
        loginOpetate(anomyList, needBindPhone);
    }

    /**
     * @param anomyList       匿名登录时添加的自选股
     * @param needBindPhone 是否需要绑定手机
     */
    private void loginOpetate(final ArrayList<String> anomyList, final boolean needBindPhone) {

        // This runs off the main thread. Because
        // LoginSuccessEvent is sticky, subscribers that register after it is posted still receive
        // it.
        Runnable RegiestRun = new Runnable() {
            // All post-login work runs here; updateFavicon is the step that eventually navigates
            // away or finishes the page.
            @Override
            public void run() {
                JYB_User.setFlagJYBFirstLoginFinished(context);
                // Marks the result as OK for any page that started this one for a result.
                setResult(RESULT_OK);
                //登录成功
                JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "HG");
                //查询用户服务权限
                queryPermission();
                // 存储用户信息到GrowingIO
                AnalyticSDKUtils.getInstance().saveUserInfoToGrowingIO(context);
                BaseService.getInstance().growingIOPostAddOrUpdateUserInfo(context);

                // needBindPhone is true for third-party logins and false for the phone-code path,
                // which needs no binding.
                updateFavicon(needBindPhone);
                // 获取消息列表
                MessageCenterUtils.getInstance().getAllMessage(context, 20);
                //查询绑定列表
                queryBindingList();
                //查询订阅最新列表
                HomeService.getInstance().getSubscriptionStockList(context);
                // 合并匿名登录时的自选股
                addAllStock(anomyList);
                JpushUtils.getInstance().changePushLanguageType();
                EventBus.getDefault().postSticky(new LoginSuccessEvent());
            }
        };
        // A new thread starts on each successful login, so two quick logins would run the sequence
        // twice.
        new Thread(RegiestRun).start();

    }

    // 查询用户服务权限包
    private void queryPermission() {
        // The permission query's outcome does not matter for the socket: both success and failure
        // go on to loginToRDS.
        RequestUserServicePkgs requestUserServicePkgs = new RequestUserServicePkgs();
        RequestUserServicePkgs usReq = AccountUtils.putSession(context, requestUserServicePkgs);
        PersonalLogic.getInstance(this).queryUserServicePkgs(usReq, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs infos) {
                loginToRDS();

            }

            @Override
            public void fail(Response response) {
                loginToRDS();
            }
        });
    }

    /**
     * Reconnects the quote socket so it uses the new session, closing the old connection first,
     * then re-selects the server address from the stored real-time or delayed list.
     */
    private void loginToRDS() {
        // 登录成功之后重新连接socket
        StockSocketManager.getInstance(null).closeSocket();
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean isSuccess) {
            }
        });
        ConfigLogic.getInstance(context).screenAddress(ServerManager.getRdsRealOrDelayList(context), true);
    }

    private void updateFavicon(final boolean bind) {
        // The avatar URL is built from the price server host with the stored uid and session, a
        // 200 by 200 size and the app language; the URL is also saved after a successful download.
        final String faviconUrl = new UrlBuilder().
                setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/user-settings/headimg").
                        append("uid", String.valueOf(mUserContext.getString(
                                "uid", ""))).
                        append("w", String.valueOf(200)).
                        append("h", String.valueOf(200)).
                        append("session", JYB_User.getInstance(this).getString("session", "")).
                        append("lang", context.getString(R.string.base_language_type)).
                        build();
        // A 3-second connect timeout bounds how long navigation waits for the avatar.
        OkHttpUtils.get().url(faviconUrl)
                .build().connTimeOut(3000)
                .execute(new BitmapCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed download the page just closes, without gotoIntentPage, so no
                        // jump target is opened.
                        finish();
                        loading.dismiss();
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        try {
                            AccountUtils.saveUserBitmap(context, bitmap);
                            JYB_User.getInstance(context).setString("user_icon_url", faviconUrl);
                            loading.dismiss();
                            // A phone binding page opens, with request code 10, only when binding
                            // was requested and the stored u_phone_verified is 0; otherwise the
                            // normal jump runs.
                            if (bind && JYB_User.getInstance(context).getInt("u_phone_verified", 0) == 0) {
                                Intent intent = new Intent();
                                intent.setClass(VerificationCodeLoginActivity.this, SetPhoneActivity.class);
                                intent.putExtra("FROM_PLAYING_GAME", fromPlayingGame);
                                startActivityForResult(intent, 10);
                            } else {
                                gotoIntentPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 进行登录后页面的跳转
     */
    private void gotoIntentPage() {
        // Routes by the static jumpType; any value outside 0 to 4 leaves the page open.
        switch (jumpType) {
            case 0:
                gotoPersonalActivity();
                break;
            case 1:
                startIntentClass();
                break;
            case 2:
                startGoToARouterPath();
                break;
            case 3:
                goIntoLevel2Activity(tag);
                break;
            case 4:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * With an empty path nothing happens and the page stays open.
     */
    private void startGoToARouterPath() {
        if (!TextUtils.isEmpty(aRouterPath)) {
            BaseRouteConfig.startARouterPath(aRouterPath);
            finish();
        }
    }

    // 查询mergeList列表，保存本地
    private void queryBindingList() {

        // Fetches the broker merge list for the new session; both callbacks only log.
        RequestMergeList perData = this.putSession(new RequestMergeList());
        PortfolioLogic.getInstance(this).queryMergeListPost(perData, new SuccessCallBack() {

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
     * Opens the stored target page once: when toIntent exists it is redirected to intentClass so
     * its extras are kept; otherwise a bare intent is used.
     */
    public void startIntentClass() {
        try {
            if (intentClass != null) {
                if (toIntent != null) {
                    toIntent.setClass(context, intentClass);
                    startActivity(toIntent);
                } else {
                    startActivity(new Intent(this, intentClass));
                }
                // Both statics are cleared after the jump so a later login does not reopen the
                // same page; with intentClass null nothing happens and the page stays.
                intentClass = null;
                toIntent = null;
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the personal page with a custom slide transition and closes this one.
     */
    public void gotoPersonalActivity() {
        startActivity(new Intent(this, PersonalActivity.class));
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        this.finish();
    }

    // 将匿名登录的自选股导入登录后的自选股
    private void addAllStock(ArrayList<String> tmpMyStock) {

        // Keeps each code once and only codes not already in the account. Example: before-login
        // [A, B, A] with myStock [B] gives [A]. The list is sent with action "a" even when empty.
        ArrayList<String> tmp = new ArrayList<>();
        for (int i = 0; i < tmpMyStock.size(); i++) {
            String code = tmpMyStock.get(i);
            boolean isExist = PortfolioLogic.getInstance(this).myStock.contains(code);
            boolean isExists = tmp.contains(code);
            if (!isExist && !isExists) {
                tmp.add(code);
            }
        }
        // Either result triggers updateMyStock, so the local list is reloaded from the server
        // after the merge attempt.
        PortfolioLogic.getInstance(this).modifyMyStocksPost("a", tmp, "", new ArrayList<String>(), new SuccessCallBack() {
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

    /**
     * Forwards SDK results to Weibo's SsoHandler (when set up) and to the QQ SDK (only after a QQ
     * tap); a result code of 20 from a child page runs the normal jump and closes this page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!isClickFaceBook){

        }
        else if (!isClickWX){

        }

        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // This QQ path passes an empty unionid straight to handleLoginFlow, unlike execQQLogin,
        // which fetches it first.
        if (isClickQQ) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new AuthListenerQQ(this, AuthResult.AuthType.LOGIN, new AuthResult() {
                @Override
                public void success(String _3rd_type, String _3rd_uid, String _3rd_token, String _3rd_nick) {

                    handleLoginFlow(_3rd_type, _3rd_uid, _3rd_token, _3rd_nick, "",false);
                }

                @Override
                public void fail(String msg) {

                    JToast.toast(VerificationCodeLoginActivity.this, msg);
                }
            }));
        }

        // gotoIntentPage may already call finish; the second finish call here still closes the
        // page for jump types that do not.
        if (resultCode == 20) {
            gotoIntentPage();
            finish();
        }
    }

    /**
     * Weibo login: authorizes through the SsoHandler from initThridLogin and continues with an
     * empty unionid; mSsoHandler must have been created there.
     */
    private void execWBLogin() {
        loading.show();

        // 微博登录授权
        mSsoHandler.authorize(new AuthListenerWeibo(this, AuthResult.AuthType.LOGIN, new AuthResult() {

            @Override
            public void success(String _3rd_type, String _3rd_uid, String _3rd_token, String _3rd_nick) {

                handleLoginFlow(_3rd_type, _3rd_uid, _3rd_token, _3rd_nick, "",false);
            }

            @Override
            public void fail(String msg) {

                JToast.toast(VerificationCodeLoginActivity.this, msg);
            }
        }));

    }

    private void execWXLogin() {
        String qingAnZhuang = this.getString(R.string.login_qing_an_zhuang);
        String weiXin = this.getString(R.string.base_weixin);
        String andke = this.getString(R.string.android_ke_hu_duan);
        if (!UmengShareUtils.isWxInstallAndSupported(this)) {
            JToast.toast(context, qingAnZhuang + weiXin + andke);
            return;
        }
    }

    /**
     * Opens the Level2 page after login: tag 201 forwards the couldWXPay value from the launching
     * intent, tag 211 recomputes WeChat Pay support and passes level2URL. Any other tag does
     * nothing and the page stays.
     */
    private void goIntoLevel2Activity(int tag) {
        if (tag == 201) {
            Intent intent = new Intent();
            intent.putExtra("couldWXPay", canWXPay);
            intent.setClass(context, Level2Activity.class);
            startActivity(intent);
            finish();
        } else if (tag == 211) {
            Intent intent = new Intent();
            intent.putExtra("couldWXPay", MarketsUtils.getWXPaySupport(context));
            intent.putExtra("activityUrl", level2URL);
            intent.setClass(context, Level2Activity.class);
            context.startActivity(intent);
            finish();
        }
    }

}

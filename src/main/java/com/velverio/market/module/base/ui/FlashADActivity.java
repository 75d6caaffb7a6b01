/*
 * Runs the launch splash: it shows either a stored ad image or a broker loading picture, leads the
 * user through root, disclaimer, privacy and storage-permission steps, signs in, and then opens
 * MainTabActivity after an optional countdown, or an introduction screen on a trade-book first
 * run. Control passes through one main-thread Handler. onCreate posts message 0 (initPictrue),
 * which posts 1 (initData). That leads through the dialogs into gotoMain and login, and
 * startMainCountDown's COUNT_DOUNT or GotoMain messages end in goToMainActivity. The ad request is
 * handed to IxneLiaCacheManage apart from this chain. Preference keys such as is_has_ad,
 * ad_stay_time, ADToAPPUrl, SDCard and islogined carry state between steps and launches.
 */
package com.velverio.market.module.base.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.IxneLiaCacheManage;
import com.evdevan.comm.service.account.RequestAD;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.versionb.common.VersionBConfig;
import com.evdevan.versionb.utils.Root;
import com.evdevan.versionb.view.AlertDialog;
import com.evdevan.versionb.view.AlertDialog2;
import com.evdevan.versionb.view.AlertDialog3;
import com.evdevan.versionb.view.AlertDialog4;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.FlashADUtils;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.util.NotchUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class FlashADActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG                  = FlashADActivity.class.getName();
    /**
     * 存储权限请求码
     **/
    public static final int    REQUEST_CODE         = 200;
    /**
     * Message codes for the countdown tick and the direct jump. They must differ from 0 and 1,
     * which the handler uses for initPictrue and initData, and they are the only two codes
     * removeHandler cancels.
     */
    private static final int   COUNT_DOUNT          = 3;
    private static final int   GotoMain             = 5;
    private int                setAliasNumber       = 0;
    private RelativeLayout     ll_bottom_bg;
    private ImageView          iv_ad_background;
    private ImageView          brokerLoadBg;
    /**
     * Set to true only by a tap on the ad image; goToMainActivity then copies the stored ad url
     * and resource type into the MainTabActivity intent.
     */
    private Boolean            aDToAPP              = false;
    /**
     * Seconds still shown on the skip button; startMainCountDown loads it from ad_stay_time and
     * each COUNT_DOUNT message lowers it by one.
     */
    private int                countTime;
    private TextView           tvCountDown;

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * looper and its cases may touch views directly.
     */
    @SuppressLint("HandlerLeak") public Handler handler = new Handler() {

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case COUNT_DOUNT:
                // Each tick first lowers the count and then reschedules itself one second later
                // while it stays positive. With ad_stay_time 3 the button reads 3s, 2s, 1s and
                // then 0s, and the screen is left about three seconds after the countdown started.
                countTime--;
                if (countTime > 0) {
                    sendEmptyMessageDelayed(COUNT_DOUNT, 1000);
                    tvCountDown.setText(countTime + "s " + getString(R.string.tiao_guo));
                } else {
                    Log.e("Swap", "倒计时结束");
                    // The final text shows 0s just before goToMainActivity finishes the activity.
                    tvCountDown.setText(countTime + "s " + getString(R.string.tiao_guo));
                    goToMainActivity();
                }
                break;
            // Posted by startMainCountDown when no stay time is stored, so the main screen opens
            // with no countdown.
            case GotoMain:

                goToMainActivity();
                break;
            // Step 0 is posted by onCreate and step 1 by initPictrue; these two messages start the
            // launch chain in that order.
            case 0:
                initPictrue();
                break;
            case 1:

                initData();
                break;

            default:
                break;
            }
        }

    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The restart flag is logged and then reset to 0 on every splash launch, before the base
        // activity is set up.
        LogUtils.d("MarketApplication.flag_is_app_restart" + MarketApplication.flag_is_app_restart);
        MarketApplication.flag_is_app_restart = 0;
        super.onCreate(savedInstanceState);
        // Returns before setContentView and before any handler message is posted, so none of the
        // splash steps run for such a launch.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtils.d("从后台启动直接flash掉");
            this.finish();
            return;
        }
        setContentView(R.layout.activity_jyb_ad);
        Window window = getWindow();
        // Hides the status bar for the whole splash; the immersive flags in onWindowFocusChanged
        // also hide the navigation bar when the full-screen ad mode is on.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        iv_ad_background = findViewById(R.id.rl_ad_background);
        ll_bottom_bg = findViewById(R.id.lr_ad_background);
        brokerLoadBg = findViewById(R.id.broker_Home_Loading);
        tvCountDown = findViewById(R.id.tvCountDown);
        tvCountDown.setOnClickListener(this);
        brokerLoadBg.setOnClickListener(this);
        // Outside the trade-book build only the broker picture is shown and the ad image stays
        // hidden, so initPictrue later loads nothing into it.
        if (!MarketApplication.isTradeBook()) {
            ll_bottom_bg.setVisibility(View.GONE);

            brokerLoadBg.setVisibility(View.VISIBLE);
            iv_ad_background.setVisibility(View.GONE);

            // In full-screen ad mode the picture is chosen later by onAttachedToWindow from the
            // screen ratio. Here only the plain broker_key + "_loading" drawable is used,
            // stretched with FIT_XY.
            if (!VersionBConfig.isNeedAdFitFullScreen()) {
                int drawableId = context.getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading", "drawable", context.getPackageName());
                brokerLoadBg.setScaleType(ImageView.ScaleType.FIT_XY);
                brokerLoadBg.setImageResource(drawableId);
            }
        } else {
            // The trade-book build shows the ad layout instead; initPictrue decides what image
            // fills it.
            ll_bottom_bg.setVisibility(View.VISIBLE);
            brokerLoadBg.setVisibility(View.GONE);
        }
        Runnable runn = new Runnable() {
            @Override public void run() {
                queryADData();
            }
        };
        // The ad query is handed to IxneLiaCacheManage's executor instead of running inline in
        // onCreate.
        IxneLiaCacheManage.getInstance().execute(runn);
        // Message 0 runs initPictrue after 400 ms in the trade-book build and at once otherwise.
        handler.sendEmptyMessageDelayed(0, MarketApplication.isTradeBook() ? 400 : 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sticky immersive flags are reapplied each time the window regains focus, because the
        // system clears them when a dialog or another window takes focus.
        super.onWindowFocusChanged(hasFocus);
        // 沉浸式全屏
        if (VersionBConfig.isNeedAdFitFullScreen()) {
            Log.e("onWindowFocusChanged", "onWindowFocusChanged");
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Picks the broker loading drawable whose aspect ratio is nearest to the screen's, from
        // the variants _loading (16:9), _loading_18, _loading_19 and _loading_195 (19.5:9).
        if (VersionBConfig.isNeedAdFitFullScreen()) {
            int windows_width = DensityUtil.getWindowsWidth(this);
            int windows_height = DensityUtil.getWindowsHeight(this);
            Log.e("onAttachedToWindow", "width = " + windows_width + " height = " + windows_height+" status = "+getStatusBarHeight());
            if (NotchUtils.hasNotchInScreen(this)) {
                Log.e("hasNotchInScreen", "有刘海屏");
                // On a notched screen the status bar height is added to the measured height before
                // the ratio is taken, so the ratio reflects the full panel.
                windows_height += getStatusBarHeight();//有刘海屏 加上状态栏高度
            } else {
                Log.e("hasNotchInScreen", "没有刘海屏");
            }
            // The ratio is height over width. For example 1080 x 2340 gives 2.1667, which equals
            // 19.5/9, and 1080 x 1920 gives 1.7778, which equals 16/9.
            float percent = (float) windows_height / windows_width;

            // The plain _loading variant is the default. It stays in place when the ratio is at or
            // below 16/9, since no branch matches there.
            int drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading", "drawable", this.getPackageName());

            Log.e("onAttachedToWindow", "width = " + windows_width + " height = " + windows_height+"percent = "+percent);
            try {
                // Exact matches are tested first. Both sides are float divisions of exact values,
                // so a screen with exactly that proportion compares equal.
                if (percent == (float) (19.5) / 9) {
                    drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_195", "drawable", this.getPackageName());
                    Log.e("onAttachedToWindow", "percent == (float) 19.5 / 9 xxx_loading_195");
                } else if (percent == (float) (19) / 9) {
                    drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_19", "drawable", this.getPackageName());
                    Log.e("onAttachedToWindow", "percent == (float) 19 / 9 xxx_loading_19");
                } else if (percent == (float) (18) / 9) {
                    drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_18", "drawable", this.getPackageName());
                    Log.e("onAttachedToWindow", "percent == (float) 18 / 9 xxx_loading_18");
                } else if (percent == (float) (16) / 9) {
                    drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading", "drawable", this.getPackageName());
                    Log.e("onAttachedToWindow", "percent == (float) 16 / 9 xxx_loading");
                } else if (percent > (float) (19.5) / 9) {
                    drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_195", "drawable", this.getPackageName());
                    Log.e("onAttachedToWindow", "percent > (float) 19.5 / 9 xxx_loading_195");
                } else if (percent > (float) (19) / 9) {
                    Log.e("onAttachedToWindow", "percent > (float) 19 / 9 percent = "+percent);
                    if ((float) (19.5) / 9 - percent < percent - (float) (19) / 9) {
                        drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_195", "drawable", this.getPackageName());
                        Log.e("onAttachedToWindow", "xxx_loading_195");
                    } else {
                        drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_19", "drawable", this.getPackageName());
                        Log.e("onAttachedToWindow", "xxx_loading_19");
                    }
                } else if (percent > (float) (18) / 9) {
                    Log.e("onAttachedToWindow", "percent > (float) 18 / 9 percent = "+percent);
                    if ((float) (19) / 9 - percent < percent - (float) (18) / 9) {
                        drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_19", "drawable", this.getPackageName());
                        Log.e("onAttachedToWindow", "xxx_loading_19");
                    } else {
                        drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_18", "drawable", this.getPackageName());
                        Log.e("onAttachedToWindow", "xxx_loading_18");
                    }
                } else if (percent > (float) (16) / 9) {
                    Log.e("onAttachedToWindow", "percent > (float) 16 / 9 percent = "+percent);
                    if ((float) (18) / 9 - percent < percent - (float) (16) / 9) {
                        drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading_18", "drawable", this.getPackageName());
                        Log.e("onAttachedToWindow", "xxx_loading_18");
                    } else {
                        drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading", "drawable", this.getPackageName());
                        Log.e("onAttachedToWindow", "xxx_loading");
                    }
                }
            } catch (Exception e) {
                // Any failure during the lookup falls back to the plain _loading drawable.
                e.printStackTrace();
                drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading", "drawable", this.getPackageName());
                Log.e("onAttachedToWindow", e.toString() + " xxx_loading");
            }
            // getIdentifier returns 0 when no drawable has that name, so a broker without the
            // chosen ratio variant falls back to plain _loading.
            if (drawableId == 0) {
                drawableId = getResources().getIdentifier(context.getResources().getString(R.string.broker_key) + "_loading", "drawable", this.getPackageName());
            }
            Log.e("onAttachedToWindow", " drawableId" + drawableId);
            // CENTER_CROP fills the full screen without stretching, cropping whatever the nearest
            // ratio still leaves over.
            brokerLoadBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            brokerLoadBg.setImageResource(drawableId);
        }
    }

    private void initPictrue() {
        try {
            // Only builds flagged as a first publish read the Umeng channel, and this runs before
            // any ad image is loaded.
            if (getResources().getBoolean(R.bool.isFirstPublish)) {
                AppHelper.getUmengChannel(context);
            }
            if (MarketApplication.isTradeBook()) {
                final boolean isHasAD = CommSharedUtil.getInstance(context).getBoolean("is_has_ad", false);
                final String adPath = CommSharedUtil.getInstance(context).getString("newFlashADPath");
                // The ad flag and image path come from preferences, so this launch shows whatever
                // an earlier ad query stored.
                if (isHasAD) {

                    LogUtil.i(TAG, "图片地址" + adPath);
                    // The ad image only gets a click listener when an ad exists, so the default
                    // picture cannot trigger the ad jump.
                    iv_ad_background.setOnClickListener(this);
                    iv_ad_background.setVisibility(View.VISIBLE);
                    Glide.with(FlashADActivity.this).load(adPath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)//自动选择缓存机制
                            .error(R.drawable.jyb_base_ad_bg)//请求失败显示默认图
                    ).into(iv_ad_background);

                } else {
                    LogUtil.i(TAG, "没有广告图");
                    iv_ad_background.setVisibility(View.VISIBLE);
                    Glide.with(FlashADActivity.this).load(R.drawable.jyb_base_ad_bg).into(iv_ad_background);
                }
            }
            // Posts step 1 (initData) 200 ms later. The catch block posts it too, so an image
            // failure never stops the launch chain.
            handler.sendEmptyMessageDelayed(1, 200);
        } catch (Exception e) {
            // On failure the trade-book build shows the default ad picture as a background instead
            // of going through Glide.
            if (MarketApplication.isTradeBook()) {
                LogUtil.i(TAG, "加载图片出现异常" + e.getMessage());
                iv_ad_background.setVisibility(View.VISIBLE);
                iv_ad_background.setBackgroundResource(R.drawable.jyb_base_ad_bg);
            }
            handler.sendEmptyMessageDelayed(1, 200);
        }

    }

    /**
     * Reached from gotoMain. Both branches end in startMainCountDown, which ends the splash, so
     * nothing after this call may expect the activity to stay open.
     */
    private void login() {
        // A stored named-user login state starts the account queries (stocks, messages,
        // permissions, and binding list in the trade-book build) and then the countdown at once,
        // without waiting for those queries.
        if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
            FlashADUtils.queryMyStock(FlashADActivity.this);
            MessageCenterUtils.getInstance().getAllMessage(context, 20);
            /** 设置Bugly的用户id*/
            CrashReport.setUserId(AccountUtils.getUserId(context));
            /** 查询权限*/
            FlashADUtils.queryPermission();
            /**查询绑定列表*/
            if (MarketApplication.isTradeBook()) {
                FlashADUtils.queryBindingList();
            }
            if(AccountUtils.isAloneLogin(context)){
                // Single-login accounts also get their portfolio stocks added before the countdown
                // starts.
                PortfolioLogic.getInstance(context).addAloneLoginStock();
            }

            startMainCountDown();
        } else {
            // Any other state runs an anonymous login first. Success and failure both continue to
            // the countdown, so a network error still leads into the app.
            PersonalLogic.getInstance(this).AnonymousLogin(AccountUtils.putSession(context, new Request()), new SuccessCallBack() {

                @Override
                public void success(Response res) {
                    startMainCountDown();
                }
            }, new FailedCallBack() {

                @Override
                public void failed(Response res) {
                    startMainCountDown();
                }
            });

        }
    }

    /**
     * Shown only on a trade-book first run instead of login. The splash finishes here and no
     * countdown or MainTabActivity launch follows.
     */
    private void welcome() {
        Intent i = new Intent();
        i.setClass(FlashADActivity.this, IntroductionActivity.class);
        i.putExtra("isAboutJYB", false);
        startActivity(i);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the ad image marks the jump as ad-driven; the skip button leaves at once
        // without the ad extras.
        if (id == R.id.rl_ad_background) {
            aDToAPP = true;
            Log.e("swap", "iv_ad_background onClick");
            goToMainActivity();
        } else if (id == R.id.tvCountDown) {

            goToMainActivity();
        } else if (id == R.id.broker_Home_Loading) {

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the skip text once the splash is no longer visible, for example while the next
        // activity covers it.
        tvCountDown.setVisibility(View.GONE);

    }

    private void startMainCountDown() {
        // The splash may already be left (ad tap, skip, Back) when the login answers: nothing more to open.
        if (isFinishing()) {
            return;
        }
        boolean isHasAD = CommSharedUtil.getInstance(context).getBoolean("is_has_ad", false);
        // A missing or zero ad_stay_time skips the countdown and posts GotoMain at once.
        countTime = CommSharedUtil.getInstance(context).getInt("ad_stay_time", 0);
        LogUtils.d("countTime" + countTime + "isHasAD" + isHasAD);
        if (countTime > 0) {
            tvCountDown.setVisibility(View.VISIBLE);
            tvCountDown.setText(countTime + "s " + getString(R.string.tiao_guo));
            handler.sendEmptyMessageDelayed(COUNT_DOUNT, 1000);
        } else {

            handler.sendEmptyMessage(GotoMain);
        }
    }

    private void goToMainActivity() {
        long time = System.currentTimeMillis();

        Intent intent = new Intent();
        // The ad extras are added only after an ad tap. ADToAPPUrl and adResourcetype are read
        // from preferences written elsewhere, and ad_IsToAD is always true when present.
        if (aDToAPP) {
            String ADToAPPUrl = CommSharedUtil.getInstance(context).getString("ADToAPPUrl");
            String adResourcetype = CommSharedUtil.getInstance(context).getString("adResourcetype");
            String ADToAPPtitle = CommSharedUtil.getInstance(context).getString("ADToAPPTitle");
            Log.e("swap", "ADToAPPUrl=" + ADToAPPUrl);
            intent.putExtra("ad_url", ADToAPPUrl);
            intent.putExtra("ad_resoucetype", adResourcetype);
            intent.putExtra("ad_IsToAD", aDToAPP);

        }
        intent.setClass(FlashADActivity.this, MainTabActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Pending countdown and jump messages are removed before finish. Otherwise a tap on skip
        // could be followed by a second tick or GotoMain that starts MainTabActivity again.
        removeHandler();
        finish();

        // Logs how long starting the next activity and finishing took.
        long time1 = System.currentTimeMillis() - time;
        Log.e("Swap", "执行时间=" + time1 + "ms");
    }

    /**
     * Runs on the IxneLiaCacheManage task posted by onCreate, so it uses the application base
     * context for strings and resources. It does nothing outside the trade-book build.
     */
    public void queryADData() {
        if (MarketApplication.isTradeBook()) {
            FlashADUtils.queryAdvertisementListBlank(BaseApplication.baseContext);
            RequestAD request = new RequestAD();
            request = AccountUtils.putSession(context, request);
            // The ad request carries the session, an empty ad type, a resolution derived from the
            // screen width and the broker org key.
            request.datatype = "";// 广告类型
            request.resolution = DensityUtil.getADWidthByScreen(context);
            request.org = BaseApplication.baseContext.getString(R.string.org_broker_key);
            PersonalLogic.getInstance(this).updataADPost(request);
        }
    }

    public void initData() {
        //如果不是交易接口都需要显示版权所有免责声明 以及用户协议和隐私声明
        if(!MarketApplication.isTradeBook()){
            if(VersionBConfig.isNeedCheckRoot()){
                if(Root.isRooted()){
                    // A root-tip count of 2 gives a warning the user may dismiss to continue. Any
                    // other value shows the blocking variant whose only action exits the app.
                    showRootTipDialog(VersionBConfig.getShowRootTipCount()==2);
                }else{
                    // The disclaimer takes priority over the privacy policy. Both end in
                    // checkPermissFirst when confirmed, so at most one of them shows per launch.
                    if(VersionBConfig.isShowDisclaimer()){
                        showFirstDisclaimer();
                    }else if(VersionBConfig.isShowPrivacyPolicy()){
                        showFirstPrivacyPolicy();
                    }else{
                        checkPermissFirst();
                    }
                }
            }else{
                if(VersionBConfig.isShowDisclaimer()){
                    showFirstDisclaimer();
                }else if(VersionBConfig.isShowPrivacyPolicy()){
                    showFirstPrivacyPolicy();
                }else{
                    checkPermissFirst();
                }
            }
        }else{
            checkPermissFirst();
        }

    }

    /**
     * 执行跳转到主页的逻辑
     */
    private void gotoMain() {
        // App-wide initialisation and the SSL server query run once the permission step is
        // settled, before any login.
        AppInit.getInstance().init(getApplication());
        FlashADUtils.getSSlServer();

        // islogined is written true on the first pass through the else branch before any login
        // happens, so it separates first runs from later ones.
        boolean isLogined = JPreferences.getInstance(this).getBoolean("islogined", false);
        if (isLogined) {
            try {
                login();
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            // First-run setup marks messages read and sets the default refresh rate, and then
            // records the flag so this branch runs only once per install data.
            MessageCenterUtils.getInstance().setAllMessageReadTimeFirst(context);
            // 默认刷新频率设置
            FlashADUtils.setDefaultRefreshRate();
            JPreferences.getInstance(this).setBoolean("islogined", true);
            // The trade-book build shows the introduction on a first run; the other build logs in
            // as usual.
            if (MarketApplication.isTradeBook()) {
                welcome();
            } else {
                login();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears countdown and jump messages so none of them fires into a destroyed activity.
        removeHandler();
    }

    private void removeHandler() {
        if (handler != null) {
            // Only codes 3 and 5 are removed; messages 0 and 1 of the launch chain are left in the
            // queue.
            handler.removeMessages(COUNT_DOUNT);
            handler.removeMessages(GotoMain);
        }
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity, and any pending login callback then stops
        // at the isFinishing check in startMainCountDown.
        super.onBackPressed();
        this.finish();
    }

    /** 判断权限*/
    private void checkPermissFirst() {
        // SDCard becomes true once the user confirms the permission dialog. After that the request
        // is not made from here again, and gotoMain runs whether or not storage access was
        // granted.
        if (!JPreferences.getInstance(context).getBoolean("SDCard", false)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The result comes back in onRequestPermissionsResult with REQUEST_CODE, which
                // then decides whether to go on.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                gotoMain();
            }
        } else {
            gotoMain();
        }
    }

    /** 权限请求结果*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == REQUEST_CODE) {//sdcard
                // Android passes an empty grantResults array when the request is interrupted; that
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoMain();
                } else {
                    // The first denial shows the explanation dialog. A denial after that dialog
                    // was confirmed (SDCard is already true) continues to gotoMain, so the user is
                    // asked at most twice.
                    if (!JPreferences.getInstance(context).getBoolean("SDCard", false)) {
                        permissionDiaLog();
                    } else {
                        gotoMain();
                    }
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            // Any exception while handling the result is printed and swallowed, and no launch step
            // is posted from here.
            e.printStackTrace();
        }
    }


    /**
     * 第一次询问权限，弹窗，让用户选择是否取消权限限制
     */
    public void permissionDiaLog() {
        // Both buttons lead on. Confirm records SDCard and asks again, or continues if access was
        // granted meanwhile. Cancel continues without setting SDCard, so the next launch asks
        // again.
        AlertDialog dialog = new AlertDialog(this, context.getResources().getString(R.string.ti_shi_yu_2), new AlertDialog.onClickAlertDialogListener() {
            @Override
            public void comfirm() {
                JPreferences.getInstance(context).setBoolean("SDCard", true);

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FlashADActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                } else {
                    gotoMain();
                }

            }

            @Override
            public void cancel() {
                gotoMain();
            }
        });
        // Not cancelable, so Back cannot dismiss the dialog and leave the launch chain stuck.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 首次打开APP显示免责声明
     *
     */
    private void showFirstDisclaimer() {
        // The text is looked up by name from broker_key, so each broker needs a matching
        // _first_open_apk_disclaimer_text string, or getString fails on id 0.
        String result = this.getString((getResources().getIdentifier(this.getString(R.string.broker_key) + "_first_open_apk_disclaimer_text", "string", this.getPackageName())));

        // The dialog offers only confirm, which moves on to the permission check.
        AlertDialog2 dialog = new AlertDialog2(this,result, new AlertDialog2.onClickAlertDialog2Listener() {
            @Override
            public void comfirm() {
                checkPermissFirst();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 首次打开APP显示用户协议和隐私政策
     *
     */
    private void showFirstPrivacyPolicy() {
        // Both the policy text and its link are broker-specific strings found by name.
        String text = this.getString((getResources().getIdentifier(this.getString(R.string.broker_key) + "_first_open_apk_privacy_policy_text", "string", this.getPackageName())));
        String url = this.getString((getResources().getIdentifier(this.getString(R.string.broker_key) + "_first_open_apk_privacy_policy_link", "string", this.getPackageName())));

        AlertDialog4 dialog = new AlertDialog4(this,text,url, new AlertDialog4.onClickAlertDialog4Listener() {
            @Override
            public void comfirm() {
                checkPermissFirst();
            }

            @Override
            public void cancel() {
                // Declining the privacy policy exits the whole application rather than just this
                // activity.
                BaseApplication.baseApplication.exit();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }




    /**
     * 在rooted手机打开APP 需要有相应的提示
     */
    private void showRootTipDialog(boolean isFirstWaring) {
        // The root warning text is also found by name from broker_key.
        String result = this.getString((getResources().getIdentifier(this.getString(R.string.broker_key) + "_root_tip", "string", this.getPackageName())));
        if(isFirstWaring){
            AlertDialog dialog = new AlertDialog(this,result, new AlertDialog.onClickAlertDialogListener() {
                @Override
                public void comfirm() {
                    // Confirming goes to the disclaimer when configured, otherwise straight to the
                    // permission check.
                    if(VersionBConfig.isShowDisclaimer()){
                        showFirstDisclaimer();
                    }else{
                        checkPermissFirst();
                    }
                }

                @Override
                public void cancel() {
                    BaseApplication.baseApplication.exit();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }else{
            // This variant's only action exits the app, so a rooted device cannot get past it.
            AlertDialog3 dialog = new AlertDialog3(this,result, new AlertDialog3.onClickAlertDialog3Listener() {
                @Override
                public void comfirm() {
                    BaseApplication.baseApplication.exit();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}

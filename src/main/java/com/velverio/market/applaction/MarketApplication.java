/*
 * Application subclass that sets up process-wide state when the app starts. It stores itself in a
 * static field and reads build flags from resources. It then initialises language, debug
 * detection, the crash handler, crash reporting, HTTP, the cache and the database, and registers
 * per-activity hooks for secure screens and keep-screen-on. Other classes read baseContext,
 * isProduct and isTradeBook through the static members.
 */
package com.velverio.market.applaction;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.UncaughtExceptionHandlerImpl;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.versionb.common.VersionBConfig;
import com.evdevan.versionb.utils.HttpsCerHelper;
import com.velverio.market.R;

public class MarketApplication extends BaseApplication {
    public static String      TAG                          = "MarketApplication";

    /**
     * Null until onCreate runs. isTradeBook, MarketConfig and AppInit all read it.
     */
    public static MarketApplication baseContext;

    public static int         flag_is_app_restart          = -1;
    public static boolean     isProduct;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate so that every later step, including isTradeBook, can
        // use it.
        baseContext = this;
        //初始化isProduct
        isProduct = getResources().getBoolean(R.bool.isproduct);
        isBaseProduct = isProduct;
        //先初始化语言
        LanguageUtil.init(getApplicationContext());
        // The debug state is synced before it is tested, so the global crash handler is installed
        // only in non-debug builds.
        AppHelper.syncIsDebug(this);

        if (!AppHelper.isDebug()) {
            LogUtils.d("全局崩溃检测");
            UncaughtExceptionHandlerImpl.getInstance().init(this, AppHelper.isDebug());
        }

        // Crash reporting starts before the remaining set-up, so failures in later steps can be
        // reported.
        AppInit.getInstance().initBuglySDK(this);
        initSystemData();
        initMarket();
        // 初始化okhttp
        HttpsCerHelper.getInstance().initOkhttp(this);
        AppInit.getInstance().initCacheUtils(this);
        //初始化数据库
        AppInit.getInstance().initDB(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AnalyticSDKUtils.getInstance().reportUmengError(this, "onLowMemory 内存不够，app退出");
    }


    private void initMarket() {
        isProduct = getResources().getBoolean(R.bool.isproduct);
        isBaseProduct = isProduct;
        isTradeBook = isTradeBook();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the language setting after each configuration change.
        LanguageUtil.getInstance().setConfiguration();
    }

    /**
     * Reads the resource on every call and needs baseContext, so it works only after onCreate has
     * begun.
     */
    public static boolean isTradeBook() {
        return baseContext.getResources().getBoolean(R.bool.is_tradebook);
    }

    //初始化系统级数据
    private void initSystemData() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // When the build requires it, FLAG_SECURE is set on each activity as it is
                // created, which blocks screenshots of that window.
                if (VersionBConfig.isNeedSecureScreen()) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Checked on every resume, so each activity gets the keep-screen-on setting
                // whenever it returns to the foreground.
                AppHelper.isKeepScreenOn(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

}

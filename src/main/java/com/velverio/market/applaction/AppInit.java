/*
 * Singleton that runs the app's start-up steps: logging, the image loader, sharing, analytics and
 * push SDKs, skin and rise/fall colour settings, the trade agent's broker, server addresses, the
 * cache, crash reporting and the database. init runs the logging, SDK, skin and server steps in a
 * fixed order. initBuglySDK, initCacheUtils and initDB are public, and MarketApplication.onCreate
 * calls them on their own. Several steps read MarketApplication.baseContext and isProduct, so they
 * rely on onCreate having set those. Results go into static fields of MarketConfig, BaseConfig and
 * ServerManager and into preference stores.
 */
package com.velverio.market.applaction;

import android.app.Application;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.haohaohu.cachemanage.CacheUtil;
import com.haohaohu.cachemanage.CacheUtilConfig;
import com.haohaohu.cachemanage.strategy.Des3EncryptStrategy;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.db.utils.GreenDaoHelper;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.configService.RequestServersDomain;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.ImageDownloader;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.sharelibs.MyUmengShareConfig;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.module.home.utils.SkinUtils;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;

public class AppInit {

    /**
     * The instance is created eagerly when the class loads, and the private constructor below
     * stops any other instance from being made.
     */
    private static final AppInit ourInstance = new AppInit();

    // 加密向量
    private String ivParameter = "YOUR_DES3_IV_016";
    // 加密密钥
    private String sKey = "YOUR_DES3_KEY_16";

    public static AppInit getInstance() {
        return ourInstance;
    }

    private AppInit() {
    }

    /**
     * Steps run in this order: logging is configured before the SDKs start, and the analytics user
     * info is saved only after initSDK has initialised the analytics SDK.
     */
    public void init(Application application) {
        System.currentTimeMillis();

        initLogUtils();
        initSDK(application);
        initSkin(application);
        initJYB(application);
        AnalyticSDKUtils.getInstance().saveUserInfoToGrowingIO(application);

        // maxMemory returns bytes and is divided twice by 1024 to get megabytes. For example,
        // 268435456 bytes is logged as "256M".
        Log.d("TAG", "Max memory is " + Long.toString(Runtime.getRuntime().maxMemory() / 1024 / 1024) + "M");
    }

    /**
     * Memory caching is on and encryption is off, but the DES3 strategy built from sKey and
     * ivParameter is still registered. CacheUtil.init has to run before any CacheUtil read or
     * write.
     */
    public void initCacheUtils(Application application) {
        CacheUtilConfig cacheUtilConfig = CacheUtilConfig.builder(application)
                .setIEncryptStrategy(new Des3EncryptStrategy(application, sKey, ivParameter))
                .allowMemoryCache(true)
                .allowEncrypt(false)
                .build();
        CacheUtil.init(cacheUtilConfig);
    }

    /**
     * Sets up toasts, the trade agent and quote preferences, then server addresses, and only then
     * requests the subscription stock list. That way the request is made after initServer has
     * assigned the ServerManager defaults.
     */
    private void initJYB(Application application) {
        JToast.initToast(application);
        // Non-trade-book builds register the broker key from resources. Trade-book builds instead
        // pass the negation of isProduct, so a non-production build passes true.
        if (!MarketApplication.isTradeBook()) {
            BaseTradeAgent.setBrokerKey(MarketApplication.baseContext.getResources().getString(R.string.broker_key));
        } else {
            BaseTradeAgent.setBrokerProduct(!MarketApplication.isProduct);
        }
        initUpsAndDownsColor(application);
        // 设置行情刷新 默认5秒
        JPreferences.getInstance(application).setInt("refresh_wifi", 5);// WIFI
        JPreferences.getInstance(application).setInt("refresh_2g", 5);
        // 模拟交易提示框
        JPreferences.getInstance(application).setBoolean("mnjyyksz",
                false);
        initServer(application);
        HomeService.getInstance().getSubscriptionStockList(application);
    }

    /**
     * The report carries the package name, version name and channel. The false argument keeps
     * Bugly's debug mode off.
     */
    public void initBuglySDK(Application application) {
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppPackageName(application.getPackageName());
        strategy.setAppVersion(AppHelper.getApiVersionName(application));
        strategy.setAppChannel(AppHelper.getUmengChannel(application));

        Bugly.init(application, application.getString(R.string.bugly_app_id), false, strategy);
    }

    /**
     * hzldfg is written only while the user has not chosen colours, so it is recomputed on each
     * start until has_set_ups_and_downs_colors is true. Language type 2 stores 0, and any other
     * type stores 1.
     */
    private void initUpsAndDownsColor(Application application) {
        if (!JYB_User.getInstance(application).getBoolean(
                "has_set_ups_and_downs_colors", false)) {
            // 设置红涨绿跌，默认根据语言设置
            if (LanguageUtil.getInstance().getLanguageType() == 2) {
                JPreferences.getInstance(application).setInt("hzldfg", 0);
            } else {
                JPreferences.getInstance(application).setInt("hzldfg", 1);
            }
        }
    }

    /**
     * The night skin is forced only when the user has never chosen a skin and the build defaults
     * to night. The current skin and rise/fall setting are then read into MarketConfig and copied
     * to BaseConfig, so both layers hold the same values.
     */
    public void initSkin(Application application) {

        if (!JYB_User.getInstance(application).getBoolean(
                "has_set_skin", false) && VersionBConfig.isDefaultNightSkin(application)){
            SkinUtils.loadNightSkin(application, true);
        }

        MarketConfig.IS_NIGHT_SKIN = SkinUtils.isNightSkin(application);

        MarketConfig.IS_HZLD = AccountUtils.getHZLD(application);

        //初始化基础层SDK中的红绿跌和设置皮肤的配置
        BaseConfig.IS_HZLD = MarketConfig.IS_HZLD;
        BaseConfig.IS_NIGHT_SKIN = MarketConfig.IS_NIGHT_SKIN;
    }

    /**
     * Chooses production or UAT addresses by isProduct. Only the jyb server has an HTTPS variant,
     * picked by VersionBConfig.isSupportHttps. A session is then stored and the server
     * configuration applied using the saved address type, which is "" when none was saved.
     */
    private void initServer(Application application) {
        if (MarketApplication.isProduct) {
            ServerManager.default_news_server = application.getString(R.string.default_news_server);
            ServerManager.default_h5_server = application.getString(R.string.default_h5_server);
            ServerManager.default_ssl_server = application.getString(R.string.default_down_ssl_server);

            if (VersionBConfig.isSupportHttps()) {
                ServerManager.default_jyb_server = application.getString(R.string.default_jyb_server_https);
            } else {
                ServerManager.default_jyb_server = application.getString(R.string.default_jyb_server);
            }
        } else {
            if (VersionBConfig.isSupportHttps()) {
                ServerManager.default_jyb_server = application.getString(R.string.default_jyb_server_uat_https);
            } else {
                ServerManager.default_jyb_server = application.getString(R.string.default_jyb_server_uat);
            }
            ServerManager.default_news_server = application.getString(R.string.default_news_server_uat);
            ServerManager.default_h5_server = application.getString(R.string.default_h5_server_uat);
            ServerManager.default_ssl_server = application.getString(R.string.default_down_ssl_server_uat);
        }
        RequestServersDomain requestServersDomain = new RequestServersDomain();
        AccountUtils.putSession(application, requestServersDomain);
        String addressType = ServerManager.getInstance(application).getString(
                "server_Address_Type", "");
        ServerManager.isActivityNotNull = true;

        ConfigLogic.getInstance(application).configServer(requestServersDomain, addressType);
        ConfigLogic.getInstance(application).configSimulationServer(application);

        // Only non-trade-book builds configure a default broker and a language. The broker config
        // uses org_broker_key, while the language call uses broker_key, and the saved language
        // defaults to 0.
        if (!MarketApplication.isTradeBook()) {
            // 配置默认券商
            ConfigLogic.getInstance(application)
                    .brokerConfig(application.getResources().getString(R.string.org_broker_key));
            // 设置语言的接口
            int lan = CommSharedUtil.getInstance(application).getInt("save_language",
                    0);
            BaseTradeAgent.setCurrLanguage(
                    application.getResources().getString(R.string.broker_key), application, lan);
        }
    }

    //初始化数据库
    public void initDB(Application application) {
        try {
            GreenDaoHelper.initDatabase(application);
            GreenDaoHelper.getDaoSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logging is allowed only when AppHelper.isDebug reports a debug build at the time this runs.
     */
    private void initLogUtils() {
        LogUtils.getLogConfig().configAllowLog(AppHelper.isDebug()).configTagPrefix("MELTERO_Android")
                .configShowBorders(false).configLevel(1)
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}");
    }

    private void initSDK(Application application) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The isInited check keeps a second call from re-initialising the global loader. The
        // configuration uses BaseApplication.baseApplication rather than the application argument.
        if (!imageLoader.isInited()){
            //加载图片的配置
            imageLoader.init(new ImageLoaderConfiguration.Builder(BaseApplication.baseApplication)
                    .imageDownloader(new ImageDownloader(BaseApplication.baseApplication))
                    .build());
        }
        //区分当前环封装的Umeng分享数据
        MyUmengShareConfig.getInstance().initShareData(application);
        //初始化统计
        AnalyticSDKUtils.getInstance().initAnalyticSDK(application);
        //初始化推送
        initJpushSDK(application);
    }



    /**
     * Push settings and tags are applied first, then the alias is set to the current user id from
     * AccountUtils.
     */
    private void initJpushSDK(Application application) {
        JpushUtils.getInstance().setPush(application);// 推送判定
        JpushUtils.getInstance().initAllTags();

        String userId = AccountUtils.getUserId(application);
        JpushUtils.getInstance().setAlias(userId);// 设置别名
    }
}

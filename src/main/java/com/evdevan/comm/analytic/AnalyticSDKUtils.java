/*
 * Wraps two analytics SDKs behind one eagerly created singleton. Umeng, through UMConfigure and
 * MobclickAgent, handles sessions, events and error reports. GrowingIO tracks views, fragments,
 * banners and user attributes. initAnalyticSDK starts Umeng and then GrowingIO, both with the
 * channel from AppHelper, and the other methods call into those started SDKs. User attributes come
 * from AccountUtils.
 */
package com.evdevan.comm.analytic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.apkfuns.logutils.LogUtils;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.system.AppHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;

/**
 * 数据统计的类，对三方进行了一点封装。
 */

public class AnalyticSDKUtils {


    private static AnalyticSDKUtils ourInstance = new AnalyticSDKUtils();

    public static AnalyticSDKUtils getInstance() {
        return ourInstance;
    }

    private AnalyticSDKUtils() {
    }


    public void initAnalyticSDK(Application application) {
        // 初始化
        initUmsdk(application);


        try {
            // GrowingIO starts with the static BaseApplication.baseApplication and baseContext
            // instead of the argument, so those must be set first; it tracks all fragments, and a
            // startup exception is printed and ignored.
            GrowingIO.startWithConfiguration(BaseApplication.baseApplication, new Configuration()
                    .trackAllFragments()
                    .setChannel(AppHelper.getUmengChannel(BaseApplication.baseContext)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String HeziAppKey = "YOUR_HEZI_APP_KEY";

    private String UmengAppKey = "YOUR_UMENG_APP_KEY";

    private void initUmsdk(Application application) {
        /**
         * 初始化umeng sdk
         */
        String umengChannel = AppHelper.getUmengChannel(application);
        // Logging is turned on before init; the channel comes from AppHelper, the same source
        // GrowingIO uses.
        UMConfigure.setLogEnabled(true);
        LogUtils.d("umengChannel:" + umengChannel + "umid:   " + UMConfigure.getUMIDString(application));
        UMConfigure.init(application, UmengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void onResume(Activity activity) {
        // Pair with onPause in the same activity so Umeng can measure the session.
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }


    public void traceBanner(ViewPager viewPager, List<String> imageUrls) {
        GrowingIO.getInstance();
        GrowingIO.trackBanner(viewPager, imageUrls);
    }

    public void saveEditTextContent(EditText editText) {
        // EditText对象
        GrowingIO.getInstance().trackEditText(editText);
    }

    public void trackFragment(Activity activity, Fragment fragment) {
        /**
         * 监听 Fragment 上报
         */
        GrowingIO.getInstance().trackFragment(activity, fragment);
    }

    public void ignoreFragment(Activity activity, Fragment fragment) {
        /**
         * 忽略不需要监听的 Fragment 上报
         */
        GrowingIO.getInstance().ignoreFragment(activity, fragment);
    }

    public void ignoreView(View view) {
        // 设置不需要被GrowingIO采集的View，对整个view子树都有效
        GrowingIO.ignoredView(view);
    }

    public void saveUserInfoToGrowingIO(Context context) {

        String userId = AccountUtils.getUserId(context);
        // Nothing is sent when AccountUtils gives a null or empty id.
        if (!TextUtils.isEmpty(userId)) {
            GrowingIO.getInstance().setUserId(userId);
            GrowingIO.getInstance().setAppVariable("user_name", AccountUtils.getUserName(context));

            boolean realPT = AccountUtils.isRealPT(context);
            boolean realTimeUS = AccountUtils.isRealTimeUS(context);
            // The label depends on the two quote-package flags: both true gives the HK-and-US
            // text, only realPT the HK text, only realTimeUS the US text, neither the default;
            // realPT false and realTimeUS true yields "购买了美股行情包".
            String SaleName = "没有购买行情包";
            if (realPT && realTimeUS) {
                SaleName = "购买了港股和美股行情包";
            } else if (realPT) {
                SaleName = "购买了港股行情包";
            } else if (realTimeUS) {
                SaleName = "购买了美股行情包";
            }

            GrowingIO.getInstance()
                    .setAppVariable("sales_name", SaleName);
            GrowingIO.getInstance()
                    .setAppVariable("phone_num", AccountUtils.getBindPhone(context));

        }
    }

    public void saveViewContent(View view, String value) {
        // Button 或者 TextView对象
        GrowingIO.setViewContent(view, value);
    }


    public void reportUmengError(Context context, String url, String ResultCode) {
        try {
            // Only base-product builds report; empty inputs fall back to "url" and "500", so an
            // empty url with code 404 sends event netExceptionEvent and error text "url:404".
            if (!BaseApplication.isBaseProduct) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                url = "url";
            }

            if (TextUtils.isEmpty(ResultCode)) {
                ResultCode = "500";
            }

            HashMap<String, String> aa = new HashMap<>();
            aa.put("type", "网络");
            aa.put("url", url);
            aa.put("resultCode", ResultCode);
            LogUtils.d("统计友盟" + url);

            MobclickAgent.onEvent(context, "netExceptionEvent", aa);
            MobclickAgent.reportError(context, url + ":" + ResultCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportUmengError(Context context, String error) {
        // Unlike the other overload this is not gated on isBaseProduct; error must be non-null,
        // and any text containing "nonetwork" is dropped.
        if (error.contains("nonetwork")) {
            return;
        }
        MobclickAgent.reportError(context, error);
    }


    public void exitUmeng(Context context) {
        // Call before the process is killed so Umeng saves pending statistics.
        MobclickAgent.onKillProcess(context);
    }
}

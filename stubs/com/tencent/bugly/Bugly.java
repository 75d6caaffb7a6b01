/*
 * Stand-in for Tencent Bugly's crash reporting service, which can't be reached from here (its SDK
 * sends to its own host from start-up on): a plain stand-in with the calls the app makes. init keeps
 * the app id and the strategy (package, version, channel) that start-up gives it; nothing is sent.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static Context applicationContext;
    private static String appId;
    private static BuglyStrategy strategy;

    public static synchronized void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        applicationContext = context.getApplicationContext();
        Bugly.appId = appId;
        Bugly.strategy = strategy;
    }
}

/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk), which no registry here serves and which
 * reports to a service that can't be had: only the members that the app calls. It starts nothing
 * and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** The Umeng id of this device: none, as nothing is registered. */
    public static String getUMIDString(Context context) {
        return "";
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}

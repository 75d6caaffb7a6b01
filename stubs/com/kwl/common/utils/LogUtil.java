/*
 * Stand-in for the kwl common library of the account-opening SDK (not served by any registry):
 * logging, handed to android.util.Log.
 */
package com.kwl.common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "kwl";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void writeLog(String msg) {
        Log.d(TAG, msg);
    }
}

/*
 * Writes debug logs under one fixed tag; String.valueOf turns a null message into the text "null".
 */
package com.evdevan.opensdk.utils;

import android.util.Log;

/**
 * 开户SDK日志
 */
public class LogUtils {
    private static final String TAG = "JybOpen";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

/*
 * Stand-in for the webank face SDK (not served by any registry), which the given face record and
 * upload pages of com.webank.wbcloudfaceverify2 run inside: its logger, handing on to android.util.Log.
 */
package com.webank.normal.tools;

import android.util.Log;

public final class WLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i("WLogger", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

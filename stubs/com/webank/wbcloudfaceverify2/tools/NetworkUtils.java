/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the kind of network in use.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NETWORN_NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "NETWORN_WIFI" : "NETWORN_MOBILE";
    }
}

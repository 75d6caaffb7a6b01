package com.evdevan.comm.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * The network's state and the texts of HTTP errors. Network types: 0 none, 1 wifi, 2 mobile.
 */
public class JNetUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static int checkNetWork(Context context) {
        return getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /** "wifi", "mobile" or "none", as the servers' network parameter takes it. */
    public static String getNetType(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }

    /** The report of a request that got no answer: its address and what went wrong. */
    public static String getErrorMessage(Call call, Exception e) {
        String url = call == null ? "" : call.request().url().toString();
        return "url:" + url + " error:" + (e == null ? "" : e.getClass().getSimpleName() + " " + e.getMessage());
    }

    /** The report of an answer that the server refused. */
    public static String makeErrorMessage(String url, int code, String serverIp, String requestIp, String msg) {
        return "url:" + url + " result:" + code + " serverIp:" + serverIp + " requestIp:" + requestIp + " msg:" + msg;
    }

    /** Tells the user that the network failed, for errors of the connection itself. */
    public static void showHttpErrorTips(Exception e) {
        if (e instanceof IOException && BaseApplication.baseContext != null) {
            JToast.toast(BaseApplication.baseContext, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
        }
    }
}

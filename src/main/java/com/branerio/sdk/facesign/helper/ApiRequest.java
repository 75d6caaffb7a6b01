/*
 * Holds the service base URLs and builds SDK-level requests. validateSdk and
 * fetchPartnerAuthStatus send small JSON bodies through the shared ApiRequester to baseUrl plus a
 * path. buildSignedParams builds a signed body locally, and isNetworkAvailable checks
 * connectivity.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branerio.sdk.facesign.SdkConfig;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务地址与 SDK 级别的请求
 */
public class ApiRequest {

    /** 签署服务地址，SdkManager.setPublicSite / setSelfSite 可改 */
    public static String baseUrl = SdkConfig.API_BASE_URL;

    /** 认证服务地址 */
    public static String altBaseUrl = SdkConfig.TEST_AUTH_URL;

    /**
     * Public and mutable; appended to baseUrl when the request is sent.
     */
    public static String validateSdkPath = "sdk/validate";
    public static String authStatusPath = "person/getAuthStatus";

    /**
     * SDK 校验（app_id 与签名由 ApiRequester 加上）
     */
    public static void validateSdk(Context context, RequestCallBack callBack) throws JSONException {
        JSONObject params = new JSONObject();
        // The device medium from DeviceInfo is the only field set here.
        params.put("medium", DeviceInfo.getMedium(context));
        ApiRequester.getSharedInstance().sendRequest(context, baseUrl + validateSdkPath, "", params, callBack);
    }

    /**
     * 查询凭证号对应个人的实名状态
     */
    public static void fetchPartnerAuthStatus(Context context, String voucherId, RequestCallBack callBack) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("voucherId", voucherId);
        ApiRequester.getSharedInstance().sendRequest(context, baseUrl + authStatusPath, "", params, callBack);
    }

    /**
     * 证书签发请求体：与 ApiRequester 同样的签名原文，另带设备时间戳 xGdcaTs
     */
    public static JSONObject buildSignedParams(String xGdcaTs, String encryptData) throws JSONException {
        // The same timestamp goes into both the body and the signed text, keeping the two
        // consistent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        JSONObject json = new JSONObject();
        json.put("app_id", SdkManager.appId);
        json.put("timestamp", timestamp);
        json.put("xGdcaTs", xGdcaTs);
        json.put("data", encryptData);
        // Fields are joined in a fixed order with app_secret last, e.g.
        // app_id=A&data=D&timestamp=T&xGdcaTs=X&app_secret=S. The secret enters only the hash,
        // never the JSON body.
        String signText = "app_id=" + SdkManager.appId + "&data=" + encryptData + "&timestamp=" + timestamp
                + "&xGdcaTs=" + xGdcaTs + "&app_secret=" + SdkManager.appSecret;
        json.put("signInfo", CryptoUtil.sign(signText.getBytes()));
        return json;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and no active network give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

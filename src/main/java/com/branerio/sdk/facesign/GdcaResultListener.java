/*
 * Success carries a result string; failure carries a code and a message.
 */
package com.branerio.sdk.facesign;

/**
 * 结果回调接口
 */
public interface GdcaResultListener {

    void onResultSuccess(String result);

    void onResultError(int code, String msg);
}

/*
 * Callback set for one request. onSuccess may throw JSONException, so the caller invoking it must
 * handle that.
 */
package com.branerio.sdk.facesign.model;

import org.json.JSONException;

import okhttp3.Call;

/**
 * 请求回调：onBefore/onAfter 包住请求，结果走 onSuccess、onFail、onError 或 onTimeout 之一
 */
public interface RequestListener {

    void onBefore();

    void onAfter();

    void onTimeout(boolean isShowTimeoutView, String timeoutMessage);

    void onError(int code, Call call, Exception e);

    void onFail(int code, String msg);

    void onSuccess(ResponseContent responseContent) throws JSONException;
}

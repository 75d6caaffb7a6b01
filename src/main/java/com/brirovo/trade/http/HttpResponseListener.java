/*
 * Single callback through which HttpClient2 delivers every response or failure.
 */
package com.brirovo.trade.http;

/**
 * 接口回调
 */

public interface HttpResponseListener {
    void onHttpRespone(HttpResponse2 response);
}

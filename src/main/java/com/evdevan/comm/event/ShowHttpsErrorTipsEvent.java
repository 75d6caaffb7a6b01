/*
 * Pairs the exception that a failed HTTPS request raised with the URL of that request.
 */
package com.evdevan.comm.event;

import okhttp3.HttpUrl;

/**
 * 请求https证书错误的时候，用这个event 发送通知 弹窗提示用户
 */

public class ShowHttpsErrorTipsEvent {
    public Exception exception;
    /**
     * Holds the request URL as OkHttp's parsed HttpUrl.
     */
    public HttpUrl utl;

    public ShowHttpsErrorTipsEvent(Exception exception, HttpUrl utl) {
        this.exception = exception;
        this.utl = utl;
    }
}

/*
 * Result of one HTTP call: errorCode 0 for decoded text, nonzero for failures set by ApiRequest or
 * HttpClient2; tag holds the request URL, body the text or error message.
 */
package com.brirovo.trade.http;

/**
 * HTTP请求返回封装
 */

public class HttpResponse2 {
    private int errorCode;
    private int requestType;
    private String tag;
    private String body;
    public int getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public HttpResponse2 setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void setRequestType(int type) {
        this.requestType = type;
    }

    public String getBody() {
        return body;
    }
    public void setBody(String body) {
        this.body = body;
    }

}

/*
 * Success carries an int code; failure carries a code and a message.
 */
package com.branerio.sdk.facesign;

/**
 * SDK 校验回调
 */
public interface GdcaLoginListener {

    void onLoginSuccess(int code);

    void onLoginError(int code, String msg);
}

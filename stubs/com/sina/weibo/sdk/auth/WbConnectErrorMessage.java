/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: a sign-in and share
 * service, not rebuilt. It answers as a device without Weibo: no sign-in succeeds, nothing is shared.
 */
package com.sina.weibo.sdk.auth;

/** Why a Weibo sign-in failed. */
public class WbConnectErrorMessage {
    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

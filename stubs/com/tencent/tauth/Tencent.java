/*
 * Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: a sign-in and share
 * service, not rebuilt. It answers as a device without QQ: no sign-in succeeds, nothing is shared.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** QQ sign-in and sharing: without QQ on the device, each call fails at once. */
public class Tencent {

    /** The error that every call reports. */
    public static final int ERROR_NOT_INSTALLED = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(notInstalled());
        return ERROR_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    /** No sign-in or share was started, so no result is waited for. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static UiError notInstalled() {
        return new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null);
    }
}

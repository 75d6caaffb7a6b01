/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: a sign-in and share
 * service, not rebuilt. It answers as a device without Weibo: no sign-in succeeds, nothing is shared.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/** Starts a Weibo sign-in: without Weibo on the device, it fails at once. */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("not_installed", "Weibo is not installed"));
    }

    /** No sign-in was started, so no result is waited for. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: a sign-in and share
 * service, not rebuilt. It answers as a device without Weibo: no sign-in succeeds, nothing is shared.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo key, redirect address and scope: nothing uses them without Weibo on the device. */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}

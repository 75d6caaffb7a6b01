/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: a sign-in and share
 * service, not rebuilt. It answers as a device without Weibo: no sign-in succeeds, nothing is shared.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Set up once with the app's Weibo key before a sign-in: without Weibo there is nothing to set up. */
public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }
}

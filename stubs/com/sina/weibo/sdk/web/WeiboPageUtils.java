/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: a sign-in and share
 * service, not rebuilt. It answers as a device without Weibo: no Weibo page opens.
 */
package com.sina.weibo.sdk.web;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Opens pages of the Weibo app: without it on the device, none opens and each call says false. */
public class WeiboPageUtils {

    public static WeiboPageUtils getInstance(Context context, AuthInfo authInfo) {
        return new WeiboPageUtils();
    }

    public boolean startUserMainPage(String uid) {
        return false;
    }

    public boolean startOtherPage(String url) {
        return false;
    }
}

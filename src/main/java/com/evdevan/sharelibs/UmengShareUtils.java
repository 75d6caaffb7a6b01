/*
 * Opens Sina Weibo pages through the Weibo SDK. Each call builds a fresh AuthInfo from
 * MyUmengShareConfig's current Sina key, redirect URL and scope. The three install checks return
 * false without inspecting the activity.
 */
package com.evdevan.sharelibs;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.web.WeiboPageUtils;

public class UmengShareUtils {

    public static boolean isFaceBookInstall(Activity activity){

        return  false;
    }

    public static void startUserMainPage(Activity activity, String uid) {
        WeiboPageUtils.getInstance(activity,new AuthInfo(activity,MyUmengShareConfig.SINA_KEY,MyUmengShareConfig.SINA_REDIRECTURL,MyUmengShareConfig.SINA_SCOPE)).startUserMainPage(uid);
    }

    public static void startUserMainPageByUrl(Activity activity,String url) {

        // Uses the same AuthInfo setup as startUserMainPage, but opens the given URL instead of a
        // user id's page.
        WeiboPageUtils.getInstance(activity,new AuthInfo(activity,MyUmengShareConfig.SINA_KEY,MyUmengShareConfig.SINA_REDIRECTURL,MyUmengShareConfig.SINA_SCOPE)).startOtherPage(url);
    }

    public static  boolean isWxInstallAndSupported(Activity activity){

        return  false;
    }

    public static boolean isInstallMedia(Activity activity){
        return  false;}
}

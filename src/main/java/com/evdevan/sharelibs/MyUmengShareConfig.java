/*
 * Holds the social-sharing credentials as mutable static fields, plus a lazily created shared
 * instance. That instance's initShareData copies the WeChat, QQ and Sina values from the
 * application's string resources. UmengShareUtils reads the Sina key, redirect URL and scope from
 * here when it builds its Weibo AuthInfo, so initShareData should run before those calls.
 */
package com.evdevan.sharelibs;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

public class MyUmengShareConfig {


    /**
     * These keep their initial literals until initShareData runs; this class never reassigns the
     * two Twitter fields.
     */
    public static String
            WX_APPID = "YOUR_WX_APPID",
            WX_SECRET = "YOUR_WX_SECRET",
            QQ_APPID = "YOUR_QQ_APPID",
            QQ_KEY = "YOUR_QQ_KEY",
            SINA_KEY="YOUR_SINA_KEY",
            SINA_SECRET="YOUR_SINA_SECRET",
            SINA_REDIRECTURL="http://www.sina.com",
            TWITTER_KEY="YOUR_TWITTER_KEY",
            TWITTER_ID="YOUR_TWITTER_ID";


    /**
     * Comma-separated Weibo permission list, passed as the scope of every AuthInfo that
     * UmengShareUtils builds.
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";


    public void login(Activity activity ){

    }
    public void deleteOauth( Activity  activity){
    }

    public  void  getUserInfo(Activity activity ){

    }

    public static MyUmengShareConfig shareConfig;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the null check
     * is unsynchronized, so make the first call from one thread.
     */
    public static MyUmengShareConfig  getInstance( ){

        if (shareConfig == null) {
            shareConfig = new MyUmengShareConfig();
        }
        return shareConfig;
    }

    public  void shareToFaceBook(final Activity context, String text, String title , String url , String iconUrl, MyUmengShareListener myUmengShareListener){

    }

    public  void shareToFaceBook(final Activity context, String text, String title , String url , String iconUrl){

    }

    public void shareToFaceBook( final Activity context ,String txt, Bitmap bitmap){

    }

    public void shareToFaceBook( final Activity context , byte[] bytes){

    }

    public void shareToWeiBo( Activity activity,String subject,Bitmap thumbBitmap){

    }

    public void shareToWeiBo( Activity activity,String subject,int sourceImage){


    }

    /**
     * Writes the static fields, so the new values reach every caller, not just this instance.
     */
    public void  initShareData(Application application) {


        WX_APPID =application.getString(R.string.weixin_appid);
        WX_SECRET =application.getString(R.string.weixin_app_secret);
        QQ_APPID = application.getString(R.string.qq_app_id);
        QQ_KEY = application.getString(R.string.qq_app_key);
        SINA_KEY=application.getString(R.string.sina_key);
        SINA_SECRET=application.getString(R.string.sina_secret);
        SINA_REDIRECTURL=application.getString(R.string.sina_redirect_url);

    }
}

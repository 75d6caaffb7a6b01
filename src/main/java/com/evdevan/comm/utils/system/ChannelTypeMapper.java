/*
 * Holds public static strings naming the app's distribution channels, plus the application id used
 * for the Google Play channel.
 */
package com.evdevan.comm.utils.system;

public class ChannelTypeMapper {
    public static String android_google_play = "android_google_play";
    public static String android_tradeBook_website = "android_tradeBook_website";
    public static String android_huawei = "android_huaWei";
    public static String android_360app = "android_360app";
    public static String android_xiaomi = "android_xiaomi";

    public static String google_play_applicationId = "com.rongyi.jyb";//google play 包名

}

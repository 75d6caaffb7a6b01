/*
 * Static readers for device identity and build fields. The identifier comes from the secure
 * settings' ANDROID_ID, and getMedium returns exactly that value, so the two can never differ.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息。设备号取 ANDROID_ID，它也是设备介质标识（medium），以及自动签名密钥的默认 PIN
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes the empty string, so getDeviceId and getMedium never hand
        // callers null.
        return id == null ? "" : id;
    }

    public static String getMedium(Context context) {
        return getDeviceId(context);
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Reads the same Build.BRAND field as getPhoneBrand; getModel likewise matches getPhoneModel.
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}

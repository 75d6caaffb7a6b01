/*
 * Holds a private SharedPreferences file, "versionb_config", behind a lazily created instance and
 * offers only string reads and writes; VersionB_MARKET_DISCLAIMER names one key kept there.
 */
package com.fennoto.basebrokers.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App的持久化数据辅助工具
 * SharedPreferences封装
 */
public class Broker_VersionBPreferences {
    public final static String VersionB_MARKET_DISCLAIMER = "versionb_market_disclaimer";

    private SharedPreferences sp;
    private static Broker_VersionBPreferences helper;

    private Broker_VersionBPreferences(Context context) {
        this.sp = context.getSharedPreferences("versionb_config", Context.MODE_PRIVATE);
    }

    public static Broker_VersionBPreferences getInstance(Context context) {
        if (helper == null) {
            helper = new Broker_VersionBPreferences(context);
        }
        return helper;
    }
    
    public String getString(String key, String defaultValue) {
    	return sp.getString(key, defaultValue);
    }
    
    /**
     * apply() updates memory at once and writes to disk in the background, unlike the commit()
     * used by the other preference wrappers.
     */
    public void putString(String key, String value) {
    	sp.edit().putString(key, value).apply();
    }

}

/*
 * Wraps one private SharedPreferences file behind a lazily created, process-wide instance so
 * callers can read and write typed values by key. Getters return the supplied default when the key
 * is absent. Each setter opens an editor, stores one value and calls commit, which writes
 * synchronously before returning. Three key constants are provided for shared use.
 */
package com.ixnelia.soc.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TradePreferHelper {
    public final static String PREFER_SERVER_IP_A = "server_ip_a";
    public final static String PREFER_TRADE_FREEPWD_SETTING = "freepwd_time";
    public final static String PREFER_LOGIN_NAME = "prefer_login_name";

    private Context context;
    private SharedPreferences sp;
    private static TradePreferHelper helper;
    private TradePreferHelper(Context context) {
        this.context = context.getApplicationContext();
        sp = context.getSharedPreferences("jyb_prefer", Context.MODE_PRIVATE);
    }
    
    /**
     * The first caller's application context is kept for the life of the process, and contexts passed on later
     * calls are ignored.
     */
    public static TradePreferHelper getInstance(Context context) {
        if(helper == null) {
            helper = new TradePreferHelper(context);
        }
        return helper;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
    
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
    
    /**
     * If a key was stored with a different type, the SharedPreferences getter throws
     * ClassCastException instead of returning the default.
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setString(String key, String value) {
        // commit blocks the calling thread until the write completes, and its boolean result is
        // not passed back to the caller.
        sp.edit().putString(key, value).commit();
    }
    
    /**
     * 用于做多帐号登录区分，保存某个帐号的首选配置
     * @param key
     * @param suffix
     * @param value
     */
    public void setString(String key, String suffix, String value) {
        // The value is stored under the concatenated key: key "prefer_login_name" with suffix "7"
        // becomes "prefer_login_name7". To read it back, pass the same concatenation to getString.
        sp.edit().putString(key + suffix, value).commit();
    }
    
    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }
    
    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}

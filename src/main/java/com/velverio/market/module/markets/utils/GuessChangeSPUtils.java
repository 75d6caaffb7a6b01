/*
 * Holds one lazily created instance that wraps the private preferences file
 * "guesschange_prefernce". Getters return the caller's default when a key is absent. Setters write
 * with apply(), which updates memory at once and saves to disk in the background.
 */
package com.velverio.market.module.markets.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference 工具类
 */
public class GuessChangeSPUtils {

    private static GuessChangeSPUtils guessChangeSPUtils;

    /**
     * Key name offered to callers; nothing in this class reads or writes it.
     */
    public static final String JWT = "JWT";

    private SharedPreferences sp;
    private static Context mContext;

    private GuessChangeSPUtils(Context context) {
        sp = context.getSharedPreferences("guesschange_prefernce", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's Context opens the preferences file; the Context passed on any later
     * call is ignored.
     */
    public static GuessChangeSPUtils getInstance(Context mContext) {
        if (guessChangeSPUtils == null) {
            guessChangeSPUtils = new GuessChangeSPUtils(mContext);
            GuessChangeSPUtils.mContext = mContext;
        }
        return guessChangeSPUtils;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * After apply(), getString returns the new value straight away, even before the disk write
     * finishes.
     */
    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

}

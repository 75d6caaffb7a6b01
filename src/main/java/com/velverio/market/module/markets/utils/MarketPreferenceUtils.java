/*
 * Lazily created instance over the private preferences file "market_prefernce", with the same
 * typed getters and apply-based setters, plus maps saved as JSON text through Gson. setHashMap
 * serializes any map. The two readers always parse with fixed String→Integer or String→Boolean
 * types, whatever T and Y the caller names. Callers must therefore read a key back with the reader
 * that matches the value type that was stored.
 */
package com.velverio.market.module.markets.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * SharedPreference 工具类
 */
public class MarketPreferenceUtils {

    private static MarketPreferenceUtils marketPreferenceUtils;

    private SharedPreferences sp;
    private static Context mContext;

    private MarketPreferenceUtils(Context context) {
        sp = context.getSharedPreferences("market_prefernce", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's Context opens the file; the Context passed on any later call is
     * ignored.
     */
    public static MarketPreferenceUtils getInstance(Context mContext) {
        if (marketPreferenceUtils == null) {
            marketPreferenceUtils = new MarketPreferenceUtils(mContext);
            MarketPreferenceUtils.mContext = mContext;
        }
        return marketPreferenceUtils;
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


    public void clear(boolean flush) {
    }

    /**
     * A missing key gives a new empty map. Otherwise the text is parsed as HashMap<String,
     * Integer>, so the keys are Strings even if the caller declared T as Integer.
     */
    public <T, Y> HashMap<T, Y> getHashmapSI(String key) {
        HashMap<T,Y> todoObj = new HashMap<T,Y>();
        String todoString = sp.getString(key, null);
        if (todoString == null) {
            return todoObj;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        todoObj = gson.fromJson(todoString, type);
        return todoObj;
    }

    /**
     * Same as getHashmapSI, but the values are parsed as Boolean.
     */
    public <T, Y> HashMap<T, Y> getHashmapSB(String key) {
        HashMap<T,Y> todoObj = new HashMap<T,Y>();
        String todoString = sp.getString(key, null);
        if (todoString == null) {
            return todoObj;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Boolean>>() {
        }.getType();
        todoObj = gson.fromJson(todoString, type);
        return todoObj;
    }

    /**
     * A null map leaves the stored value unchanged. Gson writes map keys as JSON names, so an
     * Integer key 3 is saved as "3" and comes back as a String when read.
     */
    public <T, Y> void setHashMap(String key, HashMap<T,Y> map) {
        if(map==null||map.size()<0){
            return;
        }
        Gson gson=new Gson();
        String todoObj = gson.toJson(map);
        sp.edit().putString(key, todoObj).apply();
    }
}

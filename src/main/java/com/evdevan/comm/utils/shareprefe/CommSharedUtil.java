/*
 * Wraps one private SharedPreferences file, named by SHARED_PATH, behind a lazily created instance
 * that is shared across the process. It offers typed put and get pairs, plus a string-list helper
 * that stores the list as JSON array text. The first getInstance call opens the file with the
 * context it receives, and every later call returns that same instance. Each write goes through
 * its own Editor and apply(), so the in-memory value changes at once while the disk write happens
 * in the background.
 */
package com.evdevan.comm.utils.shareprefe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Function:SharedPreferences封装
 */

public class CommSharedUtil {
    /**
     * Key names offered to callers; none of them is read or written inside this class itself.
     */
    public static final String IS_HAS_AD ="is_has_ad";

    /**
     * 闪屏页广告地址
     */
    public static final String FLASH_AD_URL = "newFlashADPath";
    /**
     * 市场免责公告是否弹出
     */
    public static final String JYB_MARKET_DISCLAIMER = "jyb_market_disclaimer";
    /**
     * App的下载URL
     */
    public static final String APP_DOWNLOAD_URL = "app_download_url";
    /**
     * Name of the preferences file; it differs from the file JPreferences opens, so the same key
     * in the two classes holds separate values.
     */
    private static final String SHARED_PATH = "jyb_app_info";
    private static CommSharedUtil helper;

    private SharedPreferences sharedPreferences;

    /**
     * Private so instances only come from getInstance; the SharedPreferences handle is fetched
     * once here and kept for the life of the instance.
     */
    private CommSharedUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PATH,
                Context.MODE_PRIVATE);
    }

    public static CommSharedUtil getInstance(Context context) {
        // Only the first call's context is used; later calls ignore their argument and return the
        // cached instance.
        if (helper == null) {
            helper = new CommSharedUtil(context);
        }
        return helper;
    }

    /**
     * 保存整型
     */
    public void putInt(String key, int vaule) {
        // Each writer uses its own Editor and apply(), so a series of puts becomes separate
        // commits rather than one batch.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, vaule);
        editor.apply();
    }

    /**
     * 保存长整型
     */
    public void putLong(String key, long vaule) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, vaule);
        editor.apply();
    }

    /**
     * 获取整型
     */
    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0; getInt(key, defaultValue) lets a
        // caller tell the two apart.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 保存字符串
     */
    public void putString(String key, String vaule) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, vaule);
        editor.apply();
    }

    /**
     * 获取字符串
     */
    public String getString(String key) {
        // Returns null when the key was never written or has been removed.
        return sharedPreferences.getString(key, null);
    }

    /**
     * 保存布尔
     */
    public void putBoolean(String key, boolean vaule) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, vaule);
        editor.apply();
    }

    /**
     * 获取布尔
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取整型
     */
    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 获取长整型
     */
    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 删除键值对
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 普通的list转存成字符串
     */
    public void setDataList(String tag, List<String> datalist) {
        // A null list returns before any edit, so an earlier value under the tag is left untouched
        // rather than cleared.
        if (null == datalist)
            return;

        // The list is stored as JSON array text, e.g. the items a and b become the string
        // ["a","b"], which getDataList parses back.
        JSONArray mJsonArray = new JSONArray();
        for (String i : datalist) {
            mJsonArray.put(i);
        }


        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tag, mJsonArray.toString());
        editor.apply();
    }

    /**
     * 获取字符串并且转成list
     */
    public List<String> getDataList(String tag) {
        List<String> datalist = new ArrayList<String>();
        String strJson = sharedPreferences.getString(tag, null);
        // A missing key (null) or an empty string yields a fresh empty list, never null.
        if (TextUtils.isEmpty(strJson)) {
            return datalist;
        }
        try {
            JSONArray mJsonArray = new JSONArray(strJson);
            for (int i = 0; i < mJsonArray.length(); i++) {
                String itemString = mJsonArray.getString(i);
                datalist.add(itemString);
            }

        } catch (JSONException e) {
            // On malformed JSON the error is only printed; items already added stay in the list,
            // so the caller may get a partial or empty result.
            e.printStackTrace();
        }
        return datalist;
    }
}

package com.velverio.market.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Reads the app's "key|value" string arrays (F10 titles, units and field names) into maps.
 */
public class ResHelper {

    /**
     * Each entry of the array is "key|value"; a repeated key keeps its last value.
     */
    public static HashMap<String, String> getCommonMap(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        HashMap<String, String> commonMap = new HashMap<>();
        for (String entry : array) {
            String[] common = entry.split("\\|");
            commonMap.put(common[0], common[1]);
        }
        return commonMap;
    }
}

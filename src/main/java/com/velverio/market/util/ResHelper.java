package com.velverio.market.util;

import android.content.Context;

import java.util.HashMap;

/** Reads the app's "key|value" string arrays. */
public class ResHelper {

    /** The pairs of a "key|value" string array, as a map from key to value. */
    public static HashMap<String, String> getCommonMap(Context context, int resId) {
        HashMap<String, String> map = new HashMap<>();
        for (String item : context.getResources().getStringArray(resId)) {
            String[] pair = item.split("\\|", 2);
            map.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return map;
    }
}

/*
 * Converts a string-array resource whose items have the form key|value into a lookup map, so that
 * status codes can be turned into display labels.
 */
package com.ixnelia.eipo.versionB.css.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 一些工具方法
 */
public class CSS_CommonUtils {

    /**
     * 取得状态的值的map集合（数组每项格式为 key|value）
     */
    public static Map<String, String> getCommonMap(Context context, int id) {
        String[] orderStatus = null;
        Map<String, String> map = new HashMap<>();
        try {
            orderStatus = context.getResources().getStringArray(id);
            if (orderStatus != null) {
                for (int i = 0; i < orderStatus.length; i++) {
                    // The pipe is escaped because split takes a regex. For example, "1|Approved"
                    // gives ["1", "Approved"]. An item without a pipe throws at temp[1], which
                    // ends the loop.
                    String[] temp = orderStatus[i].split("\\|");
                    // For a duplicate key, the later item overwrites the earlier one.
                    map.put(temp[0], temp[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the map is returned partly filled or empty, never null.
        return map;
    }

}

/*
 * Stand-in for SmartRefreshLayout's DensityUtil (com.scwang.smartrefresh.layout.util), which no
 * registry here serves: turns dp into pixels at the screen's density. Only the members the app
 * calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}

/*
 * Returns the quote refresh interval in milliseconds. The stored value is read from the wifi key
 * when on wifi and from the "refresh_2g" key on any other network.
 */
package com.velverio.market.module.markets.utils;

import android.content.Context;

import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;

/**
 * 按网络类型读取行情刷新间隔（毫秒）
 */

public class RefreshRateUtils {

    public static int getRefreshRate(Context context) {
        int refreshRate = 0;

        String strNetType = JNetUtil.getNetType(context);
        refreshRate = "wifi".equals(strNetType) ? JPreferences.getInstance(context).getInt("refresh_wifi", 0) :
                JPreferences.getInstance(context).getInt("refresh_2g", 0);

        // Stored values are seconds, e.g. 3 becomes 3000 ms. A missing setting gives 0.
        refreshRate = refreshRate * 1000;
        return refreshRate;
    }

}

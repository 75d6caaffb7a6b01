package com.ixnelia.eipo.versionB.ayers.utils;

import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.util.Locale;

public class AYERS_EipoApplyStockFillActivityFactory {
    /**
     * Resolves the broker's own fill screen by naming convention, e.g. key "abc" gives
     * com.ixnelia.eipo.versionB.abc.ui.ABC_EipoApplyStockFillActivity. brokerKey must not be null.
     * Falls back to the AYERS screen.
     */
    public static Class<?> getEipoApplyStockFillActivity(String brokerKey) {
        Class<?> mClass = null ;

        String realPackage = "com.ixnelia.eipo.versionB" + "." + brokerKey.toLowerCase(Locale.ROOT)
                + "." + "ui" ;
        String realActivity = realPackage + "." + brokerKey.toUpperCase(Locale.ROOT) + "_EipoApplyStockFillActivity";
        if (ClassHelper.isClassExist(realActivity)) {
            try {
                mClass = Class.forName(realActivity);
            } catch (Exception e) {
                e.printStackTrace();
                mClass = AYERS_EipoApplyStockFillActivity.class;
            }
        } else {
            mClass = AYERS_EipoApplyStockFillActivity.class;
        }
        return mClass;
    }
}

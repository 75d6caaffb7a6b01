package com.ixnelia.eipo.versionB.hsg.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoApplyStockFillActivity;

import java.util.Locale;

public class HSG_EipoApplyStockFillActivityFactory {
    /**
     * Builds the broker class name, e.g. broker "hsg" →
     * com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoApplyStockFillActivity. broker must be non-null. If
     * the class is absent or fails to load, the HSG default is used.
     */
    public static Class<?> getEipoApplyStockFillActivity(String broker) {
        Class<?> clazz = null;
        String myClassName = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_EipoApplyStockFillActivity";
        boolean isClassExist = ClassHelper.isClassExist(myClassName);
        if (isClassExist) {
            try {
                clazz = Class.forName(myClassName);
            } catch (Exception e) {
                e.printStackTrace();
                clazz = HSG_EipoApplyStockFillActivity.class;
            }
        } else {
            clazz = HSG_EipoApplyStockFillActivity.class;
        }
        return clazz;
    }
}

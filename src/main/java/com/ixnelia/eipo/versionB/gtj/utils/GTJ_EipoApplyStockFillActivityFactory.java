package com.ixnelia.eipo.versionB.gtj.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoApplyStockFillActivity;

import java.util.Locale;

/**
 * Resolves the fill screen by naming convention, e.g. "gtj" gives
 * com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoApplyStockFillActivity. If the class is missing or
 * fails to load, the GTJ screen is used. stockExchange must not be null.
 */
public class GTJ_EipoApplyStockFillActivityFactory {
    public static Class<?> getEipoApplyStockFillActivity(String stockExchange) {
        Class<?> cls;
        String className = "com.ixnelia.eipo.versionB." + stockExchange.toLowerCase(Locale.ROOT)
                + ".ui." + stockExchange.toUpperCase(Locale.ROOT)
                + "_EipoApplyStockFillActivity";

        if (ClassHelper.isClassExist(className)) {
            try {
                cls = Class.forName(className);
            } catch (Exception e) {
                e.printStackTrace();
                return GTJ_EipoApplyStockFillActivity.class;
            }
        } else {
            cls = GTJ_EipoApplyStockFillActivity.class;
        }

        return cls;
    }
}

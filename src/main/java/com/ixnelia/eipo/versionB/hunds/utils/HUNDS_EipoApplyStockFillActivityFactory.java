/*
 * Chooses the activity class for the apply-stock fill screen. It prefers a broker-specific class
 * built from the broker key and falls back to HUNDS_EipoApplyStockFillActivity. With the key
 * "hunds", the convention resolves to that default class itself.
 */
package com.ixnelia.eipo.versionB.hunds.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoApplyStockFillActivity;

import java.util.Locale;

public class HUNDS_EipoApplyStockFillActivityFactory {
    /**
     * Picks a broker-specific subclass by naming convention, e.g. key "abc" gives
     * com.ixnelia.eipo.versionB.abc.ui.ABC_EipoApplyStockFillActivity. The key must be non-null.
     */
    public static Class<?> getEipoApplyStockFillActivity(String eipoBrokerKey) {
        // 动态反射工厂
        String className = "com.ixnelia.eipo.versionB." + eipoBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + eipoBrokerKey.toUpperCase(Locale.ROOT) + "_EipoApplyStockFillActivity";
        // Class.forName is attempted only when ClassHelper.isClassExist returns true for the name
        // built above.
        if(ClassHelper.isClassExist(className)) {
            try {
                return Class.forName(className);
            } catch (Exception e) {
                // If loading the class fails, the stack trace is printed and the default is still
                // returned, so callers always receive a usable class.
                e.printStackTrace();
                return HUNDS_EipoApplyStockFillActivity.class;
            }
        }
        return HUNDS_EipoApplyStockFillActivity.class;
    }
}

/*
 * Picks the activity class for a broker's subscription fill-in screen by deriving a class name
 * from the broker key, and falls back to the hunds2nd screen.
 */
package com.ixnelia.eipo.versionB.hunds2nd.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoApplyStockFillActivity;

import java.util.Locale;

public class HUNDS2ND_EipoApplyStockFillActivityFactory {
    /**
     * brokerKey must be non-null, because it is lower- and upper-cased without a check, unlike the
     * adapter factories.
     */
    public static Class<?> getEipoApplyStockFillActivity(String brokerKey) {
        // Key "abc" resolves to com.ixnelia.eipo.versionB.abc.ui.ABC_EipoApplyStockFillActivity.
        // The hunds2nd class is returned when that class is absent or fails to load.
        String className = "com.ixnelia.eipo.versionB."
                + brokerKey.toLowerCase(Locale.ROOT)
                + ".ui."
                + brokerKey.toUpperCase(Locale.ROOT)
                + "_EipoApplyStockFillActivity";
        // Set before the lookup so that every failure path leaves the fallback in place.
        Class<?> myEipoApplyStockFillActivity = HUNDS2ND_EipoApplyStockFillActivity.class;
        if (ClassHelper.isClassExist(className)) {
            try {
                myEipoApplyStockFillActivity = Class.forName(className);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return myEipoApplyStockFillActivity;
    }
}

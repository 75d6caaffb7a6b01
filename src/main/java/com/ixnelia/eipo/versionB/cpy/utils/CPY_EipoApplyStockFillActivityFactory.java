/*
 * Picks the activity class for the stock fill screen: a broker class named from the key when it
 * exists and loads, otherwise the shared CPY_EipoApplyStockFillActivity.
 */
package com.ixnelia.eipo.versionB.cpy.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EipoApplyStockFillActivity;

import java.util.Locale;

public class CPY_EipoApplyStockFillActivityFactory {

    public static Class<?> getEipoApplyStockFillActivity(String CurBrokerKey) {
        // For example, key "abc" gives
        // com.ixnelia.eipo.versionB.abc.ui.ABC_EipoApplyStockFillActivity.
        String clzNameString = "com.ixnelia.eipo.versionB." + CurBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + CurBrokerKey.toUpperCase(Locale.ROOT) + "_EipoApplyStockFillActivity";
        // Kept as the result when the class is absent or Class.forName throws; a null key throws
        // from toLowerCase before reaching this point.
        Class<?> pyModifyClz = CPY_EipoApplyStockFillActivity.class;
        if (ClassHelper.isClassExist(clzNameString)) {
            try {
                pyModifyClz = Class.forName(clzNameString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pyModifyClz;
    }

}

/*
 * Picks the activity class for the stock info screen: the broker's class named from the key when
 * it exists and loads, else the shared CPY_EIPOStockInfoActivity.
 */
package com.ixnelia.eipo.versionB.cpy.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EIPOStockInfoActivity;

import java.util.Locale;

public class CPY_EipoStockInfoActivityFactory {

    public static Class<?> getEipoStockInfoActivity(String CurBrokerKey) {
        // Key "abc" gives com.ixnelia.eipo.versionB.abc.ui.ABC_EipoStockInfoActivity; a null key
        // throws here.
        String clzNameString = "com.ixnelia.eipo.versionB." + CurBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + CurBrokerKey.toUpperCase(Locale.ROOT) + "_EipoStockInfoActivity";
        Class<?> pyStockInfoClz = CPY_EIPOStockInfoActivity.class;
        if (ClassHelper.isClassExist(clzNameString)) {
            try {
                pyStockInfoClz = Class.forName(clzNameString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pyStockInfoClz;
    }
}

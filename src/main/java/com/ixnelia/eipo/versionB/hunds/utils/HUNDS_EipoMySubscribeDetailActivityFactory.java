/*
 * Resolves the subscription-detail activity class by broker key, using the pattern "<key
 * lower>.ui.<KEY UPPER>_EipoMySubscribeDetailActivity". If no such class can be loaded, it returns
 * HUNDS_EipoMySubscribeDetailActivity.
 */
package com.ixnelia.eipo.versionB.hunds.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoMySubscribeDetailActivity;

import java.util.Locale;

public class HUNDS_EipoMySubscribeDetailActivityFactory {
    public static Class<?> getEipoMySubscribeDetailActivity(String eipoBrokerKey) {
        // eipoBrokerKey must not be null; there is no guard before the case conversions.
        String className = "com.ixnelia.eipo.versionB." + eipoBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + eipoBrokerKey.toUpperCase(Locale.ROOT) + "_EipoMySubscribeDetailActivity";
        if(ClassHelper.isClassExist(className)) {
            try {
                return Class.forName(className);
            } catch (Exception e) {
                e.printStackTrace();
                // Loading errors are printed and swallowed, and the default class is returned.
                return HUNDS_EipoMySubscribeDetailActivity.class;
            }
        }
        return HUNDS_EipoMySubscribeDetailActivity.class;
    }

}

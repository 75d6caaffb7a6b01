/*
 * Resolves the confirm screen for an exchange by naming convention; for example, "abc" gives
 * com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmActivity. It falls back to
 * GTJ_EipoConfirmActivity when that class is missing or fails to load. Locale.ROOT keeps the case
 * mapping independent of the device locale, and a null exchange throws at toLowerCase.
 */
package com.ixnelia.eipo.versionB.gtj.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoConfirmActivity;

import java.util.Locale;

public class GTJ_EipoConfirmActivityFactory {
    public static Class<?> getEipoConfirmActivity(String stockExchange) {
        Class<?> cls;
        String className = "com.ixnelia.eipo.versionB." + stockExchange.toLowerCase(Locale.ROOT)
                + ".ui." + stockExchange.toUpperCase(Locale.ROOT)
                + "_EipoConfirmActivity";

        if (ClassHelper.isClassExist(className)) {
            try {
                cls = Class.forName(className);
            } catch (Exception e) {
                e.printStackTrace();
                return GTJ_EipoConfirmActivity.class;
            }
        } else {
            cls = GTJ_EipoConfirmActivity.class;
        }

        return cls;
    }
}

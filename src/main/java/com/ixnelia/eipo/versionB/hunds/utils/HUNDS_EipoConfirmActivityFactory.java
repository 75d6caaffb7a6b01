/*
 * Chooses the confirm-screen activity class by the same broker naming convention. The key "abc"
 * gives com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmActivity, with HUNDS_EipoConfirmActivity
 * as the fallback.
 */
package com.ixnelia.eipo.versionB.hunds.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmActivity;

import java.util.Locale;

public class HUNDS_EipoConfirmActivityFactory {
    public static Class<?> getEipoConfirmActivity(String eipoBrokerKey) {
        // eipoBrokerKey must be non-null, because toLowerCase is called on it directly.
        String className = "com.ixnelia.eipo.versionB." + eipoBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + eipoBrokerKey.toUpperCase(Locale.ROOT) + "_EipoConfirmActivity";
        if(ClassHelper.isClassExist(className)) {
            try {
                return Class.forName(className);
            } catch (Exception e) {
                // A failed load falls back to the default class instead of propagating the
                // exception.
                e.printStackTrace();
                return HUNDS_EipoConfirmActivity.class;
            }
        }
        return HUNDS_EipoConfirmActivity.class;
    }
}

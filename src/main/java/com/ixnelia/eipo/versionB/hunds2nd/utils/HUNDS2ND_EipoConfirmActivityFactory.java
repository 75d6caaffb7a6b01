/*
 * Resolves the confirm screen's activity class for a broker key, and falls back to the hunds2nd
 * confirm screen.
 */
package com.ixnelia.eipo.versionB.hunds2nd.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoConfirmActivity;

import java.util.Locale;

public class HUNDS2ND_EipoConfirmActivityFactory {
    public static Class<?> getEipoConfirmActivity(String brokerKey) {
        // Key "abc" gives com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmActivity; brokerKey must
        // be non-null.
        String className = "com.ixnelia.eipo.versionB."
                + brokerKey.toLowerCase(Locale.ROOT)
                + ".ui."
                + brokerKey.toUpperCase(Locale.ROOT)
                + "_EipoConfirmActivity";
        Class<?> myEipoConfirmActivity = HUNDS2ND_EipoConfirmActivity.class;
        // The existence check keeps a missing class out of the catch; a class that exists but
        // fails to load is logged, and the fallback is kept.
        if (ClassHelper.isClassExist(className)) {
            try {
                myEipoConfirmActivity = Class.forName(className);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return myEipoConfirmActivity;
    }
}

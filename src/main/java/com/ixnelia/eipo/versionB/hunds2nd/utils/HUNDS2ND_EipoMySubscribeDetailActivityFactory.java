/*
 * Resolves the activity class for the subscription detail screen from a broker key, which must be
 * non-null.
 */
package com.ixnelia.eipo.versionB.hunds2nd.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoMySubscribeDetailActivity;

import java.util.Locale;

public class HUNDS2ND_EipoMySubscribeDetailActivityFactory {
    /**
     * Key "abc" resolves to com.ixnelia.eipo.versionB.abc.ui.ABC_EipoMySubscribeDetailActivity.
     * The hunds2nd detail screen is used when that class is absent or fails to load.
     */
    public static Class<?> getEipoMySubscribeDetailActivity(String brokerKey) {
        String className = "com.ixnelia.eipo.versionB."
                + brokerKey.toLowerCase(Locale.ROOT)
                + ".ui."
                + brokerKey.toUpperCase(Locale.ROOT)
                + "_EipoMySubscribeDetailActivity";
        // Set first so that a class which exists but fails in Class.forName still leaves the
        // hunds2nd detail screen as the result.
        Class<?> eipoMySubscribeDetailActivity = HUNDS2ND_EipoMySubscribeDetailActivity.class;
        if (ClassHelper.isClassExist(className)) {
            try {
                eipoMySubscribeDetailActivity = Class.forName(className);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return eipoMySubscribeDetailActivity;
    }
}

/*
 * Picks the detail screen class for a broker key. It builds a fully qualified class name from the
 * key in lower and upper case and loads that class by reflection when it exists. Otherwise it
 * falls back to BCI_EipoMySubscribeDetailActivity.
 */
package com.ixnelia.eipo.versionB.bci.utils;

import com.ixnelia.eipo.versionB.bci.ui.BCI_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoMySubscribeDetailActivityFactory;

import java.util.Locale;

public class BCI_EipoMySubscribeDetailActivityFactory extends IASIA_EipoMySubscribeDetailActivityFactory {
    /**
     * A null brokerKey throws NullPointerException at toLowerCase, before any lookup runs. Any
     * non-null key yields a class, because both failure paths fall back to the BCI activity.
     */
    public static Class<?> getEipoMySubscribeDetailActivity(String brokerKey) {
        Class<?> mEipoMySubscribeDetailActivity;
        // For brokerKey "Bci" this gives
        // "com.ixnelia.eipo.versionB.bci.ui.BCI_EipoMySubscribeDetailActivity".
        String activityName = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) + ".ui." + brokerKey.toUpperCase(Locale.ROOT) + "_EipoMySubscribeDetailActivity";
        if (ClassHelper.isClassExist(activityName)) {
            try {
                mEipoMySubscribeDetailActivity = Class.forName(activityName);
            } catch (Exception e) {
                e.printStackTrace();
                mEipoMySubscribeDetailActivity = BCI_EipoMySubscribeDetailActivity.class;
            }
        } else {
            mEipoMySubscribeDetailActivity = BCI_EipoMySubscribeDetailActivity.class;
        }

        return mEipoMySubscribeDetailActivity;
    }
}

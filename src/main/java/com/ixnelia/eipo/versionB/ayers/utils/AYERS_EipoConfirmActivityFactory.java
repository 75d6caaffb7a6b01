/*
 * Returns the confirm screen class for a broker key. It builds a class name from the key, with a
 * lowercased package segment and an uppercased class prefix, and loads that class when it exists.
 * Otherwise it returns the shared AYERS screen.
 */
package com.ixnelia.eipo.versionB.ayers.utils;

import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.util.Locale;

public class AYERS_EipoConfirmActivityFactory {
    /**
     * Key "abc" maps to com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmActivity. brokerKey must
     * be non-null. A missing or unloadable class yields AYERS_EipoConfirmActivity.
     */
    public static Class<?> getEipoConfirmActivity(String brokerKey) {
        Class<?> mClass = null ;

        String realPackage = "com.ixnelia.eipo.versionB" + "." + brokerKey.toLowerCase(Locale.ROOT)
                + "." + "ui" ;
        String realActivity = realPackage + "." + brokerKey.toUpperCase(Locale.ROOT) + "_EipoConfirmActivity";
        // Both the not-found branch and any exception from Class.forName end on the AYERS default,
        // so a non-null key always yields a non-null class.
        if (ClassHelper.isClassExist(realActivity)) {
            try {
                mClass = Class.forName(realActivity);
            } catch (Exception e) {
                e.printStackTrace();
                mClass = AYERS_EipoConfirmActivity.class;
            }
        } else {
            mClass = AYERS_EipoConfirmActivity.class;
        }
        return mClass;
    }
}

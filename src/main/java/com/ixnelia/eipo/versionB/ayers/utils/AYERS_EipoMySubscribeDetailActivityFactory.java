package com.ixnelia.eipo.versionB.ayers.utils;

import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.util.Locale;

public class AYERS_EipoMySubscribeDetailActivityFactory {
    /**
     * Key "abc" resolves to com.ixnelia.eipo.versionB.abc.ui.ABC_EipoMySubscribeDetailActivity.
     * brokerKey must be non-null. When that class is absent or fails to load, the AYERS detail
     * screen is returned.
     */
    public static Class<?> getEipoMySubscribeDetailActivity(String brokerKey) {
        Class<?> mClass = null ;

        String realPackage = "com.ixnelia.eipo.versionB" + "." + brokerKey.toLowerCase(Locale.ROOT)
                + "." + "ui" ;
        String realActivity = realPackage + "." + brokerKey.toUpperCase(Locale.ROOT) + "_EipoMySubscribeDetailActivity";
        if (ClassHelper.isClassExist(realActivity)) {
            try {
                mClass = Class.forName(realActivity);
            } catch (Exception e) {
                e.printStackTrace();
                mClass = AYERS_EipoMySubscribeDetailActivity.class;
            }
        } else {
            mClass = AYERS_EipoMySubscribeDetailActivity.class;
        }
        return mClass;
    }
}

package com.ixnelia.eipo.versionB.gtj.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoMySubscribeDetailActivity;

import java.util.Locale;

/**
 * Returns the exchange-specific detail screen named
 * "<exchange>.ui.<EXCHANGE>_EipoMySubscribeDetailActivity" under com.ixnelia.eipo.versionB. If it
 * does not exist or cannot be loaded, the GTJ screen is returned. Passing null is not allowed.
 */
public class GTJ_EipoMySubscribeDetailActivityFactory {
    public static Class<?> getEipoMySubscribeDetailActivity(String stockExchange) {
        Class<?> cls;
        String className = "com.ixnelia.eipo.versionB." + stockExchange.toLowerCase(Locale.ROOT)
                + ".ui." + stockExchange.toUpperCase(Locale.ROOT)
                + "_EipoMySubscribeDetailActivity";

        if(ClassHelper.isClassExist(className)){
            try {
                cls = Class.forName(className);
            } catch (Exception e) {
                e.printStackTrace();
                return GTJ_EipoMySubscribeDetailActivity.class;
            }
        }else{
            cls = GTJ_EipoMySubscribeDetailActivity.class;
        }

        return cls;
    }
}

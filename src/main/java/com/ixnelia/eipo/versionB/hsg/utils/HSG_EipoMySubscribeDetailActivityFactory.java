/*
 * Resolves the subscription-detail screen class for a broker. It returns
 * <broker>.ui.<BROKER>_EipoMySubscribeDetailActivity when ClassHelper reports it exists and it
 * loads, and HSG_EipoMySubscribeDetailActivity otherwise.
 */
package com.ixnelia.eipo.versionB.hsg.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoMySubscribeDetailActivity;

import java.util.Locale;

public class HSG_EipoMySubscribeDetailActivityFactory {
    public static Class<?> getEipoMySubscribeDetailActivity(String broker) {
        Class<?> clazz = null;
        // broker must be non-null; for broker "hsg" the name resolves to the HSG default itself.
        String myClassName = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_EipoMySubscribeDetailActivity";
        boolean isClassExist = ClassHelper.isClassExist(myClassName);
        if (isClassExist) {
            try {
                clazz = Class.forName(myClassName);
            } catch (Exception e) {
                e.printStackTrace();
                clazz = HSG_EipoMySubscribeDetailActivity.class;
            }
        } else {
            clazz = HSG_EipoMySubscribeDetailActivity.class;
        }
        return clazz;
    }
}

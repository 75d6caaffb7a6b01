/*
 * Resolves the confirm screen class for a broker. It returns com.ixnelia.eipo.versionB.<broker
 * lower-case>.ui.<BROKER upper-case>_EipoConfirmActivity when ClassHelper reports that class
 * exists and it loads, and HSG_EipoConfirmActivity otherwise.
 */
package com.ixnelia.eipo.versionB.hsg.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoConfirmActivity;

import java.util.Locale;

public class HSG_EipoConfirmActivityFactory {

    public static Class<?> getEipoConfirmActivity(String broker) {
        Class<?> clazz = null;
        // broker must be non-null; Locale.ROOT keeps the case mapping independent of the device
        // language.
        String myClassName = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_EipoConfirmActivity";
        boolean isClassExist = ClassHelper.isClassExist(myClassName);
        if (isClassExist) {
            try {
                clazz = Class.forName(myClassName);
            } catch (Exception e) {
                e.printStackTrace();
                clazz = HSG_EipoConfirmActivity.class;
            }
        } else {
            clazz = HSG_EipoConfirmActivity.class;
        }
        return clazz;
    }


}

/*
 * Decides which confirm activity class to open for a broker. A class named
 * com.ixnelia.eipo.versionB.<key>.ui.<KEY>_EipoConfirmActivity is used when it exists and loads;
 * otherwise the shared CSS_EipoConfirmActivity is used.
 */
package com.ixnelia.eipo.versionB.css.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoConfirmActivity;

import java.util.Locale;

public class CSS_EipoConfirmActivityFactory {

    /**
     * Same naming rule: "abc" gives com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmActivity.
     * brokerKey must not be null.
     */
    public static Class<?> getEipoConfirmActivity(String brokerKey) {
        Class<?> cls;
        //动态反射加载app_EipoConfirmActivity
        String activityName = "com.ixnelia.eipo.versionB."
                .concat(brokerKey.toLowerCase(Locale.ROOT))
                .concat(".ui.")
                .concat(brokerKey.toUpperCase(Locale.ROOT))
                .concat("_EipoConfirmActivity");
        // Both failure paths, a missing class or a Class.forName exception, end in the same
        // default.
        if (ClassHelper.isClassExist(activityName)) {
            try {
                cls = Class.forName(activityName);
            } catch (Exception e) {
                e.printStackTrace();
                //异常则加载EipoConfirmActivity
                cls = CSS_EipoConfirmActivity.class;
            }
        } else {
            //不存在则加载EipoConfirmActivity
            cls = CSS_EipoConfirmActivity.class;
        }

        // The result is never null, so callers can build an Intent from it directly.
        return cls;
    }
}

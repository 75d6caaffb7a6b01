/*
 * Returns the class of the page that shows one "my subscription" record for a broker. The broker's
 * own <KEY>_EipoMySubscribeDetailActivity in its ui package is preferred, and
 * CSS_EipoMySubscribeDetailActivity is the default.
 */
package com.ixnelia.eipo.versionB.css.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoMySubscribeDetailActivity;

import java.util.Locale;

public class CSS_EipoMySubscribeDetailActivityFactory {

    /**
     * "abc" resolves to com.ixnelia.eipo.versionB.abc.ui.ABC_EipoMySubscribeDetailActivity.
     * brokerKey must not be null.
     */
    public static Class<?> getEipoMySubscribeDetailActivity(String brokerKey) {
        Class<?> cls;
        //动态反射加载app_EipoMySubscribeDetailActivity
        String activityName = "com.ixnelia.eipo.versionB."
                .concat(brokerKey.toLowerCase(Locale.ROOT))
                .concat(".ui.")
                .concat(brokerKey.toUpperCase(Locale.ROOT))
                .concat("_EipoMySubscribeDetailActivity");
        // When the class is absent, no reflection is tried at all. A load exception is printed and
        // the default is used instead.
        if (ClassHelper.isClassExist(activityName)) {
            try {
                cls = Class.forName(activityName);
            } catch (Exception e) {
                e.printStackTrace();
                //异常则加载EipoMySubscribeDetailActivity
                cls = CSS_EipoMySubscribeDetailActivity.class;
            }
        } else {
            //不存在则加载EipoMySubscribeDetailActivity
            cls = CSS_EipoMySubscribeDetailActivity.class;
        }

        // Always a usable class, either the broker's or the shared CSS detail page.
        return cls;
    }
}

package com.ixnelia.eipo.versionB.gtj.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoConfirmBookActivity;

import java.util.Locale;

/**
 * Picks the exchange's own book-confirm screen by naming convention, e.g. "abc" gives
 * com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmBookActivity. Otherwise it returns
 * GTJ_EipoConfirmBookActivity. The exchange code must not be null.
 */
public class GTJ_EipoConfirmBookActivityFactory {
    public static Class<?> getEipoConfirmBookActivity(String stockExchange) {
        Class<?> cls;
        String className = "com.ixnelia.eipo.versionB." + stockExchange.toLowerCase(Locale.ROOT)
                + ".ui." + stockExchange.toUpperCase(Locale.ROOT)
                + "_EipoConfirmBookActivity";

        if (ClassHelper.isClassExist(className)) {
            try {
                cls = Class.forName(className);
            } catch (Exception e) {
                e.printStackTrace();
                return GTJ_EipoConfirmBookActivity.class;
            }
        } else {
            cls = GTJ_EipoConfirmBookActivity.class;
        }

        return cls;
    }
}

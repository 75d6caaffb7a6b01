package com.ixnelia.eipo.versionB.common.utils;

import java.util.Locale;

/**
 * Tells whether a broker's own class stands in the app, so that the factories can fall back to the
 * shared one.
 */
public class ClassHelper {

    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The broker's own screen (versionB.{key}.ui.{KEY}_{screen}) where the app holds one, else the counter's. */
    public static Class<?> brokerScreen(String brokerKey, String screen, Class<?> counterScreen) {
        try {
            return Class.forName("com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) + ".ui." + brokerKey.toUpperCase(Locale.ROOT) + "_" + screen);
        } catch (Throwable e) {
            return counterScreen;
        }
    }
}

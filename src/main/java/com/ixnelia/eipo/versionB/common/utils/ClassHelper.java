package com.ixnelia.eipo.versionB.common.utils;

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
}

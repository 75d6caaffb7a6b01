/*
 * Stand-in for FlexibleAdapter (eu.davidea). The one version served is built on androidx, and the
 * app uses the support library: written from the app's callers, with only the members they use.
 */
package eu.davidea.flexibleadapter.utils;

/** The adapter's log level (android.util.Log's levels). */
public class Log {

    static int level = android.util.Log.ERROR;

    public static void setLevel(int level) {
        Log.level = level;
    }
}

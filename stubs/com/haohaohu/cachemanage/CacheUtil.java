/*
 * Stand-in for the cachemanage library's CacheUtil (not served by any registry), with the one member
 * the app calls: init keeps the configuration that the app's start-up builds (AppInit.initCacheUtils).
 */
package com.haohaohu.cachemanage;

public final class CacheUtil {

    private static CacheUtilConfig config;

    private CacheUtil() {
    }

    public static void init(CacheUtilConfig cacheUtilConfig) {
        config = cacheUtilConfig;
    }
}

package com.evdevan.comm.utils;

/**
 * Guards against a second tap that comes too soon after the first.
 */
public class CommViewUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId;

    /** True when any view was tapped less than half a second ago. */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1);
    }

    /** True when the same view was tapped less than half a second ago. */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}

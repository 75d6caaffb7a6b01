/*
 * Reports whether a call comes within 500 ms of the last accepted call, so a burst of taps lets
 * only the first one through.
 */
package com.velverio.market.module.stockselection.logic;

/**
 * 快速点击时间段过滤器 比如多次连续点击某个按钮是只执行第一次
 */
public class ClickUtils {

    /**
     * 上次点击的时间
     */
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // 定义500毫秒内为狂点，不做出相应
        if (time - lastClickTime < 500) {
            return true;
        }
        // Only accepted calls move the window. With taps at 0, 300 and 600 ms, the second is fast,
        // and the third is accepted because it is measured from 0.
        lastClickTime = time;
        return false;
    }
}

package com.evdevan.comm.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.math.BigDecimal;

/**
 * Sizes in dp and pixels, the window's size, and exact arithmetic on numbers given as text.
 */
public class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to pixels, unrounded. */
    public static float dp2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /** dp to whole pixels on the system's display, for code that has no context. */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2Px_ll(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int getWindowsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The ad image size that suits this screen, width x height in pixels. */
    public static String getADWidthByScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** True on screens at least 360dp wide. */
    public static boolean isNomarlScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density >= 360;
    }

    public static double sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).doubleValue();
    }

    public static double mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }

    /** v1 / v2 to ten places. */
    public static double div(String v1, String v2) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

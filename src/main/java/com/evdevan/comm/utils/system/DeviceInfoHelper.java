package com.evdevan.comm.utils.system;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size and density, read once by initDeviceInfo for code that has no Context at hand.
 */
public class DeviceInfoHelper {
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity = 1;

    public static void initDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
    }
}

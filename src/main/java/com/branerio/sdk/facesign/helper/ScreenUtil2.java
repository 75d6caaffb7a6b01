/*
 * Scales a size from a 750px-wide design to the screen width: 375 design px on a 1080px-wide
 * screen gives 375 × 1080 / 750 = 540.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;

/**
 * 屏幕适配：设计稿宽 750px
 */
public class ScreenUtil2 {

    public static float scaleSize(float designPx, Context context) {
        return designPx * context.getResources().getDisplayMetrics().widthPixels / 750f;
    }
}

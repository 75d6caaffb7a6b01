/*
 * Multiplies dp by display density, e.g. 16dp at density 2.0 gives 32px.
 */
package com.branerio.pdf.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

package com.velverio.market.view.progress;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Size helpers of the progress views.
 */
public final class Utils {

    private Utils() {
    }

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}

package com.velverio.market.view.progress;

import android.content.res.Resources;
import android.util.TypedValue;

/** Sizes of the progress views. */
public class Utils {

    /**
     * Converts density-independent pixels to pixels using the screen's density; at density 2, 6 dp
     * gives 12 px.
     */
    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}

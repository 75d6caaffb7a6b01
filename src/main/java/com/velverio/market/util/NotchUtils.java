/*
 * Reports a notch only from Android P on, when the decor view's root insets hold a cutout with at
 * least one bounding rect. The insets are null until the view is attached, which reads as no
 * notch, so the call belongs after the window shows.
 */
package com.velverio.market.util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** Tells whether the screen has a notch (a display cutout). */
public class NotchUtils {

    public static boolean hasNotchInScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}

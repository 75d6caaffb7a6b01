/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app calls, written from those calls.
 */
package com.github.mikephil.charting.animation;

/** The easing curves of the chart animations. */
public class Easing {

    public enum EasingOption {
        Linear, EaseInOutQuart
    }

    /** The eased fraction of an animation at the linear fraction t (0..1). */
    public static float ease(EasingOption option, float t) {
        if (option == EasingOption.EaseInOutQuart) {
            t *= 2f;
            if (t < 1f) return 0.5f * t * t * t * t;
            t -= 2f;
            return -0.5f * (t * t * t * t - 2f);
        }
        return t;
    }
}

/*
 * Stand-in for FlexibleAdapter (eu.davidea). The one version served is built on androidx, and the
 * app uses the support library: written from the app's callers, with only the members they use.
 */
package eu.davidea.flexibleadapter.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/** Animators that slide a row in from a side, by a share of the list's width. */
public class AnimatorHelper {

    public static void slideInFromLeftAnimator(List<Animator> animators, View view, RecyclerView recyclerView, float percent) {
        animators.add(ObjectAnimator.ofFloat(view, "translationX", -recyclerView.getLayoutManager().getWidth() * percent, 0));
    }

    public static void slideInFromRightAnimator(List<Animator> animators, View view, RecyclerView recyclerView, float percent) {
        animators.add(ObjectAnimator.ofFloat(view, "translationX", recyclerView.getLayoutManager().getWidth() * percent, 0));
    }
}

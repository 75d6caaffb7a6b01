/*
 * Resizes an activity's content by hand as the soft keyboard opens and closes: a global layout
 * listener on the content's first child compares the visible window bottom with the root view
 * height and sets the child's height to match.
 */
package com.evdevan.opensdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 透明状态栏下 adjustResize 不生效：软键盘弹出时按可见区域缩小内容高度，收起时还原
 */
public class JybOpenSoftInputUtils {
    /**
     * Call after setContentView; if android.R.id.content has no child yet, no listener is
     * registered.
     */
    public static void assistActivity(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layout with a positive bottom always sets a height.
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int usableHeight = r.bottom;
                if (usableHeight != usableHeightPrevious && usableHeight > 0) {
                    int full = child.getRootView().getHeight();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                    // The keyboard counts as shown when it covers over a quarter of the root: root
                    // 1920 and bottom 1200 give 720 > 480, so the height is 1200; bottom 1900
                    // gives 20, so MATCH_PARENT.
                    params.height = full - usableHeight > full / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    usableHeightPrevious = usableHeight;
                }
            }
        });
    }
}

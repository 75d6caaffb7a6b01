/*
 * Stand-in for recyclerview-flexibledivider (com.yqritc), which no registry serves here: only the
 * two provider interfaces that the app's adapter implements.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /** Tells whether the row at a position gets no divider. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /** Gives the paint of the divider below the row at a position. */
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }
}

/*
 * Stand-in for the pull-to-refresh library's PinnedHeaderListView (com.pulltorefresh.library.extras),
 * which no registry here serves: a ListView over a SectionedBaseAdapter that keeps the header of
 * the section at its top drawn over the rows. Only the members the app calls, written from its
 * callers.
 */
package com.pulltorefresh.library.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter sectionedAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionedAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= sectionedAdapter.getCount()) {
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(first);
        if (section < 0) {
            return;
        }
        if (section != pinnedSection || pinnedHeader == null) {
            pinnedHeader = sectionedAdapter.getSectionHeaderView(section, pinnedHeader, this);
            pinnedSection = section;
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        if (getChildCount() > 1 && sectionedAdapter.isSectionHeader(first + 1)) {
            int nextTop = getChildAt(1).getTop();
            offset = Math.min(0, nextTop - pinnedHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}

/*
 * Supplies a RecyclerView as the pulling content and reports it ready to zoom when it can scroll
 * no further up. The other methods pass straight through to that list.
 */
package com.velverio.market.view.pullzoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A RecyclerView whose first item, the header, grows when the list is pulled down at its top. */
public class PullZoomRecyclerView extends PullZoomBaseView<RecyclerView> {

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRootView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Over-scroll glow is turned off, so at the top a pull shows only as the header growing.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForZoom() {
        // canScrollVertically(-1) is false once the list shows its top.
        return !mRootView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return mRootView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRootView.setAdapter(adapter);
    }

    public void smoothScrollToTop() {
        mRootView.smoothScrollToPosition(0);
    }
}

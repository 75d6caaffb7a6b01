package com.velverio.market.view.pullzoom;

public class PullZoomRecyclerView extends PullZoomBaseView {
    public PullZoomRecyclerView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

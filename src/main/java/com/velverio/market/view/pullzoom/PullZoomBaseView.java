package com.velverio.market.view.pullzoom;

public class PullZoomBaseView extends android.widget.LinearLayout {
    public PullZoomBaseView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public interface OnPullZoomListener {}
}

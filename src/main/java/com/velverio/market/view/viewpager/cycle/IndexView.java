package com.velverio.market.view.viewpager.cycle;

public class IndexView extends android.view.View {
    public IndexView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

package com.velverio.market.view;

public class BlurringView extends android.view.View {
    public BlurringView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

package com.velverio.market.view.progress;

public class DonutProgress extends android.view.View {
    public DonutProgress(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

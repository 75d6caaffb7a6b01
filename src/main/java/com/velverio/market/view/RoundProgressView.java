package com.velverio.market.view;

public class RoundProgressView extends android.view.View {
    public RoundProgressView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

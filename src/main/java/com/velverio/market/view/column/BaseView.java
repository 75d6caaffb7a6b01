package com.velverio.market.view.column;

public class BaseView extends android.view.View {
    public BaseView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

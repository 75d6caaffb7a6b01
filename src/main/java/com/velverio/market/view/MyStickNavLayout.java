package com.velverio.market.view;

public class MyStickNavLayout extends android.widget.LinearLayout {
    public MyStickNavLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public interface OnScrollListener {}
}

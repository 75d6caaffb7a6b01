package com.velverio.market.view.viewpager;

public class PagingViewPager extends android.support.v4.view.ViewPager {
    public PagingViewPager(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

package com.velverio.market.view.viewpager.cycle;

public class LoopViewPager extends android.support.v4.view.ViewPager {
    public LoopViewPager(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

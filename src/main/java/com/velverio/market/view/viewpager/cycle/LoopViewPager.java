package com.velverio.market.view.viewpager.cycle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the home page's index card: a ViewPager that the card's pages turn in. */
public class LoopViewPager extends ViewPager {
    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

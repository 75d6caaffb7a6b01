package com.evdevan.comm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The tab strip over a ViewPager's page titles on the contest, finance and new-stock screens: the
 * same strip as SlidingTabLayout (a tap turns to the page, the page shown is marked).
 */
public class PagerSlidingTabStrip extends SlidingTabLayout {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

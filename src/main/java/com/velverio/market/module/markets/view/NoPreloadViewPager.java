package com.velverio.market.module.markets.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The stock detail pager: swiping moves to the next stock of the list. Its listeners are
 * ViewPager's, under this pager's own name.
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True while a layout places the current page: that placing is no scroll, and the listener doesn't hear it. */
    private boolean laying;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        laying = true;
        try {
            super.onLayout(changed, l, t, r, b);
        } finally {
            laying = false;
        }
    }

    /** The listener hears the pager's scrolls, as a swipe or a page change moves it, and its page changes. */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (!laying) {
                    listener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}

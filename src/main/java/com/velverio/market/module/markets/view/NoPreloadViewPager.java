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

    /**
     * The listener hears the pager's scrolls, as a swipe or a page change moves it, and its page changes,
     * each once the page has settled: ViewPager selects the page as a swipe is let go, before the scroll
     * that brings it into place.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            private int state = SCROLL_STATE_IDLE;
            private int selected = -1;

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (!laying) {
                    listener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                if (state == SCROLL_STATE_IDLE) {
                    settled();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.state = state;
                listener.onPageScrollStateChanged(state);
                if (state == SCROLL_STATE_IDLE) {
                    settled();
                }
            }

            private void settled() {
                if (selected >= 0) {
                    int position = selected;
                    selected = -1;
                    listener.onPageSelected(position);
                }
            }
        });
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}

/*
 * Passes every scroll position change to one optional callback, after the ScrollView has handled
 * it. Setting a new callback replaces the old one, and null stops the calls.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a callback each time it scrolls (the CBBC street lists close their
 * pop-ups then).
 */
public class HSCBBCScrollView extends ScrollView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public HSCBBCScrollView(Context context) {
        super(context);
    }

    public HSCBBCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the
            // previous ones. For example, t = 240 after oldt = 200 means a 40-pixel scroll down.
            mOnScrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}

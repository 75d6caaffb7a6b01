package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A row's horizontal scroller of the money-flow lists: each scroll change goes to the callback
 * that the list sets, which moves the header and the other rows to the same offset.
 */
public class MoneyFlowHScrollView extends HorizontalScrollView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public MoneyFlowHScrollView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public MoneyFlowHScrollView(Context context, AttributeSet set) {
        super(context, set);
    }

    public MoneyFlowHScrollView(Context context) {
        super(context);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Scroll change listener
     */
    public static interface OnScrollChangedCallback {
        public void onScroll(int l, int t, int oldl, int oldt);
    }
}

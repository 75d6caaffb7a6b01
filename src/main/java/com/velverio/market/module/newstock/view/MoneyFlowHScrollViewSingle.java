package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.velverio.market.module.contest.fragment.MoneyFlowOptionalFragment;

/**
 * 自定义
 */

public class MoneyFlowHScrollViewSingle extends HorizontalScrollView {

    private OnScrollChangedCallback mOnScrollChangedCallback;
    private MoneyFlowHScrollViewSingle moneyFlowHScrollViewSingle;
    private MoneyFlowOptionalFragment moneyFlowOptionalFragment;
    public MoneyFlowHScrollViewSingle(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public MoneyFlowHScrollViewSingle(Context context, AttributeSet set) {
        super(context, set);
    }

    public MoneyFlowHScrollViewSingle(Context context) {
        super(context);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // setFragment must be called before any touch or scroll. This records this view as the
        // touched one in the fragment.
        moneyFlowOptionalFragment.moneyFlowOtional = this;
        return super.onTouchEvent(ev);

    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // After any touch has set the fragment's moneyFlowOtional, scroll changes go to the
        // fragment and skip the superclass. Until then, the default handling runs.
        if (moneyFlowOptionalFragment.moneyFlowOtional != null) {
            moneyFlowOptionalFragment.onScroll(this, l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }

    }


    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }


    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }


    public void setFragment(MoneyFlowOptionalFragment moneyFlowOptionalFragment) {
        this.moneyFlowOptionalFragment = moneyFlowOptionalFragment;
    }
    /**
     * Scroll change listener
     */
    public static interface OnScrollChangedCallback {
        /**
         * Unlike the single-row variant, this callback also receives the scrolling view, so one
         * listener can serve several rows.
         */
        void onScroll(MoneyFlowHScrollViewSingle scrollView, int dx, int dy, int oldx, int oldy);
    }
}

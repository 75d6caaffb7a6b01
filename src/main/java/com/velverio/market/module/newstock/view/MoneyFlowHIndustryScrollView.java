package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.velverio.market.module.contest.fragment.MoneyFlowIndustryFragment;

/**
 * 自定义
 */

public class MoneyFlowHIndustryScrollView extends HorizontalScrollView {

    private OnScrollChangedCallback mOnScrollChangedCallback;
    private MoneyFlowIndustryFragment moneyFlowIndustryFragment;

    public MoneyFlowHIndustryScrollView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public MoneyFlowHIndustryScrollView(Context context, AttributeSet set) {
        super(context, set);
    }

    public MoneyFlowHIndustryScrollView(Context context) {
        super(context);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // setFragment must be called before the first touch or scroll event, because both handlers
        // dereference the fragment. This marks the row as touched before the superclass handles
        // the event.
        moneyFlowIndustryFragment.mTouchView2 = MoneyFlowHIndustryScrollView.this;
        return super.onTouchEvent(ev);

    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Once any row has been touched, every scroll change of this view goes to the fragment
        // instead of the superclass. Before the first touch the default handling runs.
        if (moneyFlowIndustryFragment.mTouchView2 != null) {
            moneyFlowIndustryFragment.onScroll(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }

    }


    public void setFragment(MoneyFlowIndustryFragment moneyFlowIndustryFragment) {
        this.moneyFlowIndustryFragment = moneyFlowIndustryFragment;
    }


    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }


    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Scroll change listener
     */
    public static interface OnScrollChangedCallback {
        /**
         * The offsets are the new and previous scroll positions, in pixels.
         */
        public void onScroll(int dx, int dy, int oldx, int oldy);
    }
}

package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.velverio.market.module.newstock.activity.NewStockListedMarketActivity;

/**
 * 自定义
 */

public class MyCHScrollView extends HorizontalScrollView {
    NewStockListedMarketActivity activity;

    public MyCHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The hosting Context must be a NewStockListedMarketActivity. Any other host throws
        // ClassCastException when the view is created.
        activity = (NewStockListedMarketActivity) context;
    }

    public MyCHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (NewStockListedMarketActivity) context;
    }

    public MyCHScrollView(Context context) {
        super(context);
        activity = (NewStockListedMarketActivity) context;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // This claims the activity's mTouchView, so that this row's scroll changes are the ones
        // forwarded.
        activity.mTouchView = MyCHScrollView.this;
        return super.onTouchEvent(ev);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the row the user last touched reports to the activity. Other rows run only the
        // default handling.
        if (activity.mTouchView == this) {
            activity.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }
}

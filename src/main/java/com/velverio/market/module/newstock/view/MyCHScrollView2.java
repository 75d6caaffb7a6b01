package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.velverio.market.module.newstock.activity.NewStockAStockListedMarketActivity;

public class MyCHScrollView2 extends HorizontalScrollView {
	NewStockAStockListedMarketActivity activity;

	public MyCHScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The hosting Context must be a NewStockAStockListedMarketActivity, or the cast throws
		// ClassCastException.
		activity = (NewStockAStockListedMarketActivity) context;
	}
	
	public MyCHScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		activity = (NewStockAStockListedMarketActivity) context;
	}
	
	public MyCHScrollView2(Context context) {
		super(context);
		activity = (NewStockAStockListedMarketActivity) context;
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		// The last touched row becomes the activity's mTouchView.
		activity.mTouchView = MyCHScrollView2.this;
		return super.onTouchEvent(ev);
	}
	
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only the last touched row forwards its scroll changes to the activity. Other rows keep
		// the default handling.
		if (activity.mTouchView == this) {
			activity.onScrollChanged(l, t, oldl, oldt);
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}
}

package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.velverio.market.module.markets.activity.StockRankActivity;

public class MyCHScrollView5 extends HorizontalScrollView {
	StockRankActivity activity;

	public MyCHScrollView5(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The hosting Context must be a StockRankActivity, or the cast throws ClassCastException.
		activity = (StockRankActivity) context;
	}
	
	public MyCHScrollView5(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		activity = (StockRankActivity) context;
	}
	
	public MyCHScrollView5(Context context) {
		super(context);
		activity = (StockRankActivity) context;
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		// The last touched row becomes the activity's mTouchView.
		activity.mTouchView = MyCHScrollView5.this;
		return super.onTouchEvent(ev);
	}
	
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only the last touched row forwards scroll changes to the activity. Other rows keep the
		// default handling.
		if (activity.mTouchView == this) {
			activity.onScrollChanged(l, t, oldl, oldt);
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}
}

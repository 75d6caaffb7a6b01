/*
 * A LinearLayout that takes every touch gesture for itself. onInterceptTouchEvent always returns
 * true, so its child views get no touch events and the layout's own onTouchEvent receives them.
 */
package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ObserverHScrollViewIntercept extends LinearLayout {
    
   
	public ObserverHScrollViewIntercept(Context context) {
        this(context, null);
    }

    public ObserverHScrollViewIntercept(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserverHScrollViewIntercept(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

}

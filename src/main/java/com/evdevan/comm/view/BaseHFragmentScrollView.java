package com.evdevan.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.evdevan.comm.base.HSBaseScrollviewActivity;
import com.evdevan.comm.base.HSBaseScrollviewBindingFragment;

/**
 * A row's horizontal scroll view that moves with the others of its screen: a touch makes it the
 * screen's touched view, and while it is, its scrolls are handed to the screen, which moves the rest.
 */
public class BaseHFragmentScrollView extends HorizontalScrollView {
    private HSBaseScrollviewActivity activity;
    private HSBaseScrollviewBindingFragment fragment;

    public BaseHFragmentScrollView(Context context) {
        super(context);
    }

    public BaseHFragmentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHFragmentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragmentOrActivity(HSBaseScrollviewActivity activity) {
        this.activity = activity;
    }

    public void setFragmentOrActivity(HSBaseScrollviewBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (activity != null) {
            activity.mTouchView = this;
        }
        if (fragment != null) {
            fragment.mTouchView = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (activity != null && activity.mTouchView == this) {
            activity.onScrollChanged(l, t, oldl, oldt);
        } else if (fragment != null && fragment.mTouchView == this) {
            fragment.onScrollChanged(l, t, oldl, oldt);
        }
    }
}

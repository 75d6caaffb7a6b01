/*
 * A vertical scroll view that reports scroll offsets to one optional listener. When built with the
 * single-argument constructor, it also declines to intercept drags that move more sideways than up
 * or down, which leaves those drags to child views.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义滚动条控件
 * 功能: 1 监听垂直的滚动时间,2.限制滚动方向 垂直滚动即 Y轴滚动
 */
public class ObservableScrollView extends ScrollView {
    GestureDetector gestureDetector;
    //滚动监听
    private ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    //重写构造方法
    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //重写构造方法
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //重写构造方法
    public ObservableScrollView(Context context) {
        super(context);
        // Only this constructor creates the detector and removes the fading edges. The two XML
        // constructors leave the detector null, and interception then follows the base class
        // alone.
        gestureDetector = new GestureDetector(new Yscroll());
        setFadingEdgeLength(0);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;

    }

    /**
     * 监听事件 l 和 t 分别是 偏移的距离
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only if the base class would and the detector agrees. Of this listener's
        // callbacks, only onScroll can return true, so a down event or a mostly horizontal drag is
        // not taken.
        return super.onInterceptTouchEvent(ev) && (gestureDetector == null || gestureDetector.onTouchEvent(ev));
    }


    class Yscroll extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Ties count as vertical: distanceX 5 and distanceY 5 return true, and the scroll view
            // takes the gesture.
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }

    }
}

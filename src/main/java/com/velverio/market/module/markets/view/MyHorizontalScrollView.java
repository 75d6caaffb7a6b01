/*
 * Adds smooth scrolling with a caller-chosen duration to a horizontal scroll view, and reports
 * every change of scroll position to one optional callback. smoothScrollToSlow turns an absolute
 * target into an offset. smoothScrollBySlow starts a private Scroller and requests a redraw.
 * computeScroll then steps that Scroller forward by one frame on each draw. Each step goes through
 * scrollTo, so animated scrolls reach the callback through onScrollChanged just as touch scrolls
 * do.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * Kept apart from the base class's own scroller so that callers can set the duration. Every
     * constructor creates it because computeScroll reads it on each draw.
     */
    private Scroller mScroller;
    private View.OnTouchListener listener;
    private GestureDetector gesture;

    public MyHorizontalScrollView(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
    }

    /**
     * @param x        滑动终点的x坐标值
     * @param y        滑动终点的y坐标值
     * @param duration 滑动耗时
     */
    public void smoothScrollToSlow(int x, int y, int duration) {
        // Converts the target into a distance from the current position. For example, scrollX 100
        // and x 300 give dx 200, run over duration milliseconds.
        smoothScrollBySlow(x - getScrollX(), y - getScrollY(), duration);
    }

    /**
     * @param dx       x方向滑动距离，负数即向左滑动
     * @param dy       y方向滑动距离
     * @param duration 滑动耗时
     */
    public void smoothScrollBySlow(int dx, int dy, int duration) {
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        // The redraw is what triggers the first computeScroll. Without it, the animation would not
        // start until something else redrew the view.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation is still running, and moves the current position
        // forward by the time that has passed.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Schedules the next frame. Once computeScrollOffset returns false, no further redraw
            // is requested and the loop ends.
            postInvalidate();
        }
        // Still lets the base class run its own fling scrolling.
        super.computeScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public interface OnScrollChangedCallback {
        public void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    /**
     * 监听滑动的接口
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the base update, so the reported l and t already match getScrollX and
        // getScrollY. A null callback simply skips reporting.
        if (mOnScrollChangedCallback != null)
            mOnScrollChangedCallback.onScroll(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 获取滚动监听器
     *
     * @return
     */
    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    /**
     * 设置滚动监听器
     *
     * @param mOnScrollChangedCallback
     */
    public void setOnScrollChangedCallback(final OnScrollChangedCallback mOnScrollChangedCallback) {
        this.mOnScrollChangedCallback = mOnScrollChangedCallback;
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
    }
}

package com.velverio.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A page whose header scrolls away and whose tab strip then sticks at the top: its children are the
 * header, the tab strip and the content, which fills the height below the strip. A vertical drag
 * scrolls the header out (up) or back (down); each scroll goes to the OnScrollListener with the
 * header's height as the range.
 */
public class MyStickNavLayout extends LinearLayout {

    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private int topHeight;
    private float lastY;
    private boolean dragging;

    public MyStickNavLayout(Context context) {
        this(context, null);
    }

    public MyStickNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        View top = getChildAt(0);
        View strip = getChildAt(1);
        View content = getChildAt(2);
        int contentHeight = Math.max(0, getMeasuredHeight() - strip.getMeasuredHeight());
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        topHeight = top.getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), topHeight + strip.getMeasuredHeight() + contentHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop && ((dy < 0 && getScrollY() < topHeight) || (dy > 0 && getScrollY() > 0))) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollBy(0, (int) -dy);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, topHeight)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, topHeight);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY, int scrollRange);
    }
}

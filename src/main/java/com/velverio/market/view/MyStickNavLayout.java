/*
 * Scrolls its own content by at most the header's height and leaves the children to scroll the
 * rest. onMeasure gives the last child all the height the middle children leave, so once the
 * header is gone, the middle children and the last child fill the view. onInterceptTouchEvent
 * takes a vertical drag away from the children when it should move the header. onTouchEvent then
 * moves the content by the finger's travel, and scrollTo keeps every offset in range.
 */
package com.velverio.market.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) scrolls away under a drag while the rest stays:
 * once the header is gone the tabs below it stick at the top. The last child fills the height left
 * under the tabs. The listener hears each scroll with the distance and the most it can go.
 */
public class MyStickNavLayout extends LinearLayout {
    /**
     * Travel in pixels that a move must pass before it counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private float lastY;
    private boolean dragging;
    /**
     * Reused by canScrollUp so the recursion creates no Rect per child on each move.
     */
    private final Rect visibleRect = new Rect();

    public MyStickNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private int maxScroll() {
        // With one child or none there is no header to scroll away.
        return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    private boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Only children with some part on screen count, so an off-screen sibling that can
                // scroll does not hold the header back.
                if (child.getVisibility() == VISIBLE && child.getLocalVisibleRect(visibleRect)
                        && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout measures every child first, which gives the middle children's heights used
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        int fixed = 0;
        for (int i = 1; i < count - 1; i++) {
            fixed += getChildAt(i).getMeasuredHeight();
        }
        View last = getChildAt(count - 1);
        // Given 1000 px and 120 px of tabs, the last child is measured at exactly 880 px.
        int height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - fixed);
        last.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int total = getChildAt(0).getMeasuredHeight() + fixed + height;
        // With a 300 px header the content is 1300 px tall, which leaves room for the header to
        // scroll out above the top.
        setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), total));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float dy = ev.getY() - lastY;
                boolean headerShows = getScrollY() < maxScroll();
                // Takes the drag when it is past the slop and either moves up while part of the
                // header shows, collapsing it, or moves down while the content is scrolled and the
                // last child is already at its own top, expanding the header. Otherwise the
                // children keep the event.
                if (Math.abs(dy) > touchSlop && (headerShows && dy < 0
                        || getScrollY() > 0 && dy > 0 && !canScrollUp(getChildAt(getChildCount() - 1)))) {
                    dragging = true;
                    // Measures the first scroll from here rather than from the down point, so the
                    // content does not jump by the slop.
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
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Claims the down when no child took it, so the rest of the gesture still arrives
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Content follows the finger: a 20 px move down scrolls by -20 and shows more of
                // the header.
                scrollBy(0, (int) -dy);
                return true;
            default:
                dragging = false;
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through scrollTo, so every scroll stays between 0 and the header height.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxScroll());
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY, int scrollRange);
    }
}

/*
 * Puts a subclass-made scrolling view in a vertical layout and stretches its header while the
 * content is pulled down from its top. onInterceptTouchEvent takes the gesture from the child once
 * a downward move starts at the top. onTouchEvent then grows the header container, and the zoom
 * view if one is set, by half the pulled distance. Release sets their starting heights back. The
 * listener hears the start, each move and the end. Until setHeaderContainer is called, or while
 * zoom is off, both handlers pass every touch on.
 */
package com.velverio.market.view.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A scrolling view (made by the subclass) whose header grows when pulled down at the top: the zoom
 * view stretches with the pull and springs back on release. The listener hears the pull start,
 * grow and end; the amount is the pulled distance in pixels, counted downwards as negative.
 */
public abstract class PullZoomBaseView<T extends View> extends LinearLayout {
    protected final T mRootView;
    protected View mZoomView;
    protected ViewGroup mHeaderContainer;
    /**
     * When false, neither touch handler takes any event.
     */
    private boolean isZoomEnable = true;
    private boolean isZooming;
    /**
     * Y of the last ACTION_DOWN seen while intercepting; the pulled distance is measured from it.
     */
    private float startY;
    /**
     * Heights when the pull began. The stretch is added to them, and release restores them.
     */
    private int headerHeight;
    private int zoomHeight;
    private OnPullZoomListener onPullZoomListener;

    public PullZoomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRootView = createRootView(context, attrs);
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRootView(Context context, AttributeSet attrs);

    /** Whether the scrolling view shows its top, where a pull starts to zoom. */
    protected abstract boolean isReadyForZoom();

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        mHeaderContainer = headerContainer;
    }

    public int getHeaderHeight() {
        return mHeaderContainer == null ? 0 : mHeaderContainer.getHeight();
    }

    public void setIsZoomEnable(boolean isZoomEnable) {
        this.isZoomEnable = isZoomEnable;
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isZoomEnable || mHeaderContainer == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() > startY && isReadyForZoom()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isZoomEnable || mHeaderContainer == null) {
            return false;
        }
        // Positive when the finger is below where it went down.
        float pulled = event.getY() - startY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isZooming) {
                    isZooming = true;
                    // Heights are captured once, on the first move of a pull, so growth during the
                    // pull is not added to itself.
                    headerHeight = mHeaderContainer.getHeight();
                    zoomHeight = mZoomView == null ? 0 : mZoomView.getHeight();
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullStart();
                    }
                }
                // Half the pull, never negative. A 200 px pull adds 100 px to each view; moving
                // back above the start adds 0.
                resize((int) Math.max(0, pulled / 2));
                if (onPullZoomListener != null) {
                    // Reports the pull negated, so 200 px down gives -200, and above the start
                    // gives 0.
                    onPullZoomListener.onPullZooming(-Math.max(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release without a move in between leaves the heights alone and tells the
                // listener nothing.
                if (isZooming) {
                    isZooming = false;
                    // Sets both views straight back to the heights taken at the start.
                    resize(0);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZoomEnd(-Math.max(0, pulled));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void resize(int extra) {
        // Writes the layout height directly and asks for a new layout. The container must already
        // have layout params.
        mHeaderContainer.getLayoutParams().height = headerHeight + extra;
        mHeaderContainer.requestLayout();
        if (mZoomView != null) {
            mZoomView.getLayoutParams().height = zoomHeight + extra;
            mZoomView.requestLayout();
        }
    }

    public interface OnPullZoomListener {
        void onPullStart();

        void onPullZooming(float scale);

        void onPullZoomEnd(float scale);
    }
}

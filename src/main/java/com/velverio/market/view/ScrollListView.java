/*
 * ListView that can measure itself at full content height inside a scrolling parent, like the grid
 * version. It also reports when a scroll comes to rest near the end of the list. onScroll records
 * whether the end is in view, and onScrollStateChanged calls the OnLastItemVisibleListener when
 * scrolling turns idle with that flag set. Both callbacks do their work only while a listener is
 * registered.
 */
package com.velverio.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 解决ScrollView嵌套ListView显示问题,重写ListView
 */

public class ScrollListView extends ListView implements AbsListView.OnScrollListener {
    private boolean haveScrollbar = false;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    public interface OnLastItemVisibleListener {
        public void onLastItemVisible();
    }

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param haveScrollbar 设置ListView是否要在ScrollView中显示不全而需要滚动
     */
    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果ListView需要滚动
        if (haveScrollbar)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // 如果ListView不需要滚动，不限制它的高度
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST);
            // The spec built above holds the largest size a MeasureSpec allows, so every row gets
            // measured.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    public final void setOnLastItemVisibleListener(
            OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && mOnLastItemVisibleListener != null) {
            // Checking only on SCROLL_STATE_IDLE means the listener runs once per settled scroll,
            // not on every onScroll frame.
            if (mLastItemVisible) {
                mOnLastItemVisibleListener.onLastItemVisible();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (null != mOnLastItemVisibleListener) {
            // The end counts as visible one item early. With 20 items, first 15 and 4 visible, 15
            // + 4 = 19 >= 19 is true although item 19 is not yet on screen. An empty list always
            // gives false.
            mLastItemVisible = (totalItemCount > 0)
                    && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
    }
}

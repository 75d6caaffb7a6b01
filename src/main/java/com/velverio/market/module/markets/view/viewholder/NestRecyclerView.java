/*
 * A RecyclerView for use inside another scrolling parent. On every dispatched event it asks the
 * parent not to intercept, so it keeps the whole gesture. An optional clickListener is told of
 * touch down, up or cancel, and short taps. During moves it records in two flags whether the list
 * sits at its last or first item while the finger moves in the set direction. Every event still
 * goes on to RecyclerView's own handling.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evdevan.comm.utils.LogUtil;

/**
 * 处理嵌套滑动(在recyclerView中嵌套RecyclerView或listView)
 */

public class NestRecyclerView extends RecyclerView{

    /**
     * mLastY holds the previous move position for direction checks; mDownX and mDownY hold the
     * touch-down point for tap detection.
     */
    private float mLastY = 0.0f;
    private float mDownY = 0.0f;
    private float mDownX = 0.0f;
    private boolean isTopToBottom = false;//记录up到down为true
    private boolean isBottomToTop = false;//记录down到up为true

    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;

    private clickListener mOnClickListener;

    public NestRecyclerView(Context context) {
        this(context, null);
    }

    public NestRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setClickListener(clickListener listener) {
        mOnClickListener = listener;
    }

    public NestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = super.onInterceptTouchEvent(event);
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This is asked before super on every event, so a parent that scrolls too does not take
        // the gesture over.
        getParent().requestDisallowInterceptTouchEvent(true);

        boolean result =  super.dispatchTouchEvent(event);
        return result;
    }

    /**
     * The listener callbacks run before super.onTouchEvent, so they fire whatever RecyclerView
     * does with the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mDownY = e.getY();
                mDownX = e.getX();
                if (mOnClickListener != null) {
                    mOnClickListener.down();
                }
                this.setFocusable(true);//处理嵌套滑动，列表无法点击
                this.setFocusableInTouchMode(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = e.getY();
                // isIntercept compares nowY with the old mLastY, so mLastY must only be updated
                // after it; each move is then judged against the one before.
                isIntercept(nowY);
                LogUtil.i("nestScrolling", "isBottomToTop:" + isBottomToTop);
                LogUtil.i("nestScrolling", "isTopToBottom:" + isTopToBottom);
                mLastY = nowY;
                break;
            case MotionEvent.ACTION_UP:
            {

                LogUtil.i("nestScrolling", "up");
                float upY = e.getY();
                float upX = e.getX();
                // A tap is an up within 10 px of the down point on both axes. Down at (100, 200)
                // and up at (105, 208) calls onClick, but up at (100, 215) does not. onClick comes
                // before up().
                if (mOnClickListener != null && Math.abs(upX - mDownX) < 10.0f && Math.abs(upY - mDownY) < 10.0f) {
                    mOnClickListener.onClick();
                }
                if (mOnClickListener != null) {
                    mOnClickListener.up();
                }
            }
            break;
            // Cancel ends the gesture with up() but never reports a click.
            case MotionEvent.ACTION_CANCEL:
                LogUtil.i("nestScrolling", "cancel");
                if (mOnClickListener != null) {
                    mOnClickListener.up();
                }
                break;
        }

        result =  super.onTouchEvent(e);
        return result;
    }

    /**
     * Both flags are cleared on each move before they are re-evaluated. Other layout managers
     * leave the first and last positions as they were. The bottom case is checked first, so when
     * every item fits on screen only it applies. Example: with 20 items, the last visible at 19
     * and the finger moving up while the list can still scroll toward its top, isBottomToTop
     * becomes true.
     */
    private void isIntercept(float nowY) {
        isBottomToTop = isTopToBottom = false;
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) lm)
                    .findLastVisibleItemPosition();
            firstVisibleItemPosition = ((GridLayoutManager) lm)
                    .findFirstVisibleItemPosition();
        } else if (lm instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) lm)
                    .findLastVisibleItemPosition();
            firstVisibleItemPosition = ((LinearLayoutManager) lm)
                    .findFirstVisibleItemPosition();
        }
        int visibleItemCount = lm.getChildCount();          //获取屏幕上的item个数
        int totalItemCount = lm.getItemCount();//获取总的item个数，包括屏幕外的item

        LogUtil.i("nestScrolling", "onScrollStateChanged");
        LogUtil.i("nestScrolling","visibleItemCount:"+visibleItemCount);
        LogUtil.i("nestScrolling","lastVisibleItemPosition:"+lastVisibleItemPosition);
        LogUtil.i("nestScrolling","firstVisibleItemPosition:"+firstVisibleItemPosition);
        LogUtil.i("nestScrolling","totalItemCount:"+totalItemCount);

        if (visibleItemCount > 0) {
            if (lastVisibleItemPosition == (totalItemCount - 1)) {
                LogUtil.i("nestScrolling", "触底了");
                if (canScrollVertically(-1) && nowY < mLastY) {
                    LogUtil.i("nestScrolling", "不能向上滑动");
                    isBottomToTop = true;
                } else {
                    LogUtil.i("nestScrolling", "向下滑动");
                }
            } else if (firstVisibleItemPosition == 0) {
                LogUtil.i("nestScrolling", "触顶了");
                if (canScrollVertically(1) && nowY > mLastY) {
                    LogUtil.i("nestScrolling", "不能向下滑动");
                    isTopToBottom = true;
                } else {
                    LogUtil.i("nestScrolling", "向上滑动");
                }
            }
        }
    }


    /**
     * down fires on every ACTION_DOWN, up fires on both ACTION_UP and ACTION_CANCEL, and onClick
     * fires only for a short tap.
     */
    public interface clickListener {
        void onClick();
        void down();
        void up();
    }

}

/*
 * Pull-to-refresh container that lets one chosen child view take over a whole touch gesture. When
 * a press lands inside that view, every event of the gesture is forwarded straight to it and the
 * refresh layout's own handling is skipped. setNestView picks the child and setNeedNest turns the
 * behavior on or off. Until a child is set, or while the behavior is off, events go through
 * SmartRefreshLayout as usual. mIsTouchNestView is set on ACTION_DOWN and carries the decision
 * across the later move and up events of the same gesture.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@SuppressLint("RestrictedApi")
public class StockMainSmartRefreshLayout extends SmartRefreshLayout {
    // 需要像listview等一样解决滑动冲突的view
    protected View mNestView;


    //需要解决滑动冲突的滑动控件view
    protected List<View> mListNestView;

    //是否需要解决滑动冲突
    protected boolean mNeedNest = true;

    /**
     * True from a press inside mNestView until that gesture's ACTION_UP or ACTION_CANCEL. It is
     * also reset on every new ACTION_DOWN.
     */
    protected boolean mIsTouchNestView = false;

    public StockMainSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(21)
    public StockMainSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public StockMainSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockMainSmartRefreshLayout(Context context) {
        super(context);
    }

    public void  setNeedNest(boolean needNest){
        this.mNeedNest  = needNest;
    }

    public void setNestView(View nestView) {
        this.mNestView = nestView;
    }




    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int downX, downY = 0;
        switch (ev.getAction()) {
            // The hit test compares raw screen coordinates with the nest view's visible rectangle,
            // so a partly hidden nest view only catches presses on its visible part. A nest view
            // whose screen x or y is 0 is never treated as hit.
            case MotionEvent.ACTION_DOWN: {
                mIsTouchNestView = false;
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();

                //判断在不在nestView范围内
                if (mNestView != null && mNestView instanceof View && mNeedNest) {
                    //判断是不是包含在其中
                    Rect rect = new Rect();
                    mNestView.getGlobalVisibleRect(rect);

                    int[] location = new int[2];
                    mNestView.getLocationOnScreen(location);

                    if (rect.contains(downX, downY) && location[0] != 0 && location[1] != 0) {
                        //包含在其中，将事件分发给nestView并消费
                        LogUtil.i("StockMainSmartRefreshLayout", "点击到分价");
                        mIsTouchNestView = true;
                        dispatchToNestView(ev);
                        // Returning true without calling super keeps the whole gesture away from
                        // the refresh layout, so it cannot start a pull.
                        return true;
                    } else {
                        //不包含
                        LogUtil.i("StockMainSmartRefreshLayout", "不是分价");
                    }

                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mIsTouchNestView && mNestView != null && mNestView instanceof View && mNeedNest) {
                    dispatchToNestView(ev);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                LogUtil.i("StockMainSmartRefreshLayout", "up");
                if (mIsTouchNestView && mNestView != null && mNestView instanceof View && mNeedNest) {
                    dispatchToNestView(ev);
                    mIsTouchNestView = false;
                    return true;
                }
                break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shifts the event from this layout's coordinates into the nest view's. For example, this
     * layout at screen (0, 200) and the nest view at (0, 500) give an offset of (0, -300), so an
     * event at y 350 here arrives at y 50 in the nest view. A copy is shifted and then recycled,
     * which leaves the caller's event unchanged.
     */
    private void dispatchToNestView(MotionEvent ev) {
        int[] nestLocation = new int[2];
        int[] selfLocation = new int[2];
        mNestView.getLocationOnScreen(nestLocation);
        getLocationOnScreen(selfLocation);
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(selfLocation[0] - nestLocation[0], selfLocation[1] - nestLocation[1]);
        mNestView.dispatchTouchEvent(event);
        event.recycle();
    }


}

/*
 * Tracks which slice of a candle-chart series is on screen as a half-open index window from
 * mCurLeft up to mCurRight, and moves or resizes it in response to gestures. The scroll handlers
 * turn horizontal drag distance into index shifts, and the scale handlers turn changes in the
 * two-finger span into one-step narrowing or widening of the window. Each handler returns true
 * when the caller should repaint. An OnScrollEndListener is told when the window reaches index 0
 * or the end at mMaxCount. setScreenWidth and setDataSize supply the values that onScale2 and
 * onScroll2 compare against MyCandleChart.SCREEN_SCALE.
 */
package com.velverio.market.module.markets.view.kline;

import android.util.Log;
import android.view.MotionEvent;

public class ViewPort  {
    /**
     * Upper bound for mCurRight; 30*8*3 is 720.
     */
    public int mMaxCount = 30*8*3; /* 行情数据总数 */
    public int mCount    = 30;          /* 要显示的数据个数 */
    public int scaleCount= 0;           /* 记录缩放后的数据个数 */
    public int mCurLeft  = 0;           /* 当前左索引 */
    /**
     * Computed once from the fields above in declaration order, so it starts at 30 and does not
     * follow later changes to mCount.
     */
    public int mCurRight = mCurLeft + mCount;      /* 当前右索引 */
    public float mScrolllimitX = 50;    /* 传送切换最低范围 */
    public float mScrollDistanceX = 0;  /* 滚动叠加距离 */
    public float mScaleLimitX  = 50;    /* 传送切换最低范围 */
    /**
     * 0 means no baseline, so the next scale call only records the span.
     */
    public float mScaleInitSpanX = 0;   /* 双指间距离 */
    public float screenWidth = 100;  /* 屏幕宽度*/
    /**
     * Read only by onScale2 and onScroll2.
     */
    private int dataSize;//数据长度
    /**
     * Adds each distanceX to a running total, so a slow drag needs several calls per step: with
     * the limit at 50, calls of 30 and 25 reach 55 and move the window by one. A positive total
     * shifts right unless mCurRight is already at mMaxCount. A negative total shifts left unless
     * mCurLeft is 0, and landing on 0 fires onScrollLeftEnd. The method returns true whenever a
     * step was due, even at an edge.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY,OnScrollEndListener listener) {
        mScrollDistanceX     += distanceX;
        boolean needRepaint = false;
        if (Math.abs(mScrollDistanceX) > mScrolllimitX) {
            if (mScrollDistanceX > 0) {//左滑
                if(mCurRight < mMaxCount)
                {
                    mCurLeft++;
                    mCurRight++;
                }
                needRepaint = true;
            } else {//右滑
                if(mCurLeft > 0)
                {
                    mCurLeft--;
                    mCurRight--;
                }
                if(mCurLeft ==0 ){
                    if(listener != null){
                        listener.onScrollLeftEnd();
                    }
                }
                needRepaint = true;
            }
            // Clears the total so that leftover distance does not count toward the next step.
            mScrollDistanceX = 0;
        }
        return needRepaint;
    }

    /**
     * The first call after a reset only stores the span. A span at least mScaleLimitX wider than
     * that baseline moves both edges in by one. A span at least that much narrower moves both
     * edges out while mCurLeft is above 0. Spans within the limit keep the baseline and return
     * false.
     */
    public boolean onScale(float currentSpan) {
        if (mScaleInitSpanX == 0) {
            Log.e("currentSpan","currentSpan = "+currentSpan);
            mScaleInitSpanX = currentSpan;
            return false;
        }

        if (currentSpan - mScaleInitSpanX >= mScaleLimitX) {   //放大
            if (mScaleLimitX > 20 ) {
                return false;
            }
            mCurLeft++;
            mCurRight--;
            // For example, a window from 0 to 30 becomes 1 to 29, giving mCount 28.
            mCount = mCurRight - mCurLeft;
            mScaleInitSpanX = 0;
            return true;
        } else if (mScaleInitSpanX - currentSpan >= mScaleLimitX) {//缩小
            if (mScaleLimitX < 3) {
                return false;
            }else if(mCurLeft>0 ){
                mCurLeft--;
                mCurRight++;
                mCount = mCurRight - mCurLeft;
                mScaleInitSpanX = 0;
                return true;
            }
        }
        return false;
    }

    //OnScale新方法
    public boolean onScale2(float currentSpan,OnScrollEndListener listener) {
        // Follows the same baseline rule as onScale, but chooses how to zoom in by comparing
        // dataSize with the screen, and notifies the listener.
        if (mScaleInitSpanX == 0) {
            mScaleInitSpanX = currentSpan;
            return false;
        }
        //放大
        if (currentSpan - mScaleInitSpanX >= mScaleLimitX) {
            if (mScaleLimitX > 20 ) {
                return false;
            }

            // For short data, zooming in pins the left edge at 0, advances mCurRight and lowers
            // mCount by 2. Otherwise both edges move in by one.
            if(dataSize<screenWidth / MyCandleChart.SCREEN_SCALE){
                mCurLeft = 0;
                mCurRight++;
                mCount-=2;
            }else{
                mCurLeft++;
                mCurRight--;
                mCount = mCurRight - mCurLeft;
            }

            // After any zoom-in, a right edge below mMaxCount sends onScrollRightEnd(false).
            if(mCurRight < mMaxCount){
                if(listener!=null){
                    listener.onScrollRightEnd(false);
                }
            }
            // Keeps the count from the last successful scale step.
            scaleCount = mCount;
            mScaleInitSpanX = 0;
            return true;
        }
        //缩小
        if (mScaleInitSpanX - currentSpan >= mScaleLimitX) {
            if (mScaleLimitX < 3) {
                return false;
            }else if(dataSize >= screenWidth / (MyCandleChart.SCREEN_SCALE*2) && mCurLeft >= 0){//屏幕放不下所有查询数据时处理
                mCurLeft --;
                if(mCurLeft <= 0){
                    mCurLeft = 0;
                }
                mCurRight ++;
                mCount = mCurRight - mCurLeft;
                mScaleInitSpanX = 0;
                scaleCount = mCount;

                // Reaching or passing mMaxCount sends onScrollRightEnd(true).
                if(mCurRight>=mMaxCount){
                    if(listener!=null){
                        listener.onScrollRightEnd(true);
                    }
                }
                return true;
            }
        }
        return false;
    }

    public void setScreenWidth(float screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setDataSize(int dataSize){
        this.dataSize = dataSize;
    }
    //OnScroll新方法
    public boolean onScroll2(float distanceX,OnScrollEndListener listener) {
        // Unlike onScroll, each distanceX is judged on its own with no running total, and one call
        // can move many indices.
        int count = mCount > 100 ? mCount : 100;
        // Example: with screenWidth 1000, mCount 30 and distanceX 120, count is 100 and moveCount
        // is (int)(120*100/1000), which is 12.
        int moveCount = (int) ((distanceX > 0 ? distanceX : -distanceX) * count / screenWidth);
        boolean needRepaint = false;
        if (Math.abs(distanceX) > mScrolllimitX) {
            if (distanceX > 0) {//左滑
                if(mCurRight < mMaxCount)
                {
                    mCurLeft += moveCount;
                    mCurRight +=moveCount;
                }

                // An overshoot clamps the window to end at mMaxCount, or 2 past it when dataSize
                // is large, keeps its width, and floors mCurLeft at 0.
                if (mCurRight >= mMaxCount){

                    if(listener!=null){
                        listener.onScrollRightEnd(true);
                    }

                    if(dataSize<screenWidth / MyCandleChart.SCREEN_SCALE){
                        mCurRight = mMaxCount ;
                        mCurLeft = mMaxCount - mCount;
                    }else{
                        mCurRight = mMaxCount +2;
                        mCurLeft = mMaxCount - mCount +2;
                    }
                    if(mCurLeft <=0){
                        mCurLeft =0;
                    }
                }
            } else {//右滑
                if(mCurLeft > 0)
                {
                    mCurLeft -= moveCount;
                    mCurRight -=moveCount;
                }

                // A large leftward drag resets the window to run from 0 to mCount, so it never
                // leaves negative indices.
                if(mCurLeft <=0){
                    mCurLeft =0;
                    mCurRight = mCurLeft + mCount;
                }

                if(mCurLeft ==0 ){
                    if(listener != null){
                        listener.onScrollLeftEnd();
                    }
                }

                if(mCurRight < mMaxCount){
                    if(listener!=null){
                        listener.onScrollRightEnd(false);
                    }
                }
            }
            // Returns true whenever the threshold was passed, even if the window was already at an
            // edge.
            needRepaint = true;
        }
        return needRepaint;
    }
}

/*
 * A multi-day coordinator that splits the width into equal day slices. Its mapping methods count
 * slots from the right, so slot 0 is the rightmost. Its hit-test helpers count slices from the
 * left using mDayIntervalX. The constructor sets mDayIntervalX from mDay, but each mapping call
 * resets it from its day argument, so the hit tests use the width from the latest call.
 * caculateIndexList finds the slice under an x, and caculateIndexOfPoint finds the unit within a
 * slice.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.utils.JDate;

import java.util.List;

public class CoordinatorN extends Coordinator {
    public float mDayIntervalX = 0;
    public int mDay;

    public CoordinatorN(PointF pOrigin, float pMaxX, float pMaxY, int pCountX, float pMaxYValue, float pMinYValue, int day) {
        mOrigin = pOrigin;
        mMaxX = pMaxX;
        mMaxY = pMaxY;
        mCountX = pCountX;
        mMaxYValue = pMaxYValue;
        mMinYValue = pMinYValue;

        mIntervalX = mMaxX / mCountX;

        mRatioY = mMaxY / (mMaxYValue - mMinYValue);
        mDay = day;
        // Initial slice width, so the hit tests work before any mapping call.
        mDayIntervalX = mMaxX / mDay;
    }



    @Override
    public void caculatePointF(int i, float pValueY, PointF pPointF, int day, int slot, int interval, OL_Data ol_data) {
        mDayIntervalX = mMaxX / day;
        if (slot == 0) {    //优化方案
            if (ol_data.m_tses != null && ol_data.m_tses.size() > 0) {
                interval = 0;
                for (TradeSession ses : ol_data.m_tses) {
                    interval += JDate.getMinuteDistance(ses.m_begin , ses.m_end);
                }
            }
        }

        float intervals = mDayIntervalX / interval;
        float pHigh = (pValueY - mMinYValue) * mRatioY;
        pPointF.x = mDayIntervalX * (day - slot - 1) + i * intervals + mOrigin.x;
        pPointF.y = mOrigin.y - pHigh;
    }

    /**
     * Only pPointF.y is computed, from the value with the base formula; pPointF.x is left as the
     * caller set it.
     */
    public void caculatePointFTime(int i, float pValueY, PointF pPointF, int day, int slot, int interval, OL_Data ol_data) {
        mDayIntervalX = mMaxX / day;


        if (slot == 0) {    //优化方案
            if (ol_data.m_tses != null && ol_data.m_tses.size() > 0) {

                for (TradeSession ses : ol_data.m_tses) {
                    interval += JDate.getMinuteDistance(ses.m_begin , ses.m_end);
                }
            }
        }

        float intervals = mDayIntervalX;

        float pHigh = (pValueY - mMinYValue) * mRatioY;
        pPointF.y = mOrigin.y - pHigh;
    }

    public void caculateRectF(int index, float pHigh, float pLow, RectF pRectF, int day, int slot, int interval, OL_Data ol_data) {
        mDayIntervalX = mMaxX / day;
        if (slot == 0) {    //优化方案
            if (ol_data.m_tses != null && ol_data.m_tses.size() > 0) {
                interval = 0;
                for (TradeSession ses : ol_data.m_tses) {
                    interval += JDate.getMinuteDistance(ses.m_begin , ses.m_end);
                }
            }
        }

        float high = (pHigh - mMinYValue) * mRatioY;
        float low = (pLow - mMinYValue) * mRatioY;

        float intervals = mDayIntervalX / interval;

        // Example: mMaxX 400, day 4, slot 0, interval 240 and index 120 give left = origin.x + 300
        // + 120 * (100 / 240) = origin.x + 350.
        pRectF.left = mOrigin.x + mDayIntervalX * (day - slot - 1) + index * intervals;
        pRectF.right = pRectF.left + intervals;
        pRectF.bottom = mOrigin.y - low;
        pRectF.top = pRectF.bottom - (high - low);
    }

    /**
     * Here the slice index counts from the left. With mMaxX 400 and day 4, index 1 starts at
     * origin.x + 100, and the mid variant returns origin.x + 150.
     */
    public float getLineStartX(int index, int day) {
        return mMaxX / day * index + mOrigin.x;
    }
    public float getLineStartMidX(int index, int day) {
        return mMaxX / day * (index + 0.5f) + mOrigin.x;
    }

    /**
     * The loop stops at the first slice whose right edge is at or past x; with mDayIntervalX 100
     * and origin 0, x = 250 returns 2. Any x at or left of the first slice's right edge, including
     * points left of the origin, returns 0. An x beyond the last slice leaves index at max_day +
     * 1, which is reset to 1, so it also returns 0.
     */
    public int caculateIndexList(float x) {
        int max_day = mDay;

        int index = 0;
        for (index = 1; index <= max_day; index++) {
            if (x <= mDayIntervalX * index + mOrigin.x) {//还在这个范围内，就跳出循环
                break;
            }
        }
        if (index > max_day) {
            index = 1;
        }
        return index - 1;
    }

    public int caculateIndexOfPoint(int day, float x, List<OL_Unit> pUnit) {
        if (pUnit.size() == 0)
            return -1;
        // Each unit gets the slice width divided by the unit count. With a 100px slice and 50
        // units, day 1 and x = 130 at origin 0 gives floor(30 / 2) = 15. The result is not clamped
        // to the unit count.
        float interval = mDayIntervalX / pUnit.size();
        int index = (int) Math.floor((x - mOrigin.x - day * mDayIntervalX) / interval);
        return index;
    }

    public int caculateIndexOfPoint2(int day, float x, OL_Data ol_data) {
        if (ol_data == null || ol_data.m_units.size() == 0)
            return -1;
        // Same computation, taking the unit count from ol_data.m_units; a null ol_data or an empty
        // list returns -1.
        float interval = mDayIntervalX / ol_data.m_units.size();
        int index = (int) Math.floor((x - mOrigin.x - day * mDayIntervalX) / interval);
        return index;
    }
    public float getMaxX(){
        // Pixel x of the pane's right edge.
        return mMaxX + mOrigin.x;
    }



}

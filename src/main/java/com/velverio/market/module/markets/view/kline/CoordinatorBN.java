/*
 * A Coordinator that overrides only the multi-day point mapping, recording the slice width of the
 * latest call in mDayIntervalX. Its constructor repeats the base setup and stores the day count.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.utils.JDate;

public class CoordinatorBN extends Coordinator {
    public float mDayIntervalX = 0;
    public int mDay;

    public CoordinatorBN(PointF pOrigin, float pMaxX, float pMaxY, int pCountX, float pMaxYValue, float pMinYValue, int day) {
        mOrigin = pOrigin;
        mMaxX = pMaxX;
        mMaxY = pMaxY;
        mCountX = pCountX;
        mMaxYValue = pMaxYValue;
        mMinYValue = pMinYValue;

        mIntervalX = mMaxX / mCountX;

        // Divides by mMaxYValue - mMinYValue directly, so callers must pass distinct values to get
        // a finite ratio.
        mRatioY = mMaxY / (mMaxYValue - mMinYValue);
        mDay = day;
    }

    @Override
    public void caculatePointF(int i, float pValueY, PointF pPointF, int day, int slot, int interval, OL_Data ol_data) {
        // The slice width comes from the day argument of each call, not from mDay. Slot 0 is the
        // rightmost slice, and it is the only slot that takes its interval from the session
        // minutes.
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
}

/*
 * Maps chart values to pixels for one pane whose origin is the bottom-left corner. Item i starts
 * at origin.x + i * mIntervalX, and a value v lands at origin.y - (v - mMinYValue) * mRatioY, so
 * larger values sit higher. Index-based methods place candles and points, and a float overload
 * maps normalised 0..1 positions for grids. Multi-day overloads split mMaxX into day equal slices,
 * each subdivided into interval steps. CoordinatorN and CoordinatorBN reuse these public fields.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.utils.JDate;

public class Coordinator {
    private int mHorizonalExtraSpace = 30;
    private int mVerticalExtraSpace = 27;

    public PointF mOrigin = new PointF(0, 0);  //分区数值区域的左下角坐标
    public float mMaxX = 100;  //分区数值区域的最大走向X坐标值，从0开始，与宽度一致
    public float mMaxY = 100;  //分区数值区域的最大走向Y坐标值，从0开始，与高度一致
    public float mMaxYValue = 100;  // 分区数值区域的最大值
    public float mMinYValue = 0;  // 分区数值区域的最小值
    public float mRatioY = 1;     //高度缩放系数，最高与最低的差乘以该系数与分区高度mMaxY相等
    public int mCountX = 0;  // X 方向的数值个数，如果是k线图，则是K线的个数
    /**
     * Pixel width of one item, set by the constructor as mMaxX / mCountX; for example, 300px with
     * 60 candles gives 5px.
     */
    public float mIntervalX = 0;


    public Coordinator() {

    }

    public Coordinator(PointF pOrigin, float pMaxX, float pMaxY, int pCountX, float pMaxYValue, float pMinYValue) {
        mOrigin = pOrigin;
        mMaxX = pMaxX;
        mMaxY = pMaxY;
        mCountX = pCountX;
        mMaxYValue = pMaxYValue;
        mMinYValue = pMinYValue;

        mIntervalX = mMaxX / mCountX;

        // A zero value range is replaced by 0.0001 so the ratio stays finite. Example: min 10, max
        // 20, mMaxY 200 gives mRatioY 20, so the value 15 maps to origin.y - 100.
        float rangeY = (mMaxYValue - mMinYValue) == 0 ? 0.0001f : (mMaxYValue - mMinYValue);
        mRatioY = mMaxY / rangeY;
    }

    /**
     * The top comes from pHigh and the bottom from pLow, and the rect fills the item's whole slot
     * width.
     */
    public void caculateRectF(int index, float pHigh, float pLow, RectF pRectF) {
        float high = (pHigh - mMinYValue) * mRatioY;
        float low = (pLow - mMinYValue) * mRatioY;

        pRectF.left = mOrigin.x + index * mIntervalX;
        pRectF.right = pRectF.left + mIntervalX;
        pRectF.bottom = mOrigin.y - low;
        pRectF.top = pRectF.bottom - (high - low);
    }
    public void caculateRectF(int index, float pHigh, float pLow, RectF pRectF,int day, int slot, int interval, String market, OL_Data ol_data) {
        // Each of the day slices is mMaxX / day wide and counts from the left, so slot 0 is the
        // leftmost. Only the last slot replaces interval with the summed session minutes from
        // ol_data. Example: 400px over 4 days with 240 steps gives 100px per day and about 0.42px
        // per step.
        float dayInterval = mMaxX / day;

        if (slot == day - 1) { //优化方案
            if (ol_data != null && ol_data.m_tses != null && ol_data.m_tses.size() > 0) {
                interval = 0;
                for (TradeSession ses : ol_data.m_tses) {
                    interval += JDate.getMinuteDistance(ses.m_begin , ses.m_end);
                }
            }
        }

        float high = (pHigh - mMinYValue) * mRatioY;
        float low = (pLow - mMinYValue) * mRatioY;

        float intervals = dayInterval / interval;

        pRectF.left = mOrigin.x + dayInterval * slot + index * intervals;
        pRectF.right = pRectF.left + intervals;
        pRectF.bottom = mOrigin.y - low;
        pRectF.top = pRectF.bottom - (high - low);
    }
    /**
     * @param i       点所在的序号
     * @param pValueY 点所在的Y轴的值
     * @param pPointF 点
     */
    public void caculatePointF(int i, float pValueY, PointF pPointF, int day, int slot, int interval, OL_Data ol_data) {
        // Unlike the rect overload, slots count from the right here: x starts at dayInterval *
        // (day - slot - 1), so slot 0 is the rightmost slice. The session recount applies to slot
        // 0, and ol_data must be non-null in that case.
        float dayInterval = mMaxX / day;

        if (slot == 0) { //优化方案
            if (ol_data.m_tses != null && ol_data.m_tses.size() > 0) {
                interval = 0;
                for (TradeSession ses : ol_data.m_tses) {
                    interval += JDate.getMinuteDistance(ses.m_begin , ses.m_end);
                }
            }
        }

        float intervals = dayInterval / interval;
        float pHigh = (pValueY - mMinYValue) * mRatioY;
        pPointF.x = dayInterval * (day - slot - 1) + i * intervals + mOrigin.x;
        pPointF.y = mOrigin.y - pHigh;
    }
    /**
     * pRectF2 gets the full high–low range, and pRectF1 gets the body between open and close
     * whichever is larger, so its top is never below its bottom.
     */
    public void caculateCandleRectF(int index, KLine_Unit pKLine_Unit, RectF pRectF2, RectF pRectF1) {
        caculateRectF(index, pKLine_Unit.m_high, pKLine_Unit.m_low, pRectF2);
        if (pKLine_Unit.m_close > pKLine_Unit.m_open){
            caculateRectF(index, pKLine_Unit.m_close, pKLine_Unit.m_open, pRectF1);
        }
        else{
            caculateRectF(index, pKLine_Unit.m_open, pKLine_Unit.m_close, pRectF1);
        }
    }

    /**
     * @param index   点所在的K线的序号
     * @param pValueY 点所在的Y轴的值
     * @param pPointF 点
     */
    public void caculatePointF(int index, float pValueY, PointF pPointF) {
        // x is the item's left edge, not its centre; callers such as BOLLLine add mIntervalX / 2
        // themselves.
        float pHigh = (pValueY - mMinYValue) * mRatioY;
        pPointF.x = mOrigin.x + index * mIntervalX;
        pPointF.y = mOrigin.y - pHigh;
    }

    /**
     * @param index   点所在的K线的序号
     * @param pValueY 点所在的Y轴的值
     * @param pPointF 点
     */
    public void caculatePointBG(int index, float pValueY, PointF pPointF) {
        // Performs the same computation as caculatePointF(int, float, PointF).
        float pHigh = (pValueY - mMinYValue) * mRatioY;
        pPointF.x = mOrigin.x + index * mIntervalX;
        pPointF.y = mOrigin.y - pHigh;
    }


    public void caculatePointF(float x, float y, PointF ptout) {
        // Both inputs are fractions of the pane, with y measured upward. For example, (0, 0.5)
        // gives the left edge at half height.
        ptout.x = mOrigin.x + x * mMaxX;
        ptout.y = mOrigin.y - y * mMaxY;
    }

    public int caculateIndexOfPoint(float x, float y) {
        // The result is floored and not clamped. With origin.x 20, mIntervalX 5 and x 37, it
        // returns floor(3.4) = 3; points left of the origin give negative indices.
        int index = (int) Math.floor((x - mOrigin.x) / mIntervalX);
        return index;
    }

    public float getCenterXOfIndex(int index) {
        float leftX = mOrigin.x + index * mIntervalX;
        float rightX = leftX + mIntervalX;
        return (leftX + rightX) / 2;
    }

    public void caculatePointFX(float x, float y, PointF pointF) {
        // Only x is normalised; y is passed through as a raw pixel value.
        pointF.x = mOrigin.x + x * mMaxX;
        pointF.y = y;
    }
}

/*
 * Computes the K, D and J lines of a stochastic-style indicator from a price series and keeps them
 * in public arrays for a chart to read. There are three entry points: candle units, a single
 * OL_Data, or a list of OL_Data merged into one series. Each copies highs, lows and closes into
 * parallel arrays, asks KLineIndex.calculateRSV for a 9-bar raw value series and smooths it.
 * mIsInited and size record that a pass ran and how many source units it saw. The reset
 * init(OL_Data) ignores its argument and empties all three arrays.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;

import java.util.List;
import java.util.Vector;

public class IndexKDJ {
    public float[] mK = new float[0];
    public float[] mD = new float[0];
    public float[] mJ = new float[0];

    /**
     * Count of source units from the last computation; init(Vector) sets it even for an empty
     * vector, while the OL-based methods change it only when they have units.
     */
    public int  size        = 0;

    public boolean mIsInited = false;

    public IndexKDJ(){

    }
    /**
     * Ignores its argument: it only clears the three lines and the count and marks the object
     * initialised.
     */
    public void init(OL_Data ol) {
        mIsInited = true;
        mK = new float[0];
        mD = new float[0];
        mJ = new float[0];
        size = 0;
    }
    public void init(Vector<KLine_Unit> values) {
        mIsInited = true;
        size = values.size();

        // With an empty vector the old K, D and J arrays are left as they were, although size has
        // been set to 0.
        if (values.size() > 0) {
            float[] hightPrice = new float[values.size()];
            float[] lowPrice = new float[values.size()];
            float[] closePrice = new float[values.size()];

            for (int i = 0; i < values.size(); i++) {
                KLine_Unit value = values.get(i);

                hightPrice[i] = value.m_high;
                lowPrice[i] = value.m_low;
                closePrice[i] = value.m_close;
            }

            float[] rsv = KLineIndex.calculateRSV(hightPrice, lowPrice, closePrice, values.size(), 9);

            mK = new float[rsv.length];
            mD = new float[rsv.length];

            // Each K is two thirds of the previous K plus one third of the current raw value, and
            // D smooths K the same way, so both start equal to the first raw value. Example:
            // previous K 50, previous D 50 and raw value 80 give K = 33.33 + 26.67 = 60 and D =
            // 33.33 + 20 = 53.33.
            for (int i = 0; i < rsv.length; i++) {
                if (i == 0) {
                    mK[i] = rsv[i];
                    mD[i] = mK[i];
                } else {
                    mK[i] = this.mK[i - 1] * 0.6666667F + rsv[i] * 0.33333334F;
                    mD[i] = this.mD[i - 1] * 0.6666667F + this.mK[i] * 0.33333334F;
                }
            }

            // J = 3K - 2D, that is K plus twice the gap between K and D, so it can lie outside the
            // range between them; with K 60 and D 53.33 it is 73.33.
            mJ = new float[mK.length];
            for (int i = 0; i < mK.length; i++) {
                mJ[i] = 3 * this.mK[i] - 2 * this.mD[i];
            }
        }
    }

    public void initByOl(OL_Data ol) {
        if (ol != null && ol.m_units != null && ol.m_units.size() > 0) {
            mIsInited = true;
            size = ol.m_units.size();

            float[] hightPrice = new float[ol.m_units.size()];
            float[] lowPrice = new float[ol.m_units.size()];
            float[] closePrice = new float[ol.m_units.size()];

            for (int i = 0; i < ol.m_units.size(); i++) {
                OL_Unit value = ol.m_units.get(i);

                hightPrice[i] = value.m_hight;
                lowPrice[i] = value.m_low;
                closePrice[i] = value.m_price;
                // A zero low or high is replaced by the unit's price so that such units do not
                // stretch the range passed to calculateRSV.
                if (lowPrice[i] == 0) lowPrice[i] = value.m_price;
                if (hightPrice[i] == 0) hightPrice[i] = value.m_price;
            }

            float[] rsv = KLineIndex.calculateRSV(hightPrice, lowPrice, closePrice, ol.m_units.size(), 9);

            mK = new float[rsv.length];
            mD = new float[rsv.length];

            for (int i = 0; i < rsv.length; i++) {
                if (i == 0) {
                    mK[i] = rsv[i];
                    mD[i] = mK[i];
                } else {
                    mK[i] = this.mK[i - 1] * 0.6666667F + rsv[i] * 0.33333334F;
                    mD[i] = this.mD[i - 1] * 0.6666667F + this.mK[i] * 0.33333334F;
                }
            }

            mJ = new float[mK.length];
            for (int i = 0; i < mK.length; i++) {
                mJ[i] = 3 * this.mK[i] - 2 * this.mD[i];
            }
        }
    }

    public void initByOlList(List<OL_Data> ols) {
        OL_Data ol = new OL_Data();
        // Walks the list from its last element to its first, so the last entry's units come first
        // in the merged series; null or empty entries are skipped, and if nothing remains the
        // fields stay unchanged.
        for (int i = ols.size() - 1; i >= 0; i--) {
            if (ols.get(i) == null || ols.get(i).m_units == null || ols.get(i).m_units.size() == 0) continue;
            ol.m_units.addAll(ols.get(i).m_units);
        }
        if (ol.m_units != null && ol.m_units.size() > 0) {
            mIsInited = true;
            size = ol.m_units.size();

            float[] hightPrice = new float[ol.m_units.size()];
            float[] lowPrice = new float[ol.m_units.size()];
            float[] closePrice = new float[ol.m_units.size()];

            for (int i = 0; i < ol.m_units.size(); i++) {
                OL_Unit value = ol.m_units.get(i);

                hightPrice[i] = value.m_hight;
                lowPrice[i] = value.m_low;
                closePrice[i] = value.m_price;
                if (lowPrice[i] == 0) lowPrice[i] = value.m_price;
                if (hightPrice[i] == 0) hightPrice[i] = value.m_price;
            }

            float[] rsv = KLineIndex.calculateRSV(hightPrice, lowPrice, closePrice, ol.m_units.size(), 9);

            mK = new float[rsv.length];
            mD = new float[rsv.length];

            for (int i = 0; i < rsv.length; i++) {
                if (i == 0) {
                    mK[i] = rsv[i];
                    mD[i] = mK[i];
                } else {
                    mK[i] = this.mK[i - 1] * 0.6666667F + rsv[i] * 0.33333334F;
                    mD[i] = this.mD[i - 1] * 0.6666667F + this.mK[i] * 0.33333334F;
                }
            }

            mJ = new float[mK.length];
            for (int i = 0; i < mK.length; i++) {
                mJ[i] = 3 * this.mK[i] - 2 * this.mD[i];
            }
        }
    }

}

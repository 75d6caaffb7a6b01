/*
 * Builds MACD lines from closing prices: exponential averages of the close over 12 and 26 periods,
 * their difference as DIF, a 9-period average of DIF as DEA, and the bar value 2 × (DIF − DEA).
 * All five results are public arrays indexed like the source units. init(Vector) reads candle
 * closes, initByOl reads unit prices, and initBy5Ol merges a list of OL_Data first. init(OL_Data)
 * only clears the arrays without reading its argument.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;

import java.util.List;
import java.util.Vector;

public class IndexMACD {
    public float[] mEMA12 = new float[0];
    public float[] mEMA26 = new float[0];
    public float[] mMACD = new float[0];
    public float[] mDIF = new float[0];
    public float[] mDEA = new float[0];

    public IndexMACD() {

    }

    public void init(OL_Data ol) {
        mEMA12 = new float[0];
        mEMA26 = new float[0];
        mMACD = new float[0];
        mDIF = new float[0];
        mDEA = new float[0];
    }

    /**
     * Has no null check; the loops below index the EMA results up to values.size(), so
     * calculateEMA must return at least that many entries.
     */
    public void init(Vector<KLine_Unit> values) {
        float[] closePrice = new float[values.size()];

        for (int i = 0; i < values.size(); i++) {
            closePrice[i] = values.get(i).m_close;
        }

        mEMA12 = KLineIndex.calculateEMA(closePrice, 12);
        mEMA26 = KLineIndex.calculateEMA(closePrice, 26);

        mDIF = new float[values.size()];

        for (int i = 0; i < values.size(); i++) {
            mDIF[i] = mEMA12[i] - mEMA26[i];
        }

        mDEA = KLineIndex.calculateEMA(mDIF, 9);

        mMACD = new float[values.size()];

        // Example: DIF 0.5 and DEA 0.3 give a bar of (0.5 − 0.3) × 2 = 0.4; the sign shows whether
        // DIF sits above its own average.
        for (int i = 0; i < values.size(); i++) {
            mMACD[i] = (mDIF[i] - mDEA[i]) * 2;
        }
    }

    public void initByOl(OL_Data ol) {
        // A null or empty OL_Data leaves all five arrays as they were.
        if (ol != null && ol.m_units != null && ol.m_units.size() > 0) {
            float[] closePrice = new float[ol.m_units.size()];
            for (int i = 0; i < ol.m_units.size(); i++) {
                closePrice[i] = ol.m_units.get(i).m_price;
            }

            mEMA12 = KLineIndex.calculateEMA(closePrice, 12);
            mEMA26 = KLineIndex.calculateEMA(closePrice, 26);

            mDIF = new float[ol.m_units.size()];
            for (int i = 0; i < ol.m_units.size(); i++) {
                mDIF[i] = mEMA12[i] - mEMA26[i];
            }

            mDEA = KLineIndex.calculateEMA(mDIF, 9);

            mMACD = new float[ol.m_units.size()];
            for (int i = 0; i < ol.m_units.size(); i++) {
                mMACD[i] = (mDIF[i] - mDEA[i]) * 2;
            }
        }
    }

    public void initBy5Ol(List<OL_Data> ols) {
        OL_Data ol = new OL_Data();
        // Units are merged from the list's last element back to its first, skipping null or empty
        // entries, so the averages run over one continuous series instead of restarting per
        // element.
        for (int i = ols.size() - 1; i >= 0; i--) {
            if (ols.get(i) == null || ols.get(i).m_units == null || ols.get(i).m_units.size() == 0) continue;
            ol.m_units.addAll(ols.get(i).m_units);
        }
        if (ol.m_units != null && ol.m_units.size() > 0) {
            float[] closePrice = new float[ol.m_units.size()];
            for (int i = 0; i < ol.m_units.size(); i++) {
                closePrice[i] = ol.m_units.get(i).m_price;
            }

            mEMA12 = KLineIndex.calculateEMA(closePrice, 12);
            mEMA26 = KLineIndex.calculateEMA(closePrice, 26);

            mDIF = new float[ol.m_units.size()];
            for (int i = 0; i < ol.m_units.size(); i++) {
                mDIF[i] = mEMA12[i] - mEMA26[i];
            }

            mDEA = KLineIndex.calculateEMA(mDIF, 9);

            mMACD = new float[ol.m_units.size()];
            for (int i = 0; i < ol.m_units.size(); i++) {
                mMACD[i] = (mDIF[i] - mDEA[i]) * 2;
            }
        }
    }
}

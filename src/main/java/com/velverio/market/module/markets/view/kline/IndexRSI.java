/*
 * Turns a series into bar-to-bar changes and hands them to KLineIndex.calculateRSI2 with periods
 * 6, 12 and 24, storing the three results. The price-based entry points fill mRSI6, mRSI12 and
 * mRSI24 from candle closes, one OL_Data's unit prices or a merged list of OL_Data. init_by_mShare
 * instead fills the mRSI_share_ arrays from share counts, so each set is refreshed only by its own
 * methods. init(OL_Data) ignores its argument and clears all six arrays.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;

import java.util.List;
import java.util.Vector;

public class IndexRSI {
    /**
     * Set by init(OL_Data), init(Vector) and init_by_mShare even for a null or empty vector, but
     * by initByOl and initByOlList only when they have units.
     */
    public boolean mIsInited = false;

    public float[] mRSI6 = new float[0];
    public float[] mRSI12 = new float[0];
    public float[] mRSI24 = new float[0];

    public float[] mRSI_share_6 = new float[0];
    public float[] mRSI_share_12 = new float[0];
    public float[] mRSI_share_24 = new float[0];

    public IndexRSI() {

    }

    public void init(OL_Data ol) {
        mIsInited = true;
        mRSI6 = new float[0];
        mRSI12 = new float[0];
        mRSI24 = new float[0];
        mRSI_share_6 = new float[0];
        mRSI_share_12 = new float[0];
        mRSI_share_24 = new float[0];

    }

    public void init(Vector<KLine_Unit> values) {
        mIsInited = true;
        if (values != null && values.size() > 0) {
            // Each slot holds the change from the previous close, with 0 for the first bar since
            // it has no predecessor; closes 10, 11, 10.5 give 0, 1, −0.5.
            float[] closePrice = new float[values.size()];
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    closePrice[i] = values.get(i).m_close - values.get(i - 1).m_close;
                } else closePrice[i] = 0;
            }
            mRSI6 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 6);
            mRSI12 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 12);
            mRSI24 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 24);
        }
    }


    public void initByOl(OL_Data ol) {
        if (ol != null && ol.m_units != null && ol.m_units.size() > 0) {
            mIsInited = true;
            float[] closePrice = new float[ol.m_units.size()];
            for (int i = 0; i < ol.m_units.size(); i++) {
                if (i > 0) {
                    closePrice[i] = ol.m_units.get(i).m_price - ol.m_units.get(i - 1).m_price;
                } else closePrice[i] = 0;
            }
            mRSI6 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 6);
            mRSI12 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 12);
            mRSI24 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 24);
        }
    }

    public void initByOlList(List<OL_Data> ols) {
        OL_Data ol = new OL_Data();
        // Later list elements come first in the merged series; null or empty entries are skipped,
        // and an empty result changes nothing.
        for (int i = ols.size() - 1; i >= 0; i--) {
            if (ols.get(i) == null || ols.get(i).m_units == null || ols.get(i).m_units.size() == 0) continue;
            ol.m_units.addAll(ols.get(i).m_units);
        }

        if (ol.m_units != null && ol.m_units.size() > 0) {
            mIsInited = true;
            float[] closePrice = new float[ol.m_units.size()];
            for (int i = 0; i < ol.m_units.size(); i++) {
                if (i > 0) {
                    closePrice[i] = ol.m_units.get(i).m_price - ol.m_units.get(i - 1).m_price;
                } else closePrice[i] = 0;
            }
            mRSI6 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 6);
            mRSI12 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 12);
            mRSI24 = KLineIndex.calculateRSI2(closePrice, closePrice.length, 24);
        }
    }

    public void init_by_mShare(Vector<KLine_Unit> values) {
        mIsInited = true;
        if (values != null && values.size() > 0) {
            float[] shares = new float[values.size()];
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    // The difference is taken in the type of m_shares and only then narrowed to
                    // float.
                    shares[i] = (float) (values.get(i).m_shares - values.get(i - 1).m_shares);
                } else shares[i] = 0;
            }
            mRSI_share_6 = KLineIndex.calculateRSI2(shares, shares.length, 6);
            mRSI_share_12 = KLineIndex.calculateRSI2(shares, shares.length, 12);
            mRSI_share_24 = KLineIndex.calculateRSI2(shares, shares.length, 24);
        }
    }
}

/*
 * Computes momentum as the percentage change of each close against an earlier close, with
 * look-backs of 18 and 10, into two public arrays; init(OL_Data) only empties them.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;

import java.util.Vector;

public class IndexMtm {
    public float[] mMtm18 = new float[0];
    public float[] mMtm10 = new float[0];


    public IndexMtm() {

    }

    public void init(OL_Data ol) {
        mMtm18 = new float[0];
        mMtm10 = new float[0];
    }

    public void init(Vector<KLine_Unit> values) {
        mMtm18 = this.calculateMtm(values, 18);
        mMtm10 = this.calculateMtm(values, 10);
    }

    private float[] calculateMtm(Vector<KLine_Unit> list, int N) {
        float[] mtm = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The reference bar is day − 1 bars back, capped at the series start: with N = 10 and
            // i = 20 it is bar 11, and a close of 110 against 100 gives 110 / 100 × 100 − 100 =
            // 10. Bar 0 compares with itself and gives 0, as does every bar of a single-unit list.
            int day = Math.min(i + 1, N);
            if (list.size() > 1){
                float close = list.get(i - day + 1).m_close;
                mtm[i] = list.get(i).m_close / close * 100 - 100;
            } else mtm[i] = 0;
        }
        return mtm;
    }
}

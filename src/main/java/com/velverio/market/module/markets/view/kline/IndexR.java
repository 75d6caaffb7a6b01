/*
 * Computes, for windows of up to 18 and 9 bars, where the close sits between the window's highest
 * high and lowest low, as a percentage stored in two public arrays; init(OL_Data) only empties
 * them.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;

import java.util.Vector;

public class IndexR {
    public float[] mR18 = new float[0];
    public float[] mR9 = new float[0];


    public IndexR() {

    }

    public void init(OL_Data ol) {
        mR18 = new float[0];
        mR9 = new float[0];
    }

    public void init(Vector<KLine_Unit> values) {
        mR18 = this.calculateR(values, 18);
        mR9 = this.calculateR(values, 9);
    }

    private float[] calculateR(Vector<KLine_Unit> list, int N) {
        float[] r = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Windows near the start are shorter: bar i looks back over min(i + 1, N) bars ending
            // at itself.
            int day = Math.min(i + 1, N);
            float highPrice = 0;
            float lowPrice = Float.MAX_VALUE;
            for (int j = 0; j < day; j++) {
                if (list.get(i - j).m_high > highPrice) {
                    highPrice = list.get(i - j).m_high;
                }
                if (list.get(i - j).m_low < lowPrice) {
                    lowPrice = list.get(i - j).m_low;
                }
            }
            // A flat window, where high equals low, keeps the default 0 instead of dividing by
            // zero. Example: high 12, low 8 and close 11 give (11 − 8) / (12 − 8) × 100 = 75.
            if (highPrice != lowPrice) {
                r[i] = (list.get(i).m_close - lowPrice) / (highPrice - lowPrice) * 100;
            }
        }
        return r;
    }
}

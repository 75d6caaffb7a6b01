/*
 * Computes DMI series for a list of K-line bars into the public arrays DI_up, DI_down and ADX.
 * init runs three passes in a fixed order: per-bar true range and directional moves, then DI+ and
 * DI- as windowed averages, then DX and its windowed average ADX. Each pass reads arrays allocated
 * by an earlier one, so the order cannot change. Until init runs every array is empty.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.Vector;

/**
 * DADX,TR,DM+,DM-
 * DI
 */
public class IndexDMI {

    public float[] DI_up;
    public float[] DI_down;
    public float[] ADX;

    /**
     * 上升动向
     */
    private float[] dm_up;
    /**
     * 下降动向
     */
    private float[] dm_down;
    /**
     * 真实波幅
     */
    private float[] tr;
    /**
     * 动向/趋向指数
     */
    private float[] DX;

    public IndexDMI() {
        DI_up = new float[]{};
        DI_down = new float[]{};
        ADX = new float[]{};

        dm_up = new float[]{};
        dm_down = new float[]{};
        tr = new float[]{};
        DX = new float[]{};
    }

    /**
     * calculateDMI allocates dm_up, dm_down, tr and DX and calculateDMI_days allocates DI_up,
     * DI_down and ADX, so each later call indexes arrays sized by the earlier ones; intervalDay is
     * the averaging window.
     */
    public void init(Vector<KLine_Unit> Data, int intervalDay) {
        calculateDMI(Data);
        calculateDMI_days(Data, intervalDay);
        calculateDMI_ADX_days(Data, intervalDay);

    }

    /**
     * 计算ADX参数
     *
     * @param data
     * @param intervalDay
     */
    private void calculateDMI_ADX_days(Vector<KLine_Unit> data, int intervalDay) {

        for (int k = 0; k < data.size(); k++) {
            float tempDMup = dm_up[k];
            float tempDMdown = dm_down[k];
        }

        for (int k = 0; k < data.size(); k++) {
            // DX compares the averaged DI+ and DI- from calculateDMI_days:
            // |DI+ - DI-| / (DI+ + DI-) * 100.
            if ((DI_up[k] + DI_down[k]) == 0) {
                DX[k] = 0;
            } else {
                DX[k] = Math.abs((DI_up[k] - DI_down[k])) / (DI_up[k] + DI_down[k]) * 100;
            }
        }

        for (int j = 0; j < data.size(); j++) {
            float caculateADXTemp = 0f;
            // ADX is the plain mean of the last min(j + 1, intervalDay) DX values, so early bars
            // use shorter windows: with intervalDay 14, ADX[2] averages DX[0..2].
            int days = Math.min(j + 1, intervalDay);
            for (int k = 0; k < days; k++) {
                caculateADXTemp += DX[j - k];
            }
            ADX[j] = caculateADXTemp / days;
        }
    }

    /**
     * 计算DI+和DI-
     *
     * @param data
     * @param intervalDay
     */
    private void calculateDMI_days(Vector<KLine_Unit> data, int intervalDay) {
        DI_up = new float[data.size()];
        DI_down = new float[data.size()];
        ADX = new float[data.size()];

        //计算DI+和DI-
        for (int j = 0; j < data.size(); j++) {
            float caculateDM_upTemp = 0f;
            float caculateDM_downTemp = 0f;
            float caculateTRTemp = 0f;
            // Same shrinking window as ADX; DI is average DM over average TR times 100, e.g.
            // average dm_up 0.5 and average tr 2 give DI_up 25.
            int days = Math.min(j + 1, intervalDay);
            for (int k = 0; k < days; k++) {
                caculateDM_upTemp += this.dm_up[j - k];
                caculateDM_downTemp += this.dm_down[j - k];
                caculateTRTemp += this.tr[j - k];
            }
            caculateTRTemp = caculateTRTemp / days;
            DI_up[j] = (caculateDM_upTemp / days) / caculateTRTemp * 100;
            DI_down[j] = (caculateDM_downTemp / days) / caculateTRTemp * 100;
        }
    }

    private void calculateDMI(Vector<KLine_Unit> Data) {
        dm_up = new float[Data.size()];
        dm_down = new float[Data.size()];
        tr = new float[Data.size()];
        DX = new float[Data.size()];

        for (int k = 0; k < Data.size(); k++) {
            KLine_Unit mKLine_Unit = Data.get(k);
            float highLowDif = Math.abs(mKLine_Unit.m_high - mKLine_Unit.m_low);
            //TR
            if (Data.size() > 1 && k >= 1) {
                float highClosePreDif = Math.abs(mKLine_Unit.m_high - Data.get(k - 1).m_close);
                float lowClosePreDif = Math.abs(mKLine_Unit.m_low - Data.get(k - 1).m_close);
                tr[k] = Math.max(Math.max(highLowDif, highClosePreDif), lowClosePreDif);
            } else {
                tr[k] = highLowDif;
            }


            //dm_up, dm_down
            if (Data.size() > 1 && k >= 1) {
                float highDif = mKLine_Unit.m_high - Data.get(k - 1).m_high;
                float lowDif = Data.get(k - 1).m_low - mKLine_Unit.m_low;

                if (highDif > 0) {
                    dm_up[k] = highDif;
                } else {
                    dm_up[k] = 0;
                }

                if (lowDif > 0) {
                    dm_down[k] = lowDif;
                } else {
                    dm_down[k] = 0;
                }

                // Only the larger of the two positive moves survives, e.g. high up 2 and low down
                // 1 give dm_up 2 and dm_down 0; equal moves keep both values.
                if (dm_up[k] > dm_down[k]) {
                    dm_down[k] = 0;
                } else if (dm_down[k] > dm_up[k]) {
                    dm_up[k] = 0;
                }
            } else {
                dm_up[k] = 0;
                dm_down[k] = 0;
            }
        }
    }
}

/*
 * Holds one signed volume per candle for a volume chart.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.Vector;

public class IndexVOL {
    boolean mIsInit = false;
    public float[] mVol = new float[0];

    /**
     * Zero-filled array of the given length.
     */
    public void init(int length)
    {
        mIsInit = true;
        mVol = new float[length];

        for (int i = 0; i < mVol.length; ++i)
            mVol[i] = 0;
    }

    public void init(Vector<KLine_Unit> mArr)
    {
        mIsInit = true;
        mVol = new float[mArr.size()];
        KLine_Unit unit = null;

        for (int i = 0; i < mVol.length; ++i)
        {
            unit = mArr.get(i);
            // A close at or above the open keeps shares positive; a lower close negates them, so
            // 500 shares on a down bar become -500.
            if (unit.m_close - unit.m_open >= 0)
                mVol[i] = (float)unit.m_shares;
            else
                mVol[i] = (float)(unit.m_shares * -1.0);
        }
    }
}

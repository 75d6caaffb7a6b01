/*
 * Computes a stop-and-reverse trail over candle units. mSAR holds the trail value for every bar
 * from start_point on. Each such bar's value is also written to exactly one of mSAR_zhang or
 * mSAR_die: the first when the trail lies below the prices in a rising phase, the second when it
 * lies above them in a falling phase; the other array keeps -1 at that bar. A phase starts from
 * the extreme of four bars, then steps toward the previous bar's high or low by an acceleration
 * factor, and reverses when the close crosses the trail.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.Vector;

public class IndexSAR  {
    /**
     * Trail values in rising phases; -1 marks bars that are not in one.
     */
    public float[] mSAR_zhang = new float[0];
    public float[] mSAR_die = new float[0];

    /**
     * Combined trail; bars before start_point stay 0.
     */
    public float[] mSAR = new float[0];
    public boolean mIsInited = false;
    /**
     * First bar that gets a trail; it also needs three earlier bars, so a series of start_point
     * units or fewer gets only the -1 and 0 defaults.
     */
    public int     start_point = 3;

    public IndexSAR(){

    }

    // Parabolic SAR: the acceleration factor starts at 0.02 for each trend and is capped at 0.2
    public void init(Vector<KLine_Unit> values) {
        mIsInited = true;
        if (values != null && values.size() > 0) {
            mSAR_zhang = new float[values.size()];
            mSAR_die = new float[values.size()];

            // -1 marks bars outside that array's phase; bars before start_point keep it in both
            // arrays.
            for (int i = 0; i< values.size(); i++){
                mSAR_die[i] = -1;
                mSAR_zhang[i] = -1;
            }

            mSAR = new float[values.size()];

            if (values.size() > start_point){
                KLine_Unit start = values.get(start_point);
                KLine_Unit start1 = values.get(start_point-1);
                KLine_Unit start2 = values.get(start_point-2);
                KLine_Unit start3 = values.get(start_point-3);
                // The first phase is chosen by comparing the close at start_point with the close
                // three bars earlier: a higher close starts a rising trail below the lows,
                // otherwise a falling trail starts above the highs.
                if (start.m_close > start3.m_close){
                    // start_zhang is the first bar of the current phase; it never drops below
                    // start_point, so the four-bar look-back from it stays inside the series.
                    int start_zhang = start_point;
                    boolean bZhang = true;
                    float earn = 0.02f;
                    float min1 = 0;
                    for (int i = start_point; i < values.size(); i++){
                        if (bZhang){
                            // The starting level is the lowest low of the phase's first bar and
                            // the three before it.
                            min1 = Math.min(values.get(start_zhang).m_low, values.get(start_zhang-1).m_low);
                            min1 = Math.min(min1, values.get(start_zhang-2).m_low);
                            min1 = Math.min(min1, values.get(start_zhang-3).m_low);

                            if (i == start_zhang){
                                mSAR[i] = min1;
                                mSAR_zhang[i] = mSAR[i];
                            }else if (i == start_zhang + 1){
                                // Example step: previous trail 10, previous high 12 and factor
                                // 0.02 give 10 + (12 − 10) × 0.02 = 10.04; at factor 0.06 the same
                                // step gives 10.12.
                                mSAR[i] = mSAR[i-1] + (values.get(i-1).m_high-mSAR[i-1])*earn;
                                mSAR_zhang[i] = mSAR[i];
                            }else{
                                // The factor grows by 0.02 only from the third bar of a phase,
                                // when the previous bar made a new high, and is capped at 0.2.
                                if (values.get(i-1).m_high > values.get(i-2).m_high){
                                    earn+=0.02f;
                                }
                                earn = earn>0.2f?0.2f:earn;
                                mSAR[i] = mSAR[i-1] + (values.get(i-1).m_high-mSAR[i-1])*earn;
                                mSAR_zhang[i] = mSAR[i];
                                // A close below the trail ends the rise and the falling phase
                                // starts on the next bar; a reversal on the last bar sets
                                // start_zhang past the end, so the loop simply stops.
                                if (values.get(i).m_close < mSAR[i]){
                                    start_zhang = i+1;
                                    bZhang = false;
                                    earn = 0.02f;
                                }
                            }
                        }else{
                            // Falling phase: the trail starts at the highest high of four bars and
                            // moves down toward previous lows.
                            float max = Math.max(values.get(start_zhang).m_high, values.get(start_zhang-1).m_high);
                            max = Math.max(max, values.get(start_zhang - 2).m_high);
                            max = Math.max(max, values.get(start_zhang - 3).m_high);
                            if (i == start_zhang){
                                mSAR[i] = max;
                                mSAR_die[i] = mSAR[i];
                            }else if (i == start_zhang+1){
                                mSAR[i] = mSAR[i-1] + (values.get(i-1).m_low-mSAR[i-1])*earn;
                                mSAR_die[i] = mSAR[i];
                            }else{
                                if (values.get(i-1).m_low < values.get(i-2).m_low){
                                    earn+=0.02;
                                }
                                earn = earn>0.2f?0.2f:earn;
                                mSAR[i] = mSAR[i-1] + (values.get(i-1).m_low-mSAR[i-1])*earn;
                                mSAR_die[i] = mSAR[i];
                                // A close above the trail flips back to a rising phase with the
                                // factor reset to 0.02.
                                if (values.get(i).m_close > mSAR[i]){
                                    start_zhang = i+1;
                                    bZhang = true;
                                    earn = 0.02f;
                                }
                            }
                        }
                    }
                }else{
                    // Mirror of the branch above: here bZhang true marks the falling phase and
                    // false the rising one, so the flag's meaning is reversed and only the output
                    // arrays show the direction.
                    int start_zhang = start_point;
                    boolean bZhang = true;
                    float earn = 0.02f;
                    float max1 = 0;
                    for (int i = start_point; i < values.size(); i++) {
                        if (bZhang) {
                            max1 = Math.max(values.get(start_zhang).m_high, values.get(start_zhang - 1).m_high);
                            max1 = Math.max(max1, values.get(start_zhang-2).m_high);
                            max1 = Math.max(max1, values.get(start_zhang-3).m_high);

                            if (i == start_zhang) {
                                mSAR[i] = max1;
                                mSAR_die[i] = mSAR[i];
                            } else if (i == start_zhang + 1) {
                                mSAR[i] = mSAR[i - 1] + (values.get(i - 1).m_low- mSAR[i - 1]) * earn;
                                mSAR_die[i] = mSAR[i];
                            } else {
                                if (values.get(i-1).m_low < values.get(i-2).m_low){
                                    earn+=0.02;
                                }
                                earn = earn>0.2f?0.2f:earn;
                                mSAR[i] = mSAR[i-1] + (values.get(i-1).m_low-mSAR[i-1])*earn;
                                mSAR_die[i] = mSAR[i];
                                // A close above the falling trail switches to the rising phase on
                                // the next bar.
                                if (values.get(i).m_close > mSAR[i]){
                                    start_zhang = i+1;
                                    bZhang = false;
                                    earn = 0.02f;
                                }
                            }
                        }else{
                            // Rising phase of this branch: it starts at the lowest low of four
                            // bars and trails previous highs.
                            float min = Math.min(values.get(start_zhang).m_low, values.get(start_zhang-1).m_low);
                            min = Math.min(min, values.get(start_zhang - 2).m_low);
                            min = Math.min(min, values.get(start_zhang - 3).m_low);
                            if (i == start_zhang){
                                mSAR[i] = min;
                                mSAR_zhang[i] = mSAR[i];
                            }else if (i == start_zhang+1){
                                mSAR[i] = mSAR[i-1] + (values.get(i-1).m_high-mSAR[i-1])*earn;
                                mSAR_zhang[i] = mSAR[i];
                            }else{
                                if (values.get(i-1).m_high > values.get(i-2).m_high){
                                    earn+=0.02f;
                                }
                                earn = earn>0.2f?0.2f:earn;
                                mSAR[i] = mSAR[i-1] + (values.get(i-1).m_high-mSAR[i-1])*earn;
                                mSAR_zhang[i] = mSAR[i];
                                // A close below the rising trail switches back to falling, with
                                // the factor reset.
                                if (values.get(i).m_close < mSAR[i]){
                                    start_zhang = i+1;
                                    bZhang = true;
                                    earn = 0.02f;
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}

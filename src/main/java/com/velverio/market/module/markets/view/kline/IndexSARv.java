/*
 * Computes a parabolic stop-and-reverse line over a candle list and splits it into rising-phase
 * and falling-phase series for drawing. init sizes three arrays to the candle count and picks the
 * opening phase by comparing the close at start_point with the close six bars earlier. It then
 * walks forward once: each phase seeds its SAR from a seven-bar extreme, steps it toward the prior
 * bar's high or low by a growing factor, and flips phase when a close crosses the line.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.Vector;

public class IndexSARv {
    /**
     * Set at the start of init, before the input check, so it is true even when init returned
     * early on empty input.
     */
    public boolean mIsInited = false;
    /**
     * SAR values for bars computed in the rising phase; every other bar holds -1.
     */
    public float[] mSARv_zhang = new float[0];
    /**
     * SAR values for bars in the falling phase; -1 on all other bars.
     */
    public float[] mSARv_die = new float[0];

    /**
     * Full SAR line; bars before start_point stay 0.
     */
    public float[] mSAR = new float[0];

    /**
     * First bar given a SAR value; it must be at least 6 because each phase seed reads bars
     * start_p - 6 through start_p.
     */
    public int start_point = 6;

    public void init(Vector<KLine_Unit> mArr) {
        mIsInited = true;
        if (mArr == null || mArr.size() <= 0) {
            return;
        }
        mSARv_zhang = new float[mArr.size()];
        mSARv_die = new float[mArr.size()];
        // -1 marks bars outside a phase series, including every bar before start_point.
        for(int i = 0 ; i < mArr.size() ; i++){
            mSARv_die[i] = -1;
            mSARv_zhang[i] = -1;
        }
        mSAR = new float[mArr.size()];
        // With six bars or fewer there is no bar at index 6, so the arrays keep their fill values.
        if(mArr.size() <= start_point){return;}

        // A higher close than six bars back starts in the rising phase; otherwise the scan starts
        // falling.
        if(mArr.get(start_point).m_close > mArr.get(start_point - 6).m_close){
            // 判断当前的趋势从第一个点开始直到触发下一个拐点
            int start_p = start_point;
            boolean zhang = true;
            float a = 0.03f;
            for(int i = start_point; i < mArr.size() ; i++){
                if (zhang) {
                    // Rising seed: lowest low of the seven bars ending at start_p, used only when
                    // i equals start_p.
                    float A = Math.min(mArr.get(start_p).m_low, Math.min(mArr.get(start_p - 1).m_low, Math.min(mArr.get(start_p - 2).m_low,
                            Math.min(mArr.get(start_p - 3).m_low, Math.min(mArr.get(start_p - 4).m_low,
                                    Math.min(mArr.get(start_p - 5).m_low, mArr.get(start_p - 6).m_low))))));
                    if (i == start_p) {
                        mSAR[i] = A;
                        mSARv_zhang[i] = mSAR[i];
                        a = 0.03f;
                    } else if (i == (start_p + 1)) {
                        // The factor is not raised on the first bar after a seed. Example: SAR 10,
                        // previous high 12 and factor 0.03 give 10 + 0.03 * 2 = 10.06.
                        mSAR[i] = mSAR[i - 1] + a * (mArr.get(i - 1).m_high - mSAR[i - 1]);
                        mSARv_zhang[i] = mSAR[i];
                    } else {
                        // 走多头趋势
                        if (mArr.get(i - 1).m_high > mArr.get(i - 2).m_high) {
                            // Each new higher high adds 0.03 to the factor, capped at 0.3, so the
                            // line closes in on price faster as the trend runs.
                            a += 0.03f;
                        }
                        if (a >= 0.3f) {
                            a = 0.3f;
                        }
                        mSAR[i] = mSAR[i - 1] + a * (mArr.get(i - 1).m_high - mSAR[i - 1]);
                        mSARv_zhang[i] = mSAR[i];

                        // Reversal is checked only from the second bar after a seed; start_p = i +
                        // 1 makes the next bar reseed the falling phase from its own seven-bar
                        // window.
                        if (mArr.get(i).m_close < mSAR[i]) {//多头趋势结束
                            zhang = false;
                            start_p = i + 1;
                        }
                    }
                }else {
                    // 走空头趋势
                    float B = Math.max(mArr.get(start_p).m_high, Math.max(mArr.get(start_p - 1).m_high, Math.max(mArr.get(start_p - 2).m_high,
                            Math.max(mArr.get(start_p - 3).m_high, Math.max(mArr.get(start_p - 4).m_high,
                                    Math.max(mArr.get(start_p - 5).m_high, mArr.get(start_p - 6).m_high))))));
                    // Falling seed: highest high of the seven bars ending at start_p.
                    if (i == start_p) {
                        mSAR[i] = B;
                        mSARv_die[i] = mSAR[i];
                        a = 0.03f;
                    } else if (i == (start_p + 1)) {
                        mSAR[i] = mSAR[i - 1] + a *(mArr.get(i-1).m_low - mSAR[i-1]);
                        mSARv_die[i] = mSAR[i];
                    } else {
                        // Mirror of the rising rule: each lower low adds 0.03 to the factor, and
                        // the SAR steps down toward the previous low.
                        if (mArr.get(i - 1).m_low < mArr.get(i - 2).m_low) {
                            a += 0.03;
                        }
                        if (a >= 0.3f) {
                            a = 0.3f;
                        }
                        mSAR[i] = mSAR[i - 1] + a * (mArr.get(i - 1).m_low - mSAR[i - 1]);
                        mSARv_die[i] = mSAR[i];

                        // A close above the falling line returns to the rising phase, seeded on
                        // the next bar.
                        if (mArr.get(i).m_close > mSAR[i]) {//空头趋势结束
                            zhang = true;
                            start_p = i + 1;
                        }
                    }
                }
            }
        }else {
            // 判断当前的趋势从第一个点开始直到触发下一个拐点
            int start_p = start_point;
            // In this branch the flag starts true and true selects the falling-phase block, the
            // reverse of its meaning in the branch above.
            boolean zhang = true;
            float a = 0.03f;
            for(int i = start_point ; i < mArr.size() ; i++){
                if (zhang) {
                    // 走空头趋势
                    float B = Math.max(mArr.get(start_p).m_high, Math.max(mArr.get(start_p - 1).m_high, Math.max(mArr.get(start_p - 2).m_high,
                            Math.max(mArr.get(start_p - 3).m_high, Math.max(mArr.get(start_p - 4).m_high,
                                    Math.max(mArr.get(start_p - 5).m_high, mArr.get(start_p - 6).m_high))))));
                    if (i == start_p) {
                        mSAR[i] = B;
                        mSARv_die[i] = mSAR[i];
                        a = 0.03f;
                    } else if (i == (start_p + 1)) {
                        mSAR[i] = mSAR[i - 1] + a * (mArr.get(i - 1).m_low - mSAR[i - 1]);
                        mSARv_die[i] = mSAR[i];
                    } else {
                        if (mArr.get(i - 1).m_low < mArr.get(i - 2).m_low) {
                            a += 0.03;
                        }
                        if (a >= 0.3f) {
                            a = 0.3f;
                        }
                        mSAR[i] = mSAR[i - 1] + a * (mArr.get(i - 1).m_low - mSAR[i - 1]);
                        mSARv_die[i] = mSAR[i];

                        if (mArr.get(i).m_close > mSAR[i]) {//空头趋势结束
                            zhang = false;
                            start_p = i + 1;
                        }
                    }
                }else {
                    // 走多头趋势
                    float A = Math.min(mArr.get(start_p).m_low, Math.min(mArr.get(start_p - 1).m_low, Math.min(mArr.get(start_p - 2).m_low,
                            Math.min(mArr.get(start_p - 3).m_low, Math.min(mArr.get(start_p - 4).m_low,
                                    Math.min(mArr.get(start_p - 5).m_low, mArr.get(start_p - 6).m_low))))));
                    if (i == start_p) {
                        mSAR[i] = A;
                        mSARv_zhang[i] = mSAR[i];
                        a = 0.03f;
                    } else if (i == (start_p + 1)) {
                        mSAR[i] = mSAR[i - 1] + a * (mArr.get(i - 1).m_high - mSAR[i - 1]);
                        mSARv_zhang[i] = mSAR[i];
                    } else {
                        if (mArr.get(i - 1).m_high > mArr.get(i - 2).m_high) {
                            a += 0.03f;
                        }
                        if (a >= 0.3f) {
                            a = 0.3f;
                        }
                        mSAR[i] = mSAR[i - 1] + a * (mArr.get(i - 1).m_high - mSAR[i - 1]);
                        mSARv_zhang[i] = mSAR[i];

                        // Setting the flag true here returns to the falling block on the next bar.
                        if (mArr.get(i).m_close < mSAR[i]) {//多头趋势结束
                            zhang = true;
                            start_p = i + 1;
                        }
                    }
                }

            }
        }
    }
}

/*
 * Plain holder for one candle's prices plus an mIsSignal flag. The constructor and set() both take
 * their arguments in the order low, high, close, open.
 */
package com.velverio.market.module.markets.view.kline;

public class Candle {
    public float mLow = 0;
    public float mHigh = 0;
    public float mClose = 0;
    public float mOpen = 0;
    public boolean mIsSignal = false;

    public Candle(float pLow, float pHigh, float pClose, float pOpen) {
        mLow = pLow;
        mHigh = pHigh;
        mClose = pClose;
        mOpen = pOpen;
    }

    public void set(float pLow, float pHigh, float pClose, float pOpen) {
        mLow = pLow;
        mHigh = pHigh;
        mClose = pClose;
        mOpen = pOpen;
    }
}

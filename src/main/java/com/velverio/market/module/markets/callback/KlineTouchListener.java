package com.velverio.market.module.markets.callback;

/**
 * Told when the K-line chart starts (true) or stops (false) being touched to look at its points.
 */
public interface KlineTouchListener {

    void look_klinetouch(boolean isTouching);
}

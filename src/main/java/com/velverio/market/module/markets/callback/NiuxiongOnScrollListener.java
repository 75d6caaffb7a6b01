package com.velverio.market.module.markets.callback;

/**
 * Told when the bull/bear (CBBC) street list starts or stops scrolling.
 */
public interface NiuxiongOnScrollListener {

    void onNiuxiongScroll(boolean isScrolling);
}

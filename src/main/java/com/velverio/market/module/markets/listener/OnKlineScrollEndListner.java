package com.velverio.market.module.markets.listener;

/**
 * Each method reports whether the kline scroll has reached that edge.
 */
public interface OnKlineScrollEndListner {
    /**
     * scroll left end
     */
    void onKlineLeftScrollEnd(boolean isEnd);

    /**
     * scroll right end
     */
    void onKlineRightScrollEnd(boolean isEnd);

}

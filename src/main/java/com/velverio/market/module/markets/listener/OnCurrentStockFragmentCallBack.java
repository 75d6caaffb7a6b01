/*
 * Receives a page number and a stock symbol when current-stock data loads.
 */
package com.velverio.market.module.markets.listener;

public interface OnCurrentStockFragmentCallBack {
    void onCurrentStockLoad(int currentPage, String symbol);
}

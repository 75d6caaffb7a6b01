/*
 * Callbacks from a stock view to its host. They report whether the view is scrolled to the top,
 * deliver loaded quote data with a flag saying whether it came from cache, and ask a top title
 * area to refresh from report data, from a current and last report pair, or from a type, code and
 * status.
 */
package com.velverio.market.module.markets.listener;

import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;

public interface OnStockFragmentCallBack {
    void onScrollToTop(boolean isScrollToTop);
    void onStockDataLoad(ResponseReportAndOL stockData, ItemReport itemReport, MarketStates marketStates, ItemBaseInfo itemBaseInfo, boolean isCache);
    void onRefreshTopTitle(ItemReport itemReport, ItemBaseInfo itemBaseInfo, MarketStates status, boolean isTH);
    void onRefreshTopJNZFlag(ItemReport currentData, ItemReport lastData);
    void onRefreshTopTitleTitle(int type, String stockCode, int status);
}

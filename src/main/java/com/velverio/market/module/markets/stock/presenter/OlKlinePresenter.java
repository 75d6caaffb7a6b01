/*
 * Declares the chart-data operations shared by the presenters of StockMainContract and
 * StockBigChartContract. Intraday and K-line data each have an RDS variant and an HTTP variant.
 * Minute and five-minute K-lines have their own RDS calls, which take a RequestReportAndKLine.
 * registerStockInfo and unRegisterStockInfo bracket a subscription keyed by item code, and trading
 * signals and stock info are fetched separately.
 */
package com.velverio.market.module.markets.stock.presenter;

import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.velverio.market.module.base.mvp.BasePresenter;

public interface OlKlinePresenter extends BasePresenter {

    void getUSStockByRDS(String itemCode);

    /**
     * 初始化登录 RDS连接
     */
    void registerStockInfo(String itemCode,String name, boolean isShowDialog,  MarketStates marketStates);

    /**
     * 注销RDS连接
     * @param itemCode
     */
    void unRegisterStockInfo(String itemCode);

    /**
     * 获取分时数据
     */
    void getOLDataByRDS(String itemCode, boolean isRefresh);

    void getOLDataByHttp(String itemCode, boolean isRefresh);

    /**
     * 获取K线数据
     */
    void getKlineDataByHttp(RequestReportAndKLine reportAndKLine, boolean isAdd);

    /**
     * Unlike the minute and five-minute RDS calls, this one takes the item code, date range,
     * adjustment type and type string as separate arguments rather than as a request object.
     */
    void getKlineDataByRDS(String itemCode, String startDate, int fqType, String endDate, String type);

    void getKlineMinuteByRDS(RequestReportAndKLine line, boolean isRefresh);

    void getFiveMinuteByRDS(RequestReportAndKLine line, boolean isRefresh);

    /**
     * 获取股票信息
     * @param itemCode
     */
    void getStockInfoByRDS(String itemCode);

    /**
     * 获取买卖点
     * @param stockCode
     */
    void getTradingSignal(String stockCode);
}

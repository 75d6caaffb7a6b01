/*
 * Callbacks that a view implements to receive the results of report and K-line requests: OL data
 * with a flag, trading signals, and separate hooks for OL failure and K-line failure.
 */
package com.velverio.market.module.markets.stock.view;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.response.Response;

public interface OlKlineView extends BaseView {
    void onHttpOLSuccess(ResponseReportAndOL response, boolean isOl);

    /**
     * Reports failure for the request whose success arrives through onHttpOLSuccess; K-line
     * failures use onHttpKLineFailure, which also carries a message string.
     */
    void onHttpOlFailure(Response response);

    /**
     * 获取K线信号成功
     */
    void onHttpTradingSignalSuccess(ResponseTradingSignal response);

    /**
     * k线数据失败
     */
    void onHttpKLineFailure(Response response, String errorMessage);
}

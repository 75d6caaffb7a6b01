package com.velverio.market.service.stockSocket.listener;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;

/**
 * Every callback also gets serviceType and stockCode, so one listener can tell which request a
 * quote answers.
 */
public interface OnStockInfoReceiveListener {


    /**
     * 接收到股票行情信息时 调用的方法
     *
     * @param itemReport 快照信息
     * @param tradeTick 内外盘
     * @param serviceType 当前的业务类型
     * @param stockCode  当前业务类型的股票代码
     */
    void onReceiveStockInfo(ItemReport itemReport, TradeTick tradeTick, int serviceType, String stockCode);

}

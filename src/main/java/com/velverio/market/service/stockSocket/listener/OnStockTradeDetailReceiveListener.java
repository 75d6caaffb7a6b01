/*
 * Callbacks that deliver a list of trade ticks for a stock code, or report an error.
 */
package com.velverio.market.service.stockSocket.listener;

import com.evdevan.comm.service.reportService.stockdata.TradeTick;

import java.util.Vector;

public interface OnStockTradeDetailReceiveListener {

    void onReceiveStockTradeDetail(Vector<TradeTick> tradeList, String stockCode);

    void onError();


}

/*
 * Carries the whole batch of trade ticks from one tk reply as a single event; the Vector is kept
 * by reference.
 */
package com.velverio.market.service.stockSocket.event;

import com.evdevan.comm.service.reportService.stockdata.TradeTick;

import java.util.Vector;

/**
 * 解析tk响应包
 */
public class StockRDSTradeDetailEvent {

    public Vector<TradeTick> tradeTicks;

    public StockRDSTradeDetailEvent(Vector<TradeTick> tradeTicks) {
        this.tradeTicks = tradeTicks;
    }
}

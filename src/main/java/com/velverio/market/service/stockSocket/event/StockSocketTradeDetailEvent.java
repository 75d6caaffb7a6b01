/*
 * Carries one TradeTick as an event; protocolType and transNo go to BaseSocketReceiveEvent, so the
 * reply can be matched to its request while the tick rides along.
 */
package com.velverio.market.service.stockSocket.event;

import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.BaseSocketReceiveEvent;

public class StockSocketTradeDetailEvent extends BaseSocketReceiveEvent {

    public TradeTick tradeTick;

    /**
     * tradeTick is stored as given, after the base constructor has run.
     */
    public StockSocketTradeDetailEvent(int protocolType, String transNo, TradeTick tradeTick) {
        super(protocolType, transNo);
        this.tradeTick = tradeTick;
    }
}

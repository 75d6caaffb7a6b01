/*
 * Carries only the protocol type and transaction number, with no payload; the arrival itself is
 * the signal.
 */
package com.velverio.market.service.stockSocket.event;

import com.evdevan.comm.service.reportService.stockdata.stockEvent.BaseSocketReceiveEvent;

public class StockSocketUSAfterEvent extends BaseSocketReceiveEvent {

    public StockSocketUSAfterEvent(int protocolType, String transNo) {
        super(protocolType, transNo);
    }
}

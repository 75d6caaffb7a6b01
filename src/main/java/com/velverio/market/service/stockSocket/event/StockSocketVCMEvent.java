/*
 * Carries either a CASInfo or a POSInfo with its protocol type.
 */
package com.velverio.market.service.stockSocket.event;

import com.evdevan.comm.service.reportService.stockdata.CASInfo;
import com.evdevan.comm.service.reportService.stockdata.POSInfo;

public class StockSocketVCMEvent {

    public CASInfo casInfo;
    public POSInfo posInfo;
    public int protocolType;

    /**
     * Each constructor sets only one of the two info fields and leaves the other null, so a reader
     * must check which one is set.
     */
    public StockSocketVCMEvent(CASInfo casInfo, int protocolType) {
        this.casInfo = casInfo;
        this.protocolType = protocolType;
    }

    public StockSocketVCMEvent(POSInfo posInfo, int protocolType) {
        this.posInfo = posInfo;
        this.protocolType = protocolType;
    }
}

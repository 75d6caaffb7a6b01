/*
 * Extends the base receive type and stock code with an ItemReport payload, which the constructor
 * stores as passed, without checks.
 */
package com.evdevan.comm.service.reportService.stockdata.stockEvent;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;

public class StockInfoSocketReceiveEvent extends BaseSocketReceiveEvent {

    public ItemReport itemReport;

    public StockInfoSocketReceiveEvent(int type, String code, ItemReport stockInfo) {
        super(type, code);
        this.itemReport = stockInfo;
    }
}

/*
 * Extends the base receive type and stock code with a SnapIndex payload; the constructor stores
 * the reference as given, null included.
 */
package com.evdevan.comm.service.reportService.stockdata.stockEvent;

import com.evdevan.comm.service.reportService.response.SnapIndex;

public class StockSnapIndexSocketReceiveEvent extends BaseSocketReceiveEvent {

    public SnapIndex snapIndex;

    public StockSnapIndexSocketReceiveEvent(int type, String code, SnapIndex snapIndex) {
        super(type, code);
        this.snapIndex = snapIndex;
    }
}

/*
 * Holds an integer receive type and a stock code as public, mutable fields that subclasses extend
 * with a payload.
 */
package com.evdevan.comm.service.reportService.stockdata.stockEvent;

public class BaseSocketReceiveEvent {

    public int receiveType;

    public String stockCode;

    public BaseSocketReceiveEvent(int type, String code) {
        this.receiveType = type;
        this.stockCode = code;
    }
}

/*
 * Event that bundles a ResponseReportAndOL response with one float price. Both are set together in
 * the constructor and can be read or replaced through getters and setters.
 */
package com.velverio.market.module.base.event;

import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;

/**
 * @Description: 日k获取五日分时用到的event
 */

public class NDayFSEvent {
    ResponseReportAndOL nDaysResponseReportAndOL ;
    float close5FSPrice;//五日分时最后一个数
    /**
     * Only the reference is stored, not a copy, so later changes to the response object are
     * visible to whoever receives this event.
     */
    public NDayFSEvent(ResponseReportAndOL nDaysResponseReportAndOL, float close5FSPrice){
        this.nDaysResponseReportAndOL = nDaysResponseReportAndOL;
        this.close5FSPrice = close5FSPrice;
    }

    public float getClose5FSPrice() {
        return close5FSPrice;
    }

    public void setClose5FSPrice(float close5FSPrice) {
        this.close5FSPrice = close5FSPrice;
    }

    public ResponseReportAndOL getnDaysResponseReportAndOL() {
        return nDaysResponseReportAndOL;
    }

    public void setnDaysResponseReportAndOL(ResponseReportAndOL nDaysResponseReportAndOL) {
        this.nDaysResponseReportAndOL = nDaysResponseReportAndOL;
    }
}

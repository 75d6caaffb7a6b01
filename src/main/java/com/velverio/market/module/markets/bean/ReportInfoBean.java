package com.velverio.market.module.markets.bean;

/**
 * The day's open, previous close, high and low of a stock, handed to the K-line chart.
 */
public class ReportInfoBean {

    private float open;
    private float prevClose;
    private float high;
    private float low;

    public ReportInfoBean() {
    }

    public ReportInfoBean(float open, float prevClose, float high, float low) {
        this.open = open;
        this.prevClose = prevClose;
        this.high = high;
        this.low = low;
    }
}

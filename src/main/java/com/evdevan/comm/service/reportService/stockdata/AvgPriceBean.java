package com.evdevan.comm.service.reportService.stockdata;

/**
 * The running totals of an intraday series that its average price comes from: turnover (cje),
 * volume (cjl) and the index's summed prices and counts (zsljj, zsljs).
 */
public class AvgPriceBean {
    private double cje;
    private double cjl;
    private double zsljj;
    private double zsljs;

    public void setCje(double cje) {
        this.cje = cje;
    }

    public void setCjl(double cjl) {
        this.cjl = cjl;
    }

    public void setZsljj(double zsljj) {
        this.zsljj = zsljj;
    }

    public void setZsljs(double zsljs) {
        this.zsljs = zsljs;
    }
}

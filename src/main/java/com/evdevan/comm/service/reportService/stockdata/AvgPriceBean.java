package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

/**
 * The day's volume (cjl) and turnover (cje), and the five-day average turnover (zsljj) and
 * volume (zsljs) that the intraday line's average is drawn against.
 */
public class AvgPriceBean implements Serializable {
    private double cje;
    private double cjl;
    private double zsljj;
    private double zsljs;

    public double getCje() {
        return cje;
    }

    public void setCje(double cje) {
        this.cje = cje;
    }

    public double getCjl() {
        return cjl;
    }

    public void setCjl(double cjl) {
        this.cjl = cjl;
    }

    public double getZsljj() {
        return zsljj;
    }

    public void setZsljj(double zsljj) {
        this.zsljj = zsljj;
    }

    public double getZsljs() {
        return zsljs;
    }

    public void setZsljs(double zsljs) {
        this.zsljs = zsljs;
    }
}

package com.evdevan.comm.service.reportService.response;

import java.io.Serializable;

/**
 * Today's turnover (ze) and volume (zl) from the quote socket's K-line answer; 0 until set.
 */
public class RDSKlineTodayBean implements Serializable {
    public double ze;
    public double zl;

    public void setZe(double ze) {
        this.ze = ze;
    }

    public void setZl(double zl) {
        this.zl = zl;
    }
}

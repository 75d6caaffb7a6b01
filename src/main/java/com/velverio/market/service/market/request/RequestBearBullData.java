/*
 * Carries one public market string as a bear/bull data request; the constructor stores it without
 * any check.
 */
package com.velverio.market.service.market.request;

/**
 * -------------------------------------
 * 功能：请求 熊牛数据
 * -------------------------------------
 */
public class RequestBearBullData {
    public String market;

    /**
     * @param market 代码
     */
    public RequestBearBullData(String market) {
        this.market = market;
    }

}

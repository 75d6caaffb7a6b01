package com.velverio.market.service.market.request;

public class RequestStockMoney_cloumn {

    /**
     * Code string 标的代码
     * <p>
     * <p>
     * Day int 天数
     */

    public String code;
    public int day;

    public RequestStockMoney_cloumn(String code, int day) {
        this.code = code;
        this.day = day;
    }

    /**
     * The no-argument constructor leaves code null and day 0.
     */
    public RequestStockMoney_cloumn() {
    }
}

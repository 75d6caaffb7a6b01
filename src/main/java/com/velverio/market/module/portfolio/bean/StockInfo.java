/*
 * Holds a stock's code and type as strings. Each setter returns this, so calls chain, as in new
 * StockInfo().setCode(c).setType(t).
 */
package com.velverio.market.module.portfolio.bean;

public class StockInfo {
    private String code;      //  股票代码
    private String type;      //  股票类型

    public String getCode() {
        return code;
    }

    public StockInfo setCode(String code) {
        this.code = code;
        return this;
    }

    public String getType() {
        return type;
    }

    public StockInfo setType(String type) {
        this.type = type;
        return this;
    }
}

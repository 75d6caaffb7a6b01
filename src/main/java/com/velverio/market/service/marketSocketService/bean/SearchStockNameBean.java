package com.velverio.market.service.marketSocketService.bean;

/**
 * A stock's code and short name, from the names file of the quote server.
 */
public class SearchStockNameBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

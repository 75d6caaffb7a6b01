/*
 * Holds five text values of one subscription, set through setters only; nothing is parsed or
 * checked, so price and amount stay as the caller wrote them.
 */
package com.ixnelia.eipo.bean;

/**
 * One subscription kept in the user's account book (a JSON list in the preferences).
 */
public class BrokerEipoAccountBookBean {

    private String stockName;
    private String stockCode;
    private String stockPrice;
    private String stockAmount;
    /**
     * The date stays text in whatever form the caller gives.
     */
    private String applyDate;

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockPrice(String stockPrice) {
        this.stockPrice = stockPrice;
    }

    public void setStockAmount(String stockAmount) {
        this.stockAmount = stockAmount;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
}

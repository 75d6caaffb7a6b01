/*
 * Holds one stock record in which lot size and per-share nominal are kept as Strings; nothing here
 * parses or checks any value.
 */
package com.evdevan.comm.db.bean;

public class SOC_StockInfo {
    private Long id;
    private String stockCode;
    private String stockName;
    private String marketCode;
    private String lotSize;
    private String ccyCode;
    private String nominal;//每股面值

    /**
     * Parameter order differs from field order: marketCode and lotSize come before stockCode, and
     * stockName comes after ccyCode, so calls must follow this signature rather than the field
     * list.
     */
    public SOC_StockInfo(Long id, String marketCode, String lotSize, String stockCode, String ccyCode, String stockName, String nominal) {
        this.id = id;
        this.marketCode = marketCode;
        this.lotSize = lotSize;
        this.stockCode = stockCode;
        this.ccyCode = ccyCode;
        this.stockName = stockName;
        this.nominal = nominal;
    }

    /**
     * Leaves every field, id included, null.
     */
    public SOC_StockInfo() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getLotSize() {
        return lotSize;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getCcyCode() {
        return ccyCode;
    }

    public void setCcyCode(String ccyCode) {
        this.ccyCode = ccyCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getNominal() {
        return nominal;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }
}

/*
 * Holds one subscribed stock's code, quantity and cash amount as strings, all set by the
 * constructor in field order.
 */
package com.ixnelia.eipo.versionB.gtj.bean;

/**
 * 保存已认购过的股票的信息
 */
public class GTJ_StockMoneyAmountItem {
    public String stockCode; //股票代码
    public String applyQty;//认购数量
    public String applyCash;//认购金额

    public GTJ_StockMoneyAmountItem(String stockCode, String applyQty, String applyCash) {
        this.stockCode = stockCode;
        this.applyQty = applyQty;
        this.applyCash = applyCash;
    }
}

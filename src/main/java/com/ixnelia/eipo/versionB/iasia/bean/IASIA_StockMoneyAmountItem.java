/*
 * Holds one stock's requested subscription quantity and cash as strings, set by the constructor in
 * field order.
 */
package com.ixnelia.eipo.versionB.iasia.bean;

public class IASIA_StockMoneyAmountItem {

    public String stockCode;
    public String applyQty;// 申请数量
    public String applyCash;//申请资金

    public IASIA_StockMoneyAmountItem(String stockCode, String applyQty, String applyCash) {
        this.stockCode = stockCode;
        this.applyQty = applyQty;
        this.applyCash = applyCash;

    }
}

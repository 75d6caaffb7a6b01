/*
 * Holds a stock code with its applied quantity and applied cash, all as strings as passed in.
 */
package com.ixnelia.eipo.versionB.hsg.bean;

public class HSG_StockMoneyAmountItem {
    public String stockCode;
    public String applyQty;
    public String applyCash;

    public HSG_StockMoneyAmountItem(String stockCode, String applyQty, String applyCash) {
        this.stockCode = stockCode;
        this.applyQty = applyQty;
        this.applyCash = applyCash;
    }
}

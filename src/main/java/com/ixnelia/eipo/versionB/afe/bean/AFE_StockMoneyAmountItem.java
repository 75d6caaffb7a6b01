/*
 * Holds one apply option as raw strings: a code, a share quantity and a cash amount, stored
 * unchanged from the constructor.
 */
package com.ixnelia.eipo.versionB.afe.bean;

public class AFE_StockMoneyAmountItem {
    public String stockCode;
    public String applyQty;
    public String applyCash;

    public AFE_StockMoneyAmountItem(String stockCode, String applyQty, String applyCash) {
        this.stockCode = stockCode;
        this.applyQty = applyQty;
        this.applyCash = applyCash;
    }
}

/*
 * Holds one subscription's stock code, quantity and margin amount, all kept as strings.
 */
package com.ixnelia.eipo.versionB.cpy.bean;

/**
 * @category 存放申购的股票信息的类，包括股票代码、每组配售股数和申购金额
 */
public class CPY_StockMoneyAmountItem {
    /**
     * 申购股票代码
     */
    public String stockCode;
    /**
     * 每组配售股数，即申购数量
     */
    public String applyQty;
    /**
     * 申购的保证金额
     */
    public String applyCash;

    /**
     * The values are stored as given, with no parsing or checking. Readers must turn the quantity
     * and cash into numbers themselves.
     */
    public CPY_StockMoneyAmountItem(String stockCode, String applyQty, String applyCash) {
        this.stockCode = stockCode;
        this.applyQty = applyQty;
        this.applyCash = applyCash;
    }
}

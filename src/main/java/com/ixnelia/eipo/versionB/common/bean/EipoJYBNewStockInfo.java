/*
 * Pairs a stock name with price text that arrangeEipoData builds as floor-ceiling, such as
 * 2.00-2.50.
 */
package com.ixnelia.eipo.versionB.common.bean;

/**
 * Eipo新股名称与价格
 */

public class EipoJYBNewStockInfo {
    public String stockName;
    public String stockPrice;
    public EipoJYBNewStockInfo(String stockName, String stockPrice) {
        this.stockName = stockName;
        this.stockPrice = stockPrice;
    }
}

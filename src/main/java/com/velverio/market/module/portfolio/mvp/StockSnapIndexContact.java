/*
 * Contract for requesting index snapshot data by stock code.
 */
package com.velverio.market.module.portfolio.mvp;

public interface StockSnapIndexContact {
    interface Presenter {
        void getStockInfoByRDS(String stockCode);
    }
}

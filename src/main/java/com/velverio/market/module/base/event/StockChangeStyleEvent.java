/*
 * Event carrying a single public int style value, set by the constructor and read directly by
 * receivers.
 */
package com.velverio.market.module.base.event;

/**
 *
 * 用户可能会修改涨跌显示方式或红绿显示方式
 */

public class StockChangeStyleEvent {
    public int stockStyle;

    /**
     *
     * @param stockStyle 用户切换的涨跌方式
     */
    public StockChangeStyleEvent(int stockStyle){
        this.stockStyle = stockStyle;
    }
}

/*
 * Event holding one public code string, set by its only constructor and read directly by
 * receivers.
 */
package com.velverio.market.module.base.event;

/**
 * @Description: 股票状态改变通知，为了去改变 已收盘划到同一版块下部
 */

public class StockStatusChangeEvent {
    //有些股票由于状态改变引起改动列表顺序（例如已收盘），需要重新刷新列表，同时，附带上最新的带@的股票代码
    public String code;
     public StockStatusChangeEvent(String code){
         this.code = code;
     }
}

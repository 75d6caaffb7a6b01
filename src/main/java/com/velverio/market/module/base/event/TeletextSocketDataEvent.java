package com.velverio.market.module.base.event;

import com.velverio.market.module.markets.teletext.BrokerList;
import com.velverio.market.module.markets.teletext.StockPrice;
import com.velverio.market.module.markets.teletext.Trade;
import com.velverio.market.module.markets.teletext.TradeChildren;

/**
 * @Description: 图文界面socket数据通知
 */

public class TeletextSocketDataEvent {
    /**
     * Each constructor fills only its own payload. The other fields stay null, 0 or false, so
     * subscribers must switch on receiveType before reading any of them.
     */
    public int receiveType;//一来分清是哪个方法接收的吧，考虑到后面一个RestFul会接收所有请求，可能都需要在onResponse方法里面去接收
    public String code;//当前股票指数代码
    public BrokerList brokerList;//经纪列表数据呢
    public StockPrice stockPrice;//股票卖买外盘
    public TradeChildren tradeChildren;//经纪股票明细，为了去改变KEY呢
    /**
     * The array is kept by reference, so later changes by the sender show through to subscribers.
     */
    public int[] brokerCodes;//经纪ID数组
    public boolean isBid;//是否是买价经纪
    public Trade trade;//动态成交
    public float pe; //pe市盈率

    /**
     *
     * @param receiveType 接收数据类型
     */
    public TeletextSocketDataEvent(int receiveType){
        this.receiveType = receiveType;
    }

    /**
     *
     * @param receiveType 接收数据类型
     * @param code 当前股票指数
     * @param tradeChildren 明细成交
     */
    public TeletextSocketDataEvent(int receiveType,String code, TradeChildren tradeChildren){
        // A bare null third argument is ambiguous between the TradeChildren and StockPrice
        // constructors and will not compile; cast it.
        this.receiveType = receiveType;
        this.tradeChildren = tradeChildren;
        this.code = code;
    }


    /**
     *
     * @param receiveType 券商列表socket返回
     * @param code 带有@USHK的股票代码
     * @param stockPrice 股买外卖
     */
    public TeletextSocketDataEvent(int receiveType, String code, StockPrice stockPrice){
        this.receiveType = receiveType;
        this.stockPrice = stockPrice;
        this.code = code;
    }

    /**
     *
     * @param receiveType 券商socket返回
     * @param code 指数代码
     * @param brokerCodes 给买价（8账户的），卖价(9账户的)经纪的模块换色
     * @param isBid 是否是买价经纪
     */
    public TeletextSocketDataEvent(int receiveType, String code, int[] brokerCodes, boolean isBid){
        this.receiveType = receiveType;
        this.brokerCodes = brokerCodes;
        this.isBid = isBid;
        this.code = code;

    }


    /**
     *
     * @param receiveType map  标识
     * @param brokerList brokerList
     */
    public TeletextSocketDataEvent(int receiveType, BrokerList brokerList){
        this.receiveType = receiveType;
        this.brokerList = brokerList;
    }

    /***
     * @param receiveType
     * @param code  带有@USHK的股票代码
     * @param pe
     */
    public TeletextSocketDataEvent(int receiveType, String code, float pe) {
        // An int literal passed as the third argument picks this float overload.
        this.receiveType = receiveType;
        this.code = code;
        this.pe = pe ;
    }

    /***
     * @param receiveType
     * @param trade  trade
     */
    public TeletextSocketDataEvent(int receiveType, Trade trade) {
        this.receiveType = receiveType;
        this.trade = trade ;
    }
}

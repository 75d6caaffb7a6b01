/*
 * Serializable holder of one stock quote snapshot, with name, code, prices, time, date, turnover,
 * share and liangBi kept as public fields and no behaviour.
 */
package com.velverio.market.module.markets.teletext;

import java.io.Serializable;

public class BasePriceModel implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * 股票名称
     */
    public String name;
    /**
     * 股票代码
     */
    public String code;
    /**
     * 名义价...
     */
    public float nominalPrice;
    /**
     * 前收盘价
     */
    public float prvClosePrice;
    /**
     * 开盘价
     */
    public float openPrice;
    /**
     * 最高价
     */
    public float highPrice;
    /**
     * 当前时间
     */
    public int time;
    /**
     * 当前日期
     */
    public int date;
    
    public int accuracy;
    
    /**
     * 最低价
     */
    public float lowPrice;
    /**
     * 成交额
     */
    public float turnover;
    /**
     * 成交量
     */
    public float share;
    /**
     * 量比
     */
    public float liangBi;
    
}

/*
 * Holds a quote snapshot for one index, with mixed string and numeric fields that are filled after
 * construction.
 */
package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.MarketStates;

public class SnapIndex {
    public String name;
    public String code;
    public String type;    //StockFlag
    public String closePrice = "0";//上次收盘价
    public float m_chgPer = 0f;    //实时涨跌幅
    /**
     * Each SnapIndex gets its own MarketStates, and all of its strings start empty.
     */
    public MarketStates mkt_sta = new MarketStates();//市场状态
    public double zl; //交易额
    public String zde; //涨跌额
    public String zdf; //涨跌幅
    public double ze; //涨家
    public String abbrname;//缩写
    public String now;//现价

    /**
     * Leaves name, code and the other strings null; only closePrice ("0") and mkt_sta get
     * defaults, from their initializers.
     */
    public SnapIndex() {
    }

    public SnapIndex(String code) {
        this.code = code;
    }

    /**
     * Sets only abbrname and code; everything else keeps the same defaults as the no-argument
     * form.
     */
    public SnapIndex(String abbrname, String code) {
        this.abbrname = abbrname;
        this.code = code;
    }
}

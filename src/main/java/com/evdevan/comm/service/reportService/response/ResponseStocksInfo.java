/*
 * Stock-list response that extends Response. It holds the StockInList rows plus aggregate totals,
 * a per-market list of MarketInfo, and one MarketStates object. The constructor creates all three
 * containers, so a new instance has empty lists and a MarketStates whose strings are all empty.
 */
package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.MarketInfo;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseStocksInfo extends Response {
    public float m_total_amount = 0f;
    public float m_total_revenue = 0f;
    /**
     * Nothing here ties m_count to m_items.size(), so whoever fills the response has to keep them
     * consistent.
     */
    public int m_count = 0;
    public Vector<StockInList> m_items;
    public Vector<MarketInfo> m_marketsInfo;//市场状态
    public MarketStates m_marketStates;     //对比市场

    public ResponseStocksInfo() {
        m_items = new Vector<StockInList>();
        m_marketsInfo = new Vector<MarketInfo>();
        m_marketStates = new MarketStates();
    }
}

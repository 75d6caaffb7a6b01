package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A stock's quote with one K-line series (m_units, oldest first), and today's volume and
 * turnover (todayBean) that the chart takes off the last unit.
 */
public class ResponseReportAndKLine extends Response {
    public ItemBaseInfo m_itemBaseInfo = new ItemBaseInfo();
    public ItemBaseInfo snap = new ItemBaseInfo();
    public ItemReport m_report = new ItemReport();
    public Vector<KLine_Unit> m_units = new Vector<KLine_Unit>();
    public MarketStates m_marketStates = new MarketStates();
    public RDSKlineTodayBean todayBean = new RDSKlineTodayBean();
}

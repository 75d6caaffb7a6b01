/*
 * Groups the detail data for one stock as public fields that callers read and assign directly: an
 * OL report, K-line responses keyed by string, a notice, a report item, news and market states.
 * The map and mStates are created up front, the other objects start null, and status starts at -1.
 */
package com.velverio.market.module.markets.bean;

import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;

import java.util.HashMap;

public class StockDetailCache {
	
	public ResponseReportAndOL mReportAndOL;
	public HashMap<String, ResponseReportAndKLine> mReportAndKLine = new HashMap<String, ResponseReportAndKLine>();
	public NoticeInList mNotice;
	public ItemReport mReport;
	public NewsInList mNews;
	public MarketStates mStates = new MarketStates();
	public int status = -1;
}

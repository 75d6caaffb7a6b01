/*
 * Builds the minute K-line history query from min, end, endmin and count, with vunit appended but
 * no lang parameter.
 */
package com.velverio.market.service.stockSocket.request;

import com.evdevan.comm.service.reportService.ReportBase;
import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

/**
 * k线分时历史信息请求类
 */
public class RequestRDSKlineMinute extends BaseRDSRequestBean {
	public String endmin;
	public int min;
	public String end;
	public String count;

	public RequestRDSKlineMinute(String stockCode, String verify, int min, String end, String endmin, String count) {
		super(stockCode, verify);
		this.min = min;
		this.end = end;
		this.endmin = endmin;
		this.count = count;

		// vunit must be set before setStext runs, because the text copies its value at that
		// moment. Until then it holds the inherited 0.
		if (ReportBase.isSHKeChuangStockCode(stockCode)) {
			vunit = 1;
		}

		// 设置接口说明
		setStext(RDSPkgTypeMethods.RDS_Method_StockMinuteKLine);
	}

	/**
	 * The query order is min, end, endmin, count, which differs from the constructor's argument
	 * order, where endmin comes after end.
	 */
	@Override
	public void setStext(String RDS_) {
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + stockCode + "&min=" + min + "&end=" + end + "&endmin=" + endmin + "&count=" + count + "&vunit=" + vunit;
	}
}

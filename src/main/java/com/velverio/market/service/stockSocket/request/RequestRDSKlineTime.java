/*
 * Builds the K-line history query from type, power, ext, start, end and count, with vunit appended
 * and no lang parameter.
 */
package com.velverio.market.service.stockSocket.request;

import com.evdevan.comm.service.reportService.ReportBase;
import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

/**
 * k线历史信息请求类
 */
public class RequestRDSKlineTime extends BaseRDSRequestBean {
	public String type;
	public String power;
	public String ext;
	public String start;
	public String end;
	public String count;

	public RequestRDSKlineTime(String stockCode, String verify, String type, String power, String ext, String start, String end, String count) {
		super(stockCode, verify);

		this.type = type;
		this.power = power;
		this.ext = ext;
		this.start = start;
		this.end = end;
		this.count = count;

		// This must come before setKlineStext, which copies vunit into the text. Other codes keep
		// the inherited 0.
		if (ReportBase.isSHKeChuangStockCode(stockCode)) {
			vunit = 1;
		}

		// 设置接口说明
		setKlineStext(RDSPkgTypeMethods.RDS_Method_StockInfoKline);
	}

	/**
	 * Because this has a separate name, the inherited setStext(String) remains a plain setter.
	 * Fields go out as start, power, type, ext, count, end, vunit, which is not the constructor
	 * order.
	 */
	public void setKlineStext(String RDS_) {
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + stockCode + "&start=" + start + "&power=" + power + "&type=" + type + "&ext=" + ext + "&count=" + count + "&end=" + end + "&vunit=" + vunit;
	}
}

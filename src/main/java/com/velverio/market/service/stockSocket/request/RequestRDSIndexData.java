/*
 * Builds the index time-share query against rds.ashx instead of RDS.do, with a fixed val=1 after
 * lang.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

/** 分时指数信息请求类 */
public class RequestRDSIndexData extends BaseRDSRequestBean {

	/**
	 * stockCode 股票代码
	 */
	public RequestRDSIndexData(String stockCode, String verify) {
		super(stockCode, verify);

		// 设置接口说明
		setStext(RDSPkgTypeMethods.RDS_Method_StockIndexData, stockCode);
	}

	/**
	 * Because this overrides the two-argument builder, the constructor's call lands here. It uses
	 * the stockCode argument rather than the field.
	 */
	@Override
	public void setStext(String RDS_, String stockCode) {
		setLang();
		stext = "rds.ashx?pkgtype=" + RDS_ + "&code=" + stockCode + "&lang=" + lang + "&val=1";
	}
}

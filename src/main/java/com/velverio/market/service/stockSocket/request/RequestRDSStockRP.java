/*
 * Builds the stock RP query through the base two-argument builder, adding the current lang to
 * pkgtype and code.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

/** 请求股票相关性 */
public class RequestRDSStockRP extends BaseRDSRequestBean {

	/**
	 * stockCode 股票代码
	 */
	public RequestRDSStockRP(String stockCode, String verify) {
		super(stockCode, verify);

		// 设置接口说明
		setStext(RDSPkgTypeMethods.RDS_Method_StockInfoRP, stockCode);
	}
}

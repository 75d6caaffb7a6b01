/*
 * Builds the static stock info query through the base two-argument builder, adding the current
 * lang to pkgtype and code.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

public class RequestRDSStockStatic extends BaseRDSRequestBean {

	/**
	 * stockCode 股票代码
	 */
	public RequestRDSStockStatic(String stockCode, String verify) {
		super(stockCode, verify);

		// 设置接口说明
		setStext(RDSPkgTypeMethods.RDS_Method_StockInfoStatic, stockCode);
	}
}

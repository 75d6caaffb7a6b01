/*
 * Builds the OLTime query from pkgtype and the stock code only, through the base builder that adds
 * neither lang nor vunit.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

public class RequestRDSOLTime extends BaseRDSRequestBean {

	/**
	 * stockCode 股票代码
	 */
	public RequestRDSOLTime(String stockCode, String verify) {
		super(stockCode, verify);

		// 设置接口说明
		setStextNoLang(RDSPkgTypeMethods.RDS_Method_OLTime);
	}
}

/*
 * Builds the broker item data query, with a count parameter placed between code and lang.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

public class RequestBrokerItemData extends BaseRDSRequestBean {

	private String count;

	/**
	 * stockCode 股票代码 count 经纪人数目
	 */
	public RequestBrokerItemData(String stockCode, String verify, String count) {
		super(stockCode, verify);

		this.count = count;

		// 设置接口说明
		setStext(RDSPkgTypeMethods.RDS_METHOD_BROKERITEMDATA);
	}

	/**
	 * This overrides the plain base setter, so setStext(x) builds a query with x as pkgtype
	 * instead of storing x.
	 */
	@Override
	public void setStext(String RDS_) {
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + stockCode + "&count=" + count + "&lang=" + lang;
	}
}

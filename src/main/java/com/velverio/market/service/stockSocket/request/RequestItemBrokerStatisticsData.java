/*
 * Builds the broker statistics query, with the type parameter placed after the code.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

/**
 * 经纪人分时统计请求类
 */
public class RequestItemBrokerStatisticsData extends BaseRDSRequestBean {

	private String type;

	/**
	 * 1=买入 2=卖出
	 */
	public RequestItemBrokerStatisticsData(String stockCode, String verify, String type) {
		super(stockCode, verify);
		this.type = type;
		setStext(RDSPkgTypeMethods.RDS_METHOD_ITEMBROKERSTATISTICSDATA);
	}

	/**
	 * This overrides the plain base setter, so this signature always builds a query. Lang is
	 * refreshed first and then appended last.
	 */
	@Override
	public void setStext(String RDS_) {
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + stockCode + "&type=" + type + "&lang=" + lang;
	}
}

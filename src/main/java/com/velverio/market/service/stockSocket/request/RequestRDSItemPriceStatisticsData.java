/*
 * Builds the broker order statistics query from its own code field, which is kept separate from
 * the inherited stockCode.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

/**
 * 经纪人委托分时统计请求类
 */
public class RequestRDSItemPriceStatisticsData extends BaseRDSRequestBean {
	public String code;

	public RequestRDSItemPriceStatisticsData(String stockCode, String verify, String code) {
		super(stockCode, verify);
		this.code = code;
		setStext(RDSPkgTypeMethods.RDS_METHOD_ITEMPRICESTATISTICSDATA);
	}

	/**
	 * Only code and lang follow pkgtype. The inherited stockCode is never sent.
	 */
	@Override
	public void setStext(String RDS_) {
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + code + "&lang=" + lang;
	}
}

/*
 * Builds the market static data query from pkgtype and lang alone. The stock code is kept in the
 * bean but left out of the text.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

public class RequestRDSMarketStaticData extends BaseRDSRequestBean {

	/**
	 * stockCode 股票代码
	 */
	public RequestRDSMarketStaticData(String stockCode, String verify) {
		super(stockCode, verify);

		setStext(RDSPkgTypeMethods.RDS_Method_MarketStaticData);
	}

	/**
	 * Lang is refreshed before building, so the text follows the current LanguageUtil setting.
	 */
	@Override
	public void setStext(String RDS_) {
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&lang=" + lang;
	}
}

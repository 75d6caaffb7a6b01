/*
 * Builds the AH request query from six integer sort and paging fields. The code parameter comes
 * from the int code field, not the inherited stockCode.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

/** 请求AH股数据 */
public class RequestRDSAH extends BaseRDSRequestBean {
	public int code;
	public int asc;
	public int top;
	public int sort;
	public int start;
	public int cn;

	public RequestRDSAH(String stockCode, String verify, int code, int asc, int top, int sort, int start, int cn) {
		super(stockCode, verify);

		this.code = code;
		this.asc = asc;
		this.top = top;
		this.sort = sort;
		this.start = start;
		this.cn = cn;

		setStext(RDSPkgTypeMethods.RDS_Method_ah);
	}

	/**
	 * With code 0, asc 1, top 20, sort 3, start 0, cn 20 and lang 2, the text is
	 * RDS.do?pkgtype=P&code=0&asc=1&top=20&sort=3&start=0&cn=20&lang=2, where P is the pkgtype
	 * passed in.
	 */
	@Override
	public void setStext(String RDS_) {
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + code + "&asc=" + asc + "&top=" + top + "&sort=" + sort + "&start=" + start + "&cn=" + cn + "&lang=" + lang;
	}
}

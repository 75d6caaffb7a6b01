/*
 * Builds the TopN query from integer sort and paging fields plus block and base strings. The code
 * parameter comes from the int code field, not the inherited stockCode.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

public class RequestRDSTopN extends BaseRDSRequestBean {
	public int code;
	public int asc;
	public int top;
	public String block;
	public String base;
	public int start;
	public int cn;

	public RequestRDSTopN(String stockCode, String verify, int code, int asc, int top, String block, String base, int start, int cn) {
		super(stockCode, verify);

		this.code = code;
		this.asc = asc;
		this.top = top;
		this.block = block;
		this.base = base;
		this.start = start;
		this.cn = cn;

		setStext(RDSPkgTypeMethods.RDS_Method_TopN);
	}

	/**
	 * This overrides the plain base setter, so setStext(x) builds a query instead of storing x.
	 * The fields are appended as code, asc, top, block, base, start, cn, lang.
	 */
	@Override
	public void setStext(String RDS_) {
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + code + "&asc=" + asc + "&top=" + top + "&block=" + block + "&base=" + base + "&start=" + start + "&cn=" + cn + "&lang=" + lang;
	}
}

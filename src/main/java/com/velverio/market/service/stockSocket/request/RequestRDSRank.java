/*
 * Builds the ranking query from integer sort and paging fields plus group, security and field
 * strings. The int code field, not stockCode, fills the code parameter.
 */
package com.velverio.market.service.stockSocket.request;

import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

/** 请求排行数据 */
public class RequestRDSRank extends BaseRDSRequestBean {
	public int code;
	public int asc;
	public int top;
	public String group;
	public String security;
	public String field;
	public int start;
	public int cn;

	public RequestRDSRank(String stockCode, String verify, int code, int asc, int top, String group, String security, String field, int start, int cn) {
		super(stockCode, verify);

		this.code = code;
		this.asc = asc;
		this.top = top;
		this.group = group;
		this.security = security;
		this.field = field;
		this.start = start;
		this.cn = cn;

		setStext(RDSPkgTypeMethods.RDS_Method_Rank);
	}

	/**
	 * String fields are concatenated as they are, so a null group becomes group=null. With code 1,
	 * asc 0, top 10, start 0, cn 10 and lang 1, the text ends &start=0&cn=10&lang=1.
	 */
	@Override
	public void setStext(String RDS_) {
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + code + "&asc=" + asc + "&top=" + top + "&group=" + group + "&security=" + security + "&field=" + field + "&start=" + start + "&cn=" + cn
				+ "&lang=" + lang;
	}
}

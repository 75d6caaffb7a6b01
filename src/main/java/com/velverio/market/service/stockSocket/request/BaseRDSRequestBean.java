/*
 * Holds the stock code, verify value and query text shared by the RDS request beans, and builds
 * that text as an RDS.do path with pkgtype and code plus optional lang and vunit. Subclasses set
 * their own fields first and then call a builder from their constructor, because each builder
 * reads the fields when it runs.
 */
package com.velverio.market.service.stockSocket.request;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.language.LanguageUtil;

public class BaseRDSRequestBean {

	protected String stockCode;

	protected Integer lang;

	protected String stext;

	/**
	 * Starts at 0 and is raised to 1 only for codes that ReportBase.isSHKeChuangStockCode accepts.
	 */
	protected int vunit = 0;

	private String verify;

	public BaseRDSRequestBean(String stockCode, String verify) {
		this.stockCode = stockCode;
		this.verify = verify;
	}

	// 包含语言类型
	public void setStext(String RDS_, String stockCode) {
		// setLang must run first, or lang stays null and the text ends in lang=null.
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + stockCode + "&lang=" + lang;
	}

	// 包含语言类型和交易单位
	public void setStextWithVolUnit(String RDS_, String stockCode) {
		setLang();

		if (ReportBase.isSHKeChuangStockCode(stockCode)) {
			vunit = 1;
		}

		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + stockCode + "&lang=" + lang + "&vunit=" + vunit;
	}

	// 不包含语言类型,包含交易单位
	public void setStextNoLangWithVolUnit(String RDS_) {

		if (ReportBase.isSHKeChuangStockCode(stockCode)) {
			vunit = 1;
		}

		// Unlike the two builders above, this one reads the stockCode field instead of a
		// parameter.
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + stockCode + "&vunit=" + vunit;
	}

	// 设置语言类型
	protected void setLang() {
		// LanguageUtil language type 2 maps to lang 1, and every other type maps to 2.
		if (LanguageUtil.getInstance().getLanguageType() == 2) {
			lang = 1;
		} else {
			lang = 2;
		}
	}

	// 不带语言
	public void setStextNoLang(String RDS_) {
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + stockCode;
	}

	/** 得到说明 */
	public String getStext() {
		return stext;
	}

	/** 设置说明 */
	public void setStext(String stext) {
		this.stext = stext;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}

/*
 * Mutable record of one broker's id, name, logo, user-id class and trade base URL; toString prints
 * all five fields.
 */
package com.brirovo.trade.entity;

/**
 * 不同券商的URL信息
 * */
public class SecuUrlEntity {
	public int COMPANY_ID;
	public String COMPANY_NAME;
	public String LOGO_URL;
	public String USER_ID_CLS;
	/**
	 * Base URL that UrlBuilder2 puts in front of the page path.
	 */
	public String TRADE_URL;
	
	@Override
	public String toString() {
		return "SecuUrlEntity [COMPANY_ID=" + COMPANY_ID + ", COMPANY_NAME="
				+ COMPANY_NAME + ", LOGO_URL=" + LOGO_URL + ", USER_ID_CLS="
				+ USER_ID_CLS + ", TRADE_URL=" + TRADE_URL + "]";
	}
	
}

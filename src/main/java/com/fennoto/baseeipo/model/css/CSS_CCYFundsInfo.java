/*
 * Holds fund figures for one currency as strings that all default to empty rather than null.
 */
package com.fennoto.baseeipo.model.css;

public class CSS_CCYFundsInfo extends CSS_BaseModel {
	private static final long serialVersionUID = 1L;
	public String CRC = "";// 币种
	public String AB = "";
	public String CH = "";// 符号
	public String BSC = "";// 证券现金
	public String availableBalance = "";// 可用
	public String frozenCash = "";
	public String totalCash = "";// 总资金
	public String onwayCash = "";
	public String CreditLimit = "";
	public String MarginLimit = "";

	public CSS_CCYFundsInfo() {
	}

	/**
	 * Lists seven fields in a fixed order and leaves out onwayCash, CreditLimit and MarginLimit;
	 * the empty defaults print as nothing, so a fresh object starts with "CRC:, AB:".
	 */
	@Override
	public String toString() {
		return "CRC:" + CRC + ", AB:" + AB + ", CH:" + CH + ", BSC:" + BSC + ", availableBalance:" + availableBalance
				+ ", totalCash:" + totalCash + ", frozenCash:" + frozenCash;
	}
}

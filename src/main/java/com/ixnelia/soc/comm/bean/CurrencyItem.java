/*
 * Pairs a currency code with its display name, both assigned in the constructor.
 */
package com.ixnelia.soc.comm.bean;

public class CurrencyItem {
	public String currencyCode;
	public String currencyName;

	public CurrencyItem(String currencyCode, String currencyName) {
		super();
		this.currencyCode = currencyCode;
		this.currencyName = currencyName;
	}
	
}

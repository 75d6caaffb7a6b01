/*
 * Pairs a price type code with its display name, both assigned in the constructor.
 */
package com.ixnelia.soc.comm.bean;

public class PriceTypeItem {
	public String priceTypeCode;
	public String priceTypeName;

	public PriceTypeItem(String priceTypeCode, String priceTypeName) {
		super();
		this.priceTypeCode = priceTypeCode;
		this.priceTypeName = priceTypeName;
	}
	
}

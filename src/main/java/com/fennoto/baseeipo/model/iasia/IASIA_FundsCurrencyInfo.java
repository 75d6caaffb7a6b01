/*
 * IASIA funds data with purchase, buying capacity and cash-on-hold amounts kept as strings.
 */
package com.fennoto.baseeipo.model.iasia;

/***
 * Funds Currency Info(POJO).
 *
 */
public class IASIA_FundsCurrencyInfo extends IASIA_BaseModel {
	public String purchase;
	public String buyCapacity;
	public String cashOnHold;
	
	/**
	 * All three amounts start as "0", so unset values are zero strings, not null.
	 */
	public IASIA_FundsCurrencyInfo() {
		super();
		purchase = "0";
		buyCapacity = "0";
		cashOnHold = "0";
	}
}

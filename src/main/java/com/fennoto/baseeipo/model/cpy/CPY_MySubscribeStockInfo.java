/*
 * One subscription record of strings, each null until set; CPY_MySubscribeStockMain reads its
 * lowercase stockcode field.
 */
package com.fennoto.baseeipo.model.cpy;

/**
 * Stock model
 */
public class CPY_MySubscribeStockInfo extends CPY_BaseModel {
	
	public String buystate;
	public String stockcode;
	public String stockname;
	public String amount;
	public String ipoPrice;
	public String allotted_qty;
	public String moneyneed;

}

/*
 * One quantity with its cost and a num value, all held as strings.
 */
package com.fennoto.baseeipo.model.twogo;

public class TWOGO_StockMoneyAmountInfo extends TWOGO_BaseModel
{
	public String qty;
	public String cost;
	public String num;

}

/*
 * Pairs a quantity with its override amount, both kept as strings.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_StockMoneyAmountInfo extends TTL_BaseModel
{
	public String Quantity;
	public String OverrideAmount;

}

/*
 * Holds a stock code with a quantity and an exchange amount, all strings.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_NewStockNumInfo extends TTL_BaseModel
{
	public String stock_code;
	public String qty;
	public String exchange_amt;

}

/*
 * Holds a handling fee and a list of quantity and amount rows that starts empty.
 */
package com.fennoto.baseeipo.model.ttl;

import java.util.ArrayList;

public class TTL_StockMoneyAmountMain extends TTL_BaseModel
{
	public String handle_fee;
	public ArrayList<TTL_StockMoneyAmountInfo> stockMoneyAmountList = new ArrayList<TTL_StockMoneyAmountInfo>();

}

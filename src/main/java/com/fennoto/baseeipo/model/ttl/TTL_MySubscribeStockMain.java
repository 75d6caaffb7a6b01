/*
 * Wraps a list of subscribed entries, starting empty, and extracts their stock codes in list
 * order.
 */
package com.fennoto.baseeipo.model.ttl;

import java.util.ArrayList;

public class TTL_MySubscribeStockMain extends TTL_BaseModel
{
	public ArrayList<TTL_MySubscribeStockInfo> mySubscribeStockList = new ArrayList<TTL_MySubscribeStockInfo>();

	/**
	 * Returns a new list, so editing it leaves mySubscribeStockList untouched; null codes are
	 * skipped and duplicates kept, e.g. codes A, null, A give [A, A].
	 */
	public ArrayList<String> getStockCodeList()
	{
		ArrayList<String> stockCodeList = new ArrayList<String>();

		// The field is public and can be set to null; that case gives an empty list.
		if (mySubscribeStockList == null)
		{
			return stockCodeList;
		}

		for (TTL_MySubscribeStockInfo tempInfo : mySubscribeStockList)
		{
			if (tempInfo.stockCode != null)
			{
				stockCodeList.add(tempInfo.stockCode);
			}
		}
		
		return stockCodeList;
	}
}

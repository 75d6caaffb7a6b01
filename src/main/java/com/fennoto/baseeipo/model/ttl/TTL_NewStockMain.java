/*
 * Wraps the new-offering list, starting empty, and pulls out its stock codes.
 */
package com.fennoto.baseeipo.model.ttl;

import java.util.ArrayList;

public class TTL_NewStockMain extends TTL_BaseModel
{
	public ArrayList<TTL_NewStockInfo> newStockList = new ArrayList<TTL_NewStockInfo>();

	/**
	 * Builds a fresh list in iteration order, skipping null codes and keeping duplicates; a null
	 * newStockList gives an empty list.
	 */
	public ArrayList<String> getStockCodeList()
	{
		ArrayList<String> stockCodeList = new ArrayList<String>();

		if (newStockList == null)
		{
			return stockCodeList;
		}

		for (TTL_NewStockInfo tempInfo : newStockList)
		{
			if (tempInfo.stockCode != null)
			{
				stockCodeList.add(tempInfo.stockCode);
			}
		}
		
		return stockCodeList;
	}
}

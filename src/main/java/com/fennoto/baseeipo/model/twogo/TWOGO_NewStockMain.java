/*
 * Wraps the offering list that TWOGO_MySubscribeStockMain.setStockInfo searches, and extracts its
 * stock codes.
 */
package com.fennoto.baseeipo.model.twogo;

import java.util.ArrayList;

public class TWOGO_NewStockMain extends TWOGO_BaseModel
{
	public ArrayList<TWOGO_NewStockInfo> newStockList = new ArrayList<TWOGO_NewStockInfo>();

	/**
	 * Returns the live list, raw-typed; changes made through it change newStockList.
	 */
	public ArrayList getChildList()
	{
		return newStockList;
	}

	/**
	 * Builds a new list in order, skipping null codes and keeping duplicates; a null newStockList
	 * yields an empty list.
	 */
	public ArrayList<String> getStockCodeList()
	{
		ArrayList<String> stockCodeList = new ArrayList<String>();

		if (newStockList == null)
		{
			return stockCodeList;
		}

		for (TWOGO_NewStockInfo tempInfo : newStockList)
		{
			if (tempInfo.stockCode != null)
			{
				stockCodeList.add(tempInfo.stockCode);
			}
		}

		return stockCodeList;
	}
}

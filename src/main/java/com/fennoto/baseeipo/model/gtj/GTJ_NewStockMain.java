/*
 * Wraps a list of new-stock records. getStockCodeList returns a new list of their codes without
 * null codes, and keeps the list order.
 */
package com.fennoto.baseeipo.model.gtj;

import java.util.ArrayList;

/**
 * 新股IPO
 * */
public class GTJ_NewStockMain extends GTJ_BaseModel
{
	/** 新股列表 */
	public ArrayList<GTJ_NewStockInfo> newStockList = new ArrayList<GTJ_NewStockInfo>();
	
	/**
	 * Returns the newStockList field itself, not a copy.
	 */
	public ArrayList getChildList()
	{
		return newStockList;
	}
	
	public ArrayList<String> getStockCodeList()
	{
		ArrayList<String> codeList = new ArrayList<String>();
		
		// If the field was set to null, this returns an empty list.
		if (newStockList == null)
			return codeList;
		
		for (GTJ_NewStockInfo stockInfo : newStockList)
		{
			if (stockInfo.stockCode != null)
			{
				codeList.add(stockInfo.stockCode);
			}
		}
		
		return codeList;
	}
}

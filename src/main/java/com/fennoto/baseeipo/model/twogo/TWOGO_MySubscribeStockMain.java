/*
 * Wraps the subscription list, copies offering details onto each entry from a TWOGO_NewStockMain,
 * and extracts the entries' stock codes.
 */
package com.fennoto.baseeipo.model.twogo;

import java.util.ArrayList;

public class TWOGO_MySubscribeStockMain extends TWOGO_BaseModel
{
	public ArrayList<TWOGO_MySubscribeStockInfo> buyList = new ArrayList<TWOGO_MySubscribeStockInfo>();

	/**
	 * Returns the live list, raw-typed, so changes made through it change buyList.
	 */
	public ArrayList getChildList()
	{
		return buyList;
	}

	/**
	 * Compares every entry with every offering by eipoNum against num; each match overwrites seven
	 * fields, so if several offerings share a num the last in newStockList wins. Entries with no
	 * match keep their values, and an entry with a null eipoNum throws when newStockList is
	 * non-empty.
	 */
	public void setStockInfo(TWOGO_NewStockMain newStockInfo)
	{
		for (TWOGO_MySubscribeStockInfo buyInfo : buyList)
		{
			for (TWOGO_NewStockInfo stockInfo : newStockInfo.newStockList)
			{
				if (buyInfo.eipoNum.equals(stockInfo.num))
				{
					buyInfo.stockCode = stockInfo.stockCode;
					buyInfo.marketCode = stockInfo.marketCode;
					// Only the English name is copied into stockName.
					buyInfo.stockName = stockInfo.stockNameEN;
					buyInfo.loanDate = stockInfo.loanDate;
					buyInfo.lotsize = stockInfo.lotsize;
					buyInfo.marginApplication = stockInfo.marginApplication;
					buyInfo.currency = stockInfo.currency;
				}
			}
		}
	}

	/**
	 * Codes filled in by setStockInfo appear only if it ran first; null codes are skipped,
	 * duplicates kept, and a null buyList gives an empty list.
	 */
	public ArrayList<String> getStockCodeList()
	{
		ArrayList<String> stockCodeList = new ArrayList<String>();

		if (buyList == null)
		{
			return stockCodeList;
		}
		
		for (TWOGO_MySubscribeStockInfo tempInfo : buyList)
		{
			if (tempInfo.stockCode != null)
			{
				stockCodeList.add(tempInfo.stockCode);
			}
		}

		return stockCodeList;
	}
}

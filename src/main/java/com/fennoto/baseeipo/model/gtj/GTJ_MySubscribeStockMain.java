/*
 * Wraps a list of subscription records. getStockCodeList returns a new list of their codes,
 * leaving out null codes; for example, codes {"A", null} give ["A"].
 */
package com.fennoto.baseeipo.model.gtj;

import java.util.ArrayList;

/**
 * 我的申购列表响应类
 * */
public class GTJ_MySubscribeStockMain extends GTJ_BaseModel
{
	public ArrayList<GTJ_MySubscribeStockInfo> buyList = new ArrayList<GTJ_MySubscribeStockInfo>();
	
	/**
	 * Returns the buyList field itself, not a copy.
	 */
	public ArrayList getChildList()
	{
		return buyList;
	}
	
	public ArrayList<String> getStockCodeList()
	{
		ArrayList<String> codeList = new ArrayList<String>();
		
		// If buyList was set to null, this returns an empty list.
		if (buyList == null)
			return codeList;
		
		for (GTJ_MySubscribeStockInfo stockInfo : buyList)
		{
			if (stockInfo.stockCode != null)
			{
				codeList.add(stockInfo.stockCode);
			}
		}
		
		return codeList;
	}
	
	
}

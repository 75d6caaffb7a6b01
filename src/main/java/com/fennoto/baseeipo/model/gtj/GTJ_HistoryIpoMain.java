/*
 * Wraps a list of history IPO records. getStockCodeList copies their codes into a new list and
 * skips records whose stockCode is null.
 */
package com.fennoto.baseeipo.model.gtj;

import java.util.ArrayList;

/**
 * 历史IPO响应类
 * */
public class GTJ_HistoryIpoMain extends GTJ_BaseModel
{
	public ArrayList<GTJ_HistoryIpoInfo> historyIpoInfoList = new ArrayList<GTJ_HistoryIpoInfo>();
	
	/**
	 * Returns the field itself as a raw ArrayList, so changes through it affect
	 * historyIpoInfoList.
	 */
	public ArrayList getChildList()
	{
		return historyIpoInfoList;
	}
	
	/**
	 * 获取股票代码列表
	 * */
	public ArrayList<String> getStockCodeList()
	{
		ArrayList<String> codeList = new ArrayList<String>();
		
		// The field is public and can be set to null; an empty list comes back then.
		if (historyIpoInfoList == null)
			return codeList;
		
		for (GTJ_HistoryIpoInfo stockInfo : historyIpoInfoList)
		{
			if (stockInfo.stockCode != null)
			{
				codeList.add(stockInfo.stockCode);
			}
		}
		
		return codeList;
	}
	

}

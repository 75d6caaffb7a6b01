/*
 * Holds IPO summary rows. getStockCodeList builds a fresh list of their codes in row order, and
 * returns it empty if rowList is null.
 */
package com.fennoto.baseeipo.model.hmn;

import java.util.ArrayList;
import java.util.List;

/**
 * IPO列表类
 * */
public class HMN_IPOList extends HMN_BaseModel
{
	/** ipo列表 */
	public List<HMN_IPOListRow> rowList = new ArrayList<HMN_IPOListRow>();
	/**
	* 获取股票代码列表
	* */
	public List<String> getStockCodeList()
	{
		List<String> codeList = new ArrayList<String>();
		
		if (rowList != null)
		{
			for (HMN_IPOListRow ipoListRow : rowList)
			{
				// Codes are added as they are, null included, so the result has one entry per row.
				codeList.add(ipoListRow.stock_code);
			}
		}	
		return codeList;
				
	}
}

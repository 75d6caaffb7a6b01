/*
 * Holds the user's application rows. getStockCodeList returns a new list of their stock codes in
 * row order.
 */
package com.fennoto.baseeipo.model.hmn;

import java.util.ArrayList;
import java.util.List;

/**
 * IPO我的申请类
 * */
public class HMN_IPOMyApply extends HMN_BaseModel
{
	/** ipo我的申请列表 */
	public List<HMN_IPOMyApplyRow> ipoMyApplyRowList = new ArrayList<HMN_IPOMyApplyRow>();
	
	public List<String> getStockCodeList()
	{
		List<String> codeList = new ArrayList<String>();
		
		for (HMN_IPOMyApplyRow ipoMyApplyRow : ipoMyApplyRowList)
		{
			// Each row adds exactly one entry, null codes included, so the output size equals the
			// row count.
			codeList.add(ipoMyApplyRow.stock_code);
		}
		
		return codeList;
	}
}

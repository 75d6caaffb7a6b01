/*
 * Wraps a user's SNP application rows and extracts their stock codes.
 */
package com.fennoto.baseeipo.model.snp;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的认购列表(POJO).
 *
 */
public class SNP_IPOMyApply extends SNP_BaseModel{
	
	public List<SNP_IPOMyApplyRow> ipoMyApplyRowList;
	
	public SNP_IPOMyApply()
	{
		super();
		ipoMyApplyRowList = new ArrayList<SNP_IPOMyApplyRow>();
	}
	
	/**
	 * Returns each row's stock_code in order, with nulls and duplicates included.
	 * ipoMyApplyRowList must not be null, because it is read without a check.
	 */
	public List<String> getStockCodeList(){
		List<String> codeList = new ArrayList<String>();
		
		for (SNP_IPOMyApplyRow tmodel : ipoMyApplyRowList) {
			codeList.add(tmodel.stock_code);
		}
		
		return codeList;
	}
}

/*
 * Wraps the rows of the SNP IPO list and extracts their stock codes.
 */
package com.fennoto.baseeipo.model.snp;

import java.util.ArrayList;
import java.util.List;

/***
 * SNP: 新股資訊(POJO).
 *
 */
public class SNP_IPOList extends SNP_BaseModel {
	public List<SNP_IPOListRow> rowList;
	
	public SNP_IPOList()
	{
		super();
		rowList = new ArrayList<SNP_IPOListRow>();
	}
	
	/**
	 * Copies each row's stock_code in order without filtering. A row left at its constructor
	 * default adds an empty string, and a code set to null adds null.
	 */
	public List<String> getStockCodeList(){
		List<String> codeList = new ArrayList<String>();
		if (rowList != null) {
			for (SNP_IPOListRow tmodel : rowList) {
				codeList.add(tmodel.stock_code);
			}
		}
		
		return codeList;
	}
}

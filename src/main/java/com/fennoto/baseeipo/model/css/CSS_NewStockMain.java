/*
 * Wraps a list of new-stock entries, created empty, and an ipoQty string.
 */
package com.fennoto.baseeipo.model.css;

import java.util.ArrayList;
import java.util.List;

/**
 * stock list
 */
public class CSS_NewStockMain extends CSS_BaseModel {

	public List<CSS_NewStockInfo> newStockInfoList;
	public String ipoQty;

	public CSS_NewStockMain() {
		newStockInfoList = new ArrayList<CSS_NewStockInfo>();
	}
	
	/**
	 * Copies each non-null stockCode into a new list in order and keeps duplicates; returns an
	 * empty list if newStockInfoList is null.
	 */
	public ArrayList<String> getStockCodeList() {
		ArrayList<String> codeList = new ArrayList<String>();

		if (null == newStockInfoList) {
			return codeList;
		}

		for (CSS_NewStockInfo temp : newStockInfoList) {
			if(temp.stockCode != null)
				codeList.add(temp.stockCode);
		}

		return codeList;
	}

}

/*
 * Wraps a list of new-stock offerings, created empty, and lists their codes.
 */
package com.fennoto.baseeipo.model.ayers;

import java.util.ArrayList;

public class AYERS_NewStockMain extends AYERS_BaseModel {
	
	public ArrayList<AYERS_NewStockInfo> newStockList;

	public AYERS_NewStockMain() {
		newStockList = new ArrayList<AYERS_NewStockInfo>();
	}
	
	/**
	 * Collects the non-null stockCode values in list order and keeps duplicates; returns an empty
	 * list if newStockList was set to null.
	 */
	public ArrayList<String> getStockCodeList() {
		ArrayList<String> codeList = new ArrayList<String>();

		if (null == newStockList) {
			return codeList;
		}

		for (AYERS_NewStockInfo temp : newStockList) {
			if(temp.stockCode != null)
				codeList.add(temp.stockCode);
		}

		return codeList;
	}
}

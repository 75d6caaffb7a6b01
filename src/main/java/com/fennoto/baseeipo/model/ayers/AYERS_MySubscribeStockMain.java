/*
 * Wraps a list of subscription records, created empty, and extracts their stock codes.
 */
package com.fennoto.baseeipo.model.ayers;

import java.util.ArrayList;

public class AYERS_MySubscribeStockMain extends AYERS_BaseModel {

	public ArrayList<AYERS_MySubscribeStockInfo> mySubscribeStockList;

	public AYERS_MySubscribeStockMain() {
		mySubscribeStockList = new ArrayList<AYERS_MySubscribeStockInfo>();
	}
	
	/**
	 * Returns a new list of the records' stock codes in list order, skipping null codes and
	 * keeping duplicates; if the record list was set to null, it returns an empty list rather than
	 * null.
	 */
	public ArrayList<String> getStockCodeList() {
		ArrayList<String> codeList = new ArrayList<String>();

		if (null == mySubscribeStockList) {
			return codeList;
		}

		for (AYERS_MySubscribeStockInfo temp : mySubscribeStockList) {
			if(temp.stockCode != null)
				codeList.add(temp.stockCode);
		}

		return codeList;
	}

}

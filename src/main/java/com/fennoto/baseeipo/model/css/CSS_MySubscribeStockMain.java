/*
 * Wraps an eipoQty string and a list of subscription records, created empty.
 */
package com.fennoto.baseeipo.model.css;

import java.util.ArrayList;
import java.util.List;

/**
 * stock list
 */
public class CSS_MySubscribeStockMain extends CSS_BaseModel {

	public String eipoQty;

	public List<CSS_MySubscribeStockInfo> mySubscribeStockInfoList;
	
	public CSS_MySubscribeStockMain() {
		mySubscribeStockInfoList = new ArrayList<CSS_MySubscribeStockInfo>();
	}
	
	/**
	 * Although the field is declared as a List, the codes go into a new ArrayList; null codes are
	 * skipped, duplicates and order are kept, and a null record list yields an empty list.
	 */
	public ArrayList<String> getStockCodeList() {
		ArrayList<String> codeList = new ArrayList<String>();

		if (null == mySubscribeStockInfoList) {
			return codeList;
		}

		for (CSS_MySubscribeStockInfo temp : mySubscribeStockInfoList) {
			if(temp.stockCode != null)
				codeList.add(temp.stockCode);
		}

		return codeList;
	}

}

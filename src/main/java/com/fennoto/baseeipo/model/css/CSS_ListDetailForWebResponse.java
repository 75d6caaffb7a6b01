/*
 * Wraps an ipoQty string and a list of offering-detail records, created empty.
 */
package com.fennoto.baseeipo.model.css;

import java.util.ArrayList;
import java.util.List;

public class CSS_ListDetailForWebResponse extends CSS_BaseModel {

	public String ipoQty;

	public List<CSS_ListDetailForWebResponseRecord> listDetailForWebResponseRecordList;

	public CSS_ListDetailForWebResponse() {
		listDetailForWebResponseRecordList = new ArrayList<CSS_ListDetailForWebResponseRecord>();
	}
	
	/**
	 * Returns a List rather than an ArrayList; records with the codes "A", null and "A" give ["A",
	 * "A"], and a null record list gives an empty list.
	 */
	public List<String> getStockCodeList() {
		List<String> codeList = new ArrayList<String>();

		if (null == listDetailForWebResponseRecordList) {
			return codeList;
		}

		for (CSS_ListDetailForWebResponseRecord temp : listDetailForWebResponseRecordList) {
			if(temp.stockCode != null)
				codeList.add(temp.stockCode);
		}

		return codeList;
	}

}

/*
 * Holds INFOC new-stock offerings and extracts their stock codes.
 */
package com.fennoto.baseeipo.model.infoc;

import java.util.ArrayList;

/***
 * INFOC New Stock Main(POJO).
 *
 */
public class INFOC_NewStockMain extends INFOC_BaseModel {
	
	public ArrayList<INFOC_NewStockInfo> newStockList = new ArrayList<INFOC_NewStockInfo>();

	/**
	 * Codes are returned in list order, null stockCode entries are skipped, and duplicates are
	 * kept. A null or empty list gives an empty result.
	 */
	public ArrayList<String> getStockCodeList(){
		ArrayList<String> codeList = new ArrayList<String>();
		if (newStockList != null) {
			for (INFOC_NewStockInfo tmodel : newStockList) {
				if(null != tmodel.stockCode){
					codeList.add(tmodel.stockCode);
				}
			}
		}
		
		return codeList;
	}
}

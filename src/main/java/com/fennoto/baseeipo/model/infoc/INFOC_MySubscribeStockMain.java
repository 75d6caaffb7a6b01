/*
 * Holds a user's INFOC subscription records and extracts their stock codes.
 */
package com.fennoto.baseeipo.model.infoc;

import java.util.ArrayList;

/**
 * INFOC My Subscribed Stock Main Info(POJO).
 *
 */
public class INFOC_MySubscribeStockMain  extends INFOC_BaseModel {
	
	public ArrayList<INFOC_MySubscribeStockInfo> mySubscribeStockList = new ArrayList<INFOC_MySubscribeStockInfo>();

	/**
	 * Codes are returned in list order, entries with a null stockCode are skipped, and duplicates
	 * are kept. A null or empty list yields an empty result.
	 */
	public ArrayList<String> getStockCodeList(){
		ArrayList<String> codeList = new ArrayList<String>();
		if (mySubscribeStockList != null) {
			for (INFOC_MySubscribeStockInfo tmodel : mySubscribeStockList) {
				if(null != tmodel.stockCode){
					codeList.add(tmodel.stockCode);
				}
			}
		}
		
		return codeList;
	}
}

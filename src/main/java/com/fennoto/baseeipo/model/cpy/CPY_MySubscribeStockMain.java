/*
 * Groups the subscription records with the gear and financing-rate lists, all created empty.
 */
package com.fennoto.baseeipo.model.cpy;

import java.util.ArrayList;

public class CPY_MySubscribeStockMain extends CPY_BaseModel {

	public ArrayList<CPY_MySubscribeStockInfo> buyList;
	public ArrayList<CPY_StockGearInfo> gearInfoList;
	public ArrayList<CPY_FinancingAmountRate> financingAmountRates;

	public CPY_MySubscribeStockMain() {
		buyList = new ArrayList<CPY_MySubscribeStockInfo>();
		gearInfoList = new ArrayList<CPY_StockGearInfo>();
		financingAmountRates = new ArrayList<CPY_FinancingAmountRate>();
	}
	
	/**
	 * Hands back buyList itself as a raw ArrayList, so edits the caller makes change this model.
	 */
	public ArrayList getChildList() {
		return buyList;
	}
	
	/**
	 * Reads the lowercase stockcode field, skipping nulls and keeping duplicates and order; a null
	 * buyList gives an empty list.
	 */
	public ArrayList<String> getStockCodeList() {
		ArrayList<String> codeList = new ArrayList<String>();

		if (null == buyList) {
			return codeList;
		}

		for (CPY_MySubscribeStockInfo temp : buyList) {
			if(temp.stockcode != null)
				codeList.add(temp.stockcode);
		}

		return codeList;
	}

}

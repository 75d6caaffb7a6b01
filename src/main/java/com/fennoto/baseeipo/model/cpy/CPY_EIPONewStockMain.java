/*
 * Bundles the new-stock list with the gear, financing-rate and nation lists, all created empty;
 * stock codes are read from the stock list only.
 */
package com.fennoto.baseeipo.model.cpy;

import java.util.ArrayList;

/**
 * Stock model
 */
public class CPY_EIPONewStockMain extends CPY_BaseModel {

	public ArrayList<CPY_NewStockInfo> newStockList;
	public ArrayList<CPY_StockGearInfo> gearInfoList;
	public ArrayList<CPY_FinancingAmountRate> financingAmountRates;
	
	public ArrayList<CPY_EIPONewStockNation> CPYNewStockNationList;

	public CPY_EIPONewStockMain() {
		newStockList = new ArrayList<CPY_NewStockInfo>();
		gearInfoList = new ArrayList<CPY_StockGearInfo>();
		financingAmountRates = new ArrayList<CPY_FinancingAmountRate>();
		
		CPYNewStockNationList = new ArrayList<CPY_EIPONewStockNation>();

	}
	
	/**
	 * Returns the stock list itself, not a copy, as a raw ArrayList, so changes the caller makes
	 * show up in this model.
	 */
	public ArrayList getChildList() {
		return newStockList;
	}
	
	/**
	 * Returns the non-null stockCode values in order, keeping duplicates; returns an empty list
	 * when newStockList is null.
	 */
	public ArrayList<String> getStockCodeList() {
		ArrayList<String> codeList = new ArrayList<String>();

		if (null == newStockList) {
			return codeList;
		}

		for (CPY_NewStockInfo temp : newStockList) {
			if(temp.stockCode != null)
				codeList.add(temp.stockCode);
		}

		return codeList;
	}

}

/*
 * Groups IASIA new-stock listings with related gear and financing-rate entries, and pulls the
 * stock codes out of the listings.
 */
package com.fennoto.baseeipo.model.iasia;

import java.util.ArrayList;

/***
 * New Stock Main(POJO).
 *
 */
public class IASIA_NewStockMain extends IASIA_BaseModel{
	
	public ArrayList<IASIA_NewStockInfo> newStockList = new ArrayList<IASIA_NewStockInfo>();
	
	public ArrayList<IASIA_StockGearInfo> gearInfoList = new ArrayList<IASIA_StockGearInfo>();
	
	public ArrayList<IASIA_FinancingAmountRate> financingAmountRates = new ArrayList<IASIA_FinancingAmountRate>();
	
	/**
	 * Returns the live newStockList itself through a raw type, without its element type.
	 */
	public ArrayList getChildList(){
		return newStockList;
	}
	
	/**
	 * Collects codes in newStockList order and skips entries whose stockCode is null. A null or
	 * empty list gives an empty result, and duplicates are kept.
	 */
	public ArrayList<String> getStockCodeList(){
		ArrayList<String> codeList = new ArrayList<String>();
		if (newStockList != null) {
			for (IASIA_NewStockInfo tmodel : newStockList) {
				if(null != tmodel.stockCode){
					codeList.add(tmodel.stockCode);
				}
			}
		}
		
		return codeList;
	}
}

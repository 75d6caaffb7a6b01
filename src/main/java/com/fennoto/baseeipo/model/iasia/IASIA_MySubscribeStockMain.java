/*
 * Groups a user's IASIA subscriptions with related gear and financing-rate entries, and pulls the
 * stock codes out of the subscriptions.
 */
package com.fennoto.baseeipo.model.iasia;

import java.util.ArrayList;

/***
 * My Subscribe Stock Main(POJO).
 *
 */
public class IASIA_MySubscribeStockMain extends IASIA_BaseModel{
	
	public ArrayList<IASIA_MySubscribeStockInfo> buyList = new ArrayList<IASIA_MySubscribeStockInfo>();
	
	public ArrayList<IASIA_StockGearInfo> gearInfoList = new ArrayList<IASIA_StockGearInfo>();
	
	public ArrayList<IASIA_FinancingAmountRate> financingAmountRates = new ArrayList<IASIA_FinancingAmountRate>();
	
	/**
	 * Returns the live buyList itself through a raw type, so the element type is lost for callers.
	 */
	public ArrayList getChildList(){
		return buyList;
	}
	
	/**
	 * Collects codes in buyList order and skips entries whose stockCode is null. A null or empty
	 * buyList gives an empty list, and duplicate codes are kept.
	 */
	public ArrayList<String> getStockCodeList(){
		ArrayList<String> codeList = new ArrayList<String>();
		if (buyList != null) {
			for (IASIA_MySubscribeStockInfo tmodel : buyList) {
				if(null != tmodel.stockCode){
					codeList.add(tmodel.stockCode);
				}
			}
		}
		
		return codeList;
	}
}

/*
 * Describes one new-stock offering with string fields that default to empty, plus a list of
 * quantity entries; its one method filters a list of those entries that the caller passes in,
 * matching by stock code.
 */
package com.fennoto.baseeipo.model.ayers;

import android.text.TextUtils;

import java.util.ArrayList;

public class AYERS_NewStockInfo extends AYERS_BaseModel {

	public ArrayList<AYERS_NewStockNumInfo> newStockNumList;
	public String id = "";
	public String marketCode = "";
	public String stockCode = "";
	public String stockName = "";
	public String stockNameFromCms = "";
	public String currency = "";
	public String startTime = "";
	public String closeTime = "";
	public String marginColseTime = "";
	public String infoUrl = "";
	public String interestRate = "";
	public String interestDay = "";
	public String charge = "";
	public String loanCharge = "";
	public String issuedShares = "";
	public String issuedPrice = "";
	public String listingDate = "";
	public String allotDate = "";
	public String allotPrice = "";
	public String maxMarginRatio = "";
	public String remark = "";
	public String otherLoanRatio = "";
	public String allowWebCancel = "";
	public String waiveWebCharge = "";
	public String otherInfoUrl = "";
	public String eipo = "";
	public String bla = "";
	public String slap = "";
	public String blap = "";
	
	public AYERS_NewStockInfo() {
		newStockNumList = new ArrayList<AYERS_NewStockNumInfo>();
	}
	
	/**
	 * Ignores this object's own list and filters the one passed in: null or empty input returns
	 * null, otherwise a new list, possibly empty, of the entries whose normalised code equals
	 * stockCode exactly.
	 */
	public ArrayList<AYERS_NewStockNumInfo> getNewStockNumList(ArrayList<AYERS_NewStockNumInfo> stockNumInfoList ,String stockCode) {
		ArrayList<AYERS_NewStockNumInfo> tempList = null;
		if (null != stockNumInfoList && stockNumInfoList.size() > 0){
			tempList = new ArrayList<AYERS_NewStockNumInfo>();
			for(AYERS_NewStockNumInfo temp : stockNumInfoList){
				String ayersStockCode = temp.stock_code;
				// strip the prefix up to ":" from codes such as "XXXXX:CCY"
				if(!TextUtils.isEmpty(ayersStockCode) && ayersStockCode.contains(":")){
					ayersStockCode = ayersStockCode.substring(ayersStockCode.indexOf(":")+1);
				}
				// Writes the normalised code back into every entry, matched or not, so the
				// caller's list is changed; only the first colon counts, so "A:B:C" becomes "B:C"
				// on this call and "C" on a second one.
				temp.stock_code = ayersStockCode;
				if(ayersStockCode.equals(stockCode))
					tempList.add(temp);
			}
		}
		
		return tempList;
	}

}

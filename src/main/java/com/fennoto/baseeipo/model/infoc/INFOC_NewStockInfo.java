/*
 * One INFOC IPO offering. It holds the price range, listing, allotment and refund dates, online
 * and financing windows, financing limits and rate, fees, status, and multilingual names.
 */
package com.fennoto.baseeipo.model.infoc;

import java.util.ArrayList;

/**
 * INFOC  New Stock POJO.
 *
 */
public class INFOC_NewStockInfo extends INFOC_BaseModel {
	
	/**
	 * Starts empty and nothing in this class fills it, so whoever builds the object adds the
	 * quantity and amount rows.
	 */
	public ArrayList<INFOC_StockMoneyAmountInfo> stockMoneyAmountList = new ArrayList<INFOC_StockMoneyAmountInfo>();
	
	public String marketCode;
	public String seqNo;
	public String stockCode;
	public String stockName;
	public String ccy;
	public String issuePriceMax;
	public String issuePriceMin;
	public String listDate;
	public String publicOfferShares;
	public String minFinQty;
	public String lotSize;
	public String allotmentDate;
	public String onlineHandlingFee;
	public String finHandlingFee;
	public String refundDate;
	public String onlineStartDate;
	public String onlineStartTime;
	public String onlineEndDate;
	public String onlineEndTime;
	public String finStartTime;
	public String finEndTime;
	public String finInd;
	public String finIntRate;
	public String minFinAmt;
	public String maxFinAmt;
	public String status;

	public String ipoPrice;
	/**
	 * Holds the financing ratios as one unsplit string; this class never parses it.
	 */
	public String finRatioList;
	public String stockNameEN; 
	public String stockNameCN;
	public String issuePrice;
	
}

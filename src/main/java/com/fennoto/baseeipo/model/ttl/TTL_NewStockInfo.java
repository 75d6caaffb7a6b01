/*
 * Holds one new offering's fields as strings: code, name, lot size, price range, issued price,
 * currency, application start, end, refund, allotment and listing dates, entitlement and market
 * ids, status, and market and board names in Chinese.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_NewStockInfo extends TTL_BaseModel
{
	public String stockCode;
	public String stockName;
	public String Lotsize;
	public String maxPrice;
	public String minPrice;
	/**
	 * Unlike the other fields, issuedPrice starts as "" rather than null.
	 */
	public String issuedPrice = "";
	public String applicationBegins;
	public String currencyType;

	public String EIPOEndDate;

	public String EIPOEndTime;
	public String EstRefundDate; // 退款日期
	public String RefundDate;
	public String AllotmentDate;
	public String ListingDate;

	public String EntitlementID;
	public String MarketID;
	public String EstAllotmentDate;
	public String ConfirmedPrice;
	public String Status;
	public String MarketChineseName;
	public String BoardChineseName;
	
	public String strEIPOStartTime;
}

/*
 * One offering-detail record whose fields are all strings, null until set, covering codes, names,
 * dates, price, lot size, fee and rate figures, and amounts.
 * CSS_ListDetailForWebResponse.getStockCodeList reads only stockCode, and numeric values such as
 * lotSize and maxPrice stay strings here.
 */
package com.fennoto.baseeipo.model.css;

public class CSS_ListDetailForWebResponseRecord extends CSS_BaseModel {

	public String stockCode;
	public String stockName;
	public String internaldeadline;
	public String listindDate;
	public String actualOfferPrice;
	public String lotSize;
	public String applyFee;
	public String noApplyFee;
	public String cutofftime;
	public String closeDate;
	public String link;
	public String ipoNo;
	public String market;
	public String oversubscribe;
	public String sellAmount;
	public String ipoInterestRate;
	public String financingRate;
	public String refundDate;
	public String stockPrice;
	public String fee6;
	public String fee5;
	public String maxPrice;
	public String feerate1;
	public String feerate2;
	public String feerate3;
	public String feerate4;
	public String decimalPoint;
	public String active;
	public String stockCname;
	public String minamountRate;
	public String maxamountRate;
	public String stockAmount;
	public String maxAmount;

}

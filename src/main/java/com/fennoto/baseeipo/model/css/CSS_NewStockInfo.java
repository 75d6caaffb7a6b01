/*
 * One new-stock entry of strings; only issuedPrice defaults to empty, and the other eight fields
 * start null.
 */
package com.fennoto.baseeipo.model.css;

public class CSS_NewStockInfo extends CSS_BaseModel {
	
	public String stockName;
	public String stockCode;
	public String tradingDate;
	public String link;
	public String issuedPrice = "";
	public String ipoNo;
	public String internalDeadLine;
	public String cutoffTime;
	public String stockCname;
	
}

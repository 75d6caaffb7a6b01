/*
 * One subscribed IPO order from IASIA results. It holds prices, amounts, financing percentages and
 * fee times, all as unparsed strings, along with the inherited result and error fields.
 */
package com.fennoto.baseeipo.model.iasia;

/***
 * My Subscribe Stock Info(POJO).
 *
 */
public class IASIA_MySubscribeStockInfo extends IASIA_BaseModel{
	
	public String orderId;
	public String stockCode;
	public String stockName;
	public String financingType;
	public String subscribePrice;
	public String subscribeAmount;
	public String ipoPrice;
	public String subscribeType;
	public String subscribeStatus;
	public String subscribeDate;
	public String totalCash;
	public String amount;
	public String finan_money;
	public String finan_percent;
	public String fin_max_percent;
	public String fin_apply_fee;
	public String cash_apply_fee;
}

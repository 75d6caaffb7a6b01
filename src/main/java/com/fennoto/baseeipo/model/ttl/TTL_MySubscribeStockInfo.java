/*
 * Carries one subscribed entry as strings: entitlement, market, product and subscription ids,
 * short names, offer price range, confirmed price, applied and confirmed quantities, currency,
 * status, dates and client id. Its stockCode is what TTL_MySubscribeStockMain collects.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_MySubscribeStockInfo extends TTL_BaseModel
{
	public String EntitlementID;
	public String MarketID;
	public String ProductID;
	public String SubscriptionID;
	public String InstrumentShortname;
	public String InstrumentCShortName;
	public String MinOfferPrice;
	public String MaxOfferPrice;
	public String ConfirmedPrice;
	public String ApplyQty;
	public String ConfirmedQty;
	public String CurrencyID;
	public String Status;
	public String InputDate;
	public String AllotmentDate;
	public String ClientID;
	public String stockCode;
	public String stockName;

}

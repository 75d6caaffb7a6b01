/*
 * Serializable record of one trade with its account, stock, types, price, time, market, currency,
 * order id and unfilled quantity.
 */
package com.ixnelia.soc.comm.bean;

import java.io.Serializable;

public class TradeItem implements Serializable {
	public  String mAccountId ;
	public String mStockName;
	public String mStockCode;
	public String mTradeNumber;
	public String mPriceType;
	public String mOrderType;
	public String mTradePrice;
	public String mTradeDateTime;
	/**
	 * This is the only field with a default; every other field starts null.
	 */
	public String mMarketType = "HKG";
	
	public String ccyCode;//币种
	/*订单编号*/
	public String orderId;
	
	/*未成交数量*/
	public String unFilledQty;

}

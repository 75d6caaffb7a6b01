/*
 * Plain holder for a stock's name, code, close, currency and price.
 */
package com.ixnelia.soc.comm.model;

public class TradeStockInfo {

	public String name;
	public String code;
	public String close;
	public String currencyCode;
	public String price ;
}

/*
 * String-typed stock quote: name, code, lot size, price, currency and best bid/ask.
 */
package com.ixnelia.soc.comm.model;

import java.io.Serializable;

public class QuotationStockInfo implements Serializable{
	
	
	/**
	 * Sets every field to empty; until the first call, lotSize, the prices and currency are null.
	 */
	public void ClearData(){
		this.stockName = "";
		this.stockCode ="";
		this.lotSize = "";
		this.nowPrice = "";
		this.currency = "";
		this.sell_1 = "";
		this.buy_1 = "";
	}
	
	private static final long serialVersionUID = 1L;
	public String stockName ="";
	public String stockCode ="";
	public String lotSize;
	public String nowPrice;
	public String currency;
	public String sell_1;
	public String buy_1;

}

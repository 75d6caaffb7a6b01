/*
 * One stock search hit: name, code and market code.
 */
package com.ixnelia.soc.comm.bean;

public class StockSearchItem {
	/** 股票名称 */
	public String stockName = "";
	/** 股票code */
	public String stockCode = "";
	/** 市场代码 */
	public String marketCode = "";
	
	
	/**
	 * Leaves all three fields as empty strings rather than null.
	 */
	public StockSearchItem() {
		
	}

	public StockSearchItem(String stockName,String stockCode,String marketCode) {
		super();
		this.stockName = stockName;
		this.stockCode = stockCode;
		this.marketCode = marketCode;
	}
}

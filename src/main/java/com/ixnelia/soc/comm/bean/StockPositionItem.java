/*
 * One holdings row: stock name, code and market, current price, market value, two main/sub value
 * pairs, and profit with its percentage, all held as strings.
 */
package com.ixnelia.soc.comm.bean;

public class StockPositionItem {

	/**
	 * The constructor does not set this, so it stays 0 until it is assigned directly.
	 */
	public int sortNum = 0;
	/** 股票名称 */
	public String stockName;
	/** 股票code */
	public String stockCode;
	/** 股票市场 */
	public String stockMarket;
	/** 当前价格 */
	public String close_price;
	/** 当前市值 */
	public String stockValue;
	/** 持仓 */
	public String stockMainData1;
	/** 持仓 */
	public String stockSubData1;
	/** 持仓更改 */
	public String stockMainData2;
	/** 盈亏 */
	public String stockSubData2;
	/** 盈亏 */
	public String stockProfit;
	/** 盈亏比例 */
	public String stockProfitPercent;
	
	
	/**
	 * Each argument goes to the field of the same name, in declaration order.
	 */
	public StockPositionItem(String stockName,String stockCode,
			String stockMarket,String close_price,String stockValue,
			String stockMainData1,String stockSubData1,
			String stockMainData2,String stockSubData2,
			String stockProfit,String stockProfitPercent
			) {
		super();
		this.stockName = stockName;
		this.stockCode = stockCode;
		this.stockMarket = stockMarket;
		this.close_price = close_price;
		this.stockValue = stockValue;
		this.stockMainData1 = stockMainData1;
		this.stockSubData1 = stockSubData1;
		this.stockMainData2 = stockMainData2;
		this.stockSubData2 = stockSubData2;
		this.stockProfit = stockProfit;
		this.stockProfitPercent = stockProfitPercent;
	}

}

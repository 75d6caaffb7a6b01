/*
 * Carries one application's stock code, share quantity and cash amount, all kept as the strings
 * passed to the constructor.
 */
package com.ixnelia.eipo.versionB.twogo.bean;

public class TWOGO_StockMoneyAmountItem {
	//股票代码
	public String stockCode;
	
	//申请股份数目
	public String applyQty;
	
	//申请金额
	public String applyCash;
	
	//构造函数
	public TWOGO_StockMoneyAmountItem(String stockCode, String applyQty, String applyCash) {
		this.stockCode = stockCode;
		this.applyQty = applyQty;
		this.applyCash = applyCash;
	}
}

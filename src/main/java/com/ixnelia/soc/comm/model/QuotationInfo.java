/*
 * Holds one stock quote with lot size, last price, currency and best bid/ask, plus a result code
 * and error text. The static converter builds one from a stored stock record and marks it
 * isOtherMarket.
 */
package com.ixnelia.soc.comm.model;

import com.evdevan.comm.db.bean.SOC_StockInfo;
import com.ixnelia.soc.comm.util.StringHelper;

import java.io.Serializable;

public class QuotationInfo implements Serializable{
	
	
	/**
	 * Resets the quote fields to empty or zero; result, err_msg and isOtherMarket keep their
	 * values.
	 */
	public void ClearData(){
		this.stockName = "";
		this.stockCode ="";
		this.lotSize = 0;
		this.nowPrice = 0;
		this.currency = "";
		this.sell_1 = 0;
		this.buy_1 = 0;
		this.itemType = "";
		this.spreadtype = "";
	}
	
	private static final long serialVersionUID = 1L;
	public int result = 0;
	public String err_msg ="";
	public String stockName ="";
	public String stockCode ="";
	public int lotSize = 0;
	public float nowPrice = 0;
	public String currency ="";
	public float sell_1 = 0;
	public float buy_1 = 0;
	public String itemType = "";
	public String spreadtype = "";
	public boolean isOtherMarket = false ;
	/**
	 * Copies name, code and currency as given and parses lot size and nominal price through
	 * StringHelper with 0 as the fallback argument. Bid, ask and the type fields stay at their
	 * defaults.
	 */
	public static QuotationInfo socStockInfoToQuotatioInfo(SOC_StockInfo info){
        QuotationInfo temp = new QuotationInfo();
        temp.stockName = info.getStockName();
        temp.stockCode = info.getStockCode();
        temp.lotSize = StringHelper.getInt(info.getLotSize(),0);
        temp.currency = info.getCcyCode();
        temp.nowPrice = StringHelper.getFloat(info.getNominal(),0);
        temp.isOtherMarket = true;
        return temp;

    }
}

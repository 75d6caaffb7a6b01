/*
 * One upcoming IASIA IPO with its code, name, dates, IPO price and financing terms.
 */
package com.fennoto.baseeipo.model.iasia;

/***
 * New Stock Info(POJO).
 *
 */
public class IASIA_NewStockInfo extends IASIA_BaseModel{
	
	/**
	 * Every field is a plain string, so dates, prices and rates are neither parsed nor checked in
	 * this class.
	 */
	public String stockCode;
	public String stockName;
	public String tradingDate;
	public String applyLastTime;
	public String applyDate;
	public String ipoPrice;
	/***
	 * 全cash申购繳费时间
	 */
	public String cash_apply_fee;
	/***
	 * 融资繳费时间
	 */
	public String fin_apply_fee;
	/***
	 * 融资认购截止时间
	 */
	public String fin_apply_last_time;
	/***
	 * IPO Financing rate
	 */
	public String fin_percent;
	/***
	 * 精算利率
	 */
	public String fin_rate;
	
}

/*
 * Describes one new-stock offering with string fields that all start null, including the fee and
 * margin variants; CPY_EIPONewStockMain keeps these in newStockList and reads their stockCode.
 */
package com.fennoto.baseeipo.model.cpy;

/**
 * Stock model
 */
public class CPY_NewStockInfo extends CPY_BaseModel {
	
	public String marketCode;
	public String nationnality;
	public String stockCode;
	public String stockname;
	public String ccy;
	public String refunddate;
	public String start_time;
	public String include_exclude_nationality;
	public String interest_day;
	public String BL;
	public String info_url;
	public String close_time;
	public String internet_ipo_fee;
	public String internet_ipo_fee_margin;
	public String listdate;
	public String issue_price;
	public String margin_closetime;
	public String max_margin_ratio;
	public String remark;
}

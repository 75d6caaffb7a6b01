package com.fennoto.baseeipo.model.afe;

import java.util.ArrayList;

/**
 * Dates, prices, limits and ratios are all kept as strings as received; parse them before
 * comparing or computing.
 */
public class AFE_NewStockInfo extends AFE_BaseModel {
	/** 认购日期 */
	public String inputDate;
	/** 股票代号 */
	public String stockCode;
	/** 股票名称 */
	public String stockName;
	/** 股票交易所代码 */
	public String marketCode;
	/** 申购底限股数 */
	public String lotSize;
	/** 融资申购利息 */
	public String applyMoney;
	/** 最小融资比例 */
	public String rateMin;
	/** 最大融资比例 */
	public String rateMax;
	/** 直接存款底线 */
	public String amtMin;
	/** 直接存款上限 */
	public String amtMax;
	/** 上市日期 */
	public String intd;
	/** 表示该标的是否可融资 Y：可融资 N:不可融资 */
	public String financalFlag;
	/** 申购结束日期 */
	public String endDate;
	/** 最后扣款日期 */
	public String closingDate;
	public String orderPrice;
	/**
	 * Per-order quantities and amounts for this stock; starts empty rather than null.
	 */
	public ArrayList<AFE_NewStockNumInfo> newStockNumList = new ArrayList<AFE_NewStockNumInfo>();

	/** 发行价 */
	public String issuedPrice = "";
}

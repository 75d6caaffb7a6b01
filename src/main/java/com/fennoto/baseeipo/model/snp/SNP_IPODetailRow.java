/*
 * Full SNP detail for one IPO. It holds identity, fee rates, key dates, prices, share limits and
 * financing terms. Three child lists carry application choices, loan amounts and loan percentages.
 */
package com.fennoto.baseeipo.model.snp;

import java.util.ArrayList;
import java.util.List;

/***
 * IPO:  新股资讯详情 Row(POJO).
 *
 */
public class SNP_IPODetailRow extends SNP_BaseModel {

	/**
	 * share is the only primitive field here, so it defaults to 0.0, while unassigned string
	 * fields stay null.
	 */
	public float share;
	public String market_code;
	public String stock_code;
	public String stock_name;
	public String listed_dt;
	public String brokerage_rate;
	public String sfc_levy_rate;
	public String trade_fee_rate;
	public String iorder_handle_fee;
	/**
	 * 申购截止日
	 */
	public String cutoff_dt;
	public String open_date;
	public String refund_dt;
	public String allot_dt;
	public String ccy;
	public String offer_price;
	public String max_share;
	public String share_there_after;
	public String allot_price;
	public String fin_max_rate;
	/**
	 * 融资截止日
	 */
	public String fin_cutoff_dt;
	public String fin_int_days;
	/**
	 * 精算利率
	 */
	public String fin_int_rate;
	/***
	 * 融资认购状态
	 */
	public String fin_status;
	
	public List<SNP_AppInfoRow> appInfoRowList;
	public List<SNP_LoanInfoRow> loanInfoRowList;
	public List<SNP_LoanInfoPercentageRow> loanInfoPercentageRowList;
	
	/**
	 * Identity strings start empty and all three lists start empty, so these are non-null after
	 * construction. Every other string stays null until assigned.
	 */
	public SNP_IPODetailRow()
	{
		super();
		market_code = "";
		stock_code = "";
		stock_name = "";
		appInfoRowList = new ArrayList<SNP_AppInfoRow>();
		loanInfoRowList = new ArrayList<SNP_LoanInfoRow>();
		loanInfoPercentageRowList = new ArrayList<SNP_LoanInfoPercentageRow>();
	}
}

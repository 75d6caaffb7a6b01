/*
 * One row of the SNP IPO list: stock identity, price range, subscription and financing times,
 * trading and payment dates, loan terms, a link, financing status and handling fee.
 */
package com.fennoto.baseeipo.model.snp;

/***
 * SNP: 新股资讯 Row Data Model.
 *
 */
public class SNP_IPOListRow extends SNP_BaseModel{
	
	public String market_code;
	public String stock_code;
	public String stock_name;
	public String ccy;
	public String lowest_price;
	public String start_time;
	public String stop_time;
	public String trade_date;
	public String loan_stop_time;
	public String payment_date;
	public String offer_price;
	public String highest_price;
	public String loan_interest;
	public String loan_amount;
	public String cash_amount;
	public String loan_percentage;
	public String url;
	/***
	 * 融资认购状态
	 */
	public String fin_status;
	
	public String iorder_handle_fee;
	
	/**
	 * Every field declared here starts as an empty string except lowest_price, fin_status and
	 * iorder_handle_fee. Those three stay null until assigned, so code reading them must allow
	 * null.
	 */
	public SNP_IPOListRow() {
		super();
		market_code = "";
		stock_code = "";
		stock_name = "";
		ccy = "";
		start_time = "";
		stop_time = "";
		trade_date = "";
		loan_stop_time = "";
		payment_date = "";
		offer_price = "";
		highest_price = "";
		loan_interest = "";
		loan_amount = "";
		cash_amount = "";
		loan_percentage = "";
		url = "";
	}
	
}

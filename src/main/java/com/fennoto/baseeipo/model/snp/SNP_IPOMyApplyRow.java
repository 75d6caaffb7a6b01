/*
 * One SNP order in the user's application list. It holds order identity, quantity and price,
 * timing, status, loan ratio, days and amount, fees, and payable, interest and deposit amounts,
 * all as strings.
 */
package com.fennoto.baseeipo.model.snp;

/***
 * IPO:  我的申购列表 Row(POJO).
 *
 */
public class SNP_IPOMyApplyRow extends SNP_BaseModel{
		
	public String order_id;
	public String market_code;
	public String stock_code;
	public String stock_name;
	public String ccy;
	public String order_qty;
	public String order_price;
	public String apply_time; 
	public String lot_qty;
	public String apply_type;
	public String status;
	public String levy;
	public String order_amount;
	public String loan_ratio;
	public String loan_days;
	public String loan_amount;
	public String open_date;
	public String fin_int_rate;
	public String changable;
	public String origin_loan_type;
	public String origin_status;
	public String Order_Date;
	public String Brokerage_Fee;
	public String trade_fee;
	public String apply_fee;
	public String loan_fee;
	public String SEQ_NO;
	public String PAYABLE_AMT;
	public String FIN_INT_AMT;
	public String DEPOSIT_AMT;
	
	/**
	 * Only order_id, SEQ_NO, market_code, stock_code and stock_name start as empty strings. Every
	 * other field, including the mixed-case ones, stays null until assigned.
	 */
	public SNP_IPOMyApplyRow() {
		super();
		order_id = "";
		SEQ_NO = "";
		market_code = "";
		stock_code = "";
		stock_name = "";
	}
}

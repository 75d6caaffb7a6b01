/*
 * One subscription record whose fields are all strings, null until set, covering the IPO and eIPO
 * numbers, dates, amounts, fees, interest, refund and allotment; CSS_MySubscribeStockMain reads
 * only stockCode from it, and amounts such as loanAmount stay strings.
 */
package com.fennoto.baseeipo.model.css;

public class CSS_MySubscribeStockInfo extends CSS_BaseModel {

	public String ipoNo;
	public String stockCode;
	public String listindDate;
	public String statusCheck;
	public String cutoffTime;
	public String closeDate;
	public String internalDeadLine;
	public String loanAmount;
	public String stockAmount;
	public String applyFee;
	public String noApplyFee;
	public String actualamt;
	public String eipoNo;
	public String interestRate;
	public String debitchargeStatus;
	public String refundAmount;
	public String interestAmount;
	public String stock_name;
	public String stockCname;
	public String refundStatus;
	public String applyDate;
	public String stockQty;
	public String allotedQty;
	public String financing;
	
}

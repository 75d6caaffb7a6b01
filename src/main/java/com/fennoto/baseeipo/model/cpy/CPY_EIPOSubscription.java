/*
 * Holds the upper-case string fields of one subscription, each null until set, beside the
 * inherited result and errMsg.
 */
package com.fennoto.baseeipo.model.cpy;

/**
 * Stock model
 */
public class CPY_EIPOSubscription extends CPY_BaseModel {
	
	public String CLIENT_ACC_CODE;
	public String DEPOSIT_AMOUNT;
	public String EXCHANGE_CODE;
	public String DEPOSIT_RATIO;
	public String QTY;
	public String STOCK_CODE;
	public String NEED_LOAN;
	public String TATAL_AMT;
	public String INTERNET_IPO_FEE;
	public String LOAN_AMOUNT;
	public String LOAN_RATIO;
	public String INTEREST;
	public String INTEREST_RATE;
	
}

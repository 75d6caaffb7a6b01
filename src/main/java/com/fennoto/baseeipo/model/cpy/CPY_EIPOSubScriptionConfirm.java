/*
 * Holds the upper-case string fields of one subscription confirmation, each null until set, on top
 * of the inherited result and errMsg.
 */
package com.fennoto.baseeipo.model.cpy;

/**
 * Stock model
 */
public class CPY_EIPOSubScriptionConfirm extends CPY_BaseModel {
	
	public String APPLICATION_AMT;
	public String LOAN_AMOUNT;
	public String LOAN_RATIO;
	public String REMARK;
	public String QTY;
	public String INTERNET_IPO_FEE;
	public String INTEREST_DAY;
	public String CLIENT_CODE;
	public String INTEREST_RATE;
	public String STOCK_NAME;
	public String CLIENT_NAME;
	public String ISSUE_PRICE;
	public String TOTAL_AMT;
	public String STATUS;
	public String HKID;
	public String EXCHANGE_CODE;
	public String STOCK_CODE;
	public String APPLY_DATE;
	public String INTEREST;
}

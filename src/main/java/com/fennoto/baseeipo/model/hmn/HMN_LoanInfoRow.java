/*
 * Loan amount and interest rate stored as floats, both defaulting to 0.
 */
package com.fennoto.baseeipo.model.hmn;

public class HMN_LoanInfoRow extends HMN_BaseModel
{
	
	/** 孖展金额 */
	public float loan_amount;
	
	/** 孖展利息率 */
	public float loan_interest;
}

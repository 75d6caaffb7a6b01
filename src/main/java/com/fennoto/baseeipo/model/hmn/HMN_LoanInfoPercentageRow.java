/*
 * Loan percentage and interest rate stored as floats, both defaulting to 0.
 */
package com.fennoto.baseeipo.model.hmn;

public class HMN_LoanInfoPercentageRow extends HMN_BaseModel
{
	/**百分比孖展金额*/
	public float loan_percentage;
	
	/**孖展利息率*/
	public float loan_interest;
}

/*
 * Pairs a loan percentage with its interest as floats, both defaulting to 0.
 */
package com.fennoto.baseeipo.model.snp;

/***
 * SNP: LoanInfoPercentageRow(POJO).
 *
 */
public class SNP_LoanInfoPercentageRow extends SNP_BaseModel{
	public float loan_percentage;
	public float loan_interest;
}

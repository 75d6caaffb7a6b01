/*
 * Pairs a loan amount with its interest as floats, both defaulting to 0.
 */
package com.fennoto.baseeipo.model.snp;

/***
 * SNP: LoanInfoRow(POJO).
 *
 */
public class SNP_LoanInfoRow extends SNP_BaseModel{
	public float loan_amount;
	public float loan_interest;
}

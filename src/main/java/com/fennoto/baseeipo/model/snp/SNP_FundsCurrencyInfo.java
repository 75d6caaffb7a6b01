/*
 * SNP funds data whose purchase amount starts as "0" rather than null.
 */
package com.fennoto.baseeipo.model.snp;

/**
 * SNP Funds Currency Info(POJO).
 *
 */
public class SNP_FundsCurrencyInfo extends SNP_BaseModel {
	public String purchase;

	public SNP_FundsCurrencyInfo() {
		super();
		purchase = "0";
	}
}

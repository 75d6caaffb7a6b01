/*
 * INFOC funds data whose purchase amount starts as the string "0" rather than null.
 */
package com.fennoto.baseeipo.model.infoc;

/**
 * INFOC Funds Currency Info(POJO).
 *
 */
public class INFOC_FundsCurrencyInfo extends INFOC_BaseModel {
	public String purchase;
	
	public INFOC_FundsCurrencyInfo() {
		super();
		purchase = "0";
	}
}

/*
 * Holds one purchase amount string that defaults to "0" until it is set.
 */
package com.fennoto.baseeipo.model.afe;

public class AFE_FundsCurrencyInfo extends AFE_BaseModel {
	/** 港元 */
	public String purchase = "0";
}

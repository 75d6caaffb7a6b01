/*
 * Holds a purchase string that defaults to "0" rather than null.
 */
package com.fennoto.baseeipo.model.cpy;

public class CPY_FundsCurrencyInfo extends CPY_BaseModel {
	
	public String purchase = "0";
}

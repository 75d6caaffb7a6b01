/*
 * Both amounts default to the string "0" rather than null.
 */
package com.fennoto.baseeipo.model.gtj;

public class GTJ_EIPOFundsCurrencyInfo extends GTJ_BaseModel
{
	
	
	/** 申购资金 */
	public String purchase = "0";
	/** 购买力 */
	public String buyCapacity = "0";
	

}

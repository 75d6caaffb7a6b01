/*
 * Holds one purchase string on top of the inherited result and error fields.
 */
package com.fennoto.baseeipo.model.ayers;

public class AYERS_FundsCurrencyInfo extends AYERS_BaseModel {
	
	public String purchase;

}

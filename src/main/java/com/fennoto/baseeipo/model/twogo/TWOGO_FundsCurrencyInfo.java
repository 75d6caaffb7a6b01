/*
 * Holds one purchase figure as a string, which is "0" until assigned.
 */
package com.fennoto.baseeipo.model.twogo;

public class TWOGO_FundsCurrencyInfo extends TWOGO_BaseModel
{

	public String purchase = "0";

}

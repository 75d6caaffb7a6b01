/*
 * Holds one purchase figure as a string, which is "0" until assigned.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_FundsCurrencyInfo extends TTL_BaseModel
{

	public String purchase = "0";

}

/*
 * One lot-spread row pairing an apply quantity with an override amount, as strings.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_LotspreadRecords extends TTL_BaseModel
{
	public String overrideamount;
	public String applyqty;

}

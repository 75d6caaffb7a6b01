/*
 * One fixed-charge row: deposit rate, applied shares, lending percentage and fee, all strings.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_FixedchargeRecords extends TTL_BaseModel
{
	public String depositrate;
	public String applyshare;
	public String lendingpercentage;
	public String feeamt;

}

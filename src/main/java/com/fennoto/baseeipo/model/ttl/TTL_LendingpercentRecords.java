/*
 * Holds a single lending-percentage value as a string, with inherited result fields.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_LendingpercentRecords extends TTL_BaseModel
{
	public String leadingpercent;

}

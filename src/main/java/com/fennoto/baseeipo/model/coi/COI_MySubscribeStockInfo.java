/*
 * Adds three string fields to the HUNDS subscription record; only allow_overflow starts as an
 * empty string, and the other two start null.
 */
package com.fennoto.baseeipo.model.coi;

import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;

public class COI_MySubscribeStockInfo extends HUNDS_MySubscribeStockInfo {

	public String allow_overflow = "";
	public String financing_amount;
	public String include_marginvalue;
	
}

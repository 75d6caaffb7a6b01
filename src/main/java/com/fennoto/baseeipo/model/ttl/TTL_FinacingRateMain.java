/*
 * Groups four row lists: interest rates, fixed charges, lending percentages and lot spreads. Each
 * list starts empty, so callers can add rows without a null check, and the result and error fields
 * come from the base class.
 */
package com.fennoto.baseeipo.model.ttl;

import java.util.ArrayList;

public class TTL_FinacingRateMain extends TTL_BaseModel
{
	public ArrayList<TTL_InterestrateRecords> interestrateList = new ArrayList<TTL_InterestrateRecords>();
	public ArrayList<TTL_FixedchargeRecords> fixedchargeList = new ArrayList<TTL_FixedchargeRecords>();
	public ArrayList<TTL_LendingpercentRecords> lendingpercentList = new ArrayList<TTL_LendingpercentRecords>();
	public ArrayList<TTL_LotspreadRecords> lotspreadList = new ArrayList<TTL_LotspreadRecords>();

}

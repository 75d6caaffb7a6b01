/*
 * Groups charge settings as strings: loan size bounds, interest, handling charge, maximum loan
 * ratio, handling-charge waiver and minimum, and a named other cost.
 */
package com.fennoto.baseeipo.model.twogo;

public class TWOGO_ChargeInfo extends TWOGO_BaseModel
{
	public String loanSizeMin;
	public String loanSizeMax;
	public String ccInterest;
	public String ccHandleCharge;
	public String loanRatioMax;

	public String hcWaive;
	public String handlingCharge;
	public String hcMinCost;

	public String ocName;
	public String ocCharge;
	public String otherCost;

}

/*
 * Carries one subscription detail as strings: stock code and name, financing plan, interest rate,
 * lending percentage, input date, status and applied amounts.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_EIPOMySubscribeDetailInfo extends TTL_BaseModel
{

	public String stockCode;
	public String stockName;

	public String FinancingPlanType;
	public String InterestRate;
	public String LendingPercentage;
	public String InputDate;
	public String MarginFinancingType;
	public String Status;
	public String AppliedAmount;
	public String AppliedConsideration;
	public String AppliedFeeAmount;
	public String AppliedQty;

}

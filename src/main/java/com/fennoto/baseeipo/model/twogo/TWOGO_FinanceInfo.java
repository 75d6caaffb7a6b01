/*
 * One financing tier as strings: ids, loan amount range, funding cost, client rate and interest
 * spread.
 */
package com.fennoto.baseeipo.model.twogo;

public class TWOGO_FinanceInfo extends TWOGO_BaseModel
{
	public String seqId;
	public String orderSeq;
	public String loanAmtFrom;
	public String loanAmtTo;
	public String fundingCost;
	public String clientInterestRate;
	public String interestSpread;

}

/*
 * One interest-rate row: loan amount bound, rate and its basis, as strings.
 */
package com.fennoto.baseeipo.model.ttl;

public class TTL_InterestrateRecords extends TTL_BaseModel
{
	public String loanamtlessthan;
	public String interestrate;
	public String interestratebasis;

}

/*
 * Carries an INFOC interest amount as a string, left null until assigned.
 */
package com.fennoto.baseeipo.model.infoc;

/**
 * INFOC Interest information(POJO).
 *
 */
public class INFOC_InterestInfo extends INFOC_BaseModel{

	public String interestAmt;
	
	public INFOC_InterestInfo(){
		super();
	}
	
}

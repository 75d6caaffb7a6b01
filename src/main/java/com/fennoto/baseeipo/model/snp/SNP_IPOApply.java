/*
 * Result of an SNP IPO application; its order_id starts empty rather than null.
 */
package com.fennoto.baseeipo.model.snp;

/***
 * SNP: Order Id
 * 
 */
public class SNP_IPOApply extends SNP_BaseModel {
	public String order_id;
	
	public SNP_IPOApply()
	{
		super();
		order_id = "";
	}
}

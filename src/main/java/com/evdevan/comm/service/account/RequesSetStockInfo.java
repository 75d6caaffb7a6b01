/*
 * Extends the same-package RequestSmart, not the base one, so it only gains m_userId.
 */
package com.evdevan.comm.service.account;

public class RequesSetStockInfo extends RequestSmart {
	
	public RequesSetStockInfo(){
		super();
	}
}

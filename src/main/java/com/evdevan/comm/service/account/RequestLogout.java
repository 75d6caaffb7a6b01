/*
 * Base RequestSmart subclass with no fields or toParams override of its own.
 */
package com.evdevan.comm.service.account;

public class RequestLogout extends com.evdevan.comm.service.base.RequestSmart {
	public RequestLogout(){
		super();
	}
}

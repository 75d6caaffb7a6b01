/*
 * Callback pair: succeed receives a response object, and faild receives error text.
 */
package com.evdevan.comm.eipo.bean;

public interface Requester {
	public void succeed( EipoBaseResponse result );
	public void faild( String error );
}

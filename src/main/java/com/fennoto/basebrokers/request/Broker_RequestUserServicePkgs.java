/*
 * Declares its own m_userId, which hides Broker_RequestSmart's; the inherited toParams reads the
 * superclass field.
 */
package com.fennoto.basebrokers.request;

public class Broker_RequestUserServicePkgs extends Broker_RequestSmart {
	public String m_userId = "";
}

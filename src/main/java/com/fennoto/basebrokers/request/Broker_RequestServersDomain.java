/*
 * Its m_org hides Broker_Request.m_org, whose default is "org_jyb".
 */
package com.fennoto.basebrokers.request;

public class Broker_RequestServersDomain extends Broker_RequestSmart {
	public String m_org = "";
}

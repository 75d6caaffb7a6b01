/*
 * Data for one contact row: name and phone have setters, while the show flag and event are public
 * fields read through getters; the adapter reads the name, phone and show flag.
 */
package com.evdevan.versionb.bean;

public class BrokerPhoneNumberBean {
	public String m_CustomerShow;
	private String m_CustomerName;
	private String m_CustomerPhone;
	public String m_CustomerEvent;
	public String getM_CustomerShow() {
		return m_CustomerShow;
	}
	public String getM_CustomerName() {
		return m_CustomerName;
	}
	public void setM_CustomerName(String m_CustomerName) {
		this.m_CustomerName = m_CustomerName;
	}
	public String getM_CustomerPhone() {
		return m_CustomerPhone;
	}
	public void setM_CustomerPhone(String m_CustomerPhone) {
		this.m_CustomerPhone = m_CustomerPhone;
	}
	public String m_CustomerEvent(){
		return m_CustomerEvent;
	}
}

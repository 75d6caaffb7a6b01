/*
 * One key, display name and value. The no-argument constructor sets all three to empty strings,
 * while the other stores exactly what it is given.
 */
package com.evdevan.comm.service.base;

import java.io.Serializable;

public class CommonRowUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	public String m_key;
	public String m_name;
	public String m_value;

	public CommonRowUnit() {
		m_key = "";
		m_name = "";
		m_value = "";
	}

	public CommonRowUnit(String key, String name, String value) {
		m_key = key;
		m_name = name;
		m_value = value;
	}

}

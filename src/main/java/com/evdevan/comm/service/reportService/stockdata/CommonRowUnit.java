/*
 * Key/value string pair for a CommonRow, with both strings starting empty.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class CommonRowUnit {

	public String m_key;
	public String m_value;
	
	public CommonRowUnit()
	{
		m_key = "";   
		m_value = "";
	}
}

/*
 * Serializable column descriptor made of a code, a display name and two int sort settings.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

public class ColDescript implements Serializable{
	private static final long serialVersionUID = 1L;
	public String m_code ;
	public String m_name ;
	public int m_sort ;//0~3 默认0升序，1降序
	public int m_asc ;//0升序，1降序

	public ColDescript()
	{
		m_code = "";
		m_name = "";
		m_sort = 0;
		m_asc = 0;
	}
	/**
	 * Like the no-argument form, this constructor starts m_sort and m_asc at 0, so callers change
	 * them afterwards.
	 */
	public ColDescript(String code, String name)
	{
		m_code = code;
		m_name = name;
		m_sort = 0;
		m_asc = 0;
	}

}

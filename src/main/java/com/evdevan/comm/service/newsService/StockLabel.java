package com.evdevan.comm.service.newsService;

import java.io.Serializable;

/**
 * One label of a stock (a theme it belongs to), with its logo and text.
 */
public class StockLabel implements Serializable {
	public int m_id = 0;
	public String m_serialno = "";
	public String m_name = "";
	public String m_desc = "";
	public String m_logo = "";
}

/*
 * Serializable holder of string fields plus a float m_flow. Both the field initializers and the
 * no-argument constructor set empty strings and 0.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

public class JYED implements Serializable {

	private static final long serialVersionUID = 1L;
	public String m_code 	= "";
	public String m_name 	= "";
	public String m_fix 	= "";
	public String m_per 	= "";
	public String m_jye 	= "";
	public float  m_flow = 0;//流入额
	public String f_fix   = "";
	
	public JYED() {
		m_code 			= "";
		m_name 			= "";
		m_fix 			= "";
		m_per 			= "";
		m_jye 			= "";
		m_flow          = 0 ;
	}

	/**
	 * Sets five fields. m_flow and f_fix keep their initializers, 0 and "", so for example a new
	 * JYED("c","n","f","p","j") has m_flow 0.
	 */
	public JYED(String in_code, String in_name, String in_fix, String in_per, String in_jye) {
		m_code 		= in_code	;
		m_name 		= in_name	;
		m_fix 		= in_fix	;
		m_per 		= in_per	;
		m_jye 		= in_jye	;
	}

}

/*
 * Plain holder of four string fields, all starting empty.
 */
package com.evdevan.comm.service.account;

public class MyViewsBean {
	public String m_sub_name = "";
	public String dtype = "";	
	public String dstr = "";		
	public String m_time = "";	
}

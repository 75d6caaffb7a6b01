/*
 * Serializable record of six string fields, each starting as an empty string rather than null.
 */
package com.evdevan.comm.service.account;

import java.io.Serializable;

public class ActiveInfo implements Serializable {
	public String m_cd = "";
	public String m_pt = "";
	public String m_pd = "";
	public String m_pp = "";
	public String m_url = "";
	public String m_ed = "";
	
	public ActiveInfo(){}
}

/*
 * Serializable holder of public string fields that start empty, except sv, which starts as
 * "android", and companyId, which starts as "0", plus a selected flag that starts false.
 */
package com.evdevan.comm.service.configService.bean;

import java.io.Serializable;

public class BeanSigned implements Serializable{
	public String cn = "";
	public String cc = "";
	public String mp = "";
	public String ct = "";
	public String iu = "";
	public String tel = "";
	public String sv = "android";
	public String cd = "";
	public String ri = "";
	public String bd = "";
	public String bp = "";
	public String pn = "";
	public String bo = "";
	public String hl = "";
	public String ip = "";
	public String tag = "";
	/**
	 * A string holding "0", not an int, so numeric checks must parse it first.
	 */
	public String companyId = "0";
	
	public String trade_url = "";
	public String jwl_url = "";
	public boolean selected = false;
}

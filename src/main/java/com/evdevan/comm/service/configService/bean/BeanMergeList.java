/*
 * Serializable holder of six string fields that start empty and two int fields, isA and sipo, that
 * start at zero.
 */
package com.evdevan.comm.service.configService.bean;

import java.io.Serializable;

public class BeanMergeList implements Serializable{

	public String cn = "";
	public String bo = "";
	public String bp = "";
	public String trade = "";
	public String market = "";
	public String tradeNo = "";
	public int isA;
	public int sipo;
}

/*
 * Extends the inherited subscription record with ten public string fields. None has an
 * initializer, so each starts null until assigned.
 */
package com.fennoto.baseeipo.model.fss;

import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

public class FSS_MySubscribeStockInfo extends AYERS_MySubscribeStockInfo
{
	public String inputTime;
	public String statu;
	public String acknowLedged;
	public String fee;
	public String marketCharge;
	public String inputUser;
	public String remark;
	public String remark1;
	public String depositRatio;
	public String depositAmt;
	
	
}

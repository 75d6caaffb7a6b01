package com.fennoto.baseeipo.model.gtj;

/**
 * IPO申购信息
 * */
public class GTJ_IpoOrderInfo extends GTJ_BaseModel
{
	/** 委托编号 */
	public String orderId = "";
	
	
}

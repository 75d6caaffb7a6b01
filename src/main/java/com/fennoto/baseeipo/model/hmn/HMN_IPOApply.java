package com.fennoto.baseeipo.model.hmn;

/**
 * IPO申请类
 * */
public class HMN_IPOApply extends HMN_BaseModel
{
	/** ipo委托号 */
	public String order_id = "";
	
}

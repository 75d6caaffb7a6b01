package com.fennoto.baseeipo.model.hmn;

/**
 * 可申购资金模型类
 * */
public class HMN_FundsCurrencyInfo extends HMN_BaseModel
{
	/** 可申购资金 */
	public String purchase = "0";
	
}

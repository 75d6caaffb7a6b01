package com.ixnelia.soc.model;

/**
 * 港币外汇汇率
 */
public class SOC_CurrencyRateInfo extends SOC_BaseModel {
	/**
	 * Rates are kept as strings; nothing here converts or checks them.
	 */
	private static final long serialVersionUID = 1L;
	public String	currencyFrom;	//	源货币， 大陆：人民币HKD/RMB；美金：USD/RMB；港币：HKD/RMB
	public String	currencyTo;		//	目标币种：RMB
	public String	reversedRate;	//	反向兑换比率,反向源货币 1.2
	public String	rate;			//	兑换比率 ,源货币 0.8
	
}

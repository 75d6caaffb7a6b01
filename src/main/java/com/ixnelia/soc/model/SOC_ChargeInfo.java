/*
 * Holds the trading charge rates as strings. The result and errMsg fields here hide the inherited
 * fields of the same names, so code reading them through a SOC_BaseModel reference sees the base
 * fields instead.
 */
package com.ixnelia.soc.model;

/**
 * 交易费用
 */
public class SOC_ChargeInfo extends SOC_BaseModel {
	public String	commission_rate;			    //佣金：N%
	public String 	min_commision;					//最小佣金金额
	public String   trade_rate;					    //证券交易费
	public String   levy_rate;						//征费

	public 	String result;
	public 	String errMsg;

	@Override
	public String toString() {
		return "ChargeInfo [commission_rate=" + commission_rate +
				", min_commision=" + min_commision + ", stamp_rate="
				+ trade_rate + ", levy_rate=" + levy_rate + "]";
	}
	

}

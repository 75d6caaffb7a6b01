package com.ixnelia.soc.model;

/**
 * 预估费用
 */
public class SOC_FeeInfo extends SOC_BaseModel {

	/**
	 * Every fee starts as an empty string, so parsing an unfilled fee fails.
	 */
	public String	tradeCommision = "";	//券商佣金
	public String	stamp = "";	        //普通印花税
	public String	tradeFee = "";	    //交易费
	public String	transferStamp = "";	//转让印花费
	public String	ccassFee = "";	    //中央结算费
	public String	loanInterest = "";	//贷款利息
	public String	fee = "";	        //杂项费用
	public String	InvestorCompensation = "";	//投资者赔偿费

	public SOC_FeeInfo() {
	}
}

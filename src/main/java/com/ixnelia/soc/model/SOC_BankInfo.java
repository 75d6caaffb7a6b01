/*
 * Bank entry with value, name and currency. The two-argument constructor leaves ccy null.
 */
package com.ixnelia.soc.model;

/**
 * 银行卡信息
 */
public class SOC_BankInfo extends SOC_BaseModel {

	public String bankValue;
	public String bankName;
	public String ccy;

	public SOC_BankInfo() {}

	public SOC_BankInfo(String bankValue, String bankName) {
		this.bankValue = bankValue;
		this.bankName = bankName;
	}
	
}

/*
 * Holds per-currency fund rows and offers two lookups over them. getFundsInfo returns the first
 * row whose ccyCode equals the given code. getDefaultFundsInfo returns the first HKD row, or
 * otherwise the first row in the list.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;

/**
 * 资金信息
 */
public class SOC_FundsInfo extends SOC_BaseModel {
	private static final long serialVersionUID = 1L;
	public ArrayList<SOC_FundsCurrencyInfo> fundsList = new ArrayList<SOC_FundsCurrencyInfo>();
	
	public SOC_FundsInfo() {
	}
	
	/**
	 * 根据币种获取其他资金信息
	 */
	public SOC_FundsCurrencyInfo getFundsInfo(String ccyCode) {
		// A null code returns null at once, and a code with no matching row also returns null.
		if (ccyCode == null) {
			return null;
		}
		
		SOC_FundsCurrencyInfo fundsInfo = null;
		for (int i = 0; i < fundsList.size(); i++) {
			fundsInfo = fundsList.get(i);
			if (ccyCode.equals(fundsInfo.ccyCode)) {
				return fundsInfo;
			}
		}
		
		return null;
	}
	
	/**
	 * 获取默认的资金信息,一般为港币资金信息
	 */
	public SOC_FundsCurrencyInfo getDefaultFundsInfo() {
		SOC_FundsCurrencyInfo defaultFundsInfo = null;
		SOC_FundsCurrencyInfo tempInfo = null;
		
		//默认港币，没有则取第一个
		if (null != fundsList && fundsList.size()>0) {
			for (int i = 0; i < fundsList.size(); i++) {
				tempInfo = fundsList.get(i);
				if ("HKD".equals(tempInfo.ccyCode)) {
					defaultFundsInfo = tempInfo;
					break;
				}
			}
			// With no HKD row, falls back to the first entry; an empty list yields null.
			if (null == defaultFundsInfo) {
				defaultFundsInfo = fundsList.get(0);
			}
		}
		return defaultFundsInfo;
	}
	
}

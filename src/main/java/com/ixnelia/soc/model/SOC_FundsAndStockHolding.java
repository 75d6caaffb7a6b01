/*
 * Bundles the data loaded for an account: per-currency funds, stock holdings, HKD exchange rates,
 * account security info and a map of currency assets. Every part is created empty, so none of them
 * starts null.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 资金账号，持仓股票封装
 */
public class SOC_FundsAndStockHolding {

	public SOC_FundsInfo mFunds = new SOC_FundsInfo();			// 资金账号信息
	public SOC_TradeStock mHolding = new SOC_TradeStock();		// 股票持仓信息
	public ArrayList<SOC_CurrencyRateInfo> mRate = new ArrayList<>();// 港币外汇汇率
	public SOC_AccountMain accountMain = new SOC_AccountMain(); //安全等级信息
	public Map<String, SOC_CurrencyAssets> currencyAssetsMap = new HashMap<String, SOC_CurrencyAssets>();

	public SOC_FundsAndStockHolding() {
	}
	
}

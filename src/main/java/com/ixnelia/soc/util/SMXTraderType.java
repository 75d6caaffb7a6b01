/*
 * Lists trader kinds; Trader_Unknown is first, at ordinal 0, and is marked as the default.
 */
package com.ixnelia.soc.util;

/**
 * 
 * <pre>
 * Description:  交易类型
 * </pre>
 */
public enum SMXTraderType {
	Trader_Unknown, // 未知,默认
	Trader_GTJ,
	Trader_TSCI,
	Trader_PAS,
	Trader_GDS,
	Trader_IND,
	Trader_GFS,
	Trader_ECG,
	Trader_QLI,
	Trader_PRU,
	Trader_CJS,
	Trader_CSC,
	Trader_CTS,
	Trader_CSS,
	Trader_HBF,
	Trader_TFS,
	Trader_CIS,
	Trader_YXS,
	Trader_GKS,
}

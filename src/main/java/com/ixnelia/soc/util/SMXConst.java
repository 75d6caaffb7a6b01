/*
 * Defines the string codes for currencies, markets, account types, stock type flags, order
 * operations, sides and price types, error levels and yes/no choices, as constants with no
 * behaviour. Codes are compared by value, and several groups share the same strings, so a bare
 * value does not tell which group it came from.
 */
package com.ixnelia.soc.util;

public class SMXConst {

	/**
	 * 价格显示
	 */
	public static final boolean isTenPrice = true;

	/********************************** 以下定于币种常量 *************************************/
	public static final String SMXCurrency_AUD = "AUD";
	/**
	 * Currency codes are three-letter strings sent or compared exactly as written.
	 */
	public static final String SMXCurrency_CAD = "CAD";
	public static final String SMXCurrency_EUR = "EUR";
	public static final String SMXCurrency_GBP = "GBP";
	public static final String SMXCurrency_HKD = "HKD";
	/**
	 * The field name says RMB but the value sent or compared is "CNY".
	 */
	public static final String SMXCurrency_RMB = "CNY";
	public static final String SMXCurrency_SGD = "SGD";
	public static final String SMXCurrency_USD = "USD";
	public static final String SMXCurrency_YEN = "YEN";
	public static final String SMXCurrency_KRW = "KRW"; // 韩币
	public static final String SMXCurrency_TWD = "TWD"; // 台币

	/********************************** 以下定于交易市场常量 *************************************/

	public static final String SMXMarket_AUS = "AUS"; // 澳股市场
	public static final String SMXMarket_CAN = "CAN"; // 加拿大市场
	public static final String SMXMarket_HKG = "HKG"; // 香港市场
	public static final String SMXMarket_JPN = "JPN"; // 日本市场
	public static final String SMXMarket_BON = "BON"; // 债券市场
	public static final String SMXMarket_MAL = "MAL"; // 马来西亚市场
	public static final String SMXMarket_USA = "USA"; // 美国市场
	public static final String SMXMarket_SIN = "SIN"; // 新加坡市场
	public static final String SMXMarket_FUN = "FUN"; // 基金市场
	public static final String SMXMarket_UKG = "UKG"; // 英国市场
	public static final String SMXMarket_KOR = "KOR"; // 韩国市场
	public static final String SMXMarket_TWN = "TWN"; // 台股市场
	public static final String SMXMarket_SHA = "SHA"; // 上证A股
	public static final String SMXMarket_SHB = "SHB"; // 上证B股
	public static final String SMXMarket_SZA = "SZA"; // 深证A股
	public static final String SMXMarket_SZB = "SZB"; // 深证B股

	/********************************** 以下定于账户类型常量 *************************************/
	public static final String SMXAccountType_CASH = "CASH";
	public static final String SMXAccountType_CUST = "CUST";
	public static final String SMXAccountType_MRGN = "MRGN";

	/********************************** 以下定于股票类型常量 *************************************/
	public static final String SMXStockType_ONE = "1";
	public static final String SMXStockType_ZERO = "0";

	/********************************** 以下定于操作类型常量 *************************************/
	public static final String SMXOperateBill_Order = "1"; // 交易
	/**
	 * The "1" of SMXOperateBill_Order also equals SMXOrderSide_Buy and SMXStockType_ONE, and "2"
	 * equals SMXOrderSide_Sell, so the field being read decides the meaning.
	 */
	public static final String SMXOperateBill_Change = "2"; // 改单
	public static final String SMXOperateBill_Cancel = "3"; // 撤单

	/********************************** 以下定于委托类型 *************************************/
	public static final String SMXOrderSide_Buy = "1";
	public static final String SMXOrderSide_Sell = "2";

	/********************************** 以下定于订单类型 *************************************/
	public static final String SMXOrderPriceType_A = "A"; // 限价
	/**
	 * Single-letter price-type codes; A, E, L and S are the only ones defined here.
	 */
	public static final String SMXOrderPriceType_E = "E"; // 竞价主导
	public static final String SMXOrderPriceType_L = "L"; // 竞价限价
	public static final String SMXOrderPriceType_S = "S"; // 零股交易

	/********************************** 以下定于异常类型 *************************************/
	public static final String SMXNone = "N"; // 正常
	/**
	 * Same "N" as SMXNone and SMXNO, so an error level of "N" cannot be told from no error by
	 * value alone.
	 */
	public static final String SMXError_Normal = "N"; // 一般错误,可以继续操作
	public static final String SMXError_Fatal = "F"; // 严重错误,退出系统

	/********************************** 以下定于是，否 *************************************/
	public static final String SMXForce = "F";
	/**
	 * "F" and "N" repeat SMXError_Fatal and SMXNone, while "O" and "Y" appear only in this group.
	 */
	public static final String SMXOptional = "O";
	public static final String SMXNO = "N";
	public static final String SMXYES = "Y";
}

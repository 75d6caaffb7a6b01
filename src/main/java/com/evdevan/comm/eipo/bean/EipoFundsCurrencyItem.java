/*
 * Serializable funds balances for one currency, all as strings. Every field starts as an empty
 * string except ccyCode, which starts as "HKD". An item whose currency is never set is therefore
 * the kind that getDefaultFundsInfo prefers.
 */
package com.evdevan.comm.eipo.bean;

public class EipoFundsCurrencyItem implements java.io.Serializable{
	private static final long serialVersionUID = 1L;
	public String ccyCode = "HKD";
	public String purchase = "";
	public String balance = "";
	public String cashOnHold = "";
	public String creditValue = "";
	public String marginValue = "";
	public String marketValue = "";
	public String transferBalance = "";					// 轉帐金額
	public String t1Balance = "";							// T+1
	public String realBuyBalance = "";					// 現金存單_買单金额
	public String realSellBalance = "";					// 現金存單_賣单金额
	public String fetchBalance = "";						// 可提現金
	public String fetchBalance_t1 = "";					// 可提現金_T+1
	public String fetchBalance_t2 = "";					// 可提現金_T+2
	public String ipo_balance = "";									// IPO可用資金
}

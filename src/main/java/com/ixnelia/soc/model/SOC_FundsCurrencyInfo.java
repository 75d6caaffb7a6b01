package com.ixnelia.soc.model;

/**
 * 资金明细
 */
public class SOC_FundsCurrencyInfo extends SOC_BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * All values are strings, and some samples are negative, such as -12.00, so parse with the
	 * sign before summing. SOC_FundsInfo compares ccyCode exactly, so its case must match the code
	 * looked up.
	 */
	public String ccyCode;//	货币代码	string	hkd,rmb,usd
	public String balance;//	现金结余 	string	11111.22
	public String cashOnHold;//	被冻结资金 	string	-12.00
	public String marketValue;//	证券总市值 	string	100
	public String purchase;//	总买入 	string	200
	public String purchaseValue;//adj_delivery2input	买入折算 	string	0
	public String marginValue;//adj_delivery2out	卖出折算 	string	-100
	public String commissionValue;//adj_iplo2input	证券买入 	string	0
	public String creditValue;//adj_iplo2out	证券卖出 	string	-2.8
	public String loanLimit;//	可贷限额 	string	1000
	public String loanValue;//	已贷出现金 	string	200
	public String dueToday;//	今日到期 	string	0
	public String dueTomorrow;//	明日到期 	string	-20
	public String maxExplosure;//	可用总额 	string	5000
	public String fetchBalance;//	可取资金 	string	5000
	public String ordertypeAllowed;//  可用交易盘 1234
	public String userCostPower;//	用户购买力
	public String use_cash_only;//非融资股比例
	public String typeIndicator;//账户分类
	public String transferBalance;//掉期转账之后的returnBalance
	public String totalProfit;
	public String todaySell;
	public String todayBuy;
	
	public SOC_FundsCurrencyInfo() {
	}
}

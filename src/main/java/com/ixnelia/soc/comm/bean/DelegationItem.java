/*
 * Serializable record of one order: account, edit and cancel order ids, stock, price and order
 * types, prices, counts, time, state, validity and currency. Every field is a String that starts
 * empty, except stockMarket, which starts as "HKG".
 */
package com.ixnelia.soc.comm.bean;

import java.io.Serializable;

public class DelegationItem implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	/**
	 * 账号
	 */
	public String accountId = "";
	

	/**
	 * 改单的orderid
	 */
	public String editOrderId = "";

	public String cancelOrderId = "";


	/**
	 * 股票名称
	 */
	public String stockName = "";
	/**
	 * 股票code
	 */
	public String stockCode = "";
	
	/**
	 * 市场类型
	 */
	public String stockMarket = "HKG";
	/**
	 * 价格类型
	 */
	public String priceType = "";
	/**
	 * 委托类型
	 */
	public String orderType = "";
	/**
	 * 委托价格
	 */
	public String delegationPrice = "";
	
    /**
     * 成交均价
     */
    public String averagePrice = "";
	
	public String mDelegationNumber ="";
	
	public String mTradeNumber ="";
	/**
	 * 订单生成时间
	 */
	public String mDateTime = "";
	/**
	 * 委托状态
	 */
	public String mDelegationState = "";
	
	public String mValidTime = "";
	
	public String ccyCode = "";
	
}

/*
 * Market trade summary model that adds three public counts to BasePriceModel: rising, falling and
 * unchanged.
 */
package com.velverio.market.module.markets.teletext;

import java.io.Serializable;

/** 
 * @ClassName: IndexPriceChildren.java 
 * @Description: 市场成交价摘要集合
 */
public class IndexPriceChildren extends BasePriceModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 上涨
	 */
	public int rise;
	/**
	 * 下跌
	 */
	public int down;
	/**
	 * 不涨不跌
	 */
	public int unchg;
}

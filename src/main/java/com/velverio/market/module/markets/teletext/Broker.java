/*
 * Serializable holder that pairs a broker's numeric code with its display name.
 */
package com.velverio.market.module.markets.teletext;

import java.io.Serializable;

/**
 * 经纪
 */
public class Broker implements Serializable {

	private static final long serialVersionUID = 1L;

	public int brokerCode; // 经纪编码
	public String brokerName;// 经纪名称

}

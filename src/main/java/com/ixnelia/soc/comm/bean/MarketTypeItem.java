/*
 * Pairs a market name with its code; unlike the sibling items, the name comes first in the
 * constructor.
 */
package com.ixnelia.soc.comm.bean;

public class MarketTypeItem {
	public String marketName;
	public String marketCode;

	public MarketTypeItem(String marketName, String marketCode) {
		super();
		this.marketName = marketName;
		this.marketCode = marketCode;
	}
	
}

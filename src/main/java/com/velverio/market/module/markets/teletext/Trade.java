/*
 * Model pairing request fields (key, language, and a max that defaults to 10) with response
 * fields, the previous close and a Vector of TradeChildren rows.
 */
package com.velverio.market.module.markets.teletext;

import java.util.Vector;

public class Trade extends MainModel{
	private static final long serialVersionUID = 1L;
	public String reqKey;
	public int reqLan;
	public int reqMax = 10;
	public String resKey;
	public int resLan;
	public int resMax;
	public float prvClosePrice;
	public Vector<TradeChildren> subList = new Vector<TradeChildren>();
}

package com.velverio.market.module.markets.teletext;

import java.util.Vector;

/**
 * 经纪队列: the broker codes of one stock's queue, buy side first, then sell side
 */
public class BrokerList extends MainModel {

	private static final long serialVersionUID = 1L;

	public String reqStockCode;
	public Vector<Broker> brokers = new Vector<Broker>();

	/**
	 * Appends one broker per code, in the order given.
	 */
	public void addBrokers(int[] codes) {
		for (int code : codes) {
			Broker broker = new Broker();
			broker.brokerCode = code;
			brokers.add(broker);
		}
	}
}

/*
 * Search parameters read by Broker_PortfolioLogic.searchStocks; an empty sectype makes it filter
 * by m_markets instead.
 */
package com.fennoto.basebrokers.request;

public class Broker_RequestSearchStocks extends Broker_RequestSmart {

	public String m_markets = "";
	public String m_key = "";
	public int m_size = 30;
	public String m_matchNo = "";
	public String sectype = ""; 
}

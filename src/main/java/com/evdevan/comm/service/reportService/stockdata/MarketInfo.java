/*
 * Serializable pair of market and status strings with an extra m_F field.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

public class MarketInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String m_martket;
	public String m_status;
    /**
     * Only the initializer sets m_F, so both constructors leave it "".
     */
    public String m_F = "";

	public MarketInfo()
	{
		m_martket = "";
		m_status = "";
	}
	
	public MarketInfo(String inMarket, String inStatus)
	{
		m_martket = inMarket;
		m_status = inStatus;
	}
}

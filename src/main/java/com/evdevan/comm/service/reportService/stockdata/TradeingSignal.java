/*
 * Holds a signal's date, direction text, price and day count.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class TradeingSignal {
		public int m_date = 0;
	    public  String  m_dir="";
	    public float m_price = 0.0f;
	    public int m_days = 0;
}

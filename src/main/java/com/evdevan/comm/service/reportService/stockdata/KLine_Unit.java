/*
 * One K-line bar made only of primitive fields, all zeroed by the constructor.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class KLine_Unit implements Cloneable {

	
	public int    m_date;
	public float  m_open;
	public float  m_high;
	public float  m_low;
	public float  m_close;
	public double  m_shares;
	public double m_turnover; //成交额
	public int m_minute;		//仅用于分时图时，是秒数 
	public float m_prevclose; //仅用于分时图

	public KLine_Unit ()
	{
		m_date = 0;
		m_open = 0;
		m_high = 0;
		m_low = 0;
		m_close = 0;
		m_shares = 0;
		m_turnover = 0;
		m_minute = 0;
		m_prevclose = 0;
	}
	
	/**
	 * Object.clone copies the primitive fields, so the copy is fully independent. Because the
	 * class implements Cloneable, this call does not actually throw.
	 */
	@Override
	public KLine_Unit clone() throws CloneNotSupportedException {
		return (KLine_Unit)super.clone();
	}
}

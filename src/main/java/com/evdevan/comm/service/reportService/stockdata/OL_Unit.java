/*
 * Plain holder for one series point; m_position starts at -1 while the other numbers start at
 * zero.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class OL_Unit implements Cloneable {
	public int m_time =0;
	public float m_price =0.0f;
	public float m_avgPrice =0.0f;
	public int   m_shares =0;
	public double m_turnover =0.0;
	public int m_position=-1 ;
	public float m_hight =0.0f;
	public float m_low =0.0f;
	public int m_date =0;
	
	
	/**
	 * Every field is a primitive, so the shallow copy is fully independent of the original.
	 */
	@Override
	public OL_Unit clone() throws CloneNotSupportedException {
		return (OL_Unit)super.clone();
	}
}

/*
 * Holds one trade tick; broker number and last position start at -1, and trade type starts as a
 * space character.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class TradeTick {
	public  int m_time =0;
	public float m_price =0.0f;
	public double m_vol =0.0;//成交量
	public  int m_dir=0;
	public char m_tradeType=' ';
	public int m_brokerNumber=-1;
	public int m_lastpos = -1;
	public boolean m_isDefualt;

    public double turnover;

    public int type;//当前笔是否在持仓内 ，0 未进行交易 1进行交易
}

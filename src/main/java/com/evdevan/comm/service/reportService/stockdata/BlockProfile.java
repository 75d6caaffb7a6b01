/*
 * Serializable summary of one block: its code, name, change ratio and a head StockInList item.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

public class BlockProfile implements Serializable{
	private static final long serialVersionUID = 1L;
	public String m_code;
	public String m_name;
	public String m_chgRatio;
	public float  m_ld_zdf ;

	public StockInList m_headItem ;
	
	public BlockProfile()
	{
		m_code = "";
		m_name = "";
		m_chgRatio = "";//涨跌幅
		m_ld_zdf = 0 ;	//领涨股涨跌幅
		m_headItem = new StockInList();
	}
	/**
	 * Keeps the caller's StockInList object itself rather than a copy, and leaves m_ld_zdf at
	 * Java's default 0.
	 */
	public BlockProfile(String inCode, String inName, String inChg, StockInList InHead )
	{
		m_code = inCode;
		m_name = inName;
		m_chgRatio = inChg;//涨跌幅
		m_headItem = InHead;
	}
}

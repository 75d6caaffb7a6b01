/*
 * Public-field model extending MainModel that carries a teletext query (type, language, code) and
 * its reply (protocol, message, balance data).
 */
package com.velverio.market.module.markets.teletext;

public class StockPrice extends MainModel{

	
	/**
	 * 请求数据查询
	 */
	public int reqType;
	public int reqLan;
	public String reqCode; 
	
	
	
	/**
	 *请求数据返回 
	 */
	public int resProtocal;
	public String teletextMsg;
	private static final long serialVersionUID = 1L;
	/**
	 * 平衡库量请求返回项
	 */
	public Object child;
	public int blanceNum;
	
}

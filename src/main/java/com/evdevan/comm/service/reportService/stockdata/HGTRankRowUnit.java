/*
 * Ranking row on the base CommonRow that carries a name, bj, two StockInList items and an optional
 * code.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class HGTRankRowUnit extends com.evdevan.comm.service.base.CommonRow {

	private static final long serialVersionUID = 1L;
	public String	name;
	public float	bj;
	public StockInList a;
	public StockInList h;
	
	public String   m_code;//如果是指数页的数据.那么就有code

	public HGTRankRowUnit ()
	{
		name = "";
		bj = 0;
		a = new StockInList ();
		h = new StockInList ();
		m_code = "";
	}
	
	/**
	 * this() first creates two StockInList objects, which are then replaced by the caller's inA
	 * and inH; m_code stays "".
	 */
	public HGTRankRowUnit (String inName, float inBj, StockInList inA, StockInList inH)
	{
		this();
		name = inName;
		bj = inBj;
		a = inA;
		h = inH;
	}
}

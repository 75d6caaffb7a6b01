/*
 * Holds a trading day's series of OL_Unit points together with its trading sessions, a separate
 * session in m_greySession, an AvgPriceBean and date lists, plus m_moreUnitsDic, which maps a
 * string key to its own Vector of units. clone makes a shallow field copy, so the copy and the
 * original share every Vector, the Map, m_greySession and avgPriceBean.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class OL_Data implements Cloneable{
	public int m_date =0;
	public Vector<TradeSession> m_tses=new Vector<TradeSession>();
	public Vector<OL_Unit> m_units=new Vector<OL_Unit>();
	public int m_grey =0;
	public TradeSession m_greySession=new TradeSession();
	public double tklastpos = 0;
	public AvgPriceBean avgPriceBean=new AvgPriceBean();
	public Vector<String> dateArr=new Vector<String>();
	public Vector<OL_Unit> m_allUnitsArr = new Vector<OL_Unit>();
	public Map<String,Vector<OL_Unit>> m_moreUnitsDic = new HashMap<String,Vector<OL_Unit>>();
	public Vector<String> dateAllArr=new Vector<String>();
	public OL_Data(){}
	
	
	
	@Override
	public  OL_Data clone() throws CloneNotSupportedException
	{
		OL_Data o = null;
		try
		{
			// Because the class implements Cloneable, super.clone does not throw here, so o is
			// set; only if it threw would null be returned.
			o = (OL_Data)super.clone();
		} catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return o;
	}
}

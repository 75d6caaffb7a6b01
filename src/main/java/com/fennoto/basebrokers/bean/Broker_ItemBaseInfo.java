/*
 * Serializable holder for one item's code, name, type, previous close, zdf and m_zxj. Every field
 * is public, and the strings start empty and the numbers at zero; constructors fill only some of
 * them.
 */
package com.fennoto.basebrokers.bean;

import java.io.Serializable;

public class Broker_ItemBaseInfo implements Serializable{

		    public String m_itemcode = "";
		    public String m_name = "";
		    public String m_type = "";
		    public float m_prevclose = 0;
	    	public float zdf = 0;
			public float m_zxj = 0;
		    
		    public Broker_ItemBaseInfo()
		    {    	
		    }
		    
		    /**
		     * Sets only code, name and type. m_prevclose, zdf and m_zxj stay 0 until they are
		     * assigned directly.
		     */
		    public Broker_ItemBaseInfo(String stockcode,String stockname,String stocktype)
		    {
		    	m_itemcode = stockcode;
		    	m_name = stockname;
		    	m_type = stocktype;
		    }
		    
		    /**
		     * Same as the three-argument form plus zdf. m_prevclose and m_zxj still stay 0.
		     */
		    public Broker_ItemBaseInfo(String stockcode,String stockname,String stocktype,float zdfval)
		    {
		    	m_itemcode = stockcode;
		    	m_name = stockname;
		    	m_type = stocktype;
		    	zdf = zdfval;
		    }
}

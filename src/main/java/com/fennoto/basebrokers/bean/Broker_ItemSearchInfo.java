/*
 * Serializable record of an item's code, name and type. The no-argument constructor leaves all
 * three as empty strings.
 */
package com.fennoto.basebrokers.bean;

import java.io.Serializable;

public class Broker_ItemSearchInfo implements Serializable{
		
		public String m_itemcode = "";
		public String m_name = "";
		public String m_type = "";
		
		public Broker_ItemSearchInfo(String itemcode, String name, String type)
		{
			m_itemcode = itemcode;
			m_name = name;
			m_type = type;
		} 
		
		public Broker_ItemSearchInfo()
		{
			
		} 
}

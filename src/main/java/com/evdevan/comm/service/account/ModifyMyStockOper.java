/*
 * One edit consumed by RequestModifyMyStocks: an operation letter plus the item codes it applies
 * to.
 */
package com.evdevan.comm.service.account;

import java.util.Vector;

public class  ModifyMyStockOper{
	public String m_operType = "";
	public int m_groupID = 0;
	public String m_timeStamp = "";
	public Vector<String> m_items = new Vector<String>();				
	public ModifyMyStockOper(){
		super();
	}
}

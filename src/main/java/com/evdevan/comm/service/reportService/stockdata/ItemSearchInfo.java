/*
 * Serializable search hit holding a code, name and type. The no-argument constructor sets all
 * three to empty strings, while the other stores the given values as passed.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

public class ItemSearchInfo implements Serializable {

	public String m_itemcode;
	public String m_name;
	public String m_type;

	public ItemSearchInfo(String code, String name, String type) {
		m_itemcode = code;
		m_name = name;
		m_type = type;
	}

	public ItemSearchInfo() {
		m_itemcode = "";
		m_name = "";
		m_type = "";
	}

}

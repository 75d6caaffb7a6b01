/*
 * A block with an integer id, a name and a list of string items, starting out empty.
 */
package com.evdevan.comm.service.base;

import java.util.Vector;

public class JYB_Block {

	public int m_id;
	public String m_name;
	public Vector<String> m_items;
	
	public JYB_Block() {
		m_id = 0;
		m_name = "";
		m_items = new Vector<String>();
	}
}

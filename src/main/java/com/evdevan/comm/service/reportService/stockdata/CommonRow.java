/*
 * Generic table row as an ordered Vector of key/value units, starting empty.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.util.Vector;

public class CommonRow {

	public Vector<CommonRowUnit> m_units;

	public CommonRow()
	{
		m_units = new Vector<CommonRowUnit>();
	}
}

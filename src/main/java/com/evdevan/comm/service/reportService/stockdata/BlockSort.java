/*
 * Serializable description of a sortable block list. It holds its identifiers, sort settings,
 * column descriptors and rows of the base CommonRow type. The two argument constructors first run
 * the no-argument constructor, so any field they skip keeps that constructor's default.
 */
package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class BlockSort implements Serializable {
	private static final long serialVersionUID = 1L;

	public String m_name;
	public String m_more;
	public String m_group;
	public int m_singleListNumber;

	public String m_para;
	public int m_asc;
	public String m_code;
	public String m_type;

	public Vector<ColDescript> m_colsDrscript = new Vector<ColDescript>();
	public ArrayList<com.evdevan.comm.service.base.CommonRow> m_rows = new ArrayList<com.evdevan.comm.service.base.CommonRow>();

	public String mMarketCode;

	public BlockSort() {
		m_name = "";
		m_more = "";
		m_group = "";
		// 99 is the default for m_singleListNumber; the other constructors inherit it through
		// this().
		m_singleListNumber = 99;

		m_para = "";
		m_asc = 0;
		m_code = "";
		m_type = "";

		mMarketCode = "";
	}

	/**
	 * Calling this() first means fields not passed in, such as m_para, m_type and mMarketCode,
	 * become empty strings instead of null.
	 */
	public BlockSort(String more, int asc, String code, String name,
			String groupid) {
		this();

		m_more = more;
		m_asc = asc;
		m_code = code;
		m_name = name;
		m_group = groupid;
	}

	/**
	 * Same as the five-argument form but leaves m_group empty. For example, new BlockSort("m", 1,
	 * "c", "n") gives m_group "" and m_singleListNumber 99.
	 */
	public BlockSort(String more, int asc, String code, String name) {
		this();

		m_more = more;
		m_asc = asc;
		m_code = code;
		m_name = name;
	}
}

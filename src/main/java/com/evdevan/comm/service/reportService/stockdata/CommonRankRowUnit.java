/*
 * One row of a ranking table, built on the base-package CommonRow rather than the stockdata
 * CommonRow of the same name. Its constructors fill different subsets of the fields. Any field not
 * passed keeps its initializer: 0 or "" for most fields, "--" for m_ssr, and Java's 0 for the
 * numeric fields that have no initializer.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class CommonRankRowUnit extends com.evdevan.comm.service.base.CommonRow {
	private static final long serialVersionUID = 1L;

	public float	m_xj = 0;
	public String	m_code = "";
	public String	m_name = "";
	public String	m_type = "";
	public float	m_zdf = 0;
	public String   flag = "";
	public float    m_gx = 0;
	public float    m_jk = 0;    //净空差（大于0高于网格，小于0低于网格）
	public float    m_prvClose = 0;
	public double   m_cje;
	public float    m_msje;
	public float    m_zg;
	public float    m_zd;
	public float    m_zf;
	public float    m_syl;
	public float    m_zxl;
	public float    m_hsl;
	public float    m_cjl;
	public float    m_sz;
	public float    m_msgs;
	/**
	 * m_ssr alone starts as "--", and no constructor here sets it.
	 */
	public String	m_ssr = "--";
	public float	m_apzf = 0;
	public float	m_srzf = 0;
	public String   m_pt = "";

	public CommonRankRowUnit()
	{}

	/**
	 * The widest form: besides the five-argument fields it also sets m_cje, m_hsl, flag, m_gx and
	 * m_pt. The other fields, for example m_msje, stay at 0.
	 */
	public CommonRankRowUnit(float xj, String code, String name, String type, float zdf
												, double cje, float hsl, String flag, float gxRate, String pt)
	{
		m_xj = xj;
		m_code = code;
		m_name = name;
		m_type = type;
		m_zdf = zdf;
		m_cje = cje;
		m_hsl = hsl;
		this.flag = flag;
		this.m_gx = gxRate;
		this.m_pt = pt;
	}

	/**
	 * Adds flag to the five-argument form; m_cje, m_hsl, m_gx and m_pt keep their defaults.
	 */
	public CommonRankRowUnit(float xj, String code, String name, String type, float zdf, String flag)
	{
		m_xj = xj;
		m_code = code;
		m_name = name;
		m_type = type;
		m_zdf = zdf;
		this.flag = flag;
	}

	/**
	 * Sets only the first five fields, so flag stays "" and m_cje stays 0.
	 */
	public CommonRankRowUnit(float xj, String code, String name, String type, float zdf)
	{
		m_xj = xj;
		m_code = code;
		m_name = name;
		m_type = type;
		m_zdf = zdf;
	}
}

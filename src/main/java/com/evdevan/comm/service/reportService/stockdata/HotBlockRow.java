/*
 * Block-list row on the base CommonRow. m_code starts null, while the other strings start empty.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class HotBlockRow extends com.evdevan.comm.service.base.CommonRow {
	public String	m_code;
	public String	m_name = "";
	public String	m_type = "";
	public float	m_zdf = 0;

	public String	m_ld_name = "";	//所属领涨股名称
	public float	m_ld_zdf = 0;	//所属领涨股涨跌幅
}

/*
 * Holds a snapshot item's type, short name and code, each starting empty, plus four strings that
 * start null.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class SnapStockItemInfo {
	public  String m_type="";//品种
	public  String m_name="";//简称
	public  String m_itemcode="";//代码
    public String zdf;
    public String conv;
    public String now;
    public String premium_h;
}

/*
 * Default header texts for a four-column holdings table, where each of the first three columns
 * also carries a sub header.
 */
package com.ixnelia.soc.comm.bean;

public class StockPositionTitle {

	
	/** 名称 */
	public String title_column1 = "名称";
	
	public String title_sub_column1 = "市值";
	/** 现价 */
	public String title_column2 = "现价";
	
	public String title_sub_column2 = "成本";
	
	/** 持仓 */
	public String title_column3="持仓";
	
	public String title_sub_column3="可用";
	/** 盈亏/盈亏比例 */
	public String title_column4 = "浮盈(%)";

}

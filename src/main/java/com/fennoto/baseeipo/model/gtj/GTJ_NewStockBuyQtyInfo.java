package com.fennoto.baseeipo.model.gtj;

import java.util.ArrayList;

/**
 * 新股申购可认购数量模型类
 * */
public class GTJ_NewStockBuyQtyInfo extends GTJ_BaseModel
{
	/** 股票代码 */
	public String stockCode;
	/** 股票名称 */
	public String stockName;
	/**英文名*/
	public String engName;
	/**可认购数量列表*/
	public ArrayList<String> buyQtyList = new ArrayList<String>();
	
}

/*
 * Quantity entry whose stock_code AYERS_NewStockInfo.getNewStockNumList rewrites in place while it
 * filters.
 */
package com.fennoto.baseeipo.model.ayers;

public class AYERS_NewStockNumInfo extends AYERS_BaseModel {
	
	public String stock_code;
	public String exchange_amt;
	public String qty;

}

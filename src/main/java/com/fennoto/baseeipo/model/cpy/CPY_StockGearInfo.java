/*
 * Ties a stock code, quantity and amount to a list of string maps that the constructor creates
 * empty.
 */
package com.fennoto.baseeipo.model.cpy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stock model
 */
public class CPY_StockGearInfo implements Serializable {
	
	public String stock_code;
	public String qty;
	public String exchange_amt;
	public ArrayList<Map<String,String>> data_list;
	
	public CPY_StockGearInfo() {
		data_list = new ArrayList<Map<String,String>>();
	}


}

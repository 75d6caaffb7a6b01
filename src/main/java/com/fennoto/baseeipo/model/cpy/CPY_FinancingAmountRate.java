/*
 * Pairs a stock code, amount and interest with a list of string maps; the constructor creates the
 * list empty, so it starts out non-null.
 */
package com.fennoto.baseeipo.model.cpy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stock model
 */
public class CPY_FinancingAmountRate implements Serializable {
	
	public String amt;
	public String stock_code;
	public String interest;
	public ArrayList<Map<String,String>> finAmountRateMaps;
	
	public CPY_FinancingAmountRate() {
		finAmountRateMaps = new ArrayList<Map<String,String>>();
	}


}

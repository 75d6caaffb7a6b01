/*
 * Holds one stock's financing rate data as a single packed string and, once initAmountRate runs,
 * the same data unpacked into a list of money and rate maps.
 */
package com.fennoto.baseeipo.model.iasia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * Financing amount rate(POJO).
 */
public class IASIA_FinancingAmountRate implements Serializable{
	
	public String stock_code;
	public String fin_amount_rate;
	public ArrayList<Map<String, String>> finAmountRateMaps = new ArrayList<Map<String,String>>();
	
	/**
	 * init amount rate.
	 */
	public void initAmountRate() {
		// Entries are split on '@' and each entry on '~', so "A~B@C~D" yields {money=A, rate=B}
		// then {money=C, rate=D}. A null string throws, and so does any entry without '~', an
		// empty string included. Each call appends to finAmountRateMaps again.
		String[] fin_amount_rate_array = fin_amount_rate.split("@");
        for (int index = 0; index < fin_amount_rate_array.length; ++index) {
        	String[] item_fin_amount = fin_amount_rate_array[index].split("~");
            Map<String, String> data = new HashMap<String, String>();
            data.put("money", item_fin_amount[0]); // money
            data.put("rate", item_fin_amount[1]);  // rate
            finAmountRateMaps.add(data);
        }
	}
}

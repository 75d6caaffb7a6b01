/*
 * Describes one stock's subscription gear table. qty_init_amt packs quantity and amount pairs, and
 * initGearData unpacks them into data_list maps tagged with the stock's code and name.
 */
package com.fennoto.baseeipo.model.iasia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/***
 * Stock Gear Information (POJO).
 *
 */
public class IASIA_StockGearInfo implements Serializable{
	public String response_result;
	public String stock_code;
	public String stock_name;
	public String qty_init_amt;
	public String max_apply_quantity;
	public String there_after;
	public ArrayList<Map<String, String>> data_list = new ArrayList<Map<String,String>>();
	/**
	 * initGearData does not fill this list; only data_list receives the parsed rows.
	 */
	public CopyOnWriteArrayList<Map<String, String>> concurrent_data_list = new CopyOnWriteArrayList<Map<String,String>>();
	/**
	 * init stock gear data.
	 */
	public void initGearData() {
		// "A~B@C~D" gives {amount=A, money=B} then {amount=C, money=D}. Each map also copies the
		// current stock_code and stock_name, so set those first. A null string, or an entry
		// lacking '~', throws. Repeated calls append the rows again.
		String[] item_array = qty_init_amt.split("@");
        for (int index = 0; index < item_array.length; ++index) {
        	String[] gear_data_array = item_array[index].split("~");
            Map<String, String> data = new HashMap<String, String>();
            data.put("amount", gear_data_array[0]); // amount
            data.put("money", gear_data_array[1]);  // money
            data.put("stockcode", stock_code);
            data.put("stockname", stock_name);
            data_list.add(data);
        }
	}
}

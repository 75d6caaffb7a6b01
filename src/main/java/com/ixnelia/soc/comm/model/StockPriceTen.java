/*
 * Holds ten-level buy and sell price depth with the current and previous close prices, a
 * timestamp, and a result code with error text.
 */
package com.ixnelia.soc.comm.model;

import com.ixnelia.soc.comm.bean.PriceItem;

import java.util.ArrayList;

public class StockPriceTen {
	public int result = 0;
	public String err_msg = "";
	public String  Now = "";
	public String PrvClose = "";
	public String date = "";//yyyyMMddHHmmss
	public ArrayList<PriceItem> stockPriceTenListBuy = new ArrayList<PriceItem>();
	public ArrayList<PriceItem> stockPriceTenListSell = new ArrayList<PriceItem>();



	/**
	 * Appends ten "--" placeholder rows to each side; a second call appends ten more instead of
	 * resetting the lists.
	 */
	public void initData() {
		for (int i = 0; i < 10; i++) {
			stockPriceTenListBuy.add(new PriceItem("",
					"--", "--"));
			stockPriceTenListSell.add(new PriceItem("", "--",
					"--"));
		}
	}
}

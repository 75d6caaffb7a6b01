package com.ixnelia.soc.comm.bean;

/**
 * One row of a price ladder: its label, price and volume.
 */
public class PriceItem {
	public String title = "";
	public String price = "--";
	public String number = "--";

	public PriceItem() {
	}

	public PriceItem(String title, String price, String number) {
		this.title = title;
		this.price = price;
		this.number = number;
	}
}

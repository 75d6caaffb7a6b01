/*
 * Plain holder of one subscription record whose fields are all strings and null until set;
 * AYERS_MySubscribeStockMain collects these records and reads only stockCode from them.
 */
package com.fennoto.baseeipo.model.ayers;

public class AYERS_MySubscribeStockInfo extends AYERS_BaseModel {
	
	public String applyType;
	public String stockCode;
	public String marketCode;
	public String currency;
	public String price;
	public String number;
	public String allowWebCancel;
	public String id;
	public String charge;
	public String actualNumber;
	public String returnCash;
	public String loanCash;
	public String interest;
	public String stockName;
	public String stockNameFromCms;

}

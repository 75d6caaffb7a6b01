package com.fennoto.baseeipo.model.infoc;

/**
 * INFOC Stock Money Amount POJO.
 *
 */
public class INFOC_StockMoneyAmountInfo extends INFOC_BaseModel {

	/**
	 * qty and amount start null. The constructor adds no defaults.
	 */
	public String qty;
	public String amount;
	
	public INFOC_StockMoneyAmountInfo(){
		super();
	}
}

/*
 * Holds a list of quantity and cost rows, starting empty, plus inherited result fields.
 */
package com.fennoto.baseeipo.model.twogo;

import java.util.ArrayList;

public class TWOGO_StockMoneyAmountMain extends TWOGO_BaseModel
{
	public ArrayList<TWOGO_StockMoneyAmountInfo> stockMoneyAmountList = new ArrayList<TWOGO_StockMoneyAmountInfo>();

}

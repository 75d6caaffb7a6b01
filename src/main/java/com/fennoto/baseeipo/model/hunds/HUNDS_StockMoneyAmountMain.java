/*
 * Wraps the subscription amount entries in a list that starts empty rather than null.
 */
package com.fennoto.baseeipo.model.hunds;

import java.util.ArrayList;

/**
 * 类描述：股票认购信息
 */
public class HUNDS_StockMoneyAmountMain extends HUNDS_BaseModel
{
    public ArrayList<HUNDS_StockMoneyAmountInfo> stockMoneyAmountList = new ArrayList<HUNDS_StockMoneyAmountInfo>();
}

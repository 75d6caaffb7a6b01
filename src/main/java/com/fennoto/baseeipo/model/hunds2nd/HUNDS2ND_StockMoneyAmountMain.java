/*
 * Wraps the subscription amount entries in a list that starts empty rather than null.
 */
package com.fennoto.baseeipo.model.hunds2nd;

import java.util.ArrayList;

/**
 * 类描述：股票认购信息
 */
public class HUNDS2ND_StockMoneyAmountMain extends HUNDS2ND_BaseModel
{
    public ArrayList<HUNDS2ND_StockMoneyAmountInfo> stockMoneyAmountList = new ArrayList<HUNDS2ND_StockMoneyAmountInfo>();
}

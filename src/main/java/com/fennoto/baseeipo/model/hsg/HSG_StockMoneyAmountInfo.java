package com.fennoto.baseeipo.model.hsg;

/**
 * 类描述：股票认购金额Model
 */
public class HSG_StockMoneyAmountInfo extends HSG_BaseModel
{
    /** 认购金额 */
    public String apply_amount;
    /** 认购股数 */
    public String apply_qty;
}

package com.fennoto.baseeipo.model.hunds;

/**
 * 类描述：股票认购金额Model
 */
public class HUNDS_StockMoneyAmountInfo extends HUNDS_BaseModel
{
    /** 配发金额 */
    public String allottedAmount;
    /** 申请金额 */
    public String appliedAmount;
    /** 申请股数 */
    public String sharedApplied;
    /** 股票代码 */
    public String stockCode;
}

package com.fennoto.baseeipo.model.hunds2nd;

/**
 * 类描述：股票认购金额Model
 */
public class HUNDS2ND_StockMoneyAmountInfo extends HUNDS2ND_BaseModel
{
    /**
     * IPO申请余额
     */
    public String applyBalance;
    /**
     * 高达分配股数
     */
    public String allottedAmount;
    /**
     * 申请股数
     */
    public String applyQty;
    /**
     * 股票代码
     */
    public String stockCode;
    /**
     * 市场代码
     */
    public String marketCode;
}

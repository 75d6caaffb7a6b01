package com.fennoto.baseeipo.model.hunds2nd;

/**
 * 类描述：最新新股认购人数
 */
public class HUNDS2ND_NewStockNumInfo extends HUNDS2ND_BaseModel
{
    /** 股票代码*/
    public String stock_code;
    /** 数量*/
    public String qty;
    /** 兑换数量*/
    public String exchange_amt;
}

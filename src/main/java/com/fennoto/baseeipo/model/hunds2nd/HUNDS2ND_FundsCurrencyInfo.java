package com.fennoto.baseeipo.model.hunds2nd;

/**
 * 类描述：用户资金账户币种信息
 */
public class HUNDS2ND_FundsCurrencyInfo extends HUNDS2ND_BaseModel
{
    /**
     * 购买力
     */
    public String purchase    = "0";
    /**
     * 初始保证金
     */
    public String marginValue = "";
}

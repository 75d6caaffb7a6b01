package com.fennoto.baseeipo.model.hunds;

/**
 * 类描述：用户资金账户币种信息
 */
public class HUNDS_FundsCurrencyInfo extends HUNDS_BaseModel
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

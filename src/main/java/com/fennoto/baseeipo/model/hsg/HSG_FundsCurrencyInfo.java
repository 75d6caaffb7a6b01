/*
 * Holds a currency's purchase value as text, defaulting to "0" rather than null.
 */
package com.fennoto.baseeipo.model.hsg;

/**
 * 类描述：用户资金账户币种信息
 */
public class HSG_FundsCurrencyInfo extends HSG_BaseModel
{
    public String purchase = "0";
}

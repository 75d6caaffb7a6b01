/*
 * Holds a stock's annual financing rate, the minimum financing balance it applies from, and the
 * market code.
 */
package com.fennoto.baseeipo.model.hunds2nd;

/**
 * 类描述：融资利率信息
 */
public class HUNDS2ND_FinancingRateInfo extends HUNDS2ND_BaseModel
{
    public String stock_code;
    /**
     * 融资年化利率
     */
    public String ipoInterest;
    /**
     * 最低融资余额
     */
    public String financingBeginBalance;
    /**
     * 市场代码 0港交所
     */
    public String marketCode;
}

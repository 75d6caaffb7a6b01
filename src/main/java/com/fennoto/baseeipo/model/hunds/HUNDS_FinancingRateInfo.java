/*
 * Holds a stock's financing interest rate for the band between the begin and end financing
 * amounts.
 */
package com.fennoto.baseeipo.model.hunds;

/**
 * 类描述：融资利率信息
 */
public class HUNDS_FinancingRateInfo extends HUNDS_BaseModel
{
    public String stock_code;
    /**
     * 融资金额起点
     */
    public String financing_amount_begin;
    /**
     * 融资金额终点
     */
    public String financing_amount_end;
    public String interest_rate;
}

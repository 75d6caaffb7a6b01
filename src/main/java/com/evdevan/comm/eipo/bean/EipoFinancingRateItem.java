/*
 * One financing rate band for a stock, where the rate applies to amounts from begin to end; all
 * values are held as strings.
 */
package com.evdevan.comm.eipo.bean;

public class EipoFinancingRateItem {
    public String stock_code;        // 股票代码
    public String interest_rate;    // 融资利率（单位為%,例如5.00接口返回的值是5.00）
    public String financing_amount_begin;    // 融資金額起始值
    public String financing_amount_end;    // 融資金額終止值
}

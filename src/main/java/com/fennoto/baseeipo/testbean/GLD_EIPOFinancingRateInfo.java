/*
 * One financing interest-rate band for a stock, bounded by begin and end amounts.
 */
package com.fennoto.baseeipo.testbean;

public class GLD_EIPOFinancingRateInfo {
    public String stock_code;
    public String financing_amount_begin;
    public String financing_amount_end;
    public String interest_rate;
}

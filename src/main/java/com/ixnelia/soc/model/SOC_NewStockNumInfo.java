/*
 * One row pairing a stock code with a subscription share quantity and amount.
 */
package com.ixnelia.soc.model;

public class SOC_NewStockNumInfo extends SOC_BaseModel {
    public String stock_code;
    public String qty;//申购股数
    public String exchange_amt;//认购金额
}

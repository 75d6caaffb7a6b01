/*
 * Per-stock totals of applied amount, applied shares and allotted amount, kept as strings.
 */
package com.fennoto.baseeipo.testbean;

public class GLD_EIPOStockMoneyAmountInfo {
    public String stockCode; // 股票代码
    public String appliedAmount;// 总申请金额
    public String sharedApplied; // 总申请股数
    public String allottedAmount; //总配发金额
}

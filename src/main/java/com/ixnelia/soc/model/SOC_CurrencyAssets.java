/*
 * Amounts for one currency under a fund account, all kept as strings, with CCY naming the
 * currency. A_AMT is the available cash and UN_AMT the frozen cash.
 */
package com.ixnelia.soc.model;

/**
 * 某个币种的资产情况（对于某个资金账号）
 */
public class SOC_CurrencyAssets extends SOC_BaseModel {
    public String APDA;                    //	支出（购买）的金额（港币或其他货币）
    public String APWA;                    //	收入（变现）的金额（港币或其他货币）
    public String TTNA;                    //	与交易相关的金额（港币或其他货币）
    public String AMT;                    //	其他的金额（港币或其他货币）
    public String A_AMT;                //	Available amt可用资金
    public String UN_AMT;                //	UnAvailable amt冻结资金现金
    public String CCY;                    //	币种，HKD;CNY;RMB;USD
}

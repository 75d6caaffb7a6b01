/*
 * Exchange-rate entry whose fields each start as an upper-case label string such as "CCY", not an
 * empty value.
 */
package com.ixnelia.soc.model;

/**
 * 汇率信息
 */
public class SOC_ExchangeRate extends SOC_BaseModel {
    public String currency = "CCY";
    public String rate = "RATE";
    public String bid_rate = "BIDRATE";
    public String ask_rate = "ASKRATE";
    public String base_ccy = "BASECCY";
}

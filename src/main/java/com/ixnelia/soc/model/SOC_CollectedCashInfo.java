/*
 * Holds a market type, currency, balance and available balance, all as strings.
 */
package com.ixnelia.soc.model;

/**
 * 集中营收
 */
public class SOC_CollectedCashInfo extends SOC_BaseModel {

    public String	marketType;
    public String	ccy;
    public String	balance;
    public String	availBalance;
    
}

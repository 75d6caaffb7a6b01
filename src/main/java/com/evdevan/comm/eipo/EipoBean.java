/*
 * Holds one IPO's dates, rates, fees and link as plain public strings with no logic; the same
 * fields also appear in NewSubscribeItemBean.
 */
package com.evdevan.comm.eipo;

public class EipoBean {
    public String stockName;
    public String stockCode;
    public String tradingDate;
    public String applicationBegins;
    public String eiposubscribeEndtime;
    public String deductMoneyDate;
    public String returnMoneyDate;
    public String ipoInterestRate;
    public String handlingCharge;
    public String applicationfee_sf;
    public String deposit_rate;
    public String link;
}

/*
 * Holds a stock's identifiers, name, price, close and currency as Strings.
 */
package com.evdevan.comm.bean;

public class TradeStockInfo {
    public String codeType;
    public String code;
    public String name;
    public String price;
    public String close;
    public String currencyCode;
}

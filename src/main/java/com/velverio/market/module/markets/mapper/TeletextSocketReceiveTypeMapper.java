/*
 * Integer codes 1 to 9 name the kinds of socket messages received. The fields are public static
 * but not final, so they can be reassigned at runtime and cannot serve as switch case labels.
 */
package com.velverio.market.module.markets.mapper;

public class TeletextSocketReceiveTypeMapper {
    public static int ReceiveType_StockPrice = 1;
    public static int ReceiveType_RefreshStockTable = 2;
    public static int ReceiveType_BrokerList = 3;
    public static int ReceiveType_PushTrade = 4;
    public static int ReceiveType_BrokersName = 5;
    public static int ReceiveType_BrokersData = 6;
    public static int ReceiveType_TradeChild = 7;
    public static int ReceiveType_ConnectionFailure = 8;
    public static int ReceiveType_FinanceData = 9;
}

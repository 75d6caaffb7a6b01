/*
 * Holds the method names used to tag RDS request packets, one public static String per request
 * kind, with most values as short words.
 */
package com.velverio.market.service.stockSocket.config;

public class RDSPkgTypeMethods {


    public static String RDS_Method_OLTime = "ItemTimeSharing";// method
    // 分时图
    public static String RDS_Method_StockInfoRP = "rp";// method
    // 实时行情
    public static String RDS_Method_StockInfoKline = "hiskline";// method
    // K线

    public static String RDS_Method_StockInfoStatic = "ItemStaticData";
    /**
     * Pairs with RDS_Method_StockInfoStatic: the static and dynamic item data are separate method
     * names, so each needs its own request.
     */
    public static String RDS_Method_StockInfoDynamic = "ItemDynamicData";
    public static String RDS_Method_Rank = "Rank";

    public static String RDS_Method_StockMinuteKLine = "MinuteKLine";    //  分钟级别Kline
    public static String RDS_METHOD_TK = "tk"; // 最新交易列表；
    public static String RDS_Method_ah = "ah"; // AH股溢价信息；

    public static String RDS_Method_TopN = "TopN";
    /**
     * Unlike the other constants, this value is a numeric string rather than a word.
     */
    public static String RDS_Method_StockIndexData = "16";
    public static String RDS_Method_MarketStaticData = "MarketStaticData";
    public static String RDS_METHOD_ITEMPRICESTATISTICSDATA = "ItemPriceStatisticsData";
    public static String RDS_METHOD_ITEMBROKERSTATISTICSDATA = "ItemBrokerStatisticsData";
    public static String RDS_METHOD_BROKERITEMDATA = "BrokerItemData";

}

/*
 * Process-wide settings, counters, session buffers and protocol constants for the quote
 * connection. The mutable fields are plain statics with no locking, so every thread and connection
 * sees and changes the same values. TeletextSocketConn adds to the traffic counters and resets
 * loginSucc when it closes.
 */
package com.velverio.market.module.markets.teletext;

public class TeletextGlobal {
    //是否是延时服务
    public static boolean isDelayedService = false;
    //是否进行数据推送
    public static int pushFlag = 1;
    //语言版本
    public static int language = TeletextGlobal.SIMPLE_CHINESE;
    //使用类型
    public static int usage = 0;
    //总发送流量
    public static long totalSendFlow = 0;
    //总接收流量
    public static long totalReceiveFlow = 0;
    //用于发送登录请求
    public static byte[] userLoginInfo = new byte[86];
    //用于存储用户登录请求返回会话id
    public static byte[] sessionId = new byte[33];
    //是否登录成功,-1为未登录
    public static int loginSucc = -1;

    public static final int RESPONSE_BROKER_LIST = 15050;
    public static final int QUERY_BROKER_NAMES = 15051;
    public static final int RESPONSE_BROKER_NAMES = 15052;
    public static final int QUERY_BROKER_LIST = 15049;
    public static final int ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10 = 8;
    public static final int PUSH_RESPONSE_BROKER_LIST = 11018;

    /**
     * 价格返回头
     */
    public static final int STOCK_PRICE_RES_PROTOCAL = 15007;
    /**
     * The _L10 variants sit beside their base codes, here 15007, and the same pattern holds for
     * trade detail, bid/ask and trade-tick codes.
     */
    public static final int STOCK_PRICE_RES_PROTOCAL_L10 = 15079;
    public static final int STOCK_PRICE_FINANCE_DATA = 15071;
    /**
     * 成交明细返回头
     */
    public static final int TRADE_DETAIL_RES_PROTOCAL = 15011;
    public static final int TRADE_DETAIL_RES_PROTOCAL_L10 = 15070;
    /**
     * 价格返回头
     */
    public static final int STOCK_PRICE_SECURITIES_QUOTATION = 15006;
    /**
     * 指数价格返回头
     */
    public static final int INDEX_PRICE_RES_PROTOCAL = 15008;
    /**
     * 获取行情数据
     */
    public static final int QUERY_ITEM_DATA = 10006;

    /**
     * 当日资讯·基础通道
     */
    public static final int ITEM_CHANNEL_SLIGHT_REPORT_SNAPSHOT = 1;

    /**
     * 当日资讯·经纪队列通道
     */
    public static final int ITEM_CHANNEL_BROKERS_LIST = 2;

    /**
     * 当日资讯·指数行情通道
     */
    public static final int ITEM_CHANNEL_SNAP_INDEX_LIST = 6;


    public static final int TTFRAME_DATA_FLOAT = 11007;

    public static final int TTFRAME_DATA_BID_ASK = 11009;
    public static final int TTFRAME_DATA_BID_ASK_1_EXT = 11021;
    public static final int TTFRAME_DATA_BID_ASK_5_EXT_L10 = 11041;

    public static final int TTFRAME_DATA_BID_ASK_1 = 11012;
    public static final int TTFRAME_DATA_BID_ASK_5 = 11013;

    public static final int TTFRAME_DATA_BID_ASK_5_EXT = 11022;

    public static final int TTFRAME_DATA_LASTSNAPSHOT = 11011;
    public static final int TTFRAME_DATA_SHARE_TURNOVER = 11010;

    public static final int TTFRAME_DATA_TRADETICK = 11014;
    public static final int TTFRAME_DATA_TRADETICK_L10 = 11040;

    public static final int TTFRAME_DATA_INT = 11023;
    public static final int TTFRAME_SEARCH_BROKER = 19011;
    public static final int TTFRAME_RESPONSE_STOCK_BROKER_LIST = 19012;


    /**
     * 繁体
     */
    public static final int TRADITIONAL_CHINESE = 2;
    /**
     * 简体
     */
    public static final int SIMPLE_CHINESE = 1;
    /**
     * 英文
     */
    public static final int ENGLISH = 0;

    /**
     * 港股期货代码
     */
    public static final String[] HK_FUTURES_CODES = {"EHIFC", "EHMFC", "EHCFC", "EHEFC", "ECUFC"};

    //是否是十档
    public static boolean isTenPrice = true;
}

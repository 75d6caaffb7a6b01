/*
 * Defines the tp strings that push extras carry and groups them. Comma-joined strings cover the
 * everyday, new-stock and mutual-market types, and two lists are filled once when the class
 * initializes. MyPushBroadCastReceiver compares tp against these constants with exact,
 * case-sensitive matching, so values such as "H5" and "LiveVideo" must match the tp text exactly.
 */
package com.velverio.market.threelibs.jpush;

import java.util.ArrayList;

/**
 * deined:推送消息类型
 */
public class PushTypeTPMapper {

    public static final String PUSHTYPE_COMMENTREPLY = "commentreply";//评论回复
    public static final String PUSHTYPE_STOCK_PTS = "pts";//关注股票价格
    public static final String PUSHTYPE_STOCK_NOTICE = "notice";//关注股票公告
    public static final String PUSHTYPE_STOCK_RSCVIDEO = "rscvideo";//关注股票直播
    /**
     * Also passed as the event name of the PushGameReportEvent posted for upgrade pushes.
     */
    public static final String PushType_Upgrade = "upgrade";

    /**
     * These three plus upgrade are the event-only types: the receiver posts an EventBus event for
     * them and never stores them.
     */
    public static final String PushType_Report = "matchreport";//对赌通知
    public static final String PushType_Award = "matchaward";//对赌通知
    public static final String PushType_Dynamic = "matchdynamic";//对赌通知


    public static final String PUSHTYPE_INFORMATIONTOPICS = "informationtopics";
    public static final String PUSHTYPE_CHANNEL = "channel";//推荐频道
    public static final String PUSHTYPE_LiveVideo = "LiveVideo";//直播
    public static final String PUSHTYPE_H5 = "H5";//H5页
    public static final String PUSHTYPE_HUODONG = "huodong";
    public static final String PUSHTYPE_IBROKER = "ibroker";//港美股开户
    public static final String PUSHTYPE_STOCK_SUBJECT = "subject";//专题

    public static final String PUSHTYPE_LONGSHORT = "longshort";//多空擂台
    /**
     * PUSHTYPE_NEWS and PUSHTYPE_NEWGUESS are declared further down. Qualifying them with the
     * class name allows the forward reference, and because they are compile-time constants their
     * values are inlined, giving
     * "news,channel,H5,informationtopics,ibroker,LiveVideo,longshort,huodong,subject,newguess,guess".
     */
    public static final String ALL_PUSHTYPE_EVERYDAY =
            PushTypeTPMapper.PUSHTYPE_NEWS +
                    "," + PUSHTYPE_CHANNEL +
                    "," + PUSHTYPE_H5 +
                    "," + PUSHTYPE_INFORMATIONTOPICS +
                    "," + PUSHTYPE_IBROKER +
                    "," + PUSHTYPE_LiveVideo +
                    "," + PUSHTYPE_LONGSHORT +
                    "," + PUSHTYPE_HUODONG +
                    "," + PUSHTYPE_STOCK_SUBJECT +
                    "," + PushTypeTPMapper.PUSHTYPE_NEWGUESS +
                    "," + PushTypeTPMapper.PUSHTYPE_NEWGUESSRESULT
            ;


    public static final String PUSHTYPE_NEWS = "news";//新闻



    public static final String PUSHTYPE_NEWSTOCK = "newstock";  //新上市
    public static final String PUSHTYPE_STOCKMARGIN = "StockMargin";//开始融资
    public static final String PUSHTYPE_PLACINGRESULT = "PlacingResult";//配售结果
    public static final String PUSHTYPE_STOCKQUOTATION = "StockQuotation";//定价
    public static final String PUSHTYPE_NEWSTOCKTABLE = "application";//新股一览表
    /**
     * Evaluates to "newstock,StockMargin,PlacingResult,StockQuotation"; the application type above
     * is not part of it.
     */
    public static final String ALL_PUSHTYPE_NEW_STOCK =
            PUSHTYPE_NEWSTOCK
                    + "," + PUSHTYPE_STOCKMARGIN
                    + "," + PUSHTYPE_PLACINGRESULT
                    + "," + PUSHTYPE_STOCKQUOTATION//定价
            ;

    /**
     * When such a notification arrives, the receiver pops NewStockGuessWindow for newguess and
     * NewStockGuessResultWindow for guess.
     */
    public static final String PUSHTYPE_NEWGUESS = "newguess"; // 新股竞猜
    public static final String PUSHTYPE_NEWGUESSRESULT = "guess";//新股竞猜结果

    public static final String PUSHTYPE_MutualMarket = "MutualMarket";//互联互通标的股
    public static final String PUSHTYPE_CONVENTIONMUTUALMARKET = "conventionMutualMarket";//老互联互通标的股

    /**
     * Evaluates to "MutualMarket,conventionMutualMarket".
     */
    public static final String ALL_PUSHTYPE_ZGTST =
            PUSHTYPE_MutualMarket +
                    "," + PUSHTYPE_CONVENTIONMUTUALMARKET;


    //每个人都可以接收的推送
    public static ArrayList<String> EveyDayPushList = new ArrayList<>();
    //不是每个人都可以接收的推送
    public static ArrayList<String> notEveyDayPushList = new ArrayList<>();

    static {
        // Both lists are public, static and mutable; this block fills them once on class
        // initialization, starting with the four types not every user receives.
        notEveyDayPushList.add(PUSHTYPE_COMMENTREPLY);
        notEveyDayPushList.add(PUSHTYPE_STOCK_PTS);
        notEveyDayPushList.add(PUSHTYPE_STOCK_NOTICE);
        notEveyDayPushList.add(PUSHTYPE_STOCK_RSCVIDEO);

        // Seven everyday types; unlike ALL_PUSHTYPE_EVERYDAY, this list has no news, subject,
        // newguess or guess entry.
        EveyDayPushList.add(PUSHTYPE_CHANNEL);
        EveyDayPushList.add(PUSHTYPE_H5);
        EveyDayPushList.add(PUSHTYPE_INFORMATIONTOPICS);
        EveyDayPushList.add(PUSHTYPE_IBROKER);
        EveyDayPushList.add(PUSHTYPE_LiveVideo);
        EveyDayPushList.add(PUSHTYPE_LONGSHORT);
        EveyDayPushList.add(PUSHTYPE_HUODONG);
    }
}

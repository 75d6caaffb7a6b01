/*
 * Process-wide settings kept as static fields that any module reads and writes directly. They
 * cover the active trade mode, the current match record, cached match rules, calculator and guess
 * endpoints, UI flags and session values. Apart from the constants, none is final, and writes are
 * plain assignments with no synchronization or volatile.
 */
package com.evdevan.comm.moduleconfig;

import com.evdevan.comm.match.CurMatchInfo;
import com.evdevan.comm.service.response.ResponseMatchRule;

import java.util.HashMap;
import java.util.List;

public class BaseConfig {

    // 交易模块 DS比赛/mn模拟
    public static String curTradeType = BaseConfig.SIMULATITION;
    /**
     * curTradeType can name SIMULATITION before its declaration because it is a compile-time
     * constant, so the mode starts as "MN". COMPETITION, "DS", is the other mode value.
     */
    public static final String SIMULATITION = "MN"; //模拟盘
    public static final String COMPETITION = "DS"; //比赛盘

    /**
     * Shared match record. setData and clear update it in place, but the field is public and not
     * final, so if it is replaced, anyone still holding the old reference keeps stale data.
     */
    public static CurMatchInfo curMatchInfo = new CurMatchInfo();
    //点赞
    public static final int PRAISE = 0;
    //取消点赞
    public static final int UN_PRAISE = 1;
    //喜欢题目
    public static final int FAVOR_SUBJECT = 1;
    //不喜欢题目
    public static final int UN_FAVOR_SUBJECT = 0;
    /**
     * Match rules cached as a list per String key. It is a plain HashMap, so it gives no
     * guarantees under concurrent access.
     */
    public static HashMap<String, List<ResponseMatchRule>> matchRuleHashMap = new HashMap<>();

    public static final String MATCHHISTORYRECORD = "beanMatchSearchHisArrayList"; //比赛搜索记录

    public static String GGZD = "StockDiagnose";
    public static String GGZD_URL = "";
/**
 * The calculator host comes from the server.calculator system property, with a local address as
 * fallback. The calculator path constants below all end in "?", ready for query parameters.
 */
public static String Calculator_HOST = System.getProperty("server.calculator", "http://127.0.0.1:18090");
    public static String Calculator_URL = "/IPOCalculator/DozenNewCalculator?";

    public static String BridgingLoanCalculator_URL = "/BridgingLoanCalculator/Index?";

    public static String Calculator_RESULT_URL = "/IPOCalculator/PlacingResult?";

    public static boolean isShowDUOKONG = false;

/**
 * The release and debug guess hosts read separate system properties, server.guess and
 * server.guess_debug, and both fall back to the same local address.
 */
public static String Guess_HOST = System.getProperty("server.guess", "http://127.0.0.1:18090");
    public static String Guess_HOST_DEBUG = System.getProperty("server.guess_debug", "http://127.0.0.1:18090");
    public static String Guess_URL = "/guessLift/";

    public static String downIxneliaApkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.velverio.meltero"; //下载交易Apk
    public static String googleplayUrl = "https://play.google.com/store/apps/details?id=com.rongyi.jyb";

    public static long StyleTime = 0x0190 ;

    //    开户营业厅代码
    public static String Open_ZUNJIA_CODE = "1101";
    public static String Open_JIUFU = "1119";

    public static boolean IS_NIGHT_SKIN = false;

    public static boolean IS_HZLD = true;

    public static boolean isATradeBroker = false;

    public static String AShareUrl = "";

    /**
     * 状态栏高度
     */
    public static int AppStatusBarHeight = 0;

    public static String RECIVE_TRADE_LOGIN_ORG = "";

    public static int tradeNoOperateTime = 0;

    public static boolean isHasHKIndexPower = true; //是否拥有指数类权限

    public static String Cookie = "";

}

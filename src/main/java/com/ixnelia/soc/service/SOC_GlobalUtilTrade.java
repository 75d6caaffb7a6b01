/*
 * Holds the trading session's shared state in static fields and offers a few stateless helpers.
 * The state covers login credentials and tokens, the server list, user info, auto-reconnect
 * counters, default order parameters, and the most recently reported trade, cash, stock, funds,
 * bank and exchange-rate records. Every field is static and mutable, so all callers read and
 * change the same values. The helpers map market codes to prefixes or display names, format
 * six-digit times, and convert between two language numbering schemes.
 */
package com.ixnelia.soc.service;

import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.model.SOC_BankMain;
import com.ixnelia.soc.model.SOC_DepositBankMain;
import com.ixnelia.soc.model.SOC_ExchangeRateMain;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_HistoryMoneyMain;
import com.ixnelia.soc.model.SOC_HistoryStockMain;
import com.ixnelia.soc.model.SOC_TradeMain;
import com.ixnelia.soc.model.SOC_TradeStock;
import com.ixnelia.soc.model.SOC_UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SOC_GlobalUtilTrade {
    // 交易
    public static String m_lang = "cht"; // 语言标志

    public static final int CUSTOM_SIMPLE_CHINESE = 0;// 简体
    public static final int CUSTOM_TRADITIONAL_CHINESE = 1;// 繁体
    public static final int CUSTOM_ENGLISH = 2;// 英文

    public static int marketType = 0;
    public static String marketName;

    public static boolean priceTypeFlag;

    public static SOC_UserInfo tradeUserInfo = new SOC_UserInfo();
    public static List<ServerInfo> tradeServerList = new ArrayList<>();

    public static String tradeLoginId;
    public static String tradeLoginPwd;
    public static String tradeUser;
    public static String tradePwd;
    public static int tradePwdType = 0;
    public static String trac;
    public static String tracType;
    public static String jsid;
    public static String clickPriceAccount; // 记录点击卖出/买入时的帐号

    public static HashMap<String, String> stockNames = new HashMap<>(); // 股票名称集合

    public static final int MAX_AUTO_CONNECT_FAILED_TIMES = 3; // 最大自动连接失败次数
    public static int autoConnectFaildTimes = 0; // 自动连接失败次数记录
    public static boolean tradeAutoConnectFlag = true; // CMS自动和手动连接标志

    public static boolean tradeParameterIsShowTradeConfirmDialog = true;
    public static int tradeParameterDefaultBuyPrice = 4;
    public static int tradeParameterDefaultSalePrice = 6;
    public static int tradeParameterDefaultBuyNumber = 1;
    public static int tradeParameterDefaultSaleNumber = 1;

    public static SOC_TradeMain reportedTrade;
    public static SOC_TradeStock reportedTradeStock;
    public static SOC_HistoryMoneyMain reportedCashMovement;
    public static SOC_HistoryStockMain reportedStockMovement;
    public static SOC_FundsInfo reportedFundsInfo;

    public static SOC_BankMain bankMain;
    public static SOC_ExchangeRateMain exchangeRateMain;

    public static SOC_DepositBankMain depositBankMain;

    /**
     * Maps a market code to a one-letter prefix. HKG and HKEX share E, and SS and SHA share B.
     * Each comparison calls equals on the constant, so a null or unknown code returns an empty
     * string instead of throwing.
     */
    public static String getpreBymarketCode(String markcode) {

        // 根据大市类型区分
        String exPre2;

        if ("HKG".equals(markcode) || "HKEX".equals(markcode)) {
            exPre2 = "E";
        } else if ("SZ".equals(markcode)) {
            exPre2 = "A";
        } else if ("SS".equals(markcode) || "SHA".equals(markcode)) {
            exPre2 = "B";
        } else if ("US".equals(markcode)) {
            exPre2 = "N";
        } else {
            exPre2 = "";
        }
        return exPre2;
    }

    /**
     * Inserts colons only into strings of exactly six characters, e.g. "093015" becomes
     * "09:30:15". Null and any other length are returned unchanged.
     */
    public static String formatHHMMSSTime(String time) {
        if (time != null && time.length() == 6)
            time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        return time;
    }

    // 根据大市代码获取大市名称
    public static String getMaketName(String marketcode) {
        String maketname = "";
        // Calls equals on the argument, so a null code throws NullPointerException. Unlisted codes
        // return an empty name, including the "US" that getpreBymarketCode accepts, since this
        // method matches "USA".
        if (marketcode.equals("HKG")) {
            maketname = "港股";
        } else if (marketcode.equals("USA")) {
            maketname = "美股";
        } else if (marketcode.equals("CHY")) {
            maketname = "沪股通";
        }

        return maketname;
    }

    // 自定义语言标志 转换 大市使用的语言标志
    public static int switchCustomLangToMarket(int lan) {
        // Custom ids map to market ids as follows: simplified 0 to 1, traditional 1 to 2, English
        // 2 to 0. Any unknown value falls through to the default of 1.
        int marketLanguageId = 1;
        switch (lan) {
            case CUSTOM_TRADITIONAL_CHINESE: {
                marketLanguageId = 2;
            }
            break;
            case CUSTOM_ENGLISH: {
                marketLanguageId = 0;
            }
            break;
        }
        return marketLanguageId;
    }

    // 大市使用的语言标志 转换 自定义语言标志
    public static int switchMarketLangToCustom(int lan) {
        // Reverses switchCustomLangToMarket: market 0 gives 2 and market 2 gives 1, while market 1
        // and unknown values give 0. For example, custom 1 goes to market 2 and back to custom 1,
        // so all three custom ids survive a round trip.
        int customLanguageId = 0;
        switch (lan) {
            case 0: {
                customLanguageId = 2;
            }
            break;
            case 2: {
                customLanguageId = 1;
            }
            break;
        }
        return customLanguageId;
    }

    static {
        tradeServerList.size();
    }
}

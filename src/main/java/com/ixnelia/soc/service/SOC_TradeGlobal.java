/*
 * Keeps the trading module's process-wide state in static fields: the device MAC, the server list,
 * market code maps, login and session data, the current account, holdings, charges and exchange
 * rates. init(Context) fills the configuration part from Android resources, using a boolean
 * resource to choose between the UAT and production server arrays. It should run before the market
 * prefix and suffix lookups, which otherwise see empty maps and return an empty string. clear()
 * resets login and account data for a new session but leaves what init loaded untouched.
 * getCurrencyRate reads exchangeRateMain, which stays null until clear() or other code assigns it.
 */
package com.ixnelia.soc.service;

import android.content.Context;

import com.ixnelia.soc.R;
import com.ixnelia.soc.SOC_Agent;
import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.model.SOC_ChargeInfo;
import com.ixnelia.soc.model.SOC_ChargeStockInfo;
import com.ixnelia.soc.model.SOC_DelegationDetailInfo;
import com.ixnelia.soc.model.SOC_ExchangeRate;
import com.ixnelia.soc.model.SOC_ExchangeRateMain;
import com.ixnelia.soc.model.SOC_FundsAndStockHolding;
import com.ixnelia.soc.model.SOC_TradeAccountInfo;
import com.ixnelia.soc.model.SOC_TradeAccountList;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.fennoto.basebrokers.utils.BrokerDeviceUtils;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SOC_TradeGlobal {
    /**
     * 系統mac地址
     */
    public static String SYSTEM_MAC_ADDRESS = "";
    public static HashMap<String, String> mConfigDict = new HashMap<String, String>();
    public static String tradeLoginId = "";
    public static String tradeLoginPwd = "";
    public static String noticeAddress = "";
    public static String interval="";
    public static String clientIp = "";
    public static String deviceStatus = "";
    public static String lastDevice = "";
    public static String lastLogintime = "";
    public static String lastloginstatus = "";
    /**
     * These models are created empty here and recreated empty by clear(), so a session starts from
     * the same blank objects as a fresh process.
     */
    public static SOC_UserInfo tradeUserInfo = new SOC_UserInfo();
    public static SOC_TradeAccountList tradeAccountList = new SOC_TradeAccountList();
    public static SOC_TradeAccountInfo currentAccountInfo = new SOC_TradeAccountInfo();
    public static String defaultAccountId = "";
    public static SOC_FundsAndStockHolding fundsAndStockHolding = new SOC_FundsAndStockHolding();
    // 当前一个用户是否成功登录
    public static boolean flag_trade_logined;
    public static ArrayList<ServerInfo> serverList = new ArrayList<ServerInfo>();
    public static int serverIndex = 0;
    public static boolean isReLogin = false;        // 断网之后是否重新登录成功
    public static boolean isLoging = false;
    public static SOC_ChargeInfo chargeInfo = new SOC_ChargeInfo();
    public static SOC_ChargeStockInfo StockInfo = new SOC_ChargeStockInfo();
    public static HashMap<String, String> marketPreFix = new HashMap<String, String>();
    public static HashMap<String, String> marketEndFix = new HashMap<String, String>();
    public static boolean isRequestOrder = true;
    public static String passwordExpirationDate;
    public static String isExpired;
    public static SOC_DelegationDetailInfo delegationDetailInfo;//确认交易详情
    public static boolean isok = false;
    public static boolean isordle = false;
    public static String OrderInfo = "";
    public static String buyMaxQty;
    public static ArrayList<String> bankList;
    public static ArrayList<String> depositTypeList;
    public static SOC_ExchangeRateMain exchangeRateMain;
    /**
     * -1 is both the starting value and the value clear() restores.
     */
    public static int loginStatus = -1;
    SOC_Agent agent = new SOC_Agent();
    public static void init(Context context) {
        // Set once for each init call; clear() does not reset it.
        SOC_TradeGlobal.SYSTEM_MAC_ADDRESS = BrokerDeviceUtils.getAdresseMAC(context);
        // 测试环境
        if (ResConfigHelper.isUAT(context,R.bool.soc_is_uat)) {
            SOC_TradeGlobal.serverList = ResConfigHelper.getServerList(context, R.array.soc_server_list_uat);
            // 正式环境
        } else {
            SOC_TradeGlobal.serverList = ResConfigHelper.getServerList(context, R.array.soc_server_list);
        }
        // Both maps are replaced, not merged, so keys from an earlier map do not survive a second
        // init.
        SOC_TradeGlobal.marketPreFix = ResConfigHelper.getStringMap(context,R.array.soc_trade_stock_code_market_pre);
        marketEndFix = ResConfigHelper.getStringMap(context,R.array.soc_trade_stock_code_market_end);

        // Hands the route's language type to a new SOC_Agent instance created just for this call.
        new SOC_Agent().getCurrLanguage(context,BrokerRouteUtils.getLanguageType());
    }
    public static void clear() {
        // Resets session data only; serverList, the market maps, SYSTEM_MAC_ADDRESS,
        // defaultAccountId, chargeInfo and the other fields not assigned here keep their values
        // across clear().
        SOC_TradeGlobal.tradeLoginId = "";
        SOC_TradeGlobal.tradeLoginPwd = "";
        SOC_TradeGlobal.tradeUserInfo = new SOC_UserInfo();
        SOC_TradeGlobal.fundsAndStockHolding = new SOC_FundsAndStockHolding();
        SOC_TradeGlobal.tradeAccountList = new SOC_TradeAccountList();
        SOC_TradeGlobal.currentAccountInfo = new SOC_TradeAccountInfo();
        SOC_TradeGlobal.isLoging = false;
        SOC_TradeGlobal.flag_trade_logined = false;
        SOC_TradeGlobal.isReLogin = false;
        // The expiry fields return to empty strings here, whereas before any clear() they are
        // null.
        SOC_TradeGlobal.isExpired = "";
        SOC_TradeGlobal.passwordExpirationDate = "";
        loginStatus = -1;
        // Replaces any loaded rates with a newly constructed model, so rates must be fetched again
        // for the new session.
        exchangeRateMain = new SOC_ExchangeRateMain();
    }

    public static void clearAccountInfo() {
        SOC_TradeGlobal.tradeAccountList = new SOC_TradeAccountList();
        SOC_TradeGlobal.currentAccountInfo = new SOC_TradeAccountInfo();
    }

    /**
     * 获取某一币种汇率
     * @param ccy 币种，如 CURRENCY_HKD
     * @return 汇率，未找到时为 "1.0"
     */
    public static String getCurrencyRate(String ccy) {
        // This is the result for an unknown currency, and also for a null exchangeRateMain or rate
        // list or any other exception in the loop.
        String rate = "1.0";
        try {
            // The loop scans the whole list with no break, so if a currency appears twice the
            // later entry wins; for example, HKD at 1.0 followed by HKD at 0.99 returns 0.99.
            for (SOC_ExchangeRate soc_exchangeRate : exchangeRateMain.rateList) {
                // A null ccy never matches, because equals is called on the entry's currency
                // rather than on ccy.
                if (soc_exchangeRate.currency.equals(ccy)) {
                    rate = soc_exchangeRate.rate;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }


    /**
     * 得到market对应的前缀
     *
     * @param marketCode market代码
     * @return market对应的前缀
     */
    public static String getMarketCodeToPrefix(String marketCode) {
        // A missing key and a key mapped to null both give an empty string; before init the map is
        // empty, so every code returns an empty string.
        if (SOC_TradeGlobal.marketPreFix.get(marketCode) == null) {
            return "";
        } else {
            return SOC_TradeGlobal.marketPreFix.get(marketCode);
        }

    }

    /**
     * 得到market对应的后缀
     *
     * @param marketCode market代码
     * @return market对应的后缀
     */
    public static String getMarketCodeEndFix(String marketCode) {
        // Follows the same rules as the prefix lookup, against the suffix map that init loads from
        // the market end resource.
        if (SOC_TradeGlobal.marketEndFix.get(marketCode) == null) {
            return "";
        } else {
            return SOC_TradeGlobal.marketEndFix.get(marketCode);
        }
    }


    // 市場
    public static final String MARKET_HKG = "HKG";// 香港股票市場
    /**
     * Market codes are compared as exact, case-sensitive strings, so match them against these
     * values with equals.
     */
    public static final String MARKET_US = "US";// 美国股票市場
    public static final String MARKET_AUS = "AUS";// 澳大利亚股票市場
    public static final String MARKET_SGX = "SGX";// 新加坡股票市場
    public static final String MARKET_SGT = "SGT";// 新加坡股票市場
    public static final String MARKET_CNY = "SHA"; // 上海股票市場

    // 貨幣
    public static final String CURRENCY_HKD = "HKD";// 港币
    /**
     * getCurrencyRate matches these codes with exact equals against each rate entry's currency
     * field.
     */
    public static final String CURRENCY_USD = "USD";// 美元
    public static final String CURRENCY_AUD = "AUD";// 澳元
    public static final String CURRENCY_SGD = "SGD";// 新加坡元
    public static final String CURRENCY_CNY = "CNY";// 人民币
    public static final String CURRENCY_GBX = "GBX"; // 英镑
    public static final String CURRENCY_JPY = "JPY";// 日元


}

/*
 * Shared constants for the trade module: string keys for web actions, integer codes for web page,
 * URL, order and transfer types, query fragments, and base URLs. Each URL base is read once from a
 * JVM system property when the class loads, with a local default, so setting the property after
 * loading has no effect on the final fields. QHTConfig.setUrlType picks among the base sets and
 * appends a channel to them.
 */
package com.brirovo.trade;

public class Constants {

    /**
     * Each key's value equals its own name, so keys compare by that text.
     */
    public static final String SIGN_URL = "SIGN_URL";//签署合同
    public static final String UNSIGN_URL = "UNSIGN_URL";//作废合同
    public static final String PHONE_VER_URL = "PHONE_VER_URL";//手机电话验证

    public static final String RECORD_STATE_URL = "RECORD_STATE_URL";//查询交易状态
    public static final String RECORD_MATCHED_URL = "RECORD_MATCHED_URL";//查询成交记录
    public static final String RECORD_ORDER_URL = "RECORD_ORDER_URL";//查询委托记录
    public static final String RECORD_TRANS_URL = "RECORD_TRANS_URL";//查询转账记录

    public static final String POSITION_URL = "POSITION_URL";//弹出持仓

    public static final String BUY_URL = "BUY_URL";//弹出买入框
    public static final String SELL_URL = "SELL_URL";//弹出卖出框

    public static final String CAPITAL_TRANS_URL = "CAPITAL_TRANS_URL";//弹出转账

    public static final String CAPITAL_URL = "CAPITAL_URL";//弹出资金

    public static final String CAPITAL_WITHDRAW_URL = "CAPITAL_WITHDRAW_URL";//提现


    /**
     * Seven distinct codes, 1 to 7, one for each kind of web page.
     */
    public static final int CORDOVA_WEB_TYPE_DECLARE = 1;
    public static final int CORDOVA_WEB_TYPE_ADD_COMPANY = 2;
    public static final int CORDOVA_WEB_TYPE_ORDER = 3;
    public static final int CORDOVA_WEB_TYPE_CAPITAL = 4;
    public static final int CORDOVA_WEB_TYPE_RECORD = 5;
    public static final int CORDOVA_WEB_TYPE_TRANS = 6;
    public static final int CORDOVA_WEB_TYPE_PHONE_VERIFY = 7;

    /**
     * Bases ending in channel= expect the channel value to be appended directly, as setUrlType
     * does.
     */
    public static final String KWL_COMPANY_AVAILABLE_URL = System.getProperty("trade.kwl_company_url", "http://127.0.0.1:18090/#/page/brokerList?channel=");
    public static final String KWL_COMPANY_LOGO_URL = System.getProperty("trade.kwl_logo_url", "http://127.0.0.1:18090");

    public static final String SZT_TEST_COMPANY_AVAILABLE_URL = System.getProperty("trade.szt_test_company_url", "http://127.0.0.1:18090/#/page/brokerList?channel=");
    public static final String SZT_PROD_COMPANY_AVAILABLE_URL = System.getProperty("trade.szt_prod_company_url", "http://127.0.0.1:18090/#/page/brokerList?channel=");

    public static final String SZT_TEST_COMPANY_LOGO_URL = System.getProperty("trade.szt_test_logo_url", "http://127.0.0.1:18090");

    public static final String KWL_OPEN_LIST_URL = System.getProperty("trade.kwl_open_url", "http://127.0.0.1:18090/openAcct/app/index.html#/index?model=sdk&channel=");
    /**
     * These fragments begin with & so they can follow a URL whose query already holds channel=,
     * for example base + channel + PARAM_COMPANY_ID + id.
     */
    public static final String PARAM_COMPANY_ID = "&company_id=";
    public static final String PARAM_COMPANY_NAME = "&company_name=";

    public static final String PARAM_CUACCT_CODE = "&cuacctCode=";
    public static final String PARAM_MARKET = "&market=";
    public static final String PARAM_SECUCODE = "&secucode=";

    public static final String SZT_TEST_OPEN_LIST_URL = System.getProperty("trade.szt_test_open_url", "http://127.0.0.1:18090/openAcct/app/index.html#/index?model=sdk&channel=");
    public static final String SZT_PROD_OPEN_LIST_URL = System.getProperty("trade.szt_prod_open_url", "http://127.0.0.1:18090/openAcct/app/index.html#/index?model=sdk&channel=");

    /**
     * Not final, unlike the other bases, so it can be reassigned at run time; setUrlType reads it
     * only when it takes the default branch.
     */
    public static String KWL_URL = System.getProperty("trade.kwl_url", "http://127.0.0.1:18090/qht/");
    public static final String SZT_PROD_URL = System.getProperty("trade.szt_prod_url", "http://127.0.0.1:18090/kesb_req?channel="); //生产 URL 老
    public static final String SZT_TEST_URL = System.getProperty("trade.szt_test_url", "http://127.0.0.1:18090/kesb_req?channel="); //测试 URL 老
    /**
     * Mutable; setUrlType sets it to QHTConfig.Channel before it builds the URLs.
     */
    public static String USER_ID_CLS = "";
    /**
     * Any other value, such as 0, makes setUrlType use the KWL bases.
     */
    public static final int URL_TYPE_SZT_TEST = 1;
    public static final int URL_TYPE_SZT_PROD = 2;
    public static final String FOLDER_NAME = "kwldemo";

    /**
     * 证券买入
     */
    public static final int TRADE_ORDER_TYPE_BUY = 1;
    /**
     * 证券卖出
     */
    public static final int TRADE_ORDER_TYPE_SEL = 2;
    /**
     * 转入
     */
    public static final int TRADE_TRANS_TYPE_ROLL_IN = 1;
    /**
     * 转出
     */
    public static final int TRADE_TRANS_TYPE_ROLL_OUT = 2;

    public final static String IP_REGEX = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
}

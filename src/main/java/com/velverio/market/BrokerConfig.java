/*
 * Keeps broker configuration in one shared static ResponseBorkerSet and refreshes it from the
 * server. execGetConfig posts the set's current brokeno as org. A response whose result is
 * non-zero has its data object parsed into that same set and then written to JPreferences. Because
 * the request is asynchronous, the set and the stored preferences change only later in the
 * callback, and not at all when the request fails. isAStockShowTrade separately decides whether a
 * trade layer applies, using a stock code's leading character, its board, a market-specific type
 * and boolean resources.
 */
package com.velverio.market;

import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.account.ResponseBorkerSet;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.applaction.MarketApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器配置信息
 */
public class BrokerConfig {
    /**
     * Shared by every caller. Its brokeno must be set before execGetConfig, because that value is
     * sent as org, and a successful response overwrites the parsed fields in place.
     */
    public static ResponseBorkerSet mResponseBorkerSet = new ResponseBorkerSet();


    /**
     * Writes 22 of the parsed fields under fixed flag_brokerconfig_ keys, while brokeno,
     * brokername, logo, reglinksite and comment_module stay only in memory. Each call overwrites
     * the previously stored value, even when the response lacked that field.
     */
    public static void saveBrokeConfig(ResponseBorkerSet rs) {
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_hs", rs.quote_sh); // 沪深
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_gg", rs.quote_hk); // 港股
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_gg_delay", rs.quote_hk_delay); // 港股延时
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_gg_bmp", rs.quote_hk_bmp); // 港股BMP
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_gg_ten", rs.quote_hk_ten); // 港股ten
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_hgt", rs.quote_sh_tong); // 沪港通
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_ggt", rs.quote_hk_tong); // 港股通
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_ggt_delay", rs.quote_hk_tong_delay); // 港股通延时
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_ggt_bmp", rs.quote_hk_tong_bmp); // 港股通BMP
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_ggt_ten", rs.quote_hk_tong_ten); // 港股通十档
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_mg", rs.quote_us); // 美股
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_mn", rs.trade_sim); // 模拟交易
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_a", rs.trade_a); // a股交易
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_hk", rs.trade_hk); // 港股交易
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_brokeNews", rs.broker_news_channel);
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_account", rs.passport_account);
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_phRegister", rs.mobile_register);
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_mailRegister", rs.email_register);
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_wx", rs.weixin_login);
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_wb", rs.weibo_login);
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_qq", rs.qq_login);
        JPreferences.getInstance(MarketApplication.baseContext).setString("flag_brokerconfig_fb", rs.facebook_login);
    }

    /**
     * 获取服务器配置信息
     */
    public static void execGetConfig() {
        // The host comes from ServerManager at call time, so a server switch takes effect on the
        // next call.
        String url = new UrlBuilder()
                .setHost(ServerManager.getInstance().getJYBServer())
                .setPath("/jybapp/ConfigService/GetBrokerConfig")
                .build();
        LogUtil.e("配置请求url", url);

        // Sends an asynchronous post with 10-second connect, read and write timeouts, so this
        // method returns before any response arrives.
        OkHttpUtils.post().url(url)
                .addParams("org", mResponseBorkerSet.brokeno)
                .build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("response", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // optInt yields 0 when result is absent or not numeric, so a response
                            // without a usable result is skipped just like one with result 0.
                            int result = json.optInt("result");
                            json.optString("msg");
                            if (result != 0) {
                                // getJSONObject throws JSONException when data is missing, and the
                                // catch below absorbs it. Parsing and saving are then both
                                // skipped, and the shared set stays unchanged.
                                parseItemConfig(json.getJSONObject("data"), mResponseBorkerSet);
                                saveBrokeConfig(mResponseBorkerSet);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 解析券商配置json数据
     */
    private static void parseItemConfig(JSONObject jsonObject, ResponseBorkerSet rs) {
        // Overwrites every field with optString, so keys absent from data replace earlier values
        // in the shared set instead of keeping them.
        rs.brokeno = jsonObject.optString("brokeno");
        rs.brokername = jsonObject.optString("brokername");
        rs.logo = jsonObject.optString("logo");
        rs.reglinksite = jsonObject.optString("reglinksite");
        rs.comment_module = jsonObject.optString("comment_module");
        rs.quote_sh = jsonObject.optString("quote_sh");
        rs.quote_hk = jsonObject.optString("quote_hk");
        rs.quote_hk_delay = jsonObject.optString("quote_hk_delay");
        rs.quote_hk_bmp = jsonObject.optString("quote_hk_bmp");
        rs.quote_hk_ten = jsonObject.optString("quote_hk_ten");
        rs.quote_sh_tong = jsonObject.optString("quote_sh_tong");
        rs.quote_hk_tong = jsonObject.optString("quote_hk_tong");
        rs.quote_hk_tong_delay = jsonObject.optString("quote_hk_tong_delay");
        rs.quote_hk_tong_bmp = jsonObject.optString("quote_hk_tong_bmp");
        rs.quote_hk_tong_ten = jsonObject.optString("quote_hk_tong_ten");
        rs.quote_us = jsonObject.optString("quote_us");
        rs.trade_sim = jsonObject.optString("trade_sim");
        rs.trade_a = jsonObject.optString("trade_a");
        rs.trade_hk = jsonObject.optString("trade_hk");
        rs.broker_news_channel = jsonObject.optString("broker_news_channel");
        rs.passport_account = jsonObject.optString("passport_account");
        rs.mobile_register = jsonObject.optString("mobile_register");
        rs.email_register = jsonObject.optString("email_register");
        rs.weixin_login = jsonObject.optString("weixin_login");
        rs.weibo_login = jsonObject.optString("weibo_login");
        rs.qq_login = jsonObject.optString("qq_login");
        rs.facebook_login = jsonObject.optString("facebook_login");
    }

    /**
     * 显示A股交易弹层
     */
    public static boolean isAStockShowTrade(String stockcode, String board, int shType, int szType) {
        // Takes only the first character, so stockcode must be non-empty or substring throws.
        String marketCode = stockcode.substring(0, 1);
        // These are the market codes the trade agent reports for the broker_key resource. A code
        // not in this list always returns false, whatever the board.
        ArrayList<String> supportMarket = BaseTradeAgent.getSupportMarket(MarketApplication.baseContext, MarketApplication.baseContext.getResources().getString(R.string.broker_key));
        // Example: a code starting with B, board A and shType 1 returns the support_trade_sha
        // resource, while the same call with shType 2 returns false.
        if (supportMarket.contains(marketCode) && marketCode.equals("B")) {
            if (board.equals("A")) {//沪A
                if (shType == 1) {
                    if (MarketApplication.baseContext.getResources().getBoolean(R.bool.support_trade_sha)) {
                        return true;
                    }
                }
            } else if (board.equals("B")) {//沪B
                if (MarketApplication.baseContext.getResources().getBoolean(R.bool.support_trade_shb)) {
                    return true;
                }
            }
        } else if (supportMarket.contains(marketCode) && marketCode.equals("A")) {
            if (board.equals("A")) {//深A
                // Only szType 1 or 2 qualify here, and any other value gives false.
                if (szType == 1 || szType == 2) {
                    if (MarketApplication.baseContext.getResources().getBoolean(R.bool.support_trade_sza)) {
                        return true;
                    }
                }
            } else if (board.equals("B")) {//深B
                if (MarketApplication.baseContext.getResources().getBoolean(R.bool.support_trade_szb)) {
                    return true;
                }
            }
        } else if (supportMarket.contains(marketCode) && marketCode.equals("C")) {//三板市场
            // This branch ignores board and both type arguments and depends only on
            // support_trade_sb.
            if (MarketApplication.baseContext.getResources().getBoolean(R.bool.support_trade_sb)) {
                return true;
            }
        }
        // Reached for unsupported codes, boards other than A or B, failed type checks and disabled
        // resources.
        return false;
    }

    /**
     * 是否支持交易
     */
    public static boolean supportBrokerBuyMarket() {
        // True only when BROKER_AD_SHOW_TYPE is exactly 1. The stock-level checks above are not
        // consulted.
        return MarketConfig.BROKER_AD_SHOW_TYPE == 1;
    }
}

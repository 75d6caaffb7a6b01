/*
 * Holds market settings as mutable static fields that other code reads and overwrites at run time.
 * It also builds the list of market tabs from a string-array resource, filtered by broker flags
 * kept in preferences, and refreshes the stored app download URL from the server. initMarketTabs
 * and isHasConfig reach MarketApplication.baseContext, and so does execGetConfigDownload, so all
 * three work only after the application's onCreate has assigned it. The download routine writes a
 * fallback URL at once and may overwrite it later from the asynchronous response, so readers can
 * see either value.
 */
package com.velverio.market;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.bean.MarketTab;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketConfig {
    public static final String TAG = "MarketConfig";
    // 分时动态线显示
    public static final int HOME_TimeDynamic_TIME = 5000;// 动态线一次显示时间
    public static final int HOME_TimeDynamic_DeLay_TIME = 2000;// 动态单独分割时间间隔
    // 红涨绿跌 (true:红涨绿跌，false:绿涨红跌)
    public static boolean IS_HZLD = true;
    // 是否夜间皮肤 (true:夜间，false:白天)
    public static boolean IS_NIGHT_SKIN = false;
    // 加载页的最小显示时间，保证加载页能显示
    public static final long BLANK_SPLASH_TIME = 500;
    // 是否发送了登陆类的event事件，防止重复发送
    public static boolean isSendLoginEvent = false;
    // 判断是否添加启动页图片，有添加启动页图片，不显示Markets宣传页
    public static boolean IsHas_Launch_AD = false;
    // 缓存图片停留时间
    public static final int HOME_AD_TIME = 4000;

    // 云配置，券商是否有关闭港股实时刷新提示
    public static boolean BROKER_CLOSED_HK_REFRESH_REAL_PROMPRT = false;
    // 云配置，券商是否有关闭延时刷新提示
    public static boolean BROKER_CLOSED_HK_REFRESH_DELAYED_PROMPRT = false;
    // 云配置，券商是否有关闭美股实时刷新提示
    public static boolean BROKER_CLOSED_US_REFRESH_REAL_PROMPRT = false;
    // 云配置，关闭手动刷新提示
    public static boolean CLOSED_HK_REFRESH_MANUAL_PROMPRT = false;
    // 云配置，关闭买卖导航提示
    public static boolean CLOSED_HK_BUY_OR_SELL_AD = false;
    // 云配置，港股免费或买入点击的wap
    public static String HK_RESOURCE_URL;
    public static String HK_RESOURCE_TYPE;
    public static String US_RESOURCE_URL;
    public static String US_RESOURCE_TYPE;
    // 港股买卖点详情用到的Type和Title
    public static int HK_FREE_OR_BUY_TYPE;
    public static String HK_FREE_OR_BUY_TITLE;
    public static String HK_FREE_OR_BUY_IMAGE;
    public static int US_FREE_OR_BUY_TYPE;
    public static String US_FREE_OR_BUY_TITLE;
    public static String US_FREE_OR_BUY_IMAGE;

    /**
     * Codes for a free-or-buy type. NONE is 300 rather than 2, so code that compares these must
     * test exact values and not assume the three are consecutive.
     */
    public static final int BUY_TYPE_FREE = 0;
    public static final int BUY_TYPE_BYE = 1;
    public static final int BUY_TYPE_NONE = 300;

    public static int BROKER_AD_SHOW_TYPE = 0;
    /** The broker's news channel for the home feed (start-up config); 0: the recommended feed. */
    public static int BROKER_NEWS_CHANNEL = 0;

    //广告分享app的下载地址
    public static String VersionB_ShareAppDownUrl = "";
    public static String VersionB_ShareIconUrl = "";

    //初始化市场Tab
    public static ArrayList<MarketTab> initMarketTabs(Context context) {
        // A new list is built on each call, so callers may change it without affecting other
        // callers.
        ArrayList<MarketTab> marketTabList = new ArrayList<>();
        String[] myMarketArray = context.getResources().getStringArray(R.array.myMarketArray);
        // Tabs follow the order of the myMarketArray resource. An id with no matching case falls
        // to default and is dropped, and an id listed twice produces two tabs.
        for (int i = 0; i < myMarketArray.length; i++) {
            switch (myMarketArray[i]) {
                case "mkt_hk":
                    // Only the HK, HS and US tabs depend on broker flags; every other known id is
                    // added unconditionally. For example, with flag_brokerconfig_mg stored as "0",
                    // the "mkt_us" entry is skipped.
                    if (isHasConfig("flag_brokerconfig_gg")) {
                        marketTabList.add(new MarketTab("mkt_hk", context.getString(R.string.trade_ganggu)));
                    }
                    break;
                case "mkt_hs":
                    if (isHasConfig("flag_brokerconfig_hs")) {
                        marketTabList.add(new MarketTab("mkt_hs",
                                context.getResources().getString(R.string.stock_husheng)));
                    }
                    break;
                case "mkt_us":
                    if (isHasConfig("flag_brokerconfig_mg")) {
                        marketTabList.add(new MarketTab("mkt_us",
                                context.getResources().getString(R.string.stock_meigu)));
                    }
                    break;
                case "hgt":
                    marketTabList.add(new MarketTab("hgt",
                            context.getResources().getString(R.string.hu_gu_tong)));
                    break;
                case "sgt":
                    marketTabList.add(new MarketTab("sgt",
                            context.getResources().getString(R.string.sheng_gu_tong)));
                    break;
                case "ggts":
                    marketTabList.add(new MarketTab("ggts",
                            context.getResources().getString(R.string.market_ggts)));
                    break;
                case "mkt_glob":
                    marketTabList.add(new MarketTab("mkt_glob",
                            context.getResources().getString(R.string.base_globel)));
                    break;
                case "mkt_other":
                    marketTabList.add(new MarketTab("mkt_other",
                            context.getResources().getString(R.string.base_others)));
                    break;
                default:
                    break;
            }
        }
        return marketTabList;
    }

    /**
     * A missing key falls back to "1", so a flag counts as on unless it is stored with a different
     * first character. For example "1" and "10" give true, while "0" and "" give false.
     */
    public static Boolean isHasConfig(String key) {
        return JPreferences.getInstance(MarketApplication.baseContext).getString(key, "1").startsWith("1");
    }

    // 新股申购页面参数
    public static String NewStock_Subscribe_URL_Type_List = "?pageRedirect=1";
    public static String NewStock_Subscribe_URL_Type_Stock = "?pageRedirect=4&code=";
    public static String NewStock_Subscribe_AD_URL = "";
    public static String NewStock_Subscribe_URL = "";

    public static int NewStock_Subscribe_Type_List = 2;
    public static int NewStock_Subscribe_Type_Stock = 1;

    public String Code = "0";

    /**
     * Makes sure a download URL is stored, then asks the server for the current one and stores
     * that when the reply is usable. The call returns before the request finishes.
     */
    public static void execGetConfigDownload() {
        // 如果下载地址为空，则使用默认下载地址
        if (TextUtils.isEmpty(CommSharedUtil.getInstance(MarketApplication.baseContext).getString("app_download_url"))) {
            CommSharedUtil.getInstance(MarketApplication.baseContext).putString("app_download_url", "https://android.myapp" +
                    ".com/myapp/detail.htm?apkName=com.velverio.meltero&ADTAG=mobile");
        }
        // The request URL is the host returned by ServerManager's getJYBServer at call time,
        // followed by the fixed path.
        UrlBuilder urlBuilder = new UrlBuilder()
                .setHost(ServerManager.getInstance().getJYBServer())
                .setPath("/jybapp/Config/Download");

        final String url = urlBuilder.build();
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf turns a null exception message into the text "null", so
                        // the log call always receives a string. A failed request leaves the
                        // stored URL unchanged.
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt yields 0 when "result" is missing, so only an explicit result
                            // of 1 is treated as success; any other reply is ignored.
                            int reslut = jsonObject.optInt("result");
                            if (reslut == 1) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // isNull(0) is true both for an empty array and for a JSON null in
                                // the first slot, which keeps getJSONObject(0) from being reached
                                // in those cases.
                                if (jsonArray != null && !jsonArray.isNull(0)) {
                                    // If the first element is not an object, this throws
                                    // JSONException, which the catch below handles.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    if (jsonObject1 != null) {
                                        String name = jsonObject1.optString("name");
                                        // optString yields "" when "url" is absent, and that empty
                                        // string is stored as is. The next call to this method
                                        // then writes the default again because of the emptiness
                                        // check above.
                                        String download_url = jsonObject1.optString("url");
                                        CommSharedUtil.getInstance(MarketApplication.baseContext).putString("app_download_url", download_url);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed, so the previously stored URL
                            // stays in place.
                            e.printStackTrace();
                        }
                    }
                });
    }
}

/*
 * Stateless static helpers for the markets screens, falling into three groups. First, they persist
 * and restore user choices (market tab order, price-adjustment mode, K-line chart selections)
 * through JPreferences and MarketPreferenceUtils. Second, they evaluate the market-status fields
 * of a head-page response and fill request headers from the stored user session. Third, they route
 * the user to the right purchase or account-opening screen for Hong Kong or US real-time quotes.
 * The routing entry points read the login state, broker key and stored permission, then hand off
 * to startHKBuyOrApplyMarket or startUsBuyOrApplyMarket, which branch on MarketConfig flags. No
 * state is kept between calls; everything is re-read from preferences each time.
 */
package com.velverio.market.module.markets.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.markets.activity.AnomyLoginOpenActivity;
import com.velverio.market.module.markets.activity.LoginedAndHadPhoneOpenActivity;
import com.velverio.market.module.markets.activity.LoginedAndHadPhoneOpenUSActivity;
import com.velverio.market.module.markets.activity.LoginedAndNoPhoneOpenActivity;
import com.velverio.market.module.markets.activity.LoginedAndNoPhoneOpenUSActivity;
import com.velverio.market.module.markets.bean.MarketTab;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.personal.activity.PersonalActivity;
import com.velverio.market.module.personal.broker.PersonalBrokerActivity;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshExpandableListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Markets模块辅助工具类
 */

public class MarketsUtils {

    /**
     * 保存市场排序信息
     */
    public static void saveSortedMarkets(Context context, ArrayList<MarketTab> tabs) {
        // Stores the whole tab list as one JSON string under "marketsorted"; getSortedMarkets
        // reads the same key back, so the two must keep matching key names.
        JPreferences.getInstance(context).putJsonString("marketsorted", tabs);
    }

    /**
     * 获取市场排列信息
     */
    public static ArrayList<MarketTab> getSortedMarkets(Context context) {
        // Stays null when nothing has been saved yet, so callers must handle a null result as well
        // as an empty list.
        ArrayList<MarketTab> tabs = null;
        String jsonString = JPreferences.getInstance(context).getString("marketsorted", "");
        if (!TextUtils.isEmpty(jsonString)) {
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // MarketTab objects rather than maps.
            tabs = new Gson().fromJson(jsonString, new TypeToken<List<MarketTab>>() {
            }.getType());
        }
        // Stored names are replaced with the string for the current locale, so a saved order
        // survives a language change; codes not listed in the switch keep whatever name was
        // serialized.
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                switch (tabs.get(i).marketCode) {
                    case "mkt_hs":
                        tabs.get(i).marketName = context.getResources().getString(R.string.stock_husheng);
                        break;
                    case "mkt_hk":
                        tabs.get(i).marketName = context.getString(R.string.trade_ganggu);
                        break;
                    case "mkt_us":
                        tabs.get(i).marketName = context.getResources().getString(R.string.stock_meigu);
                        break;
                    case "hgt":
                        tabs.get(i).marketName = context.getResources().getString(R.string.hu_gu_tong);
                        break;
                    case "sgt":
                        tabs.get(i).marketName = context.getResources().getString(R.string.sheng_gu_tong);
                        break;
                    case "mkt_glob":
                        tabs.get(i).marketName = context.getResources().getString(R.string.base_globel);
                        break;
                    case "mkt_other":
                        tabs.get(i).marketName = context.getResources().getString(R.string.base_others);
                        break;
                    case "ggts":
                        tabs.get(i).marketName = context.getResources().getString(R.string.market_ggts);
                        break;
                }
            }

        }

        // Returns null if no JSON was stored, otherwise the deserialized list with names
        // refreshed.
        return tabs;
    }


    /**
     * 判断市场是否开市,true 开市 false 休市
     *
     * @param headPage
     * @param selectTab
     * @return true 开市 false 休市
     */
    public static boolean isOpenMarket(ResponseMarketHeadPage headPage, String selectTab) {
        // Defaults to open, so a null headPage, or a tab whose status check does not match,
        // reports the market as open.
        boolean isOpen = true;
        if (headPage != null) {
            if ("mkt_hs".equals(selectTab)) {//上证 .深证市场
                // A status string beginning with "c" is treated as closed. Both A and B must be
                // closed before the combined tab counts as closed, e.g. A="c…", B="o…" still
                // yields true.
                if (headPage.m_marketStatus.A.startsWith("c")
                        && headPage.m_marketStatus.B.startsWith("c"))
                    isOpen = false;

            } else if ("mkt_us".equals(selectTab)) {//美股
                // The US tab looks only at the N status field.
                if (headPage.m_marketStatus.N.startsWith("c")) {
                    isOpen = false;
                }
            } else if ("mkt_sgt".equals(selectTab) || "mkt_hgt".equals(selectTab)) {//沪港通 深港通
                // These tabs return false at once, so the log line below is skipped for them when
                // closed.
                if (headPage.m_marketStatus.A.startsWith("c") && headPage.m_marketStatus.B.startsWith("c"))
                    return false;

            } else if ("mkt_other".equals(selectTab)) {//其他市场
                if (headPage.m_marketStatus.X.startsWith("c")) {
                    return false;
                }
            } else if ("ggts".equals(selectTab)) {//港股通市场
                // Open if either E or A is not closed. For example, E="c…" with A="o…" gives true,
                // and only both starting with "c" gives false.
                if (!headPage.m_marketStatus.E.startsWith("c") || !headPage.m_marketStatus.A.startsWith("c")) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
            } else {
                // Any other code, including "mkt_hk" and "mkt_glob", is judged by the E field
                // alone.
                if (headPage.m_marketStatus.E.startsWith("c")) {
                    isOpen = false;
                }
            }
        }
        LogUtils.d("market   " + selectTab + "isopen 是否开市" + isOpen);
        return isOpen;
    }


    /**
     * Mutates the given request in place and returns the same object, so it can be chained.
     * Missing uid or session values become empty strings.
     */
    public static RequestSmart putSession(Context context, RequestSmart requestSmart) {
        JYB_User jyb_user = JYB_User.getInstance(context);
        requestSmart.m_userId = jyb_user.getString("uid", "");
        requestSmart.m_session = jyb_user.getString("session", "");
        // Builds the organisation tag from the broker key resource, e.g. a key "ABC" gives
        // "org_abc_mob".
        requestSmart.m_org = "org_" + context.getResources().getString(R.string.org_broker_key).toLowerCase() + "_mob";
        requestSmart.m_version = context.getResources().getString(R.string.version_name);
        requestSmart.m_network = JNetUtil.getNetType(context);
        return requestSmart;
    }

    /**
     * Maps a market code to an analytics event name. Codes not listed leave the name empty, yet
     * the event is still sent when the build is the trade-book variant.
     */
    public static void statisticalMarketData(Context context, String marketCode) {
        String eventName = "";
        if (TextUtils.equals(marketCode, "mkt_hs")) {
            eventName = "clickMarket_HS";
        } else if (TextUtils.equals(marketCode, "mkt_hk")) {
            eventName = "clickMarket_GG";
        } else if (TextUtils.equals(marketCode, "mkt_hgt")) {
            eventName = "clickMarket_HGT";
        } else if (TextUtils.equals(marketCode, "mkt_us")) {
            eventName = "clickMarket_MG";
        } else if (TextUtils.equals(marketCode, "mkt_glob")) {
            eventName = "clickMarket_Global";
        }

        // Events are reported only in the trade-book build; other builds just skip tracking. The
        // map is empty and the value is 0, so only the event name carries information.
        if (MarketApplication.isTradeBook()) {
            HashMap<String, String> map = new HashMap<>();
            LogUtil.i("clickMarkets", eventName);
            MobclickAgent.onEventValue(context, eventName, map, 0);
        }
    }

    /**
     * 保存复权选择
     */
    public static void saveFuQuanSelected(Context context, String fuquanType, int fuquanTypeIndex) {
        // Two separate keys are written. The display string goes under "fuquan" and the index
        // under "fuxuan_type", and only the index is read back by getFuQuanSeleted.
        MarketPreferenceUtils.getInstance(context).setString("fuquan", fuquanType);
        MarketPreferenceUtils.getInstance(context).setInt("fuxuan_type", fuquanTypeIndex);
    }


    /**
     * 获取复权选择状态
     */
    public static int getFuQuanSeleted(Context context, int defaultValue) {
        // Reads the index saved under "fuxuan_type", returning defaultValue if none was saved.
        return MarketPreferenceUtils.getInstance(context).getInt("fuxuan_type", defaultValue);
    }

    /**
     * 保存K线选择
     */
    public static void saveSelectedKLine(Context context, int klineType) {
        MarketPreferenceUtils.getInstance(context).setInt("checkid", klineType);
    }

    /**
     * 读取K线选择
     */
    public static int getSelectedKlineType(Context context, int defaultValue) {
        return MarketPreferenceUtils.getInstance(context).getInt("checkid", defaultValue);
    }

    /**
     * 保存k线分时类别索引
     */
    public static void saveSelectMinKlineType(Context context, int selecttype) {
        MarketPreferenceUtils.getInstance(context).setInt("sp_selectminutype_key", selecttype);
    }

    /**
     * 获取k线分时类别索引
     *
     * @param context
     * @return
     */
    public static int getSelectMinKlineType(Context context) {
        // Unlike the other getters here, the fallback is fixed at 1 rather than supplied by the
        // caller.
        return MarketPreferenceUtils.getInstance(context).getInt("sp_selectminutype_key", 1);
    }

    /**
     * 保存最新选择的K线底部界面
     */
    public static void saveSelectedKLineBottomIndex(Context context, int index) {
        MarketPreferenceUtils.getInstance(context).setInt("sp_kline_bottom_view_key", index);
    }

    /**
     * 获取最新选择的K线底部界面
     */
    public static int getSelectedKlineTypeBottomIndex(Context context, int defaultValue) {
        return MarketPreferenceUtils.getInstance(context).getInt("sp_kline_bottom_view_key", defaultValue);
    }

    /**
     * 保存O/L切换
     */
    public static void saveSelectedOLBottomIndex(Context context, int index) {
        // The key is suffixed with the current user id, so each account keeps its own choice; save
        // and get must run under the same user for the value to round-trip.
        MarketPreferenceUtils.getInstance(context).setInt("sp_ol_bottom_view_key" + AccountUtils.getUserId(context), index);
    }

    /**
     * 获取O/L切换
     */
    public static int getSelectedOLBottomIndex(Context context, int defaultValue) {
        return MarketPreferenceUtils.getInstance(context).getInt("sp_ol_bottom_view_key" + AccountUtils.getUserId(context), defaultValue);
    }

    /**
     * 保存最新选择的K线上面的指标
     */
    public static void saveSelectedKLineTopIndex(Context context, int index) {
        MarketPreferenceUtils.getInstance(context).setInt("sp_kline_top_view_key", index);
    }

    /**
     * 获取最新选择的K线上面的指标
     */
    public static int getSelectedKlineTypeTopIndex(Context context, int defaultValue) {
        return MarketPreferenceUtils.getInstance(context).getInt("sp_kline_top_view_key", defaultValue);
    }

    /**
     * 下拉刷新控件显示刷新信息
     *
     * @param mLoadMoreListViewPtr
     */
    public static void setShowRefreshMsg(PullToRefreshBase<ListView> mLoadMoreListViewPtr) {
        // Any exception from the loading-layout proxy is printed and swallowed, so the refresh
        // message simply does not appear.
        try {
            mLoadMoreListViewPtr.getLoadingLayoutProxy().setIsShowRefresh(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下拉刷新控件显示刷新信息
     *
     * @param mLoadMoreListViewPtr
     */
    public static void setShowRefreshMsg(PullToRefreshExpandableListView mLoadMoreListViewPtr) {
        try {
            mLoadMoreListViewPtr.getLoadingLayoutProxy().setIsShowRefresh(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心
     *
     * @param context
     */
    public static void startPersonalActivity(Context context) {
        // The trade-book build opens PersonalActivity; every other build opens the broker variant.
        if (MarketApplication.isTradeBook()) {
            context.startActivity(new Intent(context, PersonalActivity.class));
        } else {
            context.startActivity(new Intent(context, PersonalBrokerActivity.class));
        }
    }

    /**
     * 去购买和申请界面
     */
    public static void startBuyOrApplyMarket(Context mContext, String marketTab) {
        // Everything the two routing helpers might need is gathered up front. The login state
        // itself is read later inside each helper.
        boolean sIsWXAppInstalledAndSupported = getWXPaySupport(mContext);
        JYB_User user = JYB_User.getInstance(mContext);
        String uid = user.getString("uid", "");
        String brokerKey = mContext.getResources().getString(R.string.broker_key);
        boolean isTrade = BaseTradeAgent.isTradeAlive(brokerKey);
        JPreferences sharedPreferences = JPreferences.getInstance(mContext);
        // The HK permission is stored per user under "UserHKPermission" plus the uid, defaulting
        // to 0 when absent.
        int hkPermission = sharedPreferences.getInt("UserHKPermission" + uid, 0);
        // A tab counts as HK if ReportBase classifies it so or it is literally "mkt_hk". When an
        // HK resource type is configured in a trade-book build, the configured ad page is opened
        // instead of the normal purchase flow.
        if (ReportBase.isHK(marketTab) || marketTab.equals("mkt_hk")) {
            if (!TextUtils.isEmpty(MarketConfig.HK_RESOURCE_TYPE) && MarketApplication.isTradeBook()) {
                HomeAdClickEventType.adClickToPage(mContext, MarketConfig.HK_RESOURCE_TYPE, MarketConfig.HK_RESOURCE_URL, "", "0");
            } else {
                startHKBuyOrApplyMarket(mContext, sIsWXAppInstalledAndSupported, hkPermission);
            }

        } else if (ReportBase.isUS(marketTab) || marketTab.equals("mkt_us")) {
            // Same resource override as for HK, using the US config. Tabs that are neither HK nor
            // US fall through and nothing is opened.
            if (!TextUtils.isEmpty(MarketConfig.US_RESOURCE_TYPE) && MarketApplication.isTradeBook()) {
                HomeAdClickEventType.adClickToPage(mContext, MarketConfig.US_RESOURCE_TYPE, MarketConfig.US_RESOURCE_URL, "", "0");
            } else {
                startUsBuyOrApplyMarket(mContext, sIsWXAppInstalledAndSupported, brokerKey, isTrade);
            }
        }
    }


    /**
     * 获取微信支付支持
     *
     * @return
     */
    public static boolean getWXPaySupport(Context context) {
        // True only when WeChat is installed and its installed version supports the API; the
        // result is passed on as the "couldWXPay" extra.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        return iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI();
    }


    /**
     * Same preparation as the tab-based overload, but it chooses HK or US from the flag and never
     * takes the configured resource-page shortcut.
     */
    public static void startBuyOrApplyMarket(Context mContext, boolean isHK) {
        boolean sIsWXAppInstalledAndSupported = getWXPaySupport(mContext);
        JYB_User user = JYB_User.getInstance(mContext);
        String uid = user.getString("uid", "");
        String brokerKey = mContext.getResources().getString(R.string.broker_key);
        boolean isTrade = BaseTradeAgent.isTradeAlive(brokerKey);
        JPreferences sharedPreferences = JPreferences.getInstance(mContext);
        int hkPermission = sharedPreferences.getInt("UserHKPermission" + uid, 0);
        if (isHK) {
            startHKBuyOrApplyMarket(mContext, sIsWXAppInstalledAndSupported, hkPermission);
        } else {
            startUsBuyOrApplyMarket(mContext, sIsWXAppInstalledAndSupported, brokerKey, isTrade);
        }
    }


    /**
     * 去购买和申请界面
     */
    public static void startHKBuyOrApplyMarket(Context mContext, boolean sIsWXAppInstalledAndSupported, int hkPermission) {
        // HK_FREE_OR_BUY_TYPE selects the flow. A value of 1 or 300 runs the purchase path, 0 runs
        // the account-opening path, and any other value opens nothing.
        Intent intent = null;
        if (MarketConfig.HK_FREE_OR_BUY_TYPE == 1 || MarketConfig.HK_FREE_OR_BUY_TYPE == 300) {
            if (MarketApplication.isTradeBook()) {
                JYB_User user = JYB_User.getInstance(mContext);
                // A missing login state defaults to US_UNLOGIN, which routes to the not-logged-in
                // branch.
                int state = user.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
                // 已登录
                if (state == JYB_AccountBase.US_NON_ANONYMOUS) {

                        String brokerKey = mContext.getResources().getString(R.string.broker_key);
                        // For the "snp" broker, the quote purchase page URL comes from that
                        // broker's agent class, loaded by reflection at runtime.
                        if (brokerKey.equals("snp")) {
                            try {
                                // If the class or method cannot be found, instantiated or invoked,
                                // the exception is only printed and no screen opens.
                                Class<?> snp_agent = Class.forName("com.ixnelia.snp.SNP_Agent");
                                Object object = snp_agent.newInstance();
                                Method getBrokerName = snp_agent.getDeclaredMethod("getRealTimeQuoteUrl", Context.class);
                                Object invoke = getBrokerName.invoke(object, mContext);
                                // The reflected result is cast to String and opened in the in-app
                                // web view, titled with the buy-real-time-quote string.
                                WebViewActivity.intentMe(mContext, "", (String) invoke, mContext.getString(R.string.buy_real_time_quote), null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Other brokers get the native Level2 purchase screen, told whether
                            // WeChat Pay can be offered.
                            intent = new Intent();
                            intent.putExtra("couldWXPay", sIsWXAppInstalledAndSupported);
                            intent.setClass(mContext, Level2Activity.class);
                            mContext.startActivity(intent);
                        }

                } else {
                    // Not logged in under the trade-book build: the user is sent to log in first
                    // and must retry afterwards.
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent1);
                }
            } else {
                JYB_User user = JYB_User.getInstance(mContext);
                int state = user.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);

                // The non-trade-book branch repeats the logged-in handling above; only the
                // not-logged-in case differs.
                if (state == JYB_AccountBase.US_NON_ANONYMOUS) {
                                String brokerKey = mContext.getResources().getString(R.string.broker_key);
                                if (brokerKey.equals("snp")) {
                                    try {
                                        Class<?> snp_agent = Class.forName("com.ixnelia.snp.SNP_Agent");
                                        Object object = snp_agent.newInstance();
                                        Method getBrokerName = snp_agent.getDeclaredMethod("getRealTimeQuoteUrl", Context.class);
                                        Object invoke = getBrokerName.invoke(object, mContext);
                                        WebViewActivity.intentMe(mContext, "", (String) invoke, mContext.getString(R.string.buy_real_time_quote), null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    intent = new Intent();
                                    intent.putExtra("couldWXPay", sIsWXAppInstalledAndSupported);
                                    intent.setClass(mContext, Level2Activity.class);
                                    mContext.startActivity(intent);
                                }

                } else {
                    // Not logged in outside the trade-book build: MarketActivityStartUtils decides
                    // where to send the user.
                    MarketActivityStartUtils.isGoTradeOrRealTimeMarket(mContext);
                }
            }
        } else if (MarketConfig.HK_FREE_OR_BUY_TYPE == 0) {
            // Account-opening flow. Logged-in users go to an opening page chosen by phone
            // verification, anonymous users to the anonymous opening page.
            JYB_User user = JYB_User.getInstance(mContext);
            int state = user.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
            if (state == JYB_AccountBase.US_NON_ANONYMOUS) {// 已登录
                // 判断是否绑定手机
                int phoneVerified = user.getInt("u_phone_verified", 0);
                // A missing "u_phone_verified" value defaults to 0, so it is treated as
                // unverified.
                if (phoneVerified == 0) {// 未绑定手机
                    // 进入已登录未绑定手机开通页
                    LoginedAndNoPhoneOpenActivity.startActivity(mContext, 0);
                } else {// 已绑定手机
                    Intent intent1 = new Intent();
                    intent1.putExtra("fromType", 0);
                    intent1.setClass(mContext, LoginedAndHadPhoneOpenActivity.class);
                    mContext.startActivity(intent1);
                }
            } else {// 匿名登陆
                // For this stored permission value, anonymous users are first asked to confirm in
                // a dialog, and only a confirm opens the Level2 purchase screen.
                if (hkPermission == -4) {
                    DialogUtils.showTwoSelectDialog(mContext, LanguageTransferUtils.getInstance(MarketApplication.baseContext).GOU_MAI_TI_SHI, new DialogUtils.OnConfirmDialogListener() {
                        @Override
                        public void confirm() {
                            Intent intent1 = new Intent();
                            intent1.putExtra("couldWXPay", sIsWXAppInstalledAndSupported);
                            intent1.setClass(mContext, Level2Activity.class);
                            mContext.startActivity(intent1);
                        }
                    });
                } else {
                    // All other permission values open the anonymous opening page, tagged with the
                    // HK market code.
                    Intent intent1 = new Intent();
                    intent1.putExtra("market", "mkt_hk");
                    intent1.setClass(mContext, AnomyLoginOpenActivity.class);
                    mContext.startActivity(intent1);
                }

            }
        }
    }

    /**
     * 去购买和申请界面
     */
    public static void startUsBuyOrApplyMarket(Context mContext, boolean sIsWXAppInstalledAndSupported, String brokerKey, boolean isTrade) {
        Intent intent = null;

        // Mirrors the HK routing but reads the US config flags. The broker key is supplied by the
        // caller rather than re-read from resources.
        if (MarketConfig.US_FREE_OR_BUY_TYPE == 1 || MarketConfig.US_FREE_OR_BUY_TYPE == 300) {// 购买方式
            if (MarketApplication.isTradeBook()) {
                JYB_User user = JYB_User.getInstance(mContext);
                int state = user.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
                // 已登录
                if (state == JYB_AccountBase.US_NON_ANONYMOUS) {

                        // Same reflective "snp" lookup as the HK path. Failures are printed and no
                        // screen is opened.
                        if (brokerKey.equals("snp")) {
                            try {
                                Class<?> snp_agent = Class.forName("com.ixnelia.snp.SNP_Agent");
                                Object object = snp_agent.newInstance();
                                Method getBrokerName = snp_agent.getDeclaredMethod("getRealTimeQuoteUrl", Context.class);
                                Object invoke = getBrokerName.invoke(object, mContext);
                                WebViewActivity.intentMe(mContext, "", (String) invoke, mContext.getString(R.string.buy_real_time_quote), null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            intent = new Intent();
                            intent.putExtra("couldWXPay", sIsWXAppInstalledAndSupported);
                            intent.setClass(mContext, Level2Activity.class);
                            mContext.startActivity(intent);
                        }

                } else {
                    // Not logged in under the trade-book build: the user is sent to the login
                    // screen.
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent1);
                }
            } else {
                JYB_User user = JYB_User.getInstance(mContext);
                int state = user.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
                if (state == JYB_AccountBase.US_NON_ANONYMOUS) {
                    if (brokerKey.equals("snp")) {
                        try {
                            Class<?> snp_agent = Class.forName("com.ixnelia.snp.SNP_Agent");
                            Object object = snp_agent.newInstance();
                            Method getBrokerName = snp_agent.getDeclaredMethod("getRealTimeQuoteUrl", Context.class);
                            Object invoke = getBrokerName.invoke(object, mContext);
                            WebViewActivity.intentMe(mContext, "", (String) invoke, mContext.getString(R.string.buy_real_time_quote), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        intent = new Intent();
                        intent.putExtra("couldWXPay", sIsWXAppInstalledAndSupported);
                        intent.setClass(mContext, Level2Activity.class);
                        mContext.startActivity(intent);
                    }

                } else {
                    // Not logged in outside the trade-book build: the decision is delegated to
                    // MarketActivityStartUtils, as in the HK path.
                    MarketActivityStartUtils.isGoTradeOrRealTimeMarket(mContext);
                }
            }
        } else if (MarketConfig.US_FREE_OR_BUY_TYPE == 0) {
            // The US opening flow has no permission-based dialog; anonymous users always go
            // straight to the anonymous opening page.
            JYB_User user = JYB_User.getInstance(mContext);
            int state = user.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
            if (state == JYB_AccountBase.US_NON_ANONYMOUS) {// 已登录
                // 判断是否绑定手机
                int phoneVerified = user.getInt("u_phone_verified", 0);
                if (phoneVerified == 0) {// 未绑定手机
                    // 进入已登录未绑定手机开通页
                    LoginedAndNoPhoneOpenUSActivity.startActivity(mContext, 0);
                } else {// 已绑定手机
                    // Unlike the HK counterpart, no "fromType" extra is put on this intent.
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, LoginedAndHadPhoneOpenUSActivity.class);
                    mContext.startActivity(intent1);

                }
            } else {// 匿名登陆
                // The market extra "mkt_us" tells the shared anonymous opening page which market
                // is being opened.
                Intent intent1 = new Intent();
                intent1.putExtra("market", "mkt_us");
                intent1.setClass(mContext, AnomyLoginOpenActivity.class);
                mContext.startActivity(intent1);
            }

        }
    }

}

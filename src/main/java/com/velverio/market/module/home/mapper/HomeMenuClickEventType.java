/*
 * Maps a home-menu entry's resource type and URL to a destination: a screen, a web view or the
 * system browser, a broker or account-opening flow, a floating service, or a main-tab switch
 * posted on EventBus. Many keys are spelled like those in HomeAdClickEventType but lead elsewhere:
 * "subject" and "match" open list screens rather than one item, while the H5, CanShareH5 and tab
 * cases reuse that class's strings. Unlike the ad router, resourcetype is switched on without a
 * null guard. Unknown types need only a non-empty URL, not an http prefix.
 */
package com.velverio.market.module.home.mapper;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.event.ChangeTabEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.contest.activity.MoneyFlowActivity2;
import com.velverio.market.module.contest.activity.SimulateContestActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.newstock.activity.NewStockCommonActivity;
import com.velverio.market.module.personal.activity.OpenAccountActivity;
import com.velverio.market.module.stockselection.activity.StockSelectionActivity;
import com.velverio.market.module.tradetrend.activity.TradeTrendActivity;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.velverio.market.threelibs.jpush.WebViewNoParameterActivity;

import org.greenrobot.eventbus.EventBus;

public class HomeMenuClickEventType {

    /**
     * These keys are matched exactly and case-sensitively by menuClickToPage; the tab types
     * "Market", "News" and "Transaction" are written there as literals instead of constants.
     */
    public static final String HOMEMENU_TYPE_TREND = "BullAndBear";
    public static final String HOMEMENU_TYPE_GOODS = "goods";
    public static final String HOMEMENU_TYPE_OPTION = "option";
    public static final String HOMEMENU_TYPE_REGISTER = "register";
    public static final String HOMEMENU_TYPE_FundsFlow = "FundsFlow";
    public static final String HOMEMENU_TYPE_SUBJECT = "subject";
    public static final String HOMEMENU_TYPE_MATCH = "match";
    public static final String HOMEMENU_TYPE_IBROKER = "iBroker";
    public static final String HOMEMENU_TYPE_FINANCERADIO = "FinanceRadio";
    public static final String HOMEMENU_TYPE_NEWSTOCK = "newstock";
    public static final String HOMEMENU_TYPE_H5Cookies = "h5_withcookies";

    public static final String HOMEMENU_TYPE_MUTUALMARKET = "MutualMarket";
    public static final String HOMEMENU_TYPE_OUTSIDE = "OutsideApp";

    /**
     * resourcetype must be non-null, because switching on a null String throws
     * NullPointerException. m_is_other is read with equals in the H5 and default branches, so it
     * must be non-null there too; "1" means the system browser.
     */
    public static void menuClickToPage(Context context, String resourcetype, final String url, final String title,String m_is_other) {
        LogUtils.d("resourcetype: " + resourcetype + "  url:" + url + "title" + title);
        switch (resourcetype) {
            case HOMEMENU_TYPE_MATCH:
                //模拟比赛页面
                context.startActivity(new Intent(context, SimulateContestActivity.class));
                break;
            case HOMEMENU_TYPE_GOODS:
                //Level2 url 兼容旧的  以及新的goods
                if (TextUtils.isEmpty(url)) {
                    MarketActivityStartUtils.goToLevel2(context);
                } else {
                    MarketActivityStartUtils.goToLevel2ByUrl(context,url);
                }
                break;
            case HOMEMENU_TYPE_OPTION:
                //期权入口，按版本切换到对应的tab
                if (MarketApplication.isTradeBook()) {
                    EventBus.getDefault().post(new ChangeTabEvent(3));
                } else {
                    if(VersionBConfig.isOpenHomePage()){
                        EventBus.getDefault().post(new ChangeTabEvent(3));
                    }else{
                        EventBus.getDefault().post(new ChangeTabEvent(6));
                    }
                }
                break;
            case HOMEMENU_TYPE_FundsFlow:
                //资金流向
                context.startActivity(new Intent(context, MoneyFlowActivity2.class));
                break;
            case HOMEMENU_TYPE_SUBJECT:
                //选股专题页
                context.startActivity(new Intent(context,StockSelectionActivity.class));
                break;
            case HOMEMENU_TYPE_NEWSTOCK:
                // Writes the menu URL into the shared static BaseConfig.Calculator_HOST before the
                // start, so the value stays set for any later reader until it is overwritten. The
                // market argument is fixed to "mkt_hk" whatever the URL.
                BaseConfig.Calculator_HOST = url;
                // 新股申购配置
                NewStockCommonActivity.startActivity(context,"mkt_hk");
                break;
            case HOMEMENU_TYPE_REGISTER:
                //开户
                if (BaseApplication.isTradeBook()) {
                    if (TextUtils.equals(url, BaseConfig.Open_ZUNJIA_CODE)) {
                        BaseRouteConfig.startZunjiaOpen(!MarketApplication.isProduct);
                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            MarketActivityStartUtils.startOpenSDKActivity(url);
                        } else {
                            context.startActivity(new Intent(context, OpenAccountActivity.class));
                        }
                    }
                } else {
                    //gds 打开h5活动页
                    if (TextUtils.equals(AccountUtils.getBrokerKey(), "gds")) {
                        WebViewActivity.intentMe(context, TextUtils.isEmpty(title) ? context.getString(R.string.huodong_title) : title, url,
                                TextUtils.isEmpty(title) ? context.getString(R.string.subject) : title,
                                JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)));
                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            MarketActivityStartUtils.startOpenSDKActivity(url);
                        } else {
                            context.startActivity(new Intent(context, OpenAccountActivity.class));
                        }
                    }
                }
                break;
            case HOMEMENU_TYPE_IBROKER:
                // The first argument is always an empty string; only the menu URL varies.
                BaseRouteConfig.startIbrokerActivity("",url);
                break;
            case HOMEMENU_TYPE_FINANCERADIO:
                // The URL is the only input handed to the floating service, and no activity is
                // started from here.
                BaseRouteService.startMZFloatService(url);
                break;
            case HOMEMENU_TYPE_MUTUALMARKET:
                HomeUtils.goToMutualMarketActivity(context,url);
                break;

            case HOMEMENU_TYPE_TREND:
                //多空风向标
                TradeTrendActivity.startTradeTrendActivity(context,"E",1);
                break;

            case HomeAdClickEventType.AD_TYPE_H5:
                // Same external-browser test as the ad router's H5 case, but the URL is not
                // trimmed, and an empty title falls back to R.string.huodong_title for the page
                // title.
                if(m_is_other.equals("1")){
                    Uri uri= Uri.parse(url);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }else{
                    WebViewNoParameterActivity.intentMe(context, TextUtils.isEmpty(title) ? context.getString(R.string.huodong_title) :title, url,
                            TextUtils.isEmpty(title) ? context.getString(R.string.subject) : title,
                            JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)));
                }
                break;
            case HomeAdClickEventType.AD_TYPE_CanShareH5:
                // Always in-app regardless of m_is_other; the trailing true is what sets this call
                // apart from the default branch's five-argument call.
                WebViewActivity.intentMe(context, TextUtils.isEmpty(title) ? context.getString(R.string.huodong_title) :title, url,
                        TextUtils.isEmpty(title) ? context.getString(R.string.subject) : title,
                        JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)),true);
                break;

            case "Market":
                //行情大盘
                EventBus.getDefault().post(new ChangeTabEvent(2));
                break;
            case "News":
                //资讯大盘
                EventBus.getDefault().post(new ChangeTabEvent(4));
                break;
            case "Transaction":
                // url must be non-null here. Any url containing "ixnelia" never switches tabs.
                // Only "...ixnelia...?function=fundation" opens the broker fundation page; any
                // other or missing function does nothing.
                if(url.contains("ixnelia")){
                    // Android's Uri.getQueryParameter throws UnsupportedOperationException for a
                    // non-hierarchical URI. For a URL ending in "?function=fundation&x=1", action
                    // is "fundation" and the page opens.
                    String action = Uri.parse(url).getQueryParameter("function");
                    if(action!=null){
                        if("fundation".equals(action)){
                            // The broker key passed is the app's R.string.broker_key resource, not
                            // the value from AccountUtils.getBrokerKey() used in other branches.
                            BaseTradeAgent.gotoBrokerFundationPage(context,context.getString(R.string.broker_key));
                        }
                    }
                }else{
                    //交易页
                    EventBus.getDefault().post(new ChangeTabEvent(5));
                }
                break;
            default:
                // Unknown types accept any non-empty URL with no http check, and an empty one
                // shows the R.string.url_notnull toast. The in-app view uses
                // R.string.huodong_title for both titles, where the ad router's default uses
                // R.string.subject.
                if (!TextUtils.isEmpty(url)) {
                    if(m_is_other.equals("1")){
                        Uri uri= Uri.parse(url);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }else{
                        WebViewActivity.intentMe(context, TextUtils.isEmpty(title) ? context.getString(R.string.huodong_title) :title, url,
                                TextUtils.isEmpty(title) ? context.getString(R.string.huodong_title) : title,
                                JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)));
                    }
                } else {
                    JToast.toast(context, R.string.url_notnull);
                }
                break;
        }
    }
}

/*
 * Central table of ARouter paths, plus static helpers that each build a navigation request, attach
 * extras by key and start it, so modules can open each other's pages without compile-time links. A
 * helper's extra keys must match the keys the target page reads, so renaming a key on one side
 * breaks the hand-off silently. Route constants sit beside their helpers, sometimes after the
 * method that uses them; the order does not matter because they are only read inside methods. The
 * two getters return a Fragment by casting the navigation result.
 */
package com.evdevan.comm.moduleconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.comm.event.CloseOrderActivityEvent;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BaseRouteConfig {

    /**
     * The value 0 is used by both WHAT_TO_ENTER_TRADE and WHAT_TO_LOGIN_INTENT_FINISH; the two can
     * only be told apart by which page reads the "what" extra.
     */
    public  final static int WHAT_TO_ENTER_TRADE = 0; //进入交易
    public  final static int WHAT_TO_LOGIN_INTENT_FINISH = 0; //登录成功后finish当前页面
    public  final static int WHAT_TO_LOGIN_SESSION_DISABLED = 1; //登录成功后不销毁当前页面
    /**
     * The "who" codes 2 and 3 form a separate set from the "what" codes. The first constant's name
     * uses a full-width underscore, and references must use that exact character.
     */
    public final static int WHO＿TO_A = 2;    // 当前进入登录的交易 A股通
    public final static int WHO_TO_H = 3;    // 当前进入登录的交易	 H股通

    /**
     * Sends aRouterPath but no "what" code, unlike the no-argument overload, which sends
     * WHAT_TO_LOGIN_SESSION_DISABLED.
     */
    public static void startLoginActivity(String aRouterPath) {
        ARouter.getInstance().build(Route_Login_Activity)
                .withString("aRouterPath", aRouterPath)
                .navigation();
    }

    //跳转登录页
    public final static String Route_Login_Activity = "/user/login";
    /**
     * Sends what = 1 (WHAT_TO_LOGIN_SESSION_DISABLED).
     */
    public static void startLoginActivity() {
        ARouter.getInstance().build(Route_Login_Activity)
                .withInt("what", WHAT_TO_LOGIN_SESSION_DISABLED)
                .navigation();
    }

    /**
     * The caller picks the code; for example, passing WHAT_TO_LOGIN_INTENT_FINISH sends what = 0.
     */
    public static void startLoginActivity(int what) {
        ARouter.getInstance().build(Route_Login_Activity).withInt("what", what).navigation();
    }

    /**
     * Opens any registered path with no extras and no flags.
     */
    public static void startARouterPath(String aRouterPath) {
        ARouter.getInstance().build(aRouterPath).navigation();
    }

    /**
     * ARouter starts the page for a result here, so the outcome comes back to the given Activity's
     * onActivityResult with requestCode. No "what" extra is sent.
     */
    public static void startLoginActivity(Activity mContext, int requestCode) {
        ARouter.getInstance().build(Route_Login_Activity).navigation(mContext, requestCode);
    }

    public final static String Route_SetPhoneActivity = "/user/setphone";
    //跳转设置手机号页面
    public static void startSetPhoneActivity(boolean isASignActivity) {
        // The flag travels as a boolean extra under the same name, isASignActivity.
        ARouter.getInstance().build(Route_SetPhoneActivity)
                .withBoolean("isASignActivity", isASignActivity)
                .navigation();
    }

    public final static String Route_OpenAccountActivity = "/market/openAccount";
    //跳转开户页
    public static void startOpenAccountAcitivty() {
        ARouter.getInstance().build(Route_OpenAccountActivity)
                .navigation();
    }

    public final static String Route_MZLivingActivity = "/ibroker/mzliving";

    public static void startMZLivingActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            ARouter.getInstance().build(Route_MZLivingActivity)
                    .withString("url", url)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        } else {
            ARouter.getInstance().build(Route_MZLivingActivity)
                    .withString("url", url)
                    .navigation();
        }
    }

    public final static String Route_ContestDetailActivity = "/market/ContestDetail";
    //跳转比赛详情页
    public static void startContestDetailActivity(String matchNo) {
        // This helper sends the match identifier as "matchNo", while startTargetPoolWebActivity
        // sends it as "matchId".
        ARouter.getInstance().build(Route_ContestDetailActivity)
                .withString("matchNo", matchNo)
                .navigation();
    }

    /**
     * Uses Route_HeziWebViewActivity, which is declared further down, and sends three string
     * extras: url, title and eventName.
     */
    public static void startHeziWebViewActivity(String url, String title, String eventName) {
        ARouter.getInstance().build(Route_HeziWebViewActivity)
                .withString("url", url)
                .withString("title", title)
                .withString("eventName", eventName)
                .navigation();
    }

    public final static String Route_StockDetailActivity = "/market/stockdetail";
    //跳转股票详情页 K线页
    public static void startStockDetailsViewPagerActivity(int curPosition, ArrayList<ItemBaseInfo> list) {

        // The stock list and the start index travel inside one Bundle under "stock_info" rather
        // than as top-level extras, so the detail page must unpack "curPosition" and "stockInfos"
        // from it. putParcelableArrayList only compiles because ItemBaseInfo is Parcelable.
        Bundle mBundle = new Bundle();
        mBundle.putInt("curPosition", curPosition);
        mBundle.putParcelableArrayList("stockInfos", list);

        ARouter.getInstance().build(Route_StockDetailActivity)
                .withBundle("stock_info", mBundle)
                .navigation();
    }

    public final static String Route_TradeFragment = "/trade/main";
    //进入交易Fragment
    public static Fragment getTradeFragment() {

        // Builds the trade screen as a Fragment instead of starting an Activity, since ARouter
        // returns the instance registered at this path with the extras set as its arguments. If
        // something other than a Fragment is registered there, the cast throws ClassCastException;
        // if nothing is found, null passes through the cast unchanged.
        return (Fragment) ARouter.getInstance().build(Route_TradeFragment)
                .withInt("who", 9999)
                .withInt("what", WHAT_TO_ENTER_TRADE)
                .navigation();
    }

    public final static String Route_JYB_OrderActivity = "/trade/order";
    //跳转下单页
    public static void startJYB_OrderActivity(String orderType, String stockCode, String stockName, String from, String matchNo) {
        // Sends five string extras and no flags. Unlike the overload below, it neither sets
        // SINGLE_TOP nor posts CloseOrderActivityEvent.
        ARouter.getInstance().build(Route_JYB_OrderActivity)
                .withString("orderType", orderType) //买入，卖出
                .withString("stockCode", stockCode)
                .withString("stockName", stockName)
                .withString("from", from)
                .withString("matchNo", matchNo)
                .navigation();
    }

    //跳转下单页，并通知关闭已打开的下单页
    public static void startJYB_OrderActivity(Context context, String orderType, String stockCode, String stockName, String from, String matchNo, NavigationCallback callback) {
        // With SINGLE_TOP, an order page already at the top of the stack is reused, and the
        // NavigationCallback reports ARouter's found, lost and arrival outcomes to the caller.
        ARouter.getInstance().build(Route_JYB_OrderActivity)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withString("orderType", orderType)
                .withString("stockCode", stockCode)
                .withString("stockName", stockName)
                .withString("from", from)
                .withString("matchNo", matchNo)
                .navigation(context, callback);
        // Posted right after the navigation call, with no payload; every subscriber registered for
        // CloseOrderActivityEvent receives it.
        EventBus.getDefault().post(new CloseOrderActivityEvent());
    }

    /**
     * Only the path strings exist for these two routes; no helper in this class navigates to them.
     */
    public final static String Route_Service_Trade = "/trade/service";

    public final static String Route_trade_central_number_search_activity = "/trade/centralNumberSearch";

    /**
     * Declared here but already used by startHeziWebViewActivity above.
     */
    public  final static String Route_HeziWebViewActivity = "/market/hezi";
    /**
     * Opens Route_WebViewNoParameterActivity, declared just below, while startWebViewActivity
     * opens Route_WebViewActivity; both send only url and title.
     */
    public static void startWebViewNoParameterActivity(String url,String title) {
        ARouter.getInstance().build(BaseRouteConfig.Route_WebViewNoParameterActivity)
                .withString("url",url)
                .withString("title",title)
                .navigation();
    }

    public final static String Route_WebViewNoParameterActivity = "/market/webviewNoParameter";
    public static void startWebViewActivity(String url,String title) {
        ARouter.getInstance().build(BaseRouteConfig.Route_WebViewActivity)
                .withString("url",url)
                .withString("title",title)
                .navigation();
    }

    public final static String Route_WebViewActivity = "/market/webview";

    public final static String Route_PersonalActivity = "/user/personal";
    public static void startPersonalActivity(){
        ARouter.getInstance().build(Route_PersonalActivity)
                .navigation();
    }

    public final static String Route_PersonalBrokerActivity = "/user/personal/broker";
    /**
     * ARouter matches whole paths, so this longer path under /user/personal opens a different page
     * from Route_PersonalActivity.
     */
    public static void startPersonalBrokerActivity(){
        ARouter.getInstance().build(Route_PersonalBrokerActivity)
                .navigation();
    }

    /**
     * ARouter takes the first path segment as the group, so these service paths fall into the
     * ibroker, market, tradeA, tradeNT, ipoA and eipoA groups.
     */
    public final static String Route_Service_ibroker = "/ibroker/service";

    public final static String Route_Service_Market = "/market/service";

    public final static String Route_Service_TradeA = "/tradeA/service";

    public final static String Route_Service_TradeA_NT = "/tradeNT/ntservice";

    public final static String Route_Service_EIPO_NT = "/ipoA/ntservice";

    public final static String Route_VerificationCodeLoginActivity = "/user/VerificationCodeLogin";
    public static void startRouteVerificationCodeLoginActivity(String aRouterPath){
        // Forwards aRouterPath under the same key that startLoginActivity(String) uses, this time
        // to the verification-code login page.
        ARouter.getInstance().build(Route_VerificationCodeLoginActivity)
                .withString("aRouterPath", aRouterPath)
                .navigation();
    }

    public final static String Route_PhoneRegistActivity = "/user/phoneregist";
    public static void startPhoneRegistActivity(){
        ARouter.getInstance().build(Route_PhoneRegistActivity)
                .navigation();
    }

    public static final String Route_PDF_READ = "/pdf/readpdf";

    public static void startPDFReadActivity(String pdfFilePath, String pdfFileName) {
        // Opens the reader for a file path the caller already has. The PDF helpers further down
        // all open Route_PDF_NEW_READ instead.
        ARouter.getInstance().build(BaseRouteConfig.Route_PDF_READ)
                .withString("pdfFilePath", pdfFilePath)
                .withString("pdfFileName", pdfFileName)
                .navigation();
    }

    //EIPO
    public final static String Route_EIPO_DisclaimerActivity = "/eipo/disclaimer";
    /**
     * The org code goes under the key "org".
     */
    public static void startEipoDisclaimerActivity(String org) {
        ARouter.getInstance().build(Route_EIPO_DisclaimerActivity)
                .withString("org",org)
                .navigation();
    }

    public final static String Route_Service_eipo = "/eipoA/service";

    public final static String Route_IbrokerActivity = "/ibroker/main";

    public static void startIbrokerActivity(String url,String downUrl) {
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(downUrl)) {
            ARouter.getInstance().build(Route_IbrokerActivity).navigation();
        } else {
            ARouter.getInstance().build(Route_IbrokerActivity)
                    .withString("url", url)
                    .withString("downUrl", downUrl)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }
    }

    public final static String Route_MatchSearch = "/match/search";

    /**
     * Parameter names and extra keys differ: where is sent as "gameName", gameType as "matchNo"
     * and OrderType as "orderType", and the search page reads them by those keys.
     */
    public static void startGameSearchActivity(String where , String gameType , String OrderType) {
                ARouter.getInstance().build(Route_MatchSearch)
                .withString("gameName",where)
                .withString("matchNo",gameType)
                .withString("orderType",OrderType)
                .navigation();
    }

    public final static String Route_PDF_DOWN = "/pdf/dowmpdf";
    /**
     * Reads the attachment url and the title from the notice and opens Route_PDF_NEW_READ,
     * declared below. A null entity throws NullPointerException at the first field read.
     */
    public static void startPDFDownActivity(NoticeInList entity) {
        String url = entity.m_atta_url;
        String title = entity.m_title;
        ARouter.getInstance().build(Route_PDF_NEW_READ)
                .withString("url",url)
                .withString("title",title)
                .navigation();
    }

    public final static String Route_PDF_NEW_READ = "/pdf/newreadpdf";
    /**
     * Sends the same extras as the one-argument overload, plus "session".
     */
    public static void startPDFDownActivity(NoticeInList inList,String session) {
        String url = inList.m_atta_url;
        String title = inList.m_title;
        ARouter.getInstance().build(Route_PDF_NEW_READ)
                .withString("url",url)
                .withString("title",title)
                .withString("session",session)
                .navigation();
    }

    public static void startPDFDownActivity(String type,String title, String url) {
        // Sends the same two extras as the NoticeInList overloads, taken directly as strings.
        ARouter.getInstance().build(Route_PDF_NEW_READ)
                .withString("url",url)
                .withString("title",title)
                .navigation();
    }

    public final static String Route_SimulateContestActivity = "/match/simulate";
    public static void startSimulateContestActivity() {
        ARouter.getInstance().build(Route_SimulateContestActivity)
                .navigation();
    }

    public final static String Route_MyGradeFragment = "/match/mygrade";
    /**
     * Returns the Fragment at Route_MyGradeFragment with no arguments; the cast behaves as in
     * getTradeFragment.
     */
    public static Fragment getMyGradeFragment() {
        return (Fragment) ARouter.getInstance().build(Route_MyGradeFragment)
                .navigation();
    }

    public final static String Route_TargetPoolWebActivity = "/match/targetpool";
    public static void startTargetPoolWebActivity(String matchName, String matchId) {
        ARouter.getInstance().build(Route_TargetPoolWebActivity)
                .withString("matchName", matchName)
                .withString("matchId", matchId)
                .navigation();
    }

    public final static String Route_MyInvitationActivity = "/match/myinvitation";
    /**
     * Takes matchName before matchNo. Swapping them at a call site still compiles, since both are
     * String, but sends each value under the wrong key.
     */
    public static void startMyInvitationActivity(String matchName, String matchNo, String matchCooperator, String shareUrl) {
        ARouter.getInstance().build(Route_MyInvitationActivity)
                .withString("matchNo", matchNo)
                .withString("matchName", matchName)
                .withString("matchCooperator", matchCooperator)
                .withString("shareUrl", shareUrl)
                .navigation();
    }

    public final static String Route_MyAwardActivity = "/match/myaward";
    public static void startMyAwardActivity(String matchNo, String matchCooperator) {
        ARouter.getInstance().build(Route_MyAwardActivity)
                .withString("matchNo", matchNo)
                .withString("matchCooperator", matchCooperator)
                .navigation();
    }

    /**
     * These two helpers use inline path literals instead of constants, so renaming a /jybopen
     * route means editing the literal here.
     */
    public static void startZunjiaOpen(boolean startTest) {
        ARouter.getInstance().build("/jybopen/zunjia")
                .withBoolean("startTest", startTest)
                .navigation();
    }

    public static void startKWLOpen(String url, String title) {
        ARouter.getInstance().build("/jybopen/jwl")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    public static final String ROUTE_TRADE_A_LOGIN_ACTIVITY = "/tradeA/loginActivity";
    public static void startTradeALoginActivity() {
        ARouter.getInstance().build(ROUTE_TRADE_A_LOGIN_ACTIVITY)
                .navigation();
    }
}

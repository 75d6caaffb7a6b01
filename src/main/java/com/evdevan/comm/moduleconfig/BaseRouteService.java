/*
 * Static facade that reaches other modules' IProvider services through ARouter and forwards calls
 * to them. The trade and live-video wrappers look the service up again on every call and skip the
 * call when the lookup returns null. The market, trade-A account and new-stock wrappers look it up
 * once, keep it in a static field and call it directly afterwards.
 */
package com.evdevan.comm.moduleconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;

public class BaseRouteService {
    /**
     * Overwritten by each trade wrapper before use, so it holds the result of the last lookup,
     * which may be null.
     */
    public static ITradeModuleService tradeModuleService;
    /**
     * Filled on the first market call and reused afterwards.
     */
    private static IMarketModuleService iMarketModuleService;
    public static IMZLivingService imzLivingService;
    public static IEipoModuleService iEipoModuleService;
    private static ITradeAModuleService iTradeVersionAModuleService;


    /**
     * ARouter injection runs for instances, but the static wrappers do their own lookups and never
     * depend on an instance existing.
     */
    public BaseRouteService() {
        ARouter.getInstance().inject(this);
    }

    /**
     * ================ trade =========================
     **/
    public static void clearAStock(){
    }

    /**
     * Looks up ITradeModuleService on each call and calls logout only when one is found; with no
     * trade module registered, this does nothing. exitTradeAgent and goToTradeByType follow the
     * same steps.
     */
    public static void logout() {
        tradeModuleService = ARouter.getInstance().navigation(ITradeModuleService.class);
        if (null != tradeModuleService) {
            tradeModuleService.logout();
        }
    }

    public static void exitTradeAgent() {
        tradeModuleService = ARouter.getInstance().navigation(ITradeModuleService.class);
        if (null != tradeModuleService) {
            tradeModuleService.exitTradeAgent();
        }
    }

    public static void goToTradeByType(Context mContext, int i, String switchType, ItemBaseInfo iteminfo) {
        tradeModuleService = ARouter.getInstance().navigation(ITradeModuleService.class);
        if (null != tradeModuleService) {
            tradeModuleService.goToTradeByType(mContext, i, switchType, iteminfo);
        }
    }

    /**
     * The service found on the first call is cached. If that lookup returns null, the field stays
     * null, the next line throws NullPointerException, and the lookup is tried again on the next
     * call.
     */
    public static String getTradeAAccount() {

        if (null == iTradeVersionAModuleService){
            iTradeVersionAModuleService = ARouter.getInstance().navigation(ITradeAModuleService.class);
        }
        return iTradeVersionAModuleService.getTradeAAccount();
    }

        /**================ trade =========================**/

    /**
     * ================ 行情 =========================
     **/
    public static int getVideoId(){
        return 0;
    }

    /**
     * share, startOpenAccountURL and centralNumberToLoginAndNext share iMarketModuleService;
     * whichever runs first fills it, and the others reuse it. A null lookup makes the call throw
     * NullPointerException.
     */
    public static void share(Activity activity, Bitmap icon, String title, String content) {
        if (null == iMarketModuleService){
            iMarketModuleService = ARouter.getInstance().navigation(IMarketModuleService.class);
        }
        iMarketModuleService.share(activity,icon,title,content);
    }

    public static void startOpenAccountURL(String url) {
        if (null == iMarketModuleService){
            iMarketModuleService = ARouter.getInstance().navigation(IMarketModuleService.class);
        }
        iMarketModuleService.startOpenAccountUrl(url);
    }


    public static void centralNumberToLoginAndNext(Context mContext, Class<?> tClass, Intent extras){
        if (null == iMarketModuleService){
            iMarketModuleService = ARouter.getInstance().navigation(IMarketModuleService.class);
        }
        // The target class and extras are passed through unchanged; where the flow goes after
        // login is decided inside the market module.
        iMarketModuleService.goToLoginAndNext(mContext,tClass,extras);
    }
    /**
     * ================ 行情 =========================
     **/

    /**
     * ================ 动画直播 =========================
     **/
    public static void showMZSmallWindow(ViewGroup containerView, Context mContext) {
        // Looked up fresh on each call, like the trade wrappers, and skipped when no live-video
        // service is registered.
        imzLivingService = ARouter.getInstance().navigation(IMZLivingService.class);
        if (null != imzLivingService) {
            imzLivingService.showSmallWindow(containerView, mContext);
        }
    }

    public static void startMZFloatService(String url) {

    }

    public static void checkFloatService(boolean finish) {
    }
    /**================ 动画直播 =========================**/


    public static void goToAshare() {
    }

    public static void initAStock() {
    }

    /**
     * ================ 新股 =========================
     **/
    public static void getNewStockBriefData(Context context, String stockCode) {
        // The three new-stock wrappers share iEipoModuleService, filled by whichever runs first; a
        // null lookup makes the call throw NullPointerException.
        if (null == iEipoModuleService){
            iEipoModuleService = ARouter.getInstance().navigation(IEipoModuleService.class);
        }
        iEipoModuleService.getNewStockBriefData(context,stockCode);
    }

    public static void getMaxProfitPerHand(Context context, String newCodeIPO, String stockMarket, ReqCallBack<ResponseReportAndKLine> mCallBack) {
        if (null == iEipoModuleService){
            iEipoModuleService = ARouter.getInstance().navigation(IEipoModuleService.class);
        }
        // The ReqCallBack is handed on untouched, so results arrive through it rather than as a
        // return value.
        iEipoModuleService.getMaxProfitPerHand(context,newCodeIPO,stockMarket,mCallBack);
    }

    public static void gotoMainTradePage(Context context) {
        if (null == iEipoModuleService){
            iEipoModuleService = ARouter.getInstance().navigation(IEipoModuleService.class);
        }
        iEipoModuleService.gotoMainTradePage(context);
    }
    /**================ 新股 =========================**/
}

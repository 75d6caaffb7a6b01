/*
 * Static launch helpers that turn navigation requests into screen starts, either by building
 * Intents with extras or by ARouter paths. Most Level2 and message-center entries first branch on
 * MarketApplication.isTradeBook(). They then read the stored "loginstate" int from JYB_User, which
 * defaults to US_UNLOGIN, and some also check whether the broker trade session for the
 * R.string.broker_key app id is alive. Depending on these, they open the target screen, a login
 * screen or the broker trade login. The finish helpers close a set of guessing-game screens
 * through BaseApplication.finishActivity. The class holds no state, so every decision is re-read
 * from storage on each call.
 */
package com.velverio.market.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.StockCodeUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.sharelibs.UmengShareUtils;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.contest.activity.OtherUserHomePageActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeGuiZeActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeIndexActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeNewRankActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeRankAllActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeResultActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeScattergramActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeTiXianActivity;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.markets.activity.FinanceDetailActivity;
import com.velverio.market.module.markets.activity.SHChangeActivity;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.personal.activity.MessageNoticeCenterActivity;
import com.velverio.market.module.personal.activity.SetPhoneActivity;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;
import com.velverio.market.module.personal.broker.BrokerOpenRealTimePhoneActivity;
import com.velverio.market.threelibs.MutualMarketWebActivity;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Has no fields; every method is static and reads login and trade state afresh, so callers may
 * invoke them in any order.
 */
public class MarketActivityStartUtils {

    public static void startOtherHomePageActivity(Context context, String userId, String nickName, String headImg) {
        OtherUserHomePageActivity.startActivity(context, userId, nickName, headImg);
    }

    public static void startOtherHomePageActivity(Context context, String userID, String nickName, String headImg, String from_stockcode) {
        OtherUserHomePageActivity.startActivity(context, userID, nickName, headImg, from_stockcode);
    }

    /**
     * * PDF --- 打开自动的webview
     *
     * @param context
     * @param webViewUrl
     */
    public static void startReadPDFActivity(Context context, String webViewUrl, String type) {
        // Only webViewUrl and type are passed on to BaseRouteConfig; the context argument is not
        // used here.
        BaseRouteConfig.startPDFReadActivity(webViewUrl, type);
    }

    public static void startSHChangeActivity(Context context, String type) {
        SHChangeActivity.startActivity(context, type);
    }

    /**
     * startFinaceDetailActivity
     *
     * @param context
     * @param stockCode
     * @param stockName
     * @param marketType
     * @param calllback
     */
    public static void startFinaceDetailActivity(Context context, String stockCode, String stockName, String marketType, String calllback) {
        FinanceDetailActivity.startActivity(context, stockCode, stockName, marketType, calllback);
    }

    /**
     * 消息中心
     *
     * @param context
     */
    public static void startMessageCenterActivity(Context context) {
        // Read before branching, because the non-trade-book path compares it against
        // US_NON_ANONYMOUS, and a missing key counts as US_UNLOGIN.
        int loginstate = JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
        boolean isTradeAlive = BaseTradeAgent.isTradeAlive(context.getResources().getString(R.string.broker_key));
        // In trade-book mode only AccountUtils.isLogin decides: logged-in users go straight to the
        // message center, others to LoginActivity with MessageNoticeCenterActivity passed as the
        // screen to open afterwards.
        if (MarketApplication.isTradeBook()) {
            if (AccountUtils.isLogin(context)) {
                Intent intent = new Intent(context, MessageNoticeCenterActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                LoginActivity.intentMe(context, MessageNoticeCenterActivity.class, intent);
            }
        } else {
            // A non-anonymous user still goes to the broker trade login instead of the message
            // center when AccountUtils.isAloneLogin is true.
            if (loginstate == JYB_AccountBase.US_NON_ANONYMOUS) {
                if (AccountUtils.isAloneLogin(context)) {
                    BaseTradeAgent.getLoginTradeActivity(context.getResources().getString(R.string.broker_key), context, false, "");
                } else {
                    Intent intent = new Intent(context, MessageNoticeCenterActivity.class);
                    context.startActivity(intent);
                }
            } else {
                // When the user is not non-anonymous and the trade session is alive, this branch
                // starts no screen at all.
                if (!isTradeAlive) {
                    BaseTradeAgent.getLoginTradeActivity(context.getResources().getString(R.string.broker_key), context, false, "");
                }
            }
        }
    }

    public static void goToLevel2(Context context) {
        Intent intentLevel2 = new Intent();
        boolean isTradeAlive = BaseTradeAgent.isTradeAlive(context.getResources().getString(R.string.broker_key));
        // The context is cast to Activity, so it must be an Activity; WeChat support is resolved
        // once and passed as the "couldWXPay" extra to whichever screen opens.
        boolean couldWXPay = UmengShareUtils.isWxInstallAndSupported((Activity) context);
        // Trade-book mode: an anonymous user is sent to VerificationCodeLoginActivity tagged with
        // FROM_LEVE2ACTIVIT 201, and any other login state opens Level2Activity directly.
        if (MarketApplication.isTradeBook()) {
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                Intent intentLogin = new Intent();
                intentLogin.putExtra("FROM_LEVE2ACTIVIT", 201);
                intentLogin.putExtra("couldWXPay", couldWXPay);
                intentLogin.setClass(context, VerificationCodeLoginActivity.class);
                context.startActivity(intentLogin);
            } else {
                intentLevel2.putExtra("couldWXPay", couldWXPay);
                intentLevel2.setClass(context, Level2Activity.class);
                context.startActivity(intentLevel2);
            }
        } else {
            // The login state is read again from storage for each comparison instead of being
            // cached in a local variable.
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                intentLevel2.putExtra("couldWXPay", couldWXPay);
                intentLevel2.setClass(context, Level2Activity.class);
                context.startActivity(intentLevel2);
            } else {
                // Inside this else branch the state is already known to differ from
                // US_NON_ANONYMOUS, so isTradeAlive alone decides here. A live trade session only
                // shows the toast, and otherwise isGoTradeOrRealTimeMarket picks the next screen.
                if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS && isTradeAlive) {
                    Toast.makeText(context, context.getResources().getString(R.string.trade_login_market_unlogin), Toast.LENGTH_SHORT).show();
                } else {
                    isGoTradeOrRealTimeMarket(context);
                }
            }
        }

    }

    /**
     * Called from both Level2 entry paths when the user is neither logged in non-anonymously nor
     * holding a live trade session.
     */
    public static void isGoTradeOrRealTimeMarket(Context context) {
        String appId = context.getString(R.string.broker_key);
        // VersionBConfig chooses the target: the broker trade login tagged "PURCHASE_MARKET", or
        // else BrokerOpenRealTimePhoneActivity.
        if (VersionBConfig.isLevel2GoTrade()) {
            BaseTradeAgent.getLoginTradeActivity(appId, context, false, "PURCHASE_MARKET");
        } else {
            Intent intent = new Intent(context, BrokerOpenRealTimePhoneActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * url must be non-null, because contains() is called on it in trade-book mode; the
     * non-trade-book branch ignores url entirely.
     */
    public static void goToLevel2ByUrl(Context context, String url) {
        Intent intentLevel2 = new Intent();
        if (MarketApplication.isTradeBook()) {
            // A URL containing "pageRedirect=" opens Level2Activity whatever the login state, so
            // only other URLs send anonymous users through goToLevel2PassLogin.
            if (url.contains("pageRedirect=")) {
                gotoLevel2PageByUrl(context, url);
            } else {
                if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                    goToLevel2PassLogin(context, url);
                } else {
                    gotoLevel2PageByUrl(context, url);
                }
            }
        } else {
            // Same decision as the non-trade-book half of goToLevel2, except that WeChat support
            // comes from MarketsUtils.getWXPaySupport instead of UmengShareUtils, so no Activity
            // cast is needed.
            boolean isTradeAlive = BaseTradeAgent.isTradeAlive(context.getResources().getString(R.string.broker_key));
            if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                intentLevel2.putExtra("couldWXPay", MarketsUtils.getWXPaySupport(context));
                intentLevel2.setClass(context, Level2Activity.class);
                context.startActivity(intentLevel2);
            } else {
                if (JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS && isTradeAlive) {
                    Toast.makeText(context, context.getResources().getString(R.string.trade_login_market_unlogin), Toast.LENGTH_SHORT).show();
                } else {
                    isGoTradeOrRealTimeMarket(context);
                }
            }
        }
    }

    /**
     * Opens Level2Activity straight away with the URL in "activityUrl" and no login check.
     */
    public static void gotoLevel2PageByUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("couldWXPay", MarketsUtils.getWXPaySupport(context));
        intent.putExtra("activityUrl", url);
        intent.setClass(context, Level2Activity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, with an added "title" extra.
     */
    public static void gotoLevel2PageByUrl(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("couldWXPay", MarketsUtils.getWXPaySupport(context));
        intent.putExtra("activityUrl", url);
        intent.putExtra("title", title);
        intent.setClass(context, Level2Activity.class);
        context.startActivity(intent);
    }

    /**
     * 新股申购 2级免费服务（单独申购）
     */
    public static void gotoLevel2PageByUrlFromNewStock(Context context, String url, String pageTitle) {
        context.startActivity(getIntentToLevel2FromNewStock(context, url, pageTitle));
    }

    /**
     * Builds the Intent without starting it, so callers can start it themselves or add flags
     * first; "isFromNewStock" is set to true.
     */
    public static Intent getIntentToLevel2FromNewStock(Context context, String url, String pageTitle) {
        Intent intent = new Intent();
        intent.putExtra("couldWXPay", MarketsUtils.getWXPaySupport(context));
        intent.putExtra("activityUrl", url);
        intent.putExtra("isFromNewStock", true);
        intent.putExtra("title", pageTitle);
        intent.setClass(context, Level2Activity.class);
        return intent;
    }

    /**
     * 新股申购 2级免费服务（非独立券商，需要登录后使用）
     */
    public static void gotoLevel2PageByUrlIsLoginFromNewStock(Context context, String url) {
        // The Intent from getNewStockToLevel2Intent has no target class yet. The class is set here
        // for the logged-in case, and passed to LoginActivity.intentMe for the other case.
        Intent intent = getNewStockToLevel2Intent(context, url);
        if (AccountUtils.isLogin(context)) {
            intent.setClass(context, Level2Activity.class);
            context.startActivity(intent);
        } else {
            // LoginActivity receives Level2Activity and the prepared extras so it can open the
            // page after login.
            LoginActivity.intentMe(context, Level2Activity.class, intent);
        }
    }

    /**
     * 登录结束后跳转的 intent
     */
    public static Intent getNewStockToLevel2Intent(Context context, String url) {
        // Carries the same extras as getIntentToLevel2FromNewStock, but the title comes from a
        // string resource and no component is set.
        Intent intent = new Intent();
        intent.putExtra("couldWXPay", MarketsUtils.getWXPaySupport(context));
        intent.putExtra("activityUrl", url);
        intent.putExtra("isFromNewStock", true);
        intent.putExtra("title", context.getString(R.string.subscribe_newstock_service));
        return intent;
    }

    /**
     * Carries the URL as "level2URL" together with FROM_LEVE2ACTIVIT 211, as distinct from the 201
     * tag used by goToLevel2.
     */
    public static void goToLevel2PassLogin(Context context, String url) {
        Intent intentLogin = new Intent();
        // Other values may be read by LoginActivity, so the same number must be kept when this
        // path is changed.
        intentLogin.putExtra("FROM_LEVE2ACTIVIT", 211);
        intentLogin.putExtra("couldWXPay", MarketsUtils.getWXPaySupport(context));
        intentLogin.putExtra("level2URL", url);
        intentLogin.setClass(context, LoginActivity.class);
        context.startActivity(intentLogin);
    }

    public static void startOpenSDKActivity(String url) {
        startOpenSDKActivity(url, false);
    }

    /**
     * Both branches call startOpen2Activity with the same url, so isNightSkin and the
     * "fromcomp=jyb" check do not change the outcome.
     */
    public static void startOpenSDKActivity(String url, boolean isNightSkin) {
        if (!TextUtils.isEmpty(url) && url.contains("fromcomp=jyb")) {
            startOpen2Activity(url);
        } else {
            startOpen2Activity(url);
        }
    }

    /**
     * Night mode comes from the static MarketConfig.IS_NIGHT_SKIN, not from any argument, and no
     * Context is given to ARouter here.
     */
    public static void startOpen2Activity(String url) {
        ARouter.getInstance().build("/jybopen2/main")
                .withString("openUrl", url)
                .withBoolean("isNightSkin", MarketConfig.IS_NIGHT_SKIN)
                .navigation();
    }

    public static void startOcrActivity() {
        ARouter.getInstance().build("/jybopen/ocr").navigation();
    }

    /**
     * 启动个股详情
     *
     * @param context
     * @param sName
     * @param sCode
     * @param sType
     */
    public static void startStockDetailActivity(Context context, String sName, String sCode, String sType) {
        ItemBaseInfo info = new ItemBaseInfo();
        info.m_name = sName;
        // The item code is the market prefix from StockCodeUtil for sType, followed by the raw
        // code, while m_type keeps the unprefixed type.
        info.m_itemcode = StockCodeUtil.marketCodeToPrefix(sType) + sCode;
        info.m_type = sType;
        MarketActivityStartUtils.startStockDetailActivity(context, info);
    }

    /**
     * 启动个股详情
     *
     * @param context
     * @param vItemBaseInfos
     * @param position
     */
    public static void startStockDetailActivity(Context context, int position, Vector<ItemBaseInfo> vItemBaseInfos) {
        // An empty vector, or a position equal to or beyond its size, starts nothing. For example,
        // with size 3 and position 3 the check fails and nothing opens.
        if (!vItemBaseInfos.isEmpty() && vItemBaseInfos.size() > position) {
            MarketActivityStartUtils.startStockDetailActivity(context, vItemBaseInfos.get(position));
        }
    }

    /**
     * 启动个股详情
     *
     * @param context
     * @param arItemBaseInfos
     * @param position
     */
    public static void startStockDetailActivity(Context context, int position, ArrayList<ItemBaseInfo> arItemBaseInfos) {
        // Passes the whole list and the index to the pager screen; the same size check guards
        // position here.
        if (!arItemBaseInfos.isEmpty() && arItemBaseInfos.size() > position) {
            StockDetailsViewPagerActivity.intentMe(context, position, arItemBaseInfos);
        }
    }

    /**
     * 启动个股详情
     *
     * @param context
     * @param infoBean
     */
    public static void startStockDetailActivity(Context context, ItemBaseInfo infoBean) {
        // Wraps a single item in a one-element list at index 0, so every single-stock entry ends
        // up in the pager activity.
        LogUtils.d(infoBean);
        ArrayList<ItemBaseInfo> itemBaseInfos = new ArrayList<>();
        itemBaseInfos.add(infoBean);
        startStockDetailActivity(context, 0, itemBaseInfos);
    }

    /**
     * 各个流程共用的入口
     */
    public static void gotoGGZD(Context context, String ggzdPageUrl, String pageTitle) {
        // The login state is captured before branching; the isTradeAlive result on the next lines
        // is not stored.
        boolean isLogin = AccountUtils.isLogin(context);
        String appId = context.getResources().getString(R.string.broker_key);
        BaseTradeAgent.isTradeAlive(appId);
        // Only runs when the app is not in trade-book mode; in trade-book mode this call opens
        // nothing.
        if (!BaseApplication.isTradeBook()) {
            if (isLogin) {// 是否是当前的登录状态
                MutualMarketWebActivity.intentMe(context, ggzdPageUrl, pageTitle);

            } else {
                BaseTradeAgent.getLoginTradeActivity(appId, context, false, "");
            }
        }

    }

    /**
     * 首页显示我的自选
     */
    public static void startMainActivityToMyStock(Context context) {
        // Uses the same "what" extra as startMainActivityByWhat with the value 14. It also sets
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when a screen is started from a Context
        // that is not an Activity.
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("what", 14);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No task flag is added, so the context passed in should be an Activity.
     */
    public static void startMainActivityByWhat(Context context, int what) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("what", what);
        context.startActivity(intent);
    }

    public static void startNewSetPhoneActivity(Context context) {
        Intent intent = new Intent(context, SetPhoneActivity.class);
        // Both the key and the value of this extra are the string "FROM_PLAYING_GAME".
        intent.putExtra("FROM_PLAYING_GAME", "FROM_PLAYING_GAME");
        context.startActivity(intent);
    }


    /**
     * Closes both login screens one after the other, so whichever login flow is open is dismissed.
     */
    public static void finishLoginActivity() {
        BaseApplication.finishActivity(VerificationCodeLoginActivity.class);
        BaseApplication.finishActivity(LoginActivity.class);
    }

    /**
     * 竞猜专用---》关闭首页
     */
    public static void finishGuessChangeIndex() {
        BaseApplication.finishActivity(GuessChangeIndexActivity.class);
    }

    /**
     * 竞猜专用---》关闭选择中奖份额
     */
    public static void finishGuessChangeScattergram() {
        BaseApplication.finishActivity(GuessChangeScattergramActivity.class);
    }


    /**
     * 竞猜专用---》关闭规则
     */
    public static void finishGuessChangeGuiZe() {
        BaseApplication.finishActivity(GuessChangeGuiZeActivity.class);

        /**
         * 既要关规则也要关首页
         */
        BaseApplication.finishActivity(GuessChangeIndexActivity.class);

    }

    /**
     * 竞猜专用---》关闭提现
     */
    public static void finishGuessChangeTixian() {
        // Besides the withdrawal screen, this also closes the index, scattergram and result
        // screens of the guessing game.
        BaseApplication.finishActivity(GuessChangeTiXianActivity.class);

        BaseApplication.finishActivity(GuessChangeIndexActivity.class);

        BaseApplication.finishActivity(GuessChangeScattergramActivity.class);

        BaseApplication.finishActivity(GuessChangeResultActivity.class);
    }

    /**
     * 竞猜专用---》关闭 查看所有排名
     */
    public static void finishGuessRankAll() {
        // Also closes the result screen along with the all-rankings screen.
        BaseApplication.finishActivity(GuessChangeRankAllActivity.class);
        BaseApplication.finishActivity(GuessChangeResultActivity.class);
    }

    /**
     * 竞猜专用---》关闭 竞猜排名
     */
    public static void finishGuessNewRank() {
        // Also closes the guessing index along with the new ranking screen.
        BaseApplication.finishActivity(GuessChangeNewRankActivity.class);
        BaseApplication.finishActivity(GuessChangeIndexActivity.class);
    }

    /**
     * 竞猜专用---》关闭 结果
     */
    public static void finishGuessResult() {
        BaseApplication.finishActivity(GuessChangeResultActivity.class);
    }
}

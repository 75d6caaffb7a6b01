/*
 * Implements the market module's service for other modules: it opens screens, stamps a watermark
 * on shared images, subscribes stock codes to the quote socket, and binds broker accounts.
 * Subscriptions go through registerStockCode and unregisterStock, which share the
 * stockSocketManager field, so nothing is unsubscribed until a subscription here has set that
 * field. getTradeAbidASK5 keeps one type-8 code in curentStockCode, and registerLastPrice keeps
 * one list of type-6 codes; each call replaces the previous set. Binding, permission refresh and
 * reconnection chain through callbacks: bindBroker and reConnectRDS call queryPermission, which
 * always ends in loginToRDS, while tradeABindBroker may go on to tradeAForceBindBroker.
 */
package com.velverio.market.applaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.event.BaseTradeAOldBind;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.moduleconfig.IMarketModuleService;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.response.ReponseBindBroker;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.stockSocket.StockSocketManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter registers this class under the path "/market/service", so callers can obtain it through
 * the router as an IMarketModuleService.
 */
@Route(path = "/market/service")
public class MarketModuleService implements IMarketModuleService {

    /**
     * Socket manager singleton, set on each registerStockCode call whose code passes the RDS
     * check; unregisterStock sends nothing while it is still null.
     */
    private StockSocketManager stockSocketManager;
    /**
     * Code currently subscribed on type 8 through getTradeAbidASK5; it is null before the first
     * call, so the first unsubscribe sends nothing.
     */
    private String curentStockCode;
    private String shareUrlPath;
    /**
     * Result of share: the caller's image with the watermark drawn onto it.
     */
    private Bitmap bitmap;
    /**
     * Watermark image decoded from the app drawable on every share call.
     */
    private Bitmap wbitmap;
    /**
     * Copy of the codes last passed to registerLastPrice, cancelled as a group on the next call.
     */
    private ArrayList<String> lastPriceCodes;

    @Override
    public void init(Context context) {

    }

    @Override
    public void adClickToPage(Context context, String urlType, String title) {
        // Fills the last two parameters of the shared ad handler with the fixed values "" and "0".
        HomeAdClickEventType.adClickToPage(context, urlType, title, "", "0");
    }

    @Override
    public Class<?> getLoginClass() throws ClassNotFoundException {

        // Looks LoginActivity up by its own name, so the returned class equals
        // LoginActivity.class; both the name and the class are logged.
        String loginClassName = LoginActivity.class.getName();
        Class loginClass = Class.forName(loginClassName);
        LogUtils.d(loginClassName);
        LogUtils.d(loginClass);
        return loginClass;
    }

    @Override
    public void share(Activity context, Bitmap bitmap, String title, String subTitle) {
        // Decodes the watermark from resources on each call; the cast requires the drawable to be
        // a BitmapDrawable, otherwise a ClassCastException is thrown.
        wbitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ixnelia_watermark_icon)).getBitmap();
        // The watermarked result replaces whatever an earlier share call stored; the caller's
        // bitmap is only the source.
        this.bitmap = JImageUtil.createWaterMaskLeftBottom(context, bitmap,
                wbitmap, 0, 0);
    }

    @Override
    public void goToLoginAndNext(Context mContext, Class<?> cls, Intent intent) {
        LoginActivity.intentMe(mContext, cls, intent);
    }


    @Override
    public void getTradeAbidASK5(Activity activity, String currentStockCode) {

        // Unsubscribe the old code before overwriting the field, otherwise its type-8 channel
        // would stay open with no reference left to cancel it. Example: after calls with A and
        // then B, A is cancelled and only B is subscribed.
        LogUtil.e("TradeAbidASK5", "取消当前的订阅 = " + curentStockCode);
        unregisterStock(curentStockCode, 8);
        curentStockCode = currentStockCode;
        LogUtil.e("TradeAbidASK5", "进行当前的订阅 = " + curentStockCode);
        registerStockCode(activity, currentStockCode, 8);
    }

    @Override
    public void unRegisterBidASK5(String currentStockCode) {
        // Sends the cancel for the given code only; curentStockCode is left as it is.
        unregisterStock(currentStockCode, 8);
    }

    @Override
    public void registerLastPrice(Activity activity, ArrayList<String> codes) {
        //注销已有码表
        unRegisterLastPrice(lastPriceCodes);
        //添加新码表
        lastPriceCodes = codes != null ? new ArrayList<String>(codes) : null;
        // A copy of the caller's list is kept, so a later
        // unRegisterLastPrice(lastPriceCodes) acts on the codes subscribed here. A null or empty
        // list only clears the old subscriptions.
        if (codes != null && codes.size() > 0) {
            // Each code gets its own type-6 subscription request, sent in list order.
            for (int i = 0; i < codes.size(); i++) {
                LogUtil.e("TradeASocket_lastPrice", "开始订阅:" + codes.get(i));
                registerStockCode(activity, codes.get(i), 6);
            }
        }
    }

    @Override
    public void unRegisterLastPrice(ArrayList<String> codes) {
        // Null or empty lists do nothing; each code is cancelled on type 6, and nothing is sent if
        // no subscription has created the socket manager yet.
        if (codes != null && codes.size() > 0) {
            for (int i = 0; i < codes.size(); i++) {
                LogUtil.e("TradeASocket_lastPrice", "取消订阅:" + codes.get(i));
                unregisterStock(codes.get(i), 6);
            }
        }
    }

    @Override
    public void startOpenAccountUrl(String shareUrlPath) {
        // Passes the URL straight to the SDK activity launcher.
        MarketActivityStartUtils.startOpenSDKActivity(shareUrlPath);
    }

    @Override
    public void anonymousLogin() {
        // Builds an empty request, attaches the session from the application context and fires the
        // anonymous login; both callbacks are empty, so the outcome is not acted on here.
        Request request = new Request();
        Request anonymousRequest = AccountUtils.putSession(BaseApplication.baseContext, request);
        PersonalLogic.getInstance(BaseApplication.baseContext).AnonymousLogin(anonymousRequest, new SuccessCallBack() {
            @Override
            public void success(Response response) {

            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {

            }
        });

    }

    @Override
    public void reConnectRDS() {
        // Reconnection runs through queryPermission, so the socket is rebuilt only after the
        // permission query returns, whether it succeeds or fails.
        queryPermission();
    }

    /**
     * 进行码表的订阅
     *
     * @param activity
     * @param stockCode
     * @param type
     */
    private void registerStockCode(Activity activity, final String stockCode, final int type) {

        // Codes that fail the RDS check are never subscribed and leave stockSocketManager
        // unchanged.
        if (ReportBase.isConnectRDS(stockCode)) {

            // Stores the singleton in the field so that unregisterStock, which has no Activity,
            // can reach it later.
            stockSocketManager = StockSocketManager.getInstance(activity);
            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean connect) {
                    if (connect) {
                        // The request is sent from a new thread only once the connect listener
                        // reports success; when connect is false nothing is sent and nothing is
                        // retried.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                LogUtil.e("fuckingCodes", "开始订阅:" + stockCode + "--------type = " + type);
                                // 1 = 订阅
                                stockSocketManager.requestItemChannel(stockCode, 1, type);
                                // Holds the worker thread for one second after the request; the
                                // caller is not delayed.
                                SystemClock.sleep(1000);
                            }
                        }).start();
                    }
                }
            });
        }

    }


    /**
     * 取消的数据订阅
     *
     * @param stockCode
     * @param type
     */
    private void unregisterStock(String stockCode, int type) {
        // Skips null or empty codes, so the first getTradeAbidASK5 call, with no previous code,
        // sends no cancel.
        if (this.stockSocketManager != null && !TextUtils.isEmpty(stockCode)) {
            LogUtil.e("fuckingCodes", "取消订阅" + stockCode);
            // 0 = 取消订阅
            stockSocketManager.requestItemChannel(stockCode, 0, type);
        }

    }

    public void bindBroker(final Context mContext, String brokerOrgCode, String accountValue, String accountKey, final String market, String hasJoyView) {
        // Sends a bind request with "trade" and bind flag "1"; tradeAForceBindBroker makes the
        // same call with a caller-supplied flag.
        HomeService.getInstance().queryBindBroker(AccountUtils.getRequestSmartt(mContext, hasJoyView), "trade", brokerOrgCode, accountValue, accountKey, market, "1", new BaseCallBack<ReponseBindBroker>() {
            @Override
            public void onSuccess(final ReponseBindBroker response) {
                if (response.getData() != null) {
                    // pt and pl arrive as strings and are parsed to ints. Example: pt "1" and pl
                    // "2" store user_market_pt 1 and user_market_pl 2; pt "0" leaves the stored pt
                    // as it was and still writes pl.
                    int pt = Integer.valueOf(response.getData().getPt());
                    int marketIslevel = Integer.valueOf(response.getData().getPl());

                    if (pt == 1) {
                        JYB_User.getInstance(mContext).setInt("user_market_pt", pt);
                    }
                    JYB_User.getInstance(mContext).setInt("user_market_pl", marketIslevel);
                }
                if (response.getData() != null) {
                    Log.e("QQQ", response.getData().getPt());
                }
                //需校正用户权限
                queryPermission();

            }

            @Override
            protected void onFailure(int msgCode, String msg, String response) {
                // Failure also refreshes permissions, so the socket is reconnected after a failed
                // bind too.
                queryPermission();
                LogUtils.i("绑定失败" + "  msg" + msg);
            }
        });
    }

    //查询用户行情权限
    public void queryPermission() {
        // The session is attached from the application context rather than a caller's context, so
        // this can run without an Activity.
        RequestUserServicePkgs model = new RequestUserServicePkgs();
        RequestUserServicePkgs requestUserServicePkgs = AccountUtils.putSession(BaseApplication.baseContext, model);
        PersonalLogic.getInstance(BaseApplication.baseContext).queryUserServicePkgs(requestUserServicePkgs, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs response) {
                // Both outcomes end in loginToRDS; the response itself is not read here.
                loginToRDS();
            }

            @Override
            public void fail(Response response) {
                loginToRDS();
            }
        });

    }


    /**
     * 登录成功后重连rds
     */
    private void loginToRDS() {
        LogUtils.d("券商登录重连RDS");
        // Closing before connecting makes the reconnect start a fresh socket; the empty listener
        // means the connect result is not acted on.
        StockSocketManager.getInstance(null).closeSocket();
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean connect) {
            }
        });
        // Then passes ServerManager's RDS address list to ConfigLogic.screenAddress with true.
        ConfigLogic.getInstance(BaseApplication.baseContext).screenAddress(ServerManager.getRdsRealOrDelayList(BaseApplication.baseContext), true);
    }

    public void tradeABindBroker(Context mContext, String brokerOrgCode, String accountValue, String accountKey, String market, String hasJoyView) {
        // The UID map and current user id are read before the request, so onResponse compares
        // against the user who started the bind.
        HashMap tradeAUIDmap = JPreferences.getInstance(mContext).getTradeAUnifyHM(mContext);
        String oldUID = AccountUtils.getUserId(mContext);
        HomeService.getInstance().queryBindBroker(AccountUtils.getRequestSmartt(mContext, hasJoyView), "trade", brokerOrgCode, accountValue, accountKey, market, "1", new BaseCallBack<ReponseBindBroker>() {

            @Override
            public void onSuccess(final ReponseBindBroker response) {
                if (response.getData() != null) {
                    int pt = Integer.valueOf(response.getData().getPt());
                    int marketIslevel = Integer.valueOf(response.getData().getPl());
                    if (pt == 1) {
                        JYB_User.getInstance(mContext).setInt("user_market_pt", pt);
                    }
                    JYB_User.getInstance(mContext).setInt("user_market_pl", marketIslevel);

                }
                if (response.getData() != null) {
                    Log.e("userservice/trade", response.getData().getPt());
                }

            }

            @Override
            protected void onFailure(int msgCode, String msg, String response) {
                LogUtil.e("userservice/trade", "msg = " + msg + "    errorMsg = " + response);
            }


            @Override
            public void onResponse(ReponseBindBroker response, int paramint) {
                super.onResponse(response, paramint);
                // Runs after the base handling; only a response that carries a uid is checked.
                if (response != null && response.getData() != null && response.getData().getUid() != null) {
                    LogUtil.e("userservice/trade", "强制绑定之前 oldUid = " + oldUID + "  已绑定的uid = " + response.getData().getUid());

                    // If the map entry for the old uid already equals the current trade account,
                    // no force bind is started.
                    if (TextUtils.equals((CharSequence) tradeAUIDmap.get(oldUID), BaseRouteService.getTradeAAccount())){
                        return;
                    }

                    // A different non-empty uid starts a force bind with flag "2". Example: with
                    // oldUID "u1", a returned uid "u2" and a map entry not matching the account,
                    // tradeAForceBindBroker runs; a returned "u1" does nothing.
                    if (!TextUtils.isEmpty(response.getData().getUid()) && !response.getData().getUid().equals(oldUID)) {

                        LogUtil.e("userservice/trade", "强制绑定弹框");
                        tradeAForceBindBroker(mContext, brokerOrgCode, accountValue, accountKey, market, hasJoyView, "2");
                    }


                }
            }
        });


    }

    public void tradeAForceBindBroker(Context mContext, String brokerOrgCode, String accountValue, String accountKey, String market, String hasJoyView, String forceBind) {
        // Same bind request as bindBroker but with the caller's forceBind flag; no permission
        // refresh follows here.
        HomeService.getInstance().queryBindBroker(AccountUtils.getRequestSmartt(mContext, hasJoyView), "trade", brokerOrgCode, accountValue, accountKey, market, forceBind, new BaseCallBack<ReponseBindBroker>() {

            @Override
            public void onSuccess(final ReponseBindBroker response) {
                LogUtil.e("userservice/trade", "强制绑定成功。。。。。");
                if (response.getData() != null) {
                    int pt = Integer.valueOf(response.getData().getPt());
                    int marketIslevel = Integer.valueOf(response.getData().getPl());
                    if (pt == 1) {
                        JYB_User.getInstance(mContext).setInt("user_market_pt", pt);
                    }
                    JYB_User.getInstance(mContext).setInt("user_market_pl", marketIslevel);

                }
                if (response.getData() != null) {
                    Log.e("userservice/trade", response.getData().getPt());
                }
                // EventBus subscribers learn of a successful force bind through this event; a
                // failure posts nothing and only logs.
                BaseTradeAOldBind bindEvent = new BaseTradeAOldBind();
                bindEvent.setBindStates("force_bind_succes");
                EventBus.getDefault().post(bindEvent);

            }

            @Override
            protected void onFailure(int msgCode, String msg, String response) {
                LogUtil.e("userservice/trade", "msg = " + msg + "    errorMsg = " + response);
            }


            @Override
            public void onResponse(ReponseBindBroker response, int paramint) {
                super.onResponse(response, paramint);
                // Only logs the uid; the success path above does the storing.
                if (response != null && response.getData() != null && response.getData().getUid() != null) {

                    LogUtil.e("userservice/trade", "强制绑定返回的uid = " + response.getData().getUid());

                }
            }
        });
    }


}

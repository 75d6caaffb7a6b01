/*
 * Routes an outside request into the subscription flow: to the main screen, or, for a stock code,
 * to the fill screen once the needed data is loaded. Loading runs as a chain. execOpenSubscribe
 * fetches the IPO list, then execMySubscribe fetches the user's subscriptions, then
 * EipoCommDataService.getNewStockHomePage returns stock info whose callback fills names and prices
 * and picks the screen. Results live in static AYERS_DataGlobal fields, and the static context,
 * stockCode and loadingDialog here are shared by every step. A context must therefore be set
 * before any navigation.
 */
package com.ixnelia.eipo.versionB.ayers.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoMainActivity;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.fennoto.basebrokers.event.FinishActivityEvent;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/** 新股认购 跳转类
 *  入口 跳转类 在这里进行数据处理(新股列表,我的认购,股票名称等)
 * */
public class AYERS_RouteManager {
    /**
     * Used to start every activity and to build the loading dialog; set by setContext and replaced
     * on each gotoEipo call.
     */
    private static Context context;
    /**
     * Read by the stock info callback at the end of the async chain, so it must still hold the
     * requested code when that callback runs.
     */
    private static String stockCode = "";
    /**
     * Created only for the six broker keys listed in each check, and every use is behind the same
     * check or a null test, so other brokers never show a dialog.
     */
    private static BrokerLoadingDialog loadingDialog;

    /**
     * Needed when gotoEipoMainActivity or gotoFillOrderActivity is called directly instead of
     * through gotoEipo, since both read this static context.
     */
    public static void setContext(Context context) {
        AYERS_RouteManager.context = context;
    }

    /**
     * 外部跳转时调用的方法 有股票代码时进入填单流程 否则进入主界面
     *
     * @param context
     * @param stockCode  股票代码
     * @param gotoTarget 未使用
     */
    public static void gotoEipo(final Context context, String stockCode, String gotoTarget) {
        // A null code is treated as empty, which leads to the main screen.
        if (stockCode == null) {
            stockCode = "";
        }
        // Only one leading "E" is removed, e.g. "E01234" becomes "01234"; codes without it pass
        // through unchanged.
        if (stockCode.startsWith("E")) {
            stockCode = stockCode.substring(1, stockCode.length());
        }
        // Set before branching because gotoEipoMainActivity and the async callbacks read the
        // static fields, not parameters.
        AYERS_RouteManager.context = context;
        AYERS_RouteManager.stockCode = stockCode;
        if (TextUtils.isEmpty(stockCode)) {
            gotoEipoMainActivity();
        } else {
            gotoFillOrderActivity(stockCode);
        }
    }

    // 跳转到新股认购主界面
    public static void gotoEipoMainActivity() {
        // The target class comes from ClassHelper.brokerScreen, given the current broker key, the
        // screen name and AYERS_EipoMainActivity.
        Intent intent = new Intent(context, ClassHelper.brokerScreen(EipoConfig.currentBrokerKey, "EipoMainActivity", AYERS_EipoMainActivity.class));
        context.startActivity(intent);
    }

    /**
     * 跳转到填单界面 依次请求新股列表和我的认购 请求完成后再进行下步操作
     *
     * @param stockCode
     */

    public static void gotoFillOrderActivity(String stockCode) {
        // Stored even when the call is then ignored below, so a pending callback will look up this
        // newer code.
        AYERS_RouteManager.stockCode = stockCode;
        // A call made while the previous load is still showing its dialog is ignored, so the
        // async callbacks always dismiss the dialog they showed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // The broker key resource is compared case-insensitively against six keys. Only those get
        // a new loading dialog, built on the current static context, before the chain starts.
        if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            loadingDialog = new BrokerLoadingDialog(context);
        }
        // Starts the chain with the IPO list; subscriptions are fetched only after that request
        // succeeds.
        execOpenSubscribe();
    }

    // 获取我的认购
    private static void execMySubscribe() {
        // The request runs off the main thread in doInBackground; onPostExecute runs on the main
        // thread, where the dialog is touched and activities are started.
        AsyncTask<Void, Void, AYERS_MySubscribeStockMain> mySubscribeTask = new AsyncTask<Void, Void, AYERS_MySubscribeStockMain>() {
            @Override
            protected AYERS_MySubscribeStockMain doInBackground(Void... voids) {
                // 请求到的数据赋值到 DataGlobal 中 返回对象
                AYERS_DataGlobal.mySubscribeStockMain = AYERS_EipoDataService.getInstance().getMyIpoListInfo();
                // Names are queried only for a non-null list whose codes AYERS_DataGlobal reports
                // as needing a name update. The result goes to jybStockNameInfosMySubscribe, later
                // read by fillStockNameMySub.
                if (AYERS_DataGlobal.mySubscribeStockMain != null) {
                    if (AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList != null) {
                        // 更新我的认购的stockName信息
                        ArrayList<String> stockCodeMySubscribe = AYERS_DataGlobal.mySubscribeStockMain.getStockCodeList();
                        if (AYERS_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeMySubscribe)) {
                            AYERS_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockCodeMySubscribe, context);
                        }
                    }
                }
                return AYERS_DataGlobal.mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(final AYERS_MySubscribeStockMain mySubscribeStockMain) {
                super.onPostExecute(mySubscribeStockMain);
                // A null response or a missing result counts as an interface error: for the listed
                // brokers the dialog is closed and FinishActivityEvent posted, then the main
                // screen opens instead of the fill screen.
                if (mySubscribeStockMain == null || mySubscribeStockMain.result == null) {
                    // 接口错误
                    if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                        loadingDialog.dismiss();
                        EventBus.getDefault().post(new FinishActivityEvent());
                    }
                    gotoEipoMainActivity();
                } else {
                    // Results "1" and "-10" both go on to the stock info request; any other value
                    // ends on the main screen, handled like an error.
                    if ((mySubscribeStockMain.result.equals("1") || mySubscribeStockMain.result.equals("-10"))) {
                        // 我的认购查询成功 或者 我的认购无数据 接下来 获取新股资料
                        EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
                    } else {
                        if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                            loadingDialog.dismiss();
                            EventBus.getDefault().post(new FinishActivityEvent());
                        }
                        gotoEipoMainActivity();
                    }
                }
            }
        };
        mySubscribeTask.execute();
    }

    // 获取新股列表
    private static void execOpenSubscribe() {
        // Same pattern as the subscriptions task but for the IPO list; this task is the one that
        // shows the dialog, in onPreExecute before the request starts.
        AsyncTask<Void, Void, AYERS_NewStockMain> openSubscribeTask = new AsyncTask<Void, Void, AYERS_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                    // Shown once here and dismissed on each exit of the chain: every error branch
                    // of either task, or the stock info callback.
                    loadingDialog.show();
                }
            }

            @Override
            protected AYERS_NewStockMain doInBackground(Void... voids) {

                // 请求到的数据赋值到 DataGlobal 中 返回对象
                AYERS_DataGlobal.newStockMain = AYERS_EipoDataService.getInstance().getIpoListInfo();
                // As with subscriptions, names are fetched only when the list exists and its codes
                // need an update. They go to jybStockNameInfosNewStock, which
                // fillStockNameAndPriceOpenSub reads.
                if (AYERS_DataGlobal.newStockMain != null) {
                    if (AYERS_DataGlobal.newStockMain.newStockList != null) {
                        // 更新新股列表的stockName信息
                        ArrayList<String> stockCodeNewStock = AYERS_DataGlobal.newStockMain.getStockCodeList();
                        if (AYERS_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeNewStock)) {
                            AYERS_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockCodeNewStock, context);
                        }
                    }
                }
                return AYERS_DataGlobal.newStockMain;
            }

            @Override
            protected void onPostExecute(final AYERS_NewStockMain newStockMain) {
                super.onPostExecute(newStockMain);
                // Same error handling as the subscriptions task: dismiss, post the finish event
                // for listed brokers, then show the main screen.
                if (newStockMain == null || newStockMain.result == null) {
                    // 接口错误
                    if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                            || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                        loadingDialog.dismiss();
                        EventBus.getDefault().post(new FinishActivityEvent());
                    }
                    gotoEipoMainActivity();

                } else {
                    // Unlike the subscriptions step, only "1" lets the chain go on. The final
                    // callback relies on newStockMain already being stored when it loops over the
                    // list.
                    if (newStockMain.result.equals("1")) {
                        // 新股列表查询成功 接下来 执行查询 我的认购 的操作
                        execMySubscribe();
                    } else {
                        // result 不等于 1 就是 请求结果是非正常状态
                        if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                                || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                            loadingDialog.dismiss();
                            EventBus.getDefault().post(new FinishActivityEvent());
                        }
                        gotoEipoMainActivity();
                    }
                }
            }
        };
        openSubscribeTask.execute();
    }


    /**
     * 获取新股资料的回调 填充股票名称和价格后进行跳转
     */
    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
        @Override
        public void onDataGet(int i, HashMap<String, EipoJYBNewStockInfo> stringJYBNewStockInfoHashMap) {
            // Names and prices are filled only when the info request reports i == 1; for any other
            // value the lists keep the server's values, but the lookup and navigation below still
            // run.
            if (i == 1) {
                // Both fill methods read AYERS_DataGlobal.mySubscribeStockMain and newStockMain,
                // which the two earlier tasks have stored before this listener is passed to
                // getNewStockHomePage.
                AYERS_DataGlobal.jybNewStockInfos = stringJYBNewStockInfoHashMap;
                // 对新股列表和我的认购列表的股票名称等进行赋值
                fillStockNameMySub(stringJYBNewStockInfoHashMap);
                fillStockNameAndPriceOpenSub(stringJYBNewStockInfoHashMap);
            }
            // Used as is when no entry in the list matches the requested code.
            AYERS_NewStockInfo needStockInfo = new AYERS_NewStockInfo();
            // 在新股列表中找到需要进行跳转的新股
            String stockCode8 = stockCode.replace("E", "");
            // The replace above drops every "E", not only a leading one, e.g. "E01234" gives
            // "01234". This loop scans the whole list and keeps the last entry whose code matches.
            for (AYERS_NewStockInfo newStockInfo : AYERS_DataGlobal.newStockMain.newStockList) {
                if (stockCode8.equals(newStockInfo.stockCode)) {
                    needStockInfo = newStockInfo;
                }
            }

            if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                    || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                    || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                    || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                    || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                    || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                // Closed before leaving, whichever screen comes next.
                loadingDialog.dismiss();
            }

            // newStockNumList 非空时进入填单页面 否则进入主界面
            if (needStockInfo.newStockNumList.size() > 0){
                // For the listed brokers, FinishActivityEvent is posted before the next screen
                // starts, on both the fill-screen and main-screen paths.
                if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                    EventBus.getDefault().post(new FinishActivityEvent());
                }
                // The fill screen class is resolved per broker by the fill activity factory and
                // gets the matched stock under "STOCK_INFO". The intent is built on the
                // application context but started from the static context.
                Intent intent = new Intent(BrokerConfig.getApplicationContext(),
                        AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", needStockInfo);
                context.startActivity(intent);
            } else {
                if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                        || "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
                    EventBus.getDefault().post(new FinishActivityEvent());
                }
                gotoEipoMainActivity();
            }
        }
    };

    // 填充新股列表的股票名称和价格
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> stringJYBNewStockInfoHashMap) {
        // A name is filled only when empty: first from the info map by stock code, then from the
        // name query results, unless that name equals the unknown-stock text.
        for (AYERS_NewStockInfo stockInfo : AYERS_DataGlobal.newStockMain.newStockList) {
            if (stockInfo.stockName == null || stockInfo.stockName.equals("")){
                EipoJYBNewStockInfo jybNewStockInfo = stringJYBNewStockInfoHashMap.get(stockInfo.stockCode);
                if (jybNewStockInfo != null) {
                    stockInfo.stockName = jybNewStockInfo.stockName;
                } else {
                    // 使用查询到的股票名称 未知股票除外
                    if (AYERS_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode) != null
                            && !AYERS_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).
                            getName().equals(context.getString(R.string.ayers_eipo_unknow_stock))) {
                        stockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName();
                    }
                }
            }
            // A null, empty or literal "null" issuedPrice counts as missing. The info map is the
            // only source, so a code absent from it keeps its old value.
            if (stockInfo.issuedPrice == null || stockInfo.issuedPrice.equals("") || stockInfo.issuedPrice.equals("null")) {
                EipoJYBNewStockInfo jybNewStockInfo = stringJYBNewStockInfoHashMap.get(stockInfo.stockCode);
                if (jybNewStockInfo != null) {
                    stockInfo.issuedPrice = jybNewStockInfo.stockPrice;
                }
            }
        }
    }

    // 填充我的认购列表的股票名称
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> stringJYBNewStockInfoHashMap) {
        // Same name fallback as for the IPO list, but using the subscriptions name cache; prices
        // are not touched for subscriptions.
        for (AYERS_MySubscribeStockInfo mySubStockInfo : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
            // 名称为 null 或者是 "" 时才填充
            if (mySubStockInfo.stockName == null || mySubStockInfo.stockName.equals("")) {
                EipoJYBNewStockInfo jybNewStockInfo = stringJYBNewStockInfoHashMap.get(mySubStockInfo.stockCode);
                if (jybNewStockInfo != null) {
                    mySubStockInfo.stockName = stringJYBNewStockInfoHashMap.get(mySubStockInfo.stockCode).stockName;
                } else {
                    // 使用查询到的股票名称 未知股票除外
                    if (AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(mySubStockInfo.stockCode) != null
                            && !AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(mySubStockInfo.stockCode).getName()
                            .equals(context.getString(R.string.ayers_eipo_unknow_stock))) {
                        mySubStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(mySubStockInfo.stockCode).getName();
                    }
                }
            }
        }
    }
}

/*
 * Routes into the subscription screens from a stock code. gotoEipo normalizes the code, stores it
 * and the context in static fields, and then either opens the main list or runs a chain. The chain
 * loads the open-subscription list in the background, then the user's subscriptions, then extra
 * stock data through EipoCommDataService. The listener at the end of the chain fills in names and
 * prices, finds the stock in the open list and opens its confirm-book screen. The two lists are
 * written into HUNDS2ND_DataGlobal for other screens to read, and a failed step sends the user to
 * the main list.
 */
package com.ixnelia.eipo.versionB.hunds2nd.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_DataGlobal;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_EipoDataService;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockMain;

import java.util.HashMap;

public class HUNDS2ND_RouteManager {
    /**
     * Every navigation call reads this stored context, so it must be set through setContext or
     * gotoEipo before gotoEipoMainActivity or gotoFillOrderActivity is called directly.
     */
    private static Context context;
    /**
     * The listener reads this code only after two background loads finish, so a new gotoEipo call
     * in that time changes which stock the listener looks up.
     */
    private static String stockCode = "";

    public static void setContext(Context context) {
        HUNDS2ND_RouteManager.context = context;
    }

    public static void gotoEipo(Context context, String stockCode, String brokerKey) {
        //以下为参数合法性验证
        if (stockCode == null) {
            // A null code becomes empty, which leads to the main list below.
            stockCode = "";
        }
        if (stockCode.startsWith("E")) {
            // Drops a single leading "E": "E00700" becomes "00700", "EE1" becomes "E1", and "E"
            // alone becomes empty.
            stockCode = stockCode.substring(1, stockCode.length());
        }
        /****************给静态变量赋值******************/
        HUNDS2ND_RouteManager.context = context;
        HUNDS2ND_RouteManager.stockCode = stockCode;
        // TextUtils.isEmpty is true for the empty string; null cannot reach this point after the
        // check above.
        if (TextUtils.isEmpty(stockCode)) {
            gotoEipoMainActivity();
        } else {
            gotoFillOrderActivity(stockCode);
        }
    }

    public static void gotoEipoMainActivity() {
        // Uses the static context rather than a parameter, so it depends on an earlier gotoEipo or
        // setContext call.
        Intent intent = new Intent(context, HUNDS2ND_EipoMainActivity.class);
        context.startActivity(intent);
    }

    public static void gotoFillOrderActivity(String stockCode) {
        // Stored again so that a direct call that skips gotoEipo still gives the listener the
        // right code.
        HUNDS2ND_RouteManager.stockCode = stockCode;
        execOpenSubscribe();
    }

    /**
     * 异步方式加载认购中列表
     */
    private static void execOpenSubscribe() {
        // doInBackground runs off the main thread, and onPostExecute runs on the main thread with
        // its result, so navigation only happens from the main thread.
        AsyncTask<Void, Void, HUNDS2ND_NewStockMain> ayncTask = new AsyncTask<Void, Void, HUNDS2ND_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected HUNDS2ND_NewStockMain doInBackground(Void... params) {
                // Stored globally before the result is checked, so even a failed load replaces the
                // previous list that the detail screen and the listener read.
                HUNDS2ND_DataGlobal.newStockMain = HUNDS2ND_EipoDataService.getInstance().getIpoListInfo();
                return HUNDS2ND_DataGlobal.newStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS2ND_NewStockMain entity) {
                super.onPostExecute(entity);
                // Only a result of exactly "1" continues the chain; a null entity, a null result
                // or any other value opens the main list.
                if (entity == null || entity.result == null) {
                    gotoEipoMainActivity();
                } else if (entity.result.equals("1")) {
                    // The second load starts only after the first succeeds, because the listener
                    // at the end needs both global lists.
                    execMySubscribe();
                } else {
                    gotoEipoMainActivity();
                }
            }
        };
        ayncTask.execute();
    }

    /**
     * 异步方式加载我的申购列表
     */
    private static void execMySubscribe() {
        AsyncTask<Void, Void, HUNDS2ND_MySubscribeStockMain> ayncTask = new AsyncTask<Void, Void, HUNDS2ND_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS2ND_MySubscribeStockMain doInBackground(Void... params) {
                // This list is the one fillStockNameMySub walks once the extra stock data arrives.
                HUNDS2ND_DataGlobal.mySubscribeStockMain = HUNDS2ND_EipoDataService.getInstance().getMyIpoListInfo();
                return HUNDS2ND_DataGlobal.mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS2ND_MySubscribeStockMain entity) {
                super.onPostExecute(entity);
                if (entity == null || entity.result == null) {
                    gotoEipoMainActivity();
                } else if (entity.result.equals("1")) {
                    //执行金字宝相关
                    EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
                } else {
                    gotoEipoMainActivity();
                }
            }
        };
        ayncTask.execute();
    }

    /**
     * A single static listener is shared by every routing call. isDataReady 1 merges the received
     * data; any other value skips the merge but still looks up the stock.
     */
    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
        @Override
        public void onDataGet(int isDataReady, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
            if (isDataReady == 1) {
                HUNDS2ND_DataGlobal.jybNewStockInfos = jybNewStockInfos;
                fillStockNameMySub(HUNDS2ND_DataGlobal.jybNewStockInfos);
                fillStockNameAndPriceOpenSub(HUNDS2ND_DataGlobal.jybNewStockInfos);
            }
            // The loop has no break, so the last matching index wins. The stored code passes
            // through StockCodeHelper.getStockCodeNoPrefix before it is compared with each list
            // entry's code.
            int newStockIndex = -1;
            for (int i = 0; i < HUNDS2ND_DataGlobal.newStockMain.newStockList.size(); i++) {
                if (StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(HUNDS2ND_DataGlobal.newStockMain.newStockList.get(i).stockCode)) {
                    newStockIndex = i;
                }
            }
            if (newStockIndex != -1) {
                // The broker comes from EipoConfig.currentBrokerKey, and the factory falls back to
                // the hunds2nd screen when that broker has none.
                HUNDS2ND_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context ,
                        HUNDS2ND_DataGlobal.newStockMain.newStockList.get(newStockIndex), EipoConfig.currentBrokerKey);
            } else {
                gotoEipoMainActivity();
            }
        }
    };

    /**
     * 从金字宝获取股票名称和认购价格填入认购中列表
     */
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        // For each open-subscription stock with a matching entry, the name is always overwritten,
        // while the price is filled only when issuedPrice is null or "": an empty price and a
        // stockPrice of "3.50" leave "3.50".
        for (HUNDS2ND_NewStockInfo stockInfo : HUNDS2ND_DataGlobal.newStockMain.newStockList) {
            EipoJYBNewStockInfo jybNewStockInfo = null;
            jybNewStockInfo = jybNewStockInfos.get(stockInfo.stockCode);
            if (jybNewStockInfo != null) {
                stockInfo.stockName = jybNewStockInfo.stockName;
            }
            if (stockInfo.issuedPrice == null || stockInfo.issuedPrice.equals("")) {
                // Repeats the lookup from above; the result is the same entry.
                jybNewStockInfo = jybNewStockInfos.get(stockInfo.stockCode);
                if (jybNewStockInfo != null) {
                    stockInfo.issuedPrice = jybNewStockInfo.stockPrice;
                }
            }
        }
    }

    /**
     * 从金字宝获取股票名称填入我的申购列表
     */
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        // Unlike the open list, a name that is already present is kept; only entries whose name is
        // null or "" take the name from the map.
        for (HUNDS2ND_MySubscribeStockInfo stockInfo : HUNDS2ND_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
            if (stockInfo.stockName != null && !stockInfo.stockName.equals("")) {
                continue;
            }
            EipoJYBNewStockInfo jybNewStockInfo = jybNewStockInfos.get(stockInfo.stockCode);
            if (jybNewStockInfo != null) {
                stockInfo.stockName = jybNewStockInfo.stockName;
            }
        }
    }

}

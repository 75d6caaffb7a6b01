/*
 * Routes an entry into the HSG subscription flow. With no stock code it opens the main screen;
 * otherwise three steps run in order. An AsyncTask loads the open-subscription list, a second
 * loads the user's subscriptions, and both store their results in HSG_DataGlobal. Then
 * EipoCommDataService returns new-stock home data to a listener, which fills missing names and
 * prices and opens the confirm-book screen when the code is open for subscription. A failed step
 * or a result other than "1" ends at the main screen. The static context and stockCode carry state
 * across the steps, so a new call overwrites them.
 */
package com.ixnelia.eipo.versionB.hsg.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.hsg.service.HSG_DataGlobal;
import com.ixnelia.eipo.versionB.hsg.service.HSG_EipoDataService;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockInfo;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class HSG_RouteManager {
    /**
     * This is static so the async steps and the listener can still reach it after gotoEipo
     * returns; gotoEipoMainActivity needs it to have been set by setContext or gotoEipo first.
     */
    private static Context context;
    private static String stockCode = "";

    public static void setContext(Context context) {
        HSG_RouteManager.context = context;
    }

    public static void gotoEipo(Context context, String stockCode, String broker) {
        // A null code is treated as empty, and a leading "E" is stripped, so "E01234" becomes
        // "01234".
        if (stockCode == null) stockCode = "";
        if (stockCode.startsWith("E")) {
            stockCode = stockCode.substring(1, stockCode.length());
        }
        HSG_RouteManager.context = context;
        HSG_RouteManager.stockCode = stockCode;
        // An empty code, including a bare "E", goes straight to the main screen without any
        // network call.
        if (TextUtils.isEmpty(stockCode)) {
            gotoEipoMainActivity();
        } else {
            gotoFillOrderActivity(stockCode);
        }
    }

    public static void gotoEipoMainActivity() {
        Intent intent = new Intent(context, HSG_EipoMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike gotoEipo, this neither strips an "E" prefix nor updates context, so it uses whichever
     * context was last stored.
     */
    public static void gotoFillOrderActivity(String stockCode) {
        HSG_RouteManager.stockCode = stockCode;
        execOpenSubscribe();
    }

    // 第一步 开放申购list
    private static void execOpenSubscribe() {
        new AsyncTask<Void, Void, HSG_NewStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HSG_NewStockMain doInBackground(Void... params) {
                // Queries the "HKG" open list for the window from 30 days ago to today. The result
                // is written to HSG_DataGlobal here on the background thread, not only returned.
                String[] time = HSG_DateUtil.getOpenSubscribeTime();
                HSG_DataGlobal.newStockMain = HSG_EipoDataService.getInstance().getIpoListInfo("HKG", time[0], time[1]);
                if (HSG_DataGlobal.newStockMain != null && HSG_DataGlobal.newStockMain.newStockList != null) {
                    ArrayList<String> codes = HSG_DataGlobal.newStockMain.getStockCodeList();
                    // Names are fetched only when HSG_DataGlobal reports that these codes need an
                    // update; otherwise the earlier jybStockNameInfosNewStock stays in place.
                    if (HSG_DataGlobal.isStockNameInfosNewStockNeedUpdate(codes)) {
                        HSG_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(codes, context);
                    }
                }
                return HSG_DataGlobal.newStockMain;
            }

            @Override
            protected void onPostExecute(HSG_NewStockMain newStockMain) {
                super.onPostExecute(newStockMain);
                // This runs on the main thread. A missing reply, a missing result, a result other
                // than "1" or a missing list ends at the main screen; only success moves on to
                // step two.
                if (newStockMain == null || newStockMain.result == null) {
                    gotoEipoMainActivity();
                } else {
                    if (newStockMain.result.equals("1") && newStockMain.newStockList != null) {
                        execMySubscribe();
                    } else {
                        gotoEipoMainActivity();
                    }
                }
            }

        }.execute();
    }

    // 第二步 已申购list
    private static void execMySubscribe( ) {
        new AsyncTask<Void, Void, HSG_MySubscribeStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HSG_MySubscribeStockMain doInBackground(Void... params) {
                // Queries the user's subscriptions from 30 days before today to 30 days after.
                String[] time = HSG_DateUtil.getMySubscribeTime();
                HSG_DataGlobal.mySubscribeStockMain = HSG_EipoDataService.getInstance().getMyIpoListInfo(time[0], time[1]);
                if (HSG_DataGlobal.mySubscribeStockMain != null && HSG_DataGlobal.mySubscribeStockMain.buyList != null) {
                    ArrayList<String> codes = HSG_DataGlobal.mySubscribeStockMain.getStockCodeList();
                    if (HSG_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(codes)) {
                        HSG_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(codes, context);
                    }

                }
                return HSG_DataGlobal.mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(HSG_MySubscribeStockMain mySubscribeStockMain) {
                super.onPostExecute(mySubscribeStockMain);
                if (mySubscribeStockMain == null || mySubscribeStockMain.result == null) {
                    gotoEipoMainActivity();
                } else {
                    // Only the result code is checked here. A null buyList still proceeds, because
                    // fillStockNameMySub returns early on it.
                    if (mySubscribeStockMain.result.equals("1")) {
                        // The listener carries out step three once the home-page data arrives.
                        EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
                    } else {
                        gotoEipoMainActivity();
                    }
                }
            }

        }.execute();
    }

    // 第三步 获取交易宝的新股信息，补全两个列表的股票名称和价格，再跳转到对应页面
    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
        @Override
        public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> jybStockInfo) {
            // The fetched map replaces HSG_DataGlobal.jybNewStockInfos and fills both lists,
            // subscriptions first. On any other result the names stay as they are, but the routing
            // below still runs.
            if (result == 1) {
                HSG_DataGlobal.jybNewStockInfos = jybStockInfo;
                fillStockNameMySub(HSG_DataGlobal.jybNewStockInfos);
                fillStockNameAndPriceOpenSub(HSG_DataGlobal.jybNewStockInfos);
            }
            // 符合stockcode的股票在开放申购列表中的下标，-1表示不在列表中
            int mark = -1;
            // Without a break the last matching index wins; stockCode is compared after
            // StockCodeHelper removes its prefix.
            for (int i = 0; i < HSG_DataGlobal.newStockMain.newStockList.size(); i++) {
                if (StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(HSG_DataGlobal.newStockMain.newStockList.get(i).stock_code))
                    mark = i;
            }
            if (mark != -1/* 处于开放申购状态 */) {
                // The confirm-book screen class is resolved for EipoConfig.currentBrokerKey and
                // receives the matched open-list entry.
                HSG_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context
                        , HSG_DataGlobal.newStockMain.newStockList.get(mark), EipoConfig.currentBrokerKey);
            } else {        // 处于非开放申请状态， 前往申请打新
                gotoEipoMainActivity();
            }
        }
    };


    // fill stock name and offer price
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        for (HSG_NewStockInfo stockInfo : HSG_DataGlobal.newStockMain.newStockList) {
            EipoJYBNewStockInfo info = jybNewStockInfos.get(stockInfo.stock_code);
            // A name that is already present is kept. Otherwise the home-page entry is tried
            // first, then the earlier name lookup, unless that lookup returned the unknown-stock
            // placeholder text.
            if (stockInfo.stock_name == null || stockInfo.stock_name.equals("")) {
                if (info != null) {
                    stockInfo.stock_name = info.stockName;
                } else {
                    if (HSG_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stock_code) != null) {
                        if (!HSG_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stock_code).getName().equals(context.getString(R.string.twogo_eipo_unknow_stock))) {
                            stockInfo.stock_name = HSG_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stock_code).getName();
                        }
                    }
                }
            }
            // The price is filled only when empty, and only from the home-page entry's stockPrice.
            if (stockInfo.offer_price == null || stockInfo.offer_price.equals("")) {
                EipoJYBNewStockInfo jybInfo = jybNewStockInfos.get(stockInfo.stock_code);
                if (jybInfo != null) {
                    stockInfo.offer_price = jybInfo.stockPrice;
                }
            }
        }
    }

    // fill stock name
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        // A missing subscription list leaves nothing to fill.
        if (HSG_DataGlobal.mySubscribeStockMain.buyList == null)
            return;
        for (HSG_MySubscribeStockInfo stockInfo : HSG_DataGlobal.mySubscribeStockMain.buyList) {
            // Records that already have a name are skipped. The rest follow the same order as the
            // open list: the home-page name first, then the cached name if it is not the
            // unknown-stock text.
            if (stockInfo.stock_name != null && !stockInfo.stock_name.equals("")) {
                continue;
            }
            EipoJYBNewStockInfo info = jybNewStockInfos.get(stockInfo.stock_code);
            if (info != null) {
                stockInfo.stock_name = jybNewStockInfos.get(stockInfo.stock_code).stockName;
            } else {
                if (HSG_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stock_code) != null) {
                    if (!HSG_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stock_code).getName().equals(context.getString(R.string.twogo_eipo_unknow_stock))) {
                        stockInfo.stock_name = HSG_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stock_code).getName();
                    }
                }
            }
        }
    }



}

/*
 * Routes entry into the IPO feature. gotoEipo normalises the stock code, stores it and the context
 * in static fields, and opens the main screen when the code is empty. Otherwise it runs a chain:
 * load the IPO list, then the user's subscriptions, then a name and price map from
 * EipoCommDataService. The listener merges that map into the global lists and opens the
 * confirm-book screen for the matching stock. Any null or non-"1" result along the way falls back
 * to the main screen. Every navigation uses the static context, so gotoEipo or setContext must run
 * first.
 */
package com.ixnelia.eipo.versionB.hunds.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockMain;

import java.util.HashMap;

public class HUNDS_RouteManager {

    /**
     * Shared by every navigation method in this class, including the callbacks that run after the
     * async steps finish.
     */
    private static Context context;
    /**
     * Read by the listener only at the end of the async chain, so it holds whichever value was
     * assigned last.
     */
    private static String stockCode = "";

    public static void setContext(Context context) {
        HUNDS_RouteManager.context = context;
    }

    public static void gotoEipo(Context context, String  stockCode, String  market) {

        // A null code is treated as empty and therefore opens the main screen.
        if(stockCode == null) {
            stockCode = "";
        }
        // A leading "E" is removed, so "E01234" becomes "01234"; a bare "E" becomes empty and also
        // routes to the main screen.
        if(stockCode.startsWith("E")) {
            stockCode = stockCode.substring(1, stockCode.length());
        }
        HUNDS_RouteManager.context = context;
        HUNDS_RouteManager.stockCode = stockCode;

        if(TextUtils.isEmpty(stockCode)) {
            gotoEipoMainActivity();
        } else {
            gotoFillOrderActivity(stockCode);
        }
    }

    public static void gotoEipoMainActivity() {
        // Throws if context was never set.
        context.startActivity(new Intent(context, HUNDS_EipoMainActivity.class));
    }

    public static void gotoFillOrderActivity(String stockCode) {
        // Stored so that the listener can find this stock after the chain completes.
        HUNDS_RouteManager.stockCode = stockCode;
        execOpenSubscribe();
    }

    private static void execOpenSubscribe() {
        // doInBackground runs off the main thread, and onPostExecute runs on it, so the navigation
        // calls happen on the main thread.
        new AsyncTask<Void, Void, HUNDS_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_NewStockMain doInBackground(Void... voids) {
                // Stored globally before returning, because the fill methods, the listener and the
                // detail activity all read it.
                HUNDS_DataGlobal.newStockMain = HUNDS_EipoDataService.getInstance().getIpoListInfo();
                return  HUNDS_DataGlobal.newStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS_NewStockMain openSubscribeMain) {
                super.onPostExecute(openSubscribeMain);
                // Only the exact result "1" continues the chain; a null object, a null result or
                // any other value returns to the main screen.
                if(openSubscribeMain == null || openSubscribeMain.result == null) {
                    gotoEipoMainActivity();
                } else if(openSubscribeMain.result.equals("1")) {
                    // Runs only after the IPO list loads, because the listener needs both lists.
                    execMySubscribe();
                } else {
                    gotoEipoMainActivity();
                }
            }
        }.execute();
    }

    private static void execMySubscribe() {
        new AsyncTask<Void, Void, HUNDS_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_MySubscribeStockMain doInBackground(Void... voids) {
                // Stored globally for fillStockNameMySub.
                HUNDS_DataGlobal.mySubscribeStockMain = HUNDS_EipoDataService.getInstance().getMyIpoListInfo();
                return HUNDS_DataGlobal.mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS_MySubscribeStockMain mySubscribeStockMain) {
                super.onPostExecute(mySubscribeStockMain);
                if(mySubscribeStockMain == null || mySubscribeStockMain.result == null) {
                    gotoEipoMainActivity();
                } else if(mySubscribeStockMain.result.equals("1")) {
                    // The final step is itself asynchronous and finishes in
                    // JybStockInfoMySubListenr.
                    EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
                } else {
                    gotoEipoMainActivity();
                }
            }
        }.execute();
    }

    /**
     * The name is overwritten whenever the map has the code, but the issued price is filled only
     * when it is null or empty, so an existing price is kept.
     */
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
        for (HUNDS_NewStockInfo stockInfo : HUNDS_DataGlobal.newStockMain.newStockList) {
            EipoJYBNewStockInfo jybNewStockInfo = newStockInfos.get(stockInfo.stockCode);
            if (jybNewStockInfo != null) {
                stockInfo.stockName = jybNewStockInfo.stockName;
            }
            if (stockInfo.issuedPrice == null || stockInfo.issuedPrice.equals("")) {
                EipoJYBNewStockInfo jybNewStockInfo2 = newStockInfos.get(stockInfo.stockCode);
                if (jybNewStockInfo2 != null) {
                    stockInfo.issuedPrice = jybNewStockInfo2.stockPrice;
                }
            }
        }
    }

    /**
     * Fills only names that are missing or empty and keeps any existing name.
     */
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
        for (HUNDS_MySubscribeStockInfo stockInfo : HUNDS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
            if (stockInfo.stockName == null || stockInfo.stockName.equals("")) {
                EipoJYBNewStockInfo jybNewStockInfo = newStockInfos.get(stockInfo.stockCode);
                if (jybNewStockInfo != null) {
                    stockInfo.stockName = newStockInfos.get(stockInfo.stockCode).stockName;
                }
            }
        }
    }

    /**
     * When retCode is not 1, the map is neither stored nor merged, but the stock lookup and
     * navigation below still run.
     */
    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
        @Override
        public void onDataGet(int retCode, HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
            if (retCode == 1) {
                HUNDS_DataGlobal.jybNewStockInfos = newStockInfos;
                fillStockNameMySub(HUNDS_DataGlobal.jybNewStockInfos);
                fillStockNameAndPriceOpenSub(HUNDS_DataGlobal.jybNewStockInfos);
            }

            int index = -1;
            // newStockMain is non-null here because the chain only reaches this listener after the
            // list loaded with result "1". With no break, the last matching index wins.
            for (int i = 0; i < HUNDS_DataGlobal.newStockMain.newStockList.size(); i++) {
                // The stored code is passed through getStockCodeNoPrefix before comparing it with
                // the list's codes.
                if (StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(HUNDS_DataGlobal.newStockMain.newStockList.get(i).stockCode)) {
                    index = i;
                }
            }
            if (index != -1) {
                // Opens the confirm-book screen chosen for the current broker key, passing the
                // matched stock.
                HUNDS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, HUNDS_DataGlobal.newStockMain.newStockList.get(index), EipoConfig.currentBrokerKey);
            } else {
                gotoEipoMainActivity();
            }
        }

    };
}

/*
 * Routes an entry into EIPO either to the main screen or, for one stock code, to that stock's
 * confirm-book screen. gotoEipo stores the caller context and the code in static fields. A
 * non-empty code then starts a chain: one AsyncTask loads the open IPO list, a second loads the
 * user's applications, and EipoCommDataService then passes stock info to a listener that fills
 * names and prices, finds the row and starts the screen. Both lists are kept in SNP_DataGlobal and
 * read back by the listener, and each ending of the chain finishes the calling activity and clears
 * context.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.snp.service.SNP_DataGlobal;
import com.ixnelia.eipo.versionB.snp.service.SNP_EipoDataService;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.baseeipo.model.snp.SNP_IPOList;
import com.fennoto.baseeipo.model.snp.SNP_IPOListRow;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApply;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApplyRow;

import java.util.HashMap;

public class SNP_RouteManager {


    /**
     * Shared by every step of a route and read after the background work ends. It must be an
     * Activity, because each ending of the chain casts it in order to finish it.
     */
    private static Context context = null;
    public static String pattern = "yyyy/MM/dd";
    /**
     * Code of the stock being routed to, kept here for the listener that runs after both loads.
     */
    private static String stockCode = "";

    /**
     * 设置context
     *
     */
    public static void setContext(Context mContext) {
        // Lets gotoEipoMainActivity or gotoFillOrderActivity be called without gotoEipo, since
        // both navigate with this context.
        SNP_RouteManager.context = mContext;
    }

    /**
     * 跳转EIPO：股票代码为空时进入首页，否则进入填单页面
     */
    public static void gotoEipo(Context context, String stockCode, String broker) {

        if (stockCode == null)
            stockCode = "";
        // A leading "E" is dropped, so "E1234" continues as "1234". A null code is treated as
        // empty and opens the main screen.
        if (stockCode.startsWith("E")) {
            stockCode = stockCode.substring(1, stockCode.length());
        }

        SNP_RouteManager.context = context;
        SNP_RouteManager.stockCode = stockCode;
        if (TextUtils.isEmpty(stockCode)) {
            gotoEipoMainActivity();
        } else {
            gotoFillOrderActivity(stockCode);
        }
    }

    /**
     * 进入EIPO首页
     */
    public static void gotoEipoMainActivity() {
        // Needs context set beforehand, by gotoEipo or setContext.
        Intent intent = new Intent(context, SNP_EipoMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入填单页面
     */
    public static void gotoFillOrderActivity(String stockCode) {
        // Does not set context; the caller must already have set it, because every outcome of the
        // chain navigates with it.
        SNP_RouteManager.stockCode = stockCode;
        execOpenSubscribe();

    }

    private static void execOpenSubscribe() {
        new AsyncTask<Void, Void, SNP_IPOList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected SNP_IPOList doInBackground(Void... params) {
                // Covers the last 30 days up to today, as two pattern_date strings.
                String[] arrTime = SNP_DateUtil.getOpenSubscribeTime();
                // Stored globally as well as returned, because the listener and
                // fillStockNameAndPriceOpenSub later read rowList from
                // SNP_DataGlobal.newStockMain.
                SNP_DataGlobal.newStockMain = SNP_EipoDataService.getInstance().getIpoListInfo("HKG",arrTime[0],arrTime[1]);
                return SNP_DataGlobal.newStockMain;
            }
            @Override
            protected void onPostExecute(SNP_IPOList ipoList) {
                super.onPostExecute(ipoList);
                // A missing response or a null result is handled like any result other than "1":
                // the main screen opens and the calling activity finishes.
                if (ipoList == null || ipoList.result == null) {
                    gotoEipoMainActivity();
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                } else if (ipoList.result.equals("1")) {
                    // Only result "1" continues the chain to loading the applications.
                    execMySubscribe();
                } else {
                    gotoEipoMainActivity();
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                }
            }
        }.execute();
    }

    private static void execMySubscribe() {
        new AsyncTask<Void, Void, SNP_IPOMyApply>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected SNP_IPOMyApply doInBackground(Void... params) {
                // Covers 30 days back to 30 days ahead.
                String[] arrTime = SNP_DateUtil.getMySubscribeTime();
                // Stored globally because fillStockNameMySub iterates
                // SNP_DataGlobal.mySubscribeStockMain.ipoMyApplyRowList.
                SNP_DataGlobal.mySubscribeStockMain= SNP_EipoDataService.getInstance().getMyIpoListInfo(arrTime[0],arrTime[1]);
                return SNP_DataGlobal.mySubscribeStockMain;
            }
            @Override
            protected void onPostExecute(SNP_IPOMyApply ipoMyApply) {
                super.onPostExecute(ipoMyApply);
                if (ipoMyApply == null || ipoMyApply.result == null) {
                    gotoEipoMainActivity();
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                } else if (ipoMyApply.result.equals("1")) {
                    // Both lists are loaded by this point. The stock-info request uses the
                    // application context from BrokerConfig, and its listener finishes the route.
                    EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(),JybStockInfoMySubListenr);
                } else {
                    gotoEipoMainActivity();
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                }
            }
        }.execute();
    }

    /**
     * Last step of the chain. On retCode 1 it keeps the map in SNP_DataGlobal and fills the lists;
     * for any retCode it then searches the open list for the routed stock.
     */
    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {

        @Override
        public void onDataGet(int retCode, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
            if (retCode == 1) {
                SNP_DataGlobal.jybNewStockInfos = jybNewStockInfos;
                fillStockNameMySub(SNP_DataGlobal.jybNewStockInfos);
                fillStockNameAndPriceOpenSub(SNP_DataGlobal.jybNewStockInfos);

            }
            // The loop keeps the last matching index, and -1 means no row matched; if rows 1 and 3
            // both match, for example, m ends at 3.
            int m = -1;
            for (int i = 0; i < SNP_DataGlobal.newStockMain.rowList.size(); i++) {
                // The routed code passes through StockCodeHelper.getStockCodeNoPrefix before an
                // exact comparison with each row's stock_code.
                if (StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(SNP_DataGlobal.newStockMain.rowList.get(i).stock_code)) {
                    m = i;
                }
            }
            if (m != -1) {
                // The matched row and the current broker key are passed on, and the key selects
                // any broker-specific confirm-book activity.
                SNP_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, SNP_DataGlobal.newStockMain.rowList.get(m), EipoConfig.currentBrokerKey);
            } else {
                gotoEipoMainActivity();
            }
            // Finishing and clearing here ends the route, so a later route needs a fresh context.
            if (context != null) {
                ((Activity) context).finish();
                context = null;
            }
        }
    };

    /**
     * 补充打新列表的股票名称和股票价格
     *
     * @param jybNewStockInfos
     */
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        // The name is taken from the map whenever it has an entry for the stock code, replacing
        // any name already on the row.
        for (SNP_IPOListRow row : SNP_DataGlobal.newStockMain.rowList) {
            EipoJYBNewStockInfo stockName = jybNewStockInfos.get(row.stock_code);
            if (stockName != null) {
                row.stock_name = stockName.stockName;
            }
            // The price is filled only when offer_price is null or empty, so a price already in
            // the list is kept.
            if (row.offer_price == null || row.offer_price.equals("")) {
                EipoJYBNewStockInfo price = jybNewStockInfos.get(row.stock_code);
                if (price != null) {
                    row.offer_price = price.stockPrice;
                }
            }
        }
    }

    /**
     * 补充我的打新列表中缺失的股票名称
     *
     * @param jybNewStockInfos
     */
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        for (SNP_IPOMyApplyRow row : SNP_DataGlobal.mySubscribeStockMain.ipoMyApplyRowList) {
            // Only rows with a null or empty name are filled, and rows whose code is absent from
            // the map stay unchanged.
            if (row.stock_name == null || row.stock_name.equals("")) {
                EipoJYBNewStockInfo stockName = jybNewStockInfos.get(row.stock_code);
                if (stockName != null) {
                    row.stock_name = jybNewStockInfos.get(row.stock_code).stockName;
                }
            }
        }
    }

}

/*
 * Routes an outside request into the IPO flow. With no stock code it opens the main IPO screen;
 * otherwise it loads data and opens the order form for that stock. The load is a chain: the IPO
 * list comes first, then the user's subscriptions if the list returned "1", then home-page stock
 * data if the subscriptions returned "1". The home-page listener merges names and prices into the
 * shared lists and picks which screen to open. A failed list fetch sends the user to the main
 * screen instead. The static context and stockCode carry the request across these asynchronous
 * steps, and the fetched lists are kept in TTL_DataGlobal.
 */
package com.ixnelia.eipo.versionB.ttl.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.ttl.service.TTL_DataGlobal;
import com.ixnelia.eipo.versionB.ttl.service.TTL_EipoDataService;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockMain;

import java.util.HashMap;

/**
 * Eipo路由管理
 */
public class TTL_RouteManager {

    /**
     * gotoEipoMainActivity builds and starts its Intent with this context, so setContext or
     * gotoEipo must set it before that method runs.
     */
    private static Context context = null;
    /**
     * The final listener searches for this code. Because it is static, it holds whichever code was
     * set last by the time the chain finishes.
     */
    private static String stockCode = "";

    public static void setContext(Context c) {
        context = c;
    }

    /**
     * 网络开新股
     */
    public static void gotoEipo(Context c, String stockCode, String contractNo) {
        if (stockCode == null) {
            stockCode = "";
        }
        // Strips one leading "E": "E01234" becomes "01234", and a bare "E" becomes empty, which
        // opens the main screen.
        if (stockCode.startsWith("E")) {
            stockCode = stockCode.substring(1, stockCode.length());
        }
        context = c;
        TTL_RouteManager.stockCode = stockCode;
        if (TextUtils.isEmpty(stockCode)){
            gotoEipoMainActivity();
        } else{
            gotoFillOrderActivity(stockCode);
        }
    }

    public static void gotoEipoMainActivity() {
        Intent intent = new Intent(context, TTL_EipoMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike gotoEipo, this neither strips the "E" nor updates context, so context must already be
     * set.
     */
    public static void gotoFillOrderActivity(String _stockCode) {
        stockCode = _stockCode;
        execOpenSubscribe();
    }

    /**
     * 获取开新股列表
     */
    private static void execOpenSubscribe() {
        new AsyncTask<Void, Void, TTL_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TTL_NewStockMain doInBackground(Void... params) {
                // Runs off the UI thread. The list is stored globally as well as returned, so the
                // later steps and the detail screen can read it.
                TTL_DataGlobal.newStockMain = TTL_EipoDataService.getInstance().getIpoListInfo();
                return TTL_DataGlobal.newStockMain;
            }

            @Override
            protected void onPostExecute(TTL_NewStockMain result) {
                super.onPostExecute(result);
                if (result == null || result.result == null) {
                    gotoEipoMainActivity();
                    return;
                }
                // Only "1" counts as success.
                if (result.result.equals("1")) {
                    execMySubscribe(); // 获取我的认购列表
                } else {
                    gotoEipoMainActivity();
                }
            }

        }.execute();
    }

    /**
     * 获取我的认购列表接口
     */
    private static void execMySubscribe() {
        new AsyncTask<Void, Void, TTL_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TTL_MySubscribeStockMain doInBackground(Void... params) {
                TTL_DataGlobal.mySubscribeStockMain = TTL_EipoDataService.getInstance().getMyIpoListInfo();
                return TTL_DataGlobal.mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(TTL_MySubscribeStockMain result) {
                super.onPostExecute(result);
                if (result == null || result.result == null) {
                    gotoEipoMainActivity();
                    return;
                }
                if (result.result.equals("1")) {
                    // The listener is only passed from here, after both lists have loaded. That
                    // lets it read newStockMain and mySubscribeStockMain without null checks on
                    // them.
                    EipoCommDataService.getInstance().getNewStockHomePage( // 获取新股首页数据
                            BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
                } else {
                    gotoEipoMainActivity();
                }
            }

        }.execute();
    }

    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
        @Override
        public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> JYBNewStockInfoList) {
            // Names and prices are merged only when the home-page data reports 1, but the routing
            // below runs either way.
            if (result == 1) {
                TTL_DataGlobal.jybNewStockInfos = JYBNewStockInfoList;
                fillStockNameMySub(TTL_DataGlobal.jybNewStockInfos);
                fillStockNameAndPriceOpenSub(TTL_DataGlobal.jybNewStockInfos);
            }
            int position = -1;
            // Keeps the last index whose code matches stockCode after StockCodeHelper removes its
            // prefix. If the result is -1, the stock is not in the list and the main screen opens.
            for (int i = 0; i < TTL_DataGlobal.newStockMain.newStockList.size(); i++) {
                if(StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(TTL_DataGlobal.newStockMain.newStockList.get(i).stockCode)){
                    position = i;
                }
            }
            if(position != -1){
                Intent intent = new Intent(context, TTL_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", TTL_DataGlobal.newStockMain.newStockList.get(position));
                // This flag is needed because the activity is started from the application context
                // rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BrokerConfig.getApplicationContext().startActivity(intent);
            }else {
                gotoEipoMainActivity();
            }
        }
    };

    /**
     * A home-page name always replaces the IPO's name, but a price is copied only when issuedPrice
     * is null or empty. Codes missing from the map are left unchanged.
     */
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> JYBNewStockInfoList) {
        for (TTL_NewStockInfo inf : TTL_DataGlobal.newStockMain.newStockList) {
            EipoJYBNewStockInfo jybInf = JYBNewStockInfoList.get(inf.stockCode);

            if (jybInf != null) {
                inf.stockName = jybInf.stockName;
            }

            if (inf.issuedPrice == null || inf.issuedPrice.equals("")) {
                jybInf = JYBNewStockInfoList.get(inf.stockCode);
                if (jybInf != null) {
                    inf.issuedPrice = jybInf.stockPrice;
                }

            }
        }
    }

    //为我的认购列表填充股票名称
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> JYBNewStockInfoList) {
        // A subscription's name is filled only when it is null or empty, so names that are already
        // set are kept.
        for (TTL_MySubscribeStockInfo inf : TTL_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
            if (inf.stockName == null || inf.stockName.equals("")) {
                EipoJYBNewStockInfo jybInf = JYBNewStockInfoList.get(inf.stockCode);
                if (jybInf != null) {
                    inf.stockName = JYBNewStockInfoList.get(inf.stockCode).stockName;
                }
            }
        }
    }
}

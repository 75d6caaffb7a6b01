/*
 * Routes entry into the CSS IPO module. A blank stock code opens the main IPO page. A code starts
 * a chain of steps: fetch the open IPO list, then the user's subscriptions, then a map of stock
 * names and prices. The listener then fills in names, looks for the code in the open list, and
 * opens that stock's confirm-book page or the main page. The steps share the static context and
 * stockCode fields and store each response in CSS_DataGlobal, where later steps read it. The
 * context must be an Activity, because each finishing path casts it to finish it.
 */
package com.ixnelia.eipo.versionB.css.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.css.service.CSS_DataGlobal;
import com.ixnelia.eipo.versionB.css.service.CSS_EipoDataService;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.css.CSS_NewStockInfo;
import com.fennoto.baseeipo.model.css.CSS_NewStockMain;

import java.util.HashMap;

/**
 * css版本路由管理类（根据股票代码决定进入该只股票的认购页面还是孖展交易主页）
 */
public class CSS_RouteManager {

    /**
     * Kept between the asynchronous steps and set to null once a step finishes the calling
     * Activity. setContext must be called before gotoEipoMainActivity or gotoFillOrderActivity is
     * used directly, since both use it without a check.
     */
    private static Context context;
    /**
     * Read by the name/price listener after the background requests, so it has to stay set until
     * that callback runs.
     */
    private static String stockCode = "";

    public static void setContext(Context context) {
        CSS_RouteManager.context = context;
    }

    /**
     * A null code becomes "" and one leading "E" is removed. For example, "E00700" becomes "00700"
     * and goes to the subscription flow, while "E" alone becomes "" and opens the main page.
     */
    public static void gotoEipo(Context context, String stockCode, String brokerKey) {
        if (stockCode == null) {
            stockCode = "";
        }
        //去掉开头的E
        if (stockCode.startsWith("E")) {
            stockCode = stockCode.substring(1, stockCode.length());
        }
        CSS_RouteManager.context = context;
        CSS_RouteManager.stockCode = stockCode;

        if (TextUtils.isEmpty(stockCode)) {
            //股票代码为空时进入孖展交易主页
            gotoEipoMainActivity();
        } else {
            //否则进入该只股票的认购
            gotoFillOrderActivity(stockCode);
        }
    }

    /**
     * 进入我的孖展主页
     */
    public static void gotoEipoMainActivity() {
        // Unlike the failure paths of the asynchronous flow, this neither finishes nor clears the
        // context.
        context.startActivity(new Intent(context, CSS_EipoMainActivity.class));
    }

    /**
     * 进入该只股票的认购页面
     */
    public static void gotoFillOrderActivity(String stockCode) {
        CSS_RouteManager.stockCode = stockCode;
        //查询目前正在申请新股列表
        execOpenSubscribe();
    }

    private static void execOpenSubscribe() {
        // The dialog is shown before the request and dismissed in onPostExecute before any
        // navigation happens.
        LoadingDialog dialog = new LoadingDialog(context);
        new AsyncTask<Void, Void, CSS_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected CSS_NewStockMain doInBackground(Void... voids) {
                // Kept in CSS_DataGlobal because the listener and fillStockNameAndPriceOpenSub
                // later read newStockInfoList from there.
                CSS_DataGlobal.newStockMain = CSS_EipoDataService.getInstance().getIpoListInfo();
                return CSS_DataGlobal.newStockMain;
            }

            @Override
            protected void onPostExecute(CSS_NewStockMain newStockMain) {
                super.onPostExecute(newStockMain);
                dialog.dismiss();
                // A missing response or result falls back to the main page and finishes the
                // calling Activity.
                if (newStockMain == null || newStockMain.result == null) {
                    context.startActivity(new Intent(context, CSS_EipoMainActivity.class));
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                    return;
                }
                // Only the result "1" counts as success; any other value also goes to the main
                // page.
                if (newStockMain.result.equals("1")) {
                    // 查询我的孖展列表
                    execMySubscribe();
                } else {
                    context.startActivity(new Intent(context, CSS_EipoMainActivity.class));
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                }
            }
        }.execute();
    }

    private static void execMySubscribe() {
        LoadingDialog dialog = new LoadingDialog(context);
        new AsyncTask<Void, Void, CSS_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected CSS_MySubscribeStockMain doInBackground(Void... voids) {
                // Kept globally because fillStockNameMySub walks this list when the name map
                // arrives.
                CSS_DataGlobal.mySubscribeStockMain = CSS_EipoDataService.getInstance().getEIPOMySubscribeStockMain();
                return CSS_DataGlobal.mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(CSS_MySubscribeStockMain mySubscribeMain) {
                super.onPostExecute(mySubscribeMain);
                dialog.dismiss();
                if (mySubscribeMain == null || mySubscribeMain.result == null) {
                    context.startActivity(new Intent(context, CSS_EipoMainActivity.class));
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                    return;
                }
                if (mySubscribeMain.result.equals("1")) {
                    //获取详细股票代码到股票名字与价格的对应
                    EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
                } else {
                    context.startActivity(new Intent(context, CSS_EipoMainActivity.class));
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                }
            }
        }.execute();
    }

    /**
     * 拿到新股信息后 在新股列表中查找该只股票 找到则跳去认购页面 否则进入主页
     */
    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
        @Override
        public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> jybNewStockHashMap) {
            // Names and prices are filled only when result is 1. The code search below runs in
            // either case, against the list as it was fetched.
            if (result == 1) {
                CSS_DataGlobal.jybNewStockInfos = jybNewStockHashMap;
                // 填充我的孖展
                fillStockNameMySub(CSS_DataGlobal.jybNewStockInfos);
                fillStockNameAndPriceOpenSub(CSS_DataGlobal.jybNewStockInfos);
            }

            // The loop does not break, so if the code appears more than once, the last match is
            // used. The code is compared after StockCodeHelper.getStockCodeNoPrefix.
            int index = -1;
            // newStockMain is filled by this point, because this listener is only reached after
            // execOpenSubscribe succeeded.
            for (int i = 0; i < CSS_DataGlobal.newStockMain.newStockInfoList.size(); i++) {
                if (StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(CSS_DataGlobal.newStockMain.newStockInfoList.get(i).stockCode)) {
                    //找到就从新股列表中取出此只新股的基本信息
                    index = i;
                }
            }
            if (index != -1) {
                //进入具体的认购页面
                CSS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context,
                        CSS_DataGlobal.newStockMain.newStockInfoList.get(index), EipoConfig.currentBrokerKey);
            } else {
                context.startActivity(new Intent(context, CSS_EipoMainActivity.class));
            }
            // The calling Activity is finished on both branches, and the static reference is
            // cleared so the finished Activity is not kept.
            if (context != null) {
                ((Activity) context).finish();
                context = null;
            }
        }
    };

    /**
     * 填充新股列表的股票名字/价格
     */
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> map) {
        for (CSS_NewStockInfo item : CSS_DataGlobal.newStockMain.newStockInfoList) {
            // Keys are the list items' stockCode values as they stand. An item without a map entry
            // keeps its own name and price.
            EipoJYBNewStockInfo jybNewStockInfo = map.get(item.stockCode);
            if (jybNewStockInfo != null) {
                item.stockName = jybNewStockInfo.stockName;
            }
            // The name is replaced whenever the map has an entry, but the price only when it is
            // null or empty. For example, issuedPrice "" takes the map's stockPrice.
            if (item.issuedPrice == null || item.issuedPrice.equals("")) {
                EipoJYBNewStockInfo jybNewStockInfo1 = map.get(item.stockCode);
                if (jybNewStockInfo1 != null)
                    item.issuedPrice = jybNewStockInfo1.stockPrice;
            }
        }
    }

    /**
     * 我的孖展填充股票名字
     */
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> map) {
        // Reads CSS_DataGlobal.mySubscribeStockMain, which execMySubscribe set before the listener
        // was registered.
        for (CSS_MySubscribeStockInfo item : CSS_DataGlobal.mySubscribeStockMain.mySubscribeStockInfoList) {
            // Only blank names are filled here, unlike the open list, where an existing name is
            // overwritten.
            if (item.stock_name == null || item.stock_name.equals("")) {
                EipoJYBNewStockInfo jybNewStockInfo = map.get(item.stockCode);
                if (jybNewStockInfo != null) {
                    item.stock_name = jybNewStockInfo.stockName;
                }
            }
        }
    }
}

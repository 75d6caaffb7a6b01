/*
 * Opens the order screen for a given stock code by chaining three loads, then finishing the
 * calling Activity. setContext must be called with an Activity before gotoFillOrderActivity,
 * because every step reads that static context and casts it to Activity to finish it. First the
 * IPO list is fetched, then the user's subscriptions, then per-stock name and price data. Each
 * step writes into HUNDS_DataGlobal and only continues when its result is "1". Once the last step
 * returns, missing names and prices are merged into the global lists. The screen then goes to the
 * booking confirmation for the matching stock, or to the IPO main screen if there is none, and the
 * calling Activity is finished.
 */
package com.ixnelia.eipo.versionB.gcs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoMainActivity;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockMain;

import java.util.HashMap;

public class GCS_RouteManager {

    /**
     * Shared by all static methods. It is set to null after the Activity is finished, so a new
     * flow needs setContext again.
     */
    private static Context context;
    /**
     * May carry a market prefix; it is stripped before being compared with list entries.
     */
    private static String stockCode = "";

    /**
     * Runs last in the chain, after both newStockMain and mySubscribeStockMain have been loaded by
     * the tasks below.
     */
    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
        @Override
        public void onDataGet(int status, HashMap<String, EipoJYBNewStockInfo> JyBNewStockInfoMap) {
            // On a status other than 1, the globals keep their old data and nothing is merged, but
            // the stock lookup and navigation still happen.
            if (status == 1) {
                HUNDS_DataGlobal.jybNewStockInfos = JyBNewStockInfoMap;
                fillStockNameMySub(HUNDS_DataGlobal.jybNewStockInfos);
                fillStockNameAndPriceOpenSub(HUNDS_DataGlobal.jybNewStockInfos);
            }
            // The loop does not break, so if the code appears more than once the last index wins;
            // pos stays -1 when there is no match.
            int pos = -1;
            //判断有没有这一只新股
            for (int i = 0; i < HUNDS_DataGlobal.newStockMain.newStockList.size(); i++) {
                if (StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(HUNDS_DataGlobal.newStockMain.newStockList.get(i).stockCode)) {
                    pos = i;
                }
            }
            if (pos != -1) {
                // Opens the confirmation screen for the found stock under the current broker key.
                // It runs before context is cleared below, since it needs that context.
                HUNDS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(
                        context, HUNDS_DataGlobal.newStockMain.newStockList.get(pos), EipoConfig.currentBrokerKey);
            } else {
                gotoEipoMainActivity();
            }

            // The Activity is finished and context cleared only after navigation has started from
            // it.
            if (context != null) {
                ((Activity) context).finish();
                context = null;
            }
        }
    };

    public static void gotoFillOrderActivity( String stockCode) {
        GCS_RouteManager.stockCode = stockCode;
        execOpenSubscribe();
    }

    public static void setContext(Context context) {
        GCS_RouteManager.context = context;
    }

    private static void execOpenSubscribe() {
        // Built on the UI thread with the stored context; it is shown in onPreExecute and
        // dismissed in onPostExecute before any branching.
        final LoadingDialog dialog = new LoadingDialog(context);

        AsyncTask<Void, Void, HUNDS_NewStockMain> openSubTask = new AsyncTask<Void, Void, HUNDS_NewStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected HUNDS_NewStockMain doInBackground(Void... params) {
                // Saved to the global before returning, so the merge methods and the listener can
                // read the same object later.
                HUNDS_DataGlobal.newStockMain = HUNDS_EipoDataService.getInstance().getIpoListInfo();
                return HUNDS_DataGlobal.newStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS_NewStockMain main) {
                super.onPostExecute(main);
                dialog.dismiss();
                // A null response or null result code ends the flow: main screen, then finish the
                // caller.
                if(main == null || main.result == null){
                    gotoEipoMainActivity();
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                    return;
                }
                // Only "1" moves on to loading the user's subscriptions; any other code falls back
                // to the main screen.
                if(main.result.equals("1")){
                    execMySubscribe();
                } else {
                    gotoEipoMainActivity();
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                }
            }
        };
        openSubTask.execute();
    }
    private static void execMySubscribe() {
        final LoadingDialog dialog = new LoadingDialog(context);

        AsyncTask<Void, Void, HUNDS_MySubscribeStockMain> mySubTask = new AsyncTask<Void, Void, HUNDS_MySubscribeStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected HUNDS_MySubscribeStockMain doInBackground(Void... params) {
                // Stored globally because fillStockNameMySub reads it once the listener runs.
                HUNDS_DataGlobal.mySubscribeStockMain = HUNDS_EipoDataService.getInstance().getMyIpoListInfo();
                return HUNDS_DataGlobal.mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS_MySubscribeStockMain main) {
                super.onPostExecute(main);

                dialog.dismiss();
                if(main == null || main.result == null){
                    gotoEipoMainActivity();
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                    return;
                }
                if(main.result.equals("1")){
                    // The final fetch uses the application context from BrokerConfig. Its result
                    // arrives through JybStockInfoMySubListenr, which then does the navigation and
                    // finishing.
                    EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
                } else {
                    gotoEipoMainActivity();
                    if (context != null) {
                        ((Activity) context).finish();
                        context = null;
                    }
                }
            }
        };
        mySubTask.execute();
    }

    /**
     * Only fills names that are null or empty, looked up by stock code; entries with no match in
     * the map keep their missing name.
     */
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> JyBNewStockInfoMap) {
        for (HUNDS_MySubscribeStockInfo jj : HUNDS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
            if (jj.stockName == null || jj.stockName.equals("")) {
                EipoJYBNewStockInfo ii = JyBNewStockInfoMap.get(jj.stockCode);
                if (ii != null) {
                    jj.stockName = JyBNewStockInfoMap.get(jj.stockCode).stockName;
                }
            }
        }
    }

    /**
     * The name is always replaced when the map has the code, but issuedPrice is only filled when
     * blank. For example, an entry with issuedPrice "" takes the map's stockPrice, while one with
     * a price keeps it.
     */
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> JyBNewStockInfoMap) {
        for (HUNDS_NewStockInfo ii : HUNDS_DataGlobal.newStockMain.newStockList) {
            EipoJYBNewStockInfo jybinfo = JyBNewStockInfoMap.get(ii.stockCode);
            if(jybinfo != null){
                ii.stockName = jybinfo.stockName;
            }
            if (ii.issuedPrice == null || ii.issuedPrice.equals("")) {
                EipoJYBNewStockInfo jj = JyBNewStockInfoMap.get(ii.stockCode);
                if (jj != null) {
                    ii.issuedPrice = jj.stockPrice;
                }
            }
        }
    }

    /**
     * Public, but it needs context to have been set with setContext.
     */
    public static void gotoEipoMainActivity(){
        Intent intent = new Intent(context, HUNDS_EipoMainActivity.class);
        context.startActivity(intent);
    }
}

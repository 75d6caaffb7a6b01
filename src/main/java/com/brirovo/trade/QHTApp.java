/*
 * Static holder for the application context, screen size and storage path, set up once by
 * initTrade. initTrade loads the config singleton and starts a background IP lookup when no IP is
 * known. It then stores the context, builds the folder path, reads the screen size and configures
 * the shared HTTP client. Last, it sends the URL queries, which rely on the client set up before
 * them.
 */
package com.brirovo.trade;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brirovo.sdk.KwlCardRecoPlugin;
import com.brirovo.trade.http.HttpClient2;
import com.brirovo.trade.model.NetHelper;
import com.brirovo.trade.model.TradeModel;
import com.brirovo.trade.util.StorageUtil;

public class QHTApp {

    public static Application mAppContext;
    public static int screenWidth;
    public static int screenHeight;
    public static String filePath;

    public static void initTrade(final Application appContext) {
        QHTConfig.getInstance();

        // An empty ip means the address is not yet resolved; the lookup runs on its own thread so
        // init does not wait, and ip stays empty until it returns.
        if (QHTConfig.ip.equals("")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    QHTConfig.ip = NetHelper.getRealIP();
                }
            }).start();
        }
        // Any error here is swallowed so the rest of init still runs.
        try {
            KwlCardRecoPlugin.packageName = appContext.getPackageName();
        } catch (Throwable e) {
        }
        mAppContext = appContext;
        // For example, root /data gives /data/kwldemo/, always ending with a separator.
        filePath = StorageUtil.getRootPath(appContext) + "/" + Constants.FOLDER_NAME + "/";
        initWidthHeight(appContext);
        initHttpApi(appContext);
        necessaryRequest(appContext);
    }


    /**
     * 请求证券Url和交易H5 Url
     */
    private static void necessaryRequest(Application application) {
        TradeModel.querySecuUrl(application);
        TradeModel.queryTradeH5Url(application);
    }

    private static void initWidthHeight(Application application) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        // These are captured once at init; later display changes don't update them.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private static void initHttpApi(final Application appContext) {
        HttpClient2.getInstance().init(appContext);
        HttpClient2.getInstance().addParam("Accept", "application/json");
        HttpClient2.getInstance().addParam("Content-Type", "text/xml;charset=UTF-8");
        HttpClient2.getInstance().addParam("Accept-Encoding", "gzip,deflate");
    }

    public static Application getInstance() {
        return mAppContext;
    }

    /**
     * Instance accessors read and write the shared static fields.
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        QHTApp.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        QHTApp.screenHeight = screenHeight;
    }

    public static String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        QHTApp.filePath = filePath;
    }
}

/*
 * Loads an H5 page listing the target pool of one contest in a WebView and turns taps on stock
 * links into native stock-detail screens. startActivity passes the contest name and id as extras,
 * onCreate copies them into static fields, and initViews sets the title, builds the page URL with
 * session and display parameters, configures the WebView and loads the page. Links with the
 * ShowStockDetail scheme are intercepted and the JSON embedded in them is decoded to open the
 * stock detail; every other link loads in the WebView itself.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.match.ResponseTargetPoolWeb;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;

import java.net.URLDecoder;

@Route(path = "/match/targetpool")
public class TargetPoolWebActivity extends MarketBaseActivity {

    private WebView webview;
    /**
     * Static, so these two values are shared by every instance and each onCreate overwrites them.
     */
    private static String matchName;
    private static String matchId;
    private String url;
    private ProgressBar pbProgress;

    public static void startActivity(Context context, String matchName, String matchId) {
        Intent intent = new Intent(context, TargetPoolWebActivity.class);
        intent.putExtra("matchName", matchName);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_pool_web);

        Intent intent = getIntent();
        if (intent != null) {
            matchName = intent.getStringExtra("matchName");
            matchId = intent.getStringExtra("matchId");
        }

        initViews();
    }



    private void initViews() {
        setTitleBackPress();
        setTopTitle(matchName + context.getResources().getString(R.string.trade_biaodichi));
        webview = (WebView) findViewById(R.id.webview);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);

        // Has to run before loadUrl, because it is what assigns the url field read on the next
        // line.
        setWebContent();

        webview.loadUrl(url);

    }

    private void setWebContent() {
        RequestSmart requestSmart = new RequestSmart();
        // Fills the request object with the current session so that append(requestSmart) can add
        // its fields to the query string.
        AccountUtils.putSession(context, requestSmart);

        // True when the stored hzldfg value is 0, which includes the case where nothing was saved,
        // because 0 is the default.
        boolean redrise = JPreferences.getInstance(context).getInt("hzldfg", 0)==0;

        UrlBuilder urlBuilder = new UrlBuilder()
				.setHost(ServerManager.getInstance().getH5Server())
                .setPath("/web/match/TradeStockList.aspx")
                .append("matchno", matchId)
                .append(requestSmart)
                .append("redrise", redrise)
                .append("HK", AccountUtils.getPT(context))
                .append("US", AccountUtils.isRealTimeUS(context));
        url = urlBuilder.build();


        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);//显示放大缩小
        webSettings.setSupportZoom(true);//可以缩放
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true); // 使用宽视口
        webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(url);
                // Returning true keeps the WebView from loading the custom-scheme link; returning
                // false for every other URL lets it navigate normally.
                if (url.startsWith("meltero://ShowStockDetail")) {
                    return clickWebNewsTag(url);
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Load errors are only logged; the page and the progress bar are left as they are.
                LogUtils.e("errorCode: " + errorCode + " failingUrl: " + description + " failingUrl " + failingUrl);
            }
        });

    }

    private boolean clickWebNewsTag(String url) {

        LogUtils.e("" + url);

        // Encoded quotes are restored before slicing, and the payload is URL-decoded again
        // afterwards for any other escapes. Example: a tail of {%22code%22:%22X%22} becomes
        // {"code":"X"}.
        if (url.contains("%22")) {
            url = url.replaceAll("%22", "\"");
        }
        int jsonStart = url.indexOf("{");
        // Without a '{' there is no payload; the link is still consumed so the WebView does not
        // try to load the custom scheme.
        if (jsonStart < 0) {
            return true;
        }
        String json = url.substring(jsonStart);

        try {
            json = URLDecoder.decode(json, "utf-8");

            Gson gson = new Gson();
            ResponseTargetPoolWeb responseTargetPoolWeb = gson.fromJson(json, ResponseTargetPoolWeb.class);
            LogUtils.d(responseTargetPoolWeb);
            // Name, code and type taken from the JSON are passed unchanged to the stock-detail
            // launcher.
            MarketActivityStartUtils.startStockDetailActivity(context, responseTargetPoolWeb.getName(), responseTargetPoolWeb.getCode(), responseTargetPoolWeb.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Always true, so even a payload that fails to decode or parse never reaches the WebView.
        return true;
    }

}

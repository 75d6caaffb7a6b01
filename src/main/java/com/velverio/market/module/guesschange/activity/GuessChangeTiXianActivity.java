/*
 * Shows a web page in a WebView and connects it to native code. onCreate builds the page address
 * from the stockId extra and the account's session and uid, sets up the WebView, then loads it,
 * while a progress bar follows loading and is hidden when loading completes. Page scripts call
 * back through an object exposed as jybapp to close the screen, move on to another stock, ask for
 * a share or open the download link. Native code sends JSON strings back into page functions with
 * evaluateJavascript, or with javascript: URLs on older systems. A main-thread EventBus handler
 * closes the screen when the session becomes invalid, and onDestroy clears queued handler work
 * before destroying the WebView.
 */
package com.velverio.market.module.guesschange.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.velverio.market.util.BottomSharedHelper;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：抽取以及提现之类的H5页面
 */

public class GuessChangeTiXianActivity extends BasePersonalActivity {

    private static final String TAG = "GCTiXianActivity";

    private WebView webView;
    private GuessChangeLogic guessChangeLogic;
    private ProgressBar myProgressBar;
    /**
     * Fallback share picture, decoded from a drawable the first time a share method runs and then
     * reused for the rest of the activity's life.
     */
    private Bitmap newsCachePic;

    /**
     * Copied from the "stockId" extra; when that extra is absent it is null, and getUrl then
     * writes the text "null" into the query.
     */
    private String stockId;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean isTranslucentSystemBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_change_ti_xian);

        guessChangeLogic = new GuessChangeLogic(this);
        webView = findViewById(R.id.webview);
        myProgressBar = findViewById(R.id.myProgressBar);

        // The status bar takes the title colour with light icons (dark font off), and
        // fitsSystemWindows pads the content so the WebView starts below the bar.
        ImmersionBar.with(this).statusBarColor(R.color.guess_change_title_color).fitsSystemWindows(true).statusBarDarkFont(false).init();

        stockId = getIntent().getStringExtra("stockId");
        // initWebView has to run before loadUrl so that the bridge object, both clients and the
        // extended user agent are in place for the first request.
        initWebView();
        String url = getUrl();
        webView.loadUrl(url);
    }

    /**
     * Always puts an empty stockId, so the loaded URL contains "stockId=" with no value.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context,GuessChangeTiXianActivity.class);
        intent.putExtra("stockId","");
        context.startActivity(intent);
    }

    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        // The tag is appended with no separator, so a user agent ending "Safari/537.36" becomes
        // "Safari/537.36jybVersion:<versionName>", which the page can read to identify the app
        // build.
        webSetting.setUserAgentString(new StringBuilder(webSetting.getUserAgentString()).append("jybVersion:").append(AppHelper.getAppVersionName(context)).toString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP subresources; below Lollipop the platform default
            // is left unchanged.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSaveFormData(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false); // 隐藏缩放按钮
        webSetting.setUseWideViewPort(false);
        webSetting.setLoadWithOverviewMode(true); // setUseWideViewPort方法设置webview推荐使用的窗口大小，setLoadWithOverviewMode方法是设置webview加载的页面的模式
        webSetting.setDomStorageEnabled(true);

        // Both calls make the WebView transparent, so the layout behind it shows through until the
        // page paints.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // Only the @JavascriptInterface methods of JsInterface can be called from the page, as
        // jybapp.method(...), and they run on a WebView background thread rather than the UI
        // thread.
        webView.addJavascriptInterface(new JsInterface(GuessChangeTiXianActivity.this), "jybapp");//这里jybapp是JS调用的对象名

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                myProgressBar.setProgress(progress);//设置进度值
                super.onProgressChanged(view,progress);
                // At 100 a worker thread waits 200 ms and then hides the bar, so the full bar
                // stays on screen briefly. Any lower value shows the bar again, for example when a
                // new page starts loading.
                if (progress == 100) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            // mHandler posts to the main thread, which is the only thread allowed
                            // to change the view's visibility.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    myProgressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }).start();
                } else {
                    if ( View.VISIBLE != myProgressBar.getVisibility() ) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }

                }

            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Hides the bar straight away; the delayed hide from onProgressChanged may still
                // arrive later and finds the bar already gone.
                myProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation, links included, inside this WebView
                // instead of passing it to another app.
                return false;
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes runnables already queued on mHandler before the WebView is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }





    /**
     * Object that page scripts reach as jybapp. Each method forwards to the enclosing activity.
     */
    private class JsInterface {
        private Activity activity;

        public JsInterface(Activity activity) {
            this.activity = activity;
        }


        //用于关闭当前Activity
        @JavascriptInterface
        public void close() {
            finish();
        }

        /**
         * 用户没有绑定微信 回调
         */
        @JavascriptInterface
        public void onUserNotBindWXCallBack() {
            bindWX();
        }

        /**
         * 用户点击 继续竞猜回调
         */
        @JavascriptInterface
        public void onUserClickContinueGuess(String params) {
            // params must be a JSON object string such as {"stockId":"a","stockName":"b"}. Missing
            // keys become empty strings through optString. Malformed JSON is only logged, and the
            // screen stays open.
            try {
                JSONObject jsonObject = new JSONObject(params);
                String stockId = jsonObject.optString("stockId");
                String stockName = jsonObject.optString("stockName");

                GuessChangeUtils.gotoNextGuessStock(GuessChangeTiXianActivity.this,stockId,stockName);
                // Finished after the next screen is started, so pressing back does not come back
                // to this page.
                GuessChangeTiXianActivity.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //调用分享
        @JavascriptInterface
        public void shareHtml(String str) {
            H5PostNativeShare(str);
        }

        @JavascriptInterface
        public void needUpgrade() {
            intentUpdateH5();
        }
    }

    private void intentUpdateH5() {
        // Opens the download link with ACTION_VIEW and lets the system pick the app; startActivity
        // throws ActivityNotFoundException if no app can open it.
        Uri uri = Uri.parse(BottomSharedHelper.ANDROID_DOWNLOAD_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 描述：获取H5对象，进入微信分享
     */
    private void H5PostNativeShare(String str) {
        // null or empty input is ignored. Absent fields are passed on as empty strings, and
        // malformed JSON is logged only.
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);

                String title = jsonObject.optString("title");
                String describe = jsonObject.optString("describe");
                String url = jsonObject.optString("url");
                String uid = jsonObject.optString("uid");
                String bonusId = jsonObject.optString("bonusId");
                String imageUrl = jsonObject.optString("imageUrl");


                showSharedDialog(title, describe, url, uid, bonusId, imageUrl);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 分享
     */
    private void showSharedDialog(String title, String describe, String url, String uid, String bonusId, String imageUrl) {
        // Decodes the picture only while newsCachePic is still null, so repeated shares reuse a
        // single bitmap.
        if (newsCachePic == null)
            newsCachePic = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_guess_change_index_ad);
    }

    /**
     * 根据平台进行分享
     */
    private void shareByPlatform(String title, String describe, String url, String uid, String bonusId, String imageUrl) {
        // Uses the same newsCachePic field as showSharedDialog, so whichever method runs first
        // decides which drawable both use from then on.
        if (newsCachePic == null)
            newsCachePic = BitmapFactory.decodeResource(this.getResources(), R.drawable.ixnelia_share_icon);
    }

    private String buildParams(String openId, String iconUrl) {
        // Returns an empty string if building the JSON fails. JSONObject.put with a null value
        // drops that key, so a null openId yields {"iconurl":"..."}.
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openid", openId);
            jsonObject.put("iconurl", iconUrl);
            params = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    private void putSharedResult2H5(String status, String thirdParty) {
        String params = buildSharedResultParams(status, thirdParty);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The JSON text is placed between single quotes, so the page receives a string
            // argument, e.g. DoAppAction('shareHtml','{"status":"s","thirdParty":"t"}').
            // evaluateJavascript exists from KitKat on; older systems run the same script through
            // a javascript: URL, which returns no result.
            webView.evaluateJavascript("javascript:DoAppAction('shareHtml','" + params + "')",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // Logs the page function's return value as JSON text, which is "null"
                            // when the function returns nothing.
                            Log.e(TAG, value);
                        }
                    });
        } else {
            webView.loadUrl("javascript:DoAppAction('shareHtml','" + params + "')");
        }
    }

    /**
     * 分享结果封装
     */
    private String buildSharedResultParams(String status, String thirdParty) {
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("thirdParty", thirdParty);
            params = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * 把微信用户信息传给H5
     */
    private void putWXUserInfoToJs(String openId, String iconUrl) {
        String params = buildParams(openId, iconUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Delivered the same way as putSharedResult2H5, but it calls the page's
            // putWXUserInfoToJs with {"openid":...,"iconurl":...}.
            webView.evaluateJavascript("javascript:putWXUserInfoToJs('" + params + "')",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e(TAG, value);
                        }
                    });
        } else {
            webView.loadUrl("javascript:putWXUserInfoToJs('" + params + "')");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        // A toast appears only when isRdsOut is false; the screen is closed in both cases.
        if ( ! event.isRdsOut()) {
            //如果是session失效不是被踢出
            JToast.toast(context, context.getResources().getString(com.velverio.market.R.string.login_remind_session));
        }
        MarketActivityStartUtils.finishGuessChangeTixian();
    }

    private void getTXJLLQ(String type, String id) {
        // On success the body is only logged; errors go to the callback's default handling.
        guessChangeLogic.getTXJLLQ(type, id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void bindWX() {
    }

    public String getUrl() {
        // Gives, for example, base?stockId=&lang=<lang>&session=<encoded>&uid=<id>. Only the
        // session is URL-encoded, so stockId, language and uid are inserted as they are.
        return  guessChangeLogic.getGuessTiXianUrl()
                + "?stockId=" + stockId
                + "&lang=" + getString(com.evdevan.comm.R.string.base_language_type)
                + "&session=" + Uri.encode(AccountUtils.getSession(this))
                + "&uid=" + AccountUtils.getUserId(this);
    }

    /**
     * Created while the activity is being built on the main thread, so it is bound to the main
     * looper and runnables posted to it may touch views.
     */
    Handler mHandler = new Handler();

}

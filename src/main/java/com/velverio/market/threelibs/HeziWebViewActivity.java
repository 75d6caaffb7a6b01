/*
 * Shows a web page in a WebView, taking the page URL, a fallback title and an event name from
 * intent extras. Links on the starting page's host over http or https load in place, while other
 * links and every download go to external apps through ACTION_VIEW. A JavaScript bridge named
 * HeziJs lets the page supply share data (title, text, link, image, callback URL) and trigger a
 * share. The title-bar share button calls the same shareHZ method. Share results arrive as
 * EventBus events handled on the main thread.
 */
package com.velverio.market.threelibs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.event.ShareResultEvent;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/market/hezi")
public class HeziWebViewActivity extends MarketBaseActivity {

    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    @BindView(R.id.webView)
    WebView webView;

    private String sourceUrl;
    private String topTitle;
    private String eventName; //当前页面进来时的事件分析名称
    private Bitmap shareImageBitmap;
    private String shareCallBackUrl;
    /**
     * Created on the main thread along with the activity, so runnables posted from the JavaScript
     * bridge run on the UI thread.
     */
    private Handler jsHandler = new Handler();
    /**
     * Share data filled in by the page through onShareClick.
     */
    private String hz_title, hz_content, hz_linkUrl, imgUrl;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the page from a non-activity context such as an
     * application or service.
     */
    public static void intentMe(Context context, String url, String title, String eventName) {
        Intent intent = new Intent(context, HeziWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("eventName", eventName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_heziview);
        ButterKnife.bind(this);
        // initView installs the clients before initData sets sourceUrl and loads it. The link
        // check reads sourceUrl only when a navigation happens, so it sees the value set here.
        initView();
        initData();

    }

    private void initView() {
        setTitleBackPress();
        top_titleview.setRightImage_ChangeSkin_Share(); //设置分享图片
        top_titleview.ib_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareHZ();
            }
        });

        WebSettings ws = webView.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启javascript:
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);

        //添加js调用
        webView.addJavascriptInterface(new JavaScriptObject(context), "HeziJs");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The page's own title wins. The title extra is used only when the page has none,
                // and if both are empty the bar keeps its current text.
                if (!TextUtils.isEmpty(title)) {
                    top_titleview.setTitle(title);
                } else {
                    if (!TextUtils.isEmpty(topTitle))
                        top_titleview.setTitle(topTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                myProgressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown for any lower value, so it
                // reappears on each new navigation.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    myProgressBar.setVisibility(View.VISIBLE);
                }
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                String scheme = target.getScheme();
                if (target.getHost() != null && target.getHost().equalsIgnoreCase(Uri.parse(sourceUrl).getHost())
                        && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
                    webView.loadUrl(url);  //使用WebView内部处理
                } else {
                    // When no app matches the intent, startActivity throws
                    // ActivityNotFoundException, which is caught and only printed.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });

        /**
         * 下载链接交给外部应用打开
         */
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String s1, String s2, String s3, long l) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Extras are read after initView has run. A missing or empty url leaves the WebView blank.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            sourceUrl = intent.getStringExtra("url");
            topTitle = intent.getStringExtra("title");
            eventName = intent.getStringExtra("eventName");
        }

        if(!TextUtils.isEmpty(sourceUrl))
            webView.loadUrl(sourceUrl);
    }

    private String deeplink(String url) {
        return "";
    }

    /**
     * Runs on the main thread for each ShareResultEvent, and only a successful share shows a
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareResultEvent event) {
        if (event.isSuccess) {
            JToast.toast(context, "分享成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exposed to page scripts as HeziJs. Its methods are called on a WebView background thread, so
     * each one posts its work to jsHandler.
     */
    public final class JavaScriptObject {

        public Handler handler = new Handler();
        private Context context;

        JavaScriptObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onShareClick(final String shareJson) {
            jsHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject shareObj = new JSONObject(shareJson);
                        hz_title = shareObj.optString("title");
                        hz_content = shareObj.optString("content");
                        hz_linkUrl = shareObj.optString("linkUrl");
                        imgUrl = shareObj.optString("imgUrl");
                        shareCallBackUrl = shareObj.optString("shareCallback", "");
                        // The image loads asynchronously, so shareImageBitmap keeps its previous
                        // value until the response arrives. A failed load leaves it unchanged.
                        BaseService.loadeImage(imgUrl, new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(Bitmap bitmap, int id) {
                                shareImageBitmap = bitmap;
                            }
                        });
                        LogUtils.d(shareObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void doShare() {
            jsHandler.post(new Runnable() {
                @Override
                public void run() {
                    shareHZ();
                }
            });
        }
    }

    private void shareHZ() {
    }
}

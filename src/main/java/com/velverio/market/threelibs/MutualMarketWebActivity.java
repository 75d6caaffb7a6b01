/*
 * Shows an H5 page in a WebView and gives the page a JavaScript bridge named jybapp for app
 * actions. Callers start it through intentMe, which puts the url and optional needUid, requestCode
 * and stockName extras on the intent. onCreate and onNewIntent call loadUrl, which reads the
 * extras, sets the calculator or MutualMarket flag, and builds the final address through getUrl
 * and addParams. The bridge can close the page, ask for login, switch push tags, or open feedback,
 * another page, a PDF or a subscription flow. For login, NeedLogin stores loginUrl, and
 * onActivityResult reloads it after a successful login if its host matches sourceUrl.
 */
package com.velverio.market.threelibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.sharelibs.UmengShareUtils;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.personal.activity.FeedBackActivity_Mike;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.MutualMarketPushBean;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 深圳香港互联互通定制页面
 */

public class MutualMarketWebActivity extends MarketBaseActivity {

    /**
     * Shown while a page loads; hidden by onPageFinished, or once progress passes 89.
     */
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    @BindView(R.id.webview)
    WebView webView;
    /**
     * Set by the image callback in shareWebPage.
     */
    Bitmap imageMap = null;

    //登录返回url跳转
    public static final int CODE_LOGIN = 200;
    /**
     * URL passed by the page to NeedLogin; onActivityResult reloads it after a successful login,
     * but only if its host matches sourceUrl.
     */
    private String loginUrl;
    /**
     * Set by addParams: "chs" for language type 2 and "cht" for type 3. Any other type keeps the
     * last value, which starts as null.
     */
    private String lang;

    /**
     * Set by loadUrl from the URL text and never reset, so a later reload keeps any flag that is
     * already true.
     */
    private boolean isMutualMarket, isCalculator;

    /**
     * Latest page title from onReceivedTitle; openPDFFile adds it to the PDF title.
     */
    private String h5title;

    /**
     * 打开页面，url为空时不跳转
     * @param context
     */
    public static void intentMe(Context context, String url) {
        // The intent is built first but started only for a non-empty url. NEW_TASK is added only
        // when the context is not an Activity, because Android needs it to start an activity from
        // another kind of context.
        Intent intent = new Intent(context, MutualMarketWebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 打开页面，可选择在url中附带uid
     * @param context
     */
    public static void intentMe(Context context, String url, boolean mIsNeedUid) {
        // Always adds NEW_TASK. needUid makes addParams send uid and no org or sipo.
        Intent intent = new Intent(context, MutualMarketWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("needUid", mIsNeedUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * loadUrl appends requestCode as "&requestCode=" plus the value, or as "code=" plus the value
     * for calculator URLs.
     */
    public static void intentMe(Context context, String url, String requestCode) {
        Intent intent = new Intent(context, MutualMarketWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("requestCode", requestCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * loadUrl stores stockName, and openPDFFile puts it in front of the page title.
     */
    public static void intentMe(Context context, String url, String requestCode, String stockName) {
        Intent intent = new Intent(context, MutualMarketWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("stockName", stockName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must run before initView and loadUrl, which use the webView and myProgressBar fields
        // filled by the binding.
        ButterKnife.bind(this);
        initView();
        loadUrl();
        // Sets top_banner to the status bar height. The cast requires that view's parent to be a
        // RelativeLayout, or it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBanner.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        topBanner.setLayoutParams(layoutParams);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Builds and loads the URL again through loadUrl, which reads its extras from getIntent().
        loadUrl();
    }

    @BindView(R.id.top_banner) View topBanner;
    private void initView() {
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //修改UA，采用UA判断是否APP嵌入H5
        String oldUserAgent = webSettings.getUserAgentString();
        // Adds "jybVersion:" and the version name straight after the old agent string, with no
        // space. Example: "...Safari/537.36" becomes "...Safari/537.36jybVersion:" followed by the
        // version.
        webSettings.setUserAgentString(new StringBuilder(oldUserAgent).append("jybVersion:").append(AppHelper.getAppVersionName(context)).toString());
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0以上默认不支持Mixed Content
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 是否保存表单数据
        webSettings.setSaveFormData(true);

        // 启动缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);

        //缩放适配
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);

        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Colour 0 is fully transparent ARGB, so what lies behind the WebView shows until the page
        // draws.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        //设置JS接口、WebChromeClient和WebViewClient
        webView.addJavascriptInterface(new JsInterface(this), "jybapp");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                h5title = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                myProgressBar.setProgress(newProgress);
                // Any value above 89 counts as finished. For example, 90 sets the bar to 100 and
                // hides it, while 50 just shows 50.
                if (newProgress > 89) {// 如果加载完成
                    if (myProgressBar != null) {
                        myProgressBar.setProgress(100);
                        myProgressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                    }
                } else {// 开始加载
                    if (myProgressBar != null) {
                        myProgressBar.setProgress(newProgress);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Only WeChat pay links go to the system as ACTION_VIEW. Returning true stops the
                // WebView from loading them, and returning false lets it load every other URL
                // itself.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                return false;
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageStarted shows the bar again for each new navigation.
                myProgressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                LogUtils.d(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                myProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private String sourceUrl;
    private String stockName;

    private void loadUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            this.sourceUrl = intent.getStringExtra("url");
            // Must be read before getUrl runs, because addParams picks its branch from mIsNeedUid.
            this.mIsNeedUid = intent.getBooleanExtra("needUid", false);
            if (!TextUtils.isEmpty(sourceUrl)) {
                this.stockName = intent.getStringExtra("stockName");
                String requestCode = intent.getStringExtra("requestCode");
                // The calculator test wins, so a calculator URL that also holds "MutualMarket"
                // sets only isCalculator.
                if (sourceUrl.contains(BaseConfig.Calculator_RESULT_URL) || sourceUrl.contains(BaseConfig.Calculator_URL)) {
                    isCalculator = true;
                } else if (sourceUrl.contains("MutualMarket")) {
                    isMutualMarket = true;
                }
                // Example: "…/p?a=1" with requestCode "700" gives "…/p?a=1&requestCode=700". For a
                // calculator URL, "code=700" is added with no separator, so the result depends on
                // how that URL ends.
                if (!TextUtils.isEmpty(requestCode)) {
                    if (isCalculator) {
                        sourceUrl = sourceUrl + "code=" + requestCode;
                    } else {
                        sourceUrl = sourceUrl + "&requestCode=" + requestCode;
                    }
                }
                String url = getUrl(sourceUrl);
                webView.loadUrl(url);
                if (isMutualMarket) {

                }
            }

        }
    }
    private boolean mIsNeedUid;

    /**
     * Puts the parameters before any fragment. Example: "…/p?a=1#tab" becomes addParams("…/p?a=1")
     * plus "#tab". Empty input returns "".
     */
    private String getUrl(String sourceUrl) {
        String mNewUrl = "";
        if (TextUtils.isEmpty(sourceUrl)) {
            return mNewUrl;
        }
        if (sourceUrl.contains("#")) {
            int index = sourceUrl.indexOf("#");
            mNewUrl = addParams(sourceUrl.substring(0, index)) + sourceUrl.substring(index);
        } else {
            mNewUrl = addParams(sourceUrl);
        }
        return mNewUrl;
    }

    private String addParams(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return null;
        }
        // 获取org
        String org = "org_" + AccountUtils.getRequestOrgBrokerKey() + "_mob";
        String session = AccountUtils.getSession(context);
        String version = AppHelper.getApiVersionName(context);

        int languageType = LanguageUtil.getInstance().getLanguageType();
        if (languageType == 2) {
            this.lang = "chs";
        } else if (languageType == 3) {
            this.lang = "cht";
        }

        // sipo is "1" for trade-book builds or when the broker resource flag is set, otherwise
        // "0". It is sent only with calculator URLs.
        String sipo = "0";
        if (MarketApplication.isTradeBook()) {
            sipo = "1";
        } else {
            if (getResources().getBoolean(R.bool.is_broker_surpport_new_eipo)) {
                sipo = "1";
            }
        }

        VersionBConfig.isNeedShare();
        if (mIsNeedUid) {
            // 传入uid，替代org参数
            String separator = sourceUrl.contains("?") ? "&" : "?";
            return sourceUrl + separator + "session=" + session + "&uid=" + AccountUtils.getUserId(this) + "&lang=" + lang + "&ver=" + version + "&isapp=1";
        }
        // Example: "…/p" with session S, key K, lang "chs" and version V, not a calculator URL,
        // gives "…/p?session=S&org=org_K_mob&lang=chs&ver=V&isapp=1".
        if (sourceUrl.contains("?")) {
            // 已有参数
            if (isCalculator) {
                sourceUrl += "&session=" + session + "&org=" + org + "&lang=" + lang + "&ver=" + version + "&isapp=1&sipo=" + sipo;
            } else {
                sourceUrl += "&session=" + session + "&org=" + org + "&lang=" + lang + "&ver=" + version + "&isapp=1";
            }
        } else {
            if (isCalculator) {
                sourceUrl += "?session=" + session + "&org=" + org + "&lang=" + lang + "&ver=" + version + "&isapp=1&sipo=" + sipo;
            } else {
                sourceUrl += "?session=" + session + "&org=" + org + "&lang=" + lang + "&ver=" + version + "&isapp=1";
            }
        }
        return sourceUrl;
    }

    /**
     * 给H5发送回执
     * @param isSuccess
     * @param jsType
     */
    private void setShareResult(boolean isSuccess,int jsType) {
        // Loads "javascript:DoAppAction('shareHtml', json)" into the current page, where json
        // holds status, thirdParty and from=1 as serialized by Gson.
        final ShareResult shareResult = new ShareResult(isSuccess,jsType);
        String aa = String.format("javascript:DoAppAction('%s','%s')", "shareHtml", new Gson().toJson(shareResult));
        webView.loadUrl(aa);
    }

    /**
     *
     * 纯html内容分享
     * @param title 分享标题
     * @param describe 分享描述
     * @param shareUrl 分享url
     */
    private void shareWebPage(final Activity activity,String title,String describe,String shareUrl,String imgUrl) {
        // When imgUrl is non-empty, HomeService.loadeImage fetches it and the callback stores the
        // bitmap in imageMap. On error imageMap stays as it was.
        if (!TextUtils.isEmpty(imgUrl)) { // 网络图片
            HomeService.loadeImage(imgUrl, new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(Bitmap response, int id) {
                    imageMap = response;
                }
            });
        }
    }

    /**
     * 与H5界面交互
     */
    class JsInterface {
        /**
         * The hosting activity, used for toasts, intents and the WeChat check.
         */
        private Activity activity;

        public JsInterface(Activity activity) {
            this.activity = activity;
        }

        /**
         * 关闭
         */
        @JavascriptInterface
        public void close() {
            // 关闭此页面
            finish();
        }

        /**
         * 分享
         * @param result 分享内容
         */
        @JavascriptInterface
        public void shareHtml(String result) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String title = jsonObject.optString("title").trim();//标题
                    String shareUrl = jsonObject.optString("url").trim(); //分享链接
                    String imgUrl = jsonObject.optString("imageUrl");//图片
                    String describe = jsonObject.optString("describe");//描述

                    if (TextUtils.isEmpty(shareUrl)) {
                        JToast.toast(activity,"分享链接不能为空");
                        return;
                    }
                    if (imgUrl != null && imgUrl.equals(shareUrl)) {
                        imgUrl = "";
                    }
                    if (!shareUrl.trim().startsWith("http")) {
                        shareUrl = "http://" + shareUrl.trim();
                    }
                    shareWebPage(activity,title,describe,shareUrl,imgUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        /**
         * 打开APP登录
         * @param result
         */
        @JavascriptInterface
        public void NeedLogin(String result) {
            try {
                // If parsing fails, the previous loginUrl is kept and the login check below still
                // runs.
                JSONObject jsonObject = new JSONObject(result);
                loginUrl = jsonObject.optString("url");
                LogUtils.d("mytag loginUrl:" + loginUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!AccountUtils.isLogin(activity)) {
                // Uses CODE_LOGIN so onActivityResult can tell this result apart and reload
                // loginUrl.
                startActivityForResult(new Intent(activity, LoginActivity.class), CODE_LOGIN);
            } else {
                JToast.toast(activity, "您已登录");
            }
        }

        /**
         * 互联互通推送-开关
         * @param result
         */
        @JavascriptInterface
        public void mutualMarket(String result) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String type = jsonObject.optString("type");
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    // "on" adds the tag and "off" removes it; any other value does nothing.
                    if (type.equals("on")) {
                        JpushUtils.getInstance().addSJBTag();
                    } else if (type.equals("off")) {
                        JpushUtils.getInstance().deleteSJBTag();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 意见反馈
         * @param result
         */
        @JavascriptInterface
        public void feedback(String result) {
            Intent intent = new Intent();
            // Opens FeedBackActivity_Mike from the activity context.
            intent.setClass(context, FeedBackActivity_Mike.class);
            startActivity(intent);
        }

        /**
         * 页面跳转
         * @param result
         */
        @JavascriptInterface
        public void goToPage(String result) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String url = jsonObject.optString("url").trim();//打开的url
                    jsonObject.optString("typ");
                    if (TextUtils.isEmpty(url)) {
                        return ;
                    }
                    //打开的url（验证微信是否安装）
                    Boolean isWxInstall = UmengShareUtils.isWxInstallAndSupported(activity);
                    Intent intent = new Intent(activity, Level2Activity.class);
                    intent.putExtra("couldWXPay",isWxInstall);
                    intent.putExtra("url",url);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * 修改推送开关
         * @param result
         */
        @JavascriptInterface
        public void SettingPushChange(String result) {
            if (result == null) {
                return;
            }
            LogUtils.d(result);

            try {
                // Removals run before additions, so a tag in both lists ends up added. initAllTags
                // then runs whether or not either list was present.
                MutualMarketPushBean bean = new Gson().fromJson(result, MutualMarketPushBean.class);
                List<String> list;
                // 删除
                if ((list = bean.getOff()) != null) {
                    for (String tag : list) {
                        JpushUtils.getInstance().deleteTag(tag);
                    }
                }
                // 增加
                if ((list = bean.getOn()) != null) {
                    for (String tag : list) {
                        JpushUtils.getInstance().addTag(tag);
                    }
                }
                JpushUtils.getInstance().initAllTags();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        /**
         * 打开PDF链接
         * @param json
         */
        @JavascriptInterface
        public void openPDFFile(String json) {
            LogUtils.d("openPDFFile" + json);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String url = jsonObject.optString("pdfUrl");

                    String title;
                    // The title joins stockName and the page title with no separator. Example:
                    // "ABC" and "Report" give "ABCReport". With both empty the title is "". Any
                    // exception is caught and printed.
                    String name = stockName == null ? "" : stockName;
                    if (TextUtils.isEmpty(h5title)) {
                        title = name;
                    } else {
                        title = name + h5title;
                    }
                    BaseRouteConfig.startPDFDownActivity("", title, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                JToast.toast(context, R.string.notice_url_not_empty);
            }
        }

        @JavascriptInterface
        public void gotoShopping(String json) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    String stockCode = object.optString("code");
                    String num = object.optString("num");
                    // Example: code "00700" with num "100" gives "00700+100". The toast shows only
                    // when code and num are both empty.
                    if (!TextUtils.isEmpty(num)) {
                        stockCode += "+" + num;
                    }
                    if (!TextUtils.isEmpty(stockCode)) {
                        gotoEipo(stockCode);
                    } else {
                        JToast.toast(context, context.getResources().getString(R.string.trade_order_stock_no_exist));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogUtils.d("gotoShopping json is null");
            }

        }
    }
    
    private void gotoEipo(String stockCode) {
    	if (MarketApplication.isTradeBook()) {
            // For trade-book builds, the broker key comes from preferences under mUid, defaulting
            // to "". Without login, LoginActivity opens without asking for a result, so no reload
            // follows.
            String brokerKey = JPreferences.getInstance(this).getString("my_last_broker_h", mUid, "");
            if (AccountUtils.isLogin(this)) {
                BaseTradeAgent.startEipoDisclaimerActivity(context, brokerKey, stockCode);
            } else {
            	context.startActivity(new Intent(context, LoginActivity.class));
            }
        } else {
            // Other builds take the broker key from resources and skip the login check.
            String mBrokerId = getResources().getString(R.string.broker_key);
            BaseTradeAgent.gotoBrokerEipo(context, mBrokerId, stockCode);
        }
    }

    /**
     * 登录回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_LOGIN) {
            // A result that is not OK, or a null webView, shows the failure toast and closes the
            // page.
            if(resultCode == RESULT_OK && webView !=null) {
                //重新加载登录前请求的url
                String url = isSourceHost(loginUrl) ? getUrl(loginUrl) : null;
                LogUtils.d("mytag url:" + url);
                if (!TextUtils.isEmpty(url))
                webView.loadUrl(url);
            } else {
                JToast.toast(this, getResources().getString(R.string.base_denglushibai));
                finish();
            }
        }
    }

    private boolean isSourceHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sourceUrl)) {
            return false;
        }
        // Hosts are compared ignoring case, so "H5.Host" matches "h5.host". A URL with no host,
        // such as "/x", gives false.
        String host = Uri.parse(url.trim()).getHost();
        String sourceHost = Uri.parse(sourceUrl).getHost();
        return host != null && host.equalsIgnoreCase(sourceHost);
    }

    /**
     * 给H5界面回执
     */
    static class ShareResult {
        /**
         * Gson turns the public fields into the JSON sent by setShareResult; from is always 1.
         */
        public ShareResult(boolean status,int thirdParty) {
            this.status = status;
            this.thirdParty = thirdParty;
        }
        public boolean status;
        public int thirdParty;
        public int from = 1;
    }

    /**
     * 调用js方法
     * @param string
     */
    public void callJS(String string) {
        try {
            // The caller passes a "javascript:" URL to run script in the page. Any exception is
            // printed, not thrown.
            webView.loadUrl(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

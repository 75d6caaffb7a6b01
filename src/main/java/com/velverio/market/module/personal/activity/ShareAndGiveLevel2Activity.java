/*
 * Hosts a WebView that loads a URL passed in the launching intent, with account request parameters
 * and the bound phone number appended, and lets the page call back into the app through a
 * JavaScript bridge named "jybapp". The page can ask to share, open the invite page, log in,
 * register, open an account or bind a trading broker. The bridge methods that touch the loading
 * dialog do so by posting messages to a main-thread Handler. Message 2 shows the dialog, message 1
 * hides it, and message 3 hides it and then decides whether the broker-binding jump may go ahead.
 * The binding flow keeps its state in tradeLoginORG, curBroker and beansList. gotoBindTrade
 * records the org first, an asynchronous broker-list request may refresh beansList, and message 3
 * reads both values to finish the decision.
 */
package com.velverio.market.module.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestMergeList;
import com.evdevan.comm.service.configService.bean.BeanMergeList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.util.MarketDialogUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * title: 股票二级分享
 */
public class ShareAndGiveLevel2Activity extends MarketBaseActivity implements View.OnClickListener {
    /**
     * Share thumbnail. It is decoded from the ixnelia_share_icon drawable on the first share click
     * and reused on later clicks.
     */
    private Bitmap bitmap;
    WebView webView;
    TextView tvTitle;
    ImageButton ibtBACK;
    ProgressBar myProgressBar;
    RelativeLayout tvTitleBar;
    private LoadingDialog loadingDialog;
    TextView tvStatusBar;
    /**
     * Receives the bitmap downloaded by shareWebPage. A failed download leaves the previous value
     * in place.
     */
    private Bitmap imageMap;
    /**
     * Bound broker list, copied from PortfolioLogic. It is refreshed by gotoTradeLoginPage,
     * gotoCentralNumberPage and a successful broker-list request, and read by message 3 and
     * judgeCanjumptoTradeByORG.
     */
    private ArrayList<BeanMergeList> beansList;
    /**
     * Last broker for the current user, read from preferences under "my_last_broker_h" and keyed
     * by user id. It defaults to "" when absent.
     */
    private String curBroker;
    /**
     * Org from the most recent gotoBindTrade call. When message 3 arrives, an empty value selects
     * the central-number branch and any other value selects the org check.
     */
    private String tradeLoginORG;

    /**
     * Created with the no-argument constructor on the main thread, so messages sent from bridge
     * callbacks or network callbacks are handled on the UI thread, where the dialog may be
     * touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                loadingDialog.dismiss();
            } else if (msg.what == 2) {
                loadingDialog.show();
            } else if (msg.what == 3) {
                loadingDialog.dismiss();
                // Central-number path: the jump to the main screen (what = 8) with org "all"
                // happens only when there is no last broker and the freshly requested list is null
                // or empty. Otherwise the trade error toast is shown.
                if (TextUtils.isEmpty(tradeLoginORG)) {
                    if (TextUtils.isEmpty(curBroker) && (beansList == null || beansList.size() <= 0)) {
                        BaseConfig.RECIVE_TRADE_LOGIN_ORG = "all";
                        MarketActivityStartUtils.startMainActivityByWhat(context, 8);
                    } else {
                        JToast.toast(context, context.getResources().getString(R.string.activity_to_trade_error));
                    }
                } else {
                    // Normalised the same way as in gotoTradeLoginPage so the comparisons match.
                    // For example, " ab " becomes "AB".
                    judgeCanjumptoTradeByORG(tradeLoginORG.trim().toUpperCase());
                }

            }
        }

    };
    /**
     * Runnable that dismisses the loading dialog. It is built in initWebView once the dialog
     * exists.
     */
    private Runnable dimissDialogR;
    private String h5title;
    private ImageView ib_share;
    private String url;
    private String imgUrl;
    private String discription;
    /**
     * Request code passed by the bridge's NeedLogin and matched in onActivityResult to reload the
     * page after login.
     */
    public static final int CODE_LOGIN = 101;
    /**
     * Trimmed raw URL from the intent. It is kept so getUrl can rebuild the page URL with fresh
     * account parameters after a login.
     */
    private String intentUrl;
    /**
     * Taken from the "isShare" extra and defaults to true. intentMeFromQuotes sets it to false.
     */
    private boolean isShare;
    /**
     * Does nothing for an empty URL. FLAG_ACTIVITY_NEW_TASK is added when the context is not an
     * Activity, because Android requires it when starting an activity from a non-Activity context.
     */
    public static void intentMe(String url, Context mContext) {
        Intent intent = new Intent(mContext, ShareAndGiveLevel2Activity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            if (!(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * Same launch as intentMe, but it also puts isShare=false into the intent.
     */
    public static void intentMeFromQuotes(String url, Context mContext) {
        Intent intent = new Intent(mContext, ShareAndGiveLevel2Activity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            intent.putExtra("isShare",false);
            if (!(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_givelevel2);
        initView();
        // initView must run first: initData loads into the webView that initView looks up and
        // configures.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (WebView) findViewById(R.id.webview);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ibtBACK = (ImageButton) findViewById(R.id.ib_back);
        ib_share = (ImageView) findViewById(R.id.ib_share);
        tvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        tvTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        ibtBACK.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        initWebView();
        changeSkin();
    }

    private void initWebView() {
        // The dialog is created here, before any page loads, so bridge calls that send handler
        // messages find it already built.
        loadingDialog = new LoadingDialog(context);
        dimissDialogR = new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        };
        //参数为要被忽略的webview，不设置的webview所有事件都会被拦截。
        AnalyticSDKUtils.getInstance().ignoreView(webView);
        WebSettings websettings = webView.getSettings();
        //启用缓存和数据库
        websettings.setAppCacheEnabled(true);
        websettings.setDatabaseEnabled(true);
        websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        websettings.setJavaScriptEnabled(true);//支持Javascript
        websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The app version name is appended directly after the stock user agent with no separator,
        // giving "<stock UA>jybVersion:<versionName>".
        String ua = websettings.getUserAgentString();
        String packageName = AppHelper.getAppVersionName(context);
        websettings.setUserAgentString(ua + "jybVersion:" + packageName);

        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        websettings.setAllowFileAccess(true); // 设置可以访问文件
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websettings.setSaveFormData(true); // 保存表单数据
        websettings.setUseWideViewPort(false);
        websettings.setLoadWithOverviewMode(true);//设置页面适配屏幕
        websettings.setDomStorageEnabled(true); //启用DOM
        //添加交互，命名需与H5一致，在H5中通过window.jybapp调用
        webView.addJavascriptInterface(new JsInterface(this), "jybapp");
        webView.setWebChromeClient(new WebChromeClient() {

            // Both the header title and the share description follow the page title.
            // onPageFinished sets both again from view.getTitle().
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                h5title = title;
                discription = title;
                if (!TextUtils.isEmpty(h5title)) {
                    tvTitle.setText(h5title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                myProgressBar.setProgress(newProgress);
                // Progress above 89 counts as done. For example, 90 forces the bar to 100 and
                // hides it, while 89 leaves it visible at 89.
                if (newProgress > 89) {
                    if (myProgressBar != null) {
                        //如果整个页面加载完毕，则不显示进度条
                        myProgressBar.setProgress(100);
                        myProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    //如果加载中，显示加载进度
                    if (myProgressBar != null) {
                        myProgressBar.setProgress(newProgress);
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Hides the bar even if the progress callback never passed 89. It also records the
            // finished URL in imgUrl and the page title as the description.
            public void onPageFinished(WebView view, String url) {
                myProgressBar.setVisibility(View.GONE);
                h5title = view.getTitle();
                if (!TextUtils.isEmpty(view.getTitle())) {
                    tvTitle.setText(view.getTitle());
                }
                imgUrl = url;
                discription = view.getTitle();
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * 初始加载url
     */
    private void initData() {
        Intent intent = getIntent();
        intentUrl = intent.getStringExtra("url");
        isShare = intent.getBooleanExtra("isShare",true);
        if (!TextUtils.isEmpty(intentUrl)) {
            intentUrl = intentUrl.trim();
            // The URL actually loaded is the rebuilt one, and onClick shares this same value.
            url = getUrl(intentUrl);
            LogUtils.d("mytag url:" + url);
            webView.loadUrl(url);
        }
    }

    /**
     * Uses the whole intent URL as the builder's host with an empty path, then appends the smart
     * request parameters and a "mobile" parameter holding the bound phone. An empty input returns
     * "" without building.
     */
    private String getUrl(String intentUrl) {
        if (!TextUtils.isEmpty(intentUrl)) {
            UrlBuilder urlBuilder = new UrlBuilder();
            return urlBuilder.setHost(intentUrl).setPath("")
                    .append(AccountUtils.getRequestSmart(this))
                    .append("mobile", AccountUtils.getBindPhone(this))
                    .build();
        }
        return "";
    }

    private void changeSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(tvStatusBar, tvTitleBar, ibtBACK);
        ChangeSkinUtils.getInstance(context).changeTitleBar_Share(ib_share);

    }

    /**
     * Starts an asynchronous image download only when imageUrl is non-empty, storing the bitmap in
     * imageMap when it arrives.
     */
    private void shareWebPage(final Activity activity, final String title, final String describe, final String shareUrl, String imageUrl) {
        if(!TextUtils.isEmpty(imageUrl)){
            HomeService.loadeImage(imageUrl, new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(Bitmap bitmap, int i) {
                    imageMap=bitmap;
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {//返回键
            finish();
        } else if (id == R.id.ib_share) {//分享
            // Null fields are replaced with "" before sharing. An empty title then falls back to
            // R.string.subject.
            if (h5title == null) {
                h5title = "";
            }
            if (url == null) {
                url = "";
            }
            if (discription == null) {
                discription = "";
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }
            // Shares the built page URL after it passes through StringHelper.urlSessionMD5,
            // together with the cached thumbnail.
            MarketDialogUtils.shareAll(context, 3, StringHelper.urlSessionMD5(url), TextUtils.isEmpty(h5title) ? context.getString(R.string.subject) : h5title, discription, bitmap, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the login request is handled here. RESULT_OK rebuilds the URL from intentUrl so the
        // reload carries the new account parameters, and any other result shows the "登陆失败" toast.
        if(requestCode==CODE_LOGIN){
            if(resultCode==RESULT_OK){
                String url = getUrl(intentUrl);
                if (!TextUtils.isEmpty(url)) {
                    LogUtils.d("mytag url:" + url);
                    webView.loadUrl(url);
                }
            }else{
                JToast.toast(this,"登陆失败");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class JsInterface {
        Activity activity;

        public JsInterface(Activity activity) {
            this.activity = activity;
        }

        /**
         * 分享
         *
         * @param data
         */
        @JavascriptInterface
        public void shareHtml(String data) {
            shareAndInvite(data);
        }

        /**
         * 立即邀请按钮
         */
        @JavascriptInterface
        public void gotoInvite() {
            getShareURlAndJump();
        }


        /**
         * 分享或邀请
         *
         * @param data eg {"title":"...","url":"http://share.example/page.html","describe":"...","imageUrl":"http://share.example/images/icon.jpg"}
         */

        private void shareAndInvite(String data) {
            // Malformed JSON is printed and dropped. optString returns "" for a missing key, so
            // trim() is always safe here.
            if (data == null)
                return;
            try {
                JSONObject dataJson = new JSONObject(data);
                final String title = dataJson.optString("title").trim();
                String url = dataJson.optString("url").trim();
                final String imgUrl = dataJson.optString("imageUrl");
                final String describe = dataJson.optString("describe");

                if (TextUtils.isEmpty(url)) {
                    JToast.toast(activity, "分享链接不能为空");
                    return;
                }
                final String url1 = imgUrl != null && imgUrl.equals(url) ? "" : imgUrl;
                final String url2 = url.trim().startsWith("http") ? url : "http://" + url.trim();
                shareWebPage(activity, title, describe, url2, url1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        /**
         * 跳转到登录页，登录成功后重新加载页面
         */
        @JavascriptInterface
        public void NeedLogin(String back) {
            // The page reloads in onActivityResult when LoginActivity finishes with CODE_LOGIN.
            startActivityForResult(new Intent(ShareAndGiveLevel2Activity.this, LoginActivity.class), CODE_LOGIN);

        }

        /**
         * 立即注册
         */
        @JavascriptInterface
        public void gotoRegister() {
            context.startActivity(new Intent(context, PhoneRegistActivity.class));
        }

        /**
         * 立即开户
         *
         * @param data 路由地址
         */
        @JavascriptInterface
        public void gotoOpenAccount(String data) {
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty "url" opens the local OpenAccountActivity. The value "1101" goes to
            // startZunjiaOpen, and any other value is passed as a route to the open-account SDK.
            // Both routes receive !isProduct.
            String openUrl = dataJson.optString("url");
            if (TextUtils.isEmpty(openUrl)) {
                context.startActivity(new Intent(context, OpenAccountActivity.class));
            } else {
                if(openUrl.equals("1101")){
                    BaseRouteConfig.startZunjiaOpen(!MarketApplication.isProduct);
                }else {
                    MarketActivityStartUtils.startOpenSDKActivity(openUrl, !MarketApplication.isProduct);
                }
            }
        }

        /**
         * 立即绑定
         *
         * @param data
         */
        @JavascriptInterface
        public void gotoBindTrade(String data) {
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String org = dataJson.optString("org");//券商主键
            // The org is stored before branching so that message 3, which arrives after any
            // asynchronous broker-list request, knows which path started the flow.
            tradeLoginORG = org;
            if (TextUtils.isEmpty(org)) {
                gotoCentralNumberPage();
            } else {
                gotoTradeLoginPage(org);
            }
        }

    }

    /**
     * 去绑定集权账号并进入交易
     */
    private void gotoTradeLoginPage(String org) {
        // Trims and upper-cases the org. A match with the user's last broker ends in the error
        // toast. Otherwise a cached non-empty list is checked at once, or a list is requested and
        // message 3 resumes the check with tradeLoginORG.
        org = org.trim().toUpperCase();
        curBroker = JPreferences.getInstance(context).getString("my_last_broker_h", AccountUtils.getUserId(context), "");
        beansList = PortfolioLogic.getInstance(context).beansMergeList;
        if (org.equals(curBroker.trim().toUpperCase())) {
            JToast.toast(context, context.getResources().getString(R.string.activity_to_trade_error));
        } else {
            if (beansList != null && beansList.size() > 0) {
                judgeCanjumptoTradeByORG(org);
            } else {
                requestBrokerList();
            }
        }

    }

    /**
     * 判断是否可以跳转到交易
     * <p>
     * org 已绑定的券商营业部
     */
    private void judgeCanjumptoTradeByORG(String org) {
        // canjump stays true unless some bound entry's bo, trimmed and upper-cased, equals org.
        // For example, bo "ab " blocks org "AB". An empty list allows the jump. beansList must be
        // non-null here.
        boolean canjump = true;
        for (int i = 0; i < beansList.size(); i++) {
            //该券商已绑定则不能跳
            if ((beansList.get(i).bo.trim().toUpperCase().equals(org))) {
                canjump = false;
            }
        }
        if (canjump) {
            // The chosen org is published through BaseConfig before the main screen is opened with
            // what = 8.
            BaseConfig.RECIVE_TRADE_LOGIN_ORG = org;
            MarketActivityStartUtils.startMainActivityByWhat(context, 8);
        } else {
            JToast.toast(context, context.getResources().getString(R.string.activity_to_trade_error));
        }
    }

    /**
     * A local record of a last broker or bound brokers produces the error toast. With neither, it
     * asks the server for the list, and message 3 then re-checks the refreshed list.
     */
    private void gotoCentralNumberPage() {

        curBroker = JPreferences.getInstance(context).getString("my_last_broker_h", AccountUtils.getUserId(context), "");
        beansList = PortfolioLogic.getInstance(context).beansMergeList;
        if (TextUtils.isEmpty(curBroker) && (beansList == null || beansList.size() <= 0)) {
            requestBrokerList();
        } else {
            JToast.toast(context, context.getResources().getString(R.string.activity_to_trade_error));
        }

    }

    /**
     * 请求已有券商列表
     */
    private void requestBrokerList() {
        // The request goes out with session data from putSession. Message 2 shows the dialog on
        // the UI thread.
        RequestMergeList request = putSession(new RequestMergeList());
        handler.sendEmptyMessage(2);
        PortfolioLogic.getInstance(context).queryMergeListPost(request, new SuccessCallBack() {
            @Override
            public void success(Response resp) {
                beansList = PortfolioLogic.getInstance(context).beansMergeList;
                // Success and failure both send message 3. After a failure, beansList keeps
                // whatever value it had before the request.
                handler.sendEmptyMessage(3);
                LogUtil.e("centralNumberFg", "已绑定的券商列表请求成功，beansList.size() = " + beansList.size());
            }
        }, new FailedCallBack() {
            public void failed(Response resp) {
                handler.sendEmptyMessage(3);
                LogUtil.e("centralNumberFg", "请求失败");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for advertisements of type 15, using the cache. Message 1 hides the dialog in both
     * outcomes. The first entry with datatype 15 decides the result: its URL opens a new instance
     * of this activity, or an empty URL shows share_url_notnull. An empty list shows
     * share_url_null. A null response, or a list with no type-15 entry, does nothing.
     */
    private void getShareURlAndJump() {
        handler.sendEmptyMessage(2);
        HomeService.getInstance().queryAdvertisementListWithCache(this, AccountUtils.getRequestSmart(context), 15, "", AccountUtils.getRequestOrgBrokerKey(), new BaseCacheCallBack<ResponseAdlist>() {
            @Override
            public void onFinish(ResponseAdlist o) {
                handler.sendEmptyMessage(1);
                if (o != null) {
                    List<ResponseAdlist.DataBean> data = o.getData();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            ResponseAdlist.DataBean beans = data.get(i);
                            if (beans.getDatatype() == 15) {
                                String url = beans.getUrl();
                                if (TextUtils.isEmpty(url)) {
                                    JToast.toast(context, R.string.share_url_notnull);
                                } else {
                                    intentMe(url, context);
                                }
                                break;
                            }
                        }
                    } else {
                        JToast.toast(context, R.string.share_url_null);
                    }
                }
            }

            @Override
            public void onFailure(String errror) {
                handler.sendEmptyMessage(1);
                JToast.toast(context, R.string.share_url_notnull);
            }
        });
    }
}

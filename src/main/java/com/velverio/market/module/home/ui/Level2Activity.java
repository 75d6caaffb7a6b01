/*
 * Hosts a WebView store page for paid services, loading either a goods URL or an activity page URL
 * that carries session, broker, language and encrypted trade id and token parameters. Pages talk
 * back to the app through custom link schemes caught in shouldOverrideUrlLoading and through a
 * JavaScript bridge. A payment link fetches an external order number from PayService, then hands a
 * gateway-specific info object to JYBPayActivity. A pay result comes back either as an
 * onActivityResult code or as a local broadcast, and success leads to cheackpay, which opens
 * PayCompleteActivity and finishes. Login and phone-binding flows either run for result or set
 * needToReFlash, so the activity URL is rebuilt with fresh session values when the user returns.
 */
package com.velverio.market.module.home.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.meltero.paysdk.JYBPayActivity;
import com.meltero.paysdk.bean.AliPayInfo;
import com.meltero.paysdk.bean.NeedLoginBean;
import com.meltero.paysdk.bean.PayMentBean;
import com.meltero.paysdk.bean.ShowStockDetailBean;
import com.meltero.paysdk.bean.UnionPayInfo;
import com.meltero.paysdk.bean.WXPayInfo;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.personal.activity.MyAddValueServiceActivity;
import com.velverio.market.module.personal.activity.PayCompleteActivity;
import com.velverio.market.module.personal.activity.SetPhoneActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.payService.PayService;
import com.velverio.market.service.payService.response.ResponsPaySucess;
import com.velverio.market.service.payService.response.ResponseOutSn;
import com.velverio.market.util.MarketDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Level2Activity extends MarketBaseActivity implements View.OnClickListener {
    public static final int FROM_LEVE2ACTIVIT = 201;
    public static final int FROM_LEVE2ACTIVIT_BY_URL = 211;
    /**
     * Request code for the LoginActivity started by the NeedLogin bridge call. onActivityResult
     * acts on it only when resultCode is -1 (RESULT_OK).
     */
    public static final int CODE_LOGIN = 101;
    /**
     * Request code for SetPhoneActivity, started from the goToBindPhone bridge call.
     */
    public static final int SETPHONE_SUCCESS = 600;

    public static final String Intent_Title = "title";
    private WebView level2Web;
    private LinearLayout mLayoutTitleRight;
    private IntentFilter intentFilter;
    /**
     * Registered in onCreate and unregistered in onDestroy with LocalBroadcastManager, so it only
     * hears broadcasts sent inside this app process.
     */
    private MyPaySuccessReceiver myPaySucessReceiver;

    private ProgressBar mProgressBar;
    /**
     * Shared by all three JYBPayActivity launches. onActivityResult branches on resultCode, not on
     * this code.
     */
    private static final int PAY_REQUEST_CODE = 200;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    private String outSN;          // 服务端返回的外部订单号
    /**
     * Order number and gateway copied from the last Payment link in clickPay, so that cheackpay
     * can ask PayService about that same order.
     */
    private String morderSN;
    private int mgatewayType;
    private PayMentBean payMentBean;
    private boolean isFromNewStock;
    /**
     * Set by turnToLogin. onResume then rebuilds and reloads the page once and clears the flag, so
     * returning from login shows the new session.
     */
    private boolean needToReFlash = false;
    /**
     * Passed to pages as the wechatPay query parameter. It comes from the couldWXPay extra
     * (default true) and is forced to false on Google Play builds.
     */
    private boolean canWXPay;
    private String url;//跳到新的url
    private String activityUrl;//活动页路径
    /**
     * Stays null while activityUrl is empty, which makes initData and onResume fall back to url.
     */
    private String newactivityUrl;//拼接参数后的活动页地址
    private String intentTitle;
    private ImageButton ibBack;
    private TextView tv_title;
    private boolean hasLoginSuccess;
    /**
     * Cached from the first non-zero getWidth() in setLLRightVisible. While the view is not laid
     * out yet, the width reads 0 and is read again on the next call.
     */
    private float mTvTitleWidth;//控制全屏显示标题的宽度
    private String TAG = "level2Activity";

    /**
     * Created on the main thread, so its messages run there. NeedLogin, which WebView calls on a
     * background thread, posts here so that resetSubscribeUrl can call loadUrl on the UI thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resetSubscribeUrl(false);
        }
    };

    private RelativeLayout rl_title_bar;
    private ImageButton ib_title_right;
    private TextView tv_status_bar;
    /**
     * Last non-empty title reported by onReceivedTitle. The share button uses it as the share
     * title and text.
     */
    private String h5title;


    /**
     * Order matters here: initView applies WebView settings, clients and JS bridges, and builds
     * url and newactivityUrl, before initData loads the first page. initListener runs after
     * initBlankView because it attaches a click listener to blankView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level2_activity);
        intentFilter = new IntentFilter();
        // Action of the local broadcast that MyPaySuccessReceiver handles. The broadcast carries
        // the pay outcome in the PAY_RESULT_SUCCESS extra.
        intentFilter.addAction("android.net.conn.LEVEL2_ACTIVITY");
        myPaySucessReceiver = new MyPaySuccessReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(myPaySucessReceiver, intentFilter);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        activityUrl = intent.getStringExtra("activityUrl");
        intentTitle = intent.getStringExtra("title");
        isFromNewStock = intent.getBooleanExtra("isFromNewStock", false);
        canWXPay = intent.getBooleanExtra("couldWXPay", true);
        // On Google Play builds WeChat pay is turned off whatever the intent extra asked for.
        if (AppHelper.isGooglePlay(context)) {
            canWXPay = false;
        }

        initBlankView();
        initView();
        changeViewSkin();
        initData();
        initListener();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar, rl_title_bar, ibBack);
        ChangeSkinUtils.getInstance().changeTitleBar_Share(ib_title_right);
    }

    /**
     * Reloads only after turnToLogin has set needToReFlash. This avoids reloading the page, and
     * losing its state, on every return to the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (level2Web != null) {
            if (!needToReFlash) return;
            // Rebuilds url and newactivityUrl, so the session, uid and token read after login go
            // into the query.
            try {
                setWebUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d("重新加载网页");
            if (TextUtils.isEmpty(newactivityUrl)) {
                loadUrl(url);
            } else {
                loadUrl(this.newactivityUrl);
            }
            // Cleared so later resumes keep the current page.
            needToReFlash = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it, the receiver would keep a reference
        // to this destroyed activity.
        super.onDestroy();

        if (myPaySucessReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myPaySucessReceiver);
    }

    /**
     * Runs after a successful payment, from onActivityResult or from the broadcast receiver. It
     * refreshes the user's service packages, opens PayCompleteActivity with outSN, asks PayService
     * for the order state of morderSN and mgatewayType, and then finishes this page.
     */
    private void cheackpay() {
        execReqServicePkgs();
        Intent intent = new Intent(Level2Activity.this, PayCompleteActivity.class);
        intent.putExtra("outsn", this.outSN);
        intent.putExtra("isFromNewStock", true);
        startActivity(intent);

        PayService.getInstance(context).getPaySucess(AccountUtils.getRequestSmart(context), morderSN, mgatewayType, 2, new BaseCallBack<ResponsPaySucess>() {

            @Override
            public void onSuccess(ResponsPaySucess pSucess) {

                if (pSucess.data.OrderState != 200) {
                    int OrderState = pSucess.data.OrderState;
                }
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            protected void onFailure(int status, String message, String content) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // finish runs right away, without waiting for getPaySucess to call back.
        finish();
    }

    //查询用户服务包
    private void execReqServicePkgs() {
        // Builds a service-package query for the current user. The session comes from putSession,
        // and the uid from JYB_User, which gives an empty string when none is stored.
        RequestUserServicePkgs rpkgs = new RequestUserServicePkgs();
        putSession(rpkgs);
        rpkgs.m_userId = JYB_User.getInstance(context).getString("uid", "");
        PersonalLogic.getInstance(context).queryUserServicePkgs(rpkgs, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs response) {
            }

            @Override
            public void fail(Response response) {
            }
        });
    }

    /**
     * The blank view doubles as a retry button: onClick reloads the WebView when empty_view is
     * tapped.
     */
    private void initListener() {
        ibBack.setOnClickListener(this);
        blankView.setOnClickListener(this);
        ib_title_right.setOnClickListener(this);
    }

    /**
     * newactivityUrl was filled in by setWebUrl during initView. When no activityUrl extra was
     * given it is empty, and the goods url loads instead.
     */
    private void initData() {
        if (TextUtils.isEmpty(newactivityUrl)) {
            loadUrl(url);
        } else {
            loadNewActivityUrl();
        }
    }

    /**
     * Recomputes the activity URL before loading it, so the current session and token are used.
     * Any failure while building or encrypting is only printed, and nothing loads.
     */
    private void loadNewActivityUrl() {
        try {
            getNewActivityUrl();
            loadUrl(this.newactivityUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single entry point for WebView loads, so every URL, including javascript: calls, is logged
     * first.
     */
    private void loadUrl(String url) {
        LogUtils.d("loadUrl" + url);
        level2Web.loadUrl(url);
    }

    /**
     * Binds the title bar, WebView, progress bar and close button. If an intent title is given it
     * is shown at once; otherwise the page title fills in later.
     */
    private void initView() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_title_right = (ImageButton) findViewById(R.id.ib_title_right);
        mLayoutTitleRight = (LinearLayout) findViewById(R.id.ll_right);
        level2Web = (WebView) findViewById(R.id.level2_web);
        webview_container = findViewById(R.id.webview_container);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_news_main_progress);
        ((TextView) findViewById(R.id.tv_close)).setOnClickListener(this);

        try {
            if (!TextUtils.isEmpty(intentTitle)) {
                tv_title.setText(intentTitle);
                setLLRightVisible(tv_title);
            }
            setWebUrl();
            setWebViewSetting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides how the right-side layout gives way to a long title. Example: with a cached width of
     * 300 px and text measuring 350 px, the layout is set GONE so its space is freed; at 250 px it
     * is INVISIBLE and keeps its space.
     */
    private void setLLRightVisible(TextView tv_title) {
        tv_title.measure(0, 0);

        if (mTvTitleWidth == 0) {
            mTvTitleWidth = tv_title.getWidth();
        }

        float titleTextWidth = tv_title.getPaint().measureText(tv_title.getText().toString());
        if (titleTextWidth > mTvTitleWidth) {
            mLayoutTitleRight.setVisibility(View.GONE);
        } else {
            mLayoutTitleRight.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Computes the shared parameters once, then fills url. With no url extra, it builds the goods
     * home page on the pay server with session, org, uid, wechatPay, lang, from=2, encrypted
     * tradeid and token. Otherwise it only adds wechatPay when it is missing, and finally rebuilds
     * newactivityUrl.
     */
    private void setWebUrl() throws Exception {
        String language = getLang();

        String brokerKey = context.getResources().getString(R.string.broker_key);
        String traded = getTradeId(brokerKey);
        String token = getAESToken(brokerKey, traded);

        if (TextUtils.isEmpty(url)) {
            url = new UrlBuilder().setHost(ServerManager.getInstance().getPayServer())
                    .setPath("/Goods/Home")
                    .append("session", mUserContext.getString("session", ""))
                    .append("org", AccountUtils.getRequestOrgBrokerKey())
                    .append("uid", mUid)
                    .append("wechatPay", canWXPay)
                    .append("lang", language)
                    .append("from", "2")
                    .append("tradeid", AESOperator.getInstance().encrypt(traded))
                    .append("token", token).build();
        } else {
            // Example: a passed url that has no wechatPay gets "&wechatPay=false" appended on a
            // Google Play build. An existing wechatPay value is left untouched.
            if (!url.contains("wechatPay=")) {
                url += "&wechatPay=" + canWXPay;
            }
        }

        getNewActivityUrl();
    }

    //拼接活动页地址
    private void getNewActivityUrl() throws Exception {
        String language = getLang();

        String brokerKey = context.getResources().getString(R.string.broker_key);
        String traded = getTradeId(brokerKey);
        String token = getAESToken(brokerKey, traded);
        if (!TextUtils.isEmpty(activityUrl)) {
            // An empty host makes activityUrl act as the whole base address, so it must already be
            // a full URL.
            this.newactivityUrl = new UrlBuilder().setHost("")
                    .setPath(activityUrl)
                    .append("session", mUserContext.getString("session", ""))
                    .append("org", AccountUtils.getRequestOrgBrokerKey())
                    .append("uid", AccountUtils.getUserId(context))
                    .append("wechatPay", canWXPay)
                    .append("lang", language)
                    .append("from", "2")
                    .append("tradeid", AESOperator.getInstance().encrypt(traded))
                    .append("token", token)
                    .append("mobile", AccountUtils.getBindPhone(context))
                    .build();
        }
        LogUtils.d(this.newactivityUrl);
    }

    /**
     * Encrypts a comma-joined string of uid, broker key, session, the literal 2, trade id and the
     * value of JDate.stringToDatefull(). Example: uid u1, broker b, session s and an empty trade
     * id give "u1,b,s,2,,<date>" before encryption.
     */
    private String getAESToken(String brokerKey, String traded) throws Exception {
        String token = AESOperator.getInstance().encrypt(mUid + "," + brokerKey + ","
                + mUserContext.getString("session", "") + ",2" + "," + traded + "," + JDate.stringToDatefull());
        return token;
    }

    /**
     * Empty in the TradeBook build. Otherwise it is the trade login id that BaseTradeAgent returns
     * for this broker key.
     */
    private String getTradeId(String brokerKey) {
        return MarketApplication.isTradeBook() ? "" : BaseTradeAgent.getLoginId(context, brokerKey);
    }

    /**
     * Rebuilds the link's query without the session, uid, token and tradeid parameters, and keeps
     * every value of the other parameters. Example: "?session=s&lang=chs&uid=7" becomes
     * "?lang=chs". Opaque URIs such as tel: have no readable query, so they are returned
     * unchanged.
     */
    private String stripCredentials(String link) {
        Uri uri = Uri.parse(link);
        if (uri.isOpaque()) {
            return link;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals("session") || name.equals("uid") || name.equals("token") || name.equals("tradeid")) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }

    /**
     * Returns true only when both strings are non-empty and the hosts match, ignoring case. For
     * example, hosts Pay.Host and pay.host match. A base URL that parses with no host never
     * matches.
     */
    private boolean isSameHost(String target, String base) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(base)) {
            return false;
        }
        String host = Uri.parse(base).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    @NonNull
    private String getLang() {
        return LanguageUtil.getInstance().getLanguageType() == 3 ? "cht" : "chs";
    }

    /**
     * Sets up the WebView before any page loads: JavaScript and DOM storage for the pages'
     * scripts, wide viewport with overview mode for fitting, the title-tracking chrome client, the
     * link-intercepting client, and the JS bridges.
     */
    private void setWebViewSetting() {
        WebSettings mWebSettings = level2Web.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm
                .SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);
        // Mixed-content mode exists only from Lollipop (API 21) on, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        level2Web.setFitsSystemWindows(true);
        // A transparent WebView background lets the layout behind it show through until the page
        // paints.
        level2Web.setBackgroundColor(0);
        level2Web.getBackground().setAlpha(0);
        // Keeps the title bar and h5title in step with the page title as soon as the page reports
        // it.
        level2Web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    h5title = title;
                    tv_title.setText(title);
                    setLLRightVisible(tv_title);
                }
            }
        });
        level2Web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {

                Uri uri = Uri.parse(url1);
                String path = uri.getPath();

                if (url1.startsWith("meltero://Payment?")) {

                    // Pages send JSON in the query with quotes encoded as %22. Example:
                    // ?{%22OrderSN%22:%22A1%22} becomes ?{"OrderSN":"A1"}, so the text after "?"
                    // can be parsed as JSON.
                    if (url1.contains("%22")) {
                        url1 = url1.replaceAll("%22", "\"");
                    }

                    return clickPay(url1);
                } else if (url1.startsWith("meltero://NeedLogin?")) {

                    if (url1.contains("%22")) {
                        url1 = url1.replaceAll("%22", "\"");
                    }

                    // The JSON after "?" has a NeedLogin flag. Only a true value opens login; in
                    // every case the link is consumed.
                    String li = url1.substring(url1.indexOf("?") + 1);
                    NeedLoginBean bean = (NeedLoginBean) StringHelper.jsonToBean(li, NeedLoginBean.class);
                    if (bean.NeedLogin) {
                        return turnToLogin();
                    }
                    return true;
                } else if (url1.startsWith("meltero://ShowStockDetail?")) {
                    return showStock(url1);
                } else if (url1.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(url1);
                    intent.setData(data);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url1);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                blankView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                mProgressBar.setVisibility(View.GONE);


                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                    setLLRightVisible(tv_title);
                }

                LogUtils.d(url);

            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.e(TAG, "errorCode: " + errorCode + " failingUrl: " + description + " failingUrl " + failingUrl);
                showFailBlankView();
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // The same bridge class is exposed under two names, jybapp and payApp, so page scripts can
        // use either name.
        level2Web.addJavascriptInterface(new JavaScriptResponse(), "jybapp");
        level2Web.addJavascriptInterface(new JavaScriptResponse(), "payApp");
    }

    //url 为 phone 时拨打客服电话，为 /Order/Service 时打开增值服务页
    private boolean showStock(String url) {
        if (url.contains("%22")) {
            url = url.replaceAll("%22", "\"");
        }
        url = url.substring(url.indexOf("?") + 1);
        LogUtils.d(url);
        ShowStockDetailBean bean = (ShowStockDetailBean) StringHelper.jsonToBean(url, ShowStockDetailBean.class);
        if (bean.url.equals("phone")) {
            showDiaLog();
        } else if (bean.url.equals("/Order/Service")) {
            Intent intent = new Intent();
            // REORDER_TO_FRONT brings back an existing service page instead of stacking a new one,
            // and this page then finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, MyAddValueServiceActivity.class);
            startActivity(intent);
            finish();
        }
        return true;
    }

    /**
     * 处理权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                //判断是否有权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //直接调用打电话方法
                    callPhone();
                } else {
                    //用户拒绝了授权
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 拨打电话(直接拨打，不需要用户选择)
     */
    private void callPhone() {
        // ACTION_CALL dials without a confirm step and needs the CALL_PHONE permission, which
        // CallPhone checks before getting here.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + context.getResources().getString(R.string.customer_sevicer_telephone_number));
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 弹出拨打客服电话的确认框
     */
    private void showDiaLog() {
        // The dial only happens after the user confirms this dialog.
        DialogUtils.showTwoSelectDialog(context, context.getResources().getString(R.string.call_service_phone) + " 400-000-0000",
                new DialogUtils.OnConfirmDialogListener() {
                    @Override
                    public void confirm() {
                        CallPhone();
                    }
                });
    }

    /**
     * If permission is missing, it is requested, and the call continues in
     * onRequestPermissionsResult with request code 1.
     */
    private void CallPhone() {
        //检测之前先查看自己是否有拨打权限CALL_PHONE
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            //拥有权限拨打电话
            callPhone();
        }
    }

    /**
     * LoginActivity is not started for result. Instead, needToReFlash makes onResume reload with
     * the new session, and the link is consumed.
     */
    private boolean turnToLogin() {
        needToReFlash = true;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Shows progress, then parses the PaymentBean JSON and asks PayService for the external order
     * number. The gateway then picks the payment channel. Any parse error is only printed, and the
     * link is still consumed so the WebView stays on its page.
     */
    private boolean clickPay(String url1) {
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            String li = url1.substring(url1.indexOf("?") + 1);
            LogUtils.d(li);
            this.payMentBean = (PayMentBean) StringHelper.jsonToBean(li, PayMentBean.class);
            Log.e("level2", url1);
            // Copied to a final local so the callback below can branch on it.
            final int gateway = payMentBean.GatewayType;
            morderSN = payMentBean.OrderSN;
            mgatewayType = payMentBean.GatewayType;
            PayService.getInstance(context).getOutSn(AccountUtils.getRequestSmart(context), payMentBean.OrderSN, new BaseCallBack<ResponseOutSn>() {
                @Override
                public void onSuccess(ResponseOutSn pSucess) {
                    outSN = pSucess.data.OutSN;
                    // Gateway values map to different paytype values for JYBPayActivity: gateway 2
                    // sends paytype 1, gateway 1 sends paytype 3, and gateway 3 sends paytype 2.
                    // Any other gateway shows a network-error toast.
                    if (gateway == 2) {
                        startWxpay(payMentBean, pSucess);
                    } else if (gateway == 1) {
                        startAliPay(payMentBean, pSucess);
                    } else if (gateway == 3) {
                        startUnionPay(payMentBean, pSucess);
                    } else {
                        Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR5, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onFailure(int status, String message, String content) {

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 银联支付
     *
     * @param payMentBean
     * @param bs
     */
    private void startUnionPay(PayMentBean payMentBean, ResponseOutSn bs) {
        // For UnionPay the external order number is used as the transaction number (tn).
        UnionPayInfo unionPayInfo = new UnionPayInfo();
        unionPayInfo.setTn(bs.data.OutSN);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, JYBPayActivity.class);
        bundle.putInt("paytype", 2);
        bundle.putSerializable("payinfo", unionPayInfo);
        intent.putExtra("paybundle", bundle);
        startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    /**
     * For Alipay the external order number is passed as the orderInfo string.
     */
    private void startAliPay(PayMentBean payMentBean, ResponseOutSn bs) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, JYBPayActivity.class);
        AliPayInfo aliPayInfo = new AliPayInfo();
        aliPayInfo.orderInfo = bs.data.OutSN;
        bundle.putInt("paytype", 3);
        bundle.putSerializable("payinfo", aliPayInfo);
        intent.putExtra("paybundle", bundle);
        startActivityForResult(intent, PAY_REQUEST_CODE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Fills the WeChat pay request from the order response: the app id comes from resources, and
     * the nonce, partner, sign and timestamp come from the server. The external order number is
     * used as the prepay id.
     */
    private void startWxpay(PayMentBean payMentBean, ResponseOutSn bs) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, JYBPayActivity.class);
        WXPayInfo wxPayInfo = new WXPayInfo();
        wxPayInfo.setAppId(getString(R.string.weixin_appid));
        wxPayInfo.setExtData("");
        wxPayInfo.setNonceStr(bs.data.NonceStr);
        // Fixed package value, sent unchanged with every request.
        wxPayInfo.setPackageValue("Sign=WXPay");
        wxPayInfo.setPartnerId(bs.data.Partner);
        wxPayInfo.setSign(bs.data.Sign);
        wxPayInfo.setTimeStamp(bs.data.Timestamp);
        wxPayInfo.setPrepayId(bs.data.OutSN);
        bundle.putInt("paytype", 1);
        bundle.putSerializable("payinfo", wxPayInfo);
        intent.putExtra("paybundle", bundle);
        startActivityForResult(intent, PAY_REQUEST_CODE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            goBack(true);
        } else if (id == R.id.empty_view) {
            level2Web.reload();
        } else if (id == R.id.ib_title_right) {
            // A null url is turned into an empty string so that stripCredentials can parse it.
            if (url == null) {
                url = "";
            }
            String title = TextUtils.isEmpty(h5title) ? context.getString(R.string.subject) : h5title;
            Bitmap shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            // Shares the base url with its credential parameters removed, not the page currently
            // shown.
            MarketDialogUtils.shareAll(context, 3, stripCredentials(url), title, title, shareBitmap, null);
        } else if (id == R.id.tv_close) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(false);
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the page outright when the current history entry is the new-stock subscribe list.
     * Otherwise it steps back through WebView history, and finishes only when no history is left.
     */
    public void goBack(boolean executeJS) {
        WebHistoryItem webHistoryItem = level2Web.copyBackForwardList().getCurrentItem();
        String webUrl = null;
        if (webHistoryItem != null) {
            webUrl = webHistoryItem.getUrl();
        }
        LogUtils.d(webUrl);
        // Example: if the current entry contains NewStock_Subscribe_URL_Type_List, the page closes
        // even when earlier history exists.
        if (!TextUtils.isEmpty(webUrl) && webUrl.contains(MarketConfig.NewStock_Subscribe_URL_Type_List)) {
            finish();
        } else if (level2Web.canGoBack()) {
            level2Web.goBack();
        } else {
            if (executeJS) {
                // Lets the page run its own jsLayoutAndroid function just before the activity
                // closes.
                loadUrl("javascript:jsLayoutAndroid()");
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cheackpay finishes the activity; the toast still shows because it does not depend on
        // this window.
        if (resultCode == 1) {
            String payMsg = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_PAY_SUCCESS;
            cheackpay();
            Toast.makeText(this, payMsg, Toast.LENGTH_SHORT).show();
        } else if (resultCode == 0) {
            mProgressBar.setVisibility(View.GONE);
        } else if (resultCode == -1) {
            // loadNewActivityUrl loads the rebuilt activity URL with the new session, and reload
            // then refreshes the entry the WebView is on.
            if (requestCode == CODE_LOGIN) {
                loadNewActivityUrl();
                level2Web.reload();
                hasLoginSuccess = true;
            }
            mProgressBar.setVisibility(View.GONE);
        } else if (requestCode == SETPHONE_SUCCESS) {
            //isFromNewStock 来自新股订阅，hasBind 已经绑定手机返回到这个页面
            boolean hasBind = data.getBooleanExtra("bindPhoneSuccessfull", false);
            // Only a new-stock page with a successful bind rebuilds the URL; any other return just
            // reloads the current page.
            if (isFromNewStock && hasBind) {
                hasLoginSuccess = true;
                resetSubscribeUrl(true);
            } else {
                level2Web.reload();
            }
        }
    }

    /**
     * @param login 登录成功后刷新Url
     */
    private void resetSubscribeUrl(boolean login) {
        // Called with true after binding a phone, and with false from the NeedLogin bridge through
        // the handler. With false, a url that already has "mobile" in it loads the raw activityUrl
        // unchanged; otherwise fresh parameters are added.
        try {
            if (login) {//登录成功后刷新Url
                LogUtils.d(activityUrl);
                getNewActivityUrl();
            } else {
                //刷新新股订阅
                if (!this.url.contains("mobile")) {
                    getNewActivityUrl();
                } else {
                    this.newactivityUrl = this.activityUrl;
                }
            }
            LogUtils.d("mytag url:" + this.newactivityUrl);
            loadUrl(this.newactivityUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts with the whole empty view and its parts hidden, on a white background. Only
     * showFailBlankView reveals them.
     */
    private void initBlankView() {
        blankView = (RelativeLayout) findViewById(R.id.empty_view);
        blankView.setBackgroundColor(getResources().getColor(R.color.jyb_base_white));
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        tvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
    }

    private RelativeLayout blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView tvMessage;
    private View webview_container;

    /**
     * Shows the fail image and the network-error text and keeps the blank image hidden.
     * onPageStarted hides the view again on the next load.
     */
    private void showFailBlankView() {
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR6);
    }

    private boolean clickWebNewsTag(String url) {
        return false;

    }

    /**
     * Reads the outcome from the PAY_RESULT_SUCCESS extra: PAY_RESULT_SUCCESS, PAY_RESULT_Fail or
     * PAY_RESULT_CANCEL. Success shows progress and then runs cheackpay; fail shows a toast;
     * cancel only hides the spinner.
     */
    class MyPaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context mcontext, Intent intent) {

            if (intent.getStringExtra("PAY_RESULT_SUCCESS").equals("PAY_RESULT_SUCCESS")) {
                mProgressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits 300 ms on a new thread before cheackpay, so the broadcast
                            // returns without blocking.
                            Thread.sleep(300);
                            cheackpay();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else if (intent.getStringExtra("PAY_RESULT_SUCCESS").equals("PAY_RESULT_Fail")) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(mcontext, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_PAY_FAIL, Toast.LENGTH_SHORT).show();
            } else if (intent.getStringExtra("PAY_RESULT_SUCCESS").equals("PAY_RESULT_CANCEL")) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public class JavaScriptResponse {

        /**
         * Works only in the TradeBook build. It reads goodstype from the JSON argument, defaulting
         * to an empty string when parsing fails, and opens SetPhoneActivity for result.
         */
        @JavascriptInterface
        public void goToBindPhone(String goodsType) {
            if (BaseApplication.isTradeBook()) {
                String goodstype = "";
                try {
                    JSONObject jsonObject = new JSONObject(goodsType);
                    goodstype = jsonObject.optString("goodstype");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("from_page", "goods_list");
                intent.putExtra("goodstype", goodstype);
                intent.setClass(context, SetPhoneActivity.class);
                // The result comes back in onActivityResult under SETPHONE_SUCCESS.
                startActivityForResult(intent, SETPHONE_SUCCESS);
            }
        }

        /**
         * Takes JSON with a url field. The target is accepted only when its host matches that of
         * the current url or of the original activityUrl intent extra; otherwise the call is
         * ignored. An accepted target becomes activityUrl, and then either login starts or the
         * page reloads.
         */
        @JavascriptInterface
        public void NeedLogin(String goodsType) {
            LogUtils.d(goodsType);
            try {
                if (!TextUtils.isEmpty(goodsType)) {
                    JSONObject object = new JSONObject(goodsType);
                    String target = object.optString("url");
                    // The comparison uses the intent extra, not the activityUrl field, because the
                    // field is overwritten just below on each accepted call.
                    if (!isSameHost(target, Level2Activity.this.url)
                            && !isSameHost(target, getIntent().getStringExtra("activityUrl"))) {
                        return;
                    }
                    Level2Activity.this.activityUrl = target;
                    if (!AccountUtils.isLogin(context)) {
                        Intent intent = new Intent(Level2Activity.this, LoginActivity.class);
                        // CLEAR_TOP closes any activities above an existing LoginActivity instance
                        // instead of stacking another one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, CODE_LOGIN);
                    } else {
                        // The user is already logged in, so the handler rebuilds and loads the URL
                        // on the main thread through resetSubscribeUrl(false).
                        handler.sendEmptyMessage(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void SubscribeSuccess() {
            LogUtils.d("SubscribeSuccess");
            // Dialog code has to run on the UI thread, so it is posted from the bridge thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtils.checkIsOpenNotification(Level2Activity.this, false);
                }
            });
        }
    }
}

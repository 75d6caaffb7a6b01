/*
 * Hosts a WebView page for buying value-added market services and links it to native payment,
 * login, phone and navigation screens. onCreate builds a signed query URL for the service page, or
 * a POST to the order-records page in trade-record mode, sets up the WebView and loads it. The
 * page talks back by navigating to custom-scheme URLs whose query part is JSON, which
 * shouldOverrideUrlLoading routes to showStock, turnToLogin or clickPay, and by calling two
 * JavaScript bridges. clickPay gets an out serial number from PayService and starts
 * JYBPayActivity, keeping the order number, gateway type and out serial number in fields. Payment
 * results come through onActivityResult or a local broadcast, and success on either path runs
 * cheackpay.
 */
package com.velverio.market.module.personal.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.evdevan.sharelibs.UmengShareUtils;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.personal.broker.BrokerOpenRealTimePhoneActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.payService.PayService;
import com.velverio.market.service.payService.response.ResponsPaySucess;
import com.velverio.market.service.payService.response.ResponseMerchants;
import com.velverio.market.service.payService.response.ResponseOutSn;

import java.io.UnsupportedEncodingException;

/**
 * @description (行情增值服务页面）
 */
public class MyAddValueServiceActivity extends MarketBaseActivity implements View.OnClickListener {

    /**
     * Log tag used by onReceivedError.
     */
    private String TAG = "MyAddValueServiceActivity";
    /**
     * Set by setWebContent during initView and replaced by initTradeRecord in trade-record mode;
     * initData loads whichever value is left.
     */
    private String url = "";
    private ImageButton ibBack;
    private TextView tradeQuery;
    private TextView tv_close;

    private WebView webView;
    private RelativeLayout blankView;

    private String wxPartnerId;
    private String aliPartnerId;
    private String unionPartnerId;
    /**
     * Spinner that the page and payment callbacks hide when a step ends; myProgressBar below is
     * the one that follows page loading.
     */
    private ProgressBar mProgressBar;
    /**
     * Parsed from the page's Payment URL in clickPay and read inside its getOutSn callback.
     */
    private PayMentBean payMentBean;
    private ResponseMerchants mResponseMerchants;

    /**
     * mgatewayType and morderSN are saved by clickPay so that cheackpay, which runs later from
     * onActivityResult or the broadcast receiver, can query this order's state.
     */
    private int mgatewayType;
    private String morderSN;
    /**
     * Request code for JYBPayActivity; onActivityResult switches on resultCode alone and does not
     * check this value.
     */
    private static final int PAY_REQUEST_CODE = 200;
    /**
     * Sent as the toMarket extra when showStock receives the E00001 target.
     */
    public static final int PAY_TO_MARKET_SELF = 211;
    public static final int PAY_TO_MARKET_SELF_HK = 55;
    private ImageView blankImage;
    private TextView tvMessage;
    private ImageView failImage;
    private String postDate;
    /**
     * Filter for the one local action the payment receiver listens to; it is built and registered
     * in onCreate.
     */
    private IntentFilter intentFilter;
    // 自定义一个广播接收者作为内部类
    private MyPaySucessReceiver myPaySucessReceiver;
    /**
     * Out serial number from PayService.getOutSn; cheackpay hands it to PayCompleteActivity, and
     * it stays null until a getOutSn call succeeds.
     */
    private String outSN;
    /**
     * Load bar driven by onProgressChanged, separate from mProgressBar.
     */
    private ProgressBar myProgressBar;
    private TextView tv_title;

    private ImageView help_icon;

    /**
     * Sent to the page as wechatPay and passed on to Level2Activity; read from the couldWXPay
     * extra (default true) and forced to false when AppHelper.isGooglePlay is true.
     */
    private  boolean couldWXPay;
    private TextView tv_status_bar;
    private RelativeLayout rl_title_bar;
    /**
     * Matched in onRequestPermissionsResult so the call resumes once CALL_PHONE is granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Intent extra key; when true, setWebContent tries the stored alone_uid and alone_session
     * before falling back to the main uid and session.
     */
    public static final String isAloneBind = "isAloneBind";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_add_values_service);
        // The receiver is registered here and removed in onDestroy, so payment broadcasts are
        // handled only while this activity exists.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.LEVEL2_ACTIVITY");
        myPaySucessReceiver = new MyPaySucessReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(myPaySucessReceiver, intentFilter);
        couldWXPay = getIntent().getBooleanExtra("couldWXPay", true);
        if (AppHelper.isGooglePlay(context)) {
            couldWXPay = false;
        }
        // initBlankView must run before initView and initListener because the web client callbacks
        // and the click listener both use blankView.
        initBlankView();
        initView();
        changeViewSkin();
        // initData has to follow initView because it loads url, and setWebContent fills url in
        // during initView.
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myPaySucessReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myPaySucessReceiver);
        }
    }

    private void changeViewSkin() {
        // Applies the skin to views found in initView, so it must come after initView.
        ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar, rl_title_bar, ibBack);
    }

    private void initListener() {
        tradeQuery.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        blankView.setOnClickListener(this);
        help_icon.setOnClickListener(this);
    }

    private void initData() {

        // The isShowTradeRecord extra, set by onClick on trade_query, selects the records page
        // instead of the service page.
        boolean is = getIntent().getBooleanExtra("isShowTradeRecord", false);
        if (is) {
            // In this branch the service URL from setWebContent is never loaded; any exception
            // from initTradeRecord is printed and swallowed.
            try {
                initTradeRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Builds the order-records URL from the same session, org, uid, language, encrypted tradeid
     * and token as the service page, then POSTs a request for the first page of records to it. The
     * settings and clients applied by setWebContent still hold because initView already ran.
     */
    private void initTradeRecord() throws Exception {
        String lang = LanguageUtil.getInstance().getLanguageType() == 3 ? "cht" : "chs";
        String token = "";
        String brokerKey = context.getResources().getString(R.string.broker_key);
        String tradeID = "";
        // In the trade-book build tradeID stays empty, so the encryption of an empty string is
        // sent as tradeid.
        if (MarketApplication.isTradeBook()) {
            tradeID = "";
        } else {
            tradeID = BaseTradeAgent.getLoginId(context, brokerKey);
        }
        try {
            // The token is the AES encryption of uid, broker key, session, the literal 2, tradeID
            // and the JDate timestamp, joined by commas; for uid 123, key K, session S and an
            // empty tradeID the plaintext starts "123,K,S,2,,". If encryption throws, token stays
            // empty and the URL is still built.
            token = AESOperator.getInstance().encrypt(mUid + "," + brokerKey + "," + mUserContext.getString("session", "") +
                    ",2," + tradeID + "," + JDate.stringToDatefull());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the service URL, this one has neither wechatPay nor needbind and uses only the
        // main uid and session.
        url = new UrlBuilder()
                .setHost(ServerManager.getInstance().getPayServer())
                .setPath("/Order/Records")
                .append("session", mUserContext.getString("session", ""))
                .append("org", AccountUtils.getRequestOrgBrokerKey())
                .append("uid", mUid)
                .append("lang", lang)
                .append("from", "2")
                .append("tradeid", AESOperator.getInstance().encrypt(tradeID))
                .append("token", token)
                .build();
        // Form body asking for page 1 with ten records per page; postUrl takes raw bytes, which is
        // why it is encoded as UTF-8 below.
        postDate = "PageIndex=1&PageSize=10";
        // The records page hides the top-right buttons before it loads; onPageFinished hides them
        // again for any URL without Order/Service.
        help_icon.setVisibility(View.GONE);
        tradeQuery.setVisibility(View.GONE);
        try {
            if (!TextUtils.isEmpty(postDate)) {
                byte[] postDatas = postDate.getBytes("utf-8");
                webView.postUrl(url, postDatas);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        help_icon = (ImageView) findViewById(R.id.help_icon);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tradeQuery = (TextView) findViewById(R.id.trade_query);
        tv_close = (TextView) findViewById(R.id.tv_close);
        webView = (WebView) findViewById(R.id.web_add_value_service);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_news_main_progress);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        // Initial state only; onPageFinished shows or hides the help icon again for each page that
        // loads.
        if (MarketApplication.isTradeBook()) {
            help_icon.setVisibility(View.VISIBLE);
        } else {
            help_icon.setVisibility(View.GONE);
        }
        tv_close.setVisibility(View.VISIBLE);
        try {
            // setWebContent both builds url and sets up the WebView; an exception is printed and
            // url keeps its previous value.
            setWebContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the service-page URL into url and sets up the WebView: its settings, two JavaScript
     * bridges, a chrome client for progress and title, and a client that intercepts the page's
     * custom-scheme navigations. Nothing is loaded here; initData does that.
     */
    private void setWebContent() throws Exception {
        boolean isAlone = getIntent().getBooleanExtra(isAloneBind, false); //是不是独立用户
        LogUtils.d("mytag isAlone:" + isAlone);
        String lang = LanguageUtil.getInstance().getLanguageType() == 3 ? "cht" : "chs"; //3=繁体
        String tradeID = "";
        String token = "";
        String brokerKey = context.getResources().getString(R.string.broker_key);

        if (MarketApplication.isTradeBook()) {
            tradeID = "";
        } else {
            tradeID = BaseTradeAgent.getLoginId(context, brokerKey);
        }

        try {
            token = AESOperator.getInstance().encrypt(mUid + "," + brokerKey + "," + mUserContext.getString("session", "") +
                    ",2," + tradeID + "," + JDate.stringToDatefull());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with isAlone true, alone_uid "88" and alone_session "S2", both are kept; with
        // isAlone false, or with either stored value empty, both switch to mUid and the main
        // session, so uid and session come from the same login in both branches.
        String uid = mUserContext.getString("alone_uid", "");
        String useSession = mUserContext.getString("alone_session", "");
        if (!isAlone || TextUtils.isEmpty(uid) || TextUtils.isEmpty(useSession)) { //如果没有独立账号 或 没有上传独立账号信息 则采用multi登录
            LogUtils.d("reset uid and session to trade");
            uid = mUid;
            useSession = mUserContext.getString("session", "");
        }

        UrlBuilder builder = new UrlBuilder()
                .setHost(ServerManager.getInstance().getPayServer())
                .setPath("/Order/Service")
                .append("session", useSession)
                .append("org", AccountUtils.getRequestOrgBrokerKey())
                .append("uid", uid)
                .append("wechatPay", couldWXPay)
                .append("lang", lang)
                .append("from", "2")
                .append("tradeid", AESOperator.getInstance().encrypt(tradeID))
                .append("token", token);
        // needbind=true is added in the trade-book build, and in other builds only when
        // VersionBConfig.isLevel2GoTrade() is false; otherwise the parameter is left out.
        if (!BaseApplication.isTradeBook()) {
            if (!VersionBConfig.isLevel2GoTrade()) {
                builder.append("needbind", true);
            }
        } else {
            builder.append("needbind", true);

        }
        url = builder.build();

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page's scripts and for the payApp and jybapp bridges
        // registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 充满屏幕
        webSettings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //解决https请求 http图片不出现的问题
        }
        webSettings.setDomStorageEnabled(true); //支持本地存储
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);  // 保存密码
        webSettings.setSaveFormData(true);  // 保存表单数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setFitsSystemWindows(true);
        // The page reaches these objects as window.payApp and window.jybapp; their
        // @JavascriptInterface methods run on a WebView thread, not the UI thread.
        webView.addJavascriptInterface(new InJavaScriptBrokerB(), "payApp");
        webView.addJavascriptInterface(new JYBJavaScript(), "jybapp");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                myProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
                LogUtils.d(newProgress);
                // Progress above 89 counts as finished: at 90 the bar jumps to 100 and is hidden,
                // while at 60 it just shows 60.
                if (newProgress > 89) {
                    if(myProgressBar != null){
                        myProgressBar.setProgress(100);
                        myProgressBar.setVisibility(View.GONE);
                    }
                }else{
                    if(myProgressBar != null){
                        myProgressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only a non-empty title replaces the header, so a page with no title keeps the
                // previous one.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL, and false lets it load
                // normally. Each custom prefix carries JSON after the first '?', with its quotes
                // sent as %22.
                if (url.startsWith("meltero://ShowStockDetail")) {
                    return showStock(url);
                } else if (url.startsWith("meltero://NeedLogin")) {
                    // Only %22 is turned back into a quote; other percent escapes reach the JSON
                    // parser unchanged. For example ?{%22NeedLogin%22:true} becomes
                    // ?{"NeedLogin":true}.
                    if (url.contains("%22")) {
                        url = url.replaceAll("%22", "\"");
                    }

                    // The JSON is taken after the first '?'; if there is none, indexOf gives -1
                    // and substring(0) passes the whole URL.
                    NeedLoginBean needLoginBean = (NeedLoginBean) StringHelper.jsonToBean(url.substring(url.indexOf("?") + 1), NeedLoginBean.class);
                    // A false NeedLogin still consumes the URL, without opening any screen.
                    if (needLoginBean.NeedLogin) {
                        turnToLogin();
                    }
                    return true;
                } else if (url.startsWith("meltero://Payment?")) {
                    if (url.contains("%22")) {
                        url = url.replaceAll("%22", "\"");
                    }
                    return clickPay(url);
                } else if (url.startsWith("weixin://wap/pay?")) {

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load hides the failure screen, so a reload after an error clears it
                // unless the error fires again.
                mProgressBar.setVisibility(View.GONE);
                blankView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The query and help buttons appear only on pages whose URL contains
                // Order/Service; the records page and all other pages hide them.
                if (url.indexOf("Order/Service") != -1) {
                    tradeQuery.setVisibility(View.VISIBLE);
                    help_icon.setVisibility(View.VISIBLE);
                } else {
                    tradeQuery.setVisibility(View.GONE);
                    help_icon.setVisibility(View.GONE);
                }
                mProgressBar.setVisibility(View.GONE);
                myProgressBar.setProgress(View.GONE);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.e(TAG, "errorCode: " + errorCode + " failingUrl: " + description + " failingUrl " + failingUrl);
                // Shows the failure screen; tapping it (empty_view) reloads the page through
                // onClick.
                showFailBlankView();
                mProgressBar.setVisibility(View.GONE);
            }
        });


    }

    // 跳转到开通界面
    private void gotoBinding(final String mobile) {
        // gotoBinding is reached from a JavaScript bridge method running on a WebView thread, so
        // the navigation is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no stored mobile number the phone registration screen opens; otherwise the
                // broker phone screen gets the number and isType 9527.
                if (TextUtils.isEmpty(mobile)) {
                    context.startActivity(new Intent(context, PhoneRegistActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isType", 9527);
                    intent.putExtra("mobile", mobile);
                    intent.setClass(context, BrokerOpenRealTimePhoneActivity.class);
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Opens the personal screen through MarketsUtils and returns true in every case.
     */
    private boolean turnToLogin() {
        MarketsUtils.startPersonalActivity(context);
        return true;
    }

    /**
     * Parses the PayMentBean JSON after '?', keeps the order number and gateway type in fields for
     * cheackpay, and asks PayService for the out serial number; the gateway handler starts only
     * when that reply arrives. Returns true in every case, even when parsing throws, so the
     * WebView never loads a Payment URL itself.
     */
    private boolean clickPay(String url) {
        mProgressBar.setVisibility(View.GONE);
        try {
            String substring = url.substring(url.indexOf("?") + 1);
            LogUtils.d(substring);
            payMentBean = (PayMentBean) StringHelper.jsonToBean(substring, PayMentBean.class);
            Log.e("level2", url);
            // Copied to a final local so the anonymous callback below can read it.
            final int gatewayType = payMentBean.GatewayType;
            morderSN = payMentBean.OrderSN;
            mgatewayType=payMentBean.GatewayType;
            PayService.getInstance(context).getOutSn(AccountUtils.getRequestSmart(context), payMentBean.OrderSN, new BaseCallBack<ResponseOutSn>() {

                @Override
                public void onSuccess(ResponseOutSn response) {
                    // Saved before dispatch so cheackpay can pass it to PayCompleteActivity.
                    outSN = response.data.OutSN;
                    // Gateway numbers and paytype numbers differ: gateway 2 goes to startWxpay
                    // with paytype 1, gateway 1 to startAliPay with paytype 3, gateway 3 to
                    // startUnionPay with paytype 2; any other value only shows a toast.
                    if (gatewayType == 2) {
                        // 微信支付
                        startWxpay(payMentBean, response);
                    } else if (gatewayType == 1) {
                        //支付宝支付
                        startAliPay(payMentBean, response);
                    } else if (gatewayType == 3) {
                        //银联支付
                        startUnionPay(payMentBean, response);
                    } else {
                        Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR5, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                protected void onFailure(int errCode, String message, String info) {
                    // Shows the server's message; no payment screen is opened.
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
     * @param response
     */
    private void startUnionPay(PayMentBean payMentBean, ResponseOutSn response) {
        // The out serial number becomes the UnionPayInfo tn, sent to JYBPayActivity under paytype
        // 2 in the paybundle extra; the result comes back to onActivityResult.
        UnionPayInfo uinonPayInfo = new UnionPayInfo();
        uinonPayInfo.setTn(response.data.OutSN);
        Bundle bundle = new Bundle();
        Intent payintent = new Intent(this, JYBPayActivity.class);
        bundle.putInt("paytype", 2);
        bundle.putSerializable("payinfo", uinonPayInfo);
        payintent.putExtra("paybundle", bundle);
        startActivityForResult(payintent, PAY_REQUEST_CODE);
    }

    /**
     * 支付宝支付
     *
     * @param payMentBean
     * @param response
     */
    private void startAliPay(PayMentBean payMentBean, ResponseOutSn response) {
        // The whole out serial number is used as orderInfo and sent under paytype 3.
        Bundle bundle = new Bundle();
        Intent payintent = new Intent(this, JYBPayActivity.class);
        AliPayInfo aliPayInfo = new AliPayInfo();
        aliPayInfo.orderInfo = response.data.OutSN;
        bundle.putInt("paytype", 3);
        bundle.putSerializable("payinfo", aliPayInfo);
        payintent.putExtra("paybundle", bundle);
        startActivityForResult(payintent, PAY_REQUEST_CODE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Fills WXPayInfo from the getOutSn reply, with OutSN as the prepay id, a fixed package value
     * and the app id from resources, then starts JYBPayActivity with paytype 1.
     */
    private void startWxpay(PayMentBean payMentBean, ResponseOutSn responseOutSn) {
        Bundle bundle = new Bundle();
        Intent payintent = new Intent(this, JYBPayActivity.class);
        WXPayInfo autoPayInfo = new WXPayInfo();
        autoPayInfo.setAppId(getString(R.string.weixin_appid));
        autoPayInfo.setExtData("");
        autoPayInfo.setNonceStr(responseOutSn.data.NonceStr);
        autoPayInfo.setPackageValue("Sign=WXPay");
        autoPayInfo.setPartnerId(responseOutSn.data.Partner);
        autoPayInfo.setSign(responseOutSn.data.Sign);
        autoPayInfo.setTimeStamp(responseOutSn.data.Timestamp);
        autoPayInfo.setPrepayId(responseOutSn.data.OutSN);
        bundle.putInt("paytype", 1);
        bundle.putSerializable("payinfo", autoPayInfo);
        payintent.putExtra("paybundle", bundle);
        startActivityForResult(payintent, PAY_REQUEST_CODE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Decodes %22, parses ShowStockDetailBean and routes on its url field: "/Goods/Home" opens
     * Level2Activity, "E00001" opens the main tabs with toMarket 211, "phone" asks to call, and
     * "/Order/Service" restarts this page. Other values do nothing, but the URL is still consumed.
     */
    private boolean showStock(String url) {
        if (url.contains("%22")) {
            url = url.replaceAll("%22", "\"");
        }
        String substring = url.substring(url.indexOf("?") + 1);
        LogUtils.d(substring);
        ShowStockDetailBean showStockDetailBean = (ShowStockDetailBean) StringHelper.jsonToBean(substring, ShowStockDetailBean.class);
        if (showStockDetailBean.url.equals("/Goods/Home")) {
            Intent intent = new Intent();
            intent.putExtra("couldWXPay",couldWXPay);
            intent.setClass(context, Level2Activity.class);
            startActivity(intent);
        } else if (showStockDetailBean.url.equals("E00001")) {
            Intent intentSelfSelect = new Intent();
            intentSelfSelect.putExtra("toMarket", PAY_TO_MARKET_SELF);
            intentSelfSelect.setClass(this, MainTabActivity.class);
            startActivity(intentSelfSelect);
        } else if (showStockDetailBean.url.equals("phone")) {
            showDiaLog();
        } else if (showStockDetailBean.url.equals("/Order/Service")) {
            // The restart sets isAloneBind so setWebContent tries the alone account, and finish()
            // leaves only the new copy; onCreate can still turn couldWXPay off.
            Intent intent = new Intent();
            intent.putExtra("couldWXPay", true);
            intent.setClass(context, MyAddValueServiceActivity.class)
            .putExtra(isAloneBind, true);
            startActivity(intent);
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Only the CALL_PHONE request code is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * ACTION_CALL dials at once and needs CALL_PHONE, so it is reached only after CallPhone's
     * check or a granted request; the number comes from a string resource, not from the dialog
     * text.
     */
    private void callPhone() {
        startActivity(new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + context.getResources().getString(R.string.customer_sevicer_telephone_number))));
    }

    /**
     * All three outcomes come in one extra named PAY_RESULT_SUCCESS, and its value picks the
     * branch. The constant sits on the left of equals, so a missing extra matches no branch and is
     * ignored.
     */
    class MyPaySucessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("PAY_RESULT_SUCCESS".equals(intent.getStringExtra("PAY_RESULT_SUCCESS"))) {
                mProgressBar.setVisibility(View.GONE);
                // Same success path as resultCode 1 in onActivityResult.
                cheackpay();
            } else if ("PAY_RESULT_Fail".equals(intent.getStringExtra("PAY_RESULT_SUCCESS"))) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_PAY_FAIL, Toast.LENGTH_SHORT).show();
            } else if ("PAY_RESULT_CANCEL".equals(intent.getStringExtra("PAY_RESULT_SUCCESS"))) {
                mProgressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Refreshes the user's service packages, opens PayCompleteActivity with outSN without waiting,
     * then queries the order state with morderSN, mgatewayType and 2; both callbacks hide the
     * spinner.
     */
    private void cheackpay() {
        execReqServicePkgs();
        Intent intent = new Intent(MyAddValueServiceActivity.this, PayCompleteActivity.class);
        intent.putExtra("outsn", outSN);
        startActivity(intent);
        PayService.getInstance(context).getPaySucess(AccountUtils.getRequestSmart(context), morderSN, mgatewayType, 2, new BaseCallBack<ResponsPaySucess>() {

            @Override
            public void onSuccess(ResponsPaySucess response) {

                if (response.data.OrderState == 200) {

                } else if (response.data.OrderState == 400) {

                }
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            protected void onFailure(int errCode, String message, String info) {
                mProgressBar.setVisibility(View.GONE);

            }
        });
    }

    private void execReqServicePkgs() {
        final RequestUserServicePkgs request = new RequestUserServicePkgs();

        putSession(request);
        // Uses the uid from JYB_User, not mUid; putSession adds the session fields first.
        request.m_userId = JYB_User.getInstance(context).getString("uid", "");
        PersonalLogic.getInstance(context).queryUserServicePkgs(request, new ReqCallBack<ResponseUserServicePkgs>() {

            @Override
            public void success(ResponseUserServicePkgs userServicePkgs) {
            }

            @Override
            public void fail(Response response) {
            }
        });
    }

    private void showDiaLog() {
        // Confirming the dialog leads to CallPhone, which checks the permission before dialing.
        DialogUtils.showTwoSelectDialog(context, context.getResources().getString(R.string.call_service_phone) + " 400-000-0000",
                new DialogUtils.OnConfirmDialogListener() {

                    @Override
                    public void confirm() {
                        CallPhone();
                    }
                });
    }

    private void CallPhone() {
        // A missing permission starts a request, and its answer comes back through
        // onRequestPermissionsResult with code 1.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);

        } else {
            callPhone();
        }
    }

    /**
     * Bridge exposed as payApp; goToBindPhone opens SetPhoneActivity with from_page goods_list in
     * the trade-book build, and otherwise passes the stored key_broker_bindphone number to
     * gotoBinding.
     */
    class InJavaScriptBrokerB {
        @JavascriptInterface
        public void goToBindPhone(String params) {
            if (BaseApplication.isTradeBook()) {
                Intent intent = new Intent();
                intent.putExtra("from_page", "goods_list");
                intent.setClass(context, SetPhoneActivity.class);
                context.startActivity(intent);
            } else {
                String mobile = JYB_User.getInstance(context).getString("key_broker_bindphone", "");
                gotoBinding(mobile);
            }
        }

    }

    /**
     * Bridge exposed as jybapp; gotoSubscribe logs the JSON and opens the new-stock subscription
     * screen through NewStockUtils.
     */
    class JYBJavaScript {
        @JavascriptInterface
        public void gotoSubscribe(String json) {
            LogUtils.d("json" + json);
            NewStockUtils.gotoNewstockSubcribe(context);
        }

    }

    /**
     * Returns a WebChromeClient whose only override hands the title to the base class.
     */
    @NonNull
    private WebChromeClient getJsDebugClient()
    {

        return new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.trade_query) {
            Intent intent = new Intent();
            // Opens a new copy of this activity in trade-record mode, with couldWXPay set from
            // UmengShareUtils.isWxInstallAndSupported.
            intent.putExtra("couldWXPay", UmengShareUtils.isWxInstallAndSupported(this));
            intent.putExtra("isShowTradeRecord", true);
            intent.setClass(context, MyAddValueServiceActivity.class);
            startActivity(intent);
        } else if (id == R.id.ib_back) {
            // Steps back in web history when it can; otherwise runs the page's jsLayoutAndroid
            // script and then closes the activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.loadUrl("javascript:jsLayoutAndroid()");
                finish();
            }
        } else if (id == R.id.empty_view) {
            // Retries the failed load from the failure screen.
            webView.reload();
        } else if (id == R.id.help_icon) {
            startActivity(new Intent(this, PayHelpActivity.class));
        } else if (id == R.id.tv_close) {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) //退回上一网页事件 退到无可退 则交给默认处理
        {
            webView.goBack();
            // The slide animation plays for an in-page back step as well.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode only: 1 runs cheackpay and shows a success toast, 0 and -1 hide
        // the spinner, and any other code does nothing.
        switch (resultCode) {
            case 1:  // 支付成功
                String paysuccessStr = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_PAY_SUCCESS;
                cheackpay();
                Toast.makeText(this, paysuccessStr, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                String canaelStr = context.getString(R.string.user_cancle);
                mProgressBar.setVisibility(View.GONE);
                break;
            case -1:
                String failStr = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_PAY_FAIL;
                mProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    // 数据放在空白页面显示提示信息
    private void initBlankView() {
        blankView = (RelativeLayout) findViewById(R.id.empty_view);
        blankView.setBackgroundColor(getResources().getColor(R.color.jyb_base_white));
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        tvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        // Every part of the blank view stays hidden until showFailBlankView.
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
    }

    /**
     * 请求网络失败
     */
    private void showFailBlankView() {
        // Shows the failure image and network error text and hides the blank image.
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR6);
    }


}

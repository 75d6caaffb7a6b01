/*
 * Shows the user's order records in a WebView by building a pay-server URL under /Order/Records
 * and POSTing a first-page request to it. The URL carries the session, broker, uid and language
 * along with an encrypted token. onCreate finds the blank view, then builds the URL and configures
 * the WebView, applies the skin, sends the request and attaches the listeners, in that order,
 * because each later step uses views found by the earlier ones. The WebViewClient switches the
 * progress bar and the failure panel on and off, and passes links with the ShowStockDetail scheme
 * to showStock, which may open Level2Activity. Back presses walk the web history before the page
 * closes.
 */
package com.velverio.market.module.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.meltero.paysdk.bean.ShowStockDetailBean;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.sharelibs.UmengShareUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.ui.Level2Activity;

import java.io.UnsupportedEncodingException;

/**
 * 普通交易记录页面
 * 用于显示交易信息
 */
public class TradeRecordActiviy extends MarketBaseActivity implements View.OnClickListener {

	private ImageButton ibBack;


	private WebView webView;
	private ProgressBar mProgressBar;

	//webview网页
	private String url;
	private TextView tv_status_bar;
	private RelativeLayout rl_title_bar;

	/**
	 * Failure panel that showFailBlankView lays over the page; clicking it reloads the WebView.
	 */
	private RelativeLayout blankView;
	private ImageView blankImage;
	private ImageView failImage;
	private TextView tvMessage;

	private String TAG = "TradeRecordActiviy";
	/**
	 * Form body for the POST, set near the end of initView; while it is still empty, initData
	 * loads nothing.
	 */
	private String postDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_record_layout);
		// Has to come before initView, because the WebViewClient callbacks and initListener both
		// use blankView.
		initBlankView();
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Uses the title-bar views and ibBack, which initView finds.
		changeViewSkin();
		initData();
		initListener();
	}


	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar, rl_title_bar, ibBack);
	}

	private void initListener() {
		ibBack.setOnClickListener(this);
		blankView.setOnClickListener(this);
	}

	private void initData() {
		try {
			if (!TextUtils.isEmpty(postDate)) {

				// Sends the first page of 10 rows as a UTF-8 form body.
				byte[] postData = postDate.getBytes("utf-8");
				webView.postUrl(url, postData);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void initView() throws Exception {
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
		String currentLauage = "";
		// Language type 3 selects the cht pages and every other value selects chs.
		if (LanguageUtil.getInstance().getLanguageType() == 3) {
			currentLauage = "cht";
		} else {
			currentLauage = "chs";
		}
		String token = "";
		String brokerKey = context.getResources().getString(R.string.broker_key);
		String tradeid = "";

		// tradeid stays empty when MarketApplication.isTradeBook() returns true.
		if (!MarketApplication.isTradeBook()) {
			tradeid = BaseTradeAgent.getLoginId(context, brokerKey);
		}
		try {
			// The plaintext is six comma-joined fields: uid, broker key, session, the constant 2,
			// tradeid and the current time from JDate, so an empty tradeid gives
			// "uid,key,session,2,,time". If encrypt throws, the token is sent empty.
			token = AESOperator.getInstance().encrypt(mUid + "," + brokerKey + "," + mUserContext.getString("session", "") + "," + 2 + "," + tradeid + "," + JDate.stringToDatefull());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The session and uid go in the query string next to the token, and tradeid is passed
		// through encrypt by itself even when it is empty.
		url = new UrlBuilder().setHost(ServerManager.getInstance().getPayServer())
				.setPath("/Order/Records")
				.append("session", mUserContext.getString("session", "")).append("org", AccountUtils.getRequestOrgBrokerKey())
				.append("uid", mUid)
				.append("lang", currentLauage)
				.append("from", 2 + "")
				.append("tradeid", AESOperator.getInstance().encrypt(tradeid))
				.append("token", token)
				.build();

		postDate = "PageIndex=1&PageSize=10";

		mProgressBar = (ProgressBar) findViewById(R.id.pb_news_main_progress);
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		webView = (WebView) findViewById(R.id.web_trade_record);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(false);//适应手机屏幕
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 页面自适应
		settings.setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT >= 21) {
			// Compatibility mode still loads http pictures but blocks insecure scripts; the API 21
			// guard is needed because the method does not exist before Lollipop.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// A transparent background lets the layout behind show through.
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Page lifecycle drives the progress bar and the failure panel; onPageStarted hides the
		// panel so that a reload after an error starts clean.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
				mProgressBar.setVisibility(View.VISIBLE);
				blankView.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView arg0, String arg1) {
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only links with this prefix are handled in native code; returning false lets
				// every other URL load inside the WebView.
				if (url.startsWith("meltero://ShowStockDetail")) {

					return showStock(url);
				}
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.e(TAG, "errorCode: " + errorCode + " failingUrl: " + description + " failingUrl " + failingUrl);
				showFailBlankView();
				mProgressBar.setVisibility(View.GONE);
			}

		});
	}

	private boolean showStock(String url) {
		// Decodes only %22, which turns the query into JSON: a link ending
		// ?{%22url%22:%22/Goods/Home%22} becomes ?{"url":"/Goods/Home"}.
		if (url.contains("%22")) {
			url = url.replaceAll("%22", "\"");
		}
		// Takes everything after the first '?'. With no '?', indexOf gives -1, so the whole URL is
		// parsed.
		String stockStr = url.substring(url.indexOf("?") + 1);
		LogUtils.d(stockStr);
		ShowStockDetailBean bean = (ShowStockDetailBean) StringHelper.jsonToBean(stockStr, ShowStockDetailBean.class);
		// Only the /Goods/Home target opens Level2Activity, with a couldWXPay extra taken from
		// isWxInstallAndSupported; any other target opens nothing.
		if (bean.url.equals("/Goods/Home")) {
			Intent toLevelOneActivity = new Intent();
			boolean couldWXPay = UmengShareUtils.isWxInstallAndSupported(this);
			toLevelOneActivity.putExtra("couldWXPay", couldWXPay);
			toLevelOneActivity.setClass(context, Level2Activity.class);
			startActivity(toLevelOneActivity);
		}
		// Always true, so the WebView never tries to load the custom link itself, whatever its
		// target.
		return true;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) {
			// On the first page of history it calls the page's jsLayoutAndroid function and then
			// closes the activity.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				webView.loadUrl("javascript:jsLayoutAndroid()");
				finish();
			}
		} else if (id == R.id.empty_view) {
			webView.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);

			return true;
		} else {
			// With no web history left, the default key handling runs and closes the activity.
			return super.onKeyDown(keyCode, event);
		}

	}


	/**
	 * Starts with the panel and all of its parts hidden on a white background; showFailBlankView
	 * reveals the fail image and the message later.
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

	private void showFailBlankView() {
		blankView.setVisibility(View.VISIBLE);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.VISIBLE);
		tvMessage.setVisibility(View.VISIBLE);
		tvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR6);
	}

}

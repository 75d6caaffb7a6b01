/*
 * Shows the pay-completion page for one order in a WebView and lets the page call back into the
 * app. Each onResume reads the order number from the launching intent, builds a signed pay-server
 * URL, configures the WebView and posts the order form. initView must run before initData, because
 * setWebContent fills url and paycompleteData, which initData posts. The WebView client switches
 * between the progress bar and the failure panel that onCreate prepares. It also sends one
 * custom-scheme link to another activity and, when the isFromNewStock extra is true, shows a
 * dialog after the first page load.
 */
package com.velverio.market.module.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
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
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;

import java.io.UnsupportedEncodingException;

public class PayCompleteActivity extends MarketBaseActivity implements View.OnClickListener {
	private String TAG = "MyAddValueServiceActivity";
	private WebView webView;
	private String url = "";
	private ProgressBar mProgressBar;
	/**
	 * Set after the onPageFinished dialog is shown, so later loads and reloads in this activity
	 * instance skip it; onResume does not reset it.
	 */
	private boolean isHasShowDialog;
	private RelativeLayout rl_title_bar;
	private TextView tv_status_bar;
	private ImageButton ibBack;
	private RelativeLayout blankView; // 空界面
	/** 显示空白页面的图片 */
	private ImageView blankImage;
	private ImageView failImage;
	private TextView tvMessage;
	
	/**
	 * Pending multi-file chooser callback for API 21 and up; onActivityResult answers it once and
	 * then nulls it so it is never invoked twice.
	 */
	public ValueCallback<Uri[] > uploadMessage;
	/**
	 * Pre-API-21 counterpart of uploadMessage, answered with a single Uri or null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private final static int FILECHOOSER_RESULTCODE = 2;
	public final static int REQUEST_SELECT_FILE = 100;
	private boolean isFromNewStock;
	private String outsn;
	/**
	 * Form body posted by initData; setWebContent builds it from outsn.
	 */
	private String paycompleteData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the layout and the blank panel are set up here, so blankView exists before onResume
		// wires its click listener.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paycomplete);
		initBlankView();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the order form is posted again each time the activity returns
		// to the foreground.
		initView();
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
			// Posting depends on outsn, not on paycompleteData. Example: outsn "A1" posts the
			// UTF-8 bytes of "OrderSN=A1&succeed=true" to url.
			if(!TextUtils.isEmpty(outsn)) {
				byte[] postData = paycompleteData.getBytes("utf-8");
				webView.postUrl(url, postData);
			}else {
				Toast.makeText(context, "can not get the order number,please reload this page", Toast.LENGTH_SHORT).show();
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support; the catch exists only because
			// getBytes(String) declares the checked exception.
			e.printStackTrace();
		}
	}

	/**初始化view*/
	private void initView() {
		tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		webView = (WebView) findViewById(R.id.web_add_value_service);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_news_main_progress);
		Intent intent=getIntent();
		// Re-read from the launching intent on every resume.
		outsn = intent.getStringExtra("outsn");
		isFromNewStock = intent.getBooleanExtra("isFromNewStock", false);
		// Exceptions are printed and swallowed, so onResume still reaches initData if setup stops
		// part way.
		try {
			setWebContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setWebContent() throws Exception {
		// Language type 3 maps to "cht"; every other value maps to "chs".
		String language = LanguageUtil.getInstance().getLanguageType() == 3 ? "cht":"chs";
		String tag = context.getResources().getString(R.string.broker_key);
		// Empty when MarketApplication.isTradeBook() is true, otherwise the login id stored for
		// this broker key.
		String tradeid = MarketApplication.isTradeBook() ? "" : BaseTradeAgent.getLoginId(context, tag);
		JDate.stringToDatefull();
		String token = "";
		try {
			// Comma-joins uid, broker key, session, the literal "2", tradeid and
			// JDate.stringToDatefull(), then encrypts the result. On failure token stays "" and is
			// still appended to the URL.
			token = AESOperator.getInstance().encrypt(mUid+","+
					tag+","+mUserContext.getString("session", "")+","+"2"+","+tradeid+","+JDate.stringToDatefull());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tradeid encryption here sits outside the inner try, so a failure leaves
		// setWebContent before the settings and clients below are applied.
		url = new UrlBuilder().setHost(ServerManager.getInstance().getPayServer())
				.setPath("/Pay/Complete").append("session", mUserContext.getString("session", ""))
				.append("org", AccountUtils.getRequestOrgBrokerKey())
				.append("uid",mUid).append("lang", language)
				.append("from", "2").append("token",token ).append("tradeid", AESOperator.getInstance().encrypt(tradeid)).build();
		
		// If outsn is null the string contains "null", but initData will not post it in that case.
		paycompleteData = "OrderSN="+outsn+"&succeed="+"true";
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setLoadWithOverviewMode(true);
		// setMixedContentMode exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			/**
			 * 5.0开始对于大于5.0的才有需要设置webview 可以同时加载https/http使图片能显示出来。 
			 *  5.0已下可以不用setMixedContentMode
			 *  */
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);				 
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setFitsSystemWindows(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(getJsDebugClient());
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only URLs with this prefix are handled in-app by showStock; returning false lets
				// the WebView load every other URL itself.
				if(url.startsWith("meltero://ShowStockDetail")) {
					return showStock(url);
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Hiding the failure panel here clears it as soon as a retry starts loading.
				mProgressBar.setVisibility(View.VISIBLE);
				blankView.setVisibility(View.GONE);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				mProgressBar.setVisibility(View.GONE);
				if (isFromNewStock && !isHasShowDialog) {
					isHasShowDialog = true;
                    DialogUtils.showOldNotification(PayCompleteActivity.this);
                }
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Shows the failure panel; tapping it reaches the empty_view case in onClick,
				// which reloads the page.
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.e( TAG,  "errorCode: "+ errorCode + " failingUrl: " + description +" failingUrl "+failingUrl);
				showFailBlankView();
				mProgressBar.setVisibility(View.GONE);
			}
		});
		// The same bridge type is registered under two window names, so pages using either name
		// reach SubscribeSuccess; the two instances share no state.
		webView.addJavascriptInterface(new JavaScriptResponse(), "jybapp"); // 交给js window对象回调
		webView.addJavascriptInterface(new JavaScriptResponse(), "payApp");

	}

	/**
	 * The url argument is not read. Returning true keeps the WebView from loading the URL
	 * itself.
	 */
	private boolean showStock(String url) {
		Intent intent = new Intent();
		intent.setClass(PayCompleteActivity.this, MyAddValueServiceActivity.class);
    	this.startActivity(intent);
		return true;
	}

	@NonNull
	private WebChromeClient getJsDebugClient() {
		return new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.empty_view:
			webView.reload();
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch follows the API level because each level uses a different callback type. On
		// API 21 and up, other request codes are ignored; below 21 they show a toast.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if( requestCode == REQUEST_SELECT_FILE) 
	        { 
	            if (uploadMessage == null) 
	                return; 
	            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data)); 
	            uploadMessage = null; 
	        }
		}else {
			if(requestCode == FILECHOOSER_RESULTCODE) {
				if (null == mUploadMessage) {
	                return;
	            }
	            // Null when the chooser was cancelled or returned no data.
	            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
	            mUploadMessage.onReceiveValue(result);
	            mUploadMessage = null;
	            
			}else {
				Toast.makeText(context, "Failed to Upload Image", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/** 初始化空白页面 */
	private void initBlankView() {
		// Every part of the panel starts hidden; showFailBlankView reveals the failure parts after
		// a load error.
		blankView = (RelativeLayout) findViewById(R.id.empty_view);
		blankView.setBackgroundColor(PayCompleteActivity.this.getResources().getColor(R.color.jyb_base_white));
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
		failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
		tvMessage = (TextView) blankView.findViewById(R.id.tv_content);
		blankView.setVisibility(View.GONE);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		tvMessage.setVisibility(View.GONE);
	}
	
	
	/** 数据错误页面显示 */
	private void showFailBlankView() {
		// The blank image stays hidden; only the fail image and the network error text show.
		blankView.setVisibility(View.VISIBLE);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.VISIBLE);
		tvMessage.setVisibility(View.VISIBLE);
		tvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR6);
	}
	
	 //js 与 硬件交互的中间类
    public class JavaScriptResponse {

        /**  js回调方法 */
        @JavascriptInterface
        public void SubscribeSuccess() {
            LogUtils.d("SubscribeSuccess");
            // JavascriptInterface methods run on a WebView background thread, so the dialog must
            // be posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	DialogUtils.checkIsOpenNotification(PayCompleteActivity.this, false);
                }
            });
        }
    }
}

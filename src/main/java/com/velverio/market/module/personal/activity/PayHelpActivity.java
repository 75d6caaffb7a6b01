/*
 * Shows a pay-server help page in a WebView. All setup runs once in onCreate, in order: blank
 * panel, views and signed URL, skin, load, listeners. A custom-scheme link carrying JSON whose url
 * field is "phone" opens a confirm dialog. Confirming leads through the CALL_PHONE permission
 * check to a direct call. The back button walks WebView history, or calls a page JavaScript
 * function and finishes.
 */
package com.velverio.market.module.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.meltero.paysdk.bean.PayhelperBean;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;

public class PayHelpActivity extends MarketBaseActivity implements View.OnClickListener {
    private static final String TAG = "PayHelpActivity";
    private String url;
    private WebView webView;
    private ProgressBar mProgressBar;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private RelativeLayout rl_title_bar;
    private TextView tv_status_bar;
    private ImageButton ibBack;
    
    private RelativeLayout blankView; // 空界面
    /** 显示空白页面的图片 */
    private ImageView blankImage;
    private ImageView failImage;
    private TextView tvMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payhelp);
        // initBlankView comes first because initListener and the WebView client use blankView.
        // initview builds url before initData loads it.
        initBlankView();
        initview();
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
		// Plain GET; all parameters travel in the query string built by setWebContent.
		webView.loadUrl(url);
	}

	private void initview() {
		tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		webView = (WebView) findViewById(R.id.help_web);
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_news_main_progress);
		// Exceptions are printed and swallowed, so onCreate continues to initData and
		// initListener.
		try {
			setWebContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setWebContent() throws Exception {
		String language = LanguageUtil.getInstance().getLanguageType() == 3 ? "cht":"chs";
		String tag = context.getResources().getString(R.string.broker_key);
		String tradeid = MarketApplication.isTradeBook() ? "" : BaseTradeAgent.getLoginId(context, tag);
		String token = "";
		try {
			// Same comma-joined field order as the pay-completion token: uid, broker key, session,
			// "2", tradeid, JDate.stringToDatefull(). Stays "" if encryption fails.
			token = AESOperator.getInstance().encrypt(mUid+","+
					tag+","+mUserContext.getString("session", "")+","+"2"+","+tradeid+","+JDate.stringToDatefull()) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
        // This tradeid encryption is outside the inner try, so a failure skips all WebView
        // configuration below.
        url = new UrlBuilder().setHost(ServerManager.getInstance().getPayServer())
				.setPath("/OtherInterface/Helper").append("session", mUserContext.getString("session", ""))
				.append("org", AccountUtils.getRequestOrgBrokerKey())
                .append("uid",mUid).append("lang", language)
                .append("from", "2").append("tradeid", AESOperator.getInstance().encrypt(tradeid)).append("token",token ).build();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		 settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		// setMixedContentMode exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			/**
			 * 5.0开始对于大于5.0的才有需要设置webview 可以同时加载https/http使图片能显示出来。 
			 *  5.0已下可以不用setMixedContentMode
			 *  */
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setFitsSystemWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.startsWith("meltero://ShowStockDetail")) {
					if(url.contains("%22")) {
						url =	url.replaceAll("%22", "\"");
					}
					String json = url.substring(url.indexOf("?")+1);
					LogUtils.d(json);
					PayhelperBean bean = (PayhelperBean) StringHelper.jsonToBean(json, PayhelperBean.class);
					// Only the value "phone" is consumed here. Any other value returns false and
					// leaves the URL to the WebView.
					if(!TextUtils.isEmpty(bean.url) && bean.url.equals("phone")) {
						showDiaLog();
						return true;
					}
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mProgressBar.setVisibility(View.VISIBLE);
				blankView.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				// Defers to the default key handling.
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.e( TAG,  "errorCode: "+ errorCode + " failingUrl: " + description +" failingUrl "+failingUrl);
				// Shows the failure panel; tapping it reloads through onClick.
				showFailBlankView();
			}
		});
	}

	private void showDiaLog() {
		// The number shown is fixed in this text; the number dialled comes from
		// R.string.customer_sevicer_telephone_number.
		DialogUtils.showTwoSelectDialog(context, context.getResources().getString(R.string.call_service_phone) +" 400-000-0000", new DialogUtils.OnConfirmDialogListener() {
			@Override
			public void confirm() {
				CallPhone();
			}
		});
	}

	private void CallPhone() {
		// Without the permission, dialling resumes in onRequestPermissionsResult after the user
		// answers; with it, the call starts at once.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions( this,
					new String[] {Manifest.permission.CALL_PHONE},
					MY_PERMISSIONS_REQUEST_CALL_PHONE);
		} else {
			callPhone();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
			// An empty grantResults array, as when the request is interrupted, counts as denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callPhone();
			} else {
				Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void callPhone() {
		// ACTION_CALL places the call without the dialer confirming, which is why CALL_PHONE is
		// required first.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getResources().getString(R.string.customer_sevicer_telephone_number)));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// Steps back through page history first. Only with no history does it run the page's
			// jsLayoutAndroid function and close.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				webView.loadUrl("javascript:jsLayoutAndroid()");
				finish();
			}
			break;
		case R.id.empty_view:
			// The failure panel's tap retries the current page.
			webView.reload();
			break;
		}
	}
	
	/** 初始化空白页面 */
	private void initBlankView() {
		// Every part of the panel starts hidden until showFailBlankView reveals the failure parts.
		blankView = (RelativeLayout) findViewById(R.id.empty_view);
		blankView.setBackgroundColor(PayHelpActivity.this.getResources().getColor(R.color.jyb_base_white));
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
}

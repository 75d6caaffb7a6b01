/*
 * Shows a notice's attachment URL in a WebView with a loading dialog, and passes any followed link
 * ending in .pdf or .PDF to the PDF download screen instead. onCreate builds the dialog before the
 * WebView because the web and chrome clients show, update and dismiss that dialog as pages load.
 * Only http: and https: links are loaded in place, and links with other schemes are dropped.
 */
package com.velverio.market.module.markets.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;

public class PDFWebActivity extends MarketBaseActivity implements View.OnClickListener {

	private WebView mWebView;
	/**
	 * Notice passed in the Intent under "stock". Its m_atta_url is the first page loaded, and it
	 * is overwritten with any PDF link before the notice is handed to the download route.
	 */
	private NoticeInList mStockNews;

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_comm_webpdf);
		findViews();
		init();
	}

	private void findViews() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void init() {
		setTitleBackPress();
		setTopTitle(getString(R.string.base_gong_gao));
		mStockNews = (NoticeInList) getIntent().getSerializableExtra("stock");
		// The dialog must exist before initWebview runs, because both WebView clients call it from
		// their page callbacks.
		initProgressDialog();
		initWebview();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebview() {
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setSupportZoom(true);  //支持缩放  
		webSettings.setBuiltInZoomControls(false);  //不显示内置缩放控件  
		webSettings.setUseWideViewPort(false);    
		webSettings.setLoadWithOverviewMode(true);  
		
		String url = mStockNews.m_atta_url;
		WebViewClient webViewClient = new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgressDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mProgressDialog.dismiss();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// PDF links are handed over to the download page
				if (url.endsWith(".PDF") || url.endsWith(".pdf")) {
					mStockNews.m_atta_url = url;
					BaseRouteConfig.startPDFDownActivity(mStockNews);

					return true;
				}
				// Both branches return true, so the WebView never follows a link on its own. An
				// http or https link is loaded here explicitly, and any other scheme, such as
				// "tel:", is dropped.
				if (openWithWevView(url))
					view.loadUrl(url);
				return true;
			}
		};
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Below 100 the dialog is shown and given the percentage. At 100 it is dismissed,
				// alongside the dismiss in onPageFinished.
				if (newProgress == 100) {
					mProgressDialog.dismiss();
				} else {
					mProgressDialog.show();
					mProgressDialog.setProgress(newProgress);
				}
			}
		});
		
		
		// The clients are attached before this check, so an empty attachment URL only shows a
		// toast and leaves the WebView blank, with no dialog.
		if (TextUtils.isEmpty(url)) {
			JToast.toast(context, "URL地址为空");
			return;
		}
		
		mWebView.loadUrl(url);
	}

	protected boolean openWithWevView(String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			return true;
		} else {
			return false;
		}
	}
	
	private void initProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		
		mProgressDialog.setMessage(LanguageTransferUtils.getInstance(MarketApplication.baseContext).LOADING_NOW);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMax(100);
		mProgressDialog.incrementProgressBy(30);
		mProgressDialog.incrementSecondaryProgressBy(70);
		// The dialog cannot be cancelled, so the key listener below is the way to close it by
		// hand. It dismisses on back and returns false, so the key is not consumed.
		mProgressDialog.setCancelable(false);
		setBackgroundDim(0.001f);

		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mProgressDialog.dismiss();
				}
				return false;
			}
		});
	}
	
	/**
	 * Sets the dim behind the dialog to 0.001, which is almost none, so the page stays visible
	 * while loading. It must run after the dialog is created because it edits that dialog's
	 * window.
	 */
	private void setBackgroundDim(float amount) {
        WindowManager.LayoutParams lp = mProgressDialog.getWindow().getAttributes();
        lp.dimAmount = amount;
        mProgressDialog.getWindow().setAttributes(lp);
        mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}

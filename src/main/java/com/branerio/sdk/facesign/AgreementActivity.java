/*
 * Shows the signing agreement before the SDK proceeds: requestProtocol fetches a Protocol through
 * CertApi, parses it with Gson, and setupWebView loads its content URL into the WebView. The agree
 * and disagree buttons work only after onPageFinished has set pageLoaded. They then report the
 * choice to PinManager and finish. Load failures, request failures and the 20 s page timeout all
 * reveal errorView, and tapping it retries. The boolean "jump" extra changes the exits: when it is
 * set, back and cancel send no result, agree also posts a JumpSignEvent, and disagree simply
 * finishes.
 */
package com.branerio.sdk.facesign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.branerio.sdk.facesign.api.CertApi;
import com.branerio.sdk.facesign.base.BaseActivity;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.helper.DialogHelper;
import com.branerio.sdk.facesign.model.JumpSignEvent;
import com.branerio.sdk.facesign.model.Protocol;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.pin.PinManager;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 签署协议
 *
 */

public class AgreementActivity extends BaseActivity {

	/**
	 * Bound in onDialogDismiss, so setupWebView and the retry listener depend on that call having
	 * run.
	 */
	private WebView webView;

	/**
	 * Stays null until the first successful response, so a retry re-requests it; submitResult
	 * reads its id, which pageLoaded guards.
	 */
	Protocol protocol;

	/**
	 * 20000 ms, so 20 s, counted afresh from each onPageStarted.
	 */
	private long timeoutMillis = 20000;
	/**
	 * Replaced on every page start after the previous one is cancelled, so only the latest page's
	 * timeout is pending.
	 */
	private Timer timer;
	/**
	 * Created without an explicit Looper, so it runs on the thread that built the activity. what
	 * == 1 is the load-timeout signal.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The null check covers a message that arrives before onDialogDismiss has bound
			// errorView.
			if(msg.what == 1&&errorView!=null){
				dismissDialog();
				errorView.setVisibility(View.VISIBLE);
			}
		}
	};

    private TextView errorView;
    /**
     * Reset to false before each retry and set true only in onPageFinished; both buttons refuse to
     * act while it is false.
     */
    private boolean pageLoaded = false; // 网页加载状态

	/**
	 * Normal entry: back, cancel and disagree all send results to PinManager.
	 */
	public static void start(Context context){
		context.startActivity(new Intent(context, AgreementActivity.class));
	}

	/**
	 * Jump entry: back sends no cancel result, and agree also posts a JumpSignEvent.
	 */
	public static void startWithJump(Context context){
		context.startActivity(new Intent(context, AgreementActivity.class).putExtra("jump", true));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gdca_cert_activity_agreement);

		// All view binding and the first protocol request live in onDialogDismiss, so calling it
		// again rebinds the listeners and fetches again.
		onDialogDismiss();
	}

	@Override
	public void onDialogDismiss(){

		initToolbar();

	    webView = (WebView) findViewById(R.id.web);

        errorView = (TextView) findViewById(R.id.tv_error);
        // INVISIBLE rather than GONE keeps its layout space, so showing it later does not shift
        // the page.
        errorView.setVisibility(View.INVISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.INVISIBLE);
                try{
					// Cleared first so the buttons stay blocked until the reloaded page finishes.
					pageLoaded = false;
					if (protocol!=null){
						// 重新加载网页
						if(webView!=null){
							// The protocol is already known, so only the page is reloaded, with no
							// new API call.
							webView.loadUrl(protocol.getContentUrl());
						}
					} else {
						// 重新获取协议并加载网页
						requestProtocol();
					}
                }catch (Exception e){}
            }
        });

        // First fetch; the WebView is set up only once this succeeds.
        requestProtocol();

    }

    private void initToolbar(){
		try{
			// parseColor throws on a malformed string, and the catch leaves the layout's default
			// colours in place. The back button below is still wired because it sits outside the
			// try.
			findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(SdkManager.navBarColor));
			((TextView)findViewById(R.id.tv_title)).setTextColor(Color.parseColor(SdkManager.navBarTitleColor));
		}catch (Exception e){
			e.printStackTrace();
		}
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: code 10003 with a null result and 0, skipped in jump
                // mode.
                if(!getIntent().getBooleanExtra("jump", false))
                	PinManager.getInstance().sendResult(SdkConfig.USER_CANCEL_CODE, null, 0);

            	finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(!getIntent().getBooleanExtra("jump", false))
        	PinManager.getInstance().sendResult(SdkConfig.USER_CANCEL_CODE, null, 0);
        super.onBackPressed();
    }

    private void setupWebView(String url){

		WebSettings webSettings;
		// 100 means 100 % scale.
		webView.setInitialScale(100);
		webSettings= webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getPath());
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);

        // From API 11 a setting hides the on-screen zoom buttons while pinch zoom stays enabled;
        // older versions use reflection in fixZoomControls.
        if ( Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        } else {
            /**处理缩放提示按钮问题*/
            fixZoomControls(webView);
        }

        webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

             /*通知主机应用程序页面开始加载 */
             public void onPageStarted(WebView view, String url, Bitmap favicon) {
                 super.onPageStarted(view, url, favicon);

                 // Runs for every page start, including links kept in this view by
                 // shouldOverrideUrlLoading.
                 showLoadingDialog(hostContext);

                 if (timer!=null){
                     timer.cancel();
                     timer.purge();
                 }
                 timer = new Timer();

                 TimerTask task = new TimerTask() {

                     @Override
                     public void run() {
                         runOnUiThread(new Runnable() {
                             public void run() {
                                 // 加载超时则显示错误提示
                                 if(webView.getProgress()<100){
                                     Message msg = new Message();
                                     msg.what = 1;
                                     handler.sendMessage(msg);
                                     timer.cancel();
                                     timer.purge();	//回收无用任务
                                 }
                             }
                         });
                     }
                 };
                 // First fires timeoutMillis (20 s) after this page started.
                 timer.schedule(task, timeoutMillis, 1);

             }

			/*通知主机应用程序一个页面加载完成*/
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Finishing hides the dialog and cancels the timeout, so a page that loads within
				// 20 s never shows the error.
				dismissDialog();
				if (timer!=null){
					timer.cancel();
					timer.purge();
				}

				if (errorView!=null)
                    errorView.setVisibility(View.INVISIBLE);

                pageLoaded = true;
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every link in this same WebView instead of handing it to another app;
				// returning true marks the URL as handled.
				view.loadUrl(url);
				return true;
			}

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Shows the retry view but leaves pageLoaded and the timer unchanged. This
                // overload is only called on API 23 and above.
                super.onReceivedError(view, request, error);
                errorView.setVisibility(View.VISIBLE);
            }

		});

		findViewById(R.id.bt_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(!pageLoaded){
                    showAlert(hostContext, "协议正在加载中", getString(R.string.gdca_main_button_ok));
                    return;
                }

				// In jump mode the event is posted before the result is sent and the screen
				// closes.
				if(getIntent().getBooleanExtra("jump", false))
					EventBus.getDefault().post(new JumpSignEvent());

				// 1 stands for agree; see submitResult.
				submitResult(1);
			}
		});

		findViewById(R.id.bt_disagree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                if(!pageLoaded){
                    showAlert(hostContext, "协议正在加载中", getString(R.string.gdca_main_button_ok));
                    return;
                }

				// In jump mode, disagreeing just closes the screen and sends nothing to
				// PinManager.
				if(getIntent().getBooleanExtra("jump", false)){
					finish();
				}
				else
					submitResult(2);
			}
		});

	}

	private void fixZoomControls(View webview){
		try {
			// Swaps WebView's private zoom controller for one whose controls are GONE. Any
			// reflection failure is printed and ignored, so the default controls remain.
			Field field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webview);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(webview, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	/**
	 * onBefore and onAfter bracket the call with the loading dialog. Any exception while starting
	 * the request is swallowed, so the screen just stays as it is.
	 */
	private void requestProtocol(){
	    try{
            CertApi.getProtocol(hostContext, new RequestCallBack() {
                @Override
                public void onBefore() {
                    showLoadingDialog(hostContext);
                }

                @Override
                public void onAfter() {
                    dismissDialog();
                }

                @Override
                public void onSuccess(ResponseContent response) throws JSONException {
                    if (response.isSuccess()) {
                        Gson gson = new Gson();
                        // The response content is the Protocol JSON, and its content URL is what
                        // the WebView loads.
                        protocol = gson.fromJson(response.getContent(), Protocol.class);
                        setupWebView(protocol.getContentUrl());
                    } else {
                        // A response that is not a success, like the failure callbacks below, only
                        // reveals errorView, whose tap runs requestProtocol again because protocol
                        // is still null.
                        errorView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // 加载失败
                    errorView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(int code, Call call, final Exception e) {
                    // 加载异常
                    errorView.setVisibility(View.VISIBLE);
                }

                // Shows a cancel/retry dialog; retry calls requestProtocol again only when
                // retryable is true, and cancel leaves the screen unchanged.
                @Override
                public void onTimeout(final boolean retryable, final String message) {
                    try{
                        // 显示提示框
                        DialogHelper.showDialog(null, hostContext.getResources().getString(R.string.gdca_timeout_msg),
                                hostContext.getResources().getString(R.string.gdca_button_cancel),
                                hostContext.getResources().getString(R.string.gdca_retry),
                                new DialogAdapter() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        if(retryable){
                                            requestProtocol();
                                        }
                                    }
                                });
                    }catch (Exception tm){}
                }
            });
        }catch (Exception e){}
    }

	private void submitResult(int operation){
		// Sends code 1 with the choice as a string plus the protocol id: agree sends "1", disagree
		// sends "2".
		PinManager.getInstance().sendResult(1, "" + operation, protocol.getId());

		finish();
	}

}

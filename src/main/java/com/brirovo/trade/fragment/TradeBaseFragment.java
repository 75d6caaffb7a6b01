/*
 * Base fragment that runs a Cordova web view inside a support Fragment. onCreate parses the
 * Cordova config, creates the Cordova interface, restores its state and copies the title bar
 * styling from QHTConfig. Subclasses must assign systemWebView, titleBar and progressBar before
 * the first loadUrl. That call lazily builds the engine and CordovaWebView around systemWebView,
 * then loads the page. A custom chrome client drives the progress bar and the title bar's refresh
 * spinner.
 */
package com.brirovo.trade.fragment;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.view.RefreshTitleBar;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class TradeBaseFragment extends Fragment {
	protected String launchUrl;
	protected CordovaPreferences preferences;
	protected CordovaWebView appView;
	protected ArrayList<PluginEntry> pluginEntries;
	protected CordovaInterfaceImpl cordovaInterface;
	protected boolean keepRunning = true;
	/**
	 * These style fields use -1 to mean not configured, and subclasses skip applying them in that
	 * case.
	 */
	protected int titleBarColor = -1;
	protected int titleTextColor = -1;
	protected int titleBarLeftRes = -1;
	protected int titleBarRightRes = -1;
	protected int titleBarRes = -1;
	protected RefreshTitleBar titleBar;
	protected ProgressBar progressBar;
	protected SystemWebView systemWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before init and loadUrl, which read preferences and pluginEntries.
		loadConfig();
		cordovaInterface = makeCordovaInterface();
		if (savedInstanceState != null) {
			// Restores the Cordova interface's saved state when the fragment is recreated.
			cordovaInterface.restoreInstanceState(savedInstanceState);
		}
		titleBarColor = QHTConfig.getInstance().getTitleBarColor();
		titleTextColor = QHTConfig.getInstance().getTitleTextColor();
		titleBarLeftRes = QHTConfig.getInstance().getTitleBarLeftRes();
		titleBarRightRes = QHTConfig.getInstance().getTitleBarRightRes();
		titleBarRes = QHTConfig.getInstance().getTitleBarRes();
	}

	protected CordovaInterfaceImpl makeCordovaInterface() {
		return new CordovaInterfaceImpl(getActivity());
	}

	protected void loadConfig() {
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(getActivity());
		preferences = parser.getPreferences();
		launchUrl = parser.getLaunchUrl();
		pluginEntries = parser.getPluginEntries();
	}

	/**
	 * The Cordova view is built on the first call and reused after that. The true flag is
	 * Cordova's recreatePlugins argument.
	 */
	public void loadUrl(String url) {
		if (appView == null) {
			init();
		}
		keepRunning = preferences.getBoolean("KeepRunning", true);
		appView.loadUrlIntoView(url, true);
	}

	protected void init() {
		appView = makeWebView();
		// Skips a second init of a view that is already initialized, but onCordovaInit still runs
		// with its plugin manager.
		if (!appView.isInitialized()) {
			appView.init(cordovaInterface, pluginEntries, preferences);
		}
		cordovaInterface.onCordovaInit(appView.getPluginManager());
		// Wire the hardware volume controls to control media if desired.
		String volumePref = preferences.getString("DefaultVolumeStream", "");
		// The preference defaults to "", so the volume stream changes only for a case-insensitive
		// "media".
		if ("media".equals(volumePref.toLowerCase(Locale.ENGLISH))) {
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	protected CordovaWebView makeWebView() {
		return new CordovaWebViewImpl(makeWebViewEngine());
	}

	protected CordovaWebViewEngine makeWebViewEngine() {
		// The engine wraps systemWebView, so the subclass must have bound it from its layout
		// first.
		SystemWebViewEngine webViewEngine = new SystemWebViewEngine(systemWebView, preferences);
		systemWebView.setWebChromeClient(new SystemWebChromeClient(webViewEngine) {  
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
                // At 100 the page is done, so the progress bar hides and a refresh spinner stops;
                // any lower value means a load is under way.
                if (newProgress == 100) {  
                	if (titleBar != null && titleBar.isRefreshing()) {
        				titleBar.hideLoading();
        			}
                    if (progressBar != null) {
            			progressBar.setVisibility(View.GONE);
					}
                } else {  
                	// This shows the bar again when a new load or reload starts after an earlier
                	// one finished.
                	if (progressBar != null && progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
                	}
                	if (progressBar != null) {
						progressBar.setProgress(newProgress);
					}
                }  
                // The super call keeps Cordova's own progress handling.
                super.onProgressChanged(view, newProgress);  
            }  
        });
		return webViewEngine;
	}
}

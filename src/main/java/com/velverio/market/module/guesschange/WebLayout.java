/*
 * Gives the AgentWeb library, through IWebLayout, a TwinklingRefreshLayout that wraps the WebView,
 * so pages render inside that container. The constructor inflates the layout once, and both
 * getters return those same instances afterwards.
 */
package com.velverio.market.module.guesschange;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.velverio.market.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebLayout implements IWebLayout {

    private Activity mActivity;

    private WebView mWebView ;

    private final TwinklingRefreshLayout mTwinklingRefreshLayout;


    public WebLayout(Activity activity) {
        mActivity=activity;
        mTwinklingRefreshLayout=(TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.view_web_layout, null);
        /**禁用刷新和加载*/
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableRefresh(false);
        // The WebView must exist in view_web_layout under this id, otherwise findViewById yields
        // null and getWebView returns null.
        mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView) ;
    }
    @Override
    @NonNull
    public ViewGroup getLayout() {
        return mTwinklingRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }

}

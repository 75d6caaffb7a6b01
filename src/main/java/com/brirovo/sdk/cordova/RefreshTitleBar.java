/*
 * A title bar whose right side switches between a refresh button and a progress bar; the button's
 * visibility is the only refresh state kept.
 */
package com.brirovo.sdk.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.brirovo.sdk.R;

/**
 * 带刷新按钮的标题栏：刷新中按钮换成转圈的进度条
 */
public class RefreshTitleBar extends BaseTitleBar {
    private ImageButton refreshButton;
    private ProgressBar progressBar;

    public RefreshTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view first, since the findViewById calls below look up
        // views it contains.
        LayoutInflater.from(context).inflate(R.layout.kwlopen_title_bar_refresh, this, true);
        initBaseView(context, attrs);
        refreshButton = (ImageButton) findViewById(R.id.title_refresh);
        progressBar = (ProgressBar) findViewById(R.id.pb_title_refresh);
    }

    public void setRefreshLis(OnClickListener lis) {
        refreshButton.setOnClickListener(lis);
    }

    public void startRefresh() {
        refreshButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        refreshButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public boolean isRefreshing() {
        // Refreshing exactly when the button is GONE, as startRefresh leaves it.
        return refreshButton.getVisibility() == View.GONE;
    }

    public void setRightImg(int id) {
        refreshButton.setImageResource(id);
        // Also shows the button, so isRefreshing returns false after this call even if the
        // progress bar is still visible.
        refreshButton.setVisibility(View.VISIBLE);
    }
}

package com.velverio.market.view;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * The app's pull-to-refresh header for BGARefreshLayout: the library's normal header, with
 * loading more on or off.
 */
public class JYBRefreshViewHolder extends BGANormalRefreshViewHolder {

    public JYBRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}

package com.velverio.market.view;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/** The app's pull-to-refresh header (and, if asked, load-more footer) of its refresh layouts. */
public class JYBRefreshViewHolder extends BGANormalRefreshViewHolder {
    public JYBRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}

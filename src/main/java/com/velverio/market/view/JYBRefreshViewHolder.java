package com.velverio.market.view;

public class JYBRefreshViewHolder extends cn.bingoogolapple.refreshlayout.BGARefreshViewHolder {
}

package com.velverio.market.threelibs.banner.listener;

/** Told which picture of a banner was tapped, counted from 1. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}

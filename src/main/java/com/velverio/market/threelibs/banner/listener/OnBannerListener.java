package com.velverio.market.threelibs.banner.listener;

/** Told which picture of a banner was tapped, counted from 0. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}

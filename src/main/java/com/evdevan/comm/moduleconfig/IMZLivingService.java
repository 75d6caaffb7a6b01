/*
 * Provider contract for the live-video module. BaseRouteService looks it up on every
 * showMZSmallWindow call and passes the container view and the Context straight to
 * showSmallWindow.
 */
package com.evdevan.comm.moduleconfig;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * desc   : 直播业务对外代理接口
 */

public interface IMZLivingService extends IProvider {
    void showSmallWindow(ViewGroup containerView, Context context);
    void startFloatService(String url);

    void checkFloatService(boolean isFloatWindowshowing);

    int getVideoId();
}

/*
 * Provider contract that exposes market-module features to other modules: sharing, opening an
 * account, logging in and then continuing, registering for price data by stock code, anonymous
 * login and ad navigation. Each register call has an unRegister partner keyed by the same stock
 * code or list.
 */
package com.evdevan.comm.moduleconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;

public interface IMarketModuleService extends IProvider {
    void reConnectRDS();

    void share(Activity activity, Bitmap icon , String title , String content);

    void startOpenAccountUrl(String url);

    void goToLoginAndNext(Context mContext, Class<?> tClass, Intent extras);

    void getTradeAbidASK5(Activity activity, String stockCode);
    void unRegisterBidASK5(String stockCode);

    void registerLastPrice(Activity activity, ArrayList<String> mRDSRegisterList3);
    void unRegisterLastPrice(ArrayList<String> mUnRegisterListLast);

    void anonymousLogin();

    void adClickToPage(Context mContext, String url, String jumpName);

    /**
     * Declares ClassNotFoundException, so callers must catch it or rethrow it.
     */
    Class<?> getLoginClass() throws ClassNotFoundException;
}

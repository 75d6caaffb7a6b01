/*
 * ARouter provider contract for the new-stock module; BaseRouteService finds it by this interface
 * type and caches it. getMaxProfitPerHand returns nothing and delivers its result through the
 * ReqCallBack it is given.
 */
package com.evdevan.comm.moduleconfig;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;

public interface IEipoModuleService extends IProvider {
    void getNewStockBriefData(Context context, String stockCode) ;

    void gotoMainTradePage(Context context) ;

    void getMaxProfitPerHand(Context context, String newCodeIPO, String stockMarket, ReqCallBack<ResponseReportAndKLine> mCallBack);
}

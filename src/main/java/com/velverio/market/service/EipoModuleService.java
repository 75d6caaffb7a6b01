/*
 * Serves the routed module interface for new-stock data. getNewStockBriefData does not return its
 * result: it fills one EipoDataEvent inside the request callback and posts it on the default
 * EventBus. The success path and the failure path each post that event once. getMaxProfitPerHand
 * builds a one-day K-line request and passes the caller's callback straight to StockReportLogic.
 * gotoMainTradePage only starts the main activity.
 */
package com.velverio.market.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.event.EipoDataEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.IEipoModuleService;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockIussueDetails;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc:获取新股数据服务类
 */
@Route(path = "/eipoA/service")
public class EipoModuleService implements IEipoModuleService {
    HashMap<String, String> res = null;
    String msg = "";

    /**
     * Required by the module interface; nothing is set up here because each method receives its
     * own Context.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 获取网络新股数据
     *
     * @param mContext
     * @param stockCode
     */
    @Override
    public void getNewStockBriefData(Context mContext, String stockCode) {
        // Declared final so the anonymous callback can fill and post this same object; isSuccess
        // becomes true only on the data branch, so subscribers should check it before reading the
        // other fields.
        final EipoDataEvent data = new EipoDataEvent(false, "");

        // The result comes back only through this callback; AccountUtils supplies the request
        // parameters taken from the context.
        NewStockService.getInstance().getNewStockIssueDetails(AccountUtils.getRequestSmart(mContext), stockCode, new BaseCallBack<ResponseNewStockIussueDetails>() {
            @Override
            public void onSuccess(ResponseNewStockIussueDetails responseNewStockIussueDetails) {
                // A null response or a response without data posts the event as not successful
                // and returns here.
                if (responseNewStockIussueDetails == null || responseNewStockIussueDetails.getData() == null) {
                    EventBus.getDefault().post(data);
                    return;
                }
                ResponseNewStockIussueDetails.DataBean dataBean = responseNewStockIussueDetails.getData();
                if (dataBean != null) {
                    res = new HashMap<String, String>();
                    data.perHand = dataBean.getShares();
                    // When ipopricing is null, empty or "--", the price falls back to the floor
                    // and ceiling joined by a hyphen; for example, if keepTwoDecimal gives 3.50
                    // and 4.00, the text is 3.50-4.00.
                    String ipopricing=dataBean.getIpopricing();
                    String stockPrice="";
                    if(ipopricing==null||"".equals(ipopricing)||"--".equals(ipopricing))
                    {
                        stockPrice=JNumber.keepTwoDecimal(dataBean.getIpoprice().getFloor())+"-"+JNumber.keepTwoDecimal(dataBean.getIpoprice().getCeiling());
                    }
                    else
                    {
                        stockPrice=ipopricing;
                    }
                    data.stockPrice = stockPrice;
                    data.stockName = dataBean.getName();
                    data.isSuccess = true;
                    data.startDate = dataBean.getIpodate().getStart();
                    data.endDate = dataBean.getIpodate().getEnd();
                    // Only the listing date passes through getBackslashedDate; the start and end
                    // dates are copied as received.
                    data.listDate = JDate.getBackslashedDate(dataBean.getListeddate());
                } else {
                    msg = "获取数据无效";
                }
                EventBus.getDefault().post(data);
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg, String msg) {
                // The parameter msg hides the field of the same name, so the event gets this third
                // argument; errorCode and errorMsg are only dropped, and isSuccess stays false.
                data.msg = msg;
                EventBus.getDefault().post(data);
                LogUtils.d("mytag getNewStockBriefData fail:" + msg);
            }
        });
    }

    /**
     * 获取涨幅信息
     *
     * @param mContext
     * @param m_itemcode
     * @param startDate
     */
    @Override
    public void getMaxProfitPerHand(Context mContext, String m_itemcode, String startDate, ReqCallBack<ResponseReportAndKLine> callback) {
        // Session data is put on the request before the query fields are set.
        RequestReportAndKLine request = new RequestReportAndKLine();
        AccountUtils.putSession(mContext, request);
        request.m_itemcode = m_itemcode;
        request.m_type = "day";
        // One daily bar is requested, starting from startDate.
        request.m_count = 1;
        request.m_fq = -1;
        request.min = 1;
        // startDate must not be null; every hyphen is removed, so a yyyy-MM-dd value becomes
        // yyyyMMdd.
        request.m_start = startDate.replaceAll("-", "");
        // The caller's callback goes straight to the query, and nothing is read or changed here.
        StockReportLogic.getInstance().queryReportAndKLineByOkHttp(request, callback);
    }

    @Override
    public void gotoMainTradePage(Context context) {
        // 8: 主界面跳转到交易页
        MarketActivityStartUtils.startMainActivityByWhat(context, 8);
    }
}

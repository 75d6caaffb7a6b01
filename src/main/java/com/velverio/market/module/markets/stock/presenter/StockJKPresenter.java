/*
 * Loads three independent kinds of per-stock data for the view, each reporting back through its
 * own callback: fundamentals through MarketsLogic, transaction details through MarketService, and
 * labels through StockReportLogic. The transaction-details result also controls the ChiGu section.
 * It is made visible with the list when entries exist and hidden when the list is empty or the
 * request fails. A failed label request changes nothing in the view.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.content.Context;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.newsService.RequestStockFundmental;
import com.evdevan.comm.service.newsService.RequestStockLabelList;
import com.evdevan.comm.service.newsService.ResponseStockFundmental;
import com.evdevan.comm.service.newsService.ResponseStockLabelList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockJKContract;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseTransActionDetails;

import java.util.List;

public class StockJKPresenter implements StockJKContract.Presenter {
    StockJKContract.View view;

    public StockJKPresenter(StockJKContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void queryStockFundmental(final Context context, RequestStockFundmental request) {
        MarketsLogic.getInstance(context).queryStockFundmental(request, new ReqCallBack<ResponseStockFundmental>() {

            @Override
            public void success(ResponseStockFundmental fundmental) {
                view.updateStockFundmental(fundmental);

            }

            @Override
            public void fail(Response response) {
                // A failed fundamentals request shows a FAILURE empty view with the generic
                // fetch-failure text, using the caller's context captured in the closure.
                view.showEmptyView(StockViewUtil.FAILURE, context.getString(R.string.getdata_fail_tips));
            }
        });
    }

    @Override
    public void getTransActionDetails(RequestSmart body, String stockCode) {
        // The fixed arguments 1 and 10 are sent unchanged on every call, whatever the caller
        // passes in body.
        MarketService.getInstance().getTransActionDetails(body, stockCode, 1, 10,new BaseCallBack<ResponseTransActionDetails>() {
            @Override
            public void onSuccess(ResponseTransActionDetails data) {
                ResponseTransActionDetails.DataBean dataBean = data.getData();
                // When the data bean is null, neither setChiGuVISIBLE nor setChiGuGone is called,
                // so the section keeps its previous visibility.
                if (dataBean!=null){
                    List<ResponseTransActionDetails.DataBean.ListBean> list = dataBean.getList();
                    if (!list.isEmpty()){
                        // The section is made visible before the rows are supplied to
                        // showChangeDetailView.
                        view.setChiGuVISIBLE();
                        view.showChangeDetailView(list);
                    }else {
                        view.setChiGuGone();
                    }
                }
            }

            @Override
            protected void onFailure(int code, String msg, String message) {
                // Any request failure hides the section, the same as an empty list does.
                view.setChiGuGone();
            }
        });
    }

    /**
     * 获取个股标签
     */
    @Override
    public void getStockLabel(String stockCode) {
        // Builds a request for exactly one code. putSession fills it from the application context,
        // so no caller Context is needed here.
        RequestStockLabelList request = new RequestStockLabelList();
        request.m_codes.add(stockCode);
        AccountUtils.putSession(BaseApplication.baseContext, request);
        StockReportLogic.getInstance().queryStocklabel(request, new ReqCallBack<ResponseStockLabelList>() {
            @Override
            public void success(ResponseStockLabelList response) {
                view.onHttpStockLabelSuccess(response);
            }

            @Override
            public void fail(Response response) {
            }
        });
    }
}

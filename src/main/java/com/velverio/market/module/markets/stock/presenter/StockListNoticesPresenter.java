/*
 * Fetches a page of stock notices through StockReportLogic and passes either the response or an
 * empty state to the view. The caller's SmartRefreshLayout is captured and handed back through
 * both view methods, so the view gets the same layout whichever way the request ends.
 */
package com.velverio.market.module.markets.stock.presenter;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.evdevan.comm.service.response.Response;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockListNoticesContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockListNoticesPresenter implements StockListNoticesContract.Presenter {
    private StockListNoticesContract.View mView;

    public StockListNoticesPresenter(StockListNoticesContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getNoticesList(RequestStockNoticeList requestStockNoticeList, final SmartRefreshLayout refreshLayout) {
        StockReportLogic.getInstance().queryStockNoticeList(requestStockNoticeList, new ReqCallBack<ResponseStockNoticeList>() {

            @Override
            public void success(ResponseStockNoticeList response) {
                // The response is passed through unchecked together with the layout that started
                // the request.
                mView.showNoticesList(response, refreshLayout);
            }

            @Override
            public void fail(Response response) {
                // The failure Response is dropped, so the view cannot tell a network error from
                // any other failure.
                mView.showEmptyView(refreshLayout);
            }
        });
    }
}

/*
 * Fetches a page of stock news through StockReportLogic and passes either the response or an empty
 * state to the view. The SmartRefreshLayout supplied by the caller is carried through the callback
 * to both view methods, so the view gets the same layout back whichever way the request ends.
 */
package com.velverio.market.module.markets.stock.presenter;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestStockNewsList;
import com.evdevan.comm.service.newsService.ResponseStockNewsList;
import com.evdevan.comm.service.response.Response;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockListNewsContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockListNewsPresenter implements StockListNewsContract.Presenter {
    private StockListNewsContract.View mView;

    public StockListNewsPresenter(StockListNewsContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getNewsList(RequestStockNewsList requestStockNewsList, final SmartRefreshLayout refreshLayout) {
        StockReportLogic.getInstance().queryStockNewsList(requestStockNewsList, new ReqCallBack<ResponseStockNewsList>() {
            @Override
            public void success(ResponseStockNewsList response) {
                // The whole response goes to the view together with the layout; the presenter
                // keeps no copy of the list.
                mView.showNewsList(response, refreshLayout);
            }

            @Override
            public void fail(Response response) {
                // The failure Response is dropped, so the view learns only that loading failed,
                // not why.
                mView.showEmptyView(refreshLayout);
            }
        });
    }
}

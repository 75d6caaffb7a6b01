/*
 * Loads index member sort data through StockReportLogic and passes it to the contribution view.
 * Each query is one asynchronous call, whose callback either hands the response to the view or
 * shows the empty state.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.content.Context;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.response.Response;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockContributionContract;
import com.velverio.market.module.markets.utils.StockViewUtil;

public class StockContributionPresenter implements StockContributionContract.Presenter {
    StockContributionContract.View view;

    public StockContributionPresenter(StockContributionContract.View view) {
        this.view = view;
    }

    @Override
    public void queryIndexMemberSortInfo(Context context, RequestIndexMemberSortInfo info) {
        StockReportLogic.getInstance().queryIndexMemberSortInfo(info, new ReqCallBack<ResponseIndexMemberSortInfo>() {
            @Override
            public void success(ResponseIndexMemberSortInfo info) {
                // Every successful response reaches the view unchanged, including one that holds
                // no members.
                view.updateIndexMemberSortInfoView(info);
            }

            @Override
            public void fail(Response response) {
                // Failure uses the NODATA state rather than a separate failure state, and it shows
                // the server's message text.
                view.showEmptyView(StockViewUtil.NODATA,response.m_msg);
            }
        });
    }

    @Override
    public void start() {

    }
}

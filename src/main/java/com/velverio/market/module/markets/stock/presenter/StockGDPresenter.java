/*
 * Sends a RequestStockGd query through MarketsLogic and passes the whole response to the view on
 * success. On failure it shows the response's m_msg as a toast, using the context captured from
 * the call, so that context must still be valid when the callback runs.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.content.Context;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestStockGd;
import com.evdevan.comm.service.newsService.ResponseStockGd;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.stock.contract.StockGDContract;

public class StockGDPresenter implements StockGDContract.Presenter {

    StockGDContract.View view;

    public StockGDPresenter(StockGDContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void queryStockGd(final Context context, RequestStockGd request) {
        MarketsLogic.getInstance(context).queryStockGd(request, new ReqCallBack<ResponseStockGd>() {
            @Override
            public void success(ResponseStockGd response) {
                // The response goes to the view unchecked; the presenter does no filtering here.
                view.updateStockGDView(response);
            }

            @Override
            public void fail(Response response) {
                JToast.toast(context, response.m_msg);
            }
        });
    }
}

/*
 * Fetches stock finance data through MarketsLogic for the view given at construction, and routes
 * each result to one of three view states: data, no data or failure. The callback keeps the
 * Context for the failure toast and the localized failure text.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.content.Context;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestStockFinance;
import com.evdevan.comm.service.newsService.ResponseStockFinance;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.stock.contract.StockCWContract;
import com.velverio.market.module.markets.utils.StockViewUtil;

public class StockCWPresenter implements StockCWContract.Presenter {
    public StockCWContract.View view;

    public StockCWPresenter(StockCWContract.View view) {
        this.view = view;
    }

    @Override
    public void queryStockFinance(final Context context, RequestStockFinance info) {
        MarketsLogic.getInstance(context).queryStockFinance(info, new ReqCallBack<ResponseStockFinance>() {
            @Override
            public void success(ResponseStockFinance info) {
                // A response with zero groups counts as no data and is shown with an empty
                // message, not as a failure.
                if(info.m_groups.size()>0) {
                    view.updateStockFinance(info);
                }else{
                    view.showEmptyView(StockViewUtil.NODATA,"");
                }
            }

            @Override
            public void fail(Response response) {
                // On failure the server's message is toasted, while the empty view shows the
                // localized getdata_fail_tips string instead of that message.
                JToast.toast(context,response.m_msg);
                view.showEmptyView(StockViewUtil.FAILURE,context.getString(R.string.getdata_fail_tips));
            }
        });
    }

    @Override
    public void start() {

    }
}

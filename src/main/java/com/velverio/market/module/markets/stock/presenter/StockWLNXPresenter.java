/*
 * Requests item derive sort info through the StockReportLogic singleton and passes the result to
 * the view. A non-empty row list goes to updateWLNXView, and an empty list shows NODATA. A failure
 * first toasts the server message and then also shows NODATA.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.content.Context;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockWLNXContract;
import com.velverio.market.module.markets.utils.StockViewUtil;

public class StockWLNXPresenter implements StockWLNXContract.Presenter{

    private StockWLNXContract.View view;

    public StockWLNXPresenter(StockWLNXContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void queryItemDeriveSortInfo(final Context context, RequestItemDeriveSortInfo requestItemDeriveSortInfo) {
        StockReportLogic.getInstance().queryItemDeriveSortInfo(requestItemDeriveSortInfo, new ReqCallBack<ResponseItemDeriveSortInfo>() {
            @Override
            public void success(ResponseItemDeriveSortInfo response) {
                // The row list alone decides the branch; a reply with zero rows ends in the same
                // empty state as a failure, just without a toast.
                if(response.m_rows.isEmpty()){
                    view.showEmptyView(StockViewUtil.NODATA, "");
                }
                else {
                    view.updateWLNXView(response);
                }
            }

            @Override
            public void fail(Response response) {
                // The toast shows response.m_msg exactly as received, and the empty view is still
                // shown afterwards, so the user sees both.
                JToast.toast(context, response.m_msg);
                view.showEmptyView(StockViewUtil.NODATA, "");
            }
        });
    }
}

/*
 * Defines the view and presenter for WLNX data. queryItemDeriveSortInfo takes a Context and a
 * RequestItemDeriveSortInfo, and the view either gets the ResponseItemDeriveSortInfo through
 * updateWLNXView or shows an empty state.
 */
package com.velverio.market.module.markets.stock.contract;

import android.content.Context;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.reportService.request.RequestItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.velverio.market.module.base.mvp.BasePresenter;

public interface StockWLNXContract {
    interface View extends BaseView{
        void updateWLNXView(ResponseItemDeriveSortInfo info);
        void showEmptyView(int state, String info);

    }
    interface Presenter extends BasePresenter{
        void queryItemDeriveSortInfo(Context context, RequestItemDeriveSortInfo info);
    }
}

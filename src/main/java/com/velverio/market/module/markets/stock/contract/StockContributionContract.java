/*
 * Defines the view and presenter for index member sort data. The presenter takes a Context and a
 * RequestIndexMemberSortInfo. The view receives the resulting ResponseIndexMemberSortInfo through
 * updateIndexMemberSortInfoView, or shows an empty state given as a numeric state plus a message.
 */
package com.velverio.market.module.markets.stock.contract;

import android.content.Context;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.velverio.market.module.base.mvp.BasePresenter;

public interface StockContributionContract {
    interface View extends BaseView{
        void updateIndexMemberSortInfoView(ResponseIndexMemberSortInfo info);
        void showEmptyView(int state, String info);

    }
    interface Presenter extends BasePresenter{
        void queryIndexMemberSortInfo(Context context, RequestIndexMemberSortInfo requestIndexMemberSortInfo);
    }
}

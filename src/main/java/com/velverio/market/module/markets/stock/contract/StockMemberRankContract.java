/*
 * Defines the view and presenter for member ranking tabs. queryIndexMemberSortInfo takes a tab
 * index along with the request. Each of the three display callbacks (showCJEBView, showHSLBView
 * and showMemberView) also receives a tab index, so a result can be tied to the tab it was
 * requested for.
 */
package com.velverio.market.module.markets.stock.contract;

import android.content.Context;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.velverio.market.module.base.mvp.BasePresenter;

public interface StockMemberRankContract {
    interface View extends BaseView{
        void showCJEBView(int tab_index, ResponseIndexMemberSortInfo info);
        void showHSLBView(int tab_index, ResponseIndexMemberSortInfo info);
        void showMemberView(int tab_index, ResponseIndexMemberSortInfo info);
        void showEmptyView(int state, String info);
    }

    interface Presenter extends BasePresenter{
        void queryIndexMemberSortInfo(Context context, int tab_index, RequestIndexMemberSortInfo requestIndexMemberSortInfo);
    }
}

/*
 * Defines the view and presenter for a stock notice list. The SmartRefreshLayout goes in with each
 * getNoticesList request and comes back in both showNoticesList and showEmptyView, so the view
 * knows which layout a result belongs to.
 */
package com.velverio.market.module.markets.stock.contract;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.newsService.RequestStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.velverio.market.module.base.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface StockListNoticesContract {
    interface View extends BaseView{
        void showNoticesList(ResponseStockNoticeList info, SmartRefreshLayout refreshLayout);
        void showEmptyView(SmartRefreshLayout refreshLayout);

    }
    interface Presenter extends BasePresenter{
        void getNoticesList(RequestStockNoticeList info, SmartRefreshLayout refreshLayout);
    }
}

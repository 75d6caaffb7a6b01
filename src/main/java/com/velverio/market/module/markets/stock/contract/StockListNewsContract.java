/*
 * Defines the view and presenter for a stock news list. The SmartRefreshLayout goes in with each
 * getNewsList request and comes back in both showNewsList and showEmptyView, so the view knows
 * which layout a result belongs to.
 */
package com.velverio.market.module.markets.stock.contract;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.newsService.RequestStockNewsList;
import com.evdevan.comm.service.newsService.ResponseStockNewsList;
import com.velverio.market.module.base.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface StockListNewsContract {
    interface View extends BaseView{
        void showNewsList(ResponseStockNewsList info, SmartRefreshLayout refreshLayout);
        void showEmptyView(SmartRefreshLayout refreshLayout);

    }
    interface Presenter extends BasePresenter{
        void getNewsList(RequestStockNewsList info, SmartRefreshLayout refreshLayout);
    }
}

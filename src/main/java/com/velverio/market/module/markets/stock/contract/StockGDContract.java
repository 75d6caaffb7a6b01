/*
 * Defines the view and presenter for stock GD data. queryStockGd takes a Context and a
 * RequestStockGd, and the view either gets the ResponseStockGd through updateStockGDView or shows
 * an empty state.
 */
package com.velverio.market.module.markets.stock.contract;

import android.content.Context;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.newsService.RequestStockGd;
import com.evdevan.comm.service.newsService.ResponseStockGd;
import com.velverio.market.module.base.mvp.BasePresenter;

public interface StockGDContract {
    interface View extends BaseView{
        void updateStockGDView(ResponseStockGd info);
        void showEmptyView(int state, String info);
    }

    interface Presenter extends BasePresenter{
        void queryStockGd(Context context, RequestStockGd info);
    }
}

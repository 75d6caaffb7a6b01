/*
 * Defines the view and presenter for stock finance data. The presenter queries with a Context and
 * a RequestStockFinance, and the view either receives the ResponseStockFinance or shows an empty
 * state given as a numeric state plus a message.
 */
package com.velverio.market.module.markets.stock.contract;

import android.content.Context;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.newsService.RequestStockFinance;
import com.evdevan.comm.service.newsService.ResponseStockFinance;
import com.velverio.market.module.base.mvp.BasePresenter;

public interface StockCWContract {
    interface View extends BaseView{
        void updateStockFinance(ResponseStockFinance info);
        void showEmptyView(int state, String info);

    }
    interface Presenter extends BasePresenter{
        void queryStockFinance(Context context, RequestStockFinance info);
    }
}

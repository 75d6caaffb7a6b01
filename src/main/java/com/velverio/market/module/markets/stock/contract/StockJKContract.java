/*
 * Defines the view and presenter for the JK stock screen, which combines three requests:
 * fundamentals through queryStockFundmental, transaction details through getTransActionDetails,
 * and stock labels through getStockLabel. Each request has its own view callback. The view also
 * exposes the paired switches setChiGuGone and setChiGuVISIBLE, plus an empty state given as a
 * numeric state and a message.
 */
package com.velverio.market.module.markets.stock.contract;

import android.content.Context;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.newsService.RequestStockFundmental;
import com.evdevan.comm.service.newsService.ResponseStockFundmental;
import com.evdevan.comm.service.newsService.ResponseStockLabelList;
import com.velverio.market.module.base.mvp.BasePresenter;
import com.velverio.market.service.market.response.ResponseTransActionDetails;

import java.util.List;

public interface StockJKContract {

    interface View extends BaseView {
        void updateStockFundmental(ResponseStockFundmental info);
        void showChangeDetailView(List<ResponseTransActionDetails.DataBean.ListBean> infos);

        void showEmptyView(int state, String info);
        void setChiGuGone();
        void setChiGuVISIBLE();
        void onHttpStockLabelSuccess(ResponseStockLabelList info);
    }


    interface Presenter extends BasePresenter {
        void getTransActionDetails(RequestSmart params, String type);
        void getStockLabel(String type);
        void queryStockFundmental(Context context, RequestStockFundmental info);
    }
}

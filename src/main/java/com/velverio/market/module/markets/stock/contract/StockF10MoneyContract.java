/*
 * Defines the view and presenter for a stock money screen. getStockMoney pairs with showF10Money,
 * which takes a single zjlx bean. getStockMoney_column takes no Context and pairs with
 * setMoneyCloumnData, which takes two separate lists, MFIN and MFOUT. showEmptyView carries a
 * numeric state and a message for the empty case.
 */
package com.velverio.market.module.markets.stock.contract;

import android.content.Context;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.base.RequestSmart;
import com.velverio.market.module.base.mvp.BasePresenter;
import com.velverio.market.service.market.response.ResponseStockMoney;
import com.velverio.market.service.market.response.ResponseStockMoney_cloumn;

import java.util.List;

public interface StockF10MoneyContract {

    interface View extends BaseView {
        void showEmptyView(int state, String info);

        void showF10Money(ResponseStockMoney.DataBean.ZjlxBean zjlxBean);
        void setMoneyCloumnData(List<ResponseStockMoney_cloumn.DataBean.MFINBean> MFIN_list, List<ResponseStockMoney_cloumn.DataBean.MFOUTBean> MFOUT_list);
    }

    interface Presenter extends BasePresenter {
        void getStockMoney(Context context, RequestSmart info, String type);
        void getStockMoney_column(RequestSmart info, String type);
    }
}

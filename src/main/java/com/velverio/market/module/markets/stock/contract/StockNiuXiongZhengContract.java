/*
 * Defines the view and presenter for a NiuXiongZheng screen. getCBBCData takes a RequestSmart plus
 * type and cloumn strings and pairs with showCBBCDataView. getMarketOther pairs with
 * showMarketOtherView, which takes a code string. Both share one empty state callback.
 */
package com.velverio.market.module.markets.stock.contract;

import android.content.Context;

import com.evdevan.comm.base.mvp.BaseView;
import com.evdevan.comm.service.base.RequestSmart;
import com.velverio.market.module.base.mvp.BasePresenter;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;

public interface StockNiuXiongZhengContract {

    interface View extends BaseView {
        void showCBBCDataView(ResponseCBBCData cbbcData);
        void showMarketOtherView(String code);
        void showEmptyView(int state, String info);
    }

    interface Presenter extends BasePresenter {
        void getCBBCData(Context context, RequestSmart params, String type, String cloumn);
        void getMarketOther(Context context, RequestSmart info);
    }
}

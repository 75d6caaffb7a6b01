/*
 * Issues two broker-data requests for the track view. One goes through the RDSRequestUtils
 * singleton, and its reply is not handled in this class. The other goes over HTTP through
 * MarketService, and only a successful reply is handed to the view.
 */
package com.velverio.market.module.markets.stock.presenter;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.module.base.mvp.BasePresenter;
import com.velverio.market.module.markets.stock.view.StockTrackView;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseBrokerItemData;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;

public class StockTrackPresenter implements BasePresenter {

    private StockTrackView mView;

    public StockTrackPresenter(StockTrackView mView) {
        this.mView = mView;
    }

    public void queryItemBrokerStatisticsData(String code, String market, int count) {
        RDSRequestUtils rdsUtils = RDSRequestUtils.getInstance();
        // Nothing is returned and the view is not called from this method; it only passes code,
        // market and count on to the singleton.
        rdsUtils.requestItemBrokerStatisticsData(code, market, count);
    }

    public void queryBrokerItemData(String code, String market, int count) {
        // The request session is built from the application-wide context through AccountUtils, and
        // market and count are forwarded with it.
        MarketService.getInstance().getBrokerItemData(AccountUtils.getRequestSmart(BaseApplication.baseContext), market, count, new BaseCallBack<ResponseBrokerItemData>() {
            @Override
            public void onSuccess(ResponseBrokerItemData responseBrokerItemData) {
                mView.dealHTTPBrokerItemDataResponse(responseBrokerItemData);
            }

            @Override
            protected void onFailure(int code, String error, String detailError) {
                // Failures are only logged, so the view keeps whatever it showed before the
                // request.
                LogUtils.d(detailError);
            }
        });
    }

    @Override
    public void start() {

    }
}

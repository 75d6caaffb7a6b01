/*
 * Pairs a chart view with its presenter. The view keeps the OlKlineView callbacks and adds one for
 * K-line results that carries the request that produced them and a load-more flag. The presenter
 * adds nothing to OlKlinePresenter.
 */
package com.velverio.market.module.markets.stock.contract;

import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.velverio.market.module.markets.stock.presenter.OlKlinePresenter;
import com.velverio.market.module.markets.stock.view.OlKlineView;

public interface StockBigChartContract {

    interface View extends OlKlineView {
        void onHttpKLineSuccess(ResponseReportAndKLine reportAndKLine, RequestReportAndKLine requestReportAndKLine, boolean loadmore);
    }

    interface Presenter extends OlKlinePresenter {
    }
}

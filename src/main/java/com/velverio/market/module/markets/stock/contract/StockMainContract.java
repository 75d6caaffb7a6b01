/*
 * Defines the view and presenter for the main stock screen, built on the OlKline contracts. The
 * presenter adds queries for service packages and AIH messages, and it redeclares getTradingSignal
 * with the same signature. The view adds K-line results tagged by a type string, service package
 * results with two flags, and AIH results.
 */
package com.velverio.market.module.markets.stock.contract;

import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.velverio.market.module.markets.stock.presenter.OlKlinePresenter;
import com.velverio.market.module.markets.stock.view.OlKlineView;
import com.velverio.market.service.market.response.ResponseAIH;

public interface StockMainContract {

    interface View extends OlKlineView {
        void onHttpKLineSuccess(ResponseReportAndKLine reportAndKLine, String type);
        void onHttpServicePkgsSuccess(int result, boolean isSelfStockEmpty, boolean isEmpty);
        void onHttpAIHMessageSuccess(ResponseAIH responseAIH);
    }

    interface Presenter extends OlKlinePresenter {
        void getServicePkgs(boolean isOnClick);
        void getAIHMessage(String stockCode);
        @Override
        void getTradingSignal(String stockCode);
    }
}

/*
 * Loads two kinds of data for the contract view through service singletons: a data list fetched by
 * type and code from NewStockService, and a block string taken from the market-other sections of
 * MarketService. Each request is asynchronous and reports back only through the view, either with
 * data or with showEmptyView. Empty results show NODATA with empty tips. getMarketOther marks a
 * failure with a non-zero code as FAILURE, while getCBBCData reports NODATA in every case.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.velverio.market.module.markets.stock.contract.StockNiuXiongZhengContract;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseMarketOther;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;

public class StockNiuXiongZhengPresenter implements StockNiuXiongZhengContract.Presenter{

    private StockNiuXiongZhengContract.View view;

    public StockNiuXiongZhengPresenter(StockNiuXiongZhengContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getCBBCData(Context context, RequestSmart requestSmart, String type, String code) {
        NewStockService.getInstance().getCBBCData(requestSmart, type, code, new BaseCallBack<ResponseCBBCData>() {
            @Override
            public void onSuccess(ResponseCBBCData responseCBBCData) {
                // The null check runs first, so data.size() is only reached on a non-null
                // response; a null response and an empty list both lead to the no-data view.
                if(responseCBBCData != null && responseCBBCData.data.size() > 0){
                    view.showCBBCDataView(responseCBBCData);
                }else {
                    view.showEmptyView(StockViewUtil.NODATA, "");
                }
            }

            @Override
            protected void onFailure(int code, String error, String detailError) {
                // Either branch shows NODATA with empty tips, so the view sees no difference
                // between a code of 0 and any other error code here.
                if (code == 0){
                    view.showEmptyView(StockViewUtil.NODATA, "");
                }else {
                    view.showEmptyView(StockViewUtil.NODATA, "");
                }
            }
        });
    }

    @Override
    public void getMarketOther(Context context, RequestSmart requestSmart) {
        MarketService.getInstance().getMarketOther(requestSmart, new BaseCallBack<ResponseMarketOther>() {
            @Override
            public void onSuccess(ResponseMarketOther responseMarketOther) {
                ResponseMarketOther.DataBean data = responseMarketOther.getData();
                // The guards are evaluated left to right, so the section list is only sized once
                // both data and the list exist; an empty list also counts as no data.
                if (data != null && data.getSections() != null && data.getSections().size() > 0) {
                    // Every section is scanned, and each one whose type equals "lk_CBBC" triggers
                    // a view call. Two matching sections would update the view twice. If no
                    // section matches, the view is left untouched and no empty view is shown.
                    for (int i = 0; i < data.getSections().size(); i++) {
                        ResponseMarketOther.DataBean.SectionsBean sectionsBean = data.getSections().get(i);
                        if (sectionsBean.getType().equals("lk_CBBC")) {
                            // Only the first entry of the matching section's list is read, and its
                            // block must be non-empty to be shown.
                            ResponseMarketOther.DataBean.SectionsBean.ListBean listBean = sectionsBean.getList().get(0);
                            if (!TextUtils.isEmpty(listBean.getBlock())) {
                                view.showMarketOtherView(listBean.getBlock());
                            } else {
                                view.showEmptyView(StockViewUtil.NODATA, "");
                            }

                        }
                    }
                } else {
                    view.showEmptyView(StockViewUtil.NODATA, "");
                }
            }

            @Override
            protected void onFailure(int code, String error, String detailError) {
                // Code 0 is handled like an empty result, and any other code as a failure; e.g. a
                // code of 500 shows the FAILURE state instead of NODATA.
                if (code == 0) {
                    view.showEmptyView(StockViewUtil.NODATA, "");
                } else {
                    view.showEmptyView(StockViewUtil.FAILURE, "");
                }
            }
        });
    }

}

/*
 * Loads two money-flow datasets for one stock through MarketService and hands them to the
 * contract's view when each asynchronous BaseCallBack completes. getStockMoney either shows the
 * zjlx data or an empty view, tagged NODATA when the response has no such data and FAILURE when
 * the request fails. getStockMoney_column updates the view only when both the inflow and outflow
 * lists are present and non-empty; in every other case it leaves the view as it was.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.content.Context;
import android.util.Log;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.velverio.market.R;
import com.velverio.market.module.markets.stock.contract.StockF10MoneyContract;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseStockMoney;
import com.velverio.market.service.market.response.ResponseStockMoney_cloumn;

import java.util.List;

public class StockF10MoneyPresenter implements StockF10MoneyContract.Presenter {

    /**
     * Set once in the constructor and never cleared; every callback below writes to this view.
     */
    StockF10MoneyContract.View view;

    public StockF10MoneyPresenter(StockF10MoneyContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getStockMoney(final Context context, RequestSmart body, String stockCode) {
        MarketService.getInstance().getStockMoney(body, stockCode, new BaseCallBack<ResponseStockMoney>() {
            @Override
            public void onSuccess(ResponseStockMoney data) {
                ResponseStockMoney.DataBean dataBean = data.getData();
                // A null data bean and a missing zjlx bean are handled the same way, so both reach
                // the NODATA branch instead of throwing.
                ResponseStockMoney.DataBean.ZjlxBean zjlxBean = dataBean != null ? dataBean.getZjlx() : null;
                if (zjlxBean != null) {
                    view.showF10Money(zjlxBean);
                } else {
                    // The context captured from the caller is used here after the request
                    // finishes, so it must still be usable when the callback runs.
                    view.showEmptyView(StockViewUtil.NODATA, context.getString(R.string.no_funders_flow_money_data));
                }
            }

            @Override
            protected void onFailure(int code, String msg, String message) {
                // Shows the same text as the no-data branch, so only the FAILURE tag tells a
                // failed request apart from an empty one.
                view.showEmptyView(StockViewUtil.FAILURE, context.getString(R.string.no_funders_flow_money_data));
            }
        });
    }

    @Override
    public void getStockMoney_column(RequestSmart body, String stockCode) {
        MarketService.getInstance().getStockMoney_column(body, stockCode, new BaseCallBack<ResponseStockMoney_cloumn>() {
            @Override
            public void onSuccess(ResponseStockMoney_cloumn data) {
                ResponseStockMoney_cloumn.DataBean dataBean = data.getData();
                if (dataBean != null) {
                    List<ResponseStockMoney_cloumn.DataBean.MFINBean> mf_in = dataBean.getMF_IN();
                    List<ResponseStockMoney_cloumn.DataBean.MFOUTBean> mf_out = dataBean.getMF_OUT();
                    // Both lists must be non-null and non-empty together; if only one side has
                    // entries, nothing is drawn at all.
                    if (mf_in != null && mf_out != null) {
                        if (mf_in.size() > 0 && mf_out.size() > 0) {
                            view.setMoneyCloumnData(mf_in, mf_out);
                        }
                    }
                }
            }

            @Override
            protected void onFailure(int code, String msg, String message) {
                // A failure is only logged, so a failing column request leaves whatever the view
                // last showed.
                Log.e("maxcc", msg);
            }
        });
    }
}

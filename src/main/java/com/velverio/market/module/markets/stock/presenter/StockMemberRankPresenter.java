/*
 * Fetches index member sort info through the StockReportLogic singleton and sends the reply to one
 * of the contract view's display methods. The caller passes a tab position and a request. Position
 * 2 is split by the request's m_para value, and every other position goes to showMemberView. An
 * empty row list or a failed request shows the no-data view with localized text.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockMemberRankContract;
import com.velverio.market.module.markets.utils.StockViewUtil;

public class StockMemberRankPresenter implements StockMemberRankContract.Presenter {

    private StockMemberRankContract.View view;

    public StockMemberRankPresenter(StockMemberRankContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void queryIndexMemberSortInfo(final Context context, final int position, final RequestIndexMemberSortInfo requestIndexMemberSortInfo) {
        StockReportLogic.getInstance().queryIndexMemberSortInfo(requestIndexMemberSortInfo, new ReqCallBack<ResponseIndexMemberSortInfo>() {
            @Override
            public void success(ResponseIndexMemberSortInfo response) {
                // Only the row count decides between data and the empty state; e.g. a reply with 0
                // rows shows NODATA even when the request succeeded.
                int size = response.m_rows.size();
                if (size > 0) {
                    // At position 2 only the two m_para values below are handled; any other value,
                    // including null, leaves the view unchanged and shows no empty view either.
                    if (position == 2) {
                        if (TextUtils.equals(requestIndexMemberSortInfo.m_para, "ze")) { //成交金额数据
                            view.showCJEBView(position, response);
                        } else if (TextUtils.equals(requestIndexMemberSortInfo.m_para, "hs")) { //换手率数据
                            view.showHSLBView(position, response);
                        }
                    } else {
                        view.showMemberView(position, response);
                    }
                } else {
                    //暂无相关数据显示
                    view.showEmptyView(StockViewUtil.NODATA, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
                }
            }

            // A failure shows the same no-data state as an empty row list, so the view cannot tell
            // the two apart; the text is looked up with the application-wide context rather than
            // the passed one.
            @Override
            public void fail(Response response) {
                //暂无相关数据显示
                view.showEmptyView(StockViewUtil.NODATA, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
            }
        });
    }
}

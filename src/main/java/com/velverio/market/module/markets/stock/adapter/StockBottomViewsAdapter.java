/*
 * Shows a single bottom panel whose kind is the type code found in bottomTypes at selectPosition.
 * The panel view is built and told to load its data for stockCode only in onCreateViewHolder;
 * binding does nothing. When notifyDataChange moves selectPosition to a different code,
 * RecyclerView needs a holder of the new view type, so it takes one from its pool or creates one.
 * Some created panels are kept in fields so the owner can route socket responses to them by
 * matching a verify string, forward load-more requests, and stop their timers through close.
 */
package com.velverio.market.module.markets.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.module.markets.stock.view.StockCWView;
import com.velverio.market.module.markets.stock.view.StockContributionView;
import com.velverio.market.module.markets.stock.view.StockF10MoneyView;
import com.velverio.market.module.markets.stock.view.StockGDView;
import com.velverio.market.module.markets.stock.view.StockJkView;
import com.velverio.market.module.markets.stock.view.StockListNewsView;
import com.velverio.market.module.markets.stock.view.StockListNoticesView;
import com.velverio.market.module.markets.stock.view.StockMemberRankView;
import com.velverio.market.module.markets.stock.view.StockNiuXiongZhengDrawView;
import com.velverio.market.module.markets.stock.view.StockTrackView;
import com.velverio.market.module.markets.stock.view.StockWLNXView;
import com.velverio.market.service.stockSocket.response.ItemBrokerStatisticsDataResponse;
import com.velverio.market.service.stockSocket.response.RDSBrokerItemDataResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 主功能：按当前选中的类型显示底部的各类视图
 */
public class StockBottomViewsAdapter extends DelegateAdapter.Adapter<StockBottomViewsAdapter.ViewHolder> {

    /**
     * Code handed to every panel's load call; it is read only when a panel is created.
     */
    public String stockCode;
    /**
     * Latest main-force tracking panel (type 14); broker responses and timer release go to this
     * instance only.
     */
    private StockTrackView stockTrackView;
    /**
     * Latest contribution panel (type 10), whose socket timer close stops.
     */
    private StockContributionView stockContributionView;
    /**
     * Computed once from itemBaseInfo in the constructor and passed to each rank panel.
     */
    private final int mStockAndMarketType;
    /**
     * Panel type codes, one per tab; getItemViewType reads the entry at selectPosition.
     */
    private ArrayList<Integer> bottomTypes = new ArrayList<>();
    /**
     * Index into bottomTypes; starts at 0 and must stay in range, because getItemViewType reads it
     * without a check.
     */
    private int selectPosition;
    private StockTrackView.StockTrackViewListener stockTrackViewListener;
    /**
     * Rank panels for types 6, 7 and 8, kept so setStockMemberRankViewData can match a response to
     * one of them by UUID.
     */
    private StockMemberRankView stockMemberRankViewZf;
    private StockMemberRankView stockMemberRankViewDf;
    private StockMemberRankView stockMemberRankViewCJE;
    /**
     * Kept so the owner's load-more calls and load-more checks can reach the notice and news
     * panels.
     */
    private StockListNoticesView stockListNoticesView;
    private StockListNewsView stockListNewsView;
    /**
     * Handed to the notice and news panels, and to the panel built for unknown type codes.
     */
    private final SmartRefreshLayout smartRefreshLayout;
    /**
     * Handed only to the capital panel (type 0).
     */
    private LinearLayout market_bottom_layout;
    private ItemBaseInfo itemBaseInfo;


    /**
     * The given list is stored as is, not copied, so changes the caller makes to it later show up
     * here. itemBaseInfo is dereferenced when a finance panel (type 4) is created.
     */
    public StockBottomViewsAdapter(String stockCode, ItemBaseInfo itemBaseInfo, ArrayList<Integer> bottomTypes, LinearLayout layout, SmartRefreshLayout smartRefreshLayout) {
        this.stockCode = stockCode;
        this.bottomTypes = bottomTypes;
        this.itemBaseInfo = itemBaseInfo;
        this.smartRefreshLayout = smartRefreshLayout;
        this.market_bottom_layout = layout;
        mStockAndMarketType = MarketsConstants.getStockAndMarketType(itemBaseInfo);
    }

    /**
     * The listener is passed on only when a tracking panel is created, so it must be set before
     * that happens.
     */
    public void setStockTrackViewListener(StockTrackView.StockTrackViewListener stockTrackViewListener) {
        this.stockTrackViewListener = stockTrackViewListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    /**
     * 当底部布局更改时
     */
    public void notifyDataChange(int selectPosition) {
        // notifyItemChanged(0) makes RecyclerView re-read the view type of the single item, which
        // switches the shown panel.
        this.selectPosition = selectPosition;
        notifyItemChanged(0);
    }

    /**
     * 当底部数据发生更改
     */
    public void notifyFragmentsChange(ArrayList<Integer> bottomTypes) {
        // Only swaps the list, with no notification; the new codes take effect at the next layout
        // or notifyDataChange, and selectPosition must still be a valid index into them.
        this.bottomTypes = bottomTypes;
    }


    @Override
    public StockBottomViewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every call builds a new panel and starts its load. Panels stored in fields are replaced,
        // so responses reach only the most recently created one.
        Context context = parent.getContext();
        View childView = null;

        switch (viewType) {
            case 0:// 资金面
                StockF10MoneyView stockF10MoneyView = new StockF10MoneyView(context, market_bottom_layout);
                stockF10MoneyView.initData(stockCode);
                childView = stockF10MoneyView;
                break;
            case 1:// 公告
                stockListNoticesView = new StockListNoticesView(context, smartRefreshLayout);
                stockListNoticesView.initData(stockCode);
                childView = stockListNoticesView;
                break;
            case 2:// 资讯
                stockListNewsView = new StockListNewsView(context, smartRefreshLayout);
                stockListNewsView.getNewsDetail(stockCode);
                childView = stockListNewsView;
                break;
            case 3:// 简况
                StockJkView stockJkView = new StockJkView(context);
                stockJkView.initData(stockCode);
                childView = stockJkView;
                break;
            case 4:// 财务
                StockCWView stockCWView = new StockCWView(context);
                stockCWView.initData(stockCode, itemBaseInfo.m_name);
                childView = stockCWView;
                break;
            case 5:// 股东
                StockGDView stockGDView = new StockGDView(context);
                stockGDView.initData(stockCode);
                childView = stockGDView;
                break;
            case 6:// 涨幅榜
                // The chained assignment keeps this panel in its field for response routing; the
                // last argument picks the list to show, 0 here, 1 for type 7 and 2 for type 8.
                StockMemberRankView stockMemberRankViewZF = stockMemberRankViewZf = new StockMemberRankView(context);
                stockMemberRankViewZF.initData(stockCode, mStockAndMarketType, 0);
                childView = stockMemberRankViewZF;
                break;
            case 7:// 跌幅榜
                StockMemberRankView stockMemberRankViewDrawDF = stockMemberRankViewDf = new StockMemberRankView(context);
                stockMemberRankViewDrawDF.initData(stockCode, mStockAndMarketType, 1);
                childView = stockMemberRankViewDrawDF;
                break;
            case 8:// 成交额榜
                StockMemberRankView stockMemberRankViewDrawCJE = stockMemberRankViewCJE = new StockMemberRankView(context);
                stockMemberRankViewDrawCJE.initData(stockCode, mStockAndMarketType, 2);
                childView = stockMemberRankViewDrawCJE;
                break;
            case 9:
                // Same setup as type 8 with list 2, but the panel is not kept in a field, so
                // setStockMemberRankViewData never reaches it.
                StockMemberRankView stockMemberRankView = new StockMemberRankView(context);
                stockMemberRankView.initData(stockCode, mStockAndMarketType, 2);
                childView = stockMemberRankView;
                break;
            case 10:// 贡献榜
                StockContributionView stockContributionView = this.stockContributionView = new StockContributionView(context);
                stockContributionView.initData(stockCode);
                childView = stockContributionView;
                break;
            case 11:
                StockNiuXiongZhengDrawView stockNiuXiongZhengDrawView = new StockNiuXiongZhengDrawView(context);
                stockNiuXiongZhengDrawView.initData(stockCode);
                childView = stockNiuXiongZhengDrawView;
                break;
            case 12:
                StockWLNXView stockWLNXView = new StockWLNXView(context);
                // The type code itself is passed on, which is the only thing that sets type 12
                // apart from type 13.
                stockWLNXView.initData(stockCode, viewType);
                childView = stockWLNXView;
                break;
            case 13:
                StockWLNXView stockWLNXView1 = new StockWLNXView(context);
                stockWLNXView1.initData(stockCode, viewType);
                childView = stockWLNXView1;
                break;
            case 14://追踪主力
                StockTrackView stockTrackView = this.stockTrackView = new StockTrackView(context);
                // The listener is set before initData, so it is already in place when loading
                // starts.
                stockTrackView.setStockTrackViewListener(stockTrackViewListener);
                stockTrackView.initData(stockCode);
                childView = stockTrackView;
                break;
            default:
                // Codes with no case get a news panel without a load call, so nothing is requested
                // for them here.
                childView = new StockListNewsView(context, smartRefreshLayout);
                break;
        }
        return new ViewHolder(childView);
    }

    /**
     * 为成员相关的view 设置数据
     */
    public void setStockMemberRankViewData(ResponseIndexMemberSortInfo responseIndexMemberSortInfo) {
        // Matches the response's verify string against each stored rank panel's UUID in the order
        // gainers, losers, turnover; the first match is updated and a response matching none is
        // dropped. The turnover panel is drawn through showCJEBView instead of showMemberView.
        if (stockMemberRankViewZf != null && stockMemberRankViewZf.getUUID().equals(responseIndexMemberSortInfo.verify)) {
            stockMemberRankViewZf.showMemberView(0, responseIndexMemberSortInfo);
        } else if (stockMemberRankViewDf != null && stockMemberRankViewDf.getUUID().equals(responseIndexMemberSortInfo.verify)) {
            stockMemberRankViewDf.showMemberView(1, responseIndexMemberSortInfo);
        } else if (stockMemberRankViewCJE != null && stockMemberRankViewCJE.getUUID().equals(responseIndexMemberSortInfo.verify)) {
            stockMemberRankViewCJE.showCJEBView(2, responseIndexMemberSortInfo);
        }
    }

    public void setStockTrackViewBrokerItemData(RDSBrokerItemDataResponse rdsBrokerItemDataResponse) {
        // Ignores a null response, an empty verify, a missing tracking panel, or a verify that
        // differs from the panel's broker item UUID.
        if (rdsBrokerItemDataResponse != null && !TextUtils.isEmpty(rdsBrokerItemDataResponse.verify) && stockTrackView != null && stockTrackView.getBrokerItemDataUUID().equals(rdsBrokerItemDataResponse.verify)) {
            this.stockTrackView.dealRDSBrokerItemDataResponse(rdsBrokerItemDataResponse);
        }
    }

    public void setItemBrokerStatisticsData(ItemBrokerStatisticsDataResponse itemBrokerStatisticsDataResponse) {
        if (itemBrokerStatisticsDataResponse != null && stockTrackView != null) {
            // The verify prefix picks the statistics slot, and the full string must also equal
            // that slot's UUID on the panel. For example, a verify starting with TYPE_1 that
            // equals getBrokerStatisticsDataUUID1 updates slot 1 only, while a TYPE_0 match also
            // calls initRequestBrokerStatisticsDataView.
            if (!TextUtils.isEmpty(itemBrokerStatisticsDataResponse.verify) && itemBrokerStatisticsDataResponse.verify.startsWith("TYPE_0") && stockTrackView.getBrokerStatisticsDataUUID0().equals(itemBrokerStatisticsDataResponse.verify)) {
                stockTrackView.dealRDSItemBrokerStatisticsData(itemBrokerStatisticsDataResponse, 0);
                stockTrackView.initRequestBrokerStatisticsDataView();
            } else if (!TextUtils.isEmpty(itemBrokerStatisticsDataResponse.verify) && itemBrokerStatisticsDataResponse.verify.startsWith("TYPE_1") && this.stockTrackView.getBrokerStatisticsDataUUID1().equals(itemBrokerStatisticsDataResponse.verify)) {
                stockTrackView.dealRDSItemBrokerStatisticsData(itemBrokerStatisticsDataResponse, 1);
            }
        }
    }


    @Override
    public void onBindViewHolder(StockBottomViewsAdapter.ViewHolder holder, int position) {
        // The returned type is discarded; the panel already loaded its data when it was created,
        // so rebinding an existing holder does not reload anything.
        getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The section always holds one item, the selected panel.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // position is ignored. For example, with bottomTypes [2, 1, 3] and selectPosition 1 the
        // type is 1, which gives the notices panel.
        return bottomTypes.get(selectPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Does nothing if no news panel has been created yet.
     */
    public void onStockListNewsViewLoadMore(SmartRefreshLayout smartRefreshLayout) {
        if (stockListNewsView != null) {
            stockListNewsView.onLoadMore(smartRefreshLayout);
        }
    }

    /**
     * Returns true while no news panel exists, so the caller's load-more stays enabled until the
     * panel reports otherwise.
     */
    public boolean isNewCanLoadMore() {
        if (stockListNewsView != null) {
            return stockListNewsView.isCanLoadMore();
        }
        return true;
    }

    public boolean isNoticeCanLoadMore() {
        if (stockListNoticesView != null) {
            return stockListNoticesView.isCanLoadMore();
        }
        return true;
    }


    public void onStockListNoticesViewLoadMore(SmartRefreshLayout smartRefreshLayout) {
        if (stockListNoticesView != null) {
            stockListNoticesView.onLoadMore(smartRefreshLayout);
        }
    }


    /**
     * 释放一下资源
     */
    public void close() {
        // Skips panels that were never created; only the latest contribution and tracking panels
        // are stopped.
        if (stockContributionView != null) stockContributionView.closeSocketTimer();
        realseStockTrackViewTiameTask();
    }


    /**
     * 释放追踪主力timerTask
     */
    public void realseStockTrackViewTiameTask() {
        if (stockTrackView != null) {
            stockTrackView.releaseTimerTask();
        }
    }
}

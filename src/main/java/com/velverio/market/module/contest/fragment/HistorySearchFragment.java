/*
 * Shows the search history held by a GameSearchActivity host as a list, and lets the user filter
 * it, clear it or pick an entry from it. getCacheListData pulls the host's history into datas and
 * rebuilds the adapter. It runs on first display, pull-to-refresh, clearing, search cancel and
 * host update callbacks. doSearch shows a filtered copy without touching datas, so the next reload
 * restores the full history. Picking an entry opens the order screen with the matchNo and
 * orderType given to newInstance.
 */
package com.velverio.market.module.contest.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.evdevan.comm.base.BaseEmptyFrameView;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.ChinesePaser;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.contest.activity.GameSearchActivity;
import com.velverio.market.module.markets.adapter.HistorySearchAdapter;
import com.velverio.market.module.markets.view.refresh.SmartRefreshFooterView;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName HistorySearchFragment
 * @Description 搜索历史记录用的fragment
 */
public class HistorySearchFragment extends BaseLazyLoadFragment implements HistorySearchAdapter.OnFootViewClickListener,
        HistorySearchAdapter.OnItemClickListener, GameSearchActivity.OnMainSearchListener,
        GameSearchActivity.OnMainSearchHistoryUpdate {

    /**
     * Bundle keys shared by newInstance and initView; both must stay identical for the arguments
     * to be read back.
     */
    private static final String MATCHNO = "matchno";
    private static String OrderType = "ordertype";

    private String matchNo;
    private String orderType;

    private RecyclerView recyclerView;
    private HistorySearchAdapter historySearchAdapter;

    /**
     * Holds StockInList or ResponseMatchDynamic.DataBean.ListBean entries; getCacheListData
     * reassigns it to whatever list the host returns.
     */
    private ArrayList<Serializable> datas;

    private BaseEmptyFrameView emptyFrameView;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Passing the values through the arguments bundle keeps them across fragment re-creation by
     * the framework; initView reads them back.
     */
    public static HistorySearchFragment newInstance(String matchNo, String orderType) {
        Bundle args = new Bundle();
        args.putString(MATCHNO, matchNo);
        args.putString(OrderType, orderType);
        HistorySearchFragment fragment = new HistorySearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_history_search);
        Bundle bundle = getArguments();
        // Without arguments, matchNo and orderType stay null and reach the order route as null.
        if (bundle != null) {
            matchNo = bundle.getString(MATCHNO);
            orderType = bundle.getString(OrderType);
        }
        emptyFrameView = (BaseEmptyFrameView) mContentView.findViewById(R.id.emptyFrameView);
        smartRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyFrameView.bindView(recyclerView);

        SmartRefreshHeaderView headerView = new SmartRefreshHeaderView(context);
        headerView.setLightSkin();
        smartRefreshLayout.setRefreshHeader(headerView);
        smartRefreshLayout.setRefreshFooter(new SmartRefreshFooterView(context));
        // Load-more is switched off and onLoadMore is empty; only pull-to-refresh is active, and
        // it reloads from the host.
        smartRefreshLayout.setEnableLoadMore(false);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCacheListData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        // Starts empty so updateListViewData and doSearch have a list even when the host is not a
        // GameSearchActivity and never supplies one.
        datas = new ArrayList<Serializable>();

    }

    @Override
    protected void onFirstUserVisible() {
        // Shows the loading state until getCacheListData replaces it with the list or the empty
        // message.
        emptyFrameView.showLoading();
        getCacheListData();
    }

    public void getCacheListData() {
        //从activity中取数据回显
        FragmentActivity activity = getActivity();
        // Only a GameSearchActivity host supplies history; any other host leaves the view as it
        // was.
        if (activity instanceof GameSearchActivity) {
            datas = ((GameSearchActivity) activity).getHistoryListData();
            updateListViewData();
        }
        // Runs on every path so a pull-to-refresh spinner always stops, even when no data was
        // loaded.
        smartRefreshLayout.finishRefresh();
    }

    public void updateListViewData() {
        // An empty history shows the no-data message, but an adapter is still set so later taps
        // and searches find one.
        if (datas.size() == 0) {
            emptyFrameView.showEmpty(getResources().getString(com.evdevan.comm.R.string.base_load_data_no_data4));
        } else {
            emptyFrameView.showSuccess();
        }
        // A new adapter is built on each call, so both listeners have to be attached again every
        // time.
        historySearchAdapter = new HistorySearchAdapter(getContext(), datas);
        recyclerView.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnFootViewClickListener(this);
        historySearchAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onFootViewClick() {
        // Clears the host's history and then reloads, so the list immediately shows the emptied
        // state.
        FragmentActivity activity = getActivity();
        if (activity instanceof GameSearchActivity) {
            ((GameSearchActivity) activity).cleanHistoryListData();
            getCacheListData();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter is null until the first load; after a search it is the filtered adapter, so
        // position indexes the filtered results.
        if (historySearchAdapter != null) {
            Serializable positionItem = historySearchAdapter.getPositionItem(position);
            // Both entry types provide a code and a name for the order route; entries of any other
            // type are ignored.
            if (positionItem instanceof StockInList) {
                StockInList stock = (StockInList) positionItem;
                gotoOrderActivity(stock.m_code, stock.m_name);
            } else if (positionItem instanceof ResponseMatchDynamic.DataBean.ListBean) {
                ResponseMatchDynamic.DataBean.ListBean bean = (ResponseMatchDynamic.DataBean.ListBean) positionItem;
                gotoOrderActivity(bean.getCode(), bean.getName());
            }
        }
    }

    /**
     * @methodName: gotoOrderActivity
     * @Description: 跳转到下单界面
     * @return: void
     */
    private void gotoOrderActivity(String code, String m_name) {
        // On arrival at the order screen, the hosting activity is finished, closing the search
        // screen.
        BaseRouteConfig.startJYB_OrderActivity(context, orderType, code, m_name, "", matchNo, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                getActivity().finish();
            }
        });
    }

    /**
     * A query matches when it is a substring of the name followed by the code, or of the name's
     * initials or full spelling from ChinesePaser. The match is case-sensitive. Because name and
     * code are joined, a query spanning the end of the name and the start of the code also
     * matches. An empty history does nothing.
     */
    @Override
    public void doSearch(String s) {
        //搜索关键词
        if (datas == null || datas.size() == 0) {

        } else {
            ArrayList<Serializable> resultDatas = new ArrayList<>();
            for (Object object : datas) {
                if (object instanceof StockInList) {
                    StockInList stock = (StockInList) object;
                    String stockName = stock.getM_name();
                    if ((stockName + StockUtil.getStockCode(stock.getM_code())).contains(s) ||
                            ChinesePaser.converterToFirstSpell(stockName).contains(s) || ChinesePaser.converterToSpell(stockName).contains(s)) {
                        resultDatas.add(stock);
                    } else {
                        continue;
                    }
                } else if (object instanceof ResponseMatchDynamic.DataBean.ListBean) {
                    ResponseMatchDynamic.DataBean.ListBean bean = (ResponseMatchDynamic.DataBean.ListBean) object;
                    String stockName = bean.getName();
                    String stockCode = bean.getCode();
                    if ((stockName + StockUtil.getStockCode(stockCode)).contains(s) ||
                            ChinesePaser.converterToFirstSpell(stockName).contains(s) || ChinesePaser.converterToSpell(stockName).contains(s)) {
                        resultDatas.add(bean);
                    } else {
                        continue;
                    }
                }
            }
            // With no matches, a toast is shown and the list keeps its previous adapter.
            if (resultDatas.size() == 0) {
                JToast.toastCenter(getContext(), "查无结果");
            } else {
                // Only the adapter is replaced; datas keeps the full history for doCancel.
                historySearchAdapter = new HistorySearchAdapter(getContext(), resultDatas);
                recyclerView.setAdapter(historySearchAdapter);
                historySearchAdapter.setOnFootViewClickListener(this);
                historySearchAdapter.setOnItemClickListener(this);
            }
        }
    }

    /**
     * Cancelling the search reloads the unfiltered history from the host.
     */
    @Override
    public void doCancel() {
        getCacheListData();
    }

    /**
     * 当本地记录更新时，需要更新主界面的历史记录中的数据源
     */
    @Override
    public void doUpdate() {
        getCacheListData();
    }
}

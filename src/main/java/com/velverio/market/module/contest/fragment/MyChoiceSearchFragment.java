/*
 * Lists the user's watchlist stocks and lets the user filter them and open the order screen.
 * Loading is two chained requests. getAllMyStockList queries the stock list. getAllStockInfo runs
 * after it on success or failure and posts mLogic.myStock to fetch details. On success,
 * fillRcyclerviewData renders mLogic.beans. The callbacks ignore the response bodies and read only
 * the shared PortfolioLogic instance. doSearch filters beans into a separate list, and doCancel
 * reruns both requests. Picking a stock adds it to the host's history before routing.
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
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChinesePaser;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.module.contest.activity.GameSearchActivity;
import com.velverio.market.module.markets.adapter.MyChoiceSearchAdapter;
import com.velverio.market.module.markets.view.refresh.SmartRefreshFooterView;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * @ClassName MyChoiceSearchFragment
 * @Description 搜索我的自选用的fragment
 */
public class MyChoiceSearchFragment extends BaseLazyLoadFragment implements GameSearchActivity.OnMainSearchListener, MyChoiceSearchAdapter.OnItenClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String MATCHNO = "matchno";
    private static String OrderType = "ordertype";

    private String matchNo;
    private String orderType;

    /**
     * Set in onCreate and read by the callbacks, doSearch and fillRcyclerviewData; the requests
     * themselves call getInstance again.
     */
    private PortfolioLogic mLogic;
    private MyChoiceSearchAdapter myChoiceSearchAdapter;

    private RecyclerView recyclerView;

    private SmartRefreshLayout smartRefreshLayout;
    private BaseEmptyFrameView emptyFrameView;

    private boolean isFirstVisible = true;

    /**
     * Passing the values through the arguments bundle keeps them across fragment re-creation;
     * onCreate reads them back.
     */
    public static MyChoiceSearchFragment newInstance(String matchNo, String orderType) {
        Bundle args = new Bundle();
        args.putString(MATCHNO, matchNo);
        args.putString(OrderType, orderType);
        MyChoiceSearchFragment fragment = new MyChoiceSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_choice_search);
        emptyFrameView = (BaseEmptyFrameView) mContentView.findViewById(R.id.emptyFrameView);
        smartRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        SmartRefreshHeaderView headerView = new SmartRefreshHeaderView(context);
        headerView.setLightSkin();
        smartRefreshLayout.setRefreshHeader(headerView);
        smartRefreshLayout.setRefreshFooter(new SmartRefreshFooterView(context));
        // Load-more is switched off and onLoadMore is empty; pull-to-refresh reruns the whole
        // two-request chain.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        emptyFrameView.bindView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAllMyStockList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        emptyFrameView.showLoading();
        getAllMyStockList();
    }

    public MyChoiceSearchFragment() {
        // Prepares ChinesePaser when the fragment is constructed, before doSearch uses its
        // spelling converters.
        ChinesePaser.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the fragment's activity is available to PortfolioLogic.
        mLogic = PortfolioLogic.getInstance(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchNo = bundle.getString(MATCHNO);
            orderType = bundle.getString(OrderType);
        }
    }

    /**
     * 获取所有自选的股票列表
     */
    private void getAllMyStockList() {
        RequestMyStocks stocks = new RequestMyStocks();
        // putSession returns the request that is used afterwards, so its result is reassigned.
        stocks = AccountUtils.putSession(context, stocks);

        PortfolioLogic.getInstance(getActivity()).queryMyStocksGet(stocks, new SuccessCallBack() {
            @Override
            public void success(Response m_responseBase) {
               getAllStockInfo();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response m_responseBase) {
                // A failed list query still goes on to fetch details for whatever mLogic.myStock
                // already holds, and then passes the result code to the session error handler.
                getAllStockInfo();
                handleInValidSessionError(m_responseBase.m_result);
            }
        });
    }

    private void getAllStockInfo() {
        RequestStocksInfo stocksInfo = new RequestStocksInfo();
        stocksInfo = AccountUtils.putSession(context, stocksInfo);
        // Copies every entry of mLogic.myStock into the request; an empty watchlist sends an empty
        // item list.
        for (int i = 0; i < mLogic.myStock.size(); i++) {
            stocksInfo.m_items.add(mLogic.myStock.get(i));
        }
        //比赛添加matchNo字段
        if ("DS".equals(BaseConfig.curTradeType)) {
            // Only in "DS" trade mode does the request carry the current match id; otherwise
            // m_matchno stays unset.
            stocksInfo.m_matchno = BaseConfig.curMatchInfo.curMatchId;
        }

        PortfolioLogic.getInstance(getActivity()).queryStocksInfoPost(stocksInfo, new SuccessCallBack() {
            @Override
            public void success(Response m_responseBase) {
                // The refresh is finished before rendering, and the failure path finishes it too,
                // so the spinner always stops.
                smartRefreshLayout.finishRefresh();
                fillRcyclerviewData();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response m_responseBase) {
                // On failure, the error text is shown and the existing adapter is left as it was.
                emptyFrameView.showError(LanguageTransferUtils.getInstance(getActivity()).BASE_NET_WORK_ERROR3);
                smartRefreshLayout.finishRefresh();
                handleInValidSessionError(m_responseBase.m_result);
            }
        });
    }

    /**
     * 填充数据
     */
    private void fillRcyclerviewData() {
        // An empty result shows the no-data message, but an adapter is still set, so onItemClick
        // and doSearch have one.
        if (mLogic.beans.size() == 0) {
            emptyFrameView.showEmpty(context.getResources().getString(com.evdevan.comm.R.string.base_load_data_no_data4));
        } else {
            emptyFrameView.showSuccess();
        }
        // The adapter is given mLogic.beans itself, not a copy.
        myChoiceSearchAdapter = new MyChoiceSearchAdapter(getContext(), mLogic.beans);
        recyclerView.setAdapter(myChoiceSearchAdapter);
        myChoiceSearchAdapter.setOnItenClickListener(this);
    }

    @Override
    public void doSearch(String s) {
        // Uses the same matching rule as the history search: name plus code, initials or full
        // spelling, case-sensitive. If mLogic.beans is empty, the loop adds nothing and the
        // no-result toast appears.
        ArrayList<StockInList> resultDatas = new ArrayList<>();
        for (StockInList stock : mLogic.beans) {

            String stockName = stock.getM_name();
            if ((stockName + StockUtil.getStockCode(stock.getM_code())).contains(s) ||
                    ChinesePaser.converterToFirstSpell(stockName).contains(s) || ChinesePaser.converterToSpell(stockName).contains(s)) {
                resultDatas.add(stock);
            } else {
                continue;
            }
        }
        if (resultDatas.size() == 0) {
            JToast.toastCenter(getContext(), "查无结果");
        } else {
            // Only the adapter changes; mLogic.beans stays complete, so doCancel can restore the
            // full list.
            myChoiceSearchAdapter = new MyChoiceSearchAdapter(getContext(), resultDatas);
            recyclerView.setAdapter(myChoiceSearchAdapter);
            myChoiceSearchAdapter.setOnItenClickListener(this);
        }
    }

    @Override
    public void doCancel() {
        // Cancelling reruns both network requests rather than re-showing the cached beans.
        getAllMyStockList();
    }

    /**
     * recyclerview的item的点击事件
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        StockInList item = myChoiceSearchAdapter.getPositionData(position);
        // A null item is ignored, and only a GameSearchActivity host gets the history update and
        // the navigation.
        if (myChoiceSearchAdapter != null && item != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof GameSearchActivity) {
                GameSearchActivity activity1 = (GameSearchActivity) activity;
                // The stock is added to the host's history, and the host refreshes its local
                // record, before leaving the screen. The history tab therefore includes this stock
                // on its next reload.
                activity1.addHistoryListData(item);
                activity1.refreshLocalHistoryRecorder();
                BaseRouteConfig.startJYB_OrderActivity(context, orderType, item.m_code, item.m_name, "", matchNo, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // The search activity is closed once the order screen has been reached.
                        getActivity().finish();
                    }
                });
            }
        }
    }
}

/*
 * Shows a match's dynamic feed inside a search screen and filters it locally by keyword. Loading,
 * paging and refresh are handed to GameDynamicListView together with the SmartRefreshLayout, while
 * this fragment answers the list's load-state callbacks by switching the empty frame between
 * loading, content, empty and error. Search and cancel come from the host GameSearchActivity
 * through OnMainSearchListener; an item tap records it in that activity's history and opens the
 * order screen for the item.
 */
package com.velverio.market.module.contest.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.evdevan.comm.base.BaseEmptyFrameView;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.ChinesePaser;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.module.contest.activity.GameSearchActivity;
import com.velverio.market.module.contest.view.GameDynamicListView;
import com.velverio.market.module.markets.view.refresh.SmartRefreshFooterView;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * Description:比赛
 * -动态-搜索
 */

public class GameDynamicSearchFragment extends BaseLazyLoadFragment
        implements GameSearchActivity.OnMainSearchListener, GameDynamicListView.OnBuyButtonClickListener, GameDynamicListView.OnGameDynamicListViewItemClickListener, GameDynamicListView.OnGameDynamicListViewLoadListener {

    private static final String MATCHNO = "matchno";
    /**
     * Argument key for the order type, which an item tap passes on to the order screen.
     */
    private static String OrderType = "ordertype";
    private GameDynamicListView gamedynamiclist;
    private BaseEmptyFrameView emptyFrameView;
    private String matchNo;
    private String orderType;
    private SmartRefreshLayout smartRefreshLayout;

    public static GameDynamicSearchFragment newInstance(String matchNo, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString(MATCHNO, matchNo);
        bundle.putString(OrderType, orderType);
        GameDynamicSearchFragment gameDynamicSearchFragment = new GameDynamicSearchFragment();
        gameDynamicSearchFragment.setArguments(bundle);
        return gameDynamicSearchFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.game_fragment_search_dynamic);

        emptyFrameView = (BaseEmptyFrameView) mContentView.findViewById(R.id.emptyFrameView);
        smartRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refreshLayout);

        SmartRefreshHeaderView boiRefreshHeader = new SmartRefreshHeaderView(context);
        boiRefreshHeader.setLightSkin();
        smartRefreshLayout.setRefreshHeader(boiRefreshHeader);
        smartRefreshLayout.setRefreshFooter(new SmartRefreshFooterView(context));

        gamedynamiclist = (GameDynamicListView) mContentView.findViewById(R.id.gamedynamiclist);
        gamedynamiclist.setOnBuyButtonClickListener(this);
        gamedynamiclist.setOnGameDynamicListViewItemClickListener(this);
        gamedynamiclist.setOnGameDynamicListViewLoadListener(this);
        emptyFrameView.bindView(gamedynamiclist);

        Bundle bundle = getArguments();
        if (bundle != null) {
            matchNo = bundle.getString(MATCHNO);
            orderType = bundle.getString(OrderType);
        }


        // Pull-to-refresh reloads from the start through initData, while load-more goes to the
        // list's onLoadMore.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                gamedynamiclist.onLoadMore(smartRefreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                //刷新动态数据
                gamedynamiclist.initData(matchNo, smartRefreshLayout);

            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        // Lazy first load; the loading state stays until one of the load-listener callbacks below
        // replaces it.
        emptyFrameView.showLoading();
        gamedynamiclist.initData(matchNo, smartRefreshLayout);
    }

    @Override
    public void doSearch(String keyWords) {

        // Filtering works only on items already loaded; a null or empty list makes the search do
        // nothing, and no request is sent.
        ArrayList<ResponseMatchDynamic.DataBean.ListBean> list = gamedynamiclist.getList();

        if (list != null && list.size() != 0) {

            ArrayList<ResponseMatchDynamic.DataBean.ListBean> searchList = new ArrayList<>();
            for (ResponseMatchDynamic.DataBean.ListBean simuBean : list) {
                String code = simuBean.getCode();
                String name = simuBean.getName();
                // An item matches when keyWords occurs, case-sensitively, in the name joined with
                // StockUtil.getStockCode(code), or in ChinesePaser.converterToFirstSpell or
                // converterToSpell of the name.
                if ((name + StockUtil
                        .getStockCode(code)).contains
                        (keyWords) || ChinesePaser
                        .converterToFirstSpell(
                                name)
                        .contains(keyWords) ||
                        ChinesePaser
                                .converterToSpell(name)
                                .contains
                                        (keyWords)) {
                    searchList.add(simuBean);
                }
            }

            // Matches go to updateListAdapter; with no match a centred toast appears and the list
            // is left untouched.
            if (searchList.size() != 0) {
                gamedynamiclist.updateListAdapter(searchList);
            } else {
                JToast.toastCenter(getContext(), "查无结果");
            }

        }
    }

    @Override
    public void doCancel() {
        // Cancelling reloads the feed from the start instead of restoring the unfiltered items.
        gamedynamiclist.initData(matchNo, smartRefreshLayout);
    }

    @Override
    public void onDynamicListViewItemClick(int position) {
        // Acts only when the host is GameSearchActivity and the position has data; otherwise the
        // tap does nothing.
        if (gamedynamiclist != null) {

            ResponseMatchDynamic.DataBean.ListBean positionData = gamedynamiclist.getPositionData(position);

            if (positionData != null) {
                final FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof GameSearchActivity) {

                    GameSearchActivity gameSearchActivity = (GameSearchActivity) fragmentActivity;
                    // The item is added to the activity's history and the history view refreshed
                    // before navigating.
                    gameSearchActivity.addHistoryListData(positionData);
                    gameSearchActivity.refreshLocalHistoryRecorder();

                    // The search activity finishes only in onArrival, after the order screen's
                    // route arrives, so if navigation never arrives it stays open.
                    BaseRouteConfig.startJYB_OrderActivity(context, orderType, positionData.getCode(), positionData.getName(), "", matchNo, new NavCallback() {

                        @Override
                        public void onArrival(Postcard postcard) {

                            fragmentActivity.finish();

                        }

                    });
                }
            }
        }
    }

    @Override
    public void onDynamicListViewShowEmptyView() {
        // An empty result shows the common base_load_data_no_data4 string.
        emptyFrameView.showEmpty(context.getResources().getString(com.evdevan.comm.R.string.base_load_data_no_data4));
    }

    @Override
    public void onDynamicListViewShowListView() {
        emptyFrameView.showSuccess();
    }

    @Override
    public void onDynamicListViewShowErrorView() {
        // Load errors show the translated network-error text.
        emptyFrameView.showError(LanguageTransferUtils.getInstance(getActivity()).BASE_NET_WORK_ERROR3);
    }

    @Override
    public void onBuyButtonClick(ResponseMatchDynamic.DataBean.ListBean opponent) {
    }
}

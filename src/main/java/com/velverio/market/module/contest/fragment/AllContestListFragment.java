/*
 * Shows every contest in a list that only supports pull-down, and tapping a row opens the contest
 * detail screen with that row's match number. The list is fetched again on each onResume and on
 * each pull-down, and every successful response replaces the whole list. Load-more is switched off
 * and its handler does nothing. On failure the rows stay as they were and a blank view with the
 * no-match message is shown.
 */
package com.velverio.market.module.contest.fragment;

import android.view.View;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.BasePullListFragment;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.contest.adapter.AllContestAdapter;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchList;
import com.pulltorefresh.library.PullToRefreshBase;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class AllContestListFragment extends BasePullListFragment {

    private static final String MATCHNO = "matchno";
    private MultiAdapter adapter;
    /**
     * This is the same list object given to the adapter in initData, so it is refilled in place
     * and then notifyDataSetChanged is called.
     */
    private List<ResponseMatchList.DataBean> list = new ArrayList<>();

    @Override
    protected void initData() {
        //关闭上拉加载更多功能
        basePtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter = SmartAdapter.items(list).map(ResponseMatchList.DataBean.class, AllContestAdapter.class).into
                (refreshableListView);

        //item 点击监听
        adapter.setViewEventListener(new ViewEventListener<ResponseMatchList.DataBean>() {
            @Override
            public void onViewEvent(int viewType, ResponseMatchList.DataBean o, int position, View view) {
                //跳转 比赛详情
                ContestDetailActivity.startActivity(context, o.getMatchno());
            }
        });

        // The loading state set here is ended by endLoading in both request callbacks.
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on each resume also refreshes the list after the user comes back from a
        // detail screen.
        getAllMatchs();
    }

    /**
     * 获取全部比赛
     */
    private void getAllMatchs() {
        RequestSmart requestSmart = new RequestSmart();
        putSession(requestSmart);

        // The same NUM and PAGE_NUM from the base class are sent every time, so only that one page
        // is ever requested.
        ContestService.getInstance().getMatchList(requestSmart, "", NUM, PAGE_NUM, new BaseCallBack<ResponseMatchList>() {
            @Override
            public void onSuccess(ResponseMatchList data) {
                List<ResponseMatchList.DataBean> data1 = data.getData();
                // An empty result empties the list too, and the refresh ends either way.
                list.clear();
                list.addAll(data1);
                adapter.notifyDataSetChanged();
                basePtr.onRefreshComplete();

                endLoading();
            }

            @Override
            protected void onFailure(int code, String info, String responeStr) {
                endLoading();
                basePtr.onRefreshComplete();
                // Rows already in the list are kept; the blank view shows the no-match text and
                // the no-signal image.
                showBlankView(0, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_BI_SAI_SHU_JU, R.drawable
                        .base_error_no_signal_light);
            }
        });
    }

    @Override
    protected void pullToRefresh(PullToRefreshBase h) {
        getAllMatchs();
    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase h) {

    }
}

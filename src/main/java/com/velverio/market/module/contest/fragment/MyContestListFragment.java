/*
 * Shows the current user's contests in a pull-to-refresh list and stores each contest's rules in
 * BaseConfig.matchRuleHashMap for other screens. initData binds list to a SmartAdapter that
 * renders each DataBean with MyContestAdapter and starts the first load. Pull-to-refresh reruns
 * getMyMatchData. Any row event opens ContestDetailActivity for that contest's match number.
 */
package com.velverio.market.module.contest.fragment;

import android.view.View;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.response.ResponseMatchRule;
import com.evdevan.comm.service.response.ResponseUserMatch;
import com.evdevan.comm.service.response.ResponseUserMatch.DataBean;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.BasePullListFragment;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.contest.adapter.MyContestAdapter;
import com.velverio.market.service.contestService.ContestService;
import com.pulltorefresh.library.PullToRefreshBase;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MyContestListFragment
 * @Description 我的比赛listviewfragment
 */
public class MyContestListFragment extends BasePullListFragment implements ViewEventListener<DataBean> {

    /**
     * Owned by the adapter as its item source; it is refilled in place with clear and addAll, so
     * the adapter keeps the same list.
     */
    private List<DataBean> list = new ArrayList<>();
    private MultiAdapter adapter;

    @Override
    protected void initData() {
        // Only pull-down refresh is enabled; pullToLoadMore is empty.
        basePtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = SmartAdapter.items(list).map(DataBean.class, MyContestAdapter.class).into(refreshableListView);
        adapter.setViewEventListener(this);
        showLoading();
        getMyMatchData();
    }

    private void getMyMatchData() {
        String mUid = getUseId();
        ContestService.getInstance().getUserMatch(AccountUtils.getRequestSmart(context), mUid, new BaseCallBack<ResponseUserMatch>() {
            @Override
            public void onSuccess(ResponseUserMatch responseUserMatch) {
                List<DataBean> data = responseUserMatch.getData();
                // A null data field shows the same no-contest blank view as an empty list, picking
                // the dark or light image by skin.
                if (data != null) {
                    list.clear();
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        if (BaseConfig.IS_NIGHT_SKIN)
                            showBlankView(1, getString(R.string.no_data_mymatch), R.drawable.base_empty_news_dark);
                        else
                            showBlankView(1, getString(R.string.no_data_mymatch), R.drawable.base_empty_news_light);
                    }

                    //获取所有ruleList
                    List<DataBean> tmpList = new ArrayList<>(data);
                    // Contests whose gamecode is 3 are dropped from a copy before their rules are
                    // cached, so the displayed list is unaffected. Example: codes 1, 3 and 2 store
                    // rules for the first and third contests only.
                    List<DataBean> removees = new ArrayList<>();

                    for (DataBean dataBean : tmpList) {
                        if (dataBean.getMatchstatus().getGamecode() == 3) {
                            removees.add(dataBean);
                        }
                    }
                    tmpList.removeAll(removees);
                    for (int i = 0; i < tmpList.size(); i++) {
                        DataBean dataBean = tmpList.get(i);
                        List<ResponseMatchRule> matchRule = dataBean.matchRule;
                        // Entries are keyed by match number and overwrite earlier ones. Nothing is
                        // removed, so rules from earlier loads or code-3 contests already in the
                        // map stay there.
                        BaseConfig.matchRuleHashMap.put(dataBean.getMatchno(), matchRule);
                    }
                } else {
                    if (BaseConfig.IS_NIGHT_SKIN)
                        showBlankView(1, getString(R.string.no_data_mymatch), R.drawable.base_empty_news_dark);
                    else
                        showBlankView(1, getString(R.string.no_data_mymatch), R.drawable.base_empty_news_light);
                }
                // Runs after both the data and no-data branches, so the pull indicator and loading
                // state always end.
                basePtr.onRefreshComplete();
                endLoading();
            }

            @Override
            protected void onFailure(int errorType, String errno, String errmsg) {
                // On failure, the list keeps its old items and a type-0 no-signal blank view is
                // shown instead.
                basePtr.onRefreshComplete();
                endLoading();
                if (BaseConfig.IS_NIGHT_SKIN)
                    showBlankView(0, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_BI_SAI_SHU_JU, R.drawable.base_error_no_signal_dark);
                else
                    showBlankView(0, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_BI_SAI_SHU_JU, R.drawable.base_error_no_signal_light);
            }
        });
    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    protected void pullToRefresh(PullToRefreshBase pullToRefreshBase) {
        getMyMatchData();
    }

    @Override
    public void onViewEvent(int position, DataBean dataBean, int index, View view) {
        // Opens the detail screen for any view event, whatever the index or view.
        ContestDetailActivity.startActivity(context, dataBean.getMatchno());
    }


}

/*
 * Shows a pull-to-refresh list of match activity items, fetched page by page with a cursor id.
 * initData binds an adapter to the shared timeDynamics list and starts the first fetch. Each fetch
 * either replaces the list (empty cursor) or appends to it, then advances the cursor to the last
 * item received. Pull-down resets the cursor, and load-more reuses it. Taps on an item's stock or
 * user open the matching detail screen.
 */
package com.velverio.market.module.home.ui;

import android.text.TextUtils;
import android.view.View;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.BasePullListActivity;
import com.velverio.market.module.home.adapter.HomeDynamicListAdapter;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.pulltorefresh.library.PullToRefreshBase;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicListActivity extends BasePullListActivity implements ViewEventListener<ResponseMatchDynamic.DataBean.ListBean> {

    /**
     * Paging cursor sent with each request; empty means fetch the first page, otherwise it holds
     * the id of the last item shown.
     */
    private String mdid;

    /**
     * Backing list owned by the adapter built in initData; it is mutated in place and then
     * announced with notifyDataSetChanged, so it must never be reassigned.
     */
    private List<ResponseMatchDynamic.DataBean.ListBean> timeDynamics = new ArrayList<>();
    private MultiAdapter adapter;


    @Override
    protected void initData() {
        setTitle(getString(R.string.game_dynamic));
        basePtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter must exist before getDynamicList runs, because the success callback calls
        // notifyDataSetChanged on it.
        adapter = SmartAdapter.items(timeDynamics).map(ResponseMatchDynamic.DataBean.ListBean.class, HomeDynamicListAdapter.class).into(refreshableListView);
        adapter.setViewEventListener(this);

        showLoading();
        getDynamicList();

        changeBaseSkin();
    }


    private void getDynamicList() {
        // Requests up to 20 items after the cursor; both callbacks end the loading state and the
        // refresh animation.
        ContestService.getInstance().getMatchDynamic(AccountUtils.getRequestSmart(context), this, "", mdid, 20, new BaseCallBack<ResponseMatchDynamic>() {
            @Override
            public void onSuccess(ResponseMatchDynamic responseMatchDynamic) {

                List<ResponseMatchDynamic.DataBean.ListBean> list = responseMatchDynamic.getData().getList();
                if (list != null) {
                    // An empty cursor means a fresh load, so old items are dropped before the new
                    // page is added.
                    if (TextUtils.isEmpty(mdid)) {
                        timeDynamics.clear();
                    }

                    //假分页。去除第一个元素
                    if (!TextUtils.isEmpty(mdid)) {
                        if (list.size() >= 1) {
                            list.remove(0);
                        }
                        // When nothing is left after the drop, the end of the data has been
                        // reached: a toast is shown and the load-more footer is removed.
                        if (list.isEmpty()) {
                            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                            setRemovePullDowFootView();
                        }
                        timeDynamics.addAll(list);
                    } else {
                        timeDynamics.addAll(list);
                    }

                    // Example: the first page ends with an item whose id is m20, so the next
                    // request sends m20. If a later page is empty after its first item is dropped,
                    // the cursor stays unchanged.
                    if (list.size() >= 1) {
                        mdid = list.get(list.size() - 1).getMdid();
                    }

                    adapter.notifyDataSetChanged();

                    // The empty-state view appears only when the whole list is empty, with the
                    // icon chosen by the night-skin flag.
                    if (timeDynamics.isEmpty()) {
                        if (BaseConfig.IS_NIGHT_SKIN) {
                            showBlankView(1, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_CHENG_JIAO_JI_LU, R.drawable.base_empty_wolun_dark);
                        } else {
                            showBlankView(1, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_CHENG_JIAO_JI_LU, R.drawable.base_empty_wolun_light);
                        }
                    }
                }
                // Also reached when the list is null, leaving the shown items untouched.
                endLoading();
                basePtr.onRefreshComplete();
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg, String cancelByStatusCode) {
                endLoading();
                basePtr.onRefreshComplete();
                // On failure, the error view and no-signal icon are shown whether or not items are
                // already loaded.
                if (BaseConfig.IS_NIGHT_SKIN) {
                    showBlankView(0, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_BI_SAI_DONG_TAI, R.drawable.base_error_no_signal_dark);
                } else {
                    showBlankView(0, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_BI_SAI_DONG_TAI, R.drawable.base_error_no_signal_light);
                }
            }
        });
    }

    @Override
    protected void pullToRefresh(PullToRefreshBase refreshView) {
        // Resetting the cursor makes the next success clear the list. The footer is added back
        // because an earlier end of data may have removed it.
        mdid = "";
        addPullDowFootView();
        getDynamicList();
    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase refreshView) {
        getDynamicList();
    }

    @Override
    public void onViewEvent(int type, ResponseMatchDynamic.DataBean.ListBean item, int position, View view) {
        // 5: 点击股票, 4: 点击用户
        if (type == 5) {
            MarketActivityStartUtils.startStockDetailActivity(context, item.getName(), item.getCode(), "A");
        } else if (type == 4) {
            MarketActivityStartUtils.startOtherHomePageActivity(context, item.getMatchno(), item.getUid(), item.getUnm());
        }
    }
}

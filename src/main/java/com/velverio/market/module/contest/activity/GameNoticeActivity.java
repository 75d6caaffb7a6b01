/*
 * Shows a paged, pull-to-refresh list of match notices or other news items from ContestService,
 * and opens the news detail page on a tap. intentMe stores the title, type and match number in
 * static fields that initData and each request read, so the latest call to intentMe decides what
 * every instance shows. PAGE_INDEX and lastId drive paging: a refresh resets to page 1 and clears
 * the list on success, while load-more increments the page and appends.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.BasePullListActivity;
import com.velverio.market.module.contest.adapter.GameNoticeAdapter;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseGameNotice;
import com.pulltorefresh.library.PullToRefreshBase;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class GameNoticeActivity extends BasePullListActivity implements ViewEventListener<ResponseGameNotice.DataBean.ListBean> {

    private MultiAdapter adapter;
    private ArrayList<ResponseGameNotice.DataBean.ListBean> list = new ArrayList<>();
    private static String matchNo;
    private static String mTitle;

    public final static String GAME_NOTICE_NEWS_ID = "news_id";
    /**
     * This type selects the match-notice title and empty text; any other type, such as
     * NOTICE_TYPE_XY, uses mTitle or the default news strings.
     */
    public static int NOTICE_TYPE_GAME = 1;
    private static int newsType;
    public static int NOTICE_TYPE_XY = 2;

    public static void intentMe(Context context, String title, int type, String match) {
        Intent intent = new Intent(context, GameNoticeActivity.class);
        newsType = type;
        matchNo = match;
        mTitle = title;
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        if (newsType == NOTICE_TYPE_GAME) {
            setTitle(getString(R.string.contest_notice));
        } else {
            if (!TextUtils.isEmpty(mTitle)) {
                setTitle(mTitle);
            } else {
                setTitle(getString(R.string.xueyuan_news));
            }
        }

        // The adapter is bound to the list field, so later addAll calls followed by
        // notifyDataSetChanged update the rows.
        adapter = SmartAdapter.items(list)
                .map(ResponseGameNotice.DataBean.ListBean.class, GameNoticeAdapter.class)
                .into(refreshableListView);
        adapter.setViewEventListener(this);
        showLoading();
        this.getNoticeData();
    }

    private void getNoticeData() {
        RequestSmart smart = new RequestSmart();
        AccountUtils.putSession(context, smart);
        // Requests 20 items per page, which matches the end-of-data check in initList; lastId is
        // the nid of the last item already received.
        ContestService.getInstance().getCollegeNews(smart, matchNo, newsType, PAGE_INDEX, 20, 30, lastId, new BaseCallBack<ResponseGameNotice>() {
            @Override
            public void onSuccess(ResponseGameNotice responseGameNotice) {
                endLoading();
                // The list is cleared only when the page-1 response arrives, so the old rows stay
                // visible during a refresh.
                if (PAGE_INDEX == 1) {
                    list.clear();
                }
                basePtr.onRefreshComplete();
                initList(responseGameNotice);
            }

            @Override
            protected void onFailure(int e, String err, String response) {
                // On failure only the loading and refresh states end and an error blank view
                // matching the skin is shown; the list is left as it was.
                endLoading();
                basePtr.onRefreshComplete();
                if (BaseConfig.IS_NIGHT_SKIN) {
                    showBlankView(0, "", R.drawable.base_error_no_signal_dark);
                } else {
                    showBlankView(0, "", R.drawable.base_error_no_signal_light);
                }
            }

        });
    }

    private void initList(ResponseGameNotice responseGameNotice) {
        // getData().getList() is used without null checks, so the response must carry a list.
        List<ResponseGameNotice.DataBean.ListBean> beenList = responseGameNotice.getData().getList();
        if (!beenList.isEmpty()) {
            int lid = beenList.get(beenList.size() - 1).getNid();
            lastId = lid;
            // Without a match number, the nid of the first item is saved under "news_id". This
            // runs only for a non-empty first page, so it holds the newest nid.
            if (TextUtils.isEmpty(matchNo) && PAGE_INDEX == 1) {
                int newId = beenList.get(0).getNid();
                JPreferences.getInstance(context).setInt(GAME_NOTICE_NEWS_ID, newId);
            }
        }
        // A page with fewer than 20 items marks the end; for example, a page of 7 or an empty page
        // stops further load-more.
        if (beenList.size() < 20) {
            setDataLoadFinish();
        }
        list.addAll(beenList);
        adapter.notifyDataSetChanged();
        // The empty view appears only when no rows have accumulated at all, not when a later page
        // comes back empty.
        if (list.size() <= 0) {
            String title = "";
            if (newsType == NOTICE_TYPE_GAME) {
                title = getString(R.string.game_notice_nodata);
            } else {
                title = getString(R.string.xueyuan_news_nodata);
            }
            if (BaseConfig.IS_NIGHT_SKIN) {
                showBlankView(1, title, R.drawable.base_empty_notify_dark);
            } else {
                showBlankView(1, title, R.drawable.base_empty_notify_light);
            }
        }
    }

    @Override
    protected void pullToRefresh(PullToRefreshBase refreshView) {
        LogUtils.d("pullToRefresh");
        PAGE_INDEX = 1;
        getNoticeData();
    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase refreshView) {
        LogUtils.d("pullToLoadMore");
        PAGE_INDEX++;
        getNoticeData();
    }

    @Override
    public void onViewEvent(int i, ResponseGameNotice.DataBean.ListBean listBean, int i1, View view) {
        NewsInList newsInList = new NewsInList();
        // Only the nid, time and title are passed on, with the nid converted to a string.
        newsInList.m_nid = listBean.getNid() + "";
        newsInList.m_time = listBean.getTime();
        newsInList.m_title = listBean.getTitle();
        NewsDetailActivity.intentMe(this, newsInList);
    }

}

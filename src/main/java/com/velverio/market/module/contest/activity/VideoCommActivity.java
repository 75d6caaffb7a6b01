/*
 * Shows a paged, pull-to-refresh list of video commentary entries for one contest and opens a
 * news-detail screen when an entry is tapped. startActivity stores the contest number in a static
 * field that getVideos reads, so the value is shared by every instance and the most recent call
 * wins. initData binds the list field to an adapter and starts the first request; each response
 * appends its page to that list, records the last entry's nid as the cursor for the next page, and
 * ends paging when a page comes back short.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.BasePullListActivity;
import com.velverio.market.module.contest.adapter.VideoCommAdapter;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMcVideos;
import com.pulltorefresh.library.PullToRefreshBase;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class VideoCommActivity extends BasePullListActivity implements ViewEventListener<ResponseMcVideos.DataBean.ListBean> {

    public static final String TAG = "VideoCommActivity";


    /**
     * 比赛id
     */
    private static  String matchNo;

    private MultiAdapter multiAdapter;
    private List<ResponseMcVideos.DataBean.ListBean> list = new ArrayList<>();


    public static void startActivity(Context context,String matchNos) {
        matchNo = matchNos;
        Intent intent = new Intent(context, VideoCommActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        topTitleview.setTitle(getString(R.string.video_comm));

        // Every ListBean is drawn by VideoCommAdapter; list is its backing store, so changes to
        // list show after notifyDataSetChanged.
        multiAdapter = SmartAdapter.items(list).map(ResponseMcVideos.DataBean.ListBean.class, VideoCommAdapter.class).into(refreshableListView);
        multiAdapter.setViewEventListener(this);


        showLoading();
        getVideos();
    }

    private void getVideos(){
        RequestSmart requestSmart = new RequestSmart();
        AccountUtils.putSession(context,requestSmart);
        // Sends the current PAGE_INDEX and lastId; the 20 in this call matches the short-page
        // threshold checked in setVideosView.
        ContestService.getInstance().getMcVideos(requestSmart,matchNo,PAGE_INDEX, 20,30,lastId,new BaseCallBack<ResponseMcVideos>() {
            @Override
            public void onSuccess(ResponseMcVideos responseInfo) {
                endLoading();
                basePtr.onRefreshComplete();
                setVideosView(responseInfo);
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg, String exception) {
                endLoading();
                basePtr.onRefreshComplete();
                if(BaseConfig.IS_NIGHT_SKIN){
                    showBlankView(0,"",R.drawable.base_error_no_signal_dark);
                }else {
                    showBlankView(0,"",R.drawable.base_error_no_signal_light);
                }
            }
        });
    }

    private void setVideosView(ResponseMcVideos responseInfo){
        List<ResponseMcVideos.DataBean.ListBean> data = responseInfo.getData().getList();
        if (data != null && !data.isEmpty()) {
            // lastId becomes the nid of the last entry returned, so the next load-more request
            // continues after it.
            lastId = data.get(data.size() - 1).getNid();
        }

        // A page shorter than 20 ends paging: 20 rows may be followed by more, while 7 rows or a
        // null list call setDataLoadFinish.
        if (data == null || data.size() < 20) {
            setDataLoadFinish();
        }

        if (data != null) {
            list.addAll(data);
        }
        // The empty view appears only when nothing has been collected across all pages, not when
        // just a later page is empty.
        if (list.isEmpty()) {
            if(BaseConfig.IS_NIGHT_SKIN){
                showBlankView(1, context.getResources().getString(R.string.zan_wu_shiping_dian_ping_xinwen), R.drawable.base_empty_wolun_dark);
            }else {
                showBlankView(1, context.getResources().getString(R.string.zan_wu_shiping_dian_ping_xinwen), R.drawable.base_empty_wolun_light);
            }
        }
        multiAdapter.notifyDataSetChanged();

    }

    @Override
    protected void pullToRefresh(PullToRefreshBase refreshView) {
        // Refresh restarts at page 1 and empties the list before the request, so stale rows are
        // not shown while loading.
        PAGE_INDEX = 1;
        list.clear();
        multiAdapter.notifyDataSetChanged();
        getVideos();
    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase refreshView) {
        PAGE_INDEX += 1;
        getVideos();
    }

    @Override
    public void onViewEvent(int eventId, ResponseMcVideos.DataBean.ListBean bean, int position, View view) {
        NewsInList newsInList = new NewsInList();
        newsInList.m_nid = bean.getNid()+"";
        newsInList.m_time = bean.getTime();
        newsInList.m_title = getString(R.string.video_comm_detail_title);
        newsInList.m_FromType = TAG;
        NewsDetailActivity.intentMe(VideoCommActivity.this, newsInList);
    }
}

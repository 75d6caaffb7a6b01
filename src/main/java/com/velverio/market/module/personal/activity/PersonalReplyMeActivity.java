/*
 * Shows the replies to the user's posts, fetched in pages of 20 and grouped into sections by their
 * time string, with the newest group first and a PushTimeBean header before each group. Each page
 * from PersonalLogic.queryReplyListPost is grouped and appended to items, which the
 * MultiTypeAdapter draws. The same page is also added to the shared MessageCenterUtils.m_mypoints
 * list, which fills the screen at start. A first-page load (empty id) clears both lists before
 * adding. A load-more sends source_id, the m_mid of the last point received. Long-pressing a reply
 * opens a popup whose delete action sends a delete request and then reloads from the first page.
 */
package com.velverio.market.module.personal.activity;

import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.service.account.RequestDeleteWriteBack;
import com.evdevan.comm.service.account.RequestReply;
import com.evdevan.comm.service.account.ResponseReply;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.BaseRefreshRecycleViewActivity;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.module.personal.adapter.OnItemLongClickListener;
import com.velverio.market.module.personal.adapter.PushTimeViewBinder;
import com.velverio.market.module.personal.adapter.ReplyMeMessageListBinder;
import com.velverio.market.module.personal.bean.PushTimeBean;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 消息推送
 * 回复我的
 */
public class PersonalReplyMeActivity extends BaseRefreshRecycleViewActivity implements OnItemLongClickListener {

    /**
     * Built once in initPopupView, shown on long press, and dismissed in onPause.
     */
    private PopupWindow mPopwindow;
    private TextView mTvDel;
    /**
     * Adapter position of the last long-pressed row, set in onItemLongClick; it indexes items,
     * which also holds header rows.
     */
    private int delId;
    /**
     * Cursor for load-more: the m_mid of the last point in the most recent page.
     */
    private String source_id = "";

    /**
     * Flat list behind the adapter, holding for each time group one PushTimeBean header followed
     * by that group's MyPoint rows.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;

    @Override
    protected void initData() {
        setTitle(getString(R.string.reply_me));
        ChangeSkinUtils.getInstance().setBGList(refreshLayout, BaseConfig.IS_NIGHT_SKIN);
        initView();
        // Shows the points already cached in the shared list before any request; onResume then
        // reloads from the first page.
        putDataToMapRefreshList(MessageCenterUtils.m_mypoints);
    }

    @Override
    protected void pullToRefresh(RefreshLayout layout) {
        // Clears the no-more-data state so that load-more works again after an earlier short page
        // ended it.
        refreshLayout.setNoMoreData(false);//刷新
        getPushData("");
    }

    @Override
    protected void pullToLoadMore(RefreshLayout layout) {
        getPushData(source_id);
    }


    private void initView() {
        adapter = new MultiTypeAdapter();
        ReplyMeMessageListBinder binder = new ReplyMeMessageListBinder(context);
        // Long presses on reply rows are reported back to onItemLongClick.
        binder.setOnItemLongClick(this);
        adapter.register(MyPoint.class, binder);
        adapter.register(PushTimeBean.class, new PushTimeViewBinder());
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initPopupView();
        showLoading();
    }

    private void initPopupView() {
        View view = View.inflate(context, R.layout.personal_collection_pop, null);
        mTvDel = (TextView) view.findViewById(R.id.personal_collection_del);
        mPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopwindow.setOutsideTouchable(true);
        mPopwindow.setTouchable(true);
        // The popup is given a background drawable so that touches outside it can dismiss it.
        mPopwindow.setBackgroundDrawable(new PaintDrawable(0));
        mPopwindow.setAnimationStyle(R.style.ghs_popwin_anim_style);
        mTvDel.setOnClickListener(new View.OnClickListener() {//点击弹出的布局
            @Override
            public void onClick(View v) {
                mPopwindow.dismiss();
                if (delId >= 0) {
                    setDeletWriteBack(delId);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list and the shared cache are rebuilt
        // from the first page each time the screen returns.
        getPushData("");
    }

    private void getPushData(String id) {
        // The page size of 20 must match the count that the success handler checks to detect the
        // last page.
        getReplyData(20, id);
    }

    /**
     * 获取回复我的原帖
     *
     * @param m_num 记录数
     * @param id    起始消息id，为空时从头加载
     */
    private void getReplyData(int m_num, final String id) {
        RequestReply reply = putSession(new RequestReply());
        reply.m_num = m_num;
        reply.m_mid = id;
        PersonalLogic.getInstance(this).queryReplyListPost(reply, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                refreshLayout.finishRefresh();
                closeLoading();
                // An empty id means a first-page load, so the shared cache and items are cleared
                // and the page replaces the list instead of being appended.
                if (TextUtils.isEmpty(id)) {
                    MessageCenterUtils.m_mypoints.clear();
                    items.clear();
                }
                ResponseReply res = (ResponseReply) response;
                int size = res.m_mypoints.size();
                if (size > 0) {
                    // For example, a page of 20 points sets source_id to the 20th point's m_mid,
                    // which the next load-more sends as m_mid.
                    source_id = res.m_mypoints.get(size - 1).m_mid;
                }
                ArrayList<MyPoint> m_mypoints = res.m_mypoints;
                putDataToMapRefreshList(m_mypoints);
                // The shared list keeps every loaded point in the order received, and saveReadTime
                // reads its first entry.
                MessageCenterUtils.m_mypoints.addAll(m_mypoints);

                saveReadTime();

                // A short page, such as 12 points, means there is nothing left, so
                // finishLoadMore(300, true, true) ends loading after 300 ms and marks success with
                // no more data.
                if (m_mypoints.size() < 20)
                    refreshLayout.finishLoadMore(300, true, true);
                else
                    refreshLayout.finishLoadMore();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                // The error view appears only when nothing is listed, so rows already shown stay
                // visible after a failed request.
                isShowFailureView();
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void isShowEmptyView() {
        if (items.isEmpty()) {
            if (BaseConfig.IS_NIGHT_SKIN)
                showBlankView(NODATA, "", R.drawable.base_empty_news_dark);
            else
                showBlankView(NODATA, "", R.drawable.base_empty_news_light);
        } else {
            removeBlankView();
        }
    }

    private void isShowFailureView() {
        if (items.isEmpty()) {
            if (BaseConfig.IS_NIGHT_SKIN)
                showBlankView(FAILURE, "", R.drawable.base_error_no_signal_dark);
            else
                showBlankView(FAILURE, "", R.drawable.base_error_no_signal_light);
        } else {
            removeBlankView();
        }
    }

    private void putDataToMapRefreshList(ArrayList<MyPoint> m_mypoints) {

        // A null list changes nothing, and the empty view is not updated either.
        if (m_mypoints != null) {
            Map<String, ArrayList<MyPoint>> beanMap = new HashMap<String, ArrayList<MyPoint>>();
            // Points are grouped by their exact m_time string, and points that share a string go
            // under one header in the order received.
            for (MyPoint point : m_mypoints) {
                String m_time = point.m_time;
                if (beanMap.containsKey(m_time)) {
                    beanMap.get(m_time).add(point);
                } else {
                    ArrayList<MyPoint> list = new ArrayList<MyPoint>();
                    list.add(point);
                    beanMap.put(m_time, list);
                }
            }

            List<Map.Entry<String, ArrayList<MyPoint>>> infoIds = new ArrayList<Map.Entry<String, ArrayList<MyPoint>>>(
                    beanMap.entrySet());
            // Sorts groups newest first: keys parsing to 1000 and 2000 ms give
            // Long(2000).compareTo(1000) = 1, so the later group comes first.
            Collections.sort(infoIds, new Comparator<Map.Entry<String, ArrayList<MyPoint>>>() {
                @Override
                public int compare(Map.Entry<String, ArrayList<MyPoint>> firstElement, Map.Entry<String, ArrayList<MyPoint>> lastElement) {
                    long temp = JDate.dateTimeToMillis(firstElement.getKey());
                    long firstTime = Long.valueOf(JDate.dateTimeToMillis(lastElement.getKey())).compareTo(temp);
                    return (int) firstTime;
                }
            });
            // Appends one header plus its rows per group; for example, groups of 3 and 2 points
            // add 7 entries.
            for (Map.Entry<String, ArrayList<MyPoint>> map : infoIds) {
                items.add(new PushTimeBean(map.getKey()));
                ArrayList<MyPoint> beanStockInfos = map.getValue();
                items.addAll(beanStockInfos);
            }
            adapter.notifyDataSetChanged();

            // The empty view is decided after the append, so it reflects the whole list and not
            // only this page.
            isShowEmptyView();
        }
    }

    private void saveReadTime() {
        if (!MessageCenterUtils.m_mypoints.isEmpty()) {
            // Saves the millis of the first cached point's time as the last read time; an empty
            // cache leaves the stored value unchanged.
            long latestTime = JDate.dateTimeToMillis(MessageCenterUtils.m_mypoints.get(0).m_time);
            JYB_User.getInstance(context).setLong("save_replyme_lasttime", latestTime);
        }
    }

    private void setDeletWriteBack(final int delId) {
        showLoadingDialog();
        // Only MyPoint rows are sent for deletion; a header row at that position sends no request.
        if (items.get(delId) instanceof MyPoint) {
            MyPoint point = (MyPoint) items.get(delId);
            RequestDeleteWriteBack request = putSession(new RequestDeleteWriteBack());
            request.mid = point.m_mid;
            PersonalLogic.getInstance(this).deleteWriteBackPost(request, new SuccessCallBack() {
                @Override
                public void success(Response response) {
                    // Results that arrive while the page is not resumed are ignored.
                    if (isPageResumed()) {
                        closeLoadingDialog();
                        // The row is removed locally for immediate feedback, and the first-page
                        // reload then rebuilds the list from the server.
                        items.remove(delId);
                        adapter.notifyItemRemoved(delId);
                        getPushData("");
                    }
                }
            }, new FailedCallBack() {
                @Override
                public void failed(Response response) {
                    if (isPageResumed()) {
                        closeLoadingDialog();
                        JToast.toast(PersonalReplyMeActivity.this, context.getString(R.string.delete_fail));
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the popup so it does not stay open while the activity is paused.
        if (mPopwindow != null)
            mPopwindow.dismiss();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Offset example: a row 100 px high gives 50, and 50 × -1.6 = -80, so the popup moves 80
        // px up and overlaps the lower part of the row.
        int heightView = view.getHeight() / 2;
        mPopwindow.showAsDropDown(view, 0, (int) (heightView * -1.6));
        delId = position;
    }
}

/*
 * vlayout delegate adapter with exactly one item, laid out by a LinearLayoutHelper. That item is a
 * GameDynamicListView built for matchNo that shares the SmartRefreshLayout. The view made for type
 * 0 is kept in gameDynamicListView, so the load-more methods can forward to it. Until it exists,
 * those methods do nothing and the can-load-more checks return true. onBindViewHolder binds
 * nothing, so the list view sets itself up when it is constructed.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.velverio.market.module.contest.view.GameDynamicListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class GameDetailBottomViewsAdapter extends DelegateAdapter.Adapter<GameDetailBottomViewsAdapter.ViewHolder> {
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        //返回一个LayoutHelper用于干预类型相关联的item排列方式
        return new LinearLayoutHelper();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private String matchNo;
    /**
     * The shared refresh layout is passed on to each GameDynamicListView this adapter creates.
     */
    private final SmartRefreshLayout smartRefreshLayout;
    private ArrayList<Integer> bottomTypes=new ArrayList<>();
    private int selectPosition;
    private GameDynamicListView gameDynamicListView;




    public GameDetailBottomViewsAdapter(SmartRefreshLayout smartRefreshLayout, String matchNo, ArrayList<Integer> bottomTypes) {
        this.smartRefreshLayout = smartRefreshLayout;
        this.matchNo = matchNo;
        this.bottomTypes = bottomTypes;
    }

    /**
     * 通知数据发生变化
     *
     * @param selectPosition 选中位置
     */
    public void notifyDataChange(int selectPosition) {
        // The position is stored and the only item, at index 0, is asked to rebind.
        this.selectPosition = selectPosition;
        notifyItemChanged(0);
    }

    /**
     * 通知fragments数据发生变化
     *
     * @param bottomTypes
     */
    public void notifyFragmentsChange(ArrayList<Integer> bottomTypes) {
        // Replaces the stored list without notifying the RecyclerView.
        this.bottomTypes = bottomTypes;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // There is one item and its view type equals its position, so viewType is 0 here, and this
        // branch keeps the view so later load-more calls can reach it.
        if(viewType==0){
            gameDynamicListView = new GameDynamicListView(context,matchNo,smartRefreshLayout);
            return new ViewHolder(gameDynamicListView);
        }else {
            return new ViewHolder(new GameDynamicListView(context, matchNo, smartRefreshLayout));
        }



    }

    public void onStockListNewsViewLoadMore(SmartRefreshLayout refreshLayout) {
        // The null check covers calls made before onCreateViewHolder has built the view.
        if (gameDynamicListView != null) {
            gameDynamicListView.onLoadMore(refreshLayout);
        }
    }

    public boolean isNewCanLoadMore() {
        // Before the view exists this reports true, so callers treat loading more as allowed.
        if (gameDynamicListView != null) {
            return gameDynamicListView.isCanLoadMore();
        }
        return true;
    }

    public boolean isNoticeCanLoadMore() {
        // Reads the same list view as isNewCanLoadMore, so both checks always give the same
        // answer.
        if (gameDynamicListView != null) {
            return gameDynamicListView.isCanLoadMore();
        }
        return true;
    }

    public void onStockListNoticesViewLoadMore(SmartRefreshLayout refreshLayout) {
        if (gameDynamicListView != null) {
            gameDynamicListView.onLoadMore(refreshLayout);
        }
    }

    /**
     * Nothing is bound here because the view was given matchNo and the refresh layout in its
     * constructor.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * The position is used as the view type, which keeps the one item at type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}

/*
 * ListUpdateCallback that forwards list update events to a RecyclerView adapter: inserts, removes
 * and moves all trigger a full refresh, and only range changes keep their position, count and
 * payload.
 */
package com.velverio.market.module.portfolio.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

/**
 * 仅作为通知 数据改变 mAdapter包装使用
 */

public class MyListUpdateCallBack implements ListUpdateCallback {

    @NonNull
    private final RecyclerView.Adapter mAdapter;

    public MyListUpdateCallBack(@NonNull RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed on so the adapter's payload-aware bind can update these rows in
        // place.
        mAdapter.notifyItemRangeChanged(position, count, payload);
    }
}

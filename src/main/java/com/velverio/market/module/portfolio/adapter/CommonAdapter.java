/*
 * Base RecyclerView adapter that keeps a list of items, reports its size, and sends both bind
 * callbacks into one abstract bindData, so subclasses handle full and partial binds in one place.
 * It also holds a view list and a creation listener that subclasses can fill and fire, and outside
 * code reads that list through getMoveViewList.
 */
package com.velverio.market.module.portfolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

abstract public class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    protected List<T> mDataList;
    protected int mLayoutId;
    private LayoutInflater mLayoutInflater;
    protected View mfootView;

    protected ArrayList<View> mMoveViewList = new ArrayList<>();
    protected NewMoveViewCreateListener newMoveViewCreateListener;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mDataList = data;
        this.mLayoutId = layoutId;
    }

    /**
     * Only swaps the list reference; the caller must issue a notify call for the rows to redraw.
     */
    public void update(List<T> data) {
        this.mDataList = data;
    }

    @Override public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void commonAdapterUpdate(List<T> data) {
        mDataList = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData(holder, position, null);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // No payloads means a full bind, which reaches bindData with null; a non-empty list is
        // passed through for a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Log.e("CommonAdapter", "onBindViewHolder    payloads");
            bindData(holder, position, payloads);
        }
    }

    public abstract void bindData(RecyclerView.ViewHolder holder, int position, List<Object> payloads);



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public interface NewMoveViewCreateListener {
        void newMoveViewCreate();
    }

    public void setNewMoveViewCreateListener(NewMoveViewCreateListener newMoveViewCreateListener) {
        this.newMoveViewCreateListener = newMoveViewCreateListener;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see and change the same views.
     */
    public ArrayList<View> getMoveViewList() {
        return mMoveViewList;
    }
}

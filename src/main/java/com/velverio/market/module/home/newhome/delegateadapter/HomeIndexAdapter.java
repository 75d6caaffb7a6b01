/*
 * Home-list header row for market indexes. It wraps a NewHomeIndexViewHolder, which does the
 * rendering, inside a RecyclerView holder and forwards data and quote updates to it. The adapter
 * remembers the last holder it created so that notifyData, registerIndexStock and
 * updateHomeIndexData can reach it without a rebind. An isNeedRefresh flag makes binding push data
 * and reset the skin only after creation or after changeSkin, so ordinary rebinds leave the view
 * alone.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.velverio.market.R;
import com.velverio.market.module.home.newhome.viewholder.NewHomeIndexViewHolder;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;

/**
 * home主页面头部指数模块adapter
 */
public class HomeIndexAdapter extends BaseDelegateAdapter<HomeIndexAdapter.ViewHolder> {
    private Context context;
    private ResponseGetMarketIndex.DataBean mMarketIndexData;
    private ViewHolder viewHolder;
    /**
     * Starts true so the first bind fills the view; onBindViewHolder clears it and changeSkin sets
     * it again.
     */
    private boolean isNeedRefresh = true;

    public HomeIndexAdapter(Context context, ResponseGetMarketIndex.DataBean data) {
        this.context = context;
        mMarketIndexData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_viewstub_index_layout, parent, false);
        NewHomeIndexViewHolder homeIndexViewHolder = new NewHomeIndexViewHolder(context, itemView);
        // Kept so later refresh calls can reach the holder directly; each newly created holder
        // replaces it.
        viewHolder = new ViewHolder(itemView, homeIndexViewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isNeedRefresh) {
            // The bind path passes true to getHomeIndexData, while notifyData passes false.
            holder.homeIndexViewHolder.getHomeIndexData(mMarketIndexData, true);
            // 第一次进来调用重置皮肤
            holder.homeIndexViewHolder.changeLayoutSkin();
            isNeedRefresh = false;
        }
    }

    //刷新指数模块数据
    public void notifyData(ResponseGetMarketIndex.DataBean response) {
        mMarketIndexData = response;
        // Before any holder exists only the stored data changes, and the first bind, with the flag
        // still set, uses it.
        if (viewHolder != null) {
            viewHolder.homeIndexViewHolder.getHomeIndexData(mMarketIndexData, false);
        }
    }

    public void changeSkin(ResponseGetMarketIndex.DataBean data) {
        isNeedRefresh = true;
        mMarketIndexData = data;
        // Rebinding with the flag set reapplies both the new data and the skin.
        notifyDataSetChanged();
    }

    public void registerIndexStock() {
        if (viewHolder != null) {
            viewHolder.homeIndexViewHolder.registerIndexStock();
        }
    }

    public void updateHomeIndexData(ItemReport itemReport) {
        // Any exception while forwarding the quote is caught and printed instead of reaching the
        // caller.
        try {
            if (viewHolder.homeIndexViewHolder != null) {
                viewHolder.homeIndexViewHolder.updateHomeIndexData(itemReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 3, so all rows of this adapter share one holder type when
        // recycled.
        return 3;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private NewHomeIndexViewHolder homeIndexViewHolder;

        public ViewHolder(View itemView, NewHomeIndexViewHolder homeIndexViewHolder) {
            super(itemView);
            this.homeIndexViewHolder = homeIndexViewHolder;
        }
    }
}

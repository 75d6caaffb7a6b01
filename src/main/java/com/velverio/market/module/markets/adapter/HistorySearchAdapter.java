/*
 * Feeds a RecyclerView with past search entries, followed by one footer row when the list is not
 * empty. Entries may be StockInList or ResponseMatchDynamic.DataBean.ListBean objects, and both
 * are shown as a formatted code and a name. A click on an entry reports its adapter position
 * through OnItemClickListener, and getPositionItem turns that position back into the entry. A
 * click on the footer goes to OnFootViewClickListener. The list passed in is kept by reference, so
 * the caller changes it and then notifies the adapter.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索历史Adapter
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: TYPE_NORMAL for entries, TYPE_FOOTER for the trailing row.
     */
    public static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;

    private LayoutInflater mInflater;
    private List<Serializable> datas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnFootViewClickListener onFootViewClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFootViewClickListener(OnFootViewClickListener onFootViewClickListener) {
        this.onFootViewClickListener = onFootViewClickListener;
    }

    /**
     * Receives the clicked view and the adapter position that was bound to it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnFootViewClickListener {
        void onFootViewClick();
    }

    public HistorySearchAdapter(Context context, List<Serializable> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last entry: with 3 entries, positions 0 to 2 are entries
        // and position 3 is the footer.
        if (position == datas.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call, and only the one that matches viewType is used.
        View view = mInflater.inflate(R.layout.item_my_history_search_recycleview, null);
        View footerView = mInflater.inflate(R.layout.item_my_history_search_foot_recycleview, null);

        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footer rows carry no data; they only get the click listener and return before datas is
        // read.
        if (holder instanceof FooterViewHolder) {
            footerViewHolder = (FooterViewHolder) holder;

            footerViewHolder.footer_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFootViewClickListener != null) {
                        onFootViewClickListener.onFootViewClick();
                    }
                }
            });
            return;
        }

        Serializable serializable = datas.get(position);
        viewHolder = (ViewHolder) holder;

        // Entries of any other type leave the name and code texts as they are.
        if (serializable instanceof StockInList) {
            StockInList stockInList = (StockInList) serializable;
            viewHolder.mTvStockCode.setText(StockUtil.getStockCode(stockInList.getM_code()));
            viewHolder.mTvStockName.setText(stockInList.getM_name());
        }else if (serializable instanceof ResponseMatchDynamic.DataBean.ListBean) {
            ResponseMatchDynamic.DataBean.ListBean listBean = (ResponseMatchDynamic.DataBean.ListBean) serializable;
            viewHolder.mTvStockCode.setText(StockUtil.getStockCode(listBean.getCode()));
            viewHolder.mTvStockName.setText(listBean.getName());
        }

        // The listener captures the position from this bind and is replaced on each bind.
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    /**
     * Only entry positions are valid here; the footer position equals datas.size(), which List.get
     * rejects.
     */
    public Serializable getPositionItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one extra row is counted for
        // the footer.
        return datas.size() == 0 ? 0 : datas.size() + 1;
    }

    private ViewHolder viewHolder;
    private FooterViewHolder footerViewHolder;

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvStockName;
        private TextView mTvStockCode;
        private RelativeLayout item_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            mTvStockName = (TextView) itemView.findViewById(R.id.tv_stock_name);
            mTvStockCode = (TextView) itemView.findViewById(R.id.tv_stock_code);

        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout footer_item_layout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footer_item_layout = (RelativeLayout) itemView.findViewById(R.id.footer_item_layout);
        }
    }
}

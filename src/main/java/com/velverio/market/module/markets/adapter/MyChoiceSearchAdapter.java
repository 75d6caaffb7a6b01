/*
 * Lists stock search results in a RecyclerView from a StockInList list the caller supplies.
 * onCreateViewHolder inflates a row and keeps its child views in ViewHolder. onBindViewHolder
 * fills in the price, the change ratio, the display code and the name, and wires a row click that
 * sends the bound position to the registered OnItenClickListener. The adapter keeps the caller's
 * list object itself, so the caller's later edits show once the RecyclerView is notified.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.ArrayList;

public class MyChoiceSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private ArrayList<StockInList> datas;
    private StockChgStyle style;
    private ViewHolder viewHolder;
    private Context mContext;
    private OnItenClickListener onItenClickListener;


    /**
     * Returns null when the list is null or empty; otherwise it returns the element at position,
     * read straight from the list.
     */
    public StockInList getPositionData(int position){
        if(datas != null && datas.size()!= 0){
            return datas.get(position);
        }
        return null;
    }

    /**
     * The listener may stay unset; row clicks are then ignored by the null check in
     * onBindViewHolder.
     */
    public void setOnItenClickListener(OnItenClickListener onItenClickListener) {
        this.onItenClickListener = onItenClickListener;
    }

    /**
     * Receives the clicked item_layout view and the position the row had when it was last bound.
     */
    public interface OnItenClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * getItemCount calls datas.size(), so the list passed here must not be null.
     */
    public MyChoiceSearchAdapter(Context context, ArrayList<StockInList> datas){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.datas = datas;
        // One StockChgStyle is built per adapter and reused for the change-ratio text of every
        // row.
        style = new StockChgStyle(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates the inner ViewHolder, so this check passes for every
        // holder this adapter makes.
        if(holder instanceof ViewHolder) {
            StockInList stockInList = datas.get(position);
            viewHolder = (ViewHolder)holder;
            // ReportBase.formatPrice receives the stock code with the price, so the price text is
            // formatted per stock.
            viewHolder.mTvPrice.setText(ReportBase.formatPrice(stockInList.m_code, stockInList.m_price));
            // The ratio is first formatted into text by StockUtil, and then style applies it to
            // the view.
            style.setTextBP(viewHolder.mTvZDF, StockUtil.formatValueWithUnitMarket(stockInList.m_chgRatio));
            // StockUtil.getStockCode turns the stored m_code into the code shown on the row.
            viewHolder.mTvStockCode.setText(StockUtil.getStockCode(stockInList.getM_code()));
            viewHolder.mTvStockName.setText(stockInList.getM_name());
            // A new listener is set on every bind, so a recycled row reports the position it was
            // rebound to, not its old one.
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItenClickListener != null) {
                        onItenClickListener.onItemClick(v, position);
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_choice_search_recycleview, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Finds each child view once per inflated row, so later binds don't need to search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {



        private LinearLayout item_layout;
        private RelativeLayout mRlContent;
        private ImageView mIvMarketIcon;
        private TextView mTvStockName;
        private TextView mTvStockCode;
        private TextView mTvZDF;
        private TextView mTvPrice;
        private TextView mTvBottomDivide;

        public ViewHolder(View itemView) {
            super(itemView);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            mRlContent =  (RelativeLayout) itemView.findViewById(R.id.rl_content);
            mIvMarketIcon = (ImageView) itemView.findViewById(R.id.iv_market_icon);
            mTvStockName = (TextView) itemView.findViewById(R.id.tv_stock_name);
            mTvStockCode = (TextView) itemView.findViewById(R.id.tv_stock_code);
            mTvZDF = (TextView) itemView.findViewById(R.id.tv_zdf);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvBottomDivide = (TextView) itemView.findViewById(R.id.tv_bottom_divide);
        }
    }
}

/*
 * Supplies one row to a vlayout DelegateAdapter and forwards quote, price-type and grey updates to
 * a single StockBaojiaViewHolder made in the constructor. Updates that arrive before
 * onCreateViewHolder are only stored. Once the row view exists, hasView sends later updates
 * straight through, and the stored ones are replayed on each new row view.
 */
package com.velverio.market.module.markets.stock.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.velverio.market.R;
import com.velverio.market.module.markets.view.viewholder.StockBaojiaViewHolder;

/**
 * 十档买卖盘: the stock detail's order book section, one row that StockBaojiaViewHolder binds.
 * The latest quote, permission and grey flag are kept until the row exists, then applied to it.
 */
public class TenLevelBaoJiaAdapter extends DelegateAdapter.Adapter<TenLevelBaoJiaAdapter.ViewHolder> {

    private final Context context;
    private final StockBaojiaViewHolder baojiaViewHolder;
    private int pt;
    private ItemReport report;
    private int grey;
    private boolean hasView;
    private boolean ptPending;
    private boolean openUs;
    private ItemBaseInfo stockInfo;

    public TenLevelBaoJiaAdapter(Context context, int pt, boolean openUsMarket, ItemBaseInfo stockInfo) {
        this.context = context;
        this.pt = pt;
        // The holder is built here with no view yet. setView in onCreateViewHolder attaches it, so
        // every row view the list creates shares this one holder.
        baojiaViewHolder = new StockBaojiaViewHolder(context, stockInfo, pt, pt, 10, openUsMarket);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_ten_level_baojia_adapter_view, parent, false);
        baojiaViewHolder.setView(context, view, pt);
        hasView = true;
        // The replay order is price type, then grey, then quote. The quote is always replayed as
        // latest, whatever isLatest its setBaojia call carried.
        if (ptPending) baojiaViewHolder.setPT(pt, openUs, stockInfo);
        // A grey value of 0 counts as unset and is not replayed, so setGrey(0) before the view
        // exists leaves the holder's own default.
        if (grey != 0) baojiaViewHolder.setGrey(grey);
        if (report != null) baojiaViewHolder.setBaojia(report, true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setBaojia(ItemReport report, boolean isLatest) {
        this.report = report;
        if (hasView) baojiaViewHolder.setBaojia(report, isLatest);
    }

    public void setPT(int pt, boolean isOpenUs, ItemBaseInfo stockInfo) {
        this.pt = pt;
        this.openUs = isOpenUs;
        this.stockInfo = stockInfo;
        // ptPending is never cleared, so each later onCreateViewHolder, for example after the row
        // is recreated, reapplies the last price type.
        ptPending = true;
        if (hasView) baojiaViewHolder.setPT(pt, isOpenUs, stockInfo);
    }

    public void setGrey(int grey) {
        this.grey = grey;
        if (hasView) baojiaViewHolder.setGrey(grey);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

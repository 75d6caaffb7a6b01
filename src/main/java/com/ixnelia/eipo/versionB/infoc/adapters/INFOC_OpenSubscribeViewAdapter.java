/*
 * Lists IPOs open for subscription, one row per stock, showing the name, the code with an ".HK"
 * suffix, the issue price and the online closing date and time. setData swaps the list and
 * refreshes it. setBoughtArray stores a list of stock codes and refreshes only when both that list
 * and the data are present. Each row's subscribe button opens the broker-chosen application form
 * for that stock.
 */
package com.ixnelia.eipo.versionB.infoc.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockInfo;

import java.util.ArrayList;

public class INFOC_OpenSubscribeViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before any setData.
     */
    public ArrayList<INFOC_NewStockInfo> mData = new ArrayList<>();
    private Context context;
    /**
     * Overwritten on every bind; the click handler re-reads the item by position.
     */
    private INFOC_NewStockInfo stockInfo;
    private ArrayList<String> boughtArray;

    public void setData(ArrayList<INFOC_NewStockInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setBoughtArray(ArrayList<String> boughtArray) {
        // The refresh is skipped when either the array or the data is null, so passing null only
        // replaces the stored array.
        this.boughtArray = boughtArray;
        if (this.boughtArray != null && mData != null)
            notifyDataSetChanged();
    }

    public INFOC_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.infoc_eipo_open_subscribe_item, viewGroup, false);
            holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = (TextView) view.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) view.findViewById(R.id.eipo_tv_subscribe_stock);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        stockInfo = (INFOC_NewStockInfo) getItem(i);
        holder.tvStockName.setText(stockInfo.stockNameCN);
        holder.tvStockPrice.setText(stockInfo.issuePrice);
        // Closing date and time are joined with a single space.
        holder.tvEndDate.setText(stockInfo.onlineEndDate + " " + stockInfo.onlineEndTime);
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // Set again on every bind with i captured, so a recycled view opens the form for the row
        // it currently shows.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("@@@@@@","申购新股  " + i);
                ViewHolder viewTag = (ViewHolder) view.getTag();
                // The activity class depends on the current broker key; the stock goes as
                // "STOCK_INFO" and IS_MODIFY is sent as false.
                Intent intent = new Intent(context, INFOC_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (INFOC_NewStockInfo) getItem(i));
                intent.putExtra("IS_MODIFY", false);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Linear scan over the stored codes; TextUtils.equals also counts two nulls as equal.
     */
    private boolean isInBought(String stockCode) {
        for (String code : boughtArray)
            if (TextUtils.equals(stockCode, code)){
                return true;
            }
        return false;
    }



    /**
     * Caches the child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}

/*
 * Backs a list of open new-stock offerings, one row per element of mData, each showing name, code
 * with ".HK", issued price and subscription end date, plus a button that starts the
 * broker-specific confirm-book flow for that row's stock. setDataEmpty swaps in a single blank
 * entry and raises isDatasEmpty, which makes getView blank the price and date instead of parsing
 * them; setData lowers the flag again. setBoughtArray stores a list of stock codes and redraws
 * when both it and mData are non-null.
 */
package com.ixnelia.eipo.versionB.hunds.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.ArrayList;

public class HUNDS_OpenSubscribeViewAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private HUNDS_NewStockInfo stockInfo;
    private ArrayList<String> boughtArray;

    public ArrayList<HUNDS_NewStockInfo> mData = new ArrayList<>();
    /**
     * When true, the list holds exactly one placeholder entry and getView skips the price and date
     * fields.
     */
    public boolean isDatasEmpty = false;

    public HUNDS_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater){
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<HUNDS_NewStockInfo> mData) {
        this.mData = mData;
        isDatasEmpty = false;
        notifyDataSetChanged();
    }

    /**
     * mData.clear() empties whatever list setData last stored, which is the caller's own list
     * object, before adding the blank placeholder, so getCount becomes 1.
     */
    public void setDataEmpty(){
        HUNDS_NewStockInfo stockInfo = new HUNDS_NewStockInfo();
        mData.clear();
        mData.add(stockInfo);
        isDatasEmpty = true;
        notifyDataSetChanged();
    }

    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        if (boughtArray != null && mData != null){
            this.notifyDataSetChanged();
        }
    }

    public boolean isDatasEmpty(){
        return isDatasEmpty;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View v;
        ViewHolder holder;

        //如果convertview为空，才需要inflat，否则复用之前的view
        if (convertView == null){
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.hunds_eipo_open_subscribe_item, viewGroup, false);
            holder.tvStockName = (TextView) v.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) v.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) v.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = (TextView) v.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) v.findViewById(R.id.eipo_tv_subscribe_stock);
            v.setTag(holder);
        }else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        //根据位置拿到对应的数据
        stockInfo = (HUNDS_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockName);
        // The ".HKD" suffix is removed, so "12.80.HKD" shows as "12.80"; in empty mode the
        // placeholder's price is never read.
        holder.tvStockPrice.setText(isDatasEmpty ? "" : stockInfo.issuedPrice.replace(".HKD",""));
        // The first eight characters of the end time are parsed as yyyyMMdd and reformatted with
        // dashes, so the field must be at least eight characters long whenever real data is shown.
        holder.tvEndDate.setText(isDatasEmpty ? "" : DateHelper.getFormatDate(stockInfo.eiposubscribeEndtime.substring(0, 8), "yyyyMMdd", "yyyy-MM-dd"));

        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

        // Rebound on every bind so a recycled row starts the flow for its current position's
        // stock.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                HUNDS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (HUNDS_NewStockInfo)getItem(position), EipoConfig.currentBrokerKey);
            }
        });

        return v;
    }

    /**
     * Linear scan over boughtArray using TextUtils.equals, which compares two nulls as equal
     * instead of throwing.
     */
    private boolean isInBought(String stockCode){
        for (String ownStockCode : boughtArray){
            if (TextUtils.equals(stockCode, ownStockCode)){
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row.
     */
    class ViewHolder{
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}

/*
 * Lists new shares that are open for subscription, each row showing name, code with ".HK", issue
 * price and application end date. The subscribe button starts the broker-specific confirm-book
 * screen for that row's item. When there is nothing to show, setDataEmpty swaps the contents for a
 * single blank placeholder item and raises isDatasEmpty, so callers can tell the placeholder apart
 * from real data. setData clears that flag again.
 */
package com.ixnelia.eipo.versionB.hunds2nd.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockInfo;

import java.util.ArrayList;

public class HUNDS2ND_OpenSubscribeViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    public ArrayList<HUNDS2ND_NewStockInfo> mData = new ArrayList<HUNDS2ND_NewStockInfo>();
    /**
     * True only while the list holds the placeholder added by setDataEmpty.
     */
    public boolean isDatasEmpty = false;

    private HUNDS2ND_NewStockInfo stockInfo;
    
    /**
     * Set from outside through setBoughtArray.
     */
    private ArrayList<String> boughtArray;

    public HUNDS2ND_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Stores the caller's list itself rather than a copy and marks the data as real.
     */
    public void setData(ArrayList<HUNDS2ND_NewStockInfo> mData){
        this.mData = mData;
        isDatasEmpty = false;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the current list in place, so a list handed in through setData is emptied for its
     * caller too. The count then becomes exactly one blank item.
     */
    public void setDataEmpty() {
        // 以一个空对象占位
        HUNDS2ND_NewStockInfo newStockInfo = new HUNDS2ND_NewStockInfo();
        mData.clear();
        mData.add(newStockInfo);
        isDatasEmpty = true;
        this.notifyDataSetChanged();
    }
    
    public void setBoughtArray(ArrayList<String> boughtArray){
        this.boughtArray = boughtArray;
        // Redraws only when both the list and the bought codes are present.
        if(boughtArray != null && mData != null){
            this.notifyDataSetChanged();
        }
    }

    public boolean isDatasEmpty() {
        return isDatasEmpty;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            vi = inflater.inflate(R.layout.hunds2nd_eipo_open_subscribe_item, viewGroup, false);
            holder.tvStockName = (TextView) vi.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) vi.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) vi.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = (TextView) vi.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) vi.findViewById(R.id.eipo_tv_subscribe_stock);
            vi.setTag(holder);

        }else{
            holder = (ViewHolder) vi.getTag();
        }
        stockInfo = (HUNDS2ND_NewStockInfo) getItem(i);

        holder.tvStockName.setText(stockInfo.stockName);
        // Removes the ".HKD" text from the price. For example, "3.20.HKD" is shown as "3.20".
        holder.tvStockPrice.setText(stockInfo.issuedPrice.replace(".HKD", ""));
        holder.tvEndDate.setText(stockInfo.applyEndDate);
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        
        // Rebound on every call because a reused row view may now stand for another position. The
        // item is looked up again with getItem(i) at click time.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + i);
                HUNDS2ND_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (HUNDS2ND_NewStockInfo)getItem(i), EipoConfig.currentBrokerKey);
            }
        });

        return vi;
    }

    private boolean isInBought(String sceondStep) {
        for(String stockcode:boughtArray){
            if(TextUtils.equals(sceondStep, stockcode)){
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the row's text views found when the layout was inflated.
     */
    class ViewHolder{
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }

}

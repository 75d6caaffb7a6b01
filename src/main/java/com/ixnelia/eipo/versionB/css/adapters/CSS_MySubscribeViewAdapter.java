/*
 * Shows the user's subscribed new-stock records as list rows and opens a detail screen when a row
 * is tapped. setData swaps in a new list and refreshes the list view. getView inflates a row
 * layout only when no recycled view is supplied, and caches its views in a ViewHolder stored as
 * the row's tag. Each bind fills in the code, name and two quantity fields. It also installs a
 * click handler that starts the detail activity chosen by CSS_EipoMySubscribeDetailActivityFactory
 * for EipoConfig.currentBrokerKey, passing the record under the "STOCK_INFO" extra.
 */
package com.ixnelia.eipo.versionB.css.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.css.utils.CSS_EipoMySubscribeDetailActivityFactory;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新股申购
 */
public class CSS_MySubscribeViewAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 until setData is called.
     */
    public List<CSS_MySubscribeStockInfo> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private int currentItem = -1;
    private CancelListener cancelListener;

    public CSS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and it must not be null because getCount
     * calls size on it.
     */
    public void setData(List<CSS_MySubscribeStockInfo> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public CancelListener getCancelListener() {
        return cancelListener;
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
        // The id is just the position, so ids change whenever the list is replaced.
        return position;
    }

    /**
     * Overwritten on every getView call, so it holds whichever row was bound most recently.
     */
    private CSS_MySubscribeStockInfo stockInfo;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        // A null convertView means the list has no view to recycle, so a row is inflated and its
        // views are looked up once and kept in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = inflater.inflate(R.layout.css_eipo_my_subscribe_item, parent, false);
            holder.llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            holder.stockMainLayout = (LinearLayout) itemView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_amount);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (CSS_MySubscribeStockInfo) getItem(position);

        // Recycled rows are re-tagged on each bind so the tag always matches the row's current
        // position.
        holder.stockMainLayout.setTag(position);

        //跳转详情
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CSS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (CSS_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        // The code gets ".HK" appended, so a stockCode of "00001" shows as "00001.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvStockName.setText(stockInfo.stock_name);
        holder.tvStockPrice.setText(stockInfo.stockAmount);
        holder.tvStockAmount.setText(stockInfo.stockQty);

        return itemView;
    }

    /**
     * Callback for callers to signal a finished cancel, stored and returned through the setter and
     * getter above.
     */
    public interface CancelListener {
        public void cancelFinish();
    }

    class ViewHolder {
        public LinearLayout llRoot;
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;

    }
}

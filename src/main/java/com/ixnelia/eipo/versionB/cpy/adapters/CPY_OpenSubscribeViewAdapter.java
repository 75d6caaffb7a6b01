/*
 * Backs a list view of IPOs that are open for subscription, with one row per new-stock record.
 * Each row shows the name, code, issue price and two closing times. Its subscribe button opens a
 * stock-info activity, chosen through a factory by the current broker key, and passes the row's
 * record as the "STOCK_INFO" extra. setData and setBoughtArray each trigger a redraw.
 */
package com.ixnelia.eipo.versionB.cpy.adapters;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.cpy.utils.CPY_EipoStockInfoActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;

import java.util.ArrayList;

public class CPY_OpenSubscribeViewAdapter extends BaseAdapter {
    public ArrayList<CPY_NewStockInfo> mData = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private CPY_NewStockInfo stockInfo;
    /**
     * Holds the codes of stocks the user has already bought. Only isInBought reads it.
     */
    private ArrayList<String> boughtArray;


    public CPY_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<CPY_NewStockInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Redraws only when both the bought list and the row data are non-null. Passing null still
     * replaces the stored list, but without a redraw.
     */
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;

        if (boughtArray != null && mData != null) {
            notifyDataSetChanged();
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cpy_eipo_open_subscribe_item,
                    parent, false);
            holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
            holder.tvApplyType = (TextView) convertView.findViewById(R.id.eipo_tv_apply_type);
            holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (CPY_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockname);
        // Removes the ".HKD" suffix before parsing, so "2.880.HKD" becomes "2.880". The result is
        // shown with three decimals and no grouping.
        String moneyNoSplit = stockInfo.issue_price.replace(".HKD", "");
        holder.tvStockPrice.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(moneyNoSplit, 0), 3));
        // close_time goes into the view named for apply type, and margin_closetime into the one
        // named for end date.
        holder.tvApplyType.setText(stockInfo.close_time);
        holder.tvEndDate.setText(stockInfo.margin_closetime);
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

        // A new listener is attached on every bind. This keeps a recycled row's button tied to its
        // current position. The record is fetched from mData when the click happens, not when the
        // row is bound.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  "+position);
                ViewHolder selectedHolder = (ViewHolder)v.getTag();
                // The activity class comes from the factory for EipoConfig.currentBrokerKey. The
                // next screen reads the record back under the "STOCK_INFO" key.
                Intent intent = new Intent(context, CPY_EipoStockInfoActivityFactory
                        .getEipoStockInfoActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (CPY_NewStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Compares each entry with TextUtils.equals, so a null code matches a null entry. It returns
     * on the first match and needs boughtArray to be set first.
     */
    private boolean isInBought(String stockCode) {
        for (String string : boughtArray) {
            if (TextUtils.equals(stockCode, string)) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder {
        public TextView tvStockName, tvStockCode, tvStockPrice, tvApplyType, tvEndDate, tvSubscribeStock;
    }
}

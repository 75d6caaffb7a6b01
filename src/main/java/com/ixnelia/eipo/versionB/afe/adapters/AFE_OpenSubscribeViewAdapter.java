/*
 * List adapter for IPO offerings that are open for subscription. Each row shows the name, the
 * offer price with a ".HKD" suffix removed, a margin or cash label, the input date and the code
 * with ".HK". The subscribe button starts the broker's apply-fill activity for a result, passing
 * the row's offering and IS_MODIFY false. boughtArray holds stock codes supplied by the caller,
 * and isInBought tests membership against it.
 */
package com.ixnelia.eipo.versionB.afe.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.utils.AFE_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;

import java.util.ArrayList;

public class AFE_OpenSubscribeViewAdapter extends BaseAdapter {
    public ArrayList<AFE_NewStockInfo> mData = new ArrayList<AFE_NewStockInfo>();

    private LayoutInflater inflater;
    private Context context;
    /**
     * Scratch value reassigned on every bind; the click handler uses getItem(position) instead.
     */
    private AFE_NewStockInfo stockInfo;    //临时股票信息
    /**
     * Null until setBoughtArray supplies a list.
     */
    private ArrayList<String> boughtArray;

    public AFE_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<AFE_NewStockInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setBoughtArray(ArrayList<String> arrayList) {
        this.boughtArray = arrayList;
        // The list is refreshed only when both the bought codes and the data are present.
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

    class ViewHolder {

        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvApplyType;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.afe_eipo_open_subscribe_item, parent, false);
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
        stockInfo = (AFE_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockName);
        // The suffix is removed before parsing, so "3.2.HKD" becomes "3.2" and is shown with three
        // decimals and no grouping.
        holder.tvStockPrice.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockInfo.orderPrice.replace(".HKD", ""), 0), 3));
        // Only an exact "T" shows the margin label; every other value shows cash.
        if (stockInfo.financalFlag.equals("T")) {
            holder.tvApplyType.setText(context.getString(R.string.afe_eipo_apply_type_margin));
        } else {
            holder.tvApplyType.setText(context.getString(R.string.afe_eipo_apply_type_cash));
        }
        holder.tvEndDate.setText(stockInfo.inputDate);
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // A new listener is set on every bind, capturing this row's final position.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                ViewHolder holder = (ViewHolder) v.getTag();
                // The activity class is chosen per broker, and casting context to Activity means
                // the adapter must be built with an Activity for startActivityForResult to work.
                Intent tempIntent = new Intent(context,
                        AFE_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));

                tempIntent.putExtra("STOCK_INFO", (AFE_NewStockInfo) getItem(position));
                // false marks this as a new application rather than an edit of an existing one.
                tempIntent.putExtra("IS_MODIFY", false);
                ((Activity) context).startActivityForResult(tempIntent, 0);
            }
        });

        return convertView;
    }

    /**
     * Linear scan using TextUtils.equals, which treats two nulls as equal; it expects
     * setBoughtArray to have supplied a list.
     */
    private boolean isInBought(String stockCode) {
        for (String code : boughtArray) {
            if (TextUtils.equals(stockCode, code)) {
                return true;
            }
        }
        return false;
    }
}
